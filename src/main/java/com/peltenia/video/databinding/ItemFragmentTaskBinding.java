/*
 * Inflates or wraps the task list-item layout and checks that each required child view is present
 * under its root. Both inflate overloads end in bind, so inflating a new view and binding an
 * existing one share the same lookups and the same failure rule. bind either returns a binding
 * whose getRoot gives back the root view, or throws a NullPointerException naming the first ID it
 * could not find. It never returns a partly filled binding.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ItemFragmentTaskBinding implements ViewBinding {
  /**
   * The layout's top-level view. getRoot returns it so callers can attach it or hand it to an
   * adapter.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  private ItemFragmentTaskBinding(@NonNull ShapeConstraintLayout rootView, @NonNull ImageView ivPlay,
      @NonNull ProgressBar progressCurrentNumber, @NonNull ShapeConstraintLayout root,
      @NonNull ShapeLinearLayout sllGoAnswer, @NonNull ShapeTextView tvAnswerMoneyBadge,
      @NonNull TextView tvCurrentNumber, @NonNull TextView tvGoAnswer,
      @NonNull TextView tvTaskAnswerFirst, @NonNull TextView tvTaskAnswerMoney) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and the attach flag is false, so the root gets no LayoutParams from a
    // parent and is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching LayoutParams. The attach
    // argument is always false here, so the inflater returns the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.item_fragment_task, parent, false);
    // Passing true with a null parent fails on the next line, so callers that ask for attaching
    // must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labelled block
    // leaves id holding the first missing view. Lookups run in this fixed order, so when several
    // views are missing only the earliest is reported.
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.progress_current_number;
      ProgressBar progressCurrentNumber = rootView.findViewById(id);
      if (progressCurrentNumber == null) {
        break missingId;
      }

      // The root view itself serves as the root entry, so it needs no lookup. The cast throws
      // ClassCastException if the layout's top element is not a ShapeConstraintLayout.
      ShapeConstraintLayout root = (ShapeConstraintLayout) rootView;

      id = R.id.sll_go_answer;
      ShapeLinearLayout sllGoAnswer = rootView.findViewById(id);
      if (sllGoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_answer_money_badge;
      ShapeTextView tvAnswerMoneyBadge = rootView.findViewById(id);
      if (tvAnswerMoneyBadge == null) {
        break missingId;
      }

      id = R.id.tv_current_number;
      TextView tvCurrentNumber = rootView.findViewById(id);
      if (tvCurrentNumber == null) {
        break missingId;
      }

      id = R.id.tv_go_answer;
      TextView tvGoAnswer = rootView.findViewById(id);
      if (tvGoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_task_answer_first;
      TextView tvTaskAnswerFirst = rootView.findViewById(id);
      if (tvTaskAnswerFirst == null) {
        break missingId;
      }

      id = R.id.tv_task_answer_money;
      TextView tvTaskAnswerMoney = rootView.findViewById(id);
      if (tvTaskAnswerMoney == null) {
        break missingId;
      }

      return new ItemFragmentTaskBinding((ShapeConstraintLayout) rootView, ivPlay,
          progressCurrentNumber, root, sllGoAnswer, tvAnswerMoneyBadge, tvCurrentNumber, tvGoAnswer,
          tvTaskAnswerFirst, tvTaskAnswerMoney);
    }
    // getResourceName turns the integer ID into its readable package:type/entry form. For example,
    // if tv_go_answer is missing, the message ends in id/tv_go_answer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
