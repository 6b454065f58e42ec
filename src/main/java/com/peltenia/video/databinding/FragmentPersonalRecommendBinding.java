/*
 * Holds the personal-recommend layout's root, its back button and a recommend switch, all found
 * once by id. inflate builds the view and bind wraps it, so a view inflated elsewhere can be
 * wrapped too.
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
 * View binding for fragment_personal_recommend.
 */
public final class FragmentPersonalRecommendBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as CompoundButton, so any checkable widget such as a Switch or CheckBox fits this id,
   * and its state is read through isChecked.
   */
  @NonNull
  public final android.widget.CompoundButton switchRecommend;

  @NonNull
  public final android.widget.ImageView back;

  private FragmentPersonalRecommendBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.switchRecommend = rootView.findViewById(R.id.switch_recommend);
    this.back = rootView.findViewById(R.id.back);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personal_recommend, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalRecommendBinding bind(@NonNull View rootView) {
    return new FragmentPersonalRecommendBinding(rootView);
  }
}
