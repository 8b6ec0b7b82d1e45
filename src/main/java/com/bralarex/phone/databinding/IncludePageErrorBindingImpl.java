/*
 * Keeps the error frame's visibility and the message text in step with the two variables. Each
 * setter stores its value, sets a dirty bit under the lock and requests a rebind. executeBindings
 * later copies and clears the bits, then updates only the views whose inputs changed. Bit 0x1
 * marks the flag, 0x2 the message and 0x4 a full invalidation.
 */
package com.bralarex.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bralarex.phone.R;

public class IncludePageErrorBindingImpl extends IncludePageErrorBinding {

  /**
   * The layout nests no included layouts, so mapBindings has none to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views that carry ids but no expressions, mapped to their slots in the bindings array: exit
    // button to 2, retry button to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_exit, 2);
    sViewsWithIds.put(R.id.btn_retry, 3);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x4.
   */
  private long mDirtyFlags = -1L;

  public IncludePageErrorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the tree once and fills a four-slot array: 0 the frame, 1 the message
    // text, and 2 and 3 the buttons listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private IncludePageErrorBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (FrameLayout) bindings[0]
        , (TextView) bindings[1]
        );
    // Clears the marker tags on the two expression-bearing views; setRootTag then links the root
    // back to this binding.
    this.fltPageError.setTag(null);
    this.tvErrorMsg.setTag(null);

    this.setRootTag(root);
    // Ensures the first pass applies both variables even if neither setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is part of both later masks, 0x5 and 0x6, so a full invalidation refreshes
        // visibility and text together.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from any setter or invalidateAll until executeBindings clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 6 selects the page-error variable and 4 the message, the same ids each setter passes to
    // notifyPropertyChanged; any other id returns false.
    if (6 == variableId) {
      setPageError((Boolean) variable);
    }
    else if (4 == variableId) {
      // A value of the wrong type fails here with ClassCastException.
      setErrorMsg((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPageError(@Nullable Boolean PageError) {
    this.mPageError = PageError;
    synchronized(this) {
      // OR keeps bits from other pending changes, so one rebind applies all of them.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setErrorMsg(@Nullable String ErrorMsg) {
    this.mErrorMsg = ErrorMsg;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a setter that runs during this pass sets fresh
    // bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean pageError = mPageError;
    java.lang.String errorMsg = mErrorMsg;

    int pageErrorViewVISIBLEViewGONE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxPageError = false;

    // Runs when the flag changed (0x1) or everything was invalidated (0x4).
    if ((dirtyFlags & 0x5L) != 0) {

        // safeUnbox turns null into false, so an unset flag hides the frame.
        androidxDatabindingViewDataBindingSafeUnboxPageError = ViewDataBinding.safeUnbox(pageError);
        if((dirtyFlags & 0x5L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxPageError) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // safeUnbox(pageError) ? View.VISIBLE : View.GONE
        pageErrorViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxPageError) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.fltPageError.setVisibility(pageErrorViewVISIBLEViewGONE);
    }
    // For example, a new message with the flag unchanged leaves dirty at 0x2: the text updates and
    // visibility is left alone.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.tvErrorMsg, errorMsg);
    }
  }
}
