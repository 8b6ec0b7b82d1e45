/*
 * Thin static wrappers, callable from Java through JvmStatic, that forward system bar control, app
 * auto-start and silent APK install to vendor device libraries. hideAll and showAll bundle three
 * PhController calls: the navigation bar, the status bar and whether the status bar can be pulled
 * down. autoStartApp sends a broadcast carrying two package extras, and silentInstallApkStart only
 * logs the integer the install call returns.
 */
package com.bralarex.phone.utils

import android.content.Context
import android.content.Intent
import com.ixdavo.api.manager.PhApiManager
import com.quarirex.library.PhController

class Device3568Helper {

    companion object {

        @JvmStatic
        fun hideAll(context: Context) {
            hideNavigationBar(context)
            hideStatusBar(context)
            nocanStatusBarDrop(context)
        }

        @JvmStatic
        fun showAll(context: Context) {
            showNavigationBar(context)
            showStatusBar(context)
            canStatusBarDrop(context)
        }

        @JvmStatic
        fun hideNavigationBar(context: Context) {
            PhController.hideNavigationBar(context)
        }

        @JvmStatic
        fun showNavigationBar(context: Context) {
            PhController.showNavigationBar(context)
        }

        @JvmStatic
        fun hideStatusBar(context: Context) {
            PhController.hideStatusBar(context)
        }

        @JvmStatic
        fun showStatusBar(context: Context) {
            PhController.showStatusBar(context)
        }

        @JvmStatic
        fun nocanStatusBarDrop(context: Context) {
            PhController.nocanStatusBarDrop(context)
        }

        @JvmStatic
        fun canStatusBarDrop(context: Context) {
            PhController.canStatusBarDrop(context)
        }

        @JvmStatic
        fun autoStartApp(context: Context) {
            // The broadcast reaches whatever receiver handles this action; the extras are fixed
            // strings and no result is awaited or checked.
            val intent = Intent()
            intent.action = "com.change.start.package"
            intent.putExtra(
                "packagemy",
                "com.bralarex.family_telephone"
            )
            intent.putExtra("packagename", "com.bralarex.phone.HomeActivity")
            context.sendBroadcast(intent)
        }

        @JvmStatic
        fun silentInstallApkStart(context: Context, path:String) {
                val value: Int = PhApiManager.getInstance(context)
                    .silentInstallApkStart(path, true)
                L.logD("silentInstallApkStart $value")

        }


    }
}
