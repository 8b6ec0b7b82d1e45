package com.bralarex.phone.utils

import com.bralarex.phone.activities.voip.data.SipConfigData

/**
 * Values live in the companion and are read as Constants.DEFAULT_SIP.
 */
class Constants {
    companion object {
        /**
         * The SIP account used when the device info names none: the fixed test account.
         */
        val DEFAULT_SIP = SipConfigData("1001", "YOUR_SIP_PASSWORD", "203.0.113.10:7070", "1001")
    }
}
