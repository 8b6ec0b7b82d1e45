/*
 * Reads device identity and model data and gates Rockchip-specific control. getDeviceSN picks a
 * serial source by permission and SDK level and falls back to the Android ID when no usable serial
 * is found. reboot calls PhController only when is3568Device reports a Rockchip ROM.
 */
package com.bralarex.phone.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.quarirex.library.PhController

class DeviceUtils {

    companion object {

        @JvmStatic
        fun getDeviceSN(context: Context): String {
            var serialNo: String? = null

            if (PermissionHelper.required(context).hasReadPhoneStatePermission()) {

                // On Android O and later Build.getSerial can throw SecurityException, in which
                // case the ro.serialno system property is read instead.
                serialNo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        Build.getSerial()
                    } catch (e: SecurityException) {
                        SystemPropertiesHelper.get("ro.serialno").toString()
                    }
                } else {
                    //noinspection deprecation
                    Build.SERIAL
                }
            } else {
                //noinspection deprecation
                serialNo = Build.SERIAL
            }
            // Null, blank or the literal unknown all count as no serial; for example, a string of
            // spaces returns ANDROID_ID.
            return if (serialNo.isNullOrEmpty() || serialNo.trim().isEmpty() || serialNo == "unknown") {
                return Settings.Secure.getString(context.contentResolver,Settings.Secure.ANDROID_ID)
            } else {
                serialNo
            }
        }

        @JvmStatic
        fun getProductModel(): String {
            return Build.MODEL
        }

        @JvmStatic
        fun isTelPoDevice(): Boolean {
            return getProductModel().run {
                // This is a substring match, so a model such as V308A also counts.
                contains("V300") || contains("V308")
            }
        }

        @JvmStatic
        fun is3568Device(): Boolean {
            return OSUtils.getRomType() == OSUtils.ROM_TYPE.ROCKCHIP
        }

        @JvmStatic
        fun reboot(context: Context) {
            if (is3568Device()) {
                PhController.reboot(context)
            }
        }

    }
}
