/*
 * Inflates a notification layout with a FrameLayout root, a container FrameLayout, and the
 * ll_content and notification_layout LinearLayouts, then wraps the root in a binding. Both inflate
 * overloads pass their root to bind. bind checks the three children in order and builds the
 * binding only when all three are present. Otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CustomIconTextNotificationLayoutLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CustomIconTextNotificationLayoutLeftBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout llContent,
      @NonNull LinearLayout notificationLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomIconTextNotificationLayoutLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the XML root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIconTextNotificationLayoutLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it.
    // Attaching is left to the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_icon_text_notification_layout_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIconTextNotificationLayoutLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // findViewById is generic, so a view that has the expected ID but a different class fails
      // with ClassCastException on assignment, not with the missing-view error.
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      // The checks run container, then ll_content, then notification_layout, and the first null
      // one decides the reported ID.
      LinearLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        id = R.id.ll_content;
        break missingId;
      }
      LinearLayout notificationLayout = rootView.findViewById(R.id.notification_layout);
      if (notificationLayout == null) {
        id = R.id.notification_layout;
        break missingId;
      }
      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new CustomIconTextNotificationLayoutLeftBinding((FrameLayout) rootView, container,
          llContent, notificationLayout);
    }
    // Example: if container and ll_content are found but notification_layout is not, the message
    // ends in ":id/notification_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
