/*
 * Binds the views of the item_contacts layout to typed fields so a caller can reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * both end in bind, or passes an already inflated root straight to bind. bind looks up each of the
 * nine child views by ID and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralarex.phone.R;

/**
 * Instances come only from bind, since the constructor is private and every field is final and set
 * once.
 */
public final class ItemContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv22;

  @NonNull
  public final ImageView iv33;

  @NonNull
  public final View llt1;

  @NonNull
  public final View llt2;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvContactsName;

  @NonNull
  public final TextView tvNumber;

  private ItemContactsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv22, @NonNull ImageView iv33, @NonNull View llt1, @NonNull View llt2,
      @NonNull TextView tvCall, @NonNull TextView tvChat, @NonNull TextView tvContactsName,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv22 = iv22;
    this.iv33 = iv33;
    this.llt1 = llt1;
    this.llt2 = llt2;
    this.tvCall = tvCall;
    this.tvChat = tvChat;
    this.tvContactsName = tvContactsName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML's layout_ attributes on the root are not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so it can build matching layout params, but it is always told
    // not to attach. Attaching, when requested, happens in the next step and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if tv_chat is absent, the block stops right after tv_call and id equals
    // R.id.tv_chat.
    missingId: {
      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_22;
      ImageView iv22 = ViewBindings.findChildViewById(rootView, id);
      if (iv22 == null) {
        break missingId;
      }

      id = R.id.iv_33;
      ImageView iv33 = ViewBindings.findChildViewById(rootView, id);
      if (iv33 == null) {
        break missingId;
      }

      id = R.id.llt_1;
      View llt1 = ViewBindings.findChildViewById(rootView, id);
      if (llt1 == null) {
        break missingId;
      }

      id = R.id.llt_2;
      View llt2 = ViewBindings.findChildViewById(rootView, id);
      if (llt2 == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_contactsName;
      TextView tvContactsName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ItemContactsBinding((ConstraintLayout) rootView, iv1, iv22, iv33, llt1, llt2,
          tvCall, tvChat, tvContactsName, tvNumber);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
