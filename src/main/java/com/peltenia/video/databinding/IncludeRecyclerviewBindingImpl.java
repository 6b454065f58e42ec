/*
 * Binding for include_recyclerview, built from an array of root views rather than one. It binds
 * nothing, reports no pending work and rejects every variable.
 */
package com.peltenia.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of include_recyclerview made by the binder mapper; the layout binds no variables or expressions.
 */
public class IncludeRecyclerviewBindingImpl extends ViewDataBinding {

  public IncludeRecyclerviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // The first view serves as the binding's root; an empty array throws
    // ArrayIndexOutOfBoundsException.
    super(bindingComponent, root[0], 0);
    // Tags every view in the array with this binding, not just the first one.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
