/*
 * Holds the account-logout layout's close, cancel and continue controls and its agreement
 * checkbox, each looked up once by id from a LinearLayout root. Only inflate creates instances,
 * because there is no bind factory.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.fragment_account_logout. */
public final class FragmentAccountLogoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnContinue;

  /**
   * CheckBox is a CompoundButton, so its checked state is read through isChecked.
   */
  @NonNull
  public final android.widget.CheckBox cbAgree;

  private FragmentAccountLogoutBinding(@NonNull View rootView) {
    // Throws ClassCastException if the layout's top view is not a LinearLayout.
    this.rootView = (android.widget.LinearLayout) rootView;
    btnClose = rootView.findViewById(R.id.btn_close);
    btnCancel = rootView.findViewById(R.id.btn_cancel);
    btnContinue = rootView.findViewById(R.id.btn_continue);
    cbAgree = rootView.findViewById(R.id.cb_agree);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is its own root; a true flag
    // then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentAccountLogoutBinding(root);
  }
}
