/*
 * Binds the network tips layout. inflate loads it unattached and adds it to the parent only on
 * request, and bind checks that the tv_desc text view exists before wrapping the LinearLayout
 * root, which is the only view kept.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class VideoNetTipsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    private VideoNetTipsBinding(@NonNull LinearLayout root, @NonNull TextView tvDesc) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoNetTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoNetTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. It gets the view only when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.video_net_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoNetTipsBinding bind(@NonNull View rootView) {
        int id;
        // A missing tv_desc breaks out of the block with its ID still in id. That ID is turned
        // into a resource name for the NullPointerException message, and a root that is not a
        // LinearLayout fails the cast below.
        missingId: {
            id = R.id.tv_desc;
            TextView tvDesc = (TextView) rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            return new VideoNetTipsBinding((LinearLayout) rootView, tvDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
