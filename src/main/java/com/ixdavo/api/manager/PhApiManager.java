/*
 * Exposes device-control calls (backlight, brightness, reboot, shutdown, full screen, DPI, time,
 * launcher, silent install and uninstall, scheduled power off, watchdog and daemon activity) by
 * forwarding them over Binder to a system service named hqvt_service. Each forwarding method first
 * calls initService, which looks the service up, links a death recipient and registers a callback
 * under the caller's package name. When the service dies, the death recipient clears the handle
 * and reconnects. Asynchronous replies come back through the callback stub, which parses an
 * FCCTL_CONTROL result and passes it to up to two listeners, or caches it until a listener is set.
 * A few methods bypass the service and act through helper classes, system properties or files.
 */
package com.ixdavo.api.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ixdavo.api.manager.utils.APKVersionCodeUtils;
import com.ixdavo.api.manager.utils.ApiFunUtils;
import com.ixdavo.api.manager.utils.DriveDeviceConstant;
import com.ixdavo.api.manager.utils.LogUtils;
import com.ixdavo.api.manager.utils.SysFileUtils;
import com.ixdavo.api.manager.utils.SystemProUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dongliu.apk.parser.ApkFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. Forwarding methods share one convention: -1000 means the service handle
 * is null, and -1001 means the remote call threw a RemoteException.
 */
public class PhApiManager implements IxdavoApiManager {
    private static final String TAG = PhApiManager.class.getSimpleName();
    private static PhApiManager phApiManager;
    private static final String SERVICE_NAME = "hqvt_service";
    private Context mContext;
    private String appId;
    /**
     * Binder proxy to hqvt_service. It is null until a lookup succeeds, and it is reset to null by
     * the death recipient.
     */
    IIIxdavoApiManager mService;
    /**
     * Last FCCTL_CONTROL result received while iFcctlControl was unset. It is never cleared, so
     * each later listener setter replays it.
     */
    String current_val = null;

