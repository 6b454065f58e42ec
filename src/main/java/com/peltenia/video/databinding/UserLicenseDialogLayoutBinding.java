/*
 * Binds the user license dialog layout to code. Both inflate overloads load the layout unattached,
 * add it to the parent only on request, and hand the result to bind. bind looks up six required
 * child views in a fixed order and throws on the first one that is absent. The constructor keeps
 * only the root FrameLayout, so getRoot is the only view a caller gets back.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltenia.video.ui.widget.AnimButton;

public final class UserLicenseDialogLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    private UserLicenseDialogLayoutBinding(@NonNull FrameLayout root, @NonNull TextView btnCancel,
            @NonNull AnimButton btnOk, @NonNull View middleHorizontalLine,
            @NonNull TextView tvContent, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserLicenseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserLicenseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToParent false lets the parent supply layout params
        // without adding the view. addView then attaches it only when asked, and a true flag with
        // a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.user_license_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserLicenseDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // was searched, so the code after the block can name it in the exception message. Reaching
        // the return means all six views were found.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = (TextView) rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            AnimButton btnOk = (AnimButton) rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.middle_horizontal_line;
            View middleHorizontalLine = rootView.findViewById(id);
            if (middleHorizontalLine == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = (TextView) rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout whose root is another view type fails
            // here with ClassCastException.
            return new UserLicenseDialogLayoutBinding((FrameLayout) rootView, btnCancel, btnOk,
                    middleHorizontalLine, tvContent, tvSubtitle, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
