/*
 * Finds the consent dialog's views once, using view binding rather than data binding. Nothing is
 * observed or rebound, and the fields are plain view references. Both inflate overloads inflate
 * dialog_privacy_policy and hand the root to bind. bind looks up each view by id and either
 * returns a binding that holds all four or throws an exception naming the first id it could not
 * find.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralarex.phone.R;

/**
 * View binding for dialog_privacy_policy, the consent dialog: the agreement text, the checkbox
 * and the two buttons. All four views must exist or bind throws.
 */
public final class DialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeBtn;

  @NonNull
  public final CheckBox agreementCheckbox;

  @NonNull
  public final Button disagreeBtn;

  @NonNull
  public final TextView fullAgreementText;

  private DialogPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button agreeBtn,
      @NonNull CheckBox agreementCheckbox, @NonNull Button disagreeBtn,
      @NonNull TextView fullAgreementText) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.agreementCheckbox = agreementCheckbox;
    this.disagreeBtn = disagreeBtn;
    this.fullAgreementText = fullAgreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from the parent without being
    // attached. Attaching is done just below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    // attachToParent set to true needs a non-null parent, or parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Lookups run in order and the first absent view ends the block; id then names that view.
    missingId: {
      id = R.id.agree_btn;
      Button agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.agreement_checkbox;
      CheckBox agreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckbox == null) {
        break missingId;
      }

      id = R.id.disagree_btn;
      Button disagreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.full_agreement_text;
      TextView fullAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (fullAgreementText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws a ClassCastException.
      return new DialogPrivacyPolicyBinding((LinearLayout) rootView, agreeBtn, agreementCheckbox,
          disagreeBtn, fullAgreementText);
    }
    // getResourceName returns package:type/name, so a missing checkbox gives "Missing required
    // view with ID: " followed by the package and ":id/agreement_checkbox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
