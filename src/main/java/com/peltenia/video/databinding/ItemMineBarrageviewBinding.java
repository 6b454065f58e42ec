/*
 * Inflates or binds the barrage item layout. It requires a ShapeImageView head and a content text
 * view under a ConstraintLayout root. Both inflate overloads end in bind, which checks the two IDs
 * in order and returns the binding or throws a NullPointerException naming the missing one.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeImageView;

public final class ItemMineBarrageviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemMineBarrageviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView imgBarrageHead, @NonNull TextView tvBarrageContent) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineBarrageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineBarrageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root suitable LayoutParams, while the false
    // flag keeps the return value as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_mine_barrageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineBarrageviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the ID just searched for. With both views
    // missing, img_barrage_head is the one reported.
    missingId: {
      id = R.id.img_barrage_head;
      ShapeImageView imgBarrageHead = rootView.findViewById(id);
      if (imgBarrageHead == null) {
        break missingId;
      }

      id = R.id.tv_barrage_content;
      TextView tvBarrageContent = rootView.findViewById(id);
      if (tvBarrageContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A different top-level type in the layout raises
      // ClassCastException here instead of the missing-view error.
      return new ItemMineBarrageviewBinding((ConstraintLayout) rootView, imgBarrageHead,
          tvBarrageContent);
    }
    // This runs only after a break. The resource name makes the message readable, for example a
    // name ending in id/tv_barrage_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
