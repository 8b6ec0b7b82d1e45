/*
 * Runs the screen's background chores on one looper thread and reports results to
 * SharedMainViewModel as LiveData posts. Each chore is a self-rescheduling Handler message: a
 * clock refresh every 10 s, an earpiece read every second, a one-second idle countdown, and a
 * server heartbeat every 150 s. The heartbeat response can post an APK download URL or, on an
 * authorization failure, log in again with stored credentials. startTask must run before the other
 * calls can queue messages, and exit disposes the network subscriptions and stops the thread.
 */
package com.bralarex.phone.utils

import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.quarirex.library.PhController
import com.bralarex.phone.BuildConfig
import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel
import com.bralarex.phone.beans.HeartBean
import com.bralarex.phone.beans.LoginRequestBody
import com.bralarex.phone.beans.ResponseData
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.net.HttpMangerApi
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds a shared view model and writes clock, earpiece, idle-timeout and download state into it.
 */
class TimerTaskHandler(private val sharedMainViewModel: SharedMainViewModel) {
    /**
     * Created lazily and started in startTask; every Handler message below is handled on this
     * thread's looper.
     */
    private val mTimerThread by lazy {
        HandlerThread("PhoneTaskThread")
    }

    private var taskHandler: Handler? = null
    /**
     * Checked on each earpiece poll; clearing it skips the read but leaves the one-second poll
     * running.
     */
    private var earListening = false
    /**
     * Seconds left before the idle timeout fires; restored to COUNT_MAX by cancelCountDown and
     * resetCountDown.
     */
    private var mCount = COUNT_MAX
    /**
     * Copy-on-write so the loop in exit can run while Rx callbacks add or remove entries.
     */
    private val disposables: MutableList<Disposable> = CopyOnWriteArrayList()

