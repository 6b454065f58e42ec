/*
 * Inflates or binds the lottery item layout, whose LinearLayout root must hold an img_lottery
 * child. Both inflate overloads end in bind, which returns the binding or throws a
 * NullPointerException naming the missing ID.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemLotteryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemLotteryViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLottery) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. The inflater's attach argument stays false so bind
    // receives the LinearLayout root.
    View root = inflater.inflate(R.layout.item_lottery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the search so that a break out of the block leaves it naming the
      // view that was not found.
      id = R.id.img_lottery;
      ImageView imgLottery = rootView.findViewById(id);
      if (imgLottery == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemLotteryViewBinding((LinearLayout) rootView, imgLottery);
    }
    // This is reached only when img_lottery is absent. The message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
