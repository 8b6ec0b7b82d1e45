/*
 * Pairs a face check result flag with the student id it belongs to.
 */
package com.bralarex.phone.beans

data class FaceRequest(val faceTrue: Boolean, val studentId: String)
