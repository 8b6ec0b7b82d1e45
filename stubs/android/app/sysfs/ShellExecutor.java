/*
 * Stand-in for app.sysfs.ShellExecutor, the device's shell runner used by
 * com.quarirex.library.PhController. There is no shell here: the stand-in understands the two
 * commands the device layer uses, "setprop <name> <value>" and "getprop <name>", against the
 * system properties kept in SysFileUtils2.state(); any other command fails as not found. The
 * callback is called on the calling thread before execCommandWithCallback returns. While
 * {@link #unavailable} is set, every command fails as not found.
 */
package app.sysfs;

import android.content.Context;

public class ShellExecutor {

    public interface ShellCallback {
        void onSuccess(String result);

        void onFailure(int errorCode, String errorMessage);

        void onProgress(String progress);
    }

    /** Set to make every command fail, as on a device whose shell cannot run it. */
    public static boolean unavailable;

    /** The shell's exit code for a command it does not know. */
    private static final int NOT_FOUND = 127;

    /**
     * Each output line goes to onProgress, then the whole output to onSuccess.
     */
    public static void execCommandWithCallback(Context context, String cmd, ShellCallback callback) {
        String output = unavailable ? null : run(cmd);
        if (output == null) {
            callback.onFailure(NOT_FOUND, "not found: " + cmd);
            return;
        }
        if (!output.isEmpty()) {
            callback.onProgress(output);
        }
        callback.onSuccess(output);
    }

    /**
     * Runs the command and returns its output ("" for setprop and for an unset property), or null
     * when the command is not known.
     */
    static String run(String cmd) {
        String[] args = cmd.trim().split("\\s+");
        if (args.length == 3 && "setprop".equals(args[0])) {
            SysFileUtils2.state().put(args[1], args[2]);
            return "";
        }
        if (args.length == 2 && "getprop".equals(args[0])) {
            String value = SysFileUtils2.state().get(args[1]);
            return value == null ? "" : value;
        }
        DebugLog.log("not found: " + cmd);
        return null;
    }
}
