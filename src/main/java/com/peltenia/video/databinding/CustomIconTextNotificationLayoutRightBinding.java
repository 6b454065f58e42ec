/*
 * Inflates a right-aligned notification layout with a FrameLayout root, a container FrameLayout,
 * and the ll_content and notification_layout LinearLayouts, and wraps the root in a binding. Both
 * inflate paths end in bind. bind finds the three children in order, and either constructs the
 * binding or throws a NullPointerException naming the first ID it could not find.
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

public final class CustomIconTextNotificationLayoutRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CustomIconTextNotificationLayoutRightBinding(@NonNull FrameLayout rootView,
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
  public static CustomIconTextNotificationLayoutRightBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, layout_* attributes on the XML root are dropped and the root keeps default
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIconTextNotificationLayoutRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params. addView below attaches the root, and a
    // true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.custom_icon_text_notification_layout_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIconTextNotificationLayoutRightBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Each assignment narrows the generic findViewById result, so a view whose ID matches but
      // whose class differs throws ClassCastException.
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      // A missing ll_content is reported only when container has already been found, because the
      // lookups stop at the first null.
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
      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new CustomIconTextNotificationLayoutRightBinding((FrameLayout) rootView, container,
          llContent, notificationLayout);
    }
    // Example: a missing container gives id R.id.container and a message ending in
    // ":id/container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
