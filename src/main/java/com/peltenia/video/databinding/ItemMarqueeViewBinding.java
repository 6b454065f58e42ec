/*
 * Inflates or binds the marquee item layout. Its LinearLayout root must contain a head image and a
 * content text view. Both inflate paths end in bind, which looks up the two IDs in order and
 * either wraps the root or throws, naming the first one missing.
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
import androidx.viewbinding.ViewBinding;

public final class ItemMarqueeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemMarqueeViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMarqueeHead,
      @NonNull TextView tvMarqueeContent) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarqueeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarqueeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. Attaching happens below, and only on request,
    // so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.item_marquee_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarqueeViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, so the code after this block can name the failed view. If
    // both views are missing, only img_marquee_head is reported because it is checked first.
    missingId: {
      id = R.id.img_marquee_head;
      ImageView imgMarqueeHead = rootView.findViewById(id);
      if (imgMarqueeHead == null) {
        break missingId;
      }

      id = R.id.tv_marquee_content;
      TextView tvMarqueeContent = rootView.findViewById(id);
      if (tvMarqueeContent == null) {
        break missingId;
      }

      // This is reached only after both lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ItemMarqueeViewBinding((LinearLayout) rootView, imgMarqueeHead, tvMarqueeContent);
    }
    // getResourceName converts the stored integer ID into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
