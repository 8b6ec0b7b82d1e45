/*
 * Signs in with two chained requests: a login call whose returned token goes into AppConfig, then
 * a device-info call that fills the shared view model and picks a SIP config. doLogin starts with
 * supplied credentials. loginWithoutUI has the main-thread handler poll for connectivity and then
 * use credentials saved in SPUtils. Both requests run on the io scheduler and deliver on the main
 * thread, and their Disposables share one list that clear() disposes. A single callback field is
 * overwritten by each entry call, so results go to the latest caller.
 */
package com.bralarex.phone.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.BuildConfig
import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel
import com.bralarex.phone.activities.voip.data.SipConfigData
import com.bralarex.phone.beans.DeviceMetaInfo
import com.bralarex.phone.beans.LoginRequestBody
import com.bralarex.phone.beans.ResponseData
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.net.HttpMangerApi
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * 用户登录帮助类
 */
class UserLoginHelper(val sharedMainViewModel: SharedMainViewModel) {
    /**
     * Set true only when the login request itself errors, and reset to false by any login
     * response, even a rejected one.
     */
    var isBindError = false
    private var onLoginCallback: OnLoginCallback? = null
    /**
     * Collects the Disposables of every login and device-info subscription, and only clear()
     * empties it.
     */
    private var disposables: MutableList<Disposable> = ArrayList(0)

    // 自动登录：等待网络连接后使用保存的账号密码登录
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Repeats the connectivity check every 1000 ms until it succeeds or clear() removes the
        // message. For example, loginWithoutUI at t=0 with the network up at 2.2 s gives checks at
        // 0.5, 1.5 and 2.5 s, and login runs at about 2.5 s.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WHAT_MSG_LOGIN -> {
                    if (NetworkUtils.isConnected()) {
                        val username = SPUtils.getInstance().getString("user")
                        val pwd = SPUtils.getInstance().getString("pwd")
                        // Drops other queued login messages, such as those from a second
                        // loginWithoutUI call, so only one login fires.
                        removeMessages(WHAT_MSG_LOGIN)
                        login(pwd, username)
                    } else {
                        sendEmptyMessageDelayed(WHAT_MSG_LOGIN, 1000)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The first check waits 500 ms; after that the handler takes over the retry loop.
     */
    fun loginWithoutUI(onLoginCallback:OnLoginCallback? ){
        this.onLoginCallback = onLoginCallback
        handler.sendEmptyMessageDelayed(WHAT_MSG_LOGIN,500)
    }
    /**
     * Takes the password before the username, and sends AppConfig.SN and BuildConfig.VERSION_NAME
     * with them.
     */
    private fun login(pwd:String,username:String) {
        sharedMainViewModel.pageLoading.postValue(true)
        val loginRequestBody = LoginRequestBody(AppConfig.SN,pwd,username,BuildConfig.VERSION_NAME)
        HttpMangerApi.getInstance().service.login(
            loginRequestBody
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object :
            Observer<ResponseData<String>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            // A failed request sets isBindError and pageError and reports View.GONE to the
            // callback.
            override fun onError(throwable: Throwable) {
                L.logD("login onError " + throwable.message)
                sharedMainViewModel.pageLoading.postValue(false)
                isBindError = true
                // Set synchronously, which works because observeOn delivers this on the main
                // thread.
                sharedMainViewModel.pageError.value=(true) //网络请求失败
                sharedMainViewModel.errorMsg.postValue(throwable.message.toString())
                onLoginCallback?.onFailed(throwable.message,View.GONE)
            }

            // Any response clears the error state. A success does not call onSuccess here; that
            // waits until loadDeviceInfo succeeds.
            override fun onNext(responseData: ResponseData<String>) {
                L.logD("auth:"+responseData.code)
                sharedMainViewModel.pageLoading.postValue(false)
                sharedMainViewModel.pageError.value=(false )
                isBindError = false
                if (responseData.isSuccess) {
                    AppConfig.setAuthorization(responseData.data)
                    // Credentials are saved before device info loads, so they stay stored even if
                    // that second request fails.
                    saveUser(pwd,username)
                    loadDeviceInfo()
                } else {
                    onLoginCallback?.onFailed(responseData.msg,View.VISIBLE)
                }
            }

            override fun onComplete() {}
        })
    }
    fun doLogin(
        pwd: String,
        username: String,
        onLoginCallback: OnLoginCallback?
    ) {
        this.onLoginCallback = onLoginCallback
        login(pwd,username);
    }



