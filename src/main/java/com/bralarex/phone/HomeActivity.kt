/*
 * Runs the main screen of the phone app: it wires up the shared view models, logs into the SIP
 * account from server config, places calls on dial requests and tracks each call from connect to
 * end. A connected call starts a one-second timer and a delayed max-duration hang-up message; when
 * no calls remain, callEnd stops both and updateWallet reports start time, end time, number and
 * hang-up reason to the server. The `mCalling` flag in the shared view model ties these together:
 * it pauses the inactivity countdown during calls and releases an APK download held back until the
 * call ends. Around this sit the privacy-policy dialog, permission requests, network and headset
 * listeners, and the inactivity countdown that sends the user to the reminder page.
 */
package com.bralarex.phone

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController

import com.ixdavo.api.manager.PhApiManager
import com.bralarex.phone.activities.assistant.viewmodels.GenericLoginViewModel
import com.bralarex.phone.activities.assistant.viewmodels.GenericLoginViewModelFactory
import com.bralarex.phone.activities.assistant.viewmodels.SharedAssistantViewModel
import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel
import com.bralarex.phone.activities.voip.ProximitySensorActivity
import com.bralarex.phone.activities.voip.data.SipConfigData
import com.bralarex.phone.activities.voip.viewmodels.CallsViewModel
import com.bralarex.phone.activities.voip.viewmodels.ControlsViewModel
import com.bralarex.phone.activities.voip.getFragment
import com.bralarex.phone.activities.voip.navigateToDialer
import com.bralarex.phone.activities.voip.navigateToWeak
import com.bralarex.phone.beans.ExitEvent
import com.bralarex.phone.beans.ParentInfos
import com.bralarex.phone.beans.ResponseData
import com.bralarex.phone.beans.TimeRequest
import com.bralarex.phone.databinding.ActivityHomeBinding
import com.bralarex.phone.databinding.DialogPrivacyPolicyBinding
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.net.HttpMangerApi
import com.bralarex.phone.ui.HomeFragment
import com.bralarex.phone.ui.LoginFragment
import com.bralarex.phone.ui.VerifyFragment
import com.bralarex.phone.ui.WebFragment
import com.bralarex.phone.utils.AppUpdateHelper
import com.bralarex.phone.utils.AppUpdateHelper.OnVersionCallback
import com.bralarex.phone.utils.CommandManager
import com.bralarex.phone.utils.DateUtils
import com.bralarex.phone.utils.Device3568Helper
import com.bralarex.phone.utils.DeviceUtils
import com.bralarex.phone.utils.Event
import com.bralarex.phone.utils.L
import com.bralarex.phone.utils.LinphoneUtils
import com.bralarex.phone.utils.PermissionHelper
import com.bralarex.phone.utils.TelpoHelper
import com.bralarex.phone.utils.TimerTaskHandler
import com.bralarex.phone.utils.UserOnlineHelper
import com.bralarex.phone.v300.TelpoSwitchAudioUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.linphone.core.Account
import org.linphone.core.AuthInfo
import org.linphone.core.AuthMethod
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.RegistrationState
import org.linphone.core.TransportType
import org.linphone.core.tools.Log

/**
 * Implements OnVersionCallback so AppUpdateHelper can report update-check results to
 * checkFinished. The listener is added at the end of onCreate and removed in onDestroy.
 */
class HomeActivity : ProximitySensorActivity(), OnVersionCallback {

    /**
     * Set to true by bindAccount just before it creates the account. It is reset to false whenever
     * a config arrives that differs from the current login fields.
     */
    private val binded = MutableLiveData(false)
    private lateinit var loginViewModel: GenericLoginViewModel
    private lateinit var sharedAssistantViewModel: SharedAssistantViewModel
    private lateinit var sharedMainViewModel: SharedMainViewModel
    private lateinit var controlsViewModel: ControlsViewModel
    private lateinit var callsViewModel: CallsViewModel
    private lateinit var binding: ActivityHomeBinding
    /**
     * Counts how many times updateWallet has been re-sent after an authorization failure. It goes
     * back to 0 after a successful report.
     */
    private var mRetryCount = 0
    /**
     * Holds an APK download that parseUrl deferred because a call was in progress. The mCalling
     * observer runs it and clears it once mCalling goes from true to false.
     */
    private var mDownTask: Runnable? = null
    /**
     * Last value seen from sharedMainViewModel.mCalling, kept so the observer can tell when a call
     * has just ended.
     */
    private var mCalling = false
    /**
     * Inactivity countdown. It is paused during calls and updates, restarted when no calls remain
     * and in onResume, and reset on each user interaction or timer tick.
     */
    private var timerTaskHandler: TimerTaskHandler? = null
    /**
     * Subscriptions opened by updateWallet. onDestroy disposes any that are still live, then
     * clears the list.
     */
    private var disposables: MutableList<Disposable> = ArrayList(0)
    /**
     * True only after listenEar has registered the HeadsetReceiver, so onDestroy unregisters it
     * only in that case.
     */
    private var registerEar = false
    private var headsetReceiver: HeadsetReceiver? = null

    /**
     * Per-second call timer. startTimer creates it; callEnd, tryHangUpCall, the max-duration
     * handler and onDestroy cancel it and set it to null.
     */
    private var timer: Timer? = null
    /**
     * Set by callStarted. callEnd checks isInitialized before reading it, because a call can end
     * without ever having connected. A successful report resets it to "" so the same call is not
     * reported twice.
     */
    private lateinit var callStartDateTime: String
    /**
     * Set by callEnd just before updateWallet reads it.
     */
    private lateinit var callEndDateTime: String
    /**
     * Filled from the remote address each time currentCallData emits, and passed to callEnd when
     * the last call finishes.
     */
    private lateinit var callPhoneNumber: String

