/*
 * Binds the views of R.layout.fragment_toutiao_video to typed fields so callers reach them without
 * their own findViewById calls. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up 51 views by ID in a fixed order and hands all of them to the private
 * constructor. The constructor keeps only 31 of them as public final fields, plus the root that
 * getRoot returns. If any lookup fails, bind throws a NullPointerException that names the first
 * missing ID, so an instance exists only when every one of the 51 views was found.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.peltenia.video.ui.widget.BarrageView;
import com.peltenia.video.ui.widget.StrokeTextView;

/**
 * Holds references only and adds no listeners or state of its own, so all behaviour of the views
 * stays with the code that reads these fields.
 */
public final class FragmentToutiaoVideoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot exposes it, and it is the view to
   * return from a fragment's onCreateView or to attach to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is assigned exactly once in the constructor from a successful lookup
   * in bind, so none is null on a constructed binding; they are final, so rebinding means calling
   * bind again.
   */
  @NonNull
  public final LinearLayout continuousNumParent;

  @NonNull
  public final ConstraintLayout cslCenterRightDoubleAward;

  @NonNull
  public final ShapeConstraintLayout cslWithdrawLeft;

  @NonNull
  public final ShapeConstraintLayout cslWithdrawWelfare;

  /**
   * Typed as CheckBox despite its name, so callers get checked state and OnCheckedChangeListener
   * from it rather than only an image.
   */
  @NonNull
  public final CheckBox imgBarrageButton;

  @NonNull
  public final ImageView imgCenterLeftAnswerWithdraw;

  @NonNull
  public final ImageView imgCenterLocation;

  @NonNull
  public final ImageView imgCenterRightEverydayWithdraw;

  @NonNull
  public final ImageView imgWithdrawLeft;

  /**
   * Left in whatever state the layout declares; progress and max are set only by callers.
   */
  @NonNull
  public final ProgressBar progressCenterLeftAnswerWithdraw;

  @NonNull
  public final ProgressBar progressCenterRightEverydayWithdraw;

  @NonNull
  public final ShapeConstraintLayout rewardCashView;

  @NonNull
  public final RelativeLayout rltCenterLeftAnswerWithdraw;

  /**
   * Typed as ConstraintLayout while the other rlt fields are RelativeLayout, so code that builds
   * layout params for its children must use ConstraintLayout.LayoutParams.
   */
  @NonNull
  public final ConstraintLayout rltCenterRightContinuous;

  @NonNull
  public final RelativeLayout rltCenterRightEverydayWithdraw;

  @NonNull
  public final RelativeLayout rltCenterRightIngotsWithdraw;

  @NonNull
  public final RelativeLayout rltRedPackedAnimationParentView;

  @NonNull
  public final ShapeTextView stvHint;

  @NonNull
  public final TextView tvCenterLeftAnswerWithdraw;

  @NonNull
  public final TextView tvCenterLeftAnswerWithdrawBubble;

  @NonNull
  public final TextView tvCenterRightEverydayWithdraw;

  @NonNull
  public final ShapeTextView tvCenterRightIngotsWithdrawNumber;

  /**
   * Typed as ImageView despite its tv prefix, so it has no setText; callers set a drawable or
   * resource on it.
   */
  @NonNull
  public final ImageView tvContinuousBg;

  @NonNull
  public final ShapeTextView tvContinuousIncome;

  /**
   * A StrokeTextView from this app's widget package; only its type is known here, so consult that
   * class before relying on anything beyond TextView behaviour.
   */
  @NonNull
  public final StrokeTextView tvCountDown;

  @NonNull
  public final TextView tvCurrentCashGain;

  @NonNull
  public final ShapeTextView tvShape;

  @NonNull
  public final ShapeTextView tvWithdrawLeft;

  @NonNull
  public final ShapeTextView tvWithdrawRight;

  @NonNull
  public final ShapeTextView tvWithdrawWelfareBg;

  /**
   * A BarrageView from this app's widget package, found under R.id.view_barrage like the others.
   */
  @NonNull
  public final BarrageView viewBarrage;

  /**
   * Takes every view bind found, in the same order as bind's lookups, but stores only the 31
   * public ones plus the root. Parameters such as continuousNumView, flContainer and viewVertical
   * are dropped after the call, yet bind still requires them to exist. To expose one of them, add
   * a field and assign it here; bind already passes it in. The constructor is private, so bind is
   * the only way to create an instance and every argument has been null-checked first.
   */
  private FragmentToutiaoVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout continuousNumParent, @NonNull RelativeLayout continuousNumView,
      @NonNull ConstraintLayout cslCenterRightDoubleAward,
      @NonNull ShapeConstraintLayout cslWithdrawLeft,
      @NonNull ShapeConstraintLayout cslWithdrawWelfare, @NonNull FrameLayout flContainer,
      @NonNull CheckBox imgBarrageButton, @NonNull ImageView imgCenterLeftAnswerWithdraw,
      @NonNull ImageView imgCenterLeftAnswerWithdrawTitle, @NonNull ImageView imgCenterLocation,
      @NonNull ImageView imgCenterRedPacked, @NonNull ImageView imgCenterRightEverydayWithdraw,
      @NonNull ImageView imgCenterRightEverydayWithdrawTitle,
      @NonNull ImageView imgCenterRightIngotsWithdraw, @NonNull ImageView imgDoubleAwardTitle,
      @NonNull ImageView imgIngotsLocation, @NonNull ImageView imgWithdrawLeft,
      @NonNull ImageView imgWithdrawWelfare, @NonNull LinearLayout llTopHint,
      @NonNull ProgressBar progressCenterLeftAnswerWithdraw,
      @NonNull ProgressBar progressCenterRightEverydayWithdraw,
      @NonNull ProgressBar progressCenterRightIngotsWithdraw,
      @NonNull ShapeConstraintLayout rewardCashView,
      @NonNull RelativeLayout rltCenterLeftAnswerWithdraw,
      @NonNull ConstraintLayout rltCenterRightContinuous,
      @NonNull RelativeLayout rltCenterRightEverydayWithdraw,
      @NonNull RelativeLayout rltCenterRightIngotsWithdraw,
      @NonNull RelativeLayout rltIngotsAnimationParentView,
      @NonNull RelativeLayout rltRedPackedAnimationParentView,
      @NonNull ShapeLinearLayout shapeLltDoubleAwardHead, @NonNull ShapeTextView stvHint,
      @NonNull TextView tvCenterLeftAnswerWithdraw, @NonNull TextView tvCenterLeftAnswerWithdrawBubble,
      @NonNull TextView tvCenterRightEverydayWithdraw,
      @NonNull ShapeTextView tvCenterRightIngotsWithdrawNumber,
      @NonNull ImageView tvCenterRightIngotsWithdrawTitle, @NonNull ImageView tvContinuousBg,
      @NonNull ShapeTextView tvContinuousIncome, @NonNull StrokeTextView tvCountDown,
      @NonNull TextView tvCurrentCashGain, @NonNull ShapeTextView tvDoubleAwardCopy,
      @NonNull TextView tvDoubleAwardCountDown, @NonNull ShapeTextView tvIngotsAddAnimation,
      @NonNull ShapeTextView tvShape, @NonNull ShapeTextView tvTopHint,
      @NonNull ShapeTextView tvWithdrawLeft, @NonNull ShapeTextView tvWithdrawRight,
      @NonNull ShapeTextView tvWithdrawWelfare, @NonNull ShapeTextView tvWithdrawWelfareBg,
      @NonNull BarrageView viewBarrage, @NonNull View viewVertical) {
    // Plain field assignments with no copying or wrapping; each field is the same object that
    // lives in the inflated tree, so changes made through it show on screen.
    this.rootView = rootView;
    this.continuousNumParent = continuousNumParent;
    this.cslCenterRightDoubleAward = cslCenterRightDoubleAward;
    this.cslWithdrawLeft = cslWithdrawLeft;
    this.cslWithdrawWelfare = cslWithdrawWelfare;
    this.imgBarrageButton = imgBarrageButton;
    this.imgCenterLeftAnswerWithdraw = imgCenterLeftAnswerWithdraw;
    this.imgCenterLocation = imgCenterLocation;
    this.imgCenterRightEverydayWithdraw = imgCenterRightEverydayWithdraw;
    this.imgWithdrawLeft = imgWithdrawLeft;
    this.progressCenterLeftAnswerWithdraw = progressCenterLeftAnswerWithdraw;
    this.progressCenterRightEverydayWithdraw = progressCenterRightEverydayWithdraw;
    this.rewardCashView = rewardCashView;
    this.rltCenterLeftAnswerWithdraw = rltCenterLeftAnswerWithdraw;
    this.rltCenterRightContinuous = rltCenterRightContinuous;
    this.rltCenterRightEverydayWithdraw = rltCenterRightEverydayWithdraw;
    this.rltCenterRightIngotsWithdraw = rltCenterRightIngotsWithdraw;
    this.rltRedPackedAnimationParentView = rltRedPackedAnimationParentView;
    this.stvHint = stvHint;
    this.tvCenterLeftAnswerWithdraw = tvCenterLeftAnswerWithdraw;
    this.tvCenterLeftAnswerWithdrawBubble = tvCenterLeftAnswerWithdrawBubble;
    this.tvCenterRightEverydayWithdraw = tvCenterRightEverydayWithdraw;
    this.tvCenterRightIngotsWithdrawNumber = tvCenterRightIngotsWithdrawNumber;
    this.tvContinuousBg = tvContinuousBg;
    this.tvContinuousIncome = tvContinuousIncome;
    this.tvCountDown = tvCountDown;
    this.tvCurrentCashGain = tvCurrentCashGain;
    this.tvShape = tvShape;
    this.tvWithdrawLeft = tvWithdrawLeft;
    this.tvWithdrawRight = tvWithdrawRight;
    this.tvWithdrawWelfareBg = tvWithdrawWelfareBg;
    this.viewBarrage = viewBarrage;
  }

  /**
   * Returns the same ConstraintLayout on every call; it satisfies ViewBinding, whose callers
   * expect the top view of the bound tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no LayoutParams from a container; those are resolved later,
   * when some code adds the root to a parent.
   */
  @NonNull
  public static FragmentToutiaoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When it is false, parent may be null.
   */
  @NonNull
  public static FragmentToutiaoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to LayoutInflater still lets a non-null parent supply LayoutParams for the
    // root, while attaching is left to the next step. This keeps bind's input the layout root
    // itself and not the parent that LayoutInflater would return if it attached the view itself.
    View root = inflater.inflate(R.layout.fragment_toutiao_video, parent, false);
    if (attachToParent) {
      // Adds the root after inflation with the LayoutParams worked out during inflate; the view is
      // then attached before bind runs, which does not change any lookup result.
      parent.addView(root);
    }
    // All view resolution and null checking happen in bind, so inflate gives the same guarantees
    // as binding an already inflated tree.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the layout's IDs, but the final constructor call casts
   * rootView to ConstraintLayout. A root of another type therefore throws ClassCastException even
   * when every ID is found.
   */
  @NonNull
  public static FragmentToutiaoVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each break missingId jumps past this labeled block to the error path with id still holding
    // the last ID tried. Only the final return statement leaves the block normally.
    missingId: {
      // findViewById checks rootView itself and then its descendants, and returns the first match.
      // An ID used twice in the layout therefore binds the first view found, not necessarily the
      // one intended.
      id = R.id.continuous_num_parent;
      LinearLayout continuousNumParent = rootView.findViewById(id);
      if (continuousNumParent == null) {
        break missingId;
      }

      // Looked up and null-checked only to be passed to the constructor, which does not store it;
      // the layout still must contain this view.
      id = R.id.continuous_num_view;
      RelativeLayout continuousNumView = rootView.findViewById(id);
      if (continuousNumView == null) {
        break missingId;
      }

      id = R.id.csl_center_right_double_award;
      ConstraintLayout cslCenterRightDoubleAward = rootView.findViewById(id);
      if (cslCenterRightDoubleAward == null) {
        break missingId;
      }

      id = R.id.csl_withdraw_left;
      ShapeConstraintLayout cslWithdrawLeft = rootView.findViewById(id);
      if (cslWithdrawLeft == null) {
        break missingId;
      }

      id = R.id.csl_withdraw_welfare;
      ShapeConstraintLayout cslWithdrawWelfare = rootView.findViewById(id);
      if (cslWithdrawWelfare == null) {
        break missingId;
      }

      // Another lookup that is not kept as a field; removing the view from the layout still breaks
      // bind until this check and the constructor parameter are removed together.
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.img_barrage_button;
      // findViewById's generic return is assigned straight to CheckBox, so a view of another class
      // under this ID throws ClassCastException here and not the missing-view exception.
      CheckBox imgBarrageButton = rootView.findViewById(id);
      if (imgBarrageButton == null) {
        break missingId;
      }

      id = R.id.img_center_left_answer_withdraw;
      ImageView imgCenterLeftAnswerWithdraw = rootView.findViewById(id);
      if (imgCenterLeftAnswerWithdraw == null) {
        break missingId;
      }

      id = R.id.img_center_left_answer_withdraw_title;
      ImageView imgCenterLeftAnswerWithdrawTitle = rootView.findViewById(id);
      if (imgCenterLeftAnswerWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.img_center_location;
      ImageView imgCenterLocation = rootView.findViewById(id);
      if (imgCenterLocation == null) {
        break missingId;
      }

      id = R.id.img_center_red_packed;
      ImageView imgCenterRedPacked = rootView.findViewById(id);
      if (imgCenterRedPacked == null) {
        break missingId;
      }

      id = R.id.img_center_right_everyday_withdraw;
      ImageView imgCenterRightEverydayWithdraw = rootView.findViewById(id);
      if (imgCenterRightEverydayWithdraw == null) {
        break missingId;
      }

      id = R.id.img_center_right_everyday_withdraw_title;
      ImageView imgCenterRightEverydayWithdrawTitle = rootView.findViewById(id);
      if (imgCenterRightEverydayWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.img_center_right_ingots_withdraw;
      ImageView imgCenterRightIngotsWithdraw = rootView.findViewById(id);
      if (imgCenterRightIngotsWithdraw == null) {
        break missingId;
      }

      id = R.id.img_double_award_title;
      ImageView imgDoubleAwardTitle = rootView.findViewById(id);
      if (imgDoubleAwardTitle == null) {
        break missingId;
      }

      id = R.id.img_ingots_location;
      ImageView imgIngotsLocation = rootView.findViewById(id);
      if (imgIngotsLocation == null) {
        break missingId;
      }

      id = R.id.img_withdraw_left;
      ImageView imgWithdrawLeft = rootView.findViewById(id);
      if (imgWithdrawLeft == null) {
        break missingId;
      }

      id = R.id.img_withdraw_welfare;
      ImageView imgWithdrawWelfare = rootView.findViewById(id);
      if (imgWithdrawWelfare == null) {
        break missingId;
      }

      // Looked up and checked but not stored, like the other unstored lookups such as
      // ll_top_hint's neighbours img_withdraw_welfare and img_ingots_location.
      id = R.id.ll_top_hint;
      LinearLayout llTopHint = rootView.findViewById(id);
      if (llTopHint == null) {
        break missingId;
      }

      id = R.id.progress_center_left_answer_withdraw;
      ProgressBar progressCenterLeftAnswerWithdraw = rootView.findViewById(id);
      if (progressCenterLeftAnswerWithdraw == null) {
        break missingId;
      }

      id = R.id.progress_center_right_everyday_withdraw;
      ProgressBar progressCenterRightEverydayWithdraw = rootView.findViewById(id);
      if (progressCenterRightEverydayWithdraw == null) {
        break missingId;
      }

      id = R.id.progress_center_right_ingots_withdraw;
      ProgressBar progressCenterRightIngotsWithdraw = rootView.findViewById(id);
      if (progressCenterRightIngotsWithdraw == null) {
        break missingId;
      }

      id = R.id.reward_cash_view;
      ShapeConstraintLayout rewardCashView = rootView.findViewById(id);
      if (rewardCashView == null) {
        break missingId;
      }

      id = R.id.rlt_center_left_answer_withdraw;
      RelativeLayout rltCenterLeftAnswerWithdraw = rootView.findViewById(id);
      if (rltCenterLeftAnswerWithdraw == null) {
        break missingId;
      }

      id = R.id.rlt_center_right_continuous;
      ConstraintLayout rltCenterRightContinuous = rootView.findViewById(id);
      if (rltCenterRightContinuous == null) {
        break missingId;
      }

      id = R.id.rlt_center_right_everyday_withdraw;
      RelativeLayout rltCenterRightEverydayWithdraw = rootView.findViewById(id);
      if (rltCenterRightEverydayWithdraw == null) {
        break missingId;
      }

      id = R.id.rlt_center_right_ingots_withdraw;
      RelativeLayout rltCenterRightIngotsWithdraw = rootView.findViewById(id);
      if (rltCenterRightIngotsWithdraw == null) {
        break missingId;
      }

      id = R.id.rlt_ingots_animation_parent_view;
      RelativeLayout rltIngotsAnimationParentView = rootView.findViewById(id);
      if (rltIngotsAnimationParentView == null) {
        break missingId;
      }

      id = R.id.rlt_red_packed_animation_parent_view;
      RelativeLayout rltRedPackedAnimationParentView = rootView.findViewById(id);
      if (rltRedPackedAnimationParentView == null) {
        break missingId;
      }

      id = R.id.shape_llt_double_award_head;
      ShapeLinearLayout shapeLltDoubleAwardHead = rootView.findViewById(id);
      if (shapeLltDoubleAwardHead == null) {
        break missingId;
      }

      id = R.id.stv_hint;
      ShapeTextView stvHint = rootView.findViewById(id);
      if (stvHint == null) {
        break missingId;
      }

      id = R.id.tv_center_left_answer_withdraw;
      TextView tvCenterLeftAnswerWithdraw = rootView.findViewById(id);
      if (tvCenterLeftAnswerWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_center_left_answer_withdraw_bubble;
      TextView tvCenterLeftAnswerWithdrawBubble = rootView.findViewById(id);
      if (tvCenterLeftAnswerWithdrawBubble == null) {
        break missingId;
      }

      id = R.id.tv_center_right_everyday_withdraw;
      TextView tvCenterRightEverydayWithdraw = rootView.findViewById(id);
      if (tvCenterRightEverydayWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_center_right_ingots_withdraw_number;
      ShapeTextView tvCenterRightIngotsWithdrawNumber = rootView.findViewById(id);
      if (tvCenterRightIngotsWithdrawNumber == null) {
        break missingId;
      }

      id = R.id.tv_center_right_ingots_withdraw_title;
      // The variable is ImageView in spite of its tv prefix, matching the parameter type in the
      // constructor; the view under this ID must be an ImageView or a subclass.
      ImageView tvCenterRightIngotsWithdrawTitle = rootView.findViewById(id);
      if (tvCenterRightIngotsWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.tv_continuous_bg;
      ImageView tvContinuousBg = rootView.findViewById(id);
      if (tvContinuousBg == null) {
        break missingId;
      }

      id = R.id.tv_continuous_income;
      ShapeTextView tvContinuousIncome = rootView.findViewById(id);
      if (tvContinuousIncome == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      StrokeTextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_current_cash_gain;
      TextView tvCurrentCashGain = rootView.findViewById(id);
      if (tvCurrentCashGain == null) {
        break missingId;
      }

      id = R.id.tv_double_award_copy;
      ShapeTextView tvDoubleAwardCopy = rootView.findViewById(id);
      if (tvDoubleAwardCopy == null) {
        break missingId;
      }

      id = R.id.tv_double_award_count_down;
      TextView tvDoubleAwardCountDown = rootView.findViewById(id);
      if (tvDoubleAwardCountDown == null) {
        break missingId;
      }

      id = R.id.tv_ingots_add_animation;
      ShapeTextView tvIngotsAddAnimation = rootView.findViewById(id);
      if (tvIngotsAddAnimation == null) {
        break missingId;
      }

      id = R.id.tv_shape;
      ShapeTextView tvShape = rootView.findViewById(id);
      if (tvShape == null) {
        break missingId;
      }

      id = R.id.tv_top_hint;
      ShapeTextView tvTopHint = rootView.findViewById(id);
      if (tvTopHint == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_left;
      ShapeTextView tvWithdrawLeft = rootView.findViewById(id);
      if (tvWithdrawLeft == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_right;
      ShapeTextView tvWithdrawRight = rootView.findViewById(id);
      if (tvWithdrawRight == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_welfare;
      ShapeTextView tvWithdrawWelfare = rootView.findViewById(id);
      if (tvWithdrawWelfare == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_welfare_bg;
      ShapeTextView tvWithdrawWelfareBg = rootView.findViewById(id);
      if (tvWithdrawWelfareBg == null) {
        break missingId;
      }

      id = R.id.view_barrage;
      BarrageView viewBarrage = rootView.findViewById(id);
      if (viewBarrage == null) {
        break missingId;
      }

      // The last lookup in the chain. A new view goes in as another id assignment, lookup and
      // break, plus a matching constructor argument in the same position.
      id = R.id.view_vertical;
      View viewVertical = rootView.findViewById(id);
      if (viewVertical == null) {
        break missingId;
      }

      // Reached only when all 51 lookups returned non-null. Argument order must match the
      // constructor's parameter order exactly, since many neighbouring parameters share a type and
      // a swap would still compile.
      return new FragmentToutiaoVideoBinding((ConstraintLayout) rootView, continuousNumParent,
          continuousNumView, cslCenterRightDoubleAward, cslWithdrawLeft, cslWithdrawWelfare,
          flContainer, imgBarrageButton, imgCenterLeftAnswerWithdraw,
          imgCenterLeftAnswerWithdrawTitle, imgCenterLocation, imgCenterRedPacked,
          imgCenterRightEverydayWithdraw, imgCenterRightEverydayWithdrawTitle,
          imgCenterRightIngotsWithdraw, imgDoubleAwardTitle, imgIngotsLocation, imgWithdrawLeft,
          imgWithdrawWelfare, llTopHint, progressCenterLeftAnswerWithdraw,
          progressCenterRightEverydayWithdraw, progressCenterRightIngotsWithdraw, rewardCashView,
          rltCenterLeftAnswerWithdraw, rltCenterRightContinuous, rltCenterRightEverydayWithdraw,
          rltCenterRightIngotsWithdraw, rltIngotsAnimationParentView,
          rltRedPackedAnimationParentView, shapeLltDoubleAwardHead, stvHint,
          tvCenterLeftAnswerWithdraw, tvCenterLeftAnswerWithdrawBubble,
          tvCenterRightEverydayWithdraw, tvCenterRightIngotsWithdrawNumber,
          tvCenterRightIngotsWithdrawTitle, tvContinuousBg, tvContinuousIncome, tvCountDown,
          tvCurrentCashGain, tvDoubleAwardCopy, tvDoubleAwardCountDown, tvIngotsAddAnimation,
          tvShape, tvTopHint, tvWithdrawLeft, tvWithdrawRight, tvWithdrawWelfare, tvWithdrawWelfareBg,
          viewBarrage, viewVertical);
    }
    // Turns the integer ID into its full resource name in package:type/entry form. For example, if
    // the first three lookups succeed and csl_withdraw_left is absent, id holds
    // R.id.csl_withdraw_left, and the name ends in id/csl_withdraw_left.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the chain stops at the first null. With two
    // views absent, fixing the reported one makes the next bind report the other.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
