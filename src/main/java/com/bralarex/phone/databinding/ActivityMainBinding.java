/*
 * Gives activity_main's four buttons typed fields. The layout binds no data, so a binding is only
 * a way to reach those views. The static overloads all resolve to ViewDataBinding with
 * R.layout.activity_main, and the ones without a component pass DataBindingUtil's default
 * component.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;

/**
 * Data binding base for activity_main, the test screen; exposes its four buttons. The layout
 * declares no variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnHome;

  /**
   * The parameters come in alphabetical order, not layout order. ActivityMainBindingImpl maps
   * btnHome, btnConnect, btnCall and btnExit to slots 1 to 4, so it passes slots 3, 2, 4 and 1
   * here. A new button must be added in both places at matching positions.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCall, Button btnConnect, Button btnExit, Button btnHome) {
    // _localFieldCount is 0 here, as no observable is bound.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.btnConnect = btnConnect;
    this.btnExit = btnExit;
    this.btnHome = btnHome;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is returned unattached and the caller places it, for example
    // with setContentView.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns null if the view was not inflated from activity_main with data binding.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