    /**
     * Seconds counter for the call in progress. The timer task increments it and posts it as
     * callDuration. startTimer and callEnd set it to 0, and currentCallData overwrites it with the
     * call's own duration.
     */
    private var startDuration: Int = 0
    /**
     * Kept so unRegisterNetworkListener can hand back the exact instance that was registered.
     */
    private var networkCallback: MyNetworkCallback? = null
    private val connectivityManager by lazy {
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    //切换通话切换器
    private var switchAudioUtils: TelpoSwitchAudioUtils? = null

    /**
     * When the device info has no maxDuration, MAX_CALL_DURATION is the fallback delay: 5 × 60 ×
     * 1000 = 300000 ms, which is five minutes.
     */
    companion object {
        // 最大通话时长
        private const val MSG_MAX_CALL_DURATION = 0x11

        // 最大通话时长  5 * 60 * 1000
        private const val MAX_CALL_DURATION = 5 * 60 * 1000L
    }

    /**
     * Ticking starts in onResume and is suspended in onPause, so it runs only while the activity
     * is in the foreground.
     */
    private val mCommandManager by lazy { CommandManager() }


    /**
     * coreListener.onAuthenticationRequested posts to this event, but only when the AuthInfo's
     * username, domain and realm are all non-null.
     */
    private val authenticationRequestedEvent: MutableLiveData<Event<AuthInfo>> by lazy {
        MutableLiveData<Event<AuthInfo>>()
    }

    /**
     * Runs on the main looper. callStarted posts MSG_MAX_CALL_DURATION with a delay. When it
     * fires, the per-second timer stops, the call is hung up, and a local hang-up reason is
     * recorded so that updateWallet reports it instead of the remote reason.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (MSG_MAX_CALL_DURATION == msg.what) {
                removeMessages(MSG_MAX_CALL_DURATION)
                timer?.cancel()
                timer = null
                hangUpCall()
                AppConfig.mLocalHangupReason = "最大通话时间挂断电话"
            }
        }
    }

    /**
     * Sets up the screen and connects the LiveData observers that make up the call flow. The order
     * of steps matters: window features come before the content view, and the login view model can
     * only be built after the assistant view model.
     */
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置全屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // requestWindowFeature and the fullscreen flags are applied above, before setContentView.
        // Android rejects requestWindowFeature once content has been set.
        installSplashScreen()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        binding.lifecycleOwner = this
        sharedAssistantViewModel = ViewModelProvider(this)[SharedAssistantViewModel::class.java]
        // The factory needs the account creator from sharedAssistantViewModel, which is why that
        // view model is obtained first.
        val factory = GenericLoginViewModelFactory(sharedAssistantViewModel.getAccountCreator(true))
        loginViewModel = ViewModelProvider(this, factory)[GenericLoginViewModel::class.java]
        sharedMainViewModel = ViewModelProvider(this)[SharedMainViewModel::class.java]
        binding.shareModel = sharedMainViewModel
        controlsViewModel = ViewModelProvider(this)[ControlsViewModel::class.java]
        callsViewModel = ViewModelProvider(this)[CallsViewModel::class.java]
        // tryCall raises RECORD_AUDIO through this event. Its request code 0 is the same code
        // checkPermissions uses, so both end up in onRequestPermissionsResult.
        callsViewModel.askPermissionEvent.observe(this) { event ->
            event.consume { permission ->
                Log.i("[Call Activity] Asking for $permission permission")
                requestPermissions(arrayOf(permission), 0)
            }
        }
        // Every new SIP config goes to bindAccount, which ignores one whose domain, password and
        // account already match the login fields.
        sharedMainViewModel.sipConfig.observe(this) { data -> bindAccount(data!!) }
        authenticationRequestedEvent.observe(this) { event ->
            event.consume { authInfo ->
            }
        }
        checkPermissions()
        // A non-empty URI starts a call. When no calls remain, the URI is reset to "", which this
        // check ignores.
        sharedMainViewModel.dialerUri.observe(this) { s -> if (!TextUtils.isEmpty(s)) tryCall(s!!) }
        // TimerTaskHandler reads and writes the shared view model, including
        // noUserInteractionTimeout, which the observer below reacts to.
        timerTaskHandler = TimerTaskHandler(sharedMainViewModel)
        timerTaskHandler?.startTask()

        registerNetworkListener()
        // On timeout (true), the back stack is popped to the home or login destination to match
        // the login state, and then the reminder page opens. A false value while VerifyFragment is
        // showing closes it with a back press.
        sharedMainViewModel.noUserInteractionTimeout.observe(this) {
            if (true == it) {
                //跳转弱提醒页面
                if (sharedMainViewModel.userLogged) {
                    //已经登录
                    val fragment = getFragment(HomeFragment::class.java)
                    if (fragment == null) {
                        // popBackStack with inclusive false leaves homeFragment itself on top.
                        // This is only done when HomeFragment is not already found.
                        findNavController(R.id.nav_host_fragment).popBackStack(R.id.homeFragment, false)
                    }
                } else {
                    //未登录
                    val fragment = getFragment(LoginFragment::class.java)
                    if (fragment == null) {
                        findNavController(R.id.nav_host_fragment).popBackStack(R.id.loginFragment, false)
                    }
                }
                this.navigateToWeak()
            } else if (null != getFragment(VerifyFragment::class.java)) {
                onBackPressed()
            }
        }
        // Seeding the flag from the current value keeps the first observer callback from looking
        // like a call that just ended.
        mCalling = sharedMainViewModel.mCalling.value == true
        // Any change pauses the inactivity countdown. Only a true-to-false change runs the
        // deferred APK download, and only once, because mDownTask is cleared right after.
        sharedMainViewModel.mCalling.observe(this) {
            suspendTimer()
            if (mCalling && it == false) {
                mDownTask?.run()
                mDownTask = null
            }
            mCalling = it!!
        }
        listenEar()
        // The dialog reappears at each launch until the agree button has saved
        // readAndAgreeTermsAndPrivacy in corePreferences.
        if (!FamilyPhoneApplication.corePreferences.readAndAgreeTermsAndPrivacy) {
            showPrivacyPolicyDialog()
        }
        // When a call connects, callDuration is seeded from the core's current call (0 if there is
        // none) and both hang-up reasons are cleared. callStarted then records the start time,
        // starts the timer and schedules the max-duration hang-up.
        callsViewModel.callConnectedEvent.observe(this) {
            L.logD("callConnectedEvent $it")
            suspendTimer()
            val currentCall =
                FamilyPhoneApplication.coreContext.core.getCurrentCall()
            sharedMainViewModel.callDuration.postValue(if (currentCall != null) currentCall.getDuration() else 0)
            L.logD("callConnectedEvent: ${if (currentCall != null) currentCall.getDuration() else 0}")
            AppConfig.mLocalHangupReason = ""
            mRemoteReason = ""
            callStarted()
        }
        // Records why the call ended. End or Released with no local reason counts as a remote
        // hang-up. Error sets the error reason, clears the local reason so the error reason is
        // what updateWallet sends, and hangs up. Whatever the branch, startDuration ends up as the
        // call's own duration, because the last step runs after it.
        callsViewModel.currentCallData.observe(this) {
            L.logD("currentCallData $it")
            runOnUiThread {
                if (it != null) {
                    suspendTimer()
                    val call = it.call
                    // A null state is handled the same way as Error.
                    val state = call.state ?: Call.State.Error
                    L.logD("call duration:${call.getDuration()}")
                    if (state == Call.State.End || state == Call.State.Released) {
                        if (TextUtils.isEmpty(AppConfig.mLocalHangupReason) || "" == AppConfig.mLocalHangupReason) {
                            mRemoteReason = "对方挂断电话"
                        }
                        updateStartDuration(0)
                    } else if (state == Call.State.Error) {
                        mRemoteReason = "通话出现异常挂断电话"
                        AppConfig.mLocalHangupReason = ""
                        tryHangUpCall()
                        updateStartDuration(0)
                    }
                    callPhoneNumber = LinphoneUtils.getDisplayName(call.remoteAddress)
                    updateStartDuration(call.getDuration())
                }
            }
        }
        // no == true means the last call has gone. mCalling goes false, which lets the mCalling
        // observer run any deferred download. The countdown resumes, the dialer URI is cleared, a
        // remote reason is filled in if no local one is set, and callEnd reports the call. no ==
        // false keeps the countdown paused.
        callsViewModel.noMoreCallEvent.observe(this) {
            it.consume { no ->
                L.logD("noMoreCallEvent $no")
                runOnUiThread {
                    sharedMainViewModel.mCalling.value = !no
                    if (no) {
                        continueTimer()
                        sharedMainViewModel.dialerUri.value = ""
                        if (TextUtils.isEmpty(AppConfig.mLocalHangupReason) || "" == AppConfig.mLocalHangupReason) {
                            mRemoteReason = "对方挂断电话"
                        }
                        L.logD("[Call Activity] No more call event fired, finishing activity")
                        callEnd(callPhoneNumber)
                    } else
                        suspendTimer()
                }
            }
        }
        // Update handling is wired up after the call observers. The EventBus registration here
        // receives ExitEvent in exitEvent.
        listenDownloadApk()
        EventBus.getDefault().register(this)
        AppUpdateHelper.get().addListener(this)
    }

