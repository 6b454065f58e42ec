/*
 * Wraps only the root of the activity_wx layout and looks up no child views. getRoot returns
 * whatever view the layout inflated to, and inflate attaches it to the parent only when asked.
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
 * View binding for activity_wx.
 */
public final class ActivityWxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityWxBinding(@NonNull View rootView) {
    this.rootView = rootView;

  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view, which bind then wraps.
    View root = inflater.inflate(R.layout.activity_wx, parent, false);
    // A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxBinding bind(@NonNull View rootView) {
    return new ActivityWxBinding(rootView);
  }
}
