/*
 * Stand-in for app.sysfs.SysFileUtils2, the device's sysfs layer under
 * com.quarirex.library.PhController (relay, LEDs, white light, door and alarm lines, Wiegand, 4G,
 * RS485, the handset ADC, system bars, reboot and shutdown). There is no device here: every value
 * written is kept in memory, keyed by its sysfs path or by a name, and reads give it back. Tests
 * read and set the device state through state() with the keys below.
 */
package app.sysfs;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SysFileUtils2 {

    /** Shell commands that read the white light's stored status and brightness. */
    public static final String LED_STATUS_CMD = "getprop persist.led.status";
    public static final String LED_VALUE_CMD = "getprop persist.led.value";

    private static final String IO_CONTROL = "/sys/devices/platform/io_control/";
    public static final String RELAY = IO_CONTROL + "relay_control";
    public static final String RED = IO_CONTROL + "red_led";
    public static final String GREEN = IO_CONTROL + "green_led";
    /** The white light. */
    public static final String PWM2 = IO_CONTROL + "pwm2";
    public static final String RGB_BRIGHTNESS = IO_CONTROL + "rgb_brightness";
    public static final String DOORBELL = IO_CONTROL + "doorbell_control";
    public static final String DS_CONTROL = IO_CONTROL + "ds_control";
    public static final String OPEN_DOOR = IO_CONTROL + "open_door_control";
    public static final String FIRE_ALARM = IO_CONTROL + "fire_alm_control";
    public static final String N4G_EN = IO_CONTROL + "n4g_en";
    public static final String RS485_EN = IO_CONTROL + "rs485_en";
    /** Wiegand node of a mode: 0 is 26 bit, 1 is 34 bit, 2 is 66 bit. */
    public static final String WIEGAND = "/sys/devices/platform/wiegand/wiegand";
    /** ADC of the handset hook: "1023" while the handset is lifted. */
    public static final String VOLTAGE = "/sys/bus/iio/devices/iio:device0/in_voltage4_raw";

    /** System state that is not a sysfs node, keyed by name. */
    public static final String VIRTUAL_KEY_HIDDEN = "virtualKeyHidden";
    public static final String STATUS_BAR_SHOWN = "statusBarShown";
    public static final String STATUS_BAR_DROP_SHOWN = "statusBarDropShown";
    public static final String RUN_PERMISSION_ALLOW = "runPermissionAllow";
    public static final String SYSTEM_TIME = "systemTime";
    /** How many times the device was rebooted or shut down. */
    public static final String REBOOT = "reboot";
    public static final String SHUTDOWN = "shutdown";

    private static final Map<String, String> STATE = new ConcurrentHashMap<>();

    /**
     * The device state: sysfs paths, system properties (set through execCommand) and the names
     * above, each with the last value written.
     */
    public static Map<String, String> state() {
        return STATE;
    }

    private static void write(String key, Object value) {
        STATE.put(key, String.valueOf(value));
    }

    /**
     * A path without a leading slash is resolved against "/", the working directory of an app
     * process. A node never written reads as "".
     */
    public static String readFile(String path) {
        return read(path.startsWith("/") ? path : "/" + path);
    }

    private static String read(String key) {
        String value = STATE.get(key);
        return value == null ? "" : value;
    }

    public static void execCommand(Context context, String cmd) {
        ShellExecutor.run(cmd);
    }

    public static String getLedStatusCmd() {
        return LED_STATUS_CMD;
    }

    public static String getLedValueCmd() {
        return LED_VALUE_CMD;
    }

    public static void setRelay(Integer value) {
        write(RELAY, value);
    }

    public static void setRed(Integer value) {
        write(RED, value);
    }

    public static void setGreen(Integer value) {
        write(GREEN, value);
    }

    public static void setPwm2(Integer value) {
        write(PWM2, value);
    }

    public static void setRgbBrightness(int value) {
        write(RGB_BRIGHTNESS, value);
    }

    public static void setDoorbell(Integer value) {
        write(DOORBELL, value);
    }

    public static void setDsControl(Integer value) {
        write(DS_CONTROL, value);
    }

    public static void setOpenDoor(Integer value) {
        write(OPEN_DOOR, value);
    }

    public static void setFireAlarm(Integer value) {
        write(FIRE_ALARM, value);
    }

    /**
     * Writes the data to the Wiegand node of the mode and returns what the node then holds.
     */
    public static String writeWiegand(int mode, String data) {
        write(WIEGAND + mode, data);
        return read(WIEGAND + mode);
    }

    public static String readWiegand(int mode) {
        return read(WIEGAND + mode);
    }

    /**
     * Switches the 4G module and returns what the node then holds.
     */
    public static String setN4gen(int value) {
        write(N4G_EN, value);
        return read(N4G_EN);
    }

    public static void setR485En(int value) {
        write(RS485_EN, value);
    }

    public static String getR485En() {
        return read(RS485_EN);
    }

    public static String readVoltage() {
        return read(VOLTAGE);
    }

    public static void setVirtualKeyHidden(Context context, boolean hidden) {
        write(VIRTUAL_KEY_HIDDEN, hidden);
    }

    public static void setStatusBarShown(Context context, boolean value) {
        write(STATUS_BAR_SHOWN, value);
    }

    public static void setStatusBarDropShown(Context context, boolean value) {
        write(STATUS_BAR_DROP_SHOWN, value);
    }

    /**
     * Keeps the package list as one comma-separated value; returns 0.
     */
    public static int setRunPermissionAllow(String[] packages) {
        write(RUN_PERMISSION_ALLOW, TextUtils.join(",", packages));
        return 0;
    }

    public static String[] getRunPermissionAllow() {
        String value = read(RUN_PERMISSION_ALLOW);
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        return value.split(",");
    }

    public static void setSystemTime(Context context, long msec) {
        write(SYSTEM_TIME, msec);
    }

    public static void reboot(Context context) {
        count(REBOOT);
    }

    public static void shutdown(Context context) {
        count(SHUTDOWN);
    }

    private static void count(String key) {
        String value = STATE.get(key);
        write(key, value == null ? 1 : Integer.parseInt(value) + 1);
    }
}
