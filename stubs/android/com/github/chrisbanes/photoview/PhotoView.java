/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (the zoomable image view of the PhotoView
 * library) as ImagePreviewHelper uses it: an ImageView inflated from dialog_image_preview. Zoom
 * gestures are not part of the stand-in.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
