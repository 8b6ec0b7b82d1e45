package com.bralarex.phone.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Current date and time in the device's zone.
 */
class DateUtils {
    companion object {
        /**
         * Year, month, day, hour and minute, for example "2024-05-06 07:08".
         */
        const val PATTEN_YMDSF = "yyyy-MM-dd HH:mm"
        /**
         * Same as PATTEN_YMDSF plus seconds. Being private, it serves only getNowString.
         */
        private const val PATTEN_YMDSFM = "yyyy-MM-dd HH:mm:ss"

        @JvmStatic
        fun getUserDate(pattern: String): String {
            // A new SimpleDateFormat on each call. The class is not thread-safe, so no instance is
            // shared between callers.
            return SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
        }

        /**
         * Calendar's day of week: 1 is Sunday, 2 Monday, up to 7 for Saturday.
         */
        @JvmStatic
        fun getNowWeek(): Int {
            return Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        }

        /**
         * The current time with seconds, for example "2024-05-06 07:08:09".
         */
        @JvmStatic
        fun getNowString(): String {
            return getUserDate(PATTEN_YMDSFM)
        }

        /**
         * 1 for January up to 12 for December.
         */
        @JvmStatic
        fun getNowMonth(): Int {
            // Calendar.MONTH counts from 0, hence the + 1.
            return Calendar.getInstance().get(Calendar.MONTH) + 1
        }

        @JvmStatic
        fun getNowDay(): Int {
            // 1 to 31, the day of the month.
            return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        }

        /**
         * 0 to 23.
         */
        @JvmStatic
        fun getNowHour(): Int {
            return Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        }

        @JvmStatic
        fun getNowMinute(): Int {
            // 0 to 59.
            return Calendar.getInstance().get(Calendar.MINUTE)
        }
    }
}
