/*
 * Concrete binding for fragment_main with no variables and no bound expressions. The static
 * viewIdMap tells mapBindings where to place each id-bearing view in a four-slot array, and the
 * constructor hands those slots to the superclass. mDirtyFlags starts at -1, is set to 1 by
 * invalidateAll during construction and drops to 0 once executeBindings runs; hasPendingBindings
 * reports whether it is non-zero.
 */
package com.peltenia.video.databinding;

import android.cectsan.kxcgm.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentMainBindingImpl extends FragmentMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewIdMap;
  static {
    includedLayouts = null;
    // Values are indexes into the bindings array; index 0 is the root, so the map uses 1 to 3 and
    // mapBindings is asked for 4 slots.
    viewIdMap = new android.util.SparseIntArray();
    viewIdMap.put(R.id.mainViewpager, 1);
    viewIdMap.put(R.id.viewBottomBg, 2);
    viewIdMap.put(R.id.mainBottom, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are taken by index rather than in map order: 3 for the bottom navigation, 1 for the
    // pager, 2 for the bottom background view.
    super(bindingComponent, root, 0
      , (com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx) bindings[3]
      , (androidx.viewpager2.widget.ViewPager2) bindings[1]
      , (android.view.View) bindings[2]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The root FrameLayout's tag is cleared, and setRootTag then marks the root for this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags after construction happens under this same lock.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No views are updated because no expressions are bound; after this hasPendingBindings returns
    // false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
