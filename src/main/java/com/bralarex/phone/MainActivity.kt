/*
 * Hosts a test screen that registers a single SIP account through a login view model, places and
 * ends calls through the shared core context, and requests microphone or camera permissions as
 * needed. onCreate wires the view models, button handlers and permission observer, then asks for
 * any missing permissions. Results come back through onRequestPermissionsResult under request code
 * 0. A core listener is attached in onResume and detached in onPause, so registration and
 * authentication callbacks arrive only while the screen is in the foreground.
 */
package com.bralarex.phone

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bralarex.phone.FamilyPhoneApplication.Companion.coreContext
import com.bralarex.phone.activities.GenericActivity
import com.bralarex.phone.activities.assistant.viewmodels.GenericLoginViewModel
import com.bralarex.phone.activities.assistant.viewmodels.GenericLoginViewModelFactory
import com.bralarex.phone.activities.assistant.viewmodels.SharedAssistantViewModel
import com.bralarex.phone.activities.voip.viewmodels.CallsViewModel
import com.bralarex.phone.activities.voip.viewmodels.ControlsViewModel
import com.bralarex.phone.databinding.ActivityMainBinding
import com.bralarex.phone.utils.Event
import com.bralarex.phone.utils.L
import com.bralarex.phone.utils.PermissionHelper
import org.linphone.core.Account
import org.linphone.core.AuthInfo
import org.linphone.core.AuthMethod
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.RegistrationState
import org.linphone.core.TransportType
import org.linphone.core.tools.Log

