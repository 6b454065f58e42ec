/*
 * Wraps the inflated fragment_home layout and exposes only its root ConstraintLayout. inflate
 * builds the view tree from the layout and passes the new root to bind. bind walks a fixed list of
 * child ids with findViewById and either returns a binding or throws, naming the first id it could
 * not find. The nested include_list view is handed to IncludeListBinding.bind during the same
 * walk. The only state kept is the root, set once and never changed.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * Use the {@link FragmentHomeBinding#inflate} factory
 * methods instead.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Set once in the constructor and returned unchanged by getRoot, so every call gives the same
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  // Only the root view is kept; the child views are looked up to check they exist.
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox imgBarrageButton, @NonNull ImageView imgCenterLocation,
      @NonNull ImageView imgCenterRedPacked, @NonNull ImageView imgWithdrawLeft,
      @NonNull IncludeListBinding includeList, @NonNull ShapeConstraintLayout rewardCashView,
      @NonNull RelativeLayout rltRedPackedAnimationParentView, @NonNull ShapeTextView tvAnswerMark,
      @NonNull TextView tvCurrentCashGain, @NonNull ShapeTextView tvWithdrawLeft,
      @NonNull ShapeTextView tvWithdrawRight) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root is attached to nothing and its layout parameters are
   * not resolved against a container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can be given layout parameters for it, but the inflater is
    // always told not to attach; attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must be non-null whenever attachToParent is true; bind then runs on the root either
    // way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A labelled block: a failed lookup breaks out with id still holding the id just tried, which
    // skips the return, so the code after the block knows which view was absent.
    missingId: {
      id = R.id.img_barrage_button;
      CheckBox imgBarrageButton = rootView.findViewById(id);
      if (imgBarrageButton == null) {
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

      id = R.id.img_withdraw_left;
      ImageView imgWithdrawLeft = rootView.findViewById(id);
      if (imgWithdrawLeft == null) {
        break missingId;
      }

      id = R.id.include_list;
      // The include is looked up as a plain View and then given to IncludeListBinding.bind;
      // finding it here only proves the include's root exists.
      View includeList = rootView.findViewById(id);
      if (includeList == null) {
        break missingId;
      }
      IncludeListBinding binding_includeList = IncludeListBinding.bind(includeList);

      id = R.id.reward_cash_view;
      ShapeConstraintLayout rewardCashView = rootView.findViewById(id);
      if (rewardCashView == null) {
        break missingId;
      }

      id = R.id.rlt_red_packed_animation_parent_view;
      RelativeLayout rltRedPackedAnimationParentView = rootView.findViewById(id);
      if (rltRedPackedAnimationParentView == null) {
        break missingId;
      }

      id = R.id.tv_answer_mark;
      ShapeTextView tvAnswerMark = rootView.findViewById(id);
      if (tvAnswerMark == null) {
        break missingId;
      }

      id = R.id.tv_current_cash_gain;
      TextView tvCurrentCashGain = rootView.findViewById(id);
      if (tvCurrentCashGain == null) {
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

      // The cast requires the root to be a ConstraintLayout; any other root fails with a
      // ClassCastException after all lookups have passed.
      return new FragmentHomeBinding((ConstraintLayout) rootView, imgBarrageButton,
          imgCenterLocation, imgCenterRedPacked, imgWithdrawLeft, binding_includeList,
          rewardCashView, rltRedPackedAnimationParentView, tvAnswerMark, tvCurrentCashGain,
          tvWithdrawLeft, tvWithdrawRight);
    }
    // Example: if img_center_location is absent, id still holds R.id.img_center_location when the
    // block is left, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
