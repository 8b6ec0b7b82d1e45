package com.bralarex.phone.utils

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.BuildConfig
import com.bralarex.phone.beans.ExitEvent
import com.bralarex.phone.beans.LoginRequestBody
import com.bralarex.phone.beans.ResponseData
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.net.HttpMangerApi
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Answers a 401 from the backend: the device logs in again with the account UserLoginHelper
 * stored ("user" and "pwd", kept only with "remember" on) and the caller's block then runs on the
 * main thread, usually to repeat the refused request. Without a stored account, or when the login
 * is refused, an ExitEvent is posted and HomeActivity logs out. A failed request is only logged.
 */
class UserOnlineHelper private constructor() {

    fun handle401(onLoggedIn: () -> Unit) {
        val username = SPUtils.getInstance().getString("user")
        val pwd = SPUtils.getInstance().getString("pwd")
        // A missing or empty stored account leaves nothing to log in with, so the user is logged
        // out at once.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            EventBus.getDefault().post(ExitEvent(EXIT_401))
            return
        }
        // Positional: serial number, password, username, app version. The password comes before
        // the username.
        val loginRequestBody = LoginRequestBody(AppConfig.SN, pwd, username, BuildConfig.VERSION_NAME)
        HttpMangerApi.getInstance().service.login(
            loginRequestBody
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object :
            Observer<ResponseData<String>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onError(throwable: Throwable) {
                // onLoggedIn is not called here, so the refused request is not repeated and the
                // user stays logged in.
                L.logD("handle401 login onError " + throwable.message)
            }

            override fun onNext(responseData: ResponseData<String>) {
                if (responseData.isSuccess) {
                    // The new token is stored before the block runs, so a repeated request carries
                    // it.
                    AppConfig.setAuthorization(responseData.data)
                    onLoggedIn()
                } else {
                    L.logD("handle401 login refused " + responseData.msg)
                    // A refused login is treated like a missing account: the same ExitEvent with
                    // "401".
                    EventBus.getDefault().post(ExitEvent(EXIT_401))
                }
            }

            override fun onComplete() {}
        })
    }

    companion object {
        private const val EXIT_401 = "401"
        private var instance: UserOnlineHelper? = null

        @JvmStatic
        fun getInstance(): UserOnlineHelper {
            if (null == instance) {
                instance = UserOnlineHelper()
            }
            return instance!!
        }
    }
}
