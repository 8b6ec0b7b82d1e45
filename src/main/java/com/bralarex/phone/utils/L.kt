package com.bralarex.phone.utils

import android.util.Log

/**
 * The app's log shorthand; both levels go to android.util.Log under one tag.
 */
class L {
    companion object {
        /**
         * All app logs share this tag, so filtering logcat by FamilyPhone shows them.
         */
        private const val TAG = "FamilyPhone"

        @JvmStatic
        fun logD(msg: String) {
            Log.d(TAG, msg)
        }

        /**
         * A null message, such as a Throwable without one, is logged as "null".
         */
        @JvmStatic
        fun logE(msg: String?) {
            Log.e(TAG, msg.toString())
        }
    }
}
