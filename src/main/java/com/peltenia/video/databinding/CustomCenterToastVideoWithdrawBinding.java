/*
 * Inflates a layout with a ConstraintLayout root and a framework message TextView, and wraps the
 * root in a binding. Both inflate overloads hand their result to bind. bind verifies that view and
 * returns the binding, or raises a NullPointerException that names the missing ID.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CustomCenterToastVideoWithdrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CustomCenterToastVideoWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCenterToastVideoWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes from the XML have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCenterToastVideoWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but does not attach; addView follows only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_center_toast_video_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCenterToastVideoWithdrawBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The required child is found by the platform ID android.R.id.message.
      TextView message = rootView.findViewById(android.R.id.message);
      if (message == null) {
        id = android.R.id.message;
        break missingId;
      }
      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new CustomCenterToastVideoWithdrawBinding((ConstraintLayout) rootView, message);
    }
    // The message ends with the resource name, here "android:id/message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
