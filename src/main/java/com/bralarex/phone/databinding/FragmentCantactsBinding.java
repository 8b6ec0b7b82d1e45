/*
 * Declares the typed view handles and the two bindable flags for the fragment_cantacts layout,
 * plus the static entry points that inflate or bind it. FragmentCantactsBindingImpl fills the
 * three view fields from its slot array and implements both setters. Each setter stores its value,
 * marks a dirty bit and schedules a rebind, while each getter only reads the stored field.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralarex.phone.R;

/**
 * Data binding base for fragment_cantacts; exposes the contact list and its state views plus the
 * two bindable flags that choose between the list, the empty state and the error state.
 */
public abstract class FragmentCantactsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout lltEmpty;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Null counts as false when unboxed; true, like a true loadError, hides rvList and shows
   * lltEmpty.
   */
  @Bindable
  protected Boolean mDataEmpty;

  /**
   * Null counts as false; true also shows btnRetry, so btnRetry appears only on an error, never
   * for empty data alone.
   */
  @Bindable
  protected Boolean mLoadError;

  /**
   * The subclass passes its slots 3, 2 and 1 here, and passes 0 for _localFieldCount because it
   * binds no observable fields.
   */
  protected FragmentCantactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRetry, LinearLayout lltEmpty, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.lltEmpty = lltEmpty;
    this.rvList = rvList;
  }

  /**
   * The subclass stores the value, sets dirty bit 0x1, notifies property 3 and requests a rebind;
   * the views change only when executeBindings runs, not during this call.
   */
  public abstract void setDataEmpty(@Nullable Boolean dataEmpty);

  @Nullable
  public Boolean getDataEmpty() {
    return mDataEmpty;
  }

  public abstract void setLoadError(@Nullable Boolean loadError);

  @Nullable
  public Boolean getLoadError() {
    return mLoadError;
  }

  @NonNull
  public static FragmentCantactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCantactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentCantactsBinding>inflateInternal(inflater, R.layout.fragment_cantacts, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentCantactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCantactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentCantactsBinding>inflateInternal(inflater, R.layout.fragment_cantacts, null, false, component);
  }

  public static FragmentCantactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCantactsBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns null if the view was not inflated from fragment_cantacts with data binding.
    return (FragmentCantactsBinding)bind(component, view, R.layout.fragment_cantacts);
  }
}
