package com.bralarex.phone.utils

import android.content.Context
import android.media.AudioManager

/**
 * Reads and sets the voice-call stream, the one a call plays on.
 */
class VolumeUtils {
    companion object {
        private fun audioManager(context: Context): AudioManager {
            return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        @JvmStatic
        fun getMaxVolume(context: Context): Int {
            // Top of the index range that updateVolume accepts. It differs between devices.
            return audioManager(context).getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        }

        @JvmStatic
        fun getCurrentVolume(context: Context): Int {
            return audioManager(context).getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        }

        /**
         * Sets the index without showing the system volume panel.
         */
        @JvmStatic
        fun updateVolume(context: Context, index: Int) {
            // Flag 0 means no volume panel and no feedback sound.
            audioManager(context).setStreamVolume(AudioManager.STREAM_VOICE_CALL, index, 0)
        }
    }
}
