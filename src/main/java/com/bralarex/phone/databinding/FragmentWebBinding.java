/*
 * Holds the web view of fragment_web as a public field, so the fragment can reach it without a
 * lookup. Every inflate overload goes to inflateInternal with R.layout.fragment_web, and bind
 * wraps a view that is already inflated.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;

/**
 * Data binding base for fragment_web, the web page screen. The layout declares no variables;
 * WebFragment reaches the web view through this binding.
 */
public abstract class FragmentWebBinding extends ViewDataBinding {
  /**
   * Filled from slot 1, which FragmentWebBindingImpl maps by R.id.webView; it is never replaced
   * after construction.
   */
  @NonNull
  public final WebView webView;

  /**
   * The subclass passes a local field count of 0, since no observable fields are bound.
   */
  protected FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, null, false, component);
  }

  /**
   * Uses the default binding component; the cast in the overload it calls fails unless the view's
   * binding is a FragmentWebBinding.
   */
  public static FragmentWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns null if the view was not inflated from fragment_web with data binding.
    return (FragmentWebBinding)bind(component, view, R.layout.fragment_web);
  }
}
