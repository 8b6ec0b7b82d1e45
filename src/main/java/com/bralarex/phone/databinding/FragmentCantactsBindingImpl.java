package com.bralarex.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds dataEmpty and loadError: either one hides the list and shows the state panel (with its
 * tip text), and loadError alone also shows the retry button.
 */
public class FragmentCantactsBindingImpl extends FragmentCantactsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No view needs a slot by id alone, since every mapped view carries a binding expression.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 is dataEmpty, 0x2 is loadError, 0x4 is "rebind everything"; 0x8 to 0x40 are used
   * only within executeBindings. Starts as all bits set.
   */
  private long mDirtyFlags = -1L;

  public FragmentCantactsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: 0 the root, 1 the list, 2 the state panel, 3 the retry button inside it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentCantactsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (LinearLayout) bindings[2]
        , (RecyclerView) bindings[1]
        );
    // Clears the binding tags that mapBindings used to find these views.
    this.btnRetry.setTag(null);
    this.lltEmpty.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rvList.setTag(null);

    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough: a full rebind matches both the 0x6 and the 0x7 masks below.
        mDirtyFlags = 0x4L;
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
    // 3 and 5 are the generated BR ids for dataEmpty and loadError.
    if (3 == variableId) {
      setDataEmpty((Boolean) variable);
    }
    else if (5 == variableId) {
      setLoadError((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDataEmpty(@Nullable Boolean DataEmpty) {
    // The field is written before the dirty bit, so the pass that clears the bit reads this value
    // or a later one.
    this.mDataEmpty = DataEmpty;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of the binding itself; the views follow through the rebind requested
    // next.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setLoadError(@Nullable Boolean LoadError) {
    // Sets only 0x2. That falls in both masks, so the retry button and the panel are both
    // recomputed.
    this.mLoadError = LoadError;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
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
    // Read only after the flags are cleared, so a value set during this pass is redrawn by the
    // next pass.
    java.lang.Boolean dataEmpty = mDataEmpty;
    java.lang.Boolean loadError = mLoadError;

    boolean androidxDatabindingViewDataBindingSafeUnboxLoadError = false;
    boolean dataEmptyLoadError = false;
    int loadErrorViewVISIBLEViewGONE = 0;
    int dataEmptyLoadErrorViewVISIBLEViewGONE = 0;
    int dataEmptyLoadErrorViewGONEViewVISIBLE = 0;

    // 0x6 means loadError changed or a full rebind was requested.
    if ((dirtyFlags & 0x6L) != 0) {

        // Null unboxes to false, so a null loadError hides the retry button.
        androidxDatabindingViewDataBindingSafeUnboxLoadError = ViewDataBinding.safeUnbox(loadError);
        if((dirtyFlags & 0x6L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxLoadError) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // safeUnbox(loadError) ? View.VISIBLE : View.GONE
        loadErrorViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoadError) ? (View.VISIBLE) : (View.GONE));
    }
    // 0x7 means either flag changed or a full rebind was requested.
    if ((dirtyFlags & 0x7L) != 0) {

        // safeUnbox(dataEmpty) || safeUnbox(loadError)
        dataEmptyLoadError = (ViewDataBinding.safeUnbox(dataEmpty)) || (ViewDataBinding.safeUnbox(loadError));
        if((dirtyFlags & 0x7L) != 0) {
            if(dataEmptyLoadError) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        // (dataEmpty || loadError) ? View.VISIBLE : View.GONE, and the reverse for the list
        dataEmptyLoadErrorViewVISIBLEViewGONE = ((dataEmptyLoadError) ? (View.VISIBLE) : (View.GONE));
        dataEmptyLoadErrorViewGONEViewVISIBLE = ((dataEmptyLoadError) ? (View.GONE) : (View.VISIBLE));
    }
    // dataEmpty true with loadError null gives panel VISIBLE, retry GONE and list GONE. loadError
    // true alone gives panel VISIBLE and retry VISIBLE.
    if ((dirtyFlags & 0x6L) != 0) {
      this.btnRetry.setVisibility(loadErrorViewVISIBLEViewGONE);
    }
    // The panel and the list always take opposite visibilities.
    if ((dirtyFlags & 0x7L) != 0) {
      this.lltEmpty.setVisibility(dataEmptyLoadErrorViewVISIBLEViewGONE);
      this.rvList.setVisibility(dataEmptyLoadErrorViewGONEViewVISIBLE);
    }
  }
}
