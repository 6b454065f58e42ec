/*
 * Inflates a layout with a ConstraintLayout root and the framework message TextView, and wraps
 * that root in a binding. Each inflate call passes the new root to bind, which either builds the
 * binding or throws a NullPointerException naming the missing ID.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CustomCenterToastTaskAwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CustomCenterToastTaskAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCenterToastTaskAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCenterToastTaskAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.custom_center_toast_task_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCenterToastTaskAwardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The view is looked up by the platform's android.R.id.message, not by an ID from the app's
      // R class.
      TextView message = rootView.findViewById(android.R.id.message);
      if (message == null) {
        id = android.R.id.message;
        break missingId;
      }
      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new CustomCenterToastTaskAwardBinding((ConstraintLayout) rootView, message);
    }
    // The resource name comes out as "android:id/message", and it is appended to the fixed error
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
