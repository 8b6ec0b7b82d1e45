/*
 * Declares the holder for the include_page_error layout: exit and retry buttons, an error frame, a
 * message text, and two bindable variables, a page-error flag and an error message. The setters
 * are abstract, so a subclass decides how a change reaches the views; the getters only return the
 * last stored value. Every inflate and bind overload routes through ViewDataBinding, which creates
 * the concrete subclass from the layout id.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;

public abstract class IncludePageErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final FrameLayout fltPageError;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * Stored as a nullable Boolean; the implementation's binding step unboxes null as false.
   */
  @Bindable
  protected Boolean mPageError;

  /**
   * Null is allowed and is passed on to the message view unchanged.
   */
  @Bindable
  protected String mErrorMsg;

  /**
   * _localFieldCount is the number of observable fields tracked for change callbacks; the
   * implementation passes 0.
   */
  protected IncludePageErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnExit, Button btnRetry, FrameLayout fltPageError, TextView tvErrorMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.btnRetry = btnRetry;
    this.fltPageError = fltPageError;
    this.tvErrorMsg = tvErrorMsg;
  }

  public abstract void setPageError(@Nullable Boolean pageError);

  @Nullable
  public Boolean getPageError() {
    return mPageError;
  }

  public abstract void setErrorMsg(@Nullable String errorMsg);

  @Nullable
  public String getErrorMsg() {
    return mErrorMsg;
  }

  @NonNull
  public static IncludePageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to the process-wide default binding component held by DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludePageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal both inflates and binds, so the returned object is already the concrete
    // subclass with its views mapped.
    return ViewDataBinding.<IncludePageErrorBinding>inflateInternal(inflater, R.layout.include_page_error, parent, attachToParent, component);
  }

  @NonNull
  public static IncludePageErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludePageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludePageErrorBinding>inflateInternal(inflater, R.layout.include_page_error, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout instead of creating a new tree.
   */
  public static IncludePageErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludePageErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the lookup by layout id, which maps include_page_error to this binding
    // type.
    return (IncludePageErrorBinding)bind(component, view, R.layout.include_page_error);
  }
}
