/*
 * Declares fragment_call's typed views and its two view model variables, CallsViewModel and
 * ControlsViewModel. The setters are abstract and left to a subclass, while the getters only read
 * the protected fields that the subclass writes. Every inflate and bind overload resolves to
 * ViewDataBinding with R.layout.fragment_call. The overloads without a component use
 * DataBindingUtil's default component.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;
import com.bralarex.phone.activities.voip.viewmodels.CallsViewModel;
import com.bralarex.phone.activities.voip.viewmodels.ControlsViewModel;

/**
 * Data binding base for fragment_call; exposes the volume row and the speaker toggle, and holds
 * the two call view models the screen hands to the layout.
 */
public abstract class FragmentCallBinding extends ViewDataBinding {
  /**
   * The FrameLayout around the volume views; like the other view fields, it is set once by the
   * constructor.
   */
  @NonNull
  public final FrameLayout fltVolume;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final SeekBar sbVolume;

  /**
   * Stays null until setControlsViewModel writes it; getControlsViewModel does no lookup of its
   * own and returns only this field.
   */
  @Bindable
  protected ControlsViewModel mControlsViewModel;

  /**
   * Like mControlsViewModel, this field is null until its setter runs.
   */
  @Bindable
  protected CallsViewModel mCallsViewModel;

  /**
   * _localFieldCount goes straight to the base class and sets how many observables it can track.
   * The view arguments come in the alphabetical order of their fields.
   */
  protected FragmentCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fltVolume, ImageView ivSpeaker, ImageView ivVolume, SeekBar sbVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fltVolume = fltVolume;
    this.ivSpeaker = ivSpeaker;
    this.ivVolume = ivVolume;
    this.sbVolume = sbVolume;
  }

  public abstract void setControlsViewModel(@Nullable ControlsViewModel controlsViewModel);

  @Nullable
  public ControlsViewModel getControlsViewModel() {
    return mControlsViewModel;
  }

  public abstract void setCallsViewModel(@Nullable CallsViewModel callsViewModel);

  @Nullable
  public CallsViewModel getCallsViewModel() {
    return mCallsViewModel;
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes DataBindingUtil's default component, as each overload without a component does.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentCallBinding>inflateInternal(inflater, R.layout.fragment_call, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent, so it is returned unattached.
    return ViewDataBinding.<FragmentCallBinding>inflateInternal(inflater, R.layout.fragment_call, null, false, component);
  }

  public static FragmentCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns null if the view was not inflated from fragment_call with data binding.
    return (FragmentCallBinding)bind(component, view, R.layout.fragment_call);
  }
}
