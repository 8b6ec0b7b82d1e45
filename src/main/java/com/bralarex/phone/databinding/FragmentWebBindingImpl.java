package com.bralarex.phone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralarex.phone.R;

/**
 * Binds nothing: fragment_web has no binding expressions. The root is mapped so that its tag can be
 * cleared and the binding attached to it; the web view is mapped for its field.
 */
public class FragmentWebBindingImpl extends FragmentWebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Maps R.id.webView to slot 1. The slot count passed to mapBindings must stay above every
    // index here.
    sViewsWithIds.put(R.id.webView, 1);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 is "rebind everything", the only flag. Starts as all bits set.
   */
  private long mDirtyFlags = -1L;

  public FragmentWebBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: 0 the root, tagged layout/fragment_web_0, and 1 the web view, found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentWebBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 1 must hold a WebView. If the view with that id changes type, this cast throws.
    super(bindingComponent, root, 0
        , (WebView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the binding tag that mapBindings matched on, so the tag is free for other use.
    this.mboundView0.setTag(null);

    // Stores this binding on the root so later bind() or getBinding calls return it instead of a
    // new one.
    this.setRootTag(root);
    // Flags a full rebind. With nothing bound, the next pass only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned, not ORed, because a full rebind covers every other bit.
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
      // Cleared under the lock, so a change flagged during the pass is kept for the next one.
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
