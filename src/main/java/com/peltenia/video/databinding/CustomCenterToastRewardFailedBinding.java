/*
 * Inflates a layout whose ConstraintLayout root holds the framework message TextView, and wraps
 * that root in a binding. Both inflate overloads end in bind. bind looks up the required view and
 * either builds the binding or throws an error that names the missing ID.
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

public final class CustomCenterToastRewardFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CustomCenterToastRewardFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCenterToastRewardFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_* attributes on the XML root, so the root
    // gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCenterToastRewardFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, and false holds off
    // attaching. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.custom_center_toast_reward_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCenterToastRewardFailedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      TextView message = rootView.findViewById(android.R.id.message);
      if (message == null) {
        id = android.R.id.message;
        break missingId;
      }
      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CustomCenterToastRewardFailedBinding((ConstraintLayout) rootView, message);
    }
    // getResourceName returns the package:type/entry form, so here the error ends in
    // "android:id/message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
