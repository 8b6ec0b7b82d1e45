/*
 * Gives typed access to the item_chat_message_right layout: an avatar, an image and a voice-play
 * icon, two linear containers, and five text views under a ConstraintLayout root. The inflate
 * overloads inflate the layout unattached and then pass it to bind. bind looks up the ten children
 * by id in a fixed order, then either builds a holder or throws naming the first child that was
 * missing. The class has the same shape as ItemChatMessageLeftBinding, so code can handle either
 * holder the same way apart from the layout inflated.
 */
package com.bralarex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralarex.phone.R;

/**
 * Fields are final and public, so callers read views directly, and the references never change
 * after bind.
 */
public final class ItemChatMessageRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivImageContent;

  @NonNull
  public final ImageView ivVoicePlay;

  @NonNull
  public final LinearLayout llMessageContainer;

  @NonNull
  public final LinearLayout llVoiceContainer;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvReadStatus;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVoiceDuration;

  /**
   * Private and called only from bind once all ten views are known to be present.
   */
  private ItemChatMessageRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivImageContent,
      @NonNull ImageView ivVoicePlay, @NonNull LinearLayout llMessageContainer,
      @NonNull LinearLayout llVoiceContainer, @NonNull TextView tvMessageContent,
      @NonNull TextView tvMessageTime, @NonNull TextView tvReadStatus, @NonNull TextView tvUserName,
      @NonNull TextView tvVoiceDuration) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivImageContent = ivImageContent;
    this.ivVoicePlay = ivVoicePlay;
    this.llMessageContainer = llMessageContainer;
    this.llVoiceContainer = llVoiceContainer;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTime = tvMessageTime;
    this.tvReadStatus = tvReadStatus;
    this.tvUserName = tvUserName;
    this.tvVoiceDuration = tvVoiceDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the private root; unlike the include bindings, no public field exposes the root.
    return rootView;
  }

  @NonNull
  public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return value is this item's own root; when attachToParent
    // is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_chat_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageRightBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block; id is left on the view that failed, for
    // the message after the block.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_image_content;
      ImageView ivImageContent = ViewBindings.findChildViewById(rootView, id);
      if (ivImageContent == null) {
        break missingId;
      }

      id = R.id.iv_voice_play;
      ImageView ivVoicePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVoicePlay == null) {
        break missingId;
      }

      // A view with this id but of a type other than LinearLayout fails with ClassCastException
      // here.
      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.ll_voice_container;
      LinearLayout llVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceContainer == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_read_status;
      TextView tvReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReadStatus == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_voice_duration;
      TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a wrong root
      // type would be.
      return new ItemChatMessageRightBinding((ConstraintLayout) rootView, ivAvatar, ivImageContent,
          ivVoicePlay, llMessageContainer, llVoiceContainer, tvMessageContent, tvMessageTime,
          tvReadStatus, tvUserName, tvVoiceDuration);
    }
    // Example: if only tv_voice_duration is absent, nine lookups pass, the last breaks out, and
    // the message names tv_voice_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
