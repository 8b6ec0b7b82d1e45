package com.bralarex.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;

/**
 * Binds nothing: activity_main has no binding expressions. Its four buttons are found by id so
 * that the activity can reach them through the binding.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot in the bindings array, and the button with that id is stored there.
    sViewsWithIds.put(R.id.btn_home, 1);
    sViewsWithIds.put(R.id.btn_connect, 2);
    sViewsWithIds.put(R.id.btn_call, 3);
    sViewsWithIds.put(R.id.btn_exit, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Bit 0x1 is "rebind everything", the only flag. Starts as all bits set.
   */
  private long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: 0 the root, 1 to 4 the buttons in layout order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero local fields, so nothing is observed. The constructor takes btnCall, btnConnect,
    // btnExit, btnHome, which map to slots 3, 2, 4 and 1.
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (Button) bindings[2]
        , (Button) bindings[4]
        , (Button) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // This clears the binding tag on the root, now that it is mapped.
    this.mboundView0.setTag(null);

    this.setRootTag(root);
    // The first pass runs even though nothing is bound, which clears the initial all-set flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x1 exists, so this alone covers every binding.
        mDirtyFlags = 0x1L;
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
    // The layout declares no variables; as in generated code for such layouts, every id is
    // reported as set.
    boolean variableSet = true;
    return variableSet;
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
      // The flags are still cleared, so hasPendingBindings reports false after the first pass.
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
