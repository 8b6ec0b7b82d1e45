/*
 * A single-method callback that receives one boolean through faceAvailable.
 */
package com.bralarex.phone.face

interface FaceCheckListener {
    fun faceAvailable(available: Boolean)
}
