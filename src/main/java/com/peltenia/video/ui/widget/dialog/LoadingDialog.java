/*
 * Wraps a plain Dialog that the back key cannot dismiss, with a transparent window so the given
 * layout's own shapes show. setMessage writes into tv_title. showDialog and dismissDialog guard
 * against double calls, and the owner must call dismissDialog to close it.
 */
package com.peltenia.video.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import android.cectsan.kxcgm.R;

/**
 * A modal loading box on the given layout, whose tv_title shows the message.
 */
public class LoadingDialog {
    private final Activity activity;
    private final Dialog dialog;

    public LoadingDialog(Activity activity, int layoutId) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        // Back presses and outside touches do not close it, so every showDialog needs a matching
        // dismissDialog.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        // A layout without tv_title simply ignores the message instead of failing.
        TextView title = dialog.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(message);
        }
    }

    public void showDialog() {
        // Skips showing while the activity is finishing, since its window may already be going
        // away. Also skips a second show while one is already visible.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
