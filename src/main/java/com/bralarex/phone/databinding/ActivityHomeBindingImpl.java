package com.bralarex.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel;

/**
 * Binds shareModel.pageLoading to the loading overlay's visibility. The LiveData is registered as
 * local field 0, so with a lifecycle owner set every new value schedules a rebind.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because both views carry binding expressions, so mapBindings finds them by their binding
   * tags, not by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Bit 0x1 is shareModel.pageLoading (local field 0), 0x2 is shareModel, 0x4 is "rebind
   * everything"; 0x8 and 0x10 are used only within executeBindings. Starts as all bits set.
   */
  private long mDirtyFlags = -1L;

  public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: 0 the root frame, 1 the loading overlay.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityHomeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One local field: the pageLoading LiveData.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[1]
        );
    // This clears the binding tag the layout put on the view, now that it is mapped.
    this.fltLoading.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);

    // This links the root to this binding, so bind(view) finds it again.
    this.setRootTag(root);
    // Everything is marked dirty, so the first pass sets the overlay's visibility.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the flags rather than adding to them, because 0x4 alone already covers
        // every binding.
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
    // 7 is the generated BR id for shareModel.
    if (7 == variableId) {
      setShareModel((SharedMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShareModel(@Nullable SharedMainViewModel ShareModel) {
    this.mShareModel = ShareModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // 7 is the BR id of shareModel. Observers of this binding hear of the new model.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is only ever registered with the pageLoading LiveData, so this cast holds.
        return onChangeShareModelPageLoading((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeShareModelPageLoading(MutableLiveData<Boolean> ShareModelPageLoading,
      int fieldId) {
    // A LiveData reports every change as _all (0).
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      // Returning true asks the base class to schedule a rebind.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared under the lock. A change that arrives during this pass sets
      // new bits and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SharedMainViewModel shareModel = mShareModel;
    MutableLiveData<Boolean> shareModelPageLoading = null;
    java.lang.Boolean shareModelPageLoadingGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxShareModelPageLoadingGetValue = false;
    int shareModelPageLoadingViewVISIBLEViewGONE = 0;

    // 0x7 means the LiveData's value, the model itself, or everything changed.
    if ((dirtyFlags & 0x7L) != 0) {

        // A null model leaves the LiveData null, which unregisters local field 0.
        if (shareModel != null) {
            // read shareModel.pageLoading
            shareModelPageLoading = shareModel.getPageLoading();
        }
        // Observes the current LiveData (and drops a previous one) with the lifecycle owner.
        updateLiveDataRegistration(0, shareModelPageLoading);

        if (shareModelPageLoading != null) {
            // read shareModel.pageLoading.getValue()
            shareModelPageLoadingGetValue = shareModelPageLoading.getValue();
        }

        // A null model or value unboxes to false, so the overlay is hidden.
        androidxDatabindingViewDataBindingSafeUnboxShareModelPageLoadingGetValue = ViewDataBinding.safeUnbox(shareModelPageLoadingGetValue);
        if((dirtyFlags & 0x7L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxShareModelPageLoadingGetValue) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // safeUnbox(shareModel.pageLoading.getValue()) ? View.VISIBLE : View.GONE
        shareModelPageLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShareModelPageLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
    }
    // For example, pageLoading set to true sets 0x1, and the overlay turns VISIBLE. A pass with
    // none of these bits set leaves the visibility as it was.
    if ((dirtyFlags & 0x7L) != 0) {
      this.fltLoading.setVisibility(shareModelPageLoadingViewVISIBLEViewGONE);
    }
  }
}
