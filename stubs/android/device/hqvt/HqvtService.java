/*
 * Stand-in for the device service "hqvt_service" that com.ixdavo.api.manager.PhApiManager reaches
 * through ServiceManager (the system side of IIIxdavoApiManager). There is no device here: the
 * values that reads give back are kept, and the fields below let tests inspect what the app asked
 * of the device (daemon keep-alive, power on/off schedule, install requests). register() puts the
 * one instance into the ServiceManager under "hqvt_service": ShadowServiceManager.addBinderService
 * under Robolectric, reached by reflection because this class is compiled with the app, without
 * Robolectric.
 */
package device.hqvt;

import android.os.IBinder;
import android.os.IInterface;

import com.ixdavo.api.manager.IIIxdavoApiManager;
import com.ixdavo.api.manager.IVKDriveCallBack;
import com.ixdavo.api.manager.VKDriveCmdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HqvtService extends IIIxdavoApiManager.Stub {
    public static final String SERVICE_NAME = "hqvt_service";
    public static final String API_VERSION = "1.0";
    private static final String ROBOLECTRIC_SERVICE_MANAGER = "org.robolectric.shadows.ShadowServiceManager";

    private static HqvtService instance;

    /** Registered apps: appId to the callback the replies go to. */
    public final Map<String, IVKDriveCallBack> callbacks = new HashMap<>();

    public int fullScreen;

    /** APK paths handed over by silentInstallApk and silentInstallApkStart, in order. */
    public final List<String> installRequests = new ArrayList<>();

    public boolean powerOnOffEnabled;
    public long powerOffTime;
    public long powerOffInterval;

    public int dpi;

    public boolean watchDogEnabled;
    public long watchDogInterval;
    public long watchDogFeedTime;

    public boolean daemonsEnabled;
    public String daemonsActivity = "";
    public long daemonsStartTime;

    /**
     * The one device service of this process.
     */
    public static synchronized HqvtService get() {
        if (instance == null) {
            instance = new HqvtService();
        }
        return instance;
    }

    /**
     * Makes the service known as "hqvt_service", so that ServiceManager.getService finds it, and
     * returns it. Calling it again registers the same instance.
     */
    public static HqvtService register() {
        HqvtService service = get();
        try {
            Class<?> shadow = Class.forName(ROBOLECTRIC_SERVICE_MANAGER);
            shadow.getMethod("addBinderService", String.class, Class.class, IInterface.class)
                    .invoke(null, SERVICE_NAME, IIIxdavoApiManager.class, service);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return service;
    }

    @Override
    public synchronized void regsiter(String appId, IVKDriveCallBack callBack) {
        callbacks.put(appId, callBack);
    }

    @Override
    public synchronized boolean unRegsiter(IVKDriveCallBack callBack) {
        IBinder binder = callBack.asBinder();
        for (Map.Entry<String, IVKDriveCallBack> entry : callbacks.entrySet()) {
            if (entry.getValue().asBinder() == binder) {
                callbacks.remove(entry.getKey());
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void sendCmd(String appId, VKDriveCmdBean cmdBean) {
    }

    @Override
    public String getApiVersion() {
        return API_VERSION;
    }

    @Override
    public synchronized int setBacklightBright(int screenId, int bright) {
        return 0;
    }

    @Override
    public synchronized int setSystemBrightness(int brightness) {
        return 0;
    }

    @Override
    public synchronized int systemReboot() {
        return 0;
    }

    @Override
    public synchronized int systemShutdown() {
        return 0;
    }

    @Override
    public synchronized int setFullScreen(int mode) {
        fullScreen = mode;
        return 0;
    }

    @Override
    public synchronized int getFullScreen() {
        return fullScreen;
    }

    @Override
    public synchronized int silentInstallApk(String file) {
        installRequests.add(file);
        return 0;
    }

    @Override
    public synchronized int unsilentInstallApk(String packages) {
        return 0;
    }

    @Override
    public synchronized int setSystemTime(long millis) {
        return 0;
    }

    @Override
    public synchronized int setNetworkTimeSyncEnable(int enableStatus) {
        return 0;
    }

    @Override
    public synchronized int setSystemTimeZone(String timeZone) {
        return 0;
    }

    @Override
    public synchronized int schedulePowerOnOff2(boolean enable, long powerOffTime, long powerOffInterval) {
        powerOnOffEnabled = enable;
        this.powerOffTime = powerOffTime;
        this.powerOffInterval = powerOffInterval;
        return 0;
    }

    /**
     * "powerOffTime&powerOffInterval" while a schedule is enabled, else "".
     */
    @Override
    public synchronized String getSchedulePowerOnOff2() {
        if (!powerOnOffEnabled) {
            return "";
        }
        return powerOffTime + "&" + powerOffInterval;
    }

    @Override
    public synchronized int setSystemDpi(int dpi) {
        this.dpi = dpi;
        return 0;
    }

    @Override
    public synchronized int getSystemDpi() {
        return dpi;
    }

    @Override
    public synchronized int setSystemDefaultLauncher(String packageName) {
        return 0;
    }

    @Override
    public synchronized int silentInstallApkStart(String file, boolean isContinue) {
        installRequests.add(file);
        return 0;
    }

    @Override
    public synchronized int sys_setWatchDog(boolean enable, long intervalMillis) {
        watchDogEnabled = enable;
        watchDogInterval = intervalMillis;
        watchDogFeedTime = System.currentTimeMillis();
        return 0;
    }

    /**
     * 1 while the watchdog is enabled, else 0.
     */
    @Override
    public synchronized int sys_getWatchDog() {
        return watchDogEnabled ? 1 : 0;
    }

    /**
     * When the watchdog shuts the device down unless fed: the last feed plus the interval, or 0
     * while it is disabled.
     */
    @Override
    public synchronized long sys_getWatchDogShutDownTime() {
        if (!watchDogEnabled) {
            return 0;
        }
        return watchDogFeedTime + watchDogInterval;
    }

    @Override
    public synchronized void sys_setWatchDogFeed() {
        watchDogFeedTime = System.currentTimeMillis();
    }

    @Override
    public synchronized int sys_setDaemonsActivity(boolean enable, String activityName, long intervalMillis) {
        daemonsEnabled = enable;
        daemonsActivity = activityName;
        daemonsStartTime = enable ? System.currentTimeMillis() : 0;
        return 0;
    }

    /**
     * The kept-alive activity while the daemon is enabled, else "".
     */
    @Override
    public synchronized String sys_getDaemonsActivity() {
        return daemonsEnabled ? daemonsActivity : "";
    }

    /**
     * When the daemon was enabled, or 0 while it is disabled.
     */
    @Override
    public synchronized long sys_getDaemonsStartTime() {
        return daemonsStartTime;
    }
}
