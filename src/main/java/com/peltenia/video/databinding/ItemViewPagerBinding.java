/*
 * Inflates or binds the pager item layout. Under a RelativeLayout root, it checks for title views,
 * two guide images, two AnswerItemView children and a VideoPlayer. Both inflate overloads end in
 * bind, which looks up each ID in order and returns the binding only if all of them exist. A
 * missing ID produces a NullPointerException naming it. A child of the wrong class fails its cast
 * instead.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltenia.video.home.customview.AnswerItemView;
import com.peltenia.video.home.play.VideoPlayer;

public final class ItemViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomContentView, @NonNull ImageView imgGuideItem1,
      @NonNull ImageView imgGuideItem2, @NonNull AnswerItemView item1, @NonNull AnswerItemView item2,
      @NonNull RelativeLayout rootLayout, @NonNull TextView titleTips,
      @NonNull RelativeLayout titleView, @NonNull TextView tvTitle,
      @NonNull RelativeLayout tvTitleView, @NonNull VideoPlayer videoLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, but the attach argument is fixed to false so the
    // RelativeLayout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break out of this block leaves id naming the
    // first absent view. Views after it in the order are never checked.
    missingId: {
      id = R.id.bottom_content_view;
      RelativeLayout bottomContentView = rootView.findViewById(id);
      if (bottomContentView == null) {
        break missingId;
      }

      id = R.id.img_guide_item_1;
      ImageView imgGuideItem1 = rootView.findViewById(id);
      if (imgGuideItem1 == null) {
        break missingId;
      }

      id = R.id.img_guide_item_2;
      ImageView imgGuideItem2 = rootView.findViewById(id);
      if (imgGuideItem2 == null) {
        break missingId;
      }

      // AnswerItemView is a custom class. The result of findViewById is cast to it, so a view with
      // this ID of another type throws ClassCastException.
      id = R.id.item1;
      AnswerItemView item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      AnswerItemView item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      // The root view serves as the root_layout entry without a lookup. The cast fails if the
      // layout's top element is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.title_tips;
      TextView titleTips = rootView.findViewById(id);
      if (titleTips == null) {
        break missingId;
      }

      id = R.id.title_view;
      RelativeLayout titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_view;
      RelativeLayout tvTitleView = rootView.findViewById(id);
      if (tvTitleView == null) {
        break missingId;
      }

      // video_layout must be a VideoPlayer. As the last lookup, it is reached only when every
      // earlier ID was found.
      id = R.id.video_layout;
      VideoPlayer videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The same root object is passed twice: once as the binding root and once as rootLayout.
      return new ItemViewPagerBinding((RelativeLayout) rootView, bottomContentView, imgGuideItem1,
          imgGuideItem2, item1, item2, rootLayout, titleTips, titleView, tvTitle, tvTitleView,
          videoLayout);
    }
    // This runs only after a break. getResourceName turns the integer ID into package:type/entry
    // form, for example one ending in id/video_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
