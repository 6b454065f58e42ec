/*
 * Inflates a notification layout whose FrameLayout root contains a container FrameLayout and the
 * ll_content and notification_layout LinearLayouts, and wraps the root in a binding. The two
 * inflate overloads funnel into bind. bind checks the children in a fixed order, and either
 * constructs the binding or throws a NullPointerException naming the first missing ID.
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

public final class CustomImageTextNotificationLayoutLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CustomImageTextNotificationLayoutLeftBinding(@NonNull FrameLayout rootView,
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
  public static CustomImageTextNotificationLayoutLeftBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent makes LayoutInflater ignore the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImageTextNotificationLayoutLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params; the root is attached by the following
    // addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_image_text_notification_layout_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomImageTextNotificationLayoutLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The lookup order is container, ll_content, notification_layout, so when several are
      // missing the earliest one is reported.
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      LinearLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        id = R.id.ll_content;
        break missingId;
      }
      // Assigning the generic findViewById result to LinearLayout throws ClassCastException if the
      // view with this ID is of another class.
      LinearLayout notificationLayout = rootView.findViewById(R.id.notification_layout);
      if (notificationLayout == null) {
        id = R.id.notification_layout;
        break missingId;
      }
      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new CustomImageTextNotificationLayoutLeftBinding((FrameLayout) rootView, container,
          llContent, notificationLayout);
    }
    // Example: if ll_content is absent, the message reads "Missing required view with ID: " plus
    // the package and ":id/ll_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
