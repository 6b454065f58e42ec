/*
 * Binds the views of the fragment_video layout to typed fields so callers can read them without
 * calling findViewById themselves. Callers get an instance from one of the inflate methods, which
 * inflate the layout and hand its root to bind, or by calling bind directly on a root they already
 * have. bind looks up every required id in a fixed order and casts each view to its declared type.
 * It then either passes them all to the private constructor or throws, naming the first id it
 * could not find. After that the binding is read-only: each field points at a view inside the one
 * tree returned by getRoot.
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
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.peltenia.video.ui.widget.BarrageView;
import com.peltenia.video.ui.widget.VSwipeRefreshLayout;

/**
 * Holds nothing but references to views, so re-inflating the layout produces a new tree that this
 * instance does not see; bind the new root to get fresh references.
 */
public final class FragmentVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout's root
   * element must be one or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout continuousNumParent;

  @NonNull
  public final ConstraintLayout doubleAwardLayout;

  @NonNull
  public final ShapeConstraintLayout withdrawLeftLayout;

  /**
   * Typed as CheckBox, so the view with id img_barrage_button must be a CheckBox or a subclass;
   * any other type makes the cast in bind throw ClassCastException.
   */
  @NonNull
  public final CheckBox barrageButton;

  @NonNull
  public final ImageView centerLeftAnswerWithdrawImage;

  @NonNull
  public final ImageView centerLocationImage;

  @NonNull
  public final ImageView centerRightEverydayWithdrawImage;

  @NonNull
  public final ImageView centerRightIngotsWithdrawImage;

  @NonNull
  public final ImageView doubleAwardTitleImage;

  @NonNull
  public final ImageView ingotsLocationImage;

  @NonNull
  public final ImageView withdrawLeftImage;

  @NonNull
  public final LinearLayout topHintLayout;

  @NonNull
  public final ProgressBar centerLeftAnswerProgress;

  @NonNull
  public final ProgressBar centerRightEverydayProgress;

  @NonNull
  public final ShapeConstraintLayout rewardCashLayout;

  @NonNull
  public final RelativeLayout centerLeftAnswerWithdrawLayout;

  @NonNull
  public final ConstraintLayout continuousLayout;

  @NonNull
  public final RelativeLayout centerRightEverydayLayout;

  @NonNull
  public final RelativeLayout centerRightIngotsLayout;

  @NonNull
  public final RelativeLayout ingotsAnimationParent;

  @NonNull
  public final RelativeLayout redPackedAnimationParent;

  @NonNull
  public final ShapeLinearLayout doubleAwardHeadLayout;

  /**
   * Looked up by the id swipeRefresh, the same id FragmentWithdrawRecordBinding uses; findViewById
   * searches only the subtree of the view it is called on, so each binding gets the view from its
   * own layout.
   */
  @NonNull
  public final VSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView centerLeftAnswerText;

  @NonNull
  public final TextView centerLeftAnswerBubbleText;

  @NonNull
  public final TextView centerRightEverydayText;

  /**
   * Declared as ShapeTextView rather than TextView, so the layout entry for this id must create
   * that class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final ShapeTextView centerRightIngotsNumber;

  @NonNull
  public final ImageView continuousBgImage;

  @NonNull
  public final ShapeTextView continuousIncomeText;

  @NonNull
  public final TextView currentCashGainText;

  @NonNull
  public final ShapeTextView doubleAwardCopyText;

  @NonNull
  public final TextView doubleAwardCountDownText;

  @NonNull
  public final ShapeTextView ingotsAddAnimationText;

  @NonNull
  public final ShapeTextView shapeText;

  @NonNull
  public final ShapeTextView topHintText;

  @NonNull
  public final ShapeTextView withdrawLeftText;

  @NonNull
  public final ShapeTextView withdrawRightText;

  /**
   * The cast in bind requires a SwipeRecyclerView here; a plain RecyclerView under this id would
   * fail with ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView answerRecyclerView;

  /**
   * BarrageView and VSwipeRefreshLayout are app widgets, so the views under their ids must be
   * instances of those exact classes or subclasses for the casts in bind to succeed.
   */
  @NonNull
  public final BarrageView barrageView;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Many neighbouring parameters share a type, such as the run of ImageView arguments, so a
   * swapped argument would still compile; the call in bind must keep the same order as this list.
   */
  private FragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout continuousNumParent, @NonNull RelativeLayout continuousNumView,
      @NonNull ConstraintLayout doubleAwardLayout,
      @NonNull ShapeConstraintLayout withdrawLeftLayout, @NonNull CheckBox barrageButton,
      @NonNull ImageView centerLeftAnswerWithdrawImage,
      @NonNull ImageView centerLeftAnswerWithdrawTitleImage,
      @NonNull ImageView centerLocationImage, @NonNull ImageView centerRedPackedImage,
      @NonNull ImageView centerRightEverydayWithdrawImage,
      @NonNull ImageView centerRightEverydayWithdrawTitleImage,
      @NonNull ImageView centerRightIngotsWithdrawImage,
      @NonNull ImageView doubleAwardTitleImage, @NonNull ImageView ingotsLocationImage,
      @NonNull ImageView withdrawLeftImage, @NonNull LinearLayout topHintLayout,
      @NonNull ProgressBar centerLeftAnswerProgress,
      @NonNull ProgressBar centerRightEverydayProgress,
      @NonNull ProgressBar centerRightIngotsProgress,
      @NonNull ShapeConstraintLayout rewardCashLayout,
      @NonNull RelativeLayout centerLeftAnswerWithdrawLayout,
      @NonNull ConstraintLayout continuousLayout,
      @NonNull RelativeLayout centerRightEverydayLayout,
      @NonNull RelativeLayout centerRightIngotsLayout,
      @NonNull RelativeLayout ingotsAnimationParent,
      @NonNull RelativeLayout redPackedAnimationParent,
      @NonNull ShapeLinearLayout doubleAwardHeadLayout,
      @NonNull VSwipeRefreshLayout swipeRefreshLayout, @NonNull TextView centerLeftAnswerText,
      @NonNull TextView centerLeftAnswerBubbleText, @NonNull TextView centerRightEverydayText,
      @NonNull ShapeTextView centerRightIngotsNumber,
      @NonNull ImageView centerRightIngotsTitleImage, @NonNull ImageView continuousBgImage,
      @NonNull ShapeTextView continuousIncomeText, @NonNull TextView currentCashGainText,
      @NonNull ShapeTextView doubleAwardCopyText, @NonNull TextView doubleAwardCountDownText,
      @NonNull ShapeTextView ingotsAddAnimationText, @NonNull ShapeTextView shapeText,
      @NonNull ShapeTextView topHintText, @NonNull ShapeTextView withdrawLeftText,
      @NonNull ShapeTextView withdrawRightText, @NonNull SwipeRecyclerView answerRecyclerView,
      @NonNull BarrageView barrageView, @NonNull View verticalView) {
    // Every field is final and set once here, so a binding never switches to views from another
    // tree.
    this.rootView = rootView;
    this.continuousNumParent = continuousNumParent;
    this.doubleAwardLayout = doubleAwardLayout;
    this.withdrawLeftLayout = withdrawLeftLayout;
    this.barrageButton = barrageButton;
    this.centerLeftAnswerWithdrawImage = centerLeftAnswerWithdrawImage;
    this.centerLocationImage = centerLocationImage;
    this.centerRightEverydayWithdrawImage = centerRightEverydayWithdrawImage;
    this.centerRightIngotsWithdrawImage = centerRightIngotsWithdrawImage;
    this.doubleAwardTitleImage = doubleAwardTitleImage;
    this.ingotsLocationImage = ingotsLocationImage;
    this.withdrawLeftImage = withdrawLeftImage;
    this.topHintLayout = topHintLayout;
    this.centerLeftAnswerProgress = centerLeftAnswerProgress;
    this.centerRightEverydayProgress = centerRightEverydayProgress;
    this.rewardCashLayout = rewardCashLayout;
    this.centerLeftAnswerWithdrawLayout = centerLeftAnswerWithdrawLayout;
    this.continuousLayout = continuousLayout;
    this.centerRightEverydayLayout = centerRightEverydayLayout;
    this.centerRightIngotsLayout = centerRightIngotsLayout;
    this.ingotsAnimationParent = ingotsAnimationParent;
    this.redPackedAnimationParent = redPackedAnimationParent;
    this.doubleAwardHeadLayout = doubleAwardHeadLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.centerLeftAnswerText = centerLeftAnswerText;
    this.centerLeftAnswerBubbleText = centerLeftAnswerBubbleText;
    this.centerRightEverydayText = centerRightEverydayText;
    this.centerRightIngotsNumber = centerRightIngotsNumber;
    this.continuousBgImage = continuousBgImage;
    this.continuousIncomeText = continuousIncomeText;
    this.currentCashGainText = currentCashGainText;
    this.doubleAwardCopyText = doubleAwardCopyText;
    this.doubleAwardCountDownText = doubleAwardCountDownText;
    this.ingotsAddAnimationText = ingotsAddAnimationText;
    this.shapeText = shapeText;
    this.topHintText = topHintText;
    this.withdrawLeftText = withdrawLeftText;
    this.withdrawRightText = withdrawRightText;
    this.answerRecyclerView = answerRecyclerView;
    this.barrageView = barrageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, cast to ConstraintLayout; the ViewBinding interface
    // exposes it as a plain View, and the narrower return type here saves callers a cast.
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout params from and the
    // root's own layout_ attributes are dropped; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: with true, inflate would return the parent rather than the
    // layout root, and bind needs the root. Passing the parent still lets the inflater build
    // layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the same checks apply whether or not the root was added to
    // the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds this layout's ids, not only one made by inflate, so a
   * root inflated elsewhere can be bound too. Every id is required: no lookup is optional, so a
   * single absent id fails the whole call.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block has one exit that returns the binding; every break skips to the throw
    // below with id still holding the lookup that failed. For example, if continuous_num_parent is
    // found but continuous_num_view is not, the second break fires while id equals
    // R.id.continuous_num_view, so the message names that view.
    missingId: {
      // Lookups run in a fixed order, so when several ids are missing only the first in this order
      // is reported; once it is fixed, the next missing one shows up on the following run.
      id = R.id.continuous_num_parent;
      // findViewById also matches the root itself and returns the first match in the subtree, so
      // if an id appears twice in the layout, whichever view is found first is the one bound.
      LinearLayout continuousNumParent = (LinearLayout) rootView.findViewById(id);
      if (continuousNumParent == null) {
        break missingId;
      }

      id = R.id.continuous_num_view;
      RelativeLayout continuousNumView = (RelativeLayout) rootView.findViewById(id);
      if (continuousNumView == null) {
        break missingId;
      }

      id = R.id.csl_center_right_double_award;
      ConstraintLayout doubleAwardLayout = (ConstraintLayout) rootView.findViewById(id);
      if (doubleAwardLayout == null) {
        break missingId;
      }

      id = R.id.csl_withdraw_left;
      ShapeConstraintLayout withdrawLeftLayout = (ShapeConstraintLayout) rootView.findViewById(id);
      if (withdrawLeftLayout == null) {
        break missingId;
      }

      id = R.id.img_barrage_button;
      CheckBox barrageButton = (CheckBox) rootView.findViewById(id);
      if (barrageButton == null) {
        break missingId;
      }

      id = R.id.img_center_left_answer_withdraw;
      ImageView centerLeftAnswerWithdrawImage = (ImageView) rootView.findViewById(id);
      if (centerLeftAnswerWithdrawImage == null) {
        break missingId;
      }

      id = R.id.img_center_left_answer_withdraw_title;
      ImageView centerLeftAnswerWithdrawTitleImage = (ImageView) rootView.findViewById(id);
      if (centerLeftAnswerWithdrawTitleImage == null) {
        break missingId;
      }

      id = R.id.img_center_location;
      ImageView centerLocationImage = (ImageView) rootView.findViewById(id);
      if (centerLocationImage == null) {
        break missingId;
      }

      id = R.id.img_center_red_packed;
      ImageView centerRedPackedImage = (ImageView) rootView.findViewById(id);
      if (centerRedPackedImage == null) {
        break missingId;
      }

      id = R.id.img_center_right_everyday_withdraw;
      ImageView centerRightEverydayWithdrawImage = (ImageView) rootView.findViewById(id);
      if (centerRightEverydayWithdrawImage == null) {
        break missingId;
      }

      id = R.id.img_center_right_everyday_withdraw_title;
      ImageView centerRightEverydayWithdrawTitleImage = (ImageView) rootView.findViewById(id);
      if (centerRightEverydayWithdrawTitleImage == null) {
        break missingId;
      }

      id = R.id.img_center_right_ingots_withdraw;
      ImageView centerRightIngotsWithdrawImage = (ImageView) rootView.findViewById(id);
      if (centerRightIngotsWithdrawImage == null) {
        break missingId;
      }

      id = R.id.img_double_award_title;
      ImageView doubleAwardTitleImage = (ImageView) rootView.findViewById(id);
      if (doubleAwardTitleImage == null) {
        break missingId;
      }

      id = R.id.img_ingots_location;
      ImageView ingotsLocationImage = (ImageView) rootView.findViewById(id);
      if (ingotsLocationImage == null) {
        break missingId;
      }

      id = R.id.img_withdraw_left;
      ImageView withdrawLeftImage = (ImageView) rootView.findViewById(id);
      if (withdrawLeftImage == null) {
        break missingId;
      }

      id = R.id.ll_top_hint;
      LinearLayout topHintLayout = (LinearLayout) rootView.findViewById(id);
      if (topHintLayout == null) {
        break missingId;
      }

      id = R.id.progress_center_left_answer_withdraw;
      ProgressBar centerLeftAnswerProgress = (ProgressBar) rootView.findViewById(id);
      if (centerLeftAnswerProgress == null) {
        break missingId;
      }

      id = R.id.progress_center_right_everyday_withdraw;
      ProgressBar centerRightEverydayProgress = (ProgressBar) rootView.findViewById(id);
      if (centerRightEverydayProgress == null) {
        break missingId;
      }

      id = R.id.progress_center_right_ingots_withdraw;
      ProgressBar centerRightIngotsProgress = (ProgressBar) rootView.findViewById(id);
      if (centerRightIngotsProgress == null) {
        break missingId;
      }

      id = R.id.reward_cash_view;
      ShapeConstraintLayout rewardCashLayout = (ShapeConstraintLayout) rootView.findViewById(id);
      if (rewardCashLayout == null) {
        break missingId;
      }

      id = R.id.rlt_center_left_answer_withdraw;
      RelativeLayout centerLeftAnswerWithdrawLayout = (RelativeLayout) rootView.findViewById(id);
      if (centerLeftAnswerWithdrawLayout == null) {
        break missingId;
      }

      id = R.id.rlt_center_right_continuous;
      ConstraintLayout continuousLayout = (ConstraintLayout) rootView.findViewById(id);
      if (continuousLayout == null) {
        break missingId;
      }

      id = R.id.rlt_center_right_everyday_withdraw;
      RelativeLayout centerRightEverydayLayout = (RelativeLayout) rootView.findViewById(id);
      if (centerRightEverydayLayout == null) {
        break missingId;
      }

      id = R.id.rlt_center_right_ingots_withdraw;
      RelativeLayout centerRightIngotsLayout = (RelativeLayout) rootView.findViewById(id);
      if (centerRightIngotsLayout == null) {
        break missingId;
      }

      id = R.id.rlt_ingots_animation_parent_view;
      RelativeLayout ingotsAnimationParent = (RelativeLayout) rootView.findViewById(id);
      if (ingotsAnimationParent == null) {
        break missingId;
      }

      id = R.id.rlt_red_packed_animation_parent_view;
      RelativeLayout redPackedAnimationParent = (RelativeLayout) rootView.findViewById(id);
      if (redPackedAnimationParent == null) {
        break missingId;
      }

      id = R.id.shape_llt_double_award_head;
      ShapeLinearLayout doubleAwardHeadLayout = (ShapeLinearLayout) rootView.findViewById(id);
      if (doubleAwardHeadLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      VSwipeRefreshLayout swipeRefreshLayout = (VSwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_center_left_answer_withdraw;
      TextView centerLeftAnswerText = (TextView) rootView.findViewById(id);
      if (centerLeftAnswerText == null) {
        break missingId;
      }

      id = R.id.tv_center_left_answer_withdraw_bubble;
      TextView centerLeftAnswerBubbleText = (TextView) rootView.findViewById(id);
      if (centerLeftAnswerBubbleText == null) {
        break missingId;
      }

      id = R.id.tv_center_right_everyday_withdraw;
      TextView centerRightEverydayText = (TextView) rootView.findViewById(id);
      if (centerRightEverydayText == null) {
        break missingId;
      }

      id = R.id.tv_center_right_ingots_withdraw_number;
      ShapeTextView centerRightIngotsNumber = (ShapeTextView) rootView.findViewById(id);
      if (centerRightIngotsNumber == null) {
        break missingId;
      }

      id = R.id.tv_center_right_ingots_withdraw_title;
      ImageView centerRightIngotsTitleImage = (ImageView) rootView.findViewById(id);
      if (centerRightIngotsTitleImage == null) {
        break missingId;
      }

      id = R.id.tv_continuous_bg;
      ImageView continuousBgImage = (ImageView) rootView.findViewById(id);
      if (continuousBgImage == null) {
        break missingId;
      }

      id = R.id.tv_continuous_income;
      ShapeTextView continuousIncomeText = (ShapeTextView) rootView.findViewById(id);
      if (continuousIncomeText == null) {
        break missingId;
      }

      id = R.id.tv_current_cash_gain;
      TextView currentCashGainText = (TextView) rootView.findViewById(id);
      if (currentCashGainText == null) {
        break missingId;
      }

      id = R.id.tv_double_award_copy;
      ShapeTextView doubleAwardCopyText = (ShapeTextView) rootView.findViewById(id);
      if (doubleAwardCopyText == null) {
        break missingId;
      }

      id = R.id.tv_double_award_count_down;
      TextView doubleAwardCountDownText = (TextView) rootView.findViewById(id);
      if (doubleAwardCountDownText == null) {
        break missingId;
      }

      id = R.id.tv_ingots_add_animation;
      ShapeTextView ingotsAddAnimationText = (ShapeTextView) rootView.findViewById(id);
      if (ingotsAddAnimationText == null) {
        break missingId;
      }

      id = R.id.tv_shape;
      ShapeTextView shapeText = (ShapeTextView) rootView.findViewById(id);
      if (shapeText == null) {
        break missingId;
      }

      id = R.id.tv_top_hint;
      ShapeTextView topHintText = (ShapeTextView) rootView.findViewById(id);
      if (topHintText == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_left;
      ShapeTextView withdrawLeftText = (ShapeTextView) rootView.findViewById(id);
      if (withdrawLeftText == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_right;
      ShapeTextView withdrawRightText = (ShapeTextView) rootView.findViewById(id);
      if (withdrawRightText == null) {
        break missingId;
      }

      id = R.id.video_answer_recyclerview;
      SwipeRecyclerView answerRecyclerView = (SwipeRecyclerView) rootView.findViewById(id);
      if (answerRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_barrage;
      BarrageView barrageView = (BarrageView) rootView.findViewById(id);
      if (barrageView == null) {
        break missingId;
      }

      // No cast here, so a view of any type with id view_vertical passes; only its presence is
      // checked.
      id = R.id.view_vertical;
      View verticalView = rootView.findViewById(id);
      if (verticalView == null) {
        break missingId;
      }

      // rootView is cast only now, after all lookups succeed, so a wrong root type shows up as a
      // ClassCastException rather than the missing-view message.
      return new FragmentVideoBinding((ConstraintLayout) rootView, continuousNumParent,
          continuousNumView, doubleAwardLayout, withdrawLeftLayout, barrageButton,
          centerLeftAnswerWithdrawImage, centerLeftAnswerWithdrawTitleImage, centerLocationImage,
          centerRedPackedImage, centerRightEverydayWithdrawImage,
          centerRightEverydayWithdrawTitleImage, centerRightIngotsWithdrawImage,
          doubleAwardTitleImage, ingotsLocationImage, withdrawLeftImage, topHintLayout,
          centerLeftAnswerProgress, centerRightEverydayProgress, centerRightIngotsProgress,
          rewardCashLayout, centerLeftAnswerWithdrawLayout, continuousLayout,
          centerRightEverydayLayout, centerRightIngotsLayout, ingotsAnimationParent,
          redPackedAnimationParent, doubleAwardHeadLayout, swipeRefreshLayout,
          centerLeftAnswerText, centerLeftAnswerBubbleText, centerRightEverydayText,
          centerRightIngotsNumber, centerRightIngotsTitleImage, continuousBgImage,
          continuousIncomeText, currentCashGainText, doubleAwardCopyText,
          doubleAwardCountDownText, ingotsAddAnimationText, shapeText, topHintText,
          withdrawLeftText, withdrawRightText, answerRecyclerView, barrageView, verticalView);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so the
    // failure points at the layout entry instead of at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
