/*
 * Exposes device hardware and system settings as static calls that each delegate to SysFileUtils2
 * or ShellExecutor. Relays, LEDs, door and alarm outputs are switched by setters, and their inputs
 * are read back as strings from sysfs paths. White light status and level are read by running a
 * shell command whose callbacks are relayed to an optional OnResultListener. Wiegand and 4G writes
 * hand their result string to an optional listener, and the remaining calls cover system bars,
 * power, clock, permissions, RS485 and a voltage read.
 */
package com.quarirex.library;

import app.sysfs.DebugLog;
import app.sysfs.ShellExecutor;
import app.sysfs.SysFileUtils2;

import android.content.Context;

public class PhController {

    /**
     * These are the on and off values passed to the on/off setters below; they unbox to 1 and 0.
     */
    public static final Integer stateOn = 1;
    public static final Integer stateOff = 0;
    /**
     * Writes the static DebugLog.debugEnabled flag, which is held once for the process, not per
     * call.
     */
    public static void isDebugMode(boolean debugMode){
        DebugLog.debugEnabled = debugMode;
    }
    public static void relay_Control_Open() {
        SysFileUtils2.setRelay(stateOn);
    }

    public static void relay_Control_Close() {
        SysFileUtils2.setRelay(stateOff);
    }

    /**
     * The red and green methods each turn the other channel off first, orange turns both on, and
     * close_Led turns both off.
     */
    public static void red_Led_Open() {
        SysFileUtils2.setGreen(stateOff);
        SysFileUtils2.setRed(stateOn);
    }

    public static void green_Led_Open() {
        SysFileUtils2.setRed(stateOff);
        SysFileUtils2.setGreen(stateOn);
    }

    public static void orange_Led_Open() {
        SysFileUtils2.setGreen(stateOn);
        SysFileUtils2.setRed(stateOn);
    }

    public static void close_Led() {
        SysFileUtils2.setRed(stateOff);
        SysFileUtils2.setGreen(stateOff);
    }

    /**
     * Switches the PWM2 output and also records the state in the persist.led.status property, so
     * the output and the property change together.
     */
    public static void whiteLight_Control_Open(Context context) {
        SysFileUtils2.setPwm2(stateOn);
        SysFileUtils2.execCommand(context, "setprop persist.led.status 1 ");
    }

    public static void whiteLight_Control_Close(Context context) {
        SysFileUtils2.setPwm2(stateOff);
        SysFileUtils2.execCommand(context,"setprop persist.led.status 0 ");
    }

