package com.bralarex.phone.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

class PictureUtils {
    companion object {
        /**
         * The file path behind a file:// or content:// uri; null when a content uri has no
         * readable data column.
         */
        @JvmStatic
        fun getPath(context: Context, uri: Uri): String? {
            if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                context.contentResolver.query(
                    uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        // A provider without the DATA column gives index -1. That case, like an
                        // empty cursor, falls through to null.
                        if (index >= 0) return cursor.getString(index)
                    }
                }
                return null
            }
            return uri.path
        }
    }
}
