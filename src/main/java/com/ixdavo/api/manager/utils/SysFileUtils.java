/*
 * Reads and writes single values in Linux sysfs nodes for speaker mute, microphone control and
 * headset state. Each method opens the node, does one read or write, and closes its streams in a
 * finally block. Failures are logged rather than thrown, so a caller can tell a read failed only
 * from the value it gets back, and a failed write gives the caller no signal.
 */
package com.ixdavo.api.manager.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SysFileUtils {
    static String TAG = "SysFileUtils";

    public static void writebell_control(Integer data) {
        FileWriter fr = null;
        BufferedWriter out = null;
        try {
            fr = new FileWriter("/sys/devices/platform/io_control/spk_mute");

            out = new BufferedWriter(fr);

            // Closing here flushes the buffered text, so the value reaches the node before the
            // success log. The second close in finally does nothing to a writer that is already
            // closed.
            out.write(String.valueOf(data));
            out.close();
            Log.d(TAG, "write success to value=" + data);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "can't write the /sys/devices/platform/io_control/spk_mute");
        } finally {
            try {
                if (out != null)
                    out.close();
                if (fr != null)
                    fr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    //读取fcctl_control
    public static String readFcctlControl() {
        FileReader fr = null;
        BufferedReader br = null;
        String line = "";

        try {
            fr = new FileReader("/sys/devices/platform/io_control/fcctl_control");
            br = new BufferedReader(fr);
            // Only the first line is returned. An empty node makes readLine return null, and an
            // IOException makes the method return an empty string.
            line = br.readLine();

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (br != null)
                    br.close();
                if (fr != null)
                    fr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }



    public static String SYS_PATH_host = "/sys/class/extcon/rk-headset/state";

    //读取rk-headset状态
    public static String rk_headset() {
        FileReader fr = null;
        BufferedReader br = null;
        String line = "";
        String line2 = "";
        try {
            fr = new FileReader(SYS_PATH_host);
            br = new BufferedReader(fr);
            line = br.readLine();
            // The node's second line decides the result: "1" if it contains HEADPHONE=1, "0" if it
            // contains HEADPHONE=0, and otherwise the first line as read. The finally block closes
            // the reader before any of these values is returned.
            line2 = br.readLine();

            LogUtils.e(TAG, "rk_headset: " + line + "   " + line2);
            if (!TextUtils.isEmpty(line2) && line2.contains("HEADPHONE=1")) {
                return "1";
            } else if (!TextUtils.isEmpty(line2) && line2.contains("HEADPHONE=0")) {
                return "0";
            } else {
                return line;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null)
                    br.close();
                if (fr != null)
                    fr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // Reached only after an IOException. It returns whatever the first read got, which is an
        // empty string if opening the file failed.
        return line;
    }
}
