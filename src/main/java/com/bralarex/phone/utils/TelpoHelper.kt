/*
 * Sends broadcasts with the systemui or application action to toggle the status bar, navigation
 * bar, pull-down and settings button, or to request an APK install. Each call builds a new Intent,
 * sets its extras and fires it without waiting, so the app learns nothing of whether a receiver
 * acted. disableAppGoBack and enableGoHome bundle three toggles but leave the settings button
 * untouched.
 */
package com.bralarex.phone.utils

import android.content.Context
import android.content.Intent

class TelpoHelper {
    companion object {
        @JvmStatic
        fun showHideStatusBar(context: Context,show:Boolean){
            val intent = Intent("android.intent.action.systemui")
            intent.putExtra("status_bar", if(show)"show" else "dismiss")
            context.sendBroadcast(intent)
        }
        @JvmStatic
        fun showHideNavigationBar(context: Context,show:Boolean){
            val intent = Intent("android.intent.action.systemui")
            intent.putExtra("navigation_bar", if(show)"show" else "dismiss")
            context.sendBroadcast(intent)
        }
        @JvmStatic
        fun swipeDownStatusBar(context: Context,on:Boolean){
            val intent = Intent("android.intent.action.systemui")
            intent.putExtra("statusbar_drop", if(on)"on" else "off")
            context.sendBroadcast(intent)
        }
        @JvmStatic
        fun swipeSettingStatusBar(context: Context,on:Boolean){
            val intent = Intent("android.intent.action.systemui")
            intent.putExtra("Setting_button", if(on)"on" else "off")
            context.sendBroadcast(intent)
        }
        @JvmStatic
        fun quietInstallApk(context: Context,apkPath:String,packageName:String){
            // Besides the APK path, it passes the package name and deletePack set to true.
            val intent = Intent("android.intent.action.application")
            intent.putExtra("quiet_install", apkPath) //apkPath为需要静默安装的APK路径
            intent.putExtra("packName", packageName)
            intent.putExtra("deletePack", true)
            context.sendBroadcast(intent)
        }
        @JvmStatic
        fun disableAppGoBack(context: Context){
            showHideStatusBar(context,false)
            showHideNavigationBar(context,false)
            swipeDownStatusBar(context,false)
        }
        @JvmStatic
        fun enableGoHome(context: Context){
            showHideStatusBar(context,true)
            showHideNavigationBar(context,true)
            swipeDownStatusBar(context,true)
        }

    }
}
