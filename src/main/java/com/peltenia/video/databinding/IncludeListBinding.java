/*
 * Typed factories for the include_list data-binding layout: inflate hands the layout id and the
 * default binding component to the runtime and casts what it builds, while bind wraps a view
 * already inflated from that layout.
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
 * Data-binding base for include_list (no variables); the factories resolve IncludeListBindingImpl through the
 * binder mapper by the layout id.
 */
public abstract class IncludeListBinding extends ViewDataBinding {
  protected IncludeListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Throws ClassCastException if the runtime maps include_list to a binding of another class.
    return (IncludeListBinding) inflateInternal(inflater, R.layout.include_list, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static IncludeListBinding bind(@NonNull View view) {
    // The runtime finds the binding by this layout id, so the view must come from include_list.
    return (IncludeListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_list);
  }
}
