package com.bralarex.phone.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bralarex.phone.R;
import com.bralarex.phone.activities.voip.data.SipConfigData;

/**
 * Fills the SIP page from sipConfig (server, account, display name, password), masks the password
 * unless showPwd is true, switches the eye icon with showPwd and sets its click listener.
 */
public class FragmentSipBindingImpl extends FragmentSipBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 is showPwd, 0x2 is sipConfig, 0x4 is showHidePwdClickListener, 0x8 is "rebind
   * everything"; 0x10 and 0x20 are used only within executeBindings. Starts as all bits set.
   */
  private long mDirtyFlags = -1L;

  public FragmentSipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: 0 the root, 1 server, 2 account, 3 display name, 4 password, 5 the eye icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentSipBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Argument order must match the base constructor: icon slot 5, server 1, password 4, display
    // name 3, account 2.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    // Clears the tags mapBindings matched on, so the views keep no binding tag.
    this.ivShowHidePwd.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvIp1.setTag(null);
    this.tvPassword1.setTag(null);
    this.tvUserName.setTag(null);
    this.tvUsername1.setTag(null);

    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is part of every mask tested in executeBindings, so a full rebind sets every view.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 10, 11 and 8 are the generated BR ids for showPwd, sipConfig and showHidePwdClickListener.
    if (10 == variableId) {
      // A value that is not a Boolean throws ClassCastException here.
      setShowPwd((Boolean) variable);
    }
    else if (11 == variableId) {
      setSipConfig((SipConfigData) variable);
    }
    else if (8 == variableId) {
      setShowHidePwdClickListener((View.OnClickListener) variable);
    }
    else {
      // Unknown ids return false, so the caller can tell the variable is not in this layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowPwd(@Nullable Boolean ShowPwd) {
    // Only the dirty bit is set under the lock, not the field write.
    this.mShowPwd = ShowPwd;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change callbacks registered on this binding before the views are rebound.
    notifyPropertyChanged(10);
    // Several setter calls in a row still give one rebind pass.
    super.requestRebind();
  }

  @Override
  public void setSipConfig(@Nullable SipConfigData SipConfig) {
    this.mSipConfig = SipConfig;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void setShowHidePwdClickListener(@Nullable View.OnClickListener ShowHidePwdClickListener) {
    this.mShowHidePwdClickListener = ShowHidePwdClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Worked example: after setSipConfig alone the flags are 0x2. 0x2&0xa and 0x2&0xb are
    // non-zero, so the texts and the password update. 0x2&0x9 and 0x2&0xc are zero, so the icon
    // and listener are left alone.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads each field once, so the whole pass uses the same values even if a setter runs
    // meanwhile.
    java.lang.Boolean showPwd = mShowPwd;
    SipConfigData sipConfig = mSipConfig;
    View.OnClickListener showHidePwdClickListener = mShowHidePwdClickListener;

    java.lang.String sipConfigSip = null;
    java.lang.String sipConfigAccount = null;
    java.lang.String sipConfigUserName = null;
    java.lang.String sipConfigPwd = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxShowPwd = false;
    java.lang.String showPwdSipConfigPwdJavaLangString = null;
    Drawable showPwdIvShowHidePwdPasswordOpenIvShowHidePwdPasswordClose = null;

    // 0xa means sipConfig changed or a full rebind was requested.
    if ((dirtyFlags & 0xaL) != 0) {

        // With a null config the three texts keep their null defaults, which clears those views.
        if (sipConfig != null) {
            // read sipConfig.sip, sipConfig.account, sipConfig.userName
            sipConfigSip = sipConfig.getSip();
            sipConfigAccount = sipConfig.getAccount();
            sipConfigUserName = sipConfig.getUserName();
        }
    }
    // 0xb means showPwd or sipConfig changed, or a full rebind was requested.
    if ((dirtyFlags & 0xbL) != 0) {

        // Null unboxes to false, so a null showPwd keeps the password masked.
        androidxDatabindingViewDataBindingSafeUnboxShowPwd = ViewDataBinding.safeUnbox(showPwd);
        // Always true inside the outer test. It sets the branch flag: 0x20 when shown, 0x10 when
        // masked.
        if((dirtyFlags & 0xbL) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxShowPwd) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // Only showPwd or a full rebind reloads the icon. A new sipConfig alone leaves it
        // unchanged.
        if ((dirtyFlags & 0x9L) != 0) {

            // safeUnbox(showPwd) ? @drawable/password_open : @drawable/password_close
            showPwdIvShowHidePwdPasswordOpenIvShowHidePwdPasswordClose = ((androidxDatabindingViewDataBindingSafeUnboxShowPwd) ? (AppCompatResources.getDrawable(ivShowHidePwd.getContext(), R.drawable.password_open)) : (AppCompatResources.getDrawable(ivShowHidePwd.getContext(), R.drawable.password_close)));
        }
    }
    // 0x20 is the "shown" branch: only then is the password itself read.
    if ((dirtyFlags & 0x20L) != 0) {

        // Only in the shown branch is getPwd called; while masked it is never read.
        if (sipConfig != null) {
            // read sipConfig.pwd
            sipConfigPwd = sipConfig.getPwd();
        }
    }

    // Example: showPwd false gives "******" whatever pwd holds. showPwd true with a null config
    // gives null, which empties the field.
    if ((dirtyFlags & 0xbL) != 0) {

        // safeUnbox(showPwd) ? sipConfig.pwd : "******"
        showPwdSipConfigPwdJavaLangString = ((androidxDatabindingViewDataBindingSafeUnboxShowPwd) ? (sipConfigPwd) : ("******"));
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // AppCompatResources is used so vector drawables load on older platform versions too.
      ImageViewBindingAdapter.setImageDrawable(this.ivShowHidePwd, showPwdIvShowHidePwdPasswordOpenIvShowHidePwdPasswordClose);
    }
    // 0xc means the listener changed or a full rebind was requested.
    if ((dirtyFlags & 0xcL) != 0) {
      this.ivShowHidePwd.setOnClickListener(showHidePwdClickListener);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.tvIp1, sipConfigSip);
      TextViewBindingAdapter.setText(this.tvUserName, sipConfigUserName);
      TextViewBindingAdapter.setText(this.tvUsername1, sipConfigAccount);
    }
    if ((dirtyFlags & 0xbL) != 0) {
      TextViewBindingAdapter.setText(this.tvPassword1, showPwdSipConfigPwdJavaLangString);
    }
  }
}
