/*
 * Shows an image URL full screen in a zoomable PhotoView dialog, loaded with Coil, with a contacts
 * icon shown while loading or on error. The dialog is built on the first showPreview and reused
 * afterwards, and later calls only reload the image. release dismisses the dialog and drops the
 * reference, so the next call builds a fresh one.
 */
package com.bralarex.phone.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import coil.load
import com.github.chrisbanes.photoview.PhotoView
import com.bralarex.phone.R

class ImagePreviewHelper(private val context: Context) {

    private var previewDialog: Dialog? = null

    fun showPreview(imageUrl: String?) {
        // Null or blank URLs are ignored and leave any open dialog as it is.
        if (imageUrl.isNullOrBlank()) return
        if (previewDialog == null) {
            previewDialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_image_preview, null)
            previewDialog?.setContentView(view)
            previewDialog?.window?.apply {
                setLayout(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT
                )
                setGravity(Gravity.CENTER)
            }

            val photoView = view.findViewById<PhotoView>(R.id.photo_view)
            val closeBtn = view.findViewById<ImageView>(R.id.iv_close)

            photoView.load(imageUrl) {
                crossfade(true)
                placeholder(R.drawable.contacts_icon)
                error(R.drawable.contacts_icon)
            }

            // Tapping either the close button or the image itself hides the dialog without
            // discarding it.
            closeBtn.setOnClickListener { dismiss() }
            photoView.setOnClickListener { dismiss() }
        } else {
            previewDialog?.findViewById<PhotoView>(R.id.photo_view)?.load(imageUrl) {
                crossfade(true)
                placeholder(R.drawable.contacts_icon)
                error(R.drawable.contacts_icon)
            }
        }
        previewDialog?.show()
    }

    fun dismiss() {
        previewDialog?.dismiss()
    }

    fun release() {
        previewDialog?.dismiss()
        previewDialog = null
    }
}