    /**
     * Callback object registered with the service together with appId. The service uses it to
     * report the outcome of commands. As a Binder stub, its methods run on a Binder thread, not
     * the main thread.
     */
    final IVKDriveCallBack mIVKDriveCallBack = new IVKDriveCallBack.Stub() {

        @Override
        public void onSuccess(VKDriveBean vkDriveBean) throws RemoteException {
            LogUtils.e(TAG, "客户端 服务端回复  suc  " + vkDriveBean.toString());
            // Only replies whose work type and command both match FCCTL_CONTROL are handled; every
            // other reply is just logged.
            if (vkDriveBean.getWorkType().equals(DriveDeviceConstant.FCCTL_CONTROL.getWorkType())) {
                if (vkDriveBean.getCmd().equals(DriveDeviceConstant.FCCTL_CONTROL.getCmd())) {
                    if (iFcctlControl != null) {
                        if (!TextUtils.isEmpty(vkDriveBean.getResult())) {
                            try {
                                // The reply payload is a JSON object whose "result" string is
                                // extracted. For example, {"result":"1"} yields "1". A payload
                                // without that key surfaces as a RuntimeException.
                                String result = new JSONObject(vkDriveBean.getResult()).getString("result");
                                iFcctlControl.showIOResult(result);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    } else{
                        LogUtils.e(TAG, "iFcctlControl 为空   ");
                        // No listener yet: keep the value until one is set
                        if (!TextUtils.isEmpty(vkDriveBean.getResult())) {
                            try {
                                String result = new JSONObject(vkDriveBean.getResult()).getString("result");
                                // Cached so that setFCCTL_CONTROL or setFCCTL_CONTROL1 can deliver
                                // it as soon as a listener is attached.
                                current_val =  result;
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    // The second listener is checked independently of the first. When it is set,
                    // it receives the value and the speaker state is driven from it.
                    if(iFcctlControl1 != null){
                        if (!TextUtils.isEmpty(vkDriveBean.getResult())) {
                            try {
                                String result = new JSONObject(vkDriveBean.getResult()).getString("result");
                                iFcctlControl1.showIOResult(result);
                                // "1" calls Spk_mute_off, which writes 0 to the bell control. "0"
                                // calls Spk_mute_on, which writes 1. Any other value leaves the
                                // speaker untouched.
                                if("1".equals(result)){
                                    Spk_mute_off();
                                }else if("0".equals(result)){
                                    Spk_mute_on();
                                }

                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onError(VKDriveBean vkDriveBean) throws RemoteException {
            LogUtils.e(TAG, "客户端 服务端回复  error  " + vkDriveBean.toString());
        }
    };


    /**
     * Reconnect handler for when the service process dies. It runs on a Binder thread.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient(){
        @Override
        public void binderDied() {
            if (mService == null) {
                return;
            }
            IxdavoLogger.e("Service Binder Died!");
            // Unlinking before clearing the field keeps the stale binder from holding this
            // recipient.
            mService.asBinder().unlinkToDeath(mDeathRecipient,0);
            mService = null;
            // Waits one second before the lookup. If the service is not yet published, initService
            // leaves mService null, and the next forwarding call retries through its own
            // initService.
            SystemClock.sleep(1000);
            initService();
        }
    };

    /**
     * Keeps the application context so that a passed Activity is not retained. appId is the
     * caller's package name, sent with every register and sendCmd call.
     */
    private PhApiManager(Context context) {
        this.mContext = context.getApplicationContext();
        appId = context.getPackageName();
        // Connects eagerly. A failure here is only logged, because later calls reconnect.
        IxdavoLogger.d("init service result: " + initService());
    }

    /**
     * Synchronized lazy singleton. The context passed on calls after the first one is ignored.
     */
    public static synchronized PhApiManager getInstance(Context context) {
        if (phApiManager == null) {
            phApiManager = new PhApiManager(context);
        }
        return phApiManager;
    }

    /**
     * Reconnects only when there is no handle or its binder is dead, so calling it before every
     * operation is cheap once connected. It returns whether a live connection exists afterwards.
     */
    private boolean initService() {
        if (mService == null || !mService.asBinder().isBinderAlive()) {
            // ServiceManager lookup by name. When the service is not published this yields null,
            // and the AIDL asInterface then returns null as well.
            IBinder service = ServiceManager.getService(SERVICE_NAME);
            this.mService = IIIxdavoApiManager.Stub.asInterface(service);
            try {
                if (this.mService!=null) {
                    // Death notification is linked on the raw binder, which triggers
                    // mDeathRecipient when the service process goes away.
                    service.linkToDeath(mDeathRecipient, 0);
                    LogUtils.e(TAG, "   mService.regsiter(appId, mIVKDriveCallBack)   ");
                    // Registration must happen again after every reconnect, because a restarted
                    // service has no record of this callback.
                    mService.regsiter(appId, mIVKDriveCallBack);
                }else{
                    LogUtils.e(TAG,"  mService != null;   ");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mService != null && mService.asBinder().isBinderAlive();
    }

    /**
     * Re-registers the callback on the current handle without reconnecting. The install paths use
     * it to restore the registration after a failed or refused install.
     */
    private void registerDevice(){
        if(mService != null){
            try {
                mService.regsiter(appId,mIVKDriveCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fire-and-forget command. Nothing is sent when appId is empty or no handle exists, and this
     * method does not call initService itself. Any reply arrives later through
     * mIVKDriveCallBack.onSuccess.
     */
    public void sendCmd(String workType, String cmd, String value){
        if(TextUtils.isEmpty(appId)){
            return;
        }
        VKDriveCmdBean vkDriveCmdBean = new VKDriveCmdBean();
        vkDriveCmdBean.setWorkType(workType);
        vkDriveCmdBean.setCmd(cmd);
        vkDriveCmdBean.setContent(value);
        LogUtils.e(TAG,"客户端appid"+appId+"客户端发送命令是: "+vkDriveCmdBean.toString());
        try {
            if(mService != null){
                mService.sendCmd(appId,vkDriveCmdBean);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the service is unreachable or the call throws, rather than an
     * error code.
     */
    @Override
    public String getApiVersion() {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " getApiVersion.");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return "";
        }

        try {
            return mService.getApiVersion();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Fixed string returned locally, without contacting the service.
     */
    public String getArrVersion() {
        return "2024-10-31-1_1.1";
    }

    /**
     * Single-argument form that targets PRIMARY_SCREEN_ID (0).
     */
    @Override
    public int setBacklightBright(int bright) {
        return setBacklightBright(Constants.PRIMARY_SCREEN_ID, bright);
    }

    @Override
    public int setBacklightBright(int screenId, int bright) {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " setBacklightBright, "
                + "screenId: " + screenId + ", bright:" + bright);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.setBacklightBright(screenId, bright);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    @Override
    public int setSystemBrightness(int brightness) {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " setSystemBrightness, brightness: " + brightness);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.setSystemBrightness(brightness);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    @Override
    public int systemReboot() {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " systemReboot.");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.systemReboot();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    @Override
    public int systemShutdown() {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " systemShutdown.");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.systemShutdown();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    @Override
    public int setFullScreen(int mode) {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " setFullScreen: " + mode);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.setFullScreen(mode);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    @Override
    public int getFullScreen() {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " getFullScreen.");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.getFullScreen();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    /**
     * The APK is parsed with apk-parser to read its package name before anything else. A file that
     * cannot be read or parsed returns -1 before the connection check.
     */
    @Override
    public int silentInstallApk(String file) {
        File apkFile = new File(file);
        try (ApkFile apkmeta = new ApkFile(apkFile)) {
            String packageName = apkmeta.getApkMeta().getPackageName();
            // Installing over ourselves: drop the callback registration first. With no service
            // the connection check below answers -1000.
            if (mContext.getPackageName().equals(packageName) && initService()) {
                // Unregistering the callback before replacing this app's own package keeps the
                // service from calling into a process that is about to be replaced.
                boolean unregistered = mService.unRegsiter(mIVKDriveCallBack);
                LogUtils.e(TAG,"   unRegsiter()  " +packageName + "    "+unregistered);
            }
        } catch (IOException e) {
            IxdavoLogger.e("apk install  IOException:"+e.getMessage());
            return -1;
        } catch (RemoteException e) {
            return -1;
        }
        initService();
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }
        if (TextUtils.isEmpty(file)) {
            return -1;
        }
        // A missing file returns -1. registerDevice runs first because the callback may already
        // have been unregistered above.
        if (!new File(file).exists()) {
            registerDevice();
            return -1;
        }
        try {
            int result = mService.silentInstallApk(file);
            // A refused install leaves this app running: register the callback again
            if (result != 0) {
                registerDevice();
            }
            return result;
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    /**
     * Uninstalls the package through the service, but only after confirming locally that it is
     * installed. An empty name and an absent package both return -1.
     */
    @Override
    public int unsilentInstallApk(String packages) {
        initService();
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }
        if (TextUtils.isEmpty(packages)) {
            return -1;
        }
        if (!checkAppInstalled(mContext, packages)) {
            return -1;
        }
        try {
            return mService.unsilentInstallApk(packages);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    /**
     * Linear scan of PackageManager.getInstalledPackages(0) for an exact package-name match. It
     * returns false for null, empty, or an empty package list.
     */
    private boolean checkAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        List<PackageInfo> info = context.getPackageManager().getInstalledPackages(0);
        if (info == null || info.isEmpty())
            return false;
        for (int i = 0; i < info.size(); i++) {
            if (pkgName.equals(info.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int setSystemTime(long millis) {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " setSystemTime: " + millis);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.setSystemTime(millis);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    @Override
    public int setNetworkTimeSyncEnable(int enableStatus) {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " setNetworkTimeSyncEnable: " + enableStatus);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.setNetworkTimeSyncEnable(enableStatus);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    @Override
    public int setSystemTimeZone(String timeZone) {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " setSystemTimeZone: " + timeZone);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.setSystemTimeZone(timeZone);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    /**
     * Retained only for the interface: always returns -1 without contacting the service.
     */
    @Override
    @Deprecated
    public int schedulePowerOnOff(boolean enable, String powerOnTime, long powerOffInterval) {
        return -1;
    }

    @Override
    @Deprecated
    public int clearSchedulePowerOnOff() {
        return -1;
    }

    @Override
    @Deprecated
    public List<Map<String, Object>> getSchedulePowerOnOff() {
        return null;
    }

    /**
     * Arguments are validated before connecting. For example, powerOffTime 0 or powerOffInterval
     * 30 each return -2, while an interval of 60 passes. Only after validation is the service
     * asked.
     */
    @Override
    public int schedulePowerOnOff2(boolean enable, long powerOffTime, long powerOffInterval) {
        if (powerOffTime <= 0) {
            return -2;
        }
        if (powerOffInterval < 60) {
            return -2;
        }
        initService();
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }
        try {
            return mService.schedulePowerOnOff2(enable, powerOffTime, powerOffInterval);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    /**
     * The service answers with a string of the form "A&B". For example, "T&120" yields one map in
     * which powerOffTime2 is the string "T" and powerOnTime2 is the long 120. An empty string, or
     * one without "&", gives null.
     */
    @Override
    public List<Map<String, Object>> getSchedulePowerOnOff2() {
        initService();
        IxdavoLogger.d("getSchedulePowerOnOff2   :");
        if (mService == null) {
            IxdavoLogger.e("Error code2:-1000");
            return null;
        }
        try {
            String result = mService.getSchedulePowerOnOff2();
            IxdavoLogger.d("getSchedulePowerOnOff2   :"+ result);
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            if (!result.contains("&")) {
                return null;
            }
            String[] strs = result.split("&");
            String powerOffTime = strs[0];
            long powerOffInterval = Long.parseLong(strs[1]);
            Map<String, Object> data = new HashMap<>();
            List<Map<String, Object>> timings = new ArrayList<>();
            data.put("powerOffTime2", powerOffTime);
            data.put("powerOnTime2", powerOffInterval);

            timings.add(data);
            return timings;
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return null;
        }
    }

    @Override
    public int setSystemDpi(int dpi) {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " setSystemDpi: " + dpi);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.setSystemDpi(dpi);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    @Override
    public int getSystemDpi() {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " getSystemDpi.");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.getSystemDpi();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }


    @Override
    public int setSystemDefaultLauncher(String packageName) {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " setSystemDefaultLauncher: " + packageName);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.setSystemDefaultLauncher(packageName);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    /**
     * Follows the same self-update sequence as silentInstallApk, but without the empty-path and
     * file-existence checks, and it passes isContinue through to the service.
     */
    @Override
    public int silentInstallApkStart(String file, boolean isContinue) {
        File apkFile = new File(file);
        try (ApkFile apkmeta = new ApkFile(apkFile)) {
            String packageName = apkmeta.getApkMeta().getPackageName();
            // Installing over ourselves: drop the callback registration first. With no service
            // the connection check below answers -1000.
            if (mContext.getPackageName().equals(packageName) && initService()) {
                boolean unregistered = mService.unRegsiter(mIVKDriveCallBack);
                LogUtils.e(TAG,"   unRegsiter()  " +packageName + "    "+unregistered);
            }
        } catch (IOException e) {
            IxdavoLogger.e("apk install  IOException:"+e.getMessage());
            return -1;
        } catch (RemoteException e) {
            return -1;
        }
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " silentInstallApkStart: " );
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }
        try {
            int result = mService.silentInstallApkStart(file, isContinue);
            // A refused install leaves this app running: register the callback again
            if (result != 0) {
                registerDevice();
            }
            return result;
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }


    /**
     * Delegates directly to ApiFunUtils, without the service connection.
     */
    public void sendOTAGo(Context context, String otaPackagePath) {
        ApiFunUtils.sendOTAGoM(context, otaPackagePath);
    }



    /**
     * The deprecated whitelist methods pass false to ApiFunUtils, and their "2" counterparts pass
     * true. None of them touch the Binder service.
     */
    @Override
    @Deprecated
    public List<String> getWhitePakcageListInstalll() {
        return ApiFunUtils.getWhitePakcageListInstalll(false);
    }

    public List<String> getWhitePakcageListInstalll2() {
        return ApiFunUtils.getWhitePakcageListInstalll(true);
    }

    @Override
    @Deprecated
    public int deleteWhitePakcageListInstalll(String packageName) {
        return ApiFunUtils.deleteWhitePakcageListInstalll(packageName, false);
    }

    public int deleteWhitePakcageListInstalll2(String packageName) {
        return ApiFunUtils.deleteWhitePakcageListInstalll(packageName, true);
    }

    @Override
    @Deprecated
    public int addWhitePakcageListInstalll(String packageName) {
        return ApiFunUtils.addWhitePakcageListInstalll(packageName, false);
    }

    public int addWhitePakcageListInstalll2(String packageName) {
        return ApiFunUtils.addWhitePakcageListInstalll(packageName, true);
    }

    /**
     * An interval below 60 returns -1 before any connection attempt. For example, 59 is rejected
     * and 60 is forwarded.
     */
    public int sys_setWatchDog(boolean enable, long intervalMillis) throws RemoteException {
        if (intervalMillis < 60) {
            return -1;
        }
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " sys_setWatchDog: " + intervalMillis);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.sys_setWatchDog(enable, intervalMillis);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    public int sys_getWatchDog() throws RemoteException {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " sys_getWatchDog: ");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.sys_getWatchDog();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    public long sys_getWatchDogShutDownTime() throws RemoteException {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " sys_getWatchDogShutDownTime: ");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000L;
        }

        try {
            return mService.sys_getWatchDogShutDownTime();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001L;
        }
    }

    /**
     * The remote call returns nothing, so success is reported as 0 once it completes without a
     * RemoteException.
     */
    public int sys_setWatchDogFeed() throws RemoteException {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " sys_setWatchDogFeed: ");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            mService.sys_setWatchDogFeed();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
        return 0;
    }

    public int sys_setDaemonsActivity(boolean enable, String activityName, long intervalMillis) throws RemoteException {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " sys_setDaemonsActivity: " + activityName + "    "+intervalMillis);
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000;
        }

        try {
            return mService.sys_setDaemonsActivity(enable, activityName, intervalMillis);
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001;
        }
    }

    /**
     * Error codes come back as the strings "-1000" and "-1001", so callers must compare strings,
     * not parse an int.
     */
    public String sys_getDaemonsActivity() throws RemoteException {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " sys_getDaemonsActivity: ");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return "-1000";
        }

        try {
           return mService.sys_getDaemonsActivity();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return "-1001";
        }
    }

    public long sys_getDaemonsStartTime() throws RemoteException {
        initService();
        IxdavoLogger.d(mContext.getPackageName() + " sys_getDaemonsStartTime: ");
        if (mService == null) {
            IxdavoLogger.e("Error code:-1000");
            return -1000L;
        }

        try {
            return mService.sys_getDaemonsStartTime();
        } catch (RemoteException e) {
            IxdavoLogger.d(Log.getStackTraceString(e));
            return -1001L;
        }
    }

   /**
    * Package-name pattern: one or more dot-separated segments, each starting with a letter and
    * followed by letters, digits or underscores. "com.example_1.app" matches; "1abc" and
    * "com..app" do not.
    */
   String reg = "[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*";
    /**
     * 获取看门狗程序值
     */
    public String persist_sys_appguard_btn_get() {
        // Reads the persist.sys.appguard system property directly through SystemProUtils.
        return SystemProUtils.get("persist.sys.appguard");
    }
    /**
     *  启用看门狗的包名
     * @param isChecked  false 为禁用 , true 为启用
     * @param packageName 被守护的包名
     * @return int
     * 0 成功
     * -1 包名为空
     * -2  包名格式不匹配
     * -3  没有安装该app
     */
    public int set_PersistSysAppguard_btn(Activity activity, boolean isChecked, String packageName ){
        // Enabling checks in order: empty (-1), pattern (-2), then installed (-3), and only then
        // writes the property. Disabling writes an empty string without any checks.
        if(isChecked){
            if(TextUtils.isEmpty(packageName)){
                return -1;
            }
            if (!packageName.matches(reg)) {
                return -2;
            }
            boolean isInstall = APKVersionCodeUtils.checkAppInstalled(activity,packageName);
            if(!isInstall){
                return -3;
            }
            SystemProUtils.set("persist.sys.appguard", packageName);
            // If the guarded package is the caller itself, it returns 0. Otherwise the calling
            // process kills itself right after writing the property.
            if(activity.getPackageName().equalsIgnoreCase(packageName)){
                return 0;
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }else {
            SystemProUtils.set("persist.sys.appguard", "");
            return 0;
        }
        return 0;
    }

    // 特殊方法 ↓
    public void Spk_mute_on(){
        // Writes 1 to the bell control file through SysFileUtils; Spk_mute_off writes 0.
        SysFileUtils.writebell_control(1);
    }
    public void Spk_mute_off(){
        SysFileUtils.writebell_control(0);
    }
    /**
     * Listener for FCCTL_CONTROL results. While it is null, results are cached in current_val
     * instead.
     */
    private I_FCCTL_CONTROL iFcctlControl = null;

    /**
     * Second listener. Besides receiving results, it makes each "1" or "0" result toggle the
     * speaker mute state.
     */
    private I_FCCTL_CONTROL iFcctlControl1 = null;
    public interface I_FCCTL_CONTROL{
        void showIOResult(String result);
    }
    /**
     * Setting a non-null listener immediately replays any cached result. Passing null only
     * detaches the listener.
     */
    public void setFCCTL_CONTROL(I_FCCTL_CONTROL iFcctlControl){
        this.iFcctlControl = iFcctlControl;
        if(this.iFcctlControl != null){
            if(!TextUtils.isEmpty(current_val)){
                this.iFcctlControl.showIOResult(current_val);
            }
        }
    }

    public void setFCCTL_CONTROL1(I_FCCTL_CONTROL iFcctlControl1){
        this.iFcctlControl1 = iFcctlControl1;
        if(this.iFcctlControl1 != null){
            if(!TextUtils.isEmpty(current_val)){
                this.iFcctlControl1.showIOResult(current_val);
            }
        }
    }


    /**
     * Reads the FCCTL control value directly from the file through SysFileUtils, without the
     * service.
     */
    public String Read_Fcctl_Control() {
        return SysFileUtils.readFcctlControl();
    }
    // 特殊方法 ↑

    public static final class Constants {
        /**
         * Backlight constants: ON is 0 and OFF is 1, the reverse of the NETWORK_TIME_SYNC pair
         * below.
         */
        public static final int BACK_LIGHT_BRIGHT_ON = 0;
        public static final int BACK_LIGHT_BRIGHT_OFF = 1;

        /**
         * 全屏
         */
        public static final int FULL_SCREEN = 1;
        /**
         * 普通
         */
        public static final int NORMAL_SCREEN = 0;


        public static final int PRIMARY_SCREEN_ID = 0;
        public static final int SECOND_SCREEN_ID = 1;


        public static final int NETWORK_TIME_SYNC_ON = 1;
        public static final int NETWORK_TIME_SYNC_OFF = 0;

        /**
         * 启用定时开关机
         */
        public static final int SCHEDULE_POWER_ENABLED = 0;
        /**
         * 禁用定时开关机
         */
        public static final int SCHEDULE_POWER_DISABLED = 1;
    }
}