    /**
     * The listener may be null. A failure goes to onFailure with the shell's error code and message.
     */
    public static void whiteLight_Control_Read_Status(Context context, OnResultListener resultListener) {
        // The command is fetched once and captured by the callback, so onProgress compares the
        // same string that was run.
        String cmd = SysFileUtils2.getLedStatusCmd();
        // Results come back through the three callbacks below; onSuccess and onFailure log first
        // and then forward to the matching listener method.
        ShellExecutor.execCommandWithCallback(context, cmd, new ShellExecutor.ShellCallback() {
            @Override
            public void onSuccess(String result) {
                DebugLog.log("执行成功 : " + result + "    cmd：" + SysFileUtils2.getLedStatusCmd());
                if(resultListener != null){
                    resultListener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                DebugLog.log("错误码：" + errorCode + "错误信息：" + errorMessage + cmd);
                if(resultListener != null){
                    resultListener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onProgress(String progress) {
                // Progress is forwarded to onGetValue only when cmd equals one of the two known
                // commands; for the status command it is also logged, and for any other command it
                // is dropped.
                if(SysFileUtils2.LED_STATUS_CMD.equals(cmd)){
                    DebugLog.log("正在执行:" + progress + cmd);
                    if(resultListener != null){
                        resultListener.onGetValue(progress);
                    }
                }else if(SysFileUtils2.LED_VALUE_CMD.equals(cmd)){
                    if(resultListener != null){
                        resultListener.onGetValue(progress);
                    }
                }
            }
        });
    }

    /**
     * Same flow as the status read, but it runs the LED value command.
     */
    public static void whiteLight_Control_Read_Progress(Context context, OnResultListener resultListener) {
        String cmd = SysFileUtils2.getLedValueCmd();
        ShellExecutor.execCommandWithCallback(context, cmd, new ShellExecutor.ShellCallback() {
            @Override
            public void onSuccess(String result) {
                // Unlike the status read, this log line uses the captured cmd instead of fetching
                // the command again.
                DebugLog.log("执行成功 : " + result + "    cmd：" + cmd);
                if(resultListener != null){
                    resultListener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                DebugLog.log("错误码：" + errorCode + "错误信息：" + errorMessage + cmd);
                if(resultListener != null){
                    resultListener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onProgress(String progress) {
                if(SysFileUtils2.LED_STATUS_CMD.equals(cmd)){
                    DebugLog.log("正在执行:" + progress + cmd);
                    if(resultListener != null){
                        resultListener.onGetValue(progress);
                    }
                }else if(SysFileUtils2.LED_VALUE_CMD.equals(cmd)){
                    if(resultListener != null){
                        resultListener.onGetValue(progress);
                    }
                }
            }
        });
    }

    /**
     * Brightness is always sent, but persist.led.value is set only for 140 to 255: progress 200
     * does both, while 100 changes brightness without storing it.
     */
    public static void whiteLight_Control_Light(Context context, int progress) {
        SysFileUtils2.setRgbBrightness(progress);
        if (progress >= 140 && progress <= 255) {
            SysFileUtils2.execCommand(context,"setprop  persist.led.value " + progress);
        }
    }

    public static void doorbell_control_open() {
        SysFileUtils2.setDoorbell(stateOn);
    }

    public static String doorbell_control_read() {
        return SysFileUtils2.readFile("sys/devices/platform/io_control/doorbell_control");
    }

    /**
     * Each read returns whatever string SysFileUtils2.readFile gives for its path, unparsed;
     * callers interpret the value.
     */
    public static String ds_control_read() {
        return SysFileUtils2.readFile("/sys/devices/platform/io_control/ds_control");
    }

    public static String open_door_read() {
        return SysFileUtils2.readFile("/sys/devices/platform/io_control/open_door_control");
    }

    public static String fire_alm_read() {
        return SysFileUtils2.readFile("/sys/devices/platform/io_control/fire_alm_control");
    }

    public static String fc_read() {
        return SysFileUtils2.readFile("/sys/devices/platform/io_control/fcctl_control");
    }

    public static void doorbell_control_close() {
        SysFileUtils2.setDoorbell(stateOff);

    }

    public static void ds_control_open() {
        SysFileUtils2.setDsControl(stateOn);
    }

    public static void ds_control_close() {
        SysFileUtils2.setDsControl(stateOff);
    }

    public static void open_door_control_open() {
        SysFileUtils2.setOpenDoor(stateOn);
    }


    public static void open_door_control_close() {
        SysFileUtils2.setOpenDoor(stateOff);
    }

    public static void fire_alm_control_open() {
        SysFileUtils2.setFireAlarm(stateOn);
    }

    public static void fire_alm_control_close() {
        SysFileUtils2.setFireAlarm(stateOff);
    }
    public static OnResultListener resultListener;
    /**
     * onSuccess and onFailure carry the final outcome of a white light read, while onGetValue
     * receives progress output when the command matches a known LED command.
     */
    public interface OnResultListener {
        void onSuccess(String msg);
        void onFailure(int code, String msg);
        void onGetValue(String msg);
    }

    public WeigenResultListener weigenResultListener;
    public interface WeigenResultListener {
        void onWriteInfo(String info);
    }

    /**
     * The first argument to writeWiegand picks the format: 0 here, 1 in wiegand34Write and 2 in
     * wiegand66Write; the result string reaches the listener only if one is given.
     */
    public static void weigen26Write(String input, WeigenResultListener listener){
        String result  = SysFileUtils2.writeWiegand(0,input);
        if(listener != null){
            listener.onWriteInfo(result);
        }
    }

    public static void wiegand34Write(String input, WeigenResultListener listener){
        String result  = SysFileUtils2.writeWiegand(1,input);
        if(listener != null){
            listener.onWriteInfo(result);
        }
    }

    /**
     * Reads with index 0, the same index that weigen26Write writes with.
     */
    public static String weigen26Read(){
        return SysFileUtils2.readWiegand(0);
    }

    public static void wiegand66Write(String input, WeigenResultListener listener){
        String result  = SysFileUtils2.writeWiegand(2,input);
        if(listener != null){
            listener.onWriteInfo(result);
        }
    }

    public fourGResultListener fourGResultListener;
    public interface fourGResultListener{
        void onWriteInfo(String info);
    }

    /**
     * Passes 1 to setN4gen here and 0 in fourgWriteClose, handing the returned string to the
     * listener when it is not null.
     */
    public static void fourgWriteOpen(fourGResultListener listener){
        String ret = SysFileUtils2.setN4gen(1);
        if(listener != null){
            listener.onWriteInfo(ret);
        }
    }

    public static void fourgWriteClose(fourGResultListener listener){
        String ret = SysFileUtils2.setN4gen(0);
        if(listener != null){
            listener.onWriteInfo(ret);
        }
    }

    public static void showNavigationBar(Context context){
        SysFileUtils2.setVirtualKeyHidden(context, false);
    }

    public static void  hideNavigationBar(Context context){
        SysFileUtils2.setVirtualKeyHidden(context, true);
    }

    /**
     * These pass a boolean straight through; what true or false does is decided inside
     * SysFileUtils2, not here.
     */
    public static void hideStatusBar(Context context){
        SysFileUtils2.setStatusBarShown(context, true);
    }

    public static void showStatusBar(Context context){
        SysFileUtils2.setStatusBarShown(context, false);
    }

    public static void canStatusBarDrop(Context context){
        SysFileUtils2.setStatusBarDropShown(context, false);
    }

    public static void nocanStatusBarDrop(Context context){
        SysFileUtils2.setStatusBarDropShown(context, true);
    }

    public static void reboot(Context context){
        SysFileUtils2.reboot(context);
    }

    public static void shutdown(Context context){
        SysFileUtils2.shutdown(context);
    }

    public static void setSystemTime(Context context, long msec){
        SysFileUtils2.setSystemTime(context, msec);
    }

    /**
     * Returns SysFileUtils2's int result unchanged; getPermissionToApkWhiteList reads the list
     * back as an array.
     */
    public static int setPermissionToApkWhiteList(String[] list){
        return SysFileUtils2.setRunPermissionAllow(list);
    }

    public static String[] getPermissionToApkWhiteList(){
        return SysFileUtils2.getRunPermissionAllow();
    }

    /**
     * Unlike the on/off methods above, state goes to setR485En as given and is not limited to
     * stateOn or stateOff.
     */
    public static void rs485_write(int state){
        SysFileUtils2.setR485En(state);
    }

    public static String rs485_read(){
        return SysFileUtils2.getR485En();
    }

    /**
     * Returns the string from SysFileUtils2.readVoltage without converting it to a number.
     */
    public static String in_voltage4_raw_read(){
        return SysFileUtils2.readVoltage();
    }

}
