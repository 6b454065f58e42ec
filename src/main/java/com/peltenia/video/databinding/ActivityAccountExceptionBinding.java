/*
 * Wraps the inflated account-exception layout and holds its exit and login-again text views. Both
 * inflate overloads end in bind, and bind's constructor looks each view up once by id.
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
 * View binding for activity_account_exception.
 */
public final class ActivityAccountExceptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView tvExitApp;

  @NonNull
  public final android.widget.TextView tvLoginAgain;

  private ActivityAccountExceptionBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.tvExitApp = rootView.findViewById(R.id.tv_exit_app);
    this.tvLoginAgain = rootView.findViewById(R.id.tv_login_again);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountExceptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, and attaching is done below, so the binding always
    // gets the inflated layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_account_exception, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountExceptionBinding bind(@NonNull View rootView) {
    return new ActivityAccountExceptionBinding(rootView);
  }
}