    /**
     * Starts the thread and builds the handler, then fires the clock and heartbeat chains at once;
     * the countdown and earpiece chains start only from their own public methods.
     */
    fun startTask() {
        mTimerThread.start()
        taskHandler = Handler(
            mTimerThread.looper
        ) { msg ->
            if (msg.what == MSG_TICK) {
                // Each branch first removes pending copies of its own message, so a chain stays
                // single even if an extra immediate send arrived while a delayed one was queued.
                taskHandler?.removeMessages(
                    MSG_TICK
                )
                timer()
            } else if (MSG_EAR_LISTENER == msg.what) {
                taskHandler?.removeMessages(
                    MSG_EAR_LISTENER
                )
                earListener()
            } else if (MSG_COUNT_DOWN == msg.what) {
                taskHandler?.removeMessages(
                    MSG_COUNT_DOWN
                )
                // Example: startCountdown sends the first message, 180 becomes 179 and the next
                // comes 1000 ms later; the 180th message brings the count to 0, posts true and
                // stops rescheduling.
                --mCount
                if (mCount <= 0) {
                    sharedMainViewModel.noUserInteractionTimeout.postValue(true)
                } else {
                    taskHandler?.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000)
                }
            } else if (MSG_HEART_BEAT == msg.what) {
                taskHandler?.removeMessages(
                    MSG_HEART_BEAT
                )
                // Without an authorization, no request is made and the check is retried after
                // HEART_BEAT_DELAY; otherwise heartBeat schedules the next message itself when the
                // request ends.
                if (TextUtils.isEmpty(
                        AppConfig.getAuthorization()
                    )
                ) {
                    taskHandler?.sendEmptyMessageDelayed(
                        MSG_HEART_BEAT,
                        HEART_BEAT_DELAY
                    )
                } else {
                    heartBeat()
                }
            }
            // Returning true marks every message as handled, including unknown what values.
            true
        }
        // Clears leftovers before the first send, so each of these chains starts with exactly one
        // message.
        taskHandler?.removeMessages(
            MSG_TICK
        )
        taskHandler?.removeMessages(
            MSG_HEART_BEAT
        )
        taskHandler?.sendEmptyMessage(
            MSG_TICK
        )
        taskHandler?.sendEmptyMessage(
            MSG_HEART_BEAT
        )
    }

    private fun timer() {
        val currentDate = DateUtils.getUserDate(
            DateUtils.PATTEN_YMDSF
        )
        var currentWeek = ""
        // Maps getNowWeek values 1 to 7 to fixed labels; any other value leaves the label empty
        // after the date.
        when (DateUtils.getNowWeek()) {
            1 -> currentWeek = "\u661f\u671f\u65e5"
            2 -> currentWeek = "\u661f\u671f\u4e00"
            3 -> currentWeek = "\u661f\u671f\u4e8c"
            4 -> currentWeek = "\u661f\u671f\u4e09"
            5 -> currentWeek = "\u661f\u671f\u56db"
            6 -> currentWeek = "\u661f\u671f\u4e94"
            7 -> currentWeek = "\u661f\u671f\u516d"
        }
        sharedMainViewModel.timeFormatStr.postValue(
            "$currentDate $currentWeek"
        )
        // Re-arms the clock so the posted text refreshes every 10 seconds.
        taskHandler?.removeMessages(MSG_TICK)
        taskHandler?.sendEmptyMessageDelayed(
            MSG_TICK,
            (10 * 1000).toLong()
        )
    }

    private fun earListener() {
        // The read happens only on that device type while listening is on; the result is posted
        // unchanged to earpieceState.
        if (DeviceUtils.is3568Device() && earListening) {
            val ear = PhController.in_voltage4_raw_read()
            sharedMainViewModel.earpieceState.postValue(ear)
        }
        // Rescheduling runs whether or not a read happened, so polling continues after
        // stopListenEar.
        taskHandler?.removeMessages(MSG_EAR_LISTENER)
        taskHandler?.sendEmptyMessageDelayed(
            MSG_EAR_LISTENER,
            (1000).toLong()
        )
    }

    fun startListenEar() {
        earListening = true
        // If startTask has not run, taskHandler is null and nothing is queued, though the flag is
        // still set.
        taskHandler?.sendEmptyMessage(MSG_EAR_LISTENER)
    }

    fun stopListenEar() {
        // Only clears the flag; the pending poll message stays queued.
        earListening = false
    }

    fun startCountdown() {
        if (taskHandler != null) {
            taskHandler!!.removeMessages(MSG_COUNT_DOWN)
            taskHandler!!.sendEmptyMessage(MSG_COUNT_DOWN)
        }
    }

    fun cancelCountDown() {
        if (taskHandler != null) {
            taskHandler!!.removeMessages(MSG_COUNT_DOWN)
        }
        // Stops the countdown and restores the count but leaves any posted timeout value as it is.
        mCount = COUNT_MAX
    }

    fun resetCountDown() {
        mCount = COUNT_MAX
        // Clears a true timeout by setting the value directly rather than posting it, then
        // restarts the countdown from 180.
        if (sharedMainViewModel.noUserInteractionTimeout.value !=null
            && sharedMainViewModel.noUserInteractionTimeout.value!!) {
            sharedMainViewModel.noUserInteractionTimeout.value = false
        }
        if (taskHandler != null) {
            taskHandler!!.removeMessages(MSG_COUNT_DOWN)
            taskHandler!!.sendEmptyMessage(MSG_COUNT_DOWN)
        }
    }

    /**
     * After quitSafely the looper ends once its due messages are done, so the handler no longer
     * runs the chains.
     */
    fun exit() {
        for (disposable in disposables) {
            disposable.dispose()
        }
        disposables.clear()
        if (taskHandler != null) {
            taskHandler!!.removeCallbacksAndMessages(null)
        }
        mTimerThread.quitSafely()
    }


    private fun heartBeat() {
        // The request runs on the io scheduler and its callbacks on the main thread; onError or
        // onComplete queues the next heartbeat, so only one request is in flight at a time.
        HttpMangerApi.getInstance().service
            .heartBeat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HeartBean> {
                override fun onSubscribe(d: Disposable) {
                    // Drops finished subscriptions so repeated heartbeats do not grow the list.
                    disposables.removeIf { it.isDisposed }
                    disposables.add(d)
                }

                // A failed request still schedules the next heartbeat 150 s later, keeping the
                // chain alive.
                override fun onError(e: Throwable) {
                    if (taskHandler != null) {
                        taskHandler!!.removeMessages(MSG_HEART_BEAT)
                        taskHandler!!.sendEmptyMessageDelayed(
                            MSG_HEART_BEAT,
                            HEART_BEAT_DELAY
                        )
                    }
                }

                override fun onComplete() {
                    if (taskHandler != null) {
                        taskHandler!!.removeMessages(MSG_HEART_BEAT)
                        taskHandler!!.sendEmptyMessageDelayed(
                            MSG_HEART_BEAT,
                            HEART_BEAT_DELAY
                        )
                    }
                }

                override fun onNext(t: HeartBean) {
                    L.logD("heartBeat:" + t.data)
                    if (t.success
                        && !TextUtils.isEmpty(t.data)
                    ) {
                        val urlHeart: String = t.data ?: ""
                        val serverApk = t.apkData
                        // A newer APK from apkData takes priority over the heartbeat data; the
                        // version test compares apkData's versionCode with this build's
                        // VERSION_CODE.
                        if (serverApk != null
                            && !TextUtils.isEmpty(
                                serverApk.data
                            )
                            && serverApk.versionCode > BuildConfig.VERSION_CODE
                        ) {
                            val downloadUrl = serverApk.data
                            if (downloadUrl != null) {
                                // Only a value starting with http is posted, which covers https as
                                // well.
                                if (!TextUtils.isEmpty(
                                        downloadUrl
                                    ) && (downloadUrl.startsWith(
                                        "http"
                                    ) || downloadUrl.startsWith(
                                        "https"
                                    ))
                                ) {
                                    sharedMainViewModel.downloadApkUrl.postValue(downloadUrl)
                                }
                            }
                        } else if (!TextUtils.isEmpty(
                                urlHeart
                            ) && (urlHeart.startsWith(
                                "http"
                            ) || urlHeart.startsWith(
                                "https"
                            ))
                        ) {
                            sharedMainViewModel.downloadApkUrl.postValue(urlHeart)
                        }
                    } else if (t.isAuthorizationFailed
                        || t.isAuthorizationFailed4011
                        || t.isAuthorizationFailed4012
                    ) {
                        if(sharedMainViewModel.userLogged) {
                            handleUserLogin()
                        }
                    }
                }

            })
    }

    private fun handleUserLogin() {
        val userForceOut = AppConfig.userForceOut
        val loginForever = SPUtils.getInstance().getBoolean(
            "login_forever",
            false
        )
        val user =
            SPUtils.getInstance().getString("user")
        val pwd =
            SPUtils.getInstance().getString("pwd")
        // Re-login needs the user not forced out, login_forever set, and both stored user and pwd
        // non-empty; otherwise nothing happens.
        if (!userForceOut && loginForever && (!TextUtils.isEmpty(user)
                    && !TextUtils.isEmpty(pwd))
        ) {
            val loginRequestBody = LoginRequestBody(
                AppConfig.SN,
                password = pwd,
                username = user,
                version = BuildConfig.VERSION_NAME
            )
            HttpMangerApi.getInstance().service
                .login(loginRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseData<String>> {
                    override fun onSubscribe(d: Disposable) {
                        // Unlike heartBeat, this does not prune disposed entries; exit clears
                        // them.
                        disposables.add(d)
                    }

                    override fun onNext(t: ResponseData<String>) {
                        L.logD("auth:" + t.code)
                        if (t.isSuccess) {
                            // The returned data becomes the new authorization, which the next
                            // heartbeat check reads.
                            AppConfig.setAuthorization(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    companion object {
        const val MSG_TICK = 17
        const val MSG_COUNT_DOWN = 18
        const val MSG_HEART_BEAT = 19
        const val MSG_EAR_LISTENER = 20
        /**
         * 5 × 60 × 1000 / 2 = 150000 ms, so heartbeats and auth retries are 150 seconds apart.
         */
        const val HEART_BEAT_DELAY = (5 * 60 * 1000 / 2).toLong()
        /**
         * At one decrement per second this gives the idle timeout of about three minutes.
         */
        const val COUNT_MAX = 180
        const val APK_VERSION_REGEX = "release(\\d+)\\.(\\d+)"
    }
}
