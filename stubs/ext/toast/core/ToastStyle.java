// Stand-in part of the toast library ext.toast.core (not served): one toast set-up (layout and
// gravity) and showing a text with it on the main thread.
package ext.toast.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastStyle {
    private int layoutId;
    private int gravity;

    public ToastStyle(int gravity) {
        this.gravity = gravity;
    }

    public void setLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** The text goes into the layout's android:id/message view; without a layout, a plain toast. */
    public void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        Context context = Utils.getApp();
        Toast toast;
        if (layoutId != 0) {
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(text);
            }
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
