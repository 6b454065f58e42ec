// Stand-in for the toast library's CenterToast (lib.toast.core, not served): a toast in the middle of
// the screen on the layout last given.
package lib.toast.core;

import android.view.Gravity;

import ext.toast.core.ToastStyle;

public final class CenterToast {
    private static final ToastStyle STYLE = new ToastStyle(Gravity.CENTER);

    private CenterToast() {
    }

    public static void setLayout(int layoutId) {
        STYLE.setLayout(layoutId);
    }

    public static void show(CharSequence text) {
        STYLE.show(text);
    }
}