@Deprecated("Use HomeActivity instead")
class MainActivity : GenericActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var sharedAssistantViewModel: SharedAssistantViewModel
    private lateinit var loginViewModel: GenericLoginViewModel
    private lateinit var controlsViewModel: ControlsViewModel
    private lateinit var callsViewModel: CallsViewModel

    /**
     * Guards bindAccount so account creation runs at most once per activity instance; it is set
     * before the create call, so later taps return early whatever the outcome.
     */
    private val binded = MutableLiveData<Boolean>(false)
    /**
     * Created on first use; wrapping each AuthInfo in Event lets the observer handle a given
     * request only once through consume.
     */
    private val authenticationRequestedEvent: MutableLiveData<Event<AuthInfo>> by lazy {
        MutableLiveData<Event<AuthInfo>>()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        // The shared assistant view model supplies the account creator the login factory needs, so
        // it must be obtained before loginViewModel.
        sharedAssistantViewModel = ViewModelProvider(this)[SharedAssistantViewModel::class.java]
        val viewModelFactory = GenericLoginViewModelFactory(
                sharedAssistantViewModel.getAccountCreator(true)
        )
        loginViewModel = ViewModelProvider(this, viewModelFactory)[GenericLoginViewModel::class.java]
        controlsViewModel = ViewModelProvider(this)[ControlsViewModel::class.java]
        callsViewModel = ViewModelProvider(this)[CallsViewModel::class.java]
        // Any permission name posted here is requested with code 0, the same code
        // onRequestPermissionsResult checks; consume keeps a redelivered event from asking twice.
        callsViewModel.askPermissionEvent.observe(
                this
        ) { event ->
            event.consume { permission ->
                Log.i("[Call Activity] Asking for $permission permission")
                requestPermissions(arrayOf(permission), 0)
            }
        }
         binding.btnHome.setOnClickListener {
            gotoHome()
        }
        binding.btnConnect.setOnClickListener {
            bindAccount()
        }
        binding.btnCall.setOnClickListener {
            // Without microphone access the tap only triggers the permission request; the call is
            // not started and needs another tap once access is granted.
            if (!PermissionHelper.get().hasRecordAudioPermission()) {
                callsViewModel.askPermissionEvent.value = Event(Manifest.permission.RECORD_AUDIO)
            }else{
                testCall()
            }
        }
        binding.btnExit.setOnClickListener {
            hangUp()
        }
        authenticationRequestedEvent.observe(this){
            it.consume {

            }
        }
        // Runs after callsViewModel is assigned because it reads the current call's parameters
        // from it.
        checkPermissions()
    }

    private fun gotoHome(){
        startActivity(Intent(this, HomeActivity::class.java))
    }

    private fun testCall(){
        FamilyPhoneApplication.coreContext.startCall("5550100")
    }
    /**
     * Ends one kind of activity, in priority order: the current call if there is one, else a
     * conference the local side is in (a null isIn counts as not in), else every remaining call.
     */
    fun hangUp(){
        val core: Core = FamilyPhoneApplication.coreContext.core
        if (core.currentCall != null) {
            core.currentCall?.terminate()
        } else if (core.conference != null && core.conference?.isIn?:false) {
            core.terminateConference()
        } else {
            core.terminateAllCalls()
        }
    }
    private fun bindAccount(){
        if (binded.value == true){
            return
        }
        binded.value = true
        loginViewModel.username.value = "1001"
        loginViewModel.password.value = "YOUR_SIP_PASSWORD"
        loginViewModel.displayName.value = "1001"
        loginViewModel.domain.value = "203.0.113.10:7070"

        loginViewModel.transport.value = TransportType.Udp

        // Uses the fields assigned just above, so they must be set before this call.
        loginViewModel.createAccountAndAuthInfo()
    }
    private val coreListener = object : CoreListenerStub() {
        override fun onAccountRegistrationStateChanged(
            core: Core,
            account: Account,
            state: RegistrationState,
            message: String
        ) {
            Log.i("[Assistant] [Generic Login] Registration state is $state: $message")
            // Every state is logged above; the extra debug line is written only for intermediate
            // states, meaning anything other than Ok or Failed.
            if (state != RegistrationState.Ok && state != RegistrationState.Failed) {
                L.logD("onAccountRegistrationStateChanged $message")
            }
        }
        override fun onAuthenticationRequested(core: Core, authInfo: AuthInfo, method: AuthMethod) {
            // A request missing any of username, domain or realm is dropped without logging or
            // publishing an event.
            if (authInfo.username != null && authInfo.domain != null && authInfo.realm != null) {
                Log.w(
                    "[Main Activity] Authentication requested for account [" + authInfo.username + "@" + authInfo.domain + "] with realm [" + authInfo.realm + "] using method [" + method + "]"
                )
                authenticationRequestedEvent.value = Event(authInfo)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeListener in onPause, so the listener is added once per resume and
        // never stays registered in the background.
        coreContext.core.addListener(coreListener)
    }

    override fun onPause() {
        coreContext.core.removeListener(coreListener)
        super.onPause()
    }

    private fun checkPermissions() {
        // Missing permissions are collected into one list so they are asked for in a single system
        // request.
        var permissionsToAskFor = arrayListOf<String>()
        if (!PermissionHelper.get().hasRecordAudioPermission()) {
            Log.i("[Call Activity] Asking for RECORD_AUDIO permission")
            permissionsToAskFor.add(Manifest.permission.RECORD_AUDIO)
        }
        // CAMERA is needed only when a call exists and its current parameters have video enabled;
        // with no call data both lookups yield null and only audio is considered.
        val call = callsViewModel.currentCallData.value?.call
        val params = call?.currentParams
        if (params != null && params.isVideoEnabled && !PermissionHelper.get()
                .hasCameraPermission()
        ) {
            Log.i("[Call Activity] Asking for CAMERA permission")
            permissionsToAskFor.add(Manifest.permission.CAMERA)
        }
        if (permissionsToAskFor.isNotEmpty()) {
            requestPermissions(permissionsToAskFor.toTypedArray(), 0)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 0 is handled, which covers both checkPermissions and the askPermissionEvent
        // observer.
        if (requestCode == 0) {
            // permissions and grantResults are parallel arrays, so index i pairs each name with
            // its result; denied entries are ignored.
            for (i in permissions.indices) {
                when (permissions[i]) {
                    Manifest.permission.RECORD_AUDIO -> {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.i("[Call Activity] RECORD_AUDIO permission has been granted")
                            callsViewModel.updateMicState()
                        }
                    }
                    Manifest.permission.CAMERA -> {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.i("[Call Activity] CAMERA permission has been granted")
                            // Devices are reloaded before toggling so the newly permitted camera
                            // is available when video is turned on.
                            coreContext.core.reloadVideoDevices()
                            controlsViewModel.toggleVideo()
                        }
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.i("[Call Activity] WRITE_EXTERNAL_STORAGE permission has been granted, taking snapshot")
                            controlsViewModel.takeSnapshot()
                        }
                    }
                }
            }
        }
    }

}
