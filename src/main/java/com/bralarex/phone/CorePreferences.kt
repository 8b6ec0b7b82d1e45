package com.bralarex.phone

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings, kept in SharedPreferences so they survive a restart.
 */
class CorePreferences(context: Context) {

    /**
     * MODE_PRIVATE keeps the file to this app, and both properties below share it. A missing key
     * reads as false, so a fresh install shows the terms dialog and accepts calls.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("core_preferences", Context.MODE_PRIVATE)

    /**
     * Set once the user agreed to the terms and the privacy policy; the dialog is not shown again.
     */
    var readAndAgreeTermsAndPrivacy: Boolean
        get() = sharedPreferences.getBoolean("read_and_agree_terms_and_privacy", false)
        set(value) = sharedPreferences.edit().putBoolean("read_and_agree_terms_and_privacy", value).apply()

    /**
     * While set, CoreContext declines every incoming call.
     */
    var disableIncomingCalls: Boolean
        get() = sharedPreferences.getBoolean("disable_incoming_calls", false)
        set(value) = sharedPreferences.edit().putBoolean("disable_incoming_calls", value).apply()
}
