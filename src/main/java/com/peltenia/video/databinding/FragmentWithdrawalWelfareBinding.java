/*
 * Holds the withdrawal-welfare screen's view references, each looked up once by id from a
 * ConstraintLayout root, including a ShapeTextView from the hjq shape library for withdraw-all.
 * Only inflate creates instances, since the constructor is private and there is no bind factory.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.fragment_withdrawal_welfare. */
public final class FragmentWithdrawalWelfareBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView imgBack;

  /**
   * Gets no adapter or layout manager here; the caller sets both before the list can show items.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.hjq.shape.view.ShapeTextView stvWithdrawAll;

  @NonNull
  public final android.widget.TextView tvAmount;

  @NonNull
  public final android.widget.TextView tvExplain;

  @NonNull
  public final android.widget.TextView tvTitle;

  private FragmentWithdrawalWelfareBinding(@NonNull View rootView) {
    // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
    this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
    imgBack = rootView.findViewById(R.id.img_back);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    // The id must name a ShapeTextView, or the assignment throws ClassCastException.
    stvWithdrawAll = rootView.findViewById(R.id.stv_withdraw_all);
    tvAmount = rootView.findViewById(R.id.tv_amount);
    tvExplain = rootView.findViewById(R.id.tv_explain);
    tvTitle = rootView.findViewById(R.id.tv_title);
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawalWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawalWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params; attaching happens below, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_withdrawal_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentWithdrawalWelfareBinding(root);
  }
}
