/*
 * Inflates a layout whose root is a ConstraintLayout with a framework message TextView, then binds
 * it. Both inflate paths run through bind. bind either returns a binding over the root or throws,
 * naming the required view that was not found.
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

public final class CustomCenterToastVideoDoubleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CustomCenterToastVideoDoubleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCenterToastVideoDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root with default layout params, because the XML root's
    // layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCenterToastVideoDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. addView runs only on request,
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.custom_center_toast_video_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCenterToastVideoDoubleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The message view carries the framework ID android.R.id.message, so the layout must declare
      // that ID.
      TextView message = rootView.findViewById(android.R.id.message);
      if (message == null) {
        id = android.R.id.message;
        break missingId;
      }
      // The cast needs a ConstraintLayout root; another root type throws ClassCastException.
      return new CustomCenterToastVideoDoubleBinding((ConstraintLayout) rootView, message);
    }
    // For this ID, getResourceName yields "android:id/message", so that is the text that follows
    // the prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
