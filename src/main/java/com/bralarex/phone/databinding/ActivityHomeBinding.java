/*
 * Declares the typed views and the shareModel variable of activity_home; ActivityHomeBindingImpl
 * supplies setShareModel and the binding logic. Every inflate and bind overload ends in a
 * ViewDataBinding call with R.layout.activity_home. The overloads without a component argument
 * pass DataBindingUtil's default component, so callers normally need only those.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;
import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel;

/**
 * Data binding base for activity_home: the navigation host plus the loading overlay, whose
 * visibility follows shareModel.pageLoading.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  /**
   * Set once by the constructor; the subclass makes it VISIBLE or GONE from pageLoading.
   */
  @NonNull
  public final FrameLayout fltLoading;

  /**
   * Written by the subclass's setShareModel; getShareModel returns null until that runs.
   */
  @Bindable
  protected SharedMainViewModel mShareModel;

  /**
   * _localFieldCount is how many observables the base class tracks; ActivityHomeBindingImpl passes
   * 1, for the pageLoading LiveData.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fltLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fltLoading = fltLoading;
  }

  public abstract void setShareModel(@Nullable SharedMainViewModel shareModel);

  @Nullable
  public SharedMainViewModel getShareModel() {
    return mShareModel;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned unattached and without layout params from a
    // parent; the caller places it, for example with setContentView.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns null if the view was not inflated from activity_home with data binding.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
