package com.bralarex.phone.utils

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.bralarex.phone.FamilyPhoneApplication.Companion.coreContext
import org.linphone.core.tools.Log

class AudioRouteUtils {
    companion object {
        /**
         * This is a getter, so the service is fetched again from coreContext's context on every
         * use.
         */
        private val audioManager: AudioManager
            get() = coreContext.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        /**
         * True when a wired or USB headset is plugged in.
         */
        fun isHeadsetAudioRouteAvailable(): Boolean {
            // Only output devices are listed, and only the three wired or USB types count. A
            // Bluetooth headset gives false.
            for (device in audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                when (device.type) {
                    AudioDeviceInfo.TYPE_WIRED_HEADSET,
                    AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                    AudioDeviceInfo.TYPE_USB_HEADSET -> return true
                }
            }
            return false
        }

        /**
         * With the speaker off, a plugged headset takes the call audio.
         */
        fun routeAudioToHeadset() {
            Log.i("[Audio Route Helper] Routing audio to headset")
            routeAudioOffSpeaker()
        }

        /**
         * With the speaker off and no headset, the earpiece takes the call audio.
         */
        fun routeAudioToEarpiece() {
            Log.i("[Audio Route Helper] Routing audio to earpiece")
            routeAudioOffSpeaker()
        }

        private fun routeAudioOffSpeaker() {
            val manager = audioManager
            // Headset and earpiece use the same settings. Which one plays depends only on whether
            // a headset is plugged in.
            manager.mode = AudioManager.MODE_IN_COMMUNICATION
            manager.isSpeakerphoneOn = false
        }
    }
}
