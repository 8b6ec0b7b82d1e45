/*
 * Polls the server for a remote command, acknowledges it, then runs it on the device. startTick
 * drives a repeating check. A non-empty command suspends polling, is stored in mCommand and is
 * passed to ackCommand. Its reply resumes polling and, on success, calls executeCommand, which
 * clears mCommand afterwards. The suspendTick flag is shared by the poll and acknowledge steps,
 * and exportLogStatus makes a second uploadLog command be ignored while an upload is pending.
 */
package com.bralarex.phone.utils

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.bralarex.phone.beans.AckBean
import com.bralarex.phone.beans.ResponseData
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.net.HttpMangerApi
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CommandManager {

    private var mCommand: String? = null

    private var mDisposable: Disposable? = null
    private var mAckDisposable : Disposable? = null

    private var mLogDisposable : Disposable? = null

    /**
     * 0 means no log upload is pending; any other value blocks a new upload until
     * checkLogsAndUpload's observer resets it on error or response.
     */
    private var exportLogStatus = 0

    /**
     * While true, poll ticks still fire but make no network check; it is set while a fetched
     * command is being acknowledged.
     */
    private val suspendTick = AtomicBoolean(false)

    private object CommandManagerHolder {
        val holder = CommandManager()
    }

    fun suspendTick() {
        suspendTick.set(true)
    }

    /**
     * Disposes any earlier poll subscription first, so repeated calls keep one timer. With
     * TICK_DELAY of 2, checks run 0, 2, 4 and so on minutes after subscribing.
     */
    fun startTick() {
        suspendTick.set(false)
        mDisposable?.dispose()
        mDisposable = null
        Observable.interval(0, TICK_DELAY, TimeUnit.MINUTES)
            .flatMap {
                // Suspended or logged-out ticks emit a success response with empty data, which
                // onNext then ignores.
                if (suspendTick.get() || TextUtils.isEmpty(AppConfig.getAuthorization())) {
                    Observable.just(ResponseData("",200,true,""))
                } else {
                    HttpMangerApi.getInstance().service.checkCommand().onErrorResumeNext(Observable.empty())
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseData<String>> {
                override fun onSubscribe(disposable: Disposable) {
                    mDisposable = disposable
                }
                // A failed check is skipped above, so the interval stream goes on to the next tick.
                override fun onError(throwable: Throwable) {
                }
                override fun onNext(response: ResponseData<String>) {
                    // A failed response or empty data means there is nothing to run.
                    if (!response.isSuccess || TextUtils.isEmpty(response.data)) {
                        return
                    }
                    // Later ticks make no check until the acknowledge reply or error arrives.
                    suspendTick.set(true)
                    mCommand = response.data
                    ackCommand()
                }
                override fun onComplete() {
                }
            })
    }

    /**
     * Does nothing when mCommand is null. Polling resumes on any acknowledge reply or error, but
     * the command runs only when the reply reports success; on failure mCommand stays set until
     * the next fetched command replaces it.
     */
    fun ackCommand() {
        mAckDisposable?.dispose()
        mAckDisposable = null

        mCommand?.let { command ->
            HttpMangerApi.getInstance().service.ackCommand(AckBean(command))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseData<String>> {
                    override fun onSubscribe(disposable: Disposable) {
                        mAckDisposable = disposable
                    }
                    override fun onError(throwable: Throwable) {
                        suspendTick.set(false)
                    }
                    override fun onNext(response: ResponseData<String>) {
                        suspendTick.set(false)
                        if (!response.isSuccess) return
                        executeCommand()
                    }
                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * Command strings that match no branch fall through the when and are just cleared.
     */
    fun executeCommand() {
        L.logD("executeCommand $mCommand")
        mCommand?.let { command ->
            when (command) {
                REBOOT -> {
                    val context = Utils.getApp().applicationContext
                    // DeviceUtils.reboot acts only on devices reporting a Rockchip ROM.
                    DeviceUtils.reboot(context)
                }
                ENABLE_LOG -> {
                    LogRecordUtils.enableLog()
                }
                DISABLE_LOG -> {
                    LogRecordUtils.disableLog()
                }
                UPLOAD_LOG -> {
                    // An upload is scheduled only when none is pending and the export reports
                    // success; otherwise the command is dropped.
                    if (exportLogStatus == 0 && LogRecordUtils.exportLogFiles()) {
                        exportLogStatus = 1
                        checkLogsAndUpload()
                    }
                }
            }

            // Cleared after every dispatch, so a later ackCommand call finds nothing to resend or
            // run.
            mCommand = null

        }
    }

    private fun checkLogsAndUpload(){
        mLogDisposable?.dispose()
        mLogDisposable = null
        // Waits five minutes before looking for the exported archive, then sends it as multipart
        // field logs-file with gzip type. A missing file yields a synthetic success, which leaves
        // nothing to delete.
        Observable.timer(5, TimeUnit.MINUTES)
            .flatMap {
                val file = File("/sdcard/rklogd.tar.gz")
                if (file.exists()) {
                    val body = MultipartBody.Part.createFormData(
                        "logs-file",
                        file.name,
                        RequestBody.create("application/gzip".toMediaTypeOrNull(), file)
                    )
                    HttpMangerApi.getInstance().service.uploadLogs(
                        body
                    )
                } else {
                    Observable.just(ResponseData("",200,true,""))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseData<String>> {
                override fun onSubscribe(disposable: Disposable) {
                    // Runs at subscribe time, so the state set to 1 by the caller moves to 2
                    // straight away.
                    exportLogStatus = 2
                    mLogDisposable = disposable
                }
                override fun onError(throwable: Throwable) {
                    exportLogStatus = 0
                }
                override fun onNext(response: ResponseData<String>) {
                    exportLogStatus = 0
                    if (!response.isSuccess) return
                    // The archive is removed only after a successful upload; a failed one leaves
                    // it in storage.
                    File("/sdcard/rklogd.tar.gz").delete()
                }
                override fun onComplete() {
                }
            })
    }

    companion object {
        const val TICK_DELAY =  2L
        const val REBOOT = "reboot"
        const val ENABLE_LOG = "enableLog"
        const val DISABLE_LOG = "disableLog"
        const val UPLOAD_LOG = "uploadLog"

        val instance = CommandManagerHolder.holder
    }
}
