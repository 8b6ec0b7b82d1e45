/*
 * Stand-in for app.sysfs.DebugLog, the debug log of the device's sysfs layer: lines go to
 * android.util.Log while debugEnabled is set (PhController.isDebugMode).
 */
package app.sysfs;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "sysfs";

    public static boolean debugEnabled = false;

    public static void log(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }
}
