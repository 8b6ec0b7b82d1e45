package com.ixdavo.api.manager;

import android.util.Log;

/**
 * Log output of the device API, under one tag.
 */
public class IxdavoLogger {
    /**
     * Filtering logcat by IxdavoApiManager shows the device API's output.
     */
    private static final String TAG = "IxdavoApiManager";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
