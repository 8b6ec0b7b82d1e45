/*
 * Asks the server whether a newer APK exists for the current version name, reports the answer to
 * registered callbacks, then downloads that APK with a progress dialog and tries to install it.
 * One shared instance holds the flags checking, checkFinished and downloading plus the last APK
 * URL, so repeated checkVersion calls reuse or reject work instead of refetching. Expected order:
 * checkVersion, the network reply notifies listeners with the URL, the caller passes it to
 * downloadApk, progress flows through listenerAdapter and showProgress, and installApk runs at
 * 100%.
 */
package com.bralarex.phone.utils

import android.app.Activity
import android.graphics.Color
import android.widget.Toast
import com.azhon.appupdate.listener.OnDownloadListenerAdapter
import com.azhon.appupdate.manager.DownloadManager
import com.bralarex.phone.BuildConfig
import com.bralarex.phone.HomeActivity
import com.bralarex.phone.R
import com.bralarex.phone.beans.ResponseData
import com.bralarex.phone.beans.VersionRequest
import com.bralarex.phone.net.HttpMangerApi
import com.bralarex.phone.ui.ProgressDialog
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference

class AppUpdateHelper private constructor() {
    interface OnVersionCallback {
        fun checkFinished(hasNewVersion: Boolean, apkUrl: String?)
    }

    /**
     * Set true only by a successful reply; while true, checkVersion answers from the cached apkUrl
     * without calling the server.
     */
    private var checkFinished = false
    private var checking = false
    private var downloading = false
    /**
     * Null means no newer version or a failed check; listeners get hasNewVersion as apkUrl !=
     * null.
     */
    private var apkUrl: String? = null
    private val mListeners by lazy { ArrayList<OnVersionCallback>() }
    private val apkName = "FacePhone.apk"
    /**
     * Held weakly so the helper does not keep a finished Activity alive; every use checks get()
     * for null.
     */
    private var act: WeakReference<Activity>? = null
    private lateinit var downloadManager: com.azhon.appupdate.manager.DownloadManager
    private var progressDialog:ProgressDialog?=null
    companion object {
        private var instance: AppUpdateHelper? = null
        private fun getInstance(): AppUpdateHelper {
            if (null == instance) {
                instance = AppUpdateHelper()
            }
            return instance!!
        }

        fun get(): AppUpdateHelper {
            return getInstance()
        }
    }

    private val listenerAdapter = object : OnDownloadListenerAdapter() {
        override fun downloading(max: Int, progress: Int) {
            // Inside apply the receiver is the WeakReference, so get() here returns the stored
            // Activity, not the companion instance.
            act?.apply {
                if(get() is HomeActivity){
                    (get() as HomeActivity).suspendTimer()
                }
            }
            showProgress()
            // Truncates to a whole percent, for example progress 512 of max 1024 gives 0.5 * 100 =
            // 50.
            val percent = (progress / max.toDouble() * 100).toInt()
            progressDialog?.setProgress(percent)
            progressDialog?.setPercent("$percent%")
            // Clearing downloading lets downloadApk run again, and nulling the dialog makes
            // showProgress build a fresh one next time.
            if (percent >= 100) {
                downloading = false
                progressDialog?.dismiss()
                progressDialog = null
                act?.apply {
                    get()?.let { installApk(it) }
                }
            }
        }

    }

