// Stand-in for the toast library's ToastUtils2 (ext.toast.core, not served): a toast whose layout and
// gravity stay set until changed.
package ext.toast.core;

public final class ToastUtils2 {
    private static final ToastStyle STYLE = new ToastStyle(0);

    private ToastUtils2() {
    }

    public static void setView(int layoutId) {
        STYLE.setLayout(layoutId);
    }

    public static void setGravity(int gravity) {
        STYLE.setGravity(gravity);
    }

    public static void show(CharSequence text) {
        STYLE.show(text);
    }
}
