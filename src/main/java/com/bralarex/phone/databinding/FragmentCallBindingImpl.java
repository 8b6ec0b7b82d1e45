package com.bralarex.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;
import com.bralarex.phone.activities.voip.viewmodels.CallsViewModel;
import com.bralarex.phone.activities.voip.viewmodels.ControlsViewModel;

/**
 * fragment_call has no binding expressions: CallFragment drives the call texts, the volume row
 * and the speaker itself. The two view models are only held, so their setters schedule no
 * rebind.
 */
public class FragmentCallBindingImpl extends FragmentCallBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The slot numbers decide each view's index in the bindings array, so the constructor's casts
    // must change along with them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flt_volume, 1);
    sViewsWithIds.put(R.id.iv_volume, 2);
    sViewsWithIds.put(R.id.sb_volume, 3);
    sViewsWithIds.put(R.id.iv_speaker, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 is controlsViewModel and 0x2 callsViewModel (reserved; neither is read by an
   * expression), 0x4 is "rebind everything". Starts as all bits set.
   */
  private long mDirtyFlags = -1L;

  public FragmentCallBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: 0 the root, 1 the volume frame, 2 its icon, 3 its slider, 4 the speaker.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentCallBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The arguments follow the base class's field order, not the slot order: slot 4, the speaker
    // icon, comes second.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (ImageView) bindings[4]
        , (ImageView) bindings[2]
        , (SeekBar) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clearing the tag left by layout inflation frees the root's tag for other uses.
    this.mboundView0.setTag(null);

    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set, not OR'd, because the rebind-everything bit already covers every other bit.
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
    // 2 and 1 are the generated BR ids for controlsViewModel and callsViewModel.
    if (2 == variableId) {
      setControlsViewModel((ControlsViewModel) variable);
    }
    else if (1 == variableId) {
      setCallsViewModel((CallsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setControlsViewModel(@Nullable ControlsViewModel ControlsViewModel) {
    // Neither setter sets a dirty bit, notifies or requests a rebind, so a new view model changes
    // no view by itself.
    this.mControlsViewModel = ControlsViewModel;
  }

  @Override
  public void setCallsViewModel(@Nullable CallsViewModel CallsViewModel) {
    this.mCallsViewModel = CallsViewModel;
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
      // Copy and clear under the lock, so that a setter racing with this pass marks a bit for the
      // next pass and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