    /**
     * Called on every progress callback; the null and isShowing checks keep it to one
     * non-cancelable dialog shown once.
     */
    private fun showProgress() {
        act?.get()?.apply {
            if(null == progressDialog) {
                progressDialog = ProgressDialog(this)
                progressDialog!!.setCancelable(false)
                progressDialog!!.setCanceledOnTouchOutside(false)
            }
            if(!progressDialog!!.isShowing) {
                progressDialog!!.show()
                L.logD("----show progress dialog")
            }
        }
    }
    /**
     * 检查当前应用app版本
     * 1. 如果app已经检查完毕，回调所有的listeners
     * 2. 正在检查，拒绝当前调用
     * 3. 检查服务器上的apk地址
     */
    fun checkVersion() {
        // Default text covers the case where the check is done and a download is running, while
        // listeners still get hasNewVersion from apkUrl.
        var msg = "正在下载最新的版本..."
        if (checkFinished) {
            if (checking) {
                msg = "正在检查新版本..."
            } else if (!downloading) {
                msg = apkUrl ?: "已经是最新版本了！"
            }
            mListeners.forEach { listener ->
                listener.checkFinished(apkUrl != null, msg)
            }
        } else {
            // A check already in flight is rejected with false instead of issuing a second
            // request.
            if (checking) {
                mListeners.forEach { listener ->
                    listener.checkFinished(false, "正在检查新版本...")
                }
                return
            }
            if (downloading) {
                mListeners.forEach { listener ->
                    listener.checkFinished(false, "正在下载最新的版本...")
                }
                return
            }
            // Set before the request so calls arriving before the reply hit the rejection branch
            // above.
            checking = true
            checkVersionFromNet()
        }
    }

    private fun checkVersionFromNet() {
        HttpMangerApi.getInstance().getService()
            .checkApkVersion(VersionRequest(BuildConfig.VERSION_NAME))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseData<String>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseData<String>) {
                    // Marked finished even when the server reports failure, so a "no update"
                    // result is also cached until clear.
                    checkFinished = true
                    if (t.isSuccess) {
                        apkUrl = t.data
                    } else {
                        apkUrl = null
                    }
                    L.logD("---download apk url:${apkUrl}")
                    mListeners.forEach { listener ->
                        listener.checkFinished(apkUrl != null, apkUrl ?: "已经是最新版本了！")
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Unlike a failed reply, a network error leaves checkFinished false so the
                    // next checkVersion retries.
                    checkFinished = false
                    apkUrl = null
                    mListeners.forEach { listener ->
                        listener.checkFinished(false, "已经是最新版本了！")
                    }
                    // Reset here because onComplete is not called after onError.
                    checking = false
                }

                override fun onComplete() {
                    checking = false
                }

            })
    }

    /**
     * Resets the flags so the next checkVersion queries the server again; apkUrl and the listeners
     * are kept.
     */
    fun clear() {
        checkFinished = false
        checking = false
        downloading = false
    }

    fun addListener(callback: OnVersionCallback) {
        // Removing first keeps one entry per callback and moves a re-added one to the end of the
        // notify order.
        if (mListeners.contains(callback)) {
            mListeners.remove(callback)
        }
        mListeners.add(callback)
    }

    fun removeListener(callback: OnVersionCallback) {
        mListeners.remove(callback)
    }

    fun downloadApk(act: Activity, url: String) {
        L.logD("---downloadApk:${url}")
        // A second call during a download only shows a toast; the running manager and listener are
        // left alone.
        if (downloading) {
            Toast.makeText(act, "正在下载最新的版本......", Toast.LENGTH_SHORT).show()
            return
        }
        downloading = true
        this.act = WeakReference(act)
        downloadManager = DownloadManager.Builder(act).run {
            apkUrl(url)
            apkName(this@AppUpdateHelper.apkName)
            smallIcon(R.mipmap.ic_launcher)
            showNewerToast(true)
            apkSize("")
            apkDescription("应用升级")
            enableLog(true)
            jumpInstallPage(false)
            dialogButtonTextColor(Color.WHITE)
            showNotification(false)
            showBgdToast(false)
            forcedUpgrade(false)
            onDownloadListener(listenerAdapter)
            build()
        }
        downloadManager.download()
    }

    private fun installApk(act: Activity) {
        val cache = act.externalCacheDir
        // Same file name passed to the download manager, looked up under the Activity's external
        // cache directory.
        val apkFile = File(cache?.path + "/" + apkName)
        L.logD("installApk ${apkFile.path}")
        // Picks a device-specific install path; other devices only get a toast asking for manual
        // install.
        when {
            DeviceUtils.is3568Device() -> {
                Device3568Helper.silentInstallApkStart(act.applicationContext, apkFile.path)
            }
            DeviceUtils.isTelPoDevice() -> {
                TelpoHelper.quietInstallApk(act.applicationContext,apkFile.path,"com.bralarex.family_telephone")
            }
            else -> {
                Toast.makeText(act, "下载完成，请手动安装", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
