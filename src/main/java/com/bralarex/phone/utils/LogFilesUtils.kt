/*
 * Reads and writes Android system properties by reflection on the hidden
 * android.os.SystemProperties class, and uses them to switch persistent logd logging on or off,
 * check it, clear it and export it. get and set look up the method on every call. On any exception
 * they log the message through L; get then returns null and set simply returns. The helper methods
 * are thin wrappers that pass fixed keys and values to set or get.
 */
package com.bralarex.phone.utils

import java.lang.reflect.Method

class LogFilesUtils {


    companion object {
        private const val PERSIST_LOGD_ENABLE: String = "persist.logd.enable";
        private const val PERSIST_LOGD_LOGPERSISTD = "persist.logd.logpersistd"


        private const val LOGD_PATH_USB_STORAGE = "logd.path.usb.storage"
        private const val PERSIST_LOGD_CP_LOGD = "persist.logd.cplogd"
        /**
         * Returns null when reflection throws or the result is not a String. invoke receives the
         * Class object as its receiver, which Java ignores for a static method.
         */
        operator fun get(key: String): String? {
            try {
                val c = Class.forName("android.os.SystemProperties")
                val m: Method = c.getMethod("get", String::class.java)
                m.isAccessible = true
                val value = m.invoke(c, key)
                if (value != null && value is String) {
                    return value
                }
            } catch (e: Exception) {
                L.logE(e.message)
            }
            return null
        }

        operator fun set(key: String, value: String) {
            try {
                val c = Class.forName("android.os.SystemProperties")
                val m: Method = c.getMethod("set", String::class.java, String::class.java)
                m.isAccessible = true
                m.invoke(c, key, value)
            } catch (e: Exception) {
                L.logE(e.message)
            }
        }
        /**
         * Writes "true" or "false", the same text logRecorded compares against.
         */
        fun enableLog(enable:Boolean){
            set(PERSIST_LOGD_ENABLE,enable.toString())
        }
        fun logRecorded():Boolean{
           return  "true" == get(PERSIST_LOGD_ENABLE)
        }
        fun clearLog(){
            set(PERSIST_LOGD_LOGPERSISTD,"clear")
        }
        /**
         * The target path is set before the copy key is set to "1".
         */
        fun exportLog(){
            set(LOGD_PATH_USB_STORAGE,"/sdcard")
            set(PERSIST_LOGD_CP_LOGD,"1")
        }

    }


}
