// Stand-in for LoadSir's Callback (com.kingja.loadsir, not served): one state view (loading, error,
// empty...) of a LoadService, made from the layout onCreateView() names.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    private View rootView;

    /** The state's layout resource. */
    protected abstract int onCreateView();

    /** True to take the tap on this state's view without a reload. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public View getRootView(Context context, ViewGroup parent, final OnReloadListener listener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(v -> {
                if (!onReloadEvent(v.getContext(), v) && listener != null) {
                    listener.onReload(v);
                }
            });
        }
        return rootView;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
