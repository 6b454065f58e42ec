/*
 * Holds the exit-tip layout's root, its exit button and its tip text, each found once by id when
 * the binding is built; both inflate overloads end in bind.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for activity_tips_exit_app.
 */
public final class ActivityTipsExitAppBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView btnExit;

  /**
   * Marked nullable, so callers check it before use.
   */
  @Nullable
  public final android.widget.TextView tvTips;

  private ActivityTipsExitAppBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.btnExit = rootView.findViewById(R.id.btn_exit);
    this.tvTips = rootView.findViewById(R.id.tv_tips);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTipsExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipsExitAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params, and the root is attached below, so bind always gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_tips_exit_app, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipsExitAppBinding bind(@NonNull View rootView) {
    return new ActivityTipsExitAppBinding(rootView);
  }
}
