/*
 * Holds every view reference of the settings screen, each looked up once by id from a LinearLayout
 * root: the profile header texts and image, the tappable rows and the log-out text. Only inflate
 * creates instances, because the constructor is private and there is no bind factory, so this
 * class cannot wrap a settings view inflated elsewhere.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.fragment_setting. */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView imgBack;

  @NonNull
  public final android.widget.ImageView imgHead;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvUserId;

  @NonNull
  public final android.widget.TextView tvUserLevel;

  @NonNull
  public final android.widget.TextView tvAnswerRight;

  @NonNull
  public final android.widget.TextView tvAnswerTotal;

  /**
   * The row fields are typed RelativeLayout, so each id must point at a RelativeLayout in the
   * layout, or the assignment below fails with ClassCastException.
   */
  @NonNull
  public final android.widget.RelativeLayout rltUserAgreement;

  @NonNull
  public final android.widget.RelativeLayout rltPrivacyClause;

  @NonNull
  public final android.widget.RelativeLayout rltAssistCenter;

  @NonNull
  public final android.widget.RelativeLayout rltAccountLogout;

  @NonNull
  public final android.widget.RelativeLayout rltPersonalRecommend;

  @NonNull
  public final android.widget.RelativeLayout rltAboutUs;

  @NonNull
  public final android.widget.TextView tvLogOut;

  /**
   * Runs all fourteen lookups once, so later reads use the fields instead of searching the tree
   * again.
   */
  private FragmentSettingBinding(@NonNull View rootView) {
    // Throws ClassCastException if the layout's top view is not a LinearLayout.
    this.rootView = (android.widget.LinearLayout) rootView;
    imgBack = rootView.findViewById(R.id.img_back);
    imgHead = rootView.findViewById(R.id.img_head);
    tvNickName = rootView.findViewById(R.id.tv_nick_name);
    tvUserId = rootView.findViewById(R.id.tv_user_id);
    tvUserLevel = rootView.findViewById(R.id.tv_user_level);
    tvAnswerRight = rootView.findViewById(R.id.tv_answer_right);
    tvAnswerTotal = rootView.findViewById(R.id.tv_answer_total);
    rltUserAgreement = rootView.findViewById(R.id.rlt_user_agreement);
    rltPrivacyClause = rootView.findViewById(R.id.rlt_privacy_clause);
    rltAssistCenter = rootView.findViewById(R.id.rlt_assist_center);
    rltAccountLogout = rootView.findViewById(R.id.rlt_account_logout);
    rltPersonalRecommend = rootView.findViewById(R.id.rlt_personal_recommend);
    rltAboutUs = rootView.findViewById(R.id.rlt_about_us);
    tvLogOut = rootView.findViewById(R.id.tv_log_out);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so its own root is returned; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentSettingBinding(root);
  }
}
