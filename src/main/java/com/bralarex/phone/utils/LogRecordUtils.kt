package com.bralarex.phone.utils

/**
 * The name the settings screen and CommandManager use for LogFilesUtils: each member forwards to
 * it, so both names switch the same system properties.
 */
class LogRecordUtils {
    companion object {
        @JvmStatic
        fun enableLog() {
            LogFilesUtils.enableLog(true)
        }

        @JvmStatic
        fun disableLog() {
            LogFilesUtils.enableLog(false)
        }

        @JvmStatic
        fun clearLogs() {
            // Clears logs whether or not recording is on. Nothing is checked first.
            LogFilesUtils.clearLog()
        }

        @JvmStatic
        fun isLogEnabled(): Boolean {
            return LogFilesUtils.logRecorded()
        }

        /**
         * Exports only while log recording is on; returns false without exporting otherwise.
         */
        @JvmStatic
        fun exportLogFiles(): Boolean {
            if (!LogFilesUtils.logRecorded()) return false
            // True means the export was requested. Its outcome is not reported here.
            LogFilesUtils.exportLog()
            return true
        }
    }
}
