package com.bralarex.phone.activities.voip.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralarex.phone.FamilyPhoneApplication.Companion.coreContext
import org.linphone.core.tools.Log
import java.io.File

/**
 * The call screen's controls.
 */
class ControlsViewModel : ViewModel() {

    /**
     * Set while the call screen is in front.
     */
    val forceDisableProximitySensor = MutableLiveData<Boolean>()

    /**
     * Ends the current call, or else the conference the device is in, or else every call.
     */
    fun hangUp() {
        val core = coreContext.core
        val currentCall = core.currentCall
        if (currentCall != null) {
            currentCall.terminate()
        } else if (core.conference?.isIn == true) {
            core.terminateConference()
        } else {
            // This runs when the core reports no current call, even though other calls may still
            // exist.
            core.terminateAllCalls()
        }
    }

    /**
     * Saves a picture of the current call's video in the cache folder.
     */
    fun takeSnapshot() {
        val call = coreContext.core.currentCall ?: return
        // Audio-only calls are skipped. The millisecond timestamp in the name keeps successive
        // snapshots from overwriting each other.
        if (call.currentParams.isVideoEnabled) {
            val file = File(coreContext.context.cacheDir, "snapshot_${System.currentTimeMillis()}.jpg")
            Log.i("[Call Controls] Taking snapshot to ${file.absolutePath}")
            call.takeVideoSnapshot(file.absolutePath)
        }
    }

    /**
     * Turns video on or off in the current call.
     */
    fun toggleVideo() {
        val core = coreContext.core
        val call = core.currentCall ?: return
        // The new params start from the call's own, so only the video flag changes.
        val params = core.createCallParams(call)
        params.isVideoEnabled = !call.currentParams.isVideoEnabled
        Log.i("[Call Controls] Video is now ${if (params.isVideoEnabled) "enabled" else "disabled"}")
        call.update(params)
    }
}
