/*
 * Mirrors the core's calls into LiveData for the call screens. The listener is added in init and
 * removed in onCleared, so it lives as long as the view model. On each call state change it
 * refreshes currentCallData first and then sets the connected, ended and no-more-call events.
 * Because of that order, an observer that reacts to an event already sees the refreshed call.
 */
package com.bralarex.phone.activities.voip.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralarex.phone.FamilyPhoneApplication.Companion.coreContext
import com.bralarex.phone.activities.voip.data.CallData
import com.bralarex.phone.utils.Event
import com.bralarex.phone.utils.PermissionHelper
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.tools.Log

/**
 * Follows the core's calls for the call screens.
 */
class CallsViewModel : ViewModel() {

    /**
     * The core's current call, null when there is none.
     */
    val currentCallData = MutableLiveData<CallData?>()

    val askPermissionEvent: MutableLiveData<Event<String>> by lazy {
        MutableLiveData<Event<String>>()
    }

    val callConnectedEvent: MutableLiveData<Event<Boolean>> by lazy {
        MutableLiveData<Event<Boolean>>()
    }

    val callEndedEvent: MutableLiveData<Event<Boolean>> by lazy {
        MutableLiveData<Event<Boolean>>()
    }

    /**
     * After each call state change: true once the last call is gone, false while calls remain.
     */
    val noMoreCallEvent: MutableLiveData<Event<Boolean>> by lazy {
        MutableLiveData<Event<Boolean>>()
    }

    private val listener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
            Log.i("[Calls] Call state changed [$state]")
            updateCurrentCallData(core)
            when (state) {
                Call.State.Connected -> callConnectedEvent.value = Event(true)
                // A call that fails counts as ended, the same as one that hangs up normally.
                Call.State.End, Call.State.Error -> callEndedEvent.value = Event(true)
                else -> {}
            }
            // With two calls and one ending, callsNb is 1, so this sets false; when the last call
            // ends it sets true.
            noMoreCallEvent.value = Event(core.callsNb == 0)
        }
    }

    init {
        val core = coreContext.core
        core.addListener(listener)
        // Filled once here so that a screen opened during a call shows that call before any state
        // change arrives.
        updateCurrentCallData(core)
    }

    override fun onCleared() {
        coreContext.core.removeListener(listener)
        super.onCleared()
    }

    /**
     * The microphone is used only with the record audio permission.
     */
    fun updateMicState() {
        // Call this again whenever the permission may have changed, since the mic setting is taken
        // only at this moment.
        coreContext.core.isMicEnabled = PermissionHelper.get().hasRecordAudioPermission()
    }

    private fun updateCurrentCallData(core: Core) {
        val call = core.currentCall
        // A new CallData is made on every state change, even when the call is the same one.
        currentCallData.value = if (call != null) CallData(call) else null
    }
}
