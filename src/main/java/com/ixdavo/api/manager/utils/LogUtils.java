/*
 * Writes an error line to android.util.Log under the caller's tag.
 */
package com.ixdavo.api.manager.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
