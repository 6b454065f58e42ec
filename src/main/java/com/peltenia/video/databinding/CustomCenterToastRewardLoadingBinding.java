/*
 * Inflates a loading layout with a ConstraintLayout root, an iv_loading ImageView and a tv_title
 * TextView, and wraps the root in a binding. The inflate overloads feed the inflated root to bind.
 * bind checks the two children in a fixed order, then returns the binding or throws an error
 * naming the first missing ID.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CustomCenterToastRewardLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CustomCenterToastRewardLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoading, @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCenterToastRewardLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCenterToastRewardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_center_toast_reward_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCenterToastRewardLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The lookups run iv_loading first, then tv_title, and the first null stops the search. If
      // both views are absent, the error names iv_loading.
      ImageView ivLoading = rootView.findViewById(R.id.iv_loading);
      if (ivLoading == null) {
        id = R.id.iv_loading;
        break missingId;
      }
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }
      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new CustomCenterToastRewardLoadingBinding((ConstraintLayout) rootView, ivLoading,
          tvTitle);
    }
    // Example: iv_loading is found but tv_title is not, so id is R.id.tv_title and the message
    // reads "Missing required view with ID: " followed by the package, then ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
