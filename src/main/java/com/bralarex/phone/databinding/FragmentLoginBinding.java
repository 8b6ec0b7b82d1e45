/*
 * Declares the typed handles and bindable state for fragment_login, plus the static entry points
 * that inflate or bind it. FragmentLoginBindingImpl fills fltPageError and gLogin from slots 2 and
 * 1 and implements the three setters. Each setter stores its value, marks a dirty bit and
 * schedules a rebind. During that rebind, showLogin sets gLogin's visibility, while errorMsg and
 * pageError are handed to fltPageError's own binding.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;

/**
 * Data binding base for fragment_login; exposes the login form's group and the included error
 * page, plus the bindable variables that show the form and the error page with its message.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a view: the subclass runs its bindings within its own and
   * forwards invalidateAll, the pending check and the lifecycle owner to it.
   */
  @NonNull
  public final IncludePageErrorBinding fltPageError;

  @NonNull
  public final Group gLogin;

  /**
   * Null unboxes to false, so gLogin stays GONE until true is set.
   */
  @Bindable
  protected Boolean mShowLogin;

  /**
   * Passed on as is, null included, to fltPageError.setErrorMsg on every rebind in which it, or
   * everything, is dirty.
   */
  @Bindable
  protected String mErrorMsg;

  /**
   * Passed on to the included error page, which treats null as false.
   */
  @Bindable
  protected Boolean mPageError;

  /**
   * The subclass passes 0 for _localFieldCount because it binds no observable fields.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludePageErrorBinding fltPageError, Group gLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fltPageError = fltPageError;
    this.gLogin = gLogin;
  }

  public abstract void setShowLogin(@Nullable Boolean showLogin);

  @Nullable
  public Boolean getShowLogin() {
    return mShowLogin;
  }

  public abstract void setErrorMsg(@Nullable String errorMsg);

  @Nullable
  public String getErrorMsg() {
    return mErrorMsg;
  }

  /**
   * The subclass uses dirty bit 0x4 and property id 6 here; the value reaches the error page only
   * on the next executeBindings.
   */
  public abstract void setPageError(@Nullable Boolean pageError);

  @Nullable
  public Boolean getPageError() {
    return mPageError;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns null if the view was not inflated from fragment_login with data binding.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
