/*
 * Binds the fragment_withdraw_record layout, giving callers its back image, record list and
 * refresh container as typed fields. Instances come from inflate, which builds the tree and calls
 * bind, or from bind called on an existing root. bind checks four required ids in order and throws
 * a NullPointerException naming the first one that is absent.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.peltenia.video.ui.widget.VSwipeRefreshLayout;

public final class FragmentWithdrawRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final SwipeRecyclerView recordRecyclerView;

  @NonNull
  public final VSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; bind passes views already checked for null, in this parameter order.
   */
  private FragmentWithdrawRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage, @NonNull SwipeRecyclerView recordRecyclerView,
      @NonNull VSwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvHeadBg) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.recordRecyclerView = recordRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; the parent only shapes the
    // layout params.
    View root = inflater.inflate(R.layout.fragment_withdraw_record, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.record_recyclerview;
      SwipeRecyclerView recordRecyclerView = (SwipeRecyclerView) rootView.findViewById(id);
      if (recordRecyclerView == null) {
        break missingId;
      }

      // swipeRefresh is also used by FragmentVideoBinding; findViewById here searches only this
      // root's subtree.
      id = R.id.swipeRefresh;
      VSwipeRefreshLayout swipeRefreshLayout = (VSwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // tv_head_bg is required as well: without it bind throws even when the other three views
      // were found.
      id = R.id.tv_head_bg;
      TextView tvHeadBg = (TextView) rootView.findViewById(id);
      if (tvHeadBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentWithdrawRecordBinding((ConstraintLayout) rootView, backImage,
          recordRecyclerView, swipeRefreshLayout, tvHeadBg);
    }
    // id still holds the failing lookup, for example R.id.tv_head_bg if only that view is absent,
    // so its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