    private fun listenDownloadApk() {
        sharedMainViewModel.downloadApkUrl.observe(this) {
            suspendTimer()
            if (!TextUtils.isEmpty(it)) parseUrl(it!!)
        }
    }

    /**
     * Takes capture group 2 of APK_VERSION_REGEX as the version and compares it with
     * BuildConfig.VERSION_CODE. For example, with VERSION_CODE 56, a group value of "57" triggers
     * a download and "56" shows the already-latest toast. A pattern with a group count other than
     * 2, or a non-digit group, does nothing.
     */
    private fun parseUrl(url: String) {
        runOnUiThread {
            if (url.startsWith("http") || url.startsWith("https")) {
                val matcher = Pattern.compile(TimerTaskHandler.APK_VERSION_REGEX).matcher(url)
                if (matcher.find() && matcher.groupCount() == 2) {
                    val minorVersion = matcher.group(2)
                    L.logD("apk地址匹配 $minorVersion")
                    if (minorVersion != null && TextUtils.isDigitsOnly(minorVersion)) {
                        val version = minorVersion.toIntOrNull()
                        if (version != null) {
                            if (version > BuildConfig.VERSION_CODE) {
                                // During a call the download is only stored in mDownTask. The
                                // mCalling observer starts it after the call; a newer URL arriving
                                // first replaces it.
                                if (sharedMainViewModel.mCalling.value == true) {
                                    if (mDownTask != null) mDownTask = null
                                    mDownTask = Runnable {
                                        AppUpdateHelper.get().downloadApk(this, url)
                                    }
                                    L.logD("通话中,等待下载...")
                                } else {
                                    mDownTask = null
                                    AppUpdateHelper.get().downloadApk(this, url)
                                    L.logD("开始下载apk")
                                    Toast.makeText(this, "开始更新应用", Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                L.logD("版本比现在低$version")
                                Toast.makeText(this, "已经是最新版本了！", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Raises the voice-call stream to its maximum and shows the system volume UI. It does nothing
     * if the stream is already at maximum.
     */
    private fun updateCallVolumeMax() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        val curVol = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        if (curVol != maxVol) {
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVol, AudioManager.FLAG_SHOW_UI)
        }
    }

    /**
     * How plug events are detected depends on the device. On 3568 devices a HeadsetReceiver
     * listens for ACTION_HEADSET_PLUG and posts to earpieceState. On Telpo devices
     * TelpoSwitchAudioUtils registers its own receiver with the view model. Other devices get no
     * listener.
     */
    private fun listenEar() {
        if (DeviceUtils.is3568Device()) {
            headsetReceiver = HeadsetReceiver(sharedMainViewModel)
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_HEADSET_PLUG)
            // registerEar records that the receiver exists, so onDestroy unregisters it.
            registerReceiver(headsetReceiver, filter)
            registerEar = true
        } else if (DeviceUtils.isTelPoDevice()) {
            switchAudioUtils = TelpoSwitchAudioUtils().apply {
                registerReceiver(applicationContext, sharedMainViewModel)
            }
        }
    }

    /**
     * On 3568 devices this clears the FCCTL control through PhApiManager. On Telpo devices it
     * unregisters the audio switch receiver and drops it. The HeadsetReceiver is unregistered
     * separately in onDestroy.
     */
    private fun stopListenEar() {
        if (DeviceUtils.is3568Device()) {
            PhApiManager.getInstance(applicationContext).setFCCTL_CONTROL(null)
        } else if (DeviceUtils.isTelPoDevice()) {
            switchAudioUtils?.unRegisterReceiver(applicationContext)
            switchAudioUtils = null
        }
    }

    /**
     * Called with true from onResume and false from onPause, so the system bars are hidden only
     * while the screen is in the foreground. 3568 and Telpo devices go through their vendor
     * helpers. Other devices use the insets controller on API 30 and above, or the legacy
     * visibility flags below that.
     */
    private fun handleStatusBarAndNavigationBar(hide: Boolean) {
        if (hide) {
            if (DeviceUtils.is3568Device()) {
                Device3568Helper.hideAll(this)
                Device3568Helper.autoStartApp(this)
            } else if (DeviceUtils.isTelPoDevice()) {
                TelpoHelper.disableAppGoBack(applicationContext)
            } else {
                // Returns early when there is no window or the activity is finishing or destroyed,
                // so no window calls are made on a dying activity.
                if (window == null || isFinishing || isDestroyed) return
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && window != null) {
                    //获取window的 windowInsetsController
                    val controller = window?.insetsController
                    controller?.hide(WindowInsetsCompat.Type.systemBars())
                    controller?.systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                } else {
                    // Before API 30, immersive-sticky flags hide the status and navigation bars,
                    // and the status bar is made transparent.
                    @Suppress("DEPRECATION") val decorView = window?.decorView
                    @Suppress("DEPRECATION")
                    decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN //全屏状态
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.statusBarColor = resources.getColor(android.R.color.transparent)
                }
            }
        } else {
            if (DeviceUtils.is3568Device()) {
                Device3568Helper.showAll(this)
            } else if (DeviceUtils.isTelPoDevice()) {
                TelpoHelper.enableGoHome(applicationContext)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && window != null) {
                //获取window的 windowInsetsController
                val controller = window?.insetsController
                controller?.show(WindowInsetsCompat.Type.systemBars())
                @Suppress("DEPRECATION")
                controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE
            } else {
                @Suppress("DEPRECATION") val decorView = window?.decorView
                @Suppress("DEPRECATION")
                decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun gotoHome() {
        startActivity(Intent(this@HomeActivity, HomeActivity::class.java))
    }

    /**
     * Without RECORD_AUDIO, this raises the permission request and returns without dialing, so the
     * caller has to dial again after the grant. startCall reports success as a Boolean: on success
     * the dialer opens, otherwise a long toast is shown.
     */
    @SuppressLint("CheckResult")
    fun tryCall(phone: String) {
        if (!PermissionHelper.get().hasRecordAudioPermission()) {
            callsViewModel.askPermissionEvent.value =
                Event(Manifest.permission.RECORD_AUDIO)
            return
        }
        if (FamilyPhoneApplication.coreContext.startCall(phone)) {
            this.navigateToDialer()
        } else Toast.makeText(this, "拨打失败，请重新拨打电话", Toast.LENGTH_LONG).show()
    }

    /**
     * These three wrappers forward to TimerTaskHandler and do nothing if it has not been created.
     */
    fun suspendTimer() {
        timerTaskHandler?.cancelCountDown()
    }

    fun continueTimer() {
        timerTaskHandler?.startCountdown()
    }

    fun resetTimer() {
        timerTaskHandler?.resetCountDown()
    }

    /**
     * Ends calls in priority order: the current call if there is one, otherwise the conference if
     * the core is in it, otherwise every call.
     */
    fun hangUp() {
        val core = FamilyPhoneApplication.coreContext.core
        if (core.currentCall != null) {
            core.currentCall?.terminate()
        } else {
            val conference = core.conference
            if (conference != null && conference.isIn) {
                core.terminateConference()
            } else core.terminateAllCalls()
        }
    }

    /**
     * Copies domain, account, password and display name into the login view model with UDP
     * transport, then creates the account and auth info. Because the fields now hold this config,
     * sending the same config again stops at the first check.
     */
    private fun bindAccount(sipConfig: SipConfigData) {
        if (checkSipConfigIsSame(sipConfig)) {
            return
        } else binded.value = false
        if (binded.value == true) {
            return
        }
        binded.value = true
        loginViewModel.username.value = sipConfig.account
        loginViewModel.password.value = sipConfig.pwd
        loginViewModel.displayName.value = sipConfig.userName
        loginViewModel.domain.value = sipConfig.sip
        loginViewModel.transport.value = TransportType.Udp
        loginViewModel.createAccountAndAuthInfo()
    }

    /**
     * Compares domain, password and account only. A config that differs only in userName counts as
     * the same and is not re-bound.
     */
    private fun checkSipConfigIsSame(sipConfig: SipConfigData): Boolean {
        return sipConfig.sip.equals(loginViewModel.domain.value) && sipConfig.pwd.equals(loginViewModel.password.value) && sipConfig.account.equals(
            loginViewModel.username.value
        )
    }

    /**
     * The core listener is added here and removed in onPause, so registration and authentication
     * callbacks are only handled while the screen is in the foreground. The inactivity countdown
     * also restarts on each resume.
     */
    override fun onResume() {
        super.onResume()
        FamilyPhoneApplication.coreContext.core.addListener(coreListener)
        timerTaskHandler?.startCountdown()
        handleStatusBarAndNavigationBar(true)
        if (DeviceUtils.is3568Device()) {
            // On 3568 devices this registers the package with the vendor daemon call each time the
            // screen resumes.
            PhApiManager.getInstance(applicationContext)
                .sys_setDaemonsActivity(true, packageName, 60)
        }
        mCommandManager.startTick()
    }

    /**
     * Builds a dialog that cannot be cancelled and turns the two agreement phrases into blue,
     * underlined links that open a web page and dismiss the dialog. The phrases are located with
     * indexOf: if the first phrase starts at index 4, its six characters give the span 4..10. A
     * phrase missing from the text gives -1, and no span is set for it.
     */
    private fun showPrivacyPolicyDialog() {
        //加载弹窗
        val dialogBinding = DialogPrivacyPolicyBinding.inflate(LayoutInflater.from(this))
        //创建AlertDialog对象
        val privacyDialog = AlertDialog.Builder(this).setView(dialogBinding.root).setCancelable(false).create()
        //蓝色跳转页面用户协议和隐私协议
        // 设置可点击的用户协议和隐私策略
        val text = dialogBinding.fullAgreementText.text.toString()
        val spannable = SpannableString(text)

        // 在文本中查找"用户服务协议"和"隐私政策"的位置
        val userAgreementText = "用户服务协议"
        val privacyPolicyText = "隐私政策"

        val userAgreementStart = text.indexOf(userAgreementText)
        val userAgreementEnd = userAgreementStart + userAgreementText.length

        val privacyPolicyStart = text.indexOf(privacyPolicyText)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicyText.length

        // 为用户服务协议添加点击事件
        if (userAgreementStart >= 0 && userAgreementEnd >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebFragmentFromDialog(AppConfig.TERMS, "用户服务协议")
                    privacyDialog.dismiss() // 关闭弹窗
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = Color.BLUE // 使用蓝色
                }
            }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 为隐私政策添加点击事件
        if (privacyPolicyStart >= 0 && privacyPolicyEnd >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateToWebFragmentFromDialog(AppConfig.PRIVACY, "隐私政策")
                    privacyDialog.dismiss() // 关闭弹窗
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = Color.BLUE // 使用蓝色
                }
            }, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 设置处理了点击事件的文本
        dialogBinding.fullAgreementText.text = spannable

        // 设置TextView可点击
        dialogBinding.fullAgreementText.movementMethod = LinkMovementMethod.getInstance()

        //CheckBox 状态改变监听事件
        dialogBinding.agreementCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            dialogBinding.agreeBtn.isEnabled = isChecked
        }
        //同意
        dialogBinding.agreeBtn.setOnClickListener {
            // Agreeing saves the choice, so the dialog is not shown on later launches. Disagreeing
            // finishes every activity in the task.
            FamilyPhoneApplication.corePreferences.readAndAgreeTermsAndPrivacy = true
            privacyDialog.dismiss()
        }
        //不同意
        dialogBinding.disagreeBtn.setOnClickListener {
            privacyDialog.dismiss()
            finishAffinity()
        }
        privacyDialog.show()
        // The agree button stays disabled right after show until the checkbox listener enables it.
        dialogBinding.agreeBtn.isEnabled = false
    }

    /**
     * 从弹窗中直接导航到Web页面
     *
     * @param itemKey 要显示的内容项键名
     * @param title 页面标题
     */
    private fun navigateToWebFragmentFromDialog(itemKey: String, title: String) {
        val baseUrlDomain = "https://service.example/portal/" // 硬编码基础URL
        val baseDomain = extractBaseUrlDomain(baseUrlDomain)

        // 构建完整URL
        val fullUrl = constructUrl(baseDomain, itemKey)

        // 准备传递给WebFragment的参数
        val bundle = Bundle()
        bundle.putString("url", fullUrl)
        bundle.putString("title", title)

        // navigate throws if the current destination has no action_setting_to_web. The fallback
        // replaces the nav host's content with a WebFragment on the back stack, and a toast is
        // shown if that fails too.
        try {
            // 导航到WebFragment
            findNavController(R.id.nav_host_fragment).navigate(R.id.action_setting_to_web, bundle)
        } catch (e: Exception) {
            L.logD("Could not navigate using action_setting_to_web: ${e.message}")
            // 尝试直接创建和显示WebFragment作为备用方案
            try {
                val webFragment = WebFragment.newInstance(fullUrl, title)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host_fragment, webFragment)
                    .addToBackStack(null)
                    .commit()
            } catch (e2: Exception) {
                L.logD("WebFragment navigation failed: ${e2.message}")
                Toast.makeText(this, "无法打开网页，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * 构建完整的URL
     */
    private fun constructUrl(baseUrl: String, path: String): String {
        // 确保baseUrl不以斜杠结尾
        var normalizedBase = baseUrl
        // Strips at most one slash on each side before joining, so "a/" and "/b" become "a/b".
        // "a//" and "b" would give "a//b".
        if (normalizedBase.endsWith("/")) {
            normalizedBase = normalizedBase.substring(0, normalizedBase.length - 1)
        }

        // 确保path不以斜杠开头
        var normalizedPath = path
        if (normalizedPath.startsWith("/")) {
            normalizedPath = normalizedPath.substring(1)
        }

        // 拼接URL
        return "$normalizedBase/$normalizedPath"
    }

    /**
     * 从URL中提取基础域名
     */
    private fun extractBaseUrlDomain(fullUrl: String): String {
        // Keeps only the scheme and host, so any port, path or query in the input is dropped.
        return try {
            val uri = Uri.parse(fullUrl)
            "${uri.scheme}://${uri.host}"
        } catch (e: Exception) {
            // 如果解析失败，返回原始URL
            fullUrl
        }
    }


    /**
     * The core listener is removed before super.onPause, mirroring the order in onResume.
     */
    override fun onPause() {
        FamilyPhoneApplication.coreContext.core.removeListener(coreListener)
        super.onPause()
        mCommandManager.suspendTick()
        handleStatusBarAndNavigationBar(false)
    }

    /**
     * Collects every missing permission and asks for them in one dialog with request code 0. If
     * all permissions are held, nothing is requested.
     */
    private fun checkPermissions() {
        val permissionsToHave: MutableList<String> = ArrayList()
        if (!PermissionHelper.get().hasRecordAudioPermission()) {
            Log.i("[Call Activity] Asking for RECORD_AUDIO permission")
            permissionsToHave.add(
                Manifest.permission.RECORD_AUDIO
            )
        }
        if (!PermissionHelper.get().hasReadExternalStoragePermission()) {
            Log.i("[Call Activity] Asking for READ_EXTERNAL_STORAGE permission")
            permissionsToHave.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (!PermissionHelper.get().hasWriteExternalStoragePermission()) {
            Log.i("[Call Activity] Asking for READ_EXTERNAL_STORAGE permission")
            permissionsToHave.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!PermissionHelper.get().hasCameraPermission()) {
            Log.i("[Call Activity] Asking for CAMERA permission")
            permissionsToHave.add(Manifest.permission.CAMERA)
        }
        if (!PermissionHelper.get().hasReadPhoneStatePermission()) {
            permissionsToHave.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (permissionsToHave.isNotEmpty()) {
            requestPermissions(permissionsToHave.toTypedArray(), 0)
        }
    }

    @SuppressLint("HardwareIds")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles each permission in the result under request code 0. READ_PHONE_STATE refreshes
        // the serial number whatever the grant result. The other permissions act only when
        // granted: reloading video devices and toggling video, taking a snapshot, or updating the
        // microphone state.
        if (requestCode == 0) for (i in permissions.indices) {
            when (permissions[i]) {
                Manifest.permission.READ_PHONE_STATE -> {
                    AppConfig.SN = DeviceUtils.getDeviceSN(applicationContext)
                    sharedMainViewModel.snData.value = AppConfig.SN
                }
                Manifest.permission.CAMERA -> if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("[Call Activity] CAMERA permission has been granted")
                    FamilyPhoneApplication.coreContext.core.reloadVideoDevices()
                    controlsViewModel.toggleVideo()
                }
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("[Call Activity] " + "WRITE_EXTERNAL_STORAGE permission has been granted, taking snapshot")
                    controlsViewModel.takeSnapshot()
                }
                Manifest.permission.RECORD_AUDIO -> if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("[Call Activity] RECORD_AUDIO permission has been granted")
                    callsViewModel.updateMicState()
                }
            }
        }
    }

    /**
     * Releases what onCreate, listenEar and updateWallet set up. It also cancels the call timer
     * and any pending max-duration message, so no hang-up fires after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetworkListener()
        timerTaskHandler?.exit()
        if (registerEar) {
            headsetReceiver?.let { unregisterReceiver(it) }
            registerEar = false
        }
        timer?.cancel()
        timer = null
        handler.removeMessages(MSG_MAX_CALL_DURATION)
        for (d in disposables) {
            if (!d.isDisposed) d.dispose()
        }
        disposables.clear()
        stopListenEar()
        EventBus.getDefault().unregister(this)
        AppUpdateHelper.get().clear()
        AppUpdateHelper.get().removeListener(this)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Any touch or key press restarts the inactivity countdown.
        timerTaskHandler?.resetCountDown()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (DeviceUtils.isTelPoDevice()) return super.onKeyDown(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (DeviceUtils.isTelPoDevice()) return super.onKeyUp(keyCode, event)
        return super.onKeyUp(keyCode, event)
    }

    /********************************************* timer start ****************************************************/

    private fun callStarted() {
        // Records the call's start time and restarts the per-second timer. It then schedules the
        // hang-up after the device's maxDuration, read as milliseconds, or after 300000 ms when
        // the device info or its value is missing.
        callStartDateTime = DateUtils.getNowString()
        startTimer()
        handler.removeMessages(MSG_MAX_CALL_DURATION)
        val maxCallDuration =
            if (isSharedViewModelInitialized()) sharedMainViewModel.deviceInfo.value?.maxDuration
                ?: MAX_CALL_DURATION else MAX_CALL_DURATION
        handler.sendEmptyMessageDelayed(
            MSG_MAX_CALL_DURATION, maxCallDuration
        )
    }

    /**
     * Stops the timer and the max-duration message, then reports the call only if a non-empty
     * start time exists. A call that never connected, or one already reported successfully,
     * produces no request.
     */
    private fun callEnd(phone: String) {
        timer?.cancel()
        timer = null
        startDuration = 0
        handler.removeMessages(MSG_MAX_CALL_DURATION)
        callEndDateTime = DateUtils.getNowString()
        if (this::callStartDateTime.isInitialized) {
            if (TextUtils.isEmpty(callStartDateTime)) return
            updateWallet(phone)
        }
    }

    private fun hangUpCall() {
        controlsViewModel.hangUp()
    }

    /**
     * Stops timing and cancels the max-duration message before hanging up, so the handler cannot
     * fire a second hang-up.
     */
    fun tryHangUpCall() {
        timer?.cancel()
        timer = null
        handler.removeMessages(MSG_MAX_CALL_DURATION)
        hangUpCall()
    }

    private fun updateStartDuration(duration: Int) {
        startDuration = duration
    }

    private fun startTimer() {
        timer?.cancel()
        timer = null
        startDuration = 0
        handler.removeMessages(MSG_MAX_CALL_DURATION)
        // The timer thread is non-daemon and named call_timer. It fires immediately and then every
        // 1000 ms, so callDuration shows 1 at once and 3 after the third tick. Each tick also
        // resets the inactivity countdown from the timer thread.
        timer = Timer("call_timer", false)
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                resetTimer()
                sharedMainViewModel.callDuration.postValue(++startDuration)
            }
        }, 0L, 1000L)
    }

    /********************************************* timer end ****************************************************/

    private var mRemoteReason = ""
    /**
     * Chooses the local hang-up reason if one is set, otherwise the remote one, and sends end
     * time, start time, number and reason with the user authorization. The request runs on the io
     * scheduler and its results come back on the main thread.
     */
    private fun updateWallet(phone: String) {
        val hangupReason = if (TextUtils.isEmpty(AppConfig.mLocalHangupReason) || "" == AppConfig.mLocalHangupReason) mRemoteReason else AppConfig.mLocalHangupReason
        L.logD(
            "updateWallet hangupReason: ${hangupReason} ; mLocalHangupReason:${AppConfig.mLocalHangupReason}; mRemoteReason:${mRemoteReason}"
        )
        val service = HttpMangerApi.getInstance().service
        service.updateTime(
            AppConfig.getUserAuthor(), TimeRequest(
                callEndDateTime, callStartDateTime, phone, hangupReason
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseData<ParentInfos>> {
                override fun onSubscribe(d: Disposable) {
                    // Loading is shown when the request subscribes and hidden on a result or an
                    // error. onComplete leaves it unchanged.
                    disposables.add(d)
                    showLoading()
                }

                override fun onNext(parentInfosResponseData: ResponseData<ParentInfos>) {
                    hideLoading()
                    // Success clears both times, the retry count, the student name and the user
                    // authorization. An authorization failure re-sends through handle401 while
                    // mRetryCount is 0 to 3, which allows at most four retries. Any other failure
                    // shows the server's message.
                    if (parentInfosResponseData.isSuccess) {
                        callStartDateTime = ""
                        callEndDateTime = ""
                        mRetryCount = 0
                        AppConfig.setStudentName("")
                        AppConfig.setUserAuthor("")
                    } else if (parentInfosResponseData.isAuthorizationFailed) {
                        UserOnlineHelper.getInstance().handle401 {
                            if (mRetryCount <= 3) {
                                updateWallet(phone)
                                mRetryCount++
                            }
                        }
                    } else Toast.makeText(
                        this@HomeActivity, parentInfosResponseData.msg, Toast.LENGTH_LONG
                    ).show()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    hideLoading()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Guards the view-model reads in the loading helpers, which may run when sharedMainViewModel
     * has not been assigned yet.
     */
    private fun isSharedViewModelInitialized(): Boolean {
        return ::sharedMainViewModel.isInitialized
    }

    private fun showLoading() {
        if (isSharedViewModelInitialized()) sharedMainViewModel.pageLoading.value = true
    }

    private fun hideLoading() {
        if (isSharedViewModelInitialized()) sharedMainViewModel.pageLoading.value = false
    }

    private val coreListener = object : CoreListenerStub() {
        override fun onAuthenticationRequested(
            core: Core, authInfo: AuthInfo, method: AuthMethod
        ) {
            if (null != authInfo.username && null != authInfo.domain && null != authInfo.realm) {
                Log.w(
                    "[Main Activity] Authentication requested for account [${authInfo.username}@${authInfo.domain}] with realm [${authInfo.realm}] using method [$method]"
                )
                authenticationRequestedEvent.value = Event(authInfo)
            }
        }

        // Posts the registration state and mirrors it into AppConfig.sipStatus: Ok gives 1, Failed
        // gives -1, and every other state, including null, gives 0.
        override fun onAccountRegistrationStateChanged(
            core: Core, account: Account, state: RegistrationState?, message: String
        ) {
            Log.i("[Assistant] [Generic Login] Registration state is $state: $message")
            sharedMainViewModel.sipStatus.postValue(state)
            if (state == RegistrationState.Ok) {
                AppConfig.sipStatus = 1
            } else if (state == RegistrationState.Failed) {
                AppConfig.sipStatus = -1
            } else {
                AppConfig.sipStatus = 0
                L.logD("onAccountRegistrationStateChanged $message")
            }
        }
    }

    private fun notifyNetworkStatus(isConnected: Boolean) {
        // postValue is used because connectivity callbacks arrive off the main thread.
        sharedMainViewModel.networkAvailable.postValue(isConnected)
    }

    private fun registerNetworkListener() {
        // Runs only on API 24 and above. Listing several transports makes the request match a
        // network that has any one of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val callback = MyNetworkCallback(this)
            networkCallback = callback
            val builder = NetworkRequest.Builder()
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            val request = builder.build()
            connectivityManager.registerNetworkCallback(request, callback)
        }
    }

    private fun unRegisterNetworkListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        }
    }

    /**
     * Holds the activity through a weak reference so the registered callback does not keep it
     * alive. onAvailable, onUnavailable and onLost re-check the system's active network rather
     * than the network passed in. onCapabilitiesChanged judges from the capabilities it is given.
     */
    private class MyNetworkCallback(activity: HomeActivity) : ConnectivityManager.NetworkCallback() {
        private val activityRef: WeakReference<HomeActivity> = WeakReference(activity)

        /**
         * Returns true only when there is an active network and its capabilities include INTERNET.
         * A null context, no active network or no capabilities gives false.
         */
        fun isNetworkConnected(context: Context?): Boolean {
            var result = false
            if (null != context) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork ?: return false // 获取当前连接网络类型
                val capabilities = cm.getNetworkCapabilities(network) ?: return false // 获取当前连接网络的Capabilities
                result = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // 是否有互联网能力
            }
            return result
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            L.logD("Network onAvailable network:$network")
            val activity: HomeActivity? = activityRef.get()
            activity?.notifyNetworkStatus(isNetworkConnected(activity.applicationContext))
        }

        override fun onUnavailable() {
            super.onUnavailable()
            L.logD("Network onUnavailable")
            val activity: HomeActivity? = activityRef.get()
            activity?.notifyNetworkStatus(isNetworkConnected(activity.applicationContext))
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            L.logD("Network onLost network:$network")
            val activity: HomeActivity? = activityRef.get()
            activity?.notifyNetworkStatus(isNetworkConnected(activity.applicationContext))
        }

        override fun onCapabilitiesChanged(
            network: Network, networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            L.logD("Network onCapabilitiesChanged network:$network networkCapabilities:$networkCapabilities")
            // Connected means Wi-Fi, cellular or Ethernet transport together with VALIDATED. For
            // example, a Wi-Fi network without validation counts as disconnected.
            val connected = (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) // wifi
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) // 蜂窝网络
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) // 以太网
                    ) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) // 网络是否已验证可用
            val activity: HomeActivity? = activityRef.get()
            activity?.notifyNetworkStatus(connected)
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
        }
    }

    /**
     * Delivered on the main thread. Logs the user out locally and pops back to homeFragment,
     * keeping that destination.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitEvent(exitEvent: ExitEvent) {
        AppConfig.setAuthorization("")
        sharedMainViewModel.userLogged = false
        findNavController(R.id.nav_host_fragment).popBackStack(R.id.homeFragment, false)
    }

    override fun checkFinished(hasNewVersion: Boolean, apkUrl: String?) {
        // Any update-check result pauses the inactivity countdown, whether or not a new version
        // was found.
        suspendTimer()
    }


    /**
     * Holds the view model weakly so the receiver does not keep it alive. State extra 0
     * (unplugged) and 1 (plugged) post different codes to earpieceState. Any other value,
     * including a missing extra read as -1, is only logged.
     */
    private class HeadsetReceiver(sharedMainViewModel: SharedMainViewModel) :
        BroadcastReceiver() {
        private val sharedMainViewModelRef: WeakReference<SharedMainViewModel> =
            WeakReference(sharedMainViewModel)

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            if (Intent.ACTION_HEADSET_PLUG == intent.action) {
                when (intent.getIntExtra("state", -1)) {
                    0 -> {
                        L.logD("Headset is unplugged  处理耳机拔出事件 ")
                        sharedMainViewModelRef.get()?.earpieceState?.postValue("15")
                    }

                    1 -> {
                        L.logD("Headset is plugged  处理耳机插入事件")
                        sharedMainViewModelRef.get()?.earpieceState?.postValue("1023")
                    }

                    else -> L.logD("I have no idea what the headset state is")
                }
            }
        }

    }

}
