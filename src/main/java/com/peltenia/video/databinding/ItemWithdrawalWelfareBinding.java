/*
 * Inflates or binds the withdrawal welfare item layout. Under a ShapeConstraintLayout root, it
 * requires an icon, a progress bar, a confirm view and three text views. Both inflate overloads
 * end in bind, which looks up each ID in order and either wraps the root or throws a
 * NullPointerException naming the first missing ID.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.yanzhenjie.recyclerview.x.R;

public final class ItemWithdrawalWelfareBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  private ItemWithdrawalWelfareBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ProgressBar progressCurrentNumber,
      @NonNull ShapeConstraintLayout root, @NonNull ShapeTextView stvConfirm,
      @NonNull TextView tvAmount, @NonNull TextView tvContent,
      @NonNull TextView tvCurrentNumber) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawalWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawalWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is referenced through the fully qualified R class. The parent is passed only so
    // the inflater can build LayoutParams, and attaching is done below only when requested.
    View root = inflater.inflate(android.cectsan.kxcgm.R.layout.item_withdrawal_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawalWelfareBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break out of this labelled block carries the ID of the
    // view that was not found to the code after the block.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = android.cectsan.kxcgm.R.id.progress_current_number;
      ProgressBar progressCurrentNumber = rootView.findViewById(id);
      if (progressCurrentNumber == null) {
        break missingId;
      }

      // The root is reused as the root entry rather than looked up. It must be a
      // ShapeConstraintLayout or the cast throws.
      ShapeConstraintLayout root = (ShapeConstraintLayout) rootView;

      id = android.cectsan.kxcgm.R.id.stv_confirm;
      ShapeTextView stvConfirm = rootView.findViewById(id);
      if (stvConfirm == null) {
        break missingId;
      }

      id = android.cectsan.kxcgm.R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = android.cectsan.kxcgm.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = android.cectsan.kxcgm.R.id.tv_current_number;
      TextView tvCurrentNumber = rootView.findViewById(id);
      if (tvCurrentNumber == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeed.
      return new ItemWithdrawalWelfareBinding((ShapeConstraintLayout) rootView, ivIcon,
          progressCurrentNumber, root, stvConfirm, tvAmount, tvContent, tvCurrentNumber);
    }
    // This runs only after a break. The integer ID is resolved to its resource name so the
    // exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
