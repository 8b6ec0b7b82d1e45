/*
 * Counts faces in a bitmap using the platform FaceDetector on a recycled RGB_565 copy; the
 * detector looks for one face, so the result is 0 or 1.
 */
package com.bralarex.phone.utils

import android.graphics.Bitmap
import android.media.FaceDetector

class FaceAnalyzerHandler {

    fun checkFacePicture(bitmap: Bitmap): Int {
        val rgb565Copy = bitmap.copy(Bitmap.Config.RGB_565, true)
        val faceDetector =
            FaceDetector(rgb565Copy.width, rgb565Copy.height, 1)
        val faces = arrayOfNulls<FaceDetector.Face>(1)
        val numberOfFace = faceDetector.findFaces(rgb565Copy, faces)
        rgb565Copy.recycle()
        return numberOfFace
    }
}
