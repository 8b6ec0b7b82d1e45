package com.bralarex.phone.activities.assistant.viewmodels

import androidx.lifecycle.ViewModel
import com.bralarex.phone.FamilyPhoneApplication.Companion.coreContext
import org.linphone.core.AccountCreator
import org.linphone.core.tools.Log

/**
 * Holds the account creator shared by the account screens of one activity.
 */
class SharedAssistantViewModel : ViewModel() {

    /**
     * There is one creator per view model, so the screens sharing it also share the fields set on
     * it.
     */
    private val accountCreator: AccountCreator = coreContext.core.createAccountCreator()

    /**
     * With reset, the fields left by an earlier use are cleared first.
     */
    fun getAccountCreator(reset: Boolean = false): AccountCreator {
        // Without reset, values left by an earlier screen stay in the creator.
        if (reset) {
            Log.i("[Assistant] Resetting account creator")
            accountCreator.reset()
        }
        return accountCreator
    }
}
