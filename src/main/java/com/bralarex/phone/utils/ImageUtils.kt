package com.bralarex.phone.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

class ImageUtils {
    companion object {
        /**
         * Decodes the image file at path, halving its size while both sides stay at least
         * reqWidth by reqHeight, so a 2160x3840 photo loads as 1080x1920 and a 1080x1920 one as
         * it is. Throws when the file cannot be decoded.
         */
        @JvmStatic
        fun loadBitmap(context: Context, path: String, reqWidth: Int, reqHeight: Int): Bitmap {
            val options = BitmapFactory.Options()
            // The first pass reads only the size. No pixels are allocated, and decodeFile returns
            // null here.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            var inSampleSize = 1
            // Powers of two only. For example, 1000x1000 against 300x300 gives 2, because 1000 / 4
            // = 250 falls below 300.
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight
            ) {
                inSampleSize *= 2
            }
            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options)
                ?: throw IllegalArgumentException("cannot decode image $path")
        }
    }
}
