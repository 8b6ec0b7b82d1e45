/*
 * Exposes the five views of fragment_sip as fields and the account, showPwd and listener as
 * bindable variables whose setters are abstract; FragmentSipBindingImpl implements each setter to
 * store the value, mark it dirty and schedule a rebind, and the getters here only return what was
 * last stored. Every inflate overload ends in inflateInternal with R.layout.fragment_sip, and bind
 * attaches to a view that is already inflated.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;
import com.bralarex.phone.activities.voip.data.SipConfigData;

/**
 * Data binding base for fragment_sip; exposes the SIP account texts and the eye icon, plus the
 * bindable account, the password visibility flag and the eye icon's click listener.
 */
public abstract class FragmentSipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivShowHidePwd;

  @NonNull
  public final TextView tvIp1;

  @NonNull
  public final TextView tvPassword1;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUsername1;

  /**
   * Nullable Boolean; a null value is treated as false, so the password stays masked.
   */
  @Bindable
  protected Boolean mShowPwd;

  /**
   * When null, the server, account and name texts are set to null on rebind, and the password text
   * becomes null only if showPwd is true; otherwise it shows the six-star mask.
   */
  @Bindable
  protected SipConfigData mSipConfig;

  /**
   * Set as the eye icon's click listener on rebind; a null value removes any listener already
   * there.
   */
  @Bindable
  protected View.OnClickListener mShowHidePwdClickListener;

  /**
   * The subclass passes the views from its mapped slots: 5 to the icon, 1 to the server, 4 to the
   * password, 3 to the display name and 2 to the account, with a local field count of 0.
   */
  protected FragmentSipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivShowHidePwd, TextView tvIp1, TextView tvPassword1, TextView tvUserName,
      TextView tvUsername1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShowHidePwd = ivShowHidePwd;
    this.tvIp1 = tvIp1;
    this.tvPassword1 = tvPassword1;
    this.tvUserName = tvUserName;
    this.tvUsername1 = tvUsername1;
  }

  /**
   * The views change on the next scheduled rebind, not during this call; use
   * executePendingBindings to apply the change at once.
   */
  public abstract void setShowPwd(@Nullable Boolean showPwd);

  @Nullable
  public Boolean getShowPwd() {
    // Returns the stored value, not the text or icon the views show now.
    return mShowPwd;
  }

  public abstract void setSipConfig(@Nullable SipConfigData sipConfig);

  @Nullable
  public SipConfigData getSipConfig() {
    return mSipConfig;
  }

  public abstract void setShowHidePwdClickListener(
      @Nullable View.OnClickListener showHidePwdClickListener);

  @Nullable
  public View.OnClickListener getShowHidePwdClickListener() {
    return mShowHidePwdClickListener;
  }

  /**
   * Uses the default binding component, so this call behaves the same as the deprecated overload
   * given that component.
   */
  @NonNull
  public static FragmentSipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSipBinding>inflateInternal(inflater, R.layout.fragment_sip, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSipBinding>inflateInternal(inflater, R.layout.fragment_sip, null, false, component);
  }

  public static FragmentSipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSipBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns null if the view was not inflated from fragment_sip with data binding.
    return (FragmentSipBinding)bind(component, view, R.layout.fragment_sip);
  }
}
