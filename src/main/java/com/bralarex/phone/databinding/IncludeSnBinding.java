/*
 * Gives typed access to the include_sn layout: its root ConstraintLayout and two text views. The
 * inflate overloads create the tree unattached and hand it to bind, which looks up both text views
 * by id and either returns a holder or throws with the resource name of the id that was missing.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralarex.phone.R;

public final class IncludeSnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout snRoot;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvSn1;

  /**
   * Private, so a holder is only made by bind after both lookups succeed.
   */
  private IncludeSnBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout snRoot,
      @NonNull TextView tvSn, @NonNull TextView tvSn1) {
    this.rootView = rootView;
    this.snRoot = snRoot;
    this.tvSn = tvSn;
    this.tvSn1 = tvSn1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding after inflation keeps the layout's own root as the returned view; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.include_sn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any id is checked.
      ConstraintLayout snRoot = (ConstraintLayout) rootView;

      // Lookups run in order and the first miss decides the message: if both views are absent,
      // tv_sn is reported.
      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_sn1;
      TextView tvSn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSn1 == null) {
        break missingId;
      }

      return new IncludeSnBinding((ConstraintLayout) rootView, snRoot, tvSn, tvSn1);
    }
    // getResourceName gives the full package:type/name form, which identifies the missing view in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
