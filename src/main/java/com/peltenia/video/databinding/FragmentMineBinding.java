/*
 * Binds the fragment_mine layout: inflate builds the view tree and bind checks a long, fixed list
 * of child ids under the root, throwing on the first one it cannot find. When every lookup
 * succeeds, the constructor keeps the root and part of the found views in public final fields, so
 * callers reach those views directly while the rest only have to exist. rootView and rootLayout
 * hold the same ConstraintLayout. The binding holds no mutable state and nothing refreshes the
 * fields if the view tree changes later.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

/**
 * Use the {@link FragmentMineBinding#inflate} factory
 * methods instead.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnGoAnswer;

  @NonNull
  public final CheckBox cbAlipay;

  @NonNull
  public final CheckBox cbWechat;

  @NonNull
  public final ConstraintLayout clHighlight;

  /**
   * Not found by id: bind takes it from the cast root itself, so it never triggers the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ShapeImageView imgUserHead;

  /**
   * Typed as ShapeTextView, so the layout must supply a view of that class under img_withdraw_btn.
   */
  @NonNull
  public final ShapeTextView imgWithdrawBtn;

  @NonNull
  public final ImageView imgWithdrawHand;

  @NonNull
  public final ProgressBar progressCurrentNumber;

  @NonNull
  public final ProgressBar progressNextLottery;

  /**
   * Typed as ShapeRecyclerView; a plain RecyclerView under recycler_view_withdraw would fail the
   * cast in bind.
   */
  @NonNull
  public final ShapeRecyclerView recyclerViewWithdraw;

  @NonNull
  public final RelativeLayout rlTypeAlipay;

  @NonNull
  public final RelativeLayout rlTypeWechat;

  /**
   * Filled from the id scrollview, spelled differently from the field name; renaming either one
   * means keeping the other in step.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvClickLogin;

  @NonNull
  public final TextView tvCurrentAnswerNotify;

  @NonNull
  public final TextView tvCurrentAnswerNumber;

  @NonNull
  public final TextView tvCurrentOverage;

  @NonNull
  public final TextView tvCurrentTips;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvLotteryCopy;

  @NonNull
  public final TextView tvLotteryTitle;

  @NonNull
  public final TextView tvNotationContent;

  @NonNull
  public final TextView tvProgressCopy;

  @NonNull
  public final TextView tvUserDegree;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserNickName;

  @NonNull
  public final TextView tvWithdrawExplanation;

  @NonNull
  public final TextView tvWithdrawHistory;

  @NonNull
  public final TextView tvWithdrawTitle;

  /**
   * Parameters follow the lookup order in bind, and several neighbours share a type, so a swapped
   * argument in the call at the end of bind would still compile and silently bind the wrong view.
   * Only parameters with a matching field are stored.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeButton btnGoAnswer,
      @NonNull CheckBox cbAlipay, @NonNull CheckBox cbWechat,
      @NonNull ConstraintLayout clHighlight, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView imgBack, @NonNull ImageView imgRedPackedView,
      @NonNull ImageView imgRight, @NonNull ImageView imgSetting,
      @NonNull ShapeImageView imgUserHead, @NonNull ShapeTextView imgWithdrawBtn,
      @NonNull ImageView imgWithdrawHand, @NonNull ImageView ivAlipay,
      @NonNull ImageView ivPayType, @NonNull ImageView ivWechat,
      @NonNull LinearLayout llSwitchPayType, @NonNull ShapeRelativeLayout lltWithdrawParent,
      @NonNull ProgressBar progressCurrentNumber, @NonNull ProgressBar progressNextLottery,
      @NonNull ShapeRecyclerView recyclerViewWithdraw, @NonNull RelativeLayout rlTypeAlipay,
      @NonNull RelativeLayout rlTypeWechat, @NonNull NestedScrollView scrollView,
      @NonNull ShapeConstraintLayout shapeCSL, @NonNull ShapeLinearLayout shapeNotationParent,
      @NonNull ShapeConstraintLayout shapeWithdrawExplanation,
      @NonNull ShapeRelativeLayout srlSwitchPaytype, @NonNull ShapeTextView topBg1,
      @NonNull TextView topBg3, @NonNull TextView tvClickLogin,
      @NonNull TextView tvCurrentAnswerNotify, @NonNull TextView tvCurrentAnswerNumber,
      @NonNull TextView tvCurrentOverage, @NonNull TextView tvCurrentOverageUnit,
      @NonNull TextView tvCurrentTips, @NonNull TextView tvDivider,
      @NonNull TextView tvLotteryCopy, @NonNull TextView tvLotteryTitle,
      @NonNull TextView tvNotationContent, @NonNull TextView tvOverage, @NonNull TextView tvPayType,
      @NonNull TextView tvProgressCopy, @NonNull TextView tvUserDegree,
      @NonNull TextView tvUserId, @NonNull TextView tvUserNickName,
      @NonNull TextView tvWithdrawExplanation, @NonNull TextView tvWithdrawHistory,
      @NonNull TextView tvWithdrawTitle) {
    this.rootView = rootView;
    this.btnGoAnswer = btnGoAnswer;
    this.cbAlipay = cbAlipay;
    this.cbWechat = cbWechat;
    this.clHighlight = clHighlight;
    // Receives the same instance as rootView, since bind passes the cast root for both.
    this.rootLayout = rootLayout;
    this.imgBack = imgBack;
    this.imgRight = imgRight;
    this.imgSetting = imgSetting;
    this.imgUserHead = imgUserHead;
    this.imgWithdrawBtn = imgWithdrawBtn;
    this.imgWithdrawHand = imgWithdrawHand;
    this.progressCurrentNumber = progressCurrentNumber;
    this.progressNextLottery = progressNextLottery;
    this.recyclerViewWithdraw = recyclerViewWithdraw;
    this.rlTypeAlipay = rlTypeAlipay;
    this.rlTypeWechat = rlTypeWechat;
    this.scrollView = scrollView;
    this.tvClickLogin = tvClickLogin;
    this.tvCurrentAnswerNotify = tvCurrentAnswerNotify;
    this.tvCurrentAnswerNumber = tvCurrentAnswerNumber;
    this.tvCurrentOverage = tvCurrentOverage;
    this.tvCurrentTips = tvCurrentTips;
    this.tvDivider = tvDivider;
    this.tvLotteryCopy = tvLotteryCopy;
    this.tvLotteryTitle = tvLotteryTitle;
    this.tvNotationContent = tvNotationContent;
    this.tvProgressCopy = tvProgressCopy;
    this.tvUserDegree = tvUserDegree;
    this.tvUserId = tvUserId;
    this.tvUserNickName = tvUserNickName;
    this.tvWithdrawExplanation = tvWithdrawExplanation;
    this.tvWithdrawHistory = tvWithdrawHistory;
    this.tvWithdrawTitle = tvWithdrawTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches; the caller adds getRoot where needed.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to addView below, so bind
    // always runs on the new root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are tried in a fixed order, which also decides which id the error names when several are
   * absent: if both tv_overage and tv_pay_type are missing, the message names tv_overage because
   * it is tried first.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Leaving this block by break skips the constructor call, and id then holds the id of the
    // lookup that failed.
    missingId: {
      id = R.id.btn_go_answer;
      ShapeButton btnGoAnswer = rootView.findViewById(id);
      if (btnGoAnswer == null) {
        break missingId;
      }

      id = R.id.cb_alipay;
      CheckBox cbAlipay = rootView.findViewById(id);
      if (cbAlipay == null) {
        break missingId;
      }

      id = R.id.cb_wechat;
      CheckBox cbWechat = rootView.findViewById(id);
      if (cbWechat == null) {
        break missingId;
      }

      id = R.id.cl_highlight;
      ConstraintLayout clHighlight = rootView.findViewById(id);
      if (clHighlight == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here, before img_back is looked up, instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      // No field is kept for this view, yet a missing img_red_packed_view still makes bind throw.
      id = R.id.img_red_packed_view;
      ImageView imgRedPackedView = rootView.findViewById(id);
      if (imgRedPackedView == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = rootView.findViewById(id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = rootView.findViewById(id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.img_user_head;
      // Typed lookups cast on assignment, so a view of another class under img_user_head fails
      // with ClassCastException rather than the missing-view error.
      ShapeImageView imgUserHead = rootView.findViewById(id);
      if (imgUserHead == null) {
        break missingId;
      }

      id = R.id.img_withdraw_btn;
      ShapeTextView imgWithdrawBtn = rootView.findViewById(id);
      if (imgWithdrawBtn == null) {
        break missingId;
      }

      id = R.id.img_withdraw_hand;
      ImageView imgWithdrawHand = rootView.findViewById(id);
      if (imgWithdrawHand == null) {
        break missingId;
      }

      // iv_alipay, iv_pay_type, iv_wechat, ll_switch_pay_type and llt_withdraw_parent have no
      // field; bind requires them, but afterwards they are reached only through the root.
      id = R.id.iv_alipay;
      ImageView ivAlipay = rootView.findViewById(id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_pay_type;
      ImageView ivPayType = rootView.findViewById(id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.ll_switch_pay_type;
      LinearLayout llSwitchPayType = rootView.findViewById(id);
      if (llSwitchPayType == null) {
        break missingId;
      }

      id = R.id.llt_withdraw_parent;
      ShapeRelativeLayout lltWithdrawParent = rootView.findViewById(id);
      if (lltWithdrawParent == null) {
        break missingId;
      }

      id = R.id.progress_current_number;
      ProgressBar progressCurrentNumber = rootView.findViewById(id);
      if (progressCurrentNumber == null) {
        break missingId;
      }

      id = R.id.progress_next_lottery;
      ProgressBar progressNextLottery = rootView.findViewById(id);
      if (progressNextLottery == null) {
        break missingId;
      }

      id = R.id.recycler_view_withdraw;
      // Must resolve to a ShapeRecyclerView or a subclass, matching the field type.
      ShapeRecyclerView recyclerViewWithdraw = rootView.findViewById(id);
      if (recyclerViewWithdraw == null) {
        break missingId;
      }

      id = R.id.rl_type_alipay;
      RelativeLayout rlTypeAlipay = rootView.findViewById(id);
      if (rlTypeAlipay == null) {
        break missingId;
      }

      id = R.id.rl_type_wechat;
      RelativeLayout rlTypeWechat = rootView.findViewById(id);
      if (rlTypeWechat == null) {
        break missingId;
      }

      // The id is scrollview, not scroll_view; the layout must use this exact name.
      id = R.id.scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // shapeCSL through top_bg3 are also kept out of the fields but still have to be present for
      // bind to return.
      id = R.id.shapeCSL;
      ShapeConstraintLayout shapeCSL = rootView.findViewById(id);
      if (shapeCSL == null) {
        break missingId;
      }

      id = R.id.shape_notation_parent;
      ShapeLinearLayout shapeNotationParent = rootView.findViewById(id);
      if (shapeNotationParent == null) {
        break missingId;
      }

      id = R.id.shape_withdraw_explanation;
      ShapeConstraintLayout shapeWithdrawExplanation = rootView.findViewById(id);
      if (shapeWithdrawExplanation == null) {
        break missingId;
      }

      id = R.id.srl_switch_paytype;
      ShapeRelativeLayout srlSwitchPaytype = rootView.findViewById(id);
      if (srlSwitchPaytype == null) {
        break missingId;
      }

      id = R.id.top_bg1;
      ShapeTextView topBg1 = rootView.findViewById(id);
      if (topBg1 == null) {
        break missingId;
      }

      id = R.id.top_bg3;
      TextView topBg3 = rootView.findViewById(id);
      if (topBg3 == null) {
        break missingId;
      }

      id = R.id.tv_click_login;
      TextView tvClickLogin = rootView.findViewById(id);
      if (tvClickLogin == null) {
        break missingId;
      }

      id = R.id.tv_current_answer_notify;
      TextView tvCurrentAnswerNotify = rootView.findViewById(id);
      if (tvCurrentAnswerNotify == null) {
        break missingId;
      }

      id = R.id.tv_current_answer_number;
      TextView tvCurrentAnswerNumber = rootView.findViewById(id);
      if (tvCurrentAnswerNumber == null) {
        break missingId;
      }

      id = R.id.tv_current_overage;
      TextView tvCurrentOverage = rootView.findViewById(id);
      if (tvCurrentOverage == null) {
        break missingId;
      }

      // No field for this view; it only has to exist.
      id = R.id.tv_current_overage_unit;
      TextView tvCurrentOverageUnit = rootView.findViewById(id);
      if (tvCurrentOverageUnit == null) {
        break missingId;
      }

      id = R.id.tv_current_tips;
      TextView tvCurrentTips = rootView.findViewById(id);
      if (tvCurrentTips == null) {
        break missingId;
      }

      id = R.id.tv_divider;
      TextView tvDivider = rootView.findViewById(id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tv_lottery_copy;
      TextView tvLotteryCopy = rootView.findViewById(id);
      if (tvLotteryCopy == null) {
        break missingId;
      }

      id = R.id.tv_lottery_title;
      TextView tvLotteryTitle = rootView.findViewById(id);
      if (tvLotteryTitle == null) {
        break missingId;
      }

      id = R.id.tv_notation_content;
      TextView tvNotationContent = rootView.findViewById(id);
      if (tvNotationContent == null) {
        break missingId;
      }

      // tv_overage and tv_pay_type have no fields; both still gate the return.
      id = R.id.tv_overage;
      TextView tvOverage = rootView.findViewById(id);
      if (tvOverage == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = rootView.findViewById(id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_progress_copy;
      TextView tvProgressCopy = rootView.findViewById(id);
      if (tvProgressCopy == null) {
        break missingId;
      }

      id = R.id.tv_user_degree;
      TextView tvUserDegree = rootView.findViewById(id);
      if (tvUserDegree == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_nick_name;
      TextView tvUserNickName = rootView.findViewById(id);
      if (tvUserNickName == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_explanation;
      TextView tvWithdrawExplanation = rootView.findViewById(id);
      if (tvWithdrawExplanation == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_history;
      TextView tvWithdrawHistory = rootView.findViewById(id);
      if (tvWithdrawHistory == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means every listed view exists.
      id = R.id.tv_withdraw_title;
      TextView tvWithdrawTitle = rootView.findViewById(id);
      if (tvWithdrawTitle == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the cast root and once as rootLayout, so both
      // fields end up holding the same object.
      return new FragmentMineBinding((ConstraintLayout) rootView, btnGoAnswer, cbAlipay, cbWechat,
          clHighlight, rootLayout, imgBack, imgRedPackedView, imgRight, imgSetting, imgUserHead,
          imgWithdrawBtn, imgWithdrawHand, ivAlipay, ivPayType, ivWechat, llSwitchPayType,
          lltWithdrawParent, progressCurrentNumber, progressNextLottery, recyclerViewWithdraw,
          rlTypeAlipay, rlTypeWechat, scrollView, shapeCSL, shapeNotationParent,
          shapeWithdrawExplanation, srlSwitchPaytype, topBg1, topBg3, tvClickLogin,
          tvCurrentAnswerNotify, tvCurrentAnswerNumber, tvCurrentOverage, tvCurrentOverageUnit,
          tvCurrentTips, tvDivider, tvLotteryCopy, tvLotteryTitle, tvNotationContent, tvOverage,
          tvPayType, tvProgressCopy, tvUserDegree, tvUserId, tvUserNickName, tvWithdrawExplanation,
          tvWithdrawHistory, tvWithdrawTitle);
    }
    // getResourceName turns the failed int id into its full name in package:type/entry form; if
    // only the last lookup failed, the entry part is tv_withdraw_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to handle a missing view has to catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
