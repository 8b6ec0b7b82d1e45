package com.bralarex.phone.v300

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.bralarex.phone.activities.main.viewmodels.SharedMainViewModel
import com.bralarex.phone.utils.L
import java.lang.ref.WeakReference

/**
 * Handset hook on Telpo (V300/V308) devices. The handset reports through the headset-plug
 * broadcast: state 1 is lifted and state 0 put down, posted to earpieceState as "1023" and "15",
 * the values the 3568 handset gives, so the screens treat both devices alike.
 */
class TelpoSwitchAudioUtils {
    private var receiver: HookReceiver? = null

    /**
     * A second call while registered does nothing.
     */
    fun registerReceiver(context: Context, sharedMainViewModel: SharedMainViewModel) {
        // One receiver only. Registering twice would post every hook change twice.
        if (receiver != null) return
        val hookReceiver = HookReceiver(sharedMainViewModel)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        context.registerReceiver(hookReceiver, filter)
        receiver = hookReceiver
    }

    /**
     * Must be given the same context that registered the receiver. Calling it with none registered
     * does nothing.
     */
    fun unRegisterReceiver(context: Context) {
        receiver?.let { context.unregisterReceiver(it) }
        // Cleared so that the next registerReceiver creates and registers a fresh receiver.
        receiver = null
    }

    private class HookReceiver(sharedMainViewModel: SharedMainViewModel) : BroadcastReceiver() {
        /**
         * Weak, so the registered receiver does not keep the view model alive. Once the view model
         * is collected, broadcasts are ignored.
         */
        private val sharedMainViewModelRef: WeakReference<SharedMainViewModel> =
            WeakReference(sharedMainViewModel)

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || Intent.ACTION_HEADSET_PLUG != intent.action) return
            // -1 when the extra is missing, which falls to the unknown branch.
            when (intent.getIntExtra("state", -1)) {
                0 -> {
                    L.logD("Telpo handset put down")
                    // postValue delivers to observers on the main thread, whichever thread
                    // onReceive runs on.
                    sharedMainViewModelRef.get()?.earpieceState?.postValue("15")
                }

                1 -> {
                    L.logD("Telpo handset lifted")
                    sharedMainViewModelRef.get()?.earpieceState?.postValue("1023")
                }

                else -> L.logD("Telpo handset state unknown")
            }
        }
    }
}
