/*
 * Reaches the hidden android.os.SystemProperties class by reflection to read and write system
 * properties by key. Every method catches any exception and only prints it. The readers return
 * null on failure, and set gives callers no sign that a write did not happen.
 */
package com.ixdavo.api.manager.utils;

import java.lang.reflect.Method;

public class SystemProUtils {

    public static String getDisplayId() {
        String displayId = null;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            // The method is static, so invoke ignores the Class object passed as the receiver.
            displayId = (String) method.invoke(clazz, new Object[]{"ro.build.display.id"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayId;
    }


    public static String get(String key) {
        String result = null;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            method.setAccessible(true);
            Object value = method.invoke(clazz, key);
            // Only a String result is kept; any other result leaves null.
            if (value != null && value instanceof String) {
                result = (String) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void set(String key, String value) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("set", String.class,String.class);
            method.setAccessible(true);
            method.invoke(clazz, key,value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the ro.serialno property the same way getDisplayId reads the display id, returning
     * null if the reflective call fails.
     */
    public static String getsn() {
        String serialNo = null;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            serialNo = (String) method.invoke(clazz, new Object[]{"ro.serialno"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  serialNo;

    }

}
