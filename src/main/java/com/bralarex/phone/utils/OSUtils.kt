package com.bralarex.phone.utils

import android.os.Build

class OSUtils {
    enum class ROM_TYPE {
        ROCKCHIP,
        OTHER
    }

    companion object {
        /**
         * Rockchip when the board platform (ro.board.platform, for example "rk3568") or the
         * hardware name (Build.HARDWARE, for example "rk30board") starts with "rk", or either names
         * Rockchip. Read on every call, nothing is cached.
         */
        @JvmStatic
        fun getRomType(): ROM_TYPE {
            // orEmpty covers a missing property, and lowercasing lets "RK3568" match as well.
            val platform = SystemPropertiesHelper.get("ro.board.platform").orEmpty().lowercase()
            val hardware = Build.HARDWARE.orEmpty().lowercase()
            for (name in arrayOf(platform, hardware)) {
                // One of the two names matching is enough.
                if (name.startsWith("rk") || name.contains("rockchip")) {
                    return ROM_TYPE.ROCKCHIP
                }
            }
            return ROM_TYPE.OTHER
        }
    }
}
