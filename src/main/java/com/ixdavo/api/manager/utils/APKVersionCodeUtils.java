package com.ixdavo.api.manager.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class APKVersionCodeUtils {

    /**
     * True when the package manager knows the package; an empty name is never installed.
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        // Empty or null names return false without asking the package manager.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            // Flags 0 fetch no extra details. Only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
