package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;

/**
 * Data binding base for fragment_weak, the idle screen; WeakFragment finds the clock texts and the
 * root by id. The layout declares no variables, so only the root and the lifecycle owner are used.
 */
public abstract class FragmentWeakBinding extends ViewDataBinding {
  /**
   * The implementation passes 0 for _localFieldCount because this layout has no observable fields.
   */
  protected FragmentWeakBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentWeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses whatever default component DataBindingUtil holds, so custom binding adapters registered
    // there apply.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent only supplies layout params and the root is not added to
    // it.
    return ViewDataBinding.<FragmentWeakBinding>inflateInternal(inflater, R.layout.fragment_weak, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentWeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params from the XML root are not applied until the view is added
    // to a container.
    return ViewDataBinding.<FragmentWeakBinding>inflateInternal(inflater, R.layout.fragment_weak, null, false, component);
  }

  /**
   * The view must be the root of fragment_weak. The result is cast without a check.
   */
  public static FragmentWeakBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWeakBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns null if the view was not inflated from fragment_weak with data binding.
    return (FragmentWeakBinding)bind(component, view, R.layout.fragment_weak);
  }
}
