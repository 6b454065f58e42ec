/*
 * Inflates or binds the project card layout, whose CardView root must contain ten children: text
 * views, an image and a linear layout. Both inflate overloads hand the root to bind. bind checks
 * each ID in a fixed order and returns the binding only if all ten are found. Otherwise it throws
 * a NullPointerException naming the first missing ID.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemProjectBinding implements ViewBinding {
  /**
   * The CardView at the top of the layout, returned unchanged by getRoot.
   */
  @NonNull
  private final CardView rootView;

  private ItemProjectBinding(@NonNull CardView rootView, @NonNull TextView itemProjectAuthor,
      @NonNull TextView itemProjectContent, @NonNull TextView itemProjectDate,
      @NonNull ImageView itemProjectImageview, @NonNull TextView itemProjectNew,
      @NonNull TextView itemProjectTitle, @NonNull TextView itemProjectTop,
      @NonNull LinearLayout itemProjectToplinear, @NonNull TextView itemProjectType,
      @NonNull TextView itemProjectType1) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the LayoutParams. Attaching is left to the flag check below, so bind
    // always gets the CardView root.
    View root = inflater.inflate(R.layout.item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectBinding bind(@NonNull View rootView) {
    int id;
    // Ten sequential lookups share one exit. Each sets id before searching, so breaking out
    // reports exactly the view that failed, and later views are not searched.
    missingId: {
      id = R.id.item_project_author;
      TextView itemProjectAuthor = rootView.findViewById(id);
      if (itemProjectAuthor == null) {
        break missingId;
      }

      id = R.id.item_project_content;
      TextView itemProjectContent = rootView.findViewById(id);
      if (itemProjectContent == null) {
        break missingId;
      }

      id = R.id.item_project_date;
      TextView itemProjectDate = rootView.findViewById(id);
      if (itemProjectDate == null) {
        break missingId;
      }

      // findViewById returns whatever view carries this ID, so a layout that gives it to a
      // non-ImageView fails the implicit cast with ClassCastException, not a NullPointerException.
      id = R.id.item_project_imageview;
      ImageView itemProjectImageview = rootView.findViewById(id);
      if (itemProjectImageview == null) {
        break missingId;
      }

      id = R.id.item_project_new;
      TextView itemProjectNew = rootView.findViewById(id);
      if (itemProjectNew == null) {
        break missingId;
      }

      id = R.id.item_project_title;
      TextView itemProjectTitle = rootView.findViewById(id);
      if (itemProjectTitle == null) {
        break missingId;
      }

      id = R.id.item_project_top;
      TextView itemProjectTop = rootView.findViewById(id);
      if (itemProjectTop == null) {
        break missingId;
      }

      // item_project_toplinear is required like the text views. A layout without it fails bind
      // even when every other ID is present.
      id = R.id.item_project_toplinear;
      LinearLayout itemProjectToplinear = rootView.findViewById(id);
      if (itemProjectToplinear == null) {
        break missingId;
      }

      id = R.id.item_project_type;
      TextView itemProjectType = rootView.findViewById(id);
      if (itemProjectType == null) {
        break missingId;
      }

      id = R.id.item_project_type1;
      TextView itemProjectType1 = rootView.findViewById(id);
      if (itemProjectType1 == null) {
        break missingId;
      }

      // This is reached only after all ten lookups return non-null. The cast requires the root to
      // be a CardView.
      return new ItemProjectBinding((CardView) rootView, itemProjectAuthor, itemProjectContent,
          itemProjectDate, itemProjectImageview, itemProjectNew, itemProjectTitle, itemProjectTop,
          itemProjectToplinear, itemProjectType, itemProjectType1);
    }
    // This runs only after a break. The stored integer ID becomes its resource name, for example
    // one ending in id/item_project_type1, so the failing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
