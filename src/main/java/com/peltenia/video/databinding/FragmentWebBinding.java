/*
 * Binds the fragment_web layout's back image, title text and web content container to typed
 * fields. inflate builds the tree and passes its root to bind, which finds four required ids in
 * order and throws, naming the first one that is absent.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout webContentLayout;

  /**
   * Private; called only from bind with views already checked for null, in the order bind passes
   * them.
   */
  private FragmentWebBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
      @NonNull TextView titleText, @NonNull LinearLayout webContentLayout,
      @NonNull ShapeLinearLayout webParentLayout) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.titleText = titleText;
    this.webContentLayout = webContentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is returned and bound; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    // Precondition: a true attachToParent requires a non-null parent, since addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // img_back is also looked up by FragmentWithdrawRecordBinding; each search covers only the
      // subtree of the root it is given.
      id = R.id.img_back;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.tv_head_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webContent;
      LinearLayout webContentLayout = (LinearLayout) rootView.findViewById(id);
      if (webContentLayout == null) {
        break missingId;
      }

      // webParent must be a ShapeLinearLayout or bind fails with ClassCastException; if it is
      // absent, bind fails the same way as for the other ids.
      id = R.id.webParent;
      ShapeLinearLayout webParentLayout = (ShapeLinearLayout) rootView.findViewById(id);
      if (webParentLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, which this cast checks only after every lookup has
      // succeeded.
      return new FragmentWebBinding((RelativeLayout) rootView, backImage, titleText,
          webContentLayout, webParentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
