package com.bralarex.phone.utils

import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.ui.SettingFragment
import java.util.Locale

class TimestampUtils {
    companion object {
        /**
         * The stored "powerOnOff" string split at ":" into hour, minute, second and interval, for
         * example "7:5:9:18000" gives 7, 5, 9 and 18000. With nothing stored it is the settings
         * screen's default, 23:59:01 with 18000 seconds.
         */
        @JvmStatic
        fun powerOnOff(): List<String> {
            // The default joins the two settings defaults with ":", so it splits the same way as a
            // stored value. Parts come back as strings.
            return SPUtils.getInstance()
                .getString("powerOnOff", "${SettingFragment.DEFAULT_START}:${SettingFragment.DEFAULT_END}")
                .split(":")
        }

        /**
         * Seconds as mm:ss, for example 75 gives "01:15"; minutes are not capped at 59.
         */
        @JvmStatic
        fun secondToString(second: Int): String {
            // Minutes run past 59, for example 3725 gives "62:05".
            return String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60)
        }
    }
}
