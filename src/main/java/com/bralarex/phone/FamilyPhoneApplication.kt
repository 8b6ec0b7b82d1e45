package com.bralarex.phone

import android.annotation.SuppressLint
import android.app.Application
import com.blankj.utilcode.util.Utils
import com.bralarex.phone.utils.PermissionHelper

/**
 * The manifest's application: sets up what the screens rely on before the first activity starts.
 */
class FamilyPhoneApplication : Application() {

    companion object {
        /**
         * The stored context is the application context, which lives as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var coreContext: CoreContext
        lateinit var corePreferences: CorePreferences
    }

    override fun onCreate() {
        super.onCreate()
        // SPUtils, NetworkUtils and ToastUtils need the application first.
        Utils.init(this)
        PermissionHelper.required(applicationContext)
        // This must come before the core starts, because the core's listener reads corePreferences
        // on every call state change.
        corePreferences = CorePreferences(applicationContext)
        coreContext = CoreContext(applicationContext)
        coreContext.start()
    }
}
