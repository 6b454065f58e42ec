/*
 * Declares the data-binding base type for the fragment_main layout together with its static
 * factories. Every factory ends in ViewDataBinding's bind or inflateInternal with
 * R.layout.fragment_main and casts the result, so the binding registered for that layout must be
 * this type or a subclass. The overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public abstract class FragmentMainBinding extends ViewDataBinding {
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationViewEx bottomNavigation, ViewPager2 mainViewpager, View viewBottomBg) {
    // _localFieldCount is the number of observed fields the superclass tracks; the implementation
    // below passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with a ClassCastException if the binding made for the view is not a
    // FragmentMainBinding.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }

  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the inflation, so root may be null only when
    // attachToRoot is false.
    return (FragmentMainBinding)inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentMainBinding)inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
