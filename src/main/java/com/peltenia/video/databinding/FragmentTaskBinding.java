/*
 * Holds the task screen's view references, each looked up once by id from a ConstraintLayout root:
 * the withdraw header, the red-packet image, the task list, the reward-cash line and the
 * red-packet animation host. Instances come only from inflate, since the constructor is private
 * and there is no bind factory.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.fragment_task. */
public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llTopHint;

  @NonNull
  public final android.widget.ImageView imgWithdrawLeft;

  @NonNull
  public final android.widget.TextView tvWithdrawLeft;

  @NonNull
  public final android.widget.TextView tvWithdrawTip;

  @NonNull
  public final android.widget.TextView btnWithdraw;

  @NonNull
  public final android.widget.ImageView imgRedPacket;

  /**
   * This class sets no adapter or layout manager on the list; the caller must set both before it
   * shows any items.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewTask;

  @NonNull
  public final android.widget.LinearLayout rewardCashView;

  @NonNull
  public final android.widget.TextView tvRewardCash;

  /**
   * Typed RelativeLayout, so the id must name a RelativeLayout, or the lookup below throws
   * ClassCastException.
   */
  @NonNull
  public final android.widget.RelativeLayout rltRedPackedAnimationParentView;

  private FragmentTaskBinding(@NonNull View rootView) {
    // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
    this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
    llTopHint = rootView.findViewById(R.id.ll_top_hint);
    imgWithdrawLeft = rootView.findViewById(R.id.img_withdraw_left);
    tvWithdrawLeft = rootView.findViewById(R.id.tv_withdraw_left);
    tvWithdrawTip = rootView.findViewById(R.id.tv_withdraw_tip);
    btnWithdraw = rootView.findViewById(R.id.btn_withdraw);
    imgRedPacket = rootView.findViewById(R.id.img_red_packet);
    recyclerViewTask = rootView.findViewById(R.id.recycler_view_task);
    rewardCashView = rootView.findViewById(R.id.reward_cash_view);
    tvRewardCash = rootView.findViewById(R.id.tv_reward_cash);
    rltRedPackedAnimationParentView = rootView.findViewById(R.id.rlt_red_packed_animation_parent_view);
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is its root; the parent lends
    // layout params only.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentTaskBinding(root);
  }
}
