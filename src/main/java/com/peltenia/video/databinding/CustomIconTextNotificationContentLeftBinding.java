/*
 * Binds an already-inflated view tree by checking four required children: an iv_icon ImageView and
 * the text, title and tv_single TextViews. The class offers only bind, so the caller inflates the
 * layout and passes its root in. The root may be any View type, and the first missing child ends
 * the method with a NullPointerException naming its ID.
 */
package com.peltenia.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yanzhenjie.recyclerview.x.R;

public final class CustomIconTextNotificationContentLeftBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CustomIconTextNotificationContentLeftBinding(@NonNull View rootView,
      @NonNull ImageView ivIcon, @NonNull TextView text, @NonNull TextView title,
      @NonNull TextView tvSingle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomIconTextNotificationContentLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // iv_icon, text and title come from the imported library R class, while tv_single is read
      // from the other R class by its full name.
      ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        id = R.id.iv_icon;
        break missingId;
      }
      // Because the lookups run in a fixed order, the first absent view is the one that gets
      // reported.
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      TextView tvSingle = rootView.findViewById(android.cectsan.kxcgm.R.id.tv_single);
      if (tvSingle == null) {
        id = android.cectsan.kxcgm.R.id.tv_single;
        break missingId;
      }
      // The root goes in uncast, so any View subclass is accepted as the root.
      return new CustomIconTextNotificationContentLeftBinding(rootView, ivIcon, text, title,
          tvSingle);
    }
    // Example: if only tv_single is missing, id holds that ID and the message ends in
    // ":id/tv_single" after its package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
