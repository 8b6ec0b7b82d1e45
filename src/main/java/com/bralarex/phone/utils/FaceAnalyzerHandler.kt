package com.bralarex.phone.utils

import android.graphics.Bitmap
import android.media.FaceDetector

class FaceAnalyzerHandler {

    fun checkFacePicture(bitmap: Bitmap): Int {
        // FaceDetector only accepts RGB_565 bitmaps, so a copy is made. The caller's bitmap is
        // left untouched and the copy is recycled here.
        val bitmap_temp = bitmap.copy(Bitmap.Config.RGB_565, true)
        val faceDetector =
            FaceDetector(bitmap_temp.width, bitmap_temp.height, 1)
        val fase = arrayOfNulls<FaceDetector.Face>(1)
        val numberOfFace = faceDetector.findFaces(bitmap_temp, fase)
        bitmap_temp.recycle()
        return numberOfFace
    }
}
