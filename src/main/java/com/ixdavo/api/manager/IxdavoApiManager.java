/*
 * Declares the device control calls: backlight and system brightness, reboot and shutdown,
 * full-screen mode, silent APK install, clock, network time and time zone, scheduled power on and
 * off, screen density, default launcher and an install whitelist. Callers get an int status from
 * most setters.
 */
package com.ixdavo.api.manager;

import java.util.List;
import java.util.Map;

/**
 * The device API that PhApiManager offers to the app. Most calls are forwarded to the device
 * service; the whitelist calls work on system properties.
 */
public interface IxdavoApiManager {

    String getApiVersion();

    int setBacklightBright(int bright);

    /**
     * Overload of setBacklightBright that takes a screenId as well as the brightness.
     */
    int setBacklightBright(int screenId, int bright);

    int setSystemBrightness(int brightness);

    int systemReboot();

    int systemShutdown();

    int setFullScreen(int mode);

    int getFullScreen();

    int silentInstallApk(String file);

    int unsilentInstallApk(String packages);

    int setSystemTime(long millis);

    int setNetworkTimeSyncEnable(int enableStatus);

    int setSystemTimeZone(String timeZone);

    /**
     * Deprecated schedule form that takes the power-on time as a string; schedulePowerOnOff2 takes
     * numbers.
     */
    @Deprecated
    int schedulePowerOnOff(boolean enable, String powerOnTime, long powerOffInterval);

    @Deprecated
    int clearSchedulePowerOnOff();

    @Deprecated
    List<Map<String, Object>> getSchedulePowerOnOff();

    /**
     * Takes the power-off time and the interval as longs instead of a time string.
     */
    int schedulePowerOnOff2(boolean enable, long powerOffTime, long powerOffInterval);

    /**
     * The matching reader for schedules set through schedulePowerOnOff2, as a list of key-value
     * maps.
     */
    List<Map<String, Object>> getSchedulePowerOnOff2();

    int setSystemDpi(int dpi);

    int getSystemDpi();

    int setSystemDefaultLauncher(String packageName);

    int silentInstallApkStart(String file, boolean isContinue);

    /**
     * Deprecated whitelist calls; the interface documentation places them on system properties
     * rather than the device service.
     */
    @Deprecated
    List<String> getWhitePakcageListInstalll();

    @Deprecated
    int deleteWhitePakcageListInstalll(String packageName);

    @Deprecated
    int addWhitePakcageListInstalll(String packageName);
}
