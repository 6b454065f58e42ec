/*
 * Inflates a notification layout whose FrameLayout root holds a container FrameLayout, an
 * ll_content LinearLayout and a notification_layout FrameLayout, and wraps the root in a binding.
 * The inflate overloads pass their root to bind. bind checks the children in order and throws a
 * NullPointerException naming the first one that is absent.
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

public final class CustomImageNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CustomImageNotificationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout llContent,
      @NonNull FrameLayout notificationLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomImageNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImageNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. The parent still shapes the layout params,
    // and a manual addView follows only on request.
    View root = inflater.inflate(R.layout.custom_image_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomImageNotificationLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // findViewById is generic, so a view with the right ID but a different class throws
      // ClassCastException when assigned.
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
      // In this layout notification_layout is declared as a FrameLayout, so the XML view with that
      // ID must be a FrameLayout or a subclass of it.
      FrameLayout notificationLayout = rootView.findViewById(R.id.notification_layout);
      if (notificationLayout == null) {
        id = R.id.notification_layout;
        break missingId;
      }
      // The root is cast to FrameLayout, which throws for any other root class.
      return new CustomImageNotificationLayoutBinding((FrameLayout) rootView, container, llContent,
          notificationLayout);
    }
    // Example: if container is absent, it is reported even when the others are also missing, and
    // the text ends in ":id/container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
