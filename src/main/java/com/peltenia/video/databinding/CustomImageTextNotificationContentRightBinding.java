/*
 * Inflates a notification content layout with a FrameLayout root, an iv_icon ImageView, a
 * notification_layout LinearLayout and the text and title TextViews, and wraps the root in a
 * binding. Both inflate overloads go through bind. bind checks the four children in a fixed order,
 * then returns the binding or throws naming the first missing ID. Its IDs come from two R classes,
 * so the layout must use the matching ones.
 */
package com.peltenia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yanzhenjie.recyclerview.x.R;

public final class CustomImageTextNotificationContentRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CustomImageTextNotificationContentRightBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout notificationLayout, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomImageTextNotificationContentRightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the XML root are ignored during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImageTextNotificationContentRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is named through the other R class by its full name, because the
    // imported R here is the library one.
    View root = inflater.inflate(
        android.cectsan.kxcgm.R.layout.custom_image_text_notification_content_right, parent, false);
    // Attaching is manual and happens only on request; a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomImageTextNotificationContentRightBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // iv_icon, text and title use the imported library R class, while notification_layout uses
      // the other R class.
      ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        id = R.id.iv_icon;
        break missingId;
      }
      // The generic findViewById result is narrowed to LinearLayout, so a view of another class
      // under this ID throws ClassCastException.
      LinearLayout notificationLayout =
          rootView.findViewById(android.cectsan.kxcgm.R.id.notification_layout);
      if (notificationLayout == null) {
        id = android.cectsan.kxcgm.R.id.notification_layout;
        break missingId;
      }
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }
      // title is checked last, so it is reported only when all the earlier views have been found.
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new CustomImageTextNotificationContentRightBinding((FrameLayout) rootView, ivIcon,
          notificationLayout, text, title);
    }
    // Example: if text is missing, id is the library R.id.text and the message ends in ":id/text"
    // after the package that getResourceName reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
