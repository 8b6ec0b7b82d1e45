package com.bralarex.phone.utils

import java.lang.reflect.Method

class SystemPropertiesHelper {
    companion object {
        @JvmStatic
        fun get(key: String): String? {
            try {
                val SystemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod: Method = SystemPropertiesClass.getMethod("get", String::class.java)
                getMethod.setAccessible(true)
                // get is static, so the receiver argument is ignored.
                val value = getMethod.invoke(SystemPropertiesClass, key) ?: return null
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