    /**
     * Loading stays on until this request finishes, and onSubscribe clears pageError before any
     * result arrives.
     */
    fun loadDeviceInfo() {
        L.logD("loadDeviceInfo ")
        sharedMainViewModel.pageLoading.postValue(true)
        HttpMangerApi.getInstance().service.metaInfo.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<ResponseData<DeviceMetaInfo>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
                sharedMainViewModel.pageError.value = (false)
            }

            override fun onError(throwable: Throwable) {
                L.logD("loadDeviceInfo onError " + throwable.message)
                sharedMainViewModel.pageLoading.postValue(false)
                sharedMainViewModel.pageError.value = (true)
                sharedMainViewModel.errorMsg.postValue(throwable.message.toString())
                onLoginCallback?.onFailed(throwable.message, View.GONE)
            }

            override fun onNext(response: ResponseData<DeviceMetaInfo>) {
                sharedMainViewModel.pageError.value = (false)
                sharedMainViewModel.pageLoading.postValue(false)
                if (response.isSuccess) {
                    sharedMainViewModel.deviceInfo.postValue(response.data)
                    sharedMainViewModel.subTitle.postValue(response.data.name)
                    AppConfig.setPhonePrefix(response.data.phonePrefix)
                    // Marked logged in only once device info succeeds, not when login alone does.
                    sharedMainViewModel.userLogged = true
                    val domain= response.data.voipDomain
                    val user= response.data.voipAccount
                    val pwd= response.data.voipPassword
                    val dispName= response.data.voipUserName
                    // All four VoIP fields must be non-empty. If any one is null or empty, for
                    // example the domain, Constants.DEFAULT_SIP is posted instead.
                    if(!TextUtils.isEmpty(domain)&&!TextUtils.isEmpty(user)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(dispName)){
                        sharedMainViewModel.sipConfig.postValue(SipConfigData(user.toString(),pwd.toString(), domain.toString(), dispName.toString()))
                    }else
                        sharedMainViewModel.sipConfig.postValue(Constants.DEFAULT_SIP)

                    // Reached only on the path login success, then device-info success.
                    onLoginCallback?.onSuccess()
                } else {
                    onLoginCallback?.onFailed(response.msg, View.VISIBLE)
                }
            }

            override fun onComplete() {}

        })
    }

    private fun saveUser(
        pwd: String,
        username: String
    ) {
        // login_forever defaults to false. In that case the stored credentials are overwritten
        // with blanks, so any earlier saved pair is discarded.
        val loginForever = SPUtils.getInstance().getBoolean("login_forever", false)
        if (loginForever) {
            SPUtils.getInstance().put("user", username)
            SPUtils.getInstance().put("pwd", pwd)
        } else {
            SPUtils.getInstance().put("user", "")
            SPUtils.getInstance().put("pwd", "")
        }
    }
    /**
     * Also cancels pending auto-login checks and drops the callback, so the helper can be started
     * again later from scratch.
     */
    fun clear() {
        for (disposable in disposables) {
            if (!disposable.isDisposed)
                disposable.dispose()
        }
        disposables.clear()
        handler.removeMessages(WHAT_MSG_LOGIN)
        onLoginCallback = null
    }

    companion object {
        const val WHAT_MSG_LOGIN = 17
    }

    interface OnLoginCallback {
        fun onSuccess()
        /**
         * buttonVisibility is View.GONE when a request throws and View.VISIBLE when the server
         * answers with a non-success response.
         */
        fun onFailed(errorMsg: String?, buttonVisibility: Int)
    }
}
