/*
 * Inflates a notification layout with a FrameLayout root, a container FrameLayout, and the
 * notification_layout and notification_layout_wrapper LinearLayouts, and wraps the root in a
 * binding. Both inflate overloads pass the inflated root to bind. bind finds the three children in
 * order and builds the binding only if all are present. Otherwise it throws a NullPointerException
 * naming the first missing ID.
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

public final class CustomImageTextNotificationLayoutRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CustomImageTextNotificationLayoutRightBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout notificationLayout,
      @NonNull LinearLayout notificationLayoutWrapper) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomImageTextNotificationLayoutRightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_* attributes are dropped and the root gets default
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImageTextNotificationLayoutRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching while the parent still supplies layout params. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.custom_image_text_notification_layout_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomImageTextNotificationLayoutRightBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run container, notification_layout, then notification_layout_wrapper, and stop at
      // the first null.
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      LinearLayout notificationLayout = rootView.findViewById(R.id.notification_layout);
      if (notificationLayout == null) {
        id = R.id.notification_layout;
        break missingId;
      }
      // This ID must belong to a LinearLayout; a view of another class throws ClassCastException
      // when assigned from the generic findViewById.
      LinearLayout notificationLayoutWrapper = rootView.findViewById(R.id.notification_layout_wrapper);
      if (notificationLayoutWrapper == null) {
        id = R.id.notification_layout_wrapper;
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new CustomImageTextNotificationLayoutRightBinding((FrameLayout) rootView, container,
          notificationLayout, notificationLayoutWrapper);
    }
    // Example: with only the wrapper missing, id is R.id.notification_layout_wrapper and the
    // message ends in ":id/notification_layout_wrapper".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
