/*
 * Binding for activity_main with nothing to bind: it tags the root with itself so the view leads
 * back to the binding, it never reports pending work, and it rejects every variable.
 */
package com.peltenia.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_main made by the binder mapper; the layout binds no variables or expressions.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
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
    // False tells the caller that the layout has no variable with this id.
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
