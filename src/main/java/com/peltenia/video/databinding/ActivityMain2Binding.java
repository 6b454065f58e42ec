/*
 * Typed entry point for the activity_main_2 data-binding layout: inflate and bind pass the layout
 * id to the data-binding runtime, which builds the matching binding object, and the result is cast
 * to this type.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for activity_main_2 (no variables); the concrete class comes from the layout's root tag.
 */
public abstract class ActivityMain2Binding extends ViewDataBinding {
  protected ActivityMain2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast throws ClassCastException if the runtime maps this layout to a binding of another
    // class.
    return (ActivityMain2Binding) inflateInternal(inflater, R.layout.activity_main_2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMain2Binding bind(@NonNull View view) {
    // The view must come from activity_main_2, since the runtime looks its binding up by this
    // layout id.
    return (ActivityMain2Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main_2);
  }
}
