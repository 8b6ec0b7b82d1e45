/*
 * Builds and registers a SIP account from fields the login screen fills. The factory hands one
 * AccountCreator to the view model. createAccountAndAuthInfo first removes every account and auth
 * info with the same identity. It then copies the LiveData values into the creator, creates the
 * account in the core and makes it the default account that CoreContext.startCall dials from.
 */
package com.bralarex.phone.activities.assistant.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bralarex.phone.FamilyPhoneApplication.Companion.coreContext
import org.linphone.core.AccountCreator
import org.linphone.core.Factory
import org.linphone.core.TransportType
import org.linphone.core.tools.Log

class GenericLoginViewModelFactory(private val accountCreator: AccountCreator) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * Whatever modelClass is asked for, a GenericLoginViewModel comes back, so the cast is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GenericLoginViewModel(accountCreator) as T
    }
}

/**
 * Turns a SIP account's fields into an account of the core that registers.
 */
class GenericLoginViewModel(private val accountCreator: AccountCreator) : ViewModel() {
    /**
     * These values are read only when createAccountAndAuthInfo runs; a value set later does not
     * change an account already created.
     */
    val username = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val displayName = MutableLiveData<String>()
    val domain = MutableLiveData<String>()
    val transport = MutableLiveData<TransportType>()

    /**
     * Adds the auth info and the account, made the default and registering. An earlier account of
     * the same identity is removed first, with its auth info.
     */
    fun createAccountAndAuthInfo() {
        val core = coreContext.core
        // When this text does not parse, the removal step is skipped but creation still runs.
        val identity = Factory.instance().createAddress("sip:${username.value}@${domain.value}")
        if (identity != null) {
            for (account in core.accountList) {
                // Compared as plain URIs, so a display name on either side does not prevent a
                // match; every matching account is removed, not just the first.
                if (account.params.identityAddress?.asStringUriOnly() == identity.asStringUriOnly()) {
                    Log.i("[Assistant] [Generic Login] Replacing account ${identity.asStringUriOnly()}")
                    core.removeAccount(account)
                }
            }
            for (authInfo in core.authInfoList) {
                if (authInfo.username == identity.username && authInfo.domain == identity.domain) {
                    core.removeAuthInfo(authInfo)
                }
            }
        }

        accountCreator.setUsername(username.value)
        accountCreator.setPassword(password.value)
        accountCreator.setDisplayName(displayName.value)
        accountCreator.setDomain(domain.value)
        // Udp is used when no transport was chosen.
        accountCreator.setTransport(transport.value ?: TransportType.Udp)

        val account = accountCreator.createAccountInCore()
        if (account == null) {
            Log.e("[Assistant] [Generic Login] Account creation failed for [${username.value}@${domain.value}]")
            return
        }
        // Only an account that was created successfully becomes the default.
        core.defaultAccount = account
        Log.i("[Assistant] [Generic Login] Account created, registering")
    }
}
