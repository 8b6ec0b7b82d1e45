/*
 * Reads an Android system property by reflection on the hidden
 * android.os.SystemProperties.get(String). It returns null when the class or method cannot be
 * reached, when the call throws, or when the result is not a String.
 */
package com.bralarex.phone.utils

import java.lang.reflect.Method

class SystemPropertiesHelper {
    companion object {
        @JvmStatic
        fun get(key: String): String? {
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod: Method = systemPropertiesClass.getMethod("get", String::class.java)
                getMethod.setAccessible(true)
                val value = getMethod.invoke(systemPropertiesClass, key) ?: return null
                if (value is String) {
                    return value
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
