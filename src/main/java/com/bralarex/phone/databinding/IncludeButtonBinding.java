/*
 * Gives typed access to the include_button layout: its root ConstraintLayout and one button. The
 * inflate overloads build the view tree and pass it to bind. bind finds each required child by id,
 * then either returns a holder or throws naming the id it could not find.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralarex.phone.R;

public final class IncludeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInclude;

  @NonNull
  public final ConstraintLayout buttonRoot;

  /**
   * Only bind calls this, so a holder exists only after every required view has been found.
   */
  private IncludeButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnInclude,
      @NonNull ConstraintLayout buttonRoot) {
    this.rootView = rootView;
    this.btnInclude = btnInclude;
    this.buttonRoot = buttonRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so the returned root is the
    // layout's own root; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.include_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeButtonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id it was
    // seeking, which the code after the block turns into the error message.
    missingId: {
      id = R.id.btn_include;
      Button btnInclude = ViewBindings.findChildViewById(rootView, id);
      if (btnInclude == null) {
        break missingId;
      }

      // buttonRoot is the root itself, cast; a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-id error.
      ConstraintLayout buttonRoot = (ConstraintLayout) rootView;

      return new IncludeButtonBinding((ConstraintLayout) rootView, btnInclude, buttonRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
