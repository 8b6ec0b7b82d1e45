package com.bralarex.phone.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

class FileUtils {
    companion object {
        /**
         * Writes the bitmap as PNG to the given path, replacing any file there, and returns that
         * file. The bitmap is left as it is; the caller recycles it.
         */
        @JvmStatic
        fun saveFileByBitmap(bitmap: Bitmap, path: String): File {
            val file = File(path)
            // use closes the stream even when compress throws.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            return file
        }
    }
}
