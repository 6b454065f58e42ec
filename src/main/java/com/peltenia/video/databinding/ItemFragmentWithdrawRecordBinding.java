/*
 * Binds the withdraw-record row layout. It inflates the layout, or takes a view that is already
 * inflated, then looks up seven required children by ID before wrapping the root. Every path goes
 * through bind, which returns the binding only when all lookups succeed and otherwise throws,
 * naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;

public final class ItemFragmentWithdrawRecordBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  private ItemFragmentWithdrawRecordBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivWithdrawStatus, @NonNull ShapeConstraintLayout root,
      @NonNull TextView tvAmount, @NonNull TextView tvCurrentNumber, @NonNull TextView tvError,
      @NonNull TextView tvWithdrawDate, @NonNull TextView tvWithdrawType, @NonNull View viewLine) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to size the root's LayoutParams. Attaching is always
    // deferred, so the returned view is the row root itself and not the parent.
    View root = inflater.inflate(R.layout.item_fragment_withdraw_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentWithdrawRecordBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a shared exit. Any failed lookup breaks out with id still set to
    // the view just searched for, which the code after the block reports.
    missingId: {
      id = R.id.iv_withdraw_status;
      ImageView ivWithdrawStatus = rootView.findViewById(id);
      if (ivWithdrawStatus == null) {
        break missingId;
      }

      // The root is reused as the root entry instead of being looked up. It must be a
      // ShapeConstraintLayout, or this cast throws.
      ShapeConstraintLayout root = (ShapeConstraintLayout) rootView;

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_current_number;
      TextView tvCurrentNumber = rootView.findViewById(id);
      if (tvCurrentNumber == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_date;
      TextView tvWithdrawDate = rootView.findViewById(id);
      if (tvWithdrawDate == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_type;
      TextView tvWithdrawType = rootView.findViewById(id);
      if (tvWithdrawType == null) {
        break missingId;
      }

      // viewLine is typed as a plain View, so any widget with this ID satisfies the check.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemFragmentWithdrawRecordBinding((ShapeConstraintLayout) rootView,
          ivWithdrawStatus, root, tvAmount, tvCurrentNumber, tvError, tvWithdrawDate, tvWithdrawType,
          viewLine);
    }
    // This is reached only through a break. The integer ID becomes its resource name so the
    // exception shows, for example, id/tv_error instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
