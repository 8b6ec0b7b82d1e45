/*
 * Holds UI and session state shared across the main screens, as LiveData fields plus plain flags,
 * and has no methods of its own. Other components write and observe these fields; this class only
 * sets their starting values, and most of those are created on first access through lazy
 * initializers.
 */
package com.bralarex.phone.activities.main.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralarex.phone.activities.voip.data.SipConfigData
import com.bralarex.phone.beans.DeviceMetaInfo
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.utils.TimerTaskHandler

import org.linphone.core.Friend
import org.linphone.core.RegistrationState

class SharedMainViewModel :ViewModel(){

    /**
     * These are plain properties rather than LiveData, so changing them notifies no observer and
     * readers must check them directly.
     */
    var pendingCallTransfer: Boolean = false
    var userLogged: Boolean = false
    var userValidated: Boolean = false
        /**
         * Readable anywhere, but it can only be assigned from inside this class.
         */
        private set
    /**
     * Created together with the view model and holds no contact until one is set.
     */
    val selectedContact = MutableLiveData<Friend>()

    val defaultAccountChanged: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val accountRemoved: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val earpieceState: MutableLiveData<String> by lazy {
        MutableLiveData<String>("")
    }
    val dialerUri: MutableLiveData<String> by lazy {
        MutableLiveData<String>("")
    }

    val sipConfig: MutableLiveData<SipConfigData> by lazy {
        MutableLiveData<SipConfigData>()
    }

    val sipStatus:MutableLiveData<RegistrationState> by lazy {
        // Starts as RegistrationState.Progress until a registration update is posted.
        MutableLiveData<RegistrationState>(RegistrationState.Progress)
    }

    val subTitle:MutableLiveData<String> by lazy {
        MutableLiveData<String>("--")
    }

    val pageLoading:MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val deviceInfo:MutableLiveData<DeviceMetaInfo> by lazy {
        MutableLiveData<DeviceMetaInfo>()
    }

    val timeFormatStr:MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val tipCountDown:MutableLiveData<Int> by lazy {
        // Starts at TimerTaskHandler.COUNT_MAX rather than zero.
        MutableLiveData<Int>(TimerTaskHandler.COUNT_MAX)
    }

    val noUserInteractionTimeout:MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val networkAvailable:MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val listenEarState:MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }
    val snData:MutableLiveData<String> by lazy {
        // AppConfig.SN is read when this field is first accessed, so a later change to
        // AppConfig.SN shows up here only if a new value is posted.
        MutableLiveData<String>(AppConfig.SN)
    }

    val downloadApkUrl:MutableLiveData<String> by lazy {
        MutableLiveData<String>("")
    }

    val pageError:MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val errorMsg:MutableLiveData<String> by lazy {
        // Starts with a fixed default message, so an error view has text to show even when no
        // specific message has been posted.
        MutableLiveData<String>("加载出错，请联系管理员!")
    }

    val mCalling:MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val callDuration:MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(0)
    }
}
