package com.ixdavo.api.manager;

import com.ixdavo.api.manager.IVKDriveCallBack;
import com.ixdavo.api.manager.VKDriveCmdBean;

/**
 * Binder interface of the device service ("hqvt_service") that PhApiManager talks to.
 */
interface IIIxdavoApiManager {
    void regsiter(String appId, IVKDriveCallBack callBack);
    boolean unRegsiter(IVKDriveCallBack callBack);
    void sendCmd(String appId, in VKDriveCmdBean cmdBean);
    String getApiVersion();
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
    int schedulePowerOnOff2(boolean enable, long powerOffTime, long powerOffInterval);
    String getSchedulePowerOnOff2();
    int setSystemDpi(int dpi);
    int getSystemDpi();
    int setSystemDefaultLauncher(String packageName);
    int silentInstallApkStart(String file, boolean isContinue);
    int sys_setWatchDog(boolean enable, long intervalMillis);
    int sys_getWatchDog();
    long sys_getWatchDogShutDownTime();
    void sys_setWatchDogFeed();
    int sys_setDaemonsActivity(boolean enable, String activityName, long intervalMillis);
    String sys_getDaemonsActivity();
    long sys_getDaemonsStartTime();
}
