/*
 * Gives typed access to the include_title layout: four image views, four text views and the root
 * ConstraintLayout. The inflate overloads inflate the layout without attaching it and pass the
 * root to bind. bind searches the root for eight required children by id, in a fixed order, and
 * stops at the first one that is absent, throwing an exception that names it.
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
 * Every field is final and set once, so a holder keeps the same view references for its whole
 * life.
 */
public final class IncludeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNetworkState;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Same object as rootView, exposed as a public field alongside the private one returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout titleRoot;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNetworkState;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all eight lookups have returned non-null views.
   */
  private IncludeTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivNetworkState, @NonNull ImageView ivSetting, @NonNull ImageView ivStatus,
      @NonNull ConstraintLayout titleRoot, @NonNull TextView tvDate,
      @NonNull TextView tvNetworkState, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivNetworkState = ivNetworkState;
    this.ivSetting = ivSetting;
    this.ivStatus = ivStatus;
    this.titleRoot = titleRoot;
    this.tvDate = tvDate;
    this.tvNetworkState = tvNetworkState;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument makes the inflater return the layout's root, not the parent; the
    // view is then added by hand only when requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup fails and breaks out, it holds exactly
    // the id that was not found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Lookup order matters only for the error: with iv_back present and iv_networkState absent,
      // the message names iv_networkState even if later views are missing too.
      id = R.id.iv_networkState;
      ImageView ivNetworkState = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkState == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it cannot trigger the missing-id path; a root of
      // another type throws ClassCastException.
      ConstraintLayout titleRoot = (ConstraintLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_networkState;
      TextView tvNetworkState = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkState == null) {
        break missingId;
      }

      id = R.id.tv_subTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and titleRoot refer to
      // one view.
      return new IncludeTitleBinding((ConstraintLayout) rootView, ivBack, ivNetworkState, ivSetting,
          ivStatus, titleRoot, tvDate, tvNetworkState, tvSubTitle, tvTitle);
    }
    // Reached only by a break from the block above; id then holds the failing resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
