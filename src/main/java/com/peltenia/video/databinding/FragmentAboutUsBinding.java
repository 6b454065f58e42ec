/*
 * Holds the about-us screen's view references, each looked up once by id from a root that must be
 * a LinearLayout. Instances come only from inflate, since the constructor is private and there is
 * no bind factory.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.fragment_about_us. */
public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView debugInfoTrigger;

  @NonNull
  public final android.widget.TextView tvAppName;

  @NonNull
  public final android.widget.TextView tvVersion;

  @NonNull
  public final android.widget.TextView tvContent;

  private FragmentAboutUsBinding(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
    this.rootView = (android.widget.LinearLayout) rootView;
    back = rootView.findViewById(R.id.back);
    debugInfoTrigger = rootView.findViewById(R.id.debug_info_trigger);
    tvAppName = rootView.findViewById(R.id.tv_app_name);
    tvVersion = rootView.findViewById(R.id.tv_version);
    tvContent = rootView.findViewById(R.id.tv_content);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout params only, and attaching is done by hand below, so the binding
    // wraps the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentAboutUsBinding(root);
  }
}
