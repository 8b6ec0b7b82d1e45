package com.bralarex.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bralarex.phone.R;

/**
 * Binds showLogin to the login form group's visibility and passes pageError and errorMsg on to
 * the included error page, whose own binding shows the page and its message.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // include_page_error sits directly in the root (slot 0) and takes slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Include in parent slot 0: the include tag name, its slot 2 and its layout id, matched by
    // position.
    sIncludes.setIncludes(0,
        new String[] {"include_page_error"},
        new int[] {2},
        new int[] {R.layout.include_page_error});
    // The form group is mapped by its binding expression, so no view needs an id-only slot.
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 is showLogin, 0x2 is errorMsg, 0x4 is pageError, 0x8 is "rebind everything"; 0x10
   * and 0x20 are used only within executeBindings. Starts as all bits set.
   */
  private long mDirtyFlags = -1L;

  public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: 0 the root, 1 the login form group, 2 the included error page.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentLoginBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (IncludePageErrorBinding) bindings[2]
        , (Group) bindings[1]
        );
    // The error page's binding is executed as part of this one.
    setContainedBinding(this.fltPageError);
    // Clears the binding tags that mapBindings used to find these views.
    this.gLogin.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);

    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // The included binding is invalidated too, so that a full rebind also redraws the error page.
    fltPageError.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work pending in the error page counts as pending for this binding.
    if (fltPageError.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 9, 4 and 6 are the generated BR ids for showLogin, errorMsg and pageError.
    if (9 == variableId) {
      setShowLogin((Boolean) variable);
    }
    else if (4 == variableId) {
      setErrorMsg((String) variable);
    }
    else if (6 == variableId) {
      setPageError((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowLogin(@Nullable Boolean ShowLogin) {
    this.mShowLogin = ShowLogin;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setErrorMsg(@Nullable String ErrorMsg) {
    this.mErrorMsg = ErrorMsg;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Sets only 0x2, which matches mask 0xa and not 0x9, so only the message is forwarded.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setPageError(@Nullable Boolean PageError) {
    this.mPageError = PageError;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so that the error page observes with the same lifecycle as this binding.
    fltPageError.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: showLogin null with pageError true hides the form and passes true on to the error
    // page.
    java.lang.Boolean showLogin = mShowLogin;
    java.lang.String errorMsg = mErrorMsg;
    java.lang.Boolean pageError = mPageError;

    int showLoginViewVISIBLEViewGONE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxShowLogin = false;

    // 0x9 means showLogin changed or a full rebind was requested.
    if ((dirtyFlags & 0x9L) != 0) {

        // Null unboxes to false, so a null showLogin hides the form.
        androidxDatabindingViewDataBindingSafeUnboxShowLogin = ViewDataBinding.safeUnbox(showLogin);
        if((dirtyFlags & 0x9L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxShowLogin) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        // safeUnbox(showLogin) ? View.VISIBLE : View.GONE
        showLoginViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowLogin) ? (View.VISIBLE) : (View.GONE));
    }
    // 0xa means errorMsg changed or a full rebind; 0xc the same for pageError.
    if ((dirtyFlags & 0xaL) != 0) {
      // These setters only mark the error page dirty; the executeBindingsOn call below applies
      // them in this same pass.
      this.fltPageError.setErrorMsg(errorMsg);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      this.fltPageError.setPageError(pageError);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.gLogin.setVisibility(showLoginViewVISIBLEViewGONE);
    }
    // Must stay last, so that the error page runs with the message and flag set above.
    executeBindingsOn(fltPageError);
  }
}
