/*
 * Binds the views of the layout_voice_recording_overlay layout to typed fields: an ImageView, a
 * LinearLayout and three TextViews. Both inflate methods inflate the layout and hand the root to
 * bind. bind resolves each of the five child views by ID and returns a binding only when all are
 * found. The first missing view causes a NullPointerException carrying its resource name.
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
 * Instances exist only through bind, since the constructor is private and every field is final.
 */
public final class LayoutVoiceRecordingOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVoiceWave;

  @NonNull
  public final LinearLayout llRecordingContent;

  @NonNull
  public final TextView tvCancelButton;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvRecordingTime;

  private LayoutVoiceRecordingOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVoiceWave, @NonNull LinearLayout llRecordingContent,
      @NonNull TextView tvCancelButton, @NonNull TextView tvHintText,
      @NonNull TextView tvRecordingTime) {
    this.rootView = rootView;
    this.ivVoiceWave = ivVoiceWave;
    this.llRecordingContent = llRecordingContent;
    this.tvCancelButton = tvCancelButton;
    this.tvHintText = tvHintText;
    this.tvRecordingTime = tvRecordingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceRecordingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes from
    // the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceRecordingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attachment, when requested, happens in the next
    // step and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_voice_recording_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceRecordingOverlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and stop at the first null. Because id is set before each
    // lookup, the code after the block reports exactly that ID.
    missingId: {
      id = R.id.iv_voice_wave;
      ImageView ivVoiceWave = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceWave == null) {
        break missingId;
      }

      id = R.id.ll_recording_content;
      LinearLayout llRecordingContent = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel_button;
      TextView tvCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelButton == null) {
        break missingId;
      }

      id = R.id.tv_hint_text;
      TextView tvHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvHintText == null) {
        break missingId;
      }

      id = R.id.tv_recording_time;
      TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutVoiceRecordingOverlayBinding((ConstraintLayout) rootView, ivVoiceWave,
          llRecordingContent, tvCancelButton, tvHintText, tvRecordingTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
