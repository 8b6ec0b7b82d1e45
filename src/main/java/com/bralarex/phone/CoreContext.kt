/*
 * Creates one SIP core per CoreContext and drives it for the app. start() attaches a call listener
 * and then starts the core, and startCall places outgoing calls through the registered default
 * account. The listener reads corePreferences on every call state change, so
 * FamilyPhoneApplication must set corePreferences before it starts this context. A changed setting
 * applies to the next incoming call without a restart.
 */
package com.bralarex.phone

import android.content.Context
import com.bralarex.phone.FamilyPhoneApplication.Companion.corePreferences
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.Reason
import org.linphone.core.RegistrationState
import org.linphone.core.tools.Log

/**
 * Owns the VoIP core for the whole process.
 */
class CoreContext(val context: Context) {

    /**
     * Built when CoreContext is constructed, but it stays idle until start() runs.
     */
    val core: Core = Factory.instance().createCore(null, null, context)

    private val listener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
            Log.i("[Context] Call state changed [$state]")
            if (state == Call.State.IncomingReceived && corePreferences.disableIncomingCalls) {
                Log.w("[Context] Incoming calls are disabled, declining call from ${call.remoteAddress.asStringUriOnly()}")
                call.decline(Reason.Declined)
            }
        }
    }

    fun start() {
        // The listener is attached before the core starts so that state changes from the first
        // moment reach it.
        core.addListener(listener)
        core.start()
    }

    /**
     * Calls sip:number@domain of the default account. False when there is no registered account
     * or the number does not make a valid address.
     */
    fun startCall(number: String): Boolean {
        val account = core.defaultAccount
        if (account == null || account.state != RegistrationState.Ok) {
            Log.e("[Context] No registered account, can't call $number")
            return false
        }
        val domain = account.params.identityAddress?.domain
        // For number 1001 the text is sip:1001@ followed by the account's domain; createAddress
        // returns null when that text does not parse.
        val address = Factory.instance().createAddress("sip:$number@$domain")
        if (address == null) {
            Log.e("[Context] Can't make a SIP address from [$number]")
            return false
        }
        Log.i("[Context] Starting call to ${address.asStringUriOnly()}")
        // True means the invite was issued, not that the call connected; progress after that
        // arrives only as call state changes.
        core.inviteAddress(address)
        return true
    }
}
