// Stand-in for the toast library's ToastUtils (ext.toast.core, not served): a toast whose layout and
// gravity stay set until changed.
package ext.toast.core;

public final class ToastUtils {
    private static final ToastStyle STYLE = new ToastStyle(0);

    private ToastUtils() {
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
