// Stand-in for LoadSir's LoadService (com.kingja.loadsir, not served): puts a frame where the target
// view was, with the target inside, and shows one state view over it at a time.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService<T> {
    private final View target;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Class<? extends Callback> current = SuccessCallback.class;
    private View currentView;

    LoadService(View target, Callback.OnReloadListener onReloadListener,
                List<Class<? extends Callback>> callbackTypes, Class<? extends Callback> defaultCallback) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        Context context = target.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, lp);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Class<? extends Callback> type : callbackTypes) {
            callbacks.put(type, newCallback(type));
        }
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    private static Callback newCallback(Class<? extends Callback> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Callback " + type.getName() + " needs a no-argument constructor", e);
        }
    }

    private View viewOf(Class<? extends Callback> type) {
        Callback callback = callbacks.get(type);
        if (callback == null) {
            throw new IllegalArgumentException("The Callback (" + type.getName() + ") is nonexistent.");
        }
        return callback.getRootView(loadLayout.getContext(), loadLayout, onReloadListener);
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /**
     * This stub switches state on the calling thread, while LoadSir posts the switch to the main
     * thread when called from another thread.
     */
    public void showCallback(Class<? extends Callback> type) {
        if (currentView != null) {
            loadLayout.removeView(currentView);
            currentView = null;
        }
        current = type;
        if (type == SuccessCallback.class) {
            target.setVisibility(View.VISIBLE);
            return;
        }
        currentView = viewOf(type);
        // This stub always hides the target under a state view, while LoadSir leaves it visible
        // for a callback whose success-visible flag is set.
        target.setVisibility(View.INVISIBLE);
        loadLayout.addView(currentView);
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    public LoadService<T> setCallBack(Class<? extends Callback> type, Transport transport) {
        transport.order(loadLayout.getContext(), viewOf(type));
        return this;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }
}
