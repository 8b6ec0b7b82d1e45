/*
 * Checks whether the app holds runtime permissions, through ContextCompat.checkSelfPermission on
 * the context the instance was built with. Each public check wraps hasPermission with one manifest
 * permission. The phone check accepts either of two permissions.
 */
package com.bralarex.phone.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks. get() throws until create() or required() has made the instance.
 */
class PermissionHelper private constructor(private val context: Context) {
    /**
     * The constructor is private, so instances come only through this SingletonHolder companion,
     * which passes it a Context.
     */
    companion object : SingletonHolder<PermissionHelper, Context>(::PermissionHelper)

    /**
     * True only for PERMISSION_GRANTED; a denied permission, or one the device does not define,
     * gives false.
     */
    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun hasRecordAudioPermission(): Boolean {
        return hasPermission(Manifest.permission.RECORD_AUDIO)
    }

    fun hasReadExternalStoragePermission(): Boolean {
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun hasWriteExternalStoragePermission(): Boolean {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun hasCameraPermission(): Boolean {
        return hasPermission(Manifest.permission.CAMERA)
    }

    fun hasReadPhoneStatePermission(): Boolean {
        return hasPermission(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * READ_PHONE_NUMBERS exists from API 26; below that only READ_PHONE_STATE counts.
     */
    fun hasReadPhoneStateOrPhoneNumbersPermission(): Boolean {
        // The SDK check comes before the lookup, so READ_PHONE_NUMBERS is queried only on API 26
        // and later.
        return hasReadPhoneStatePermission() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasPermission(Manifest.permission.READ_PHONE_NUMBERS))
    }
}
