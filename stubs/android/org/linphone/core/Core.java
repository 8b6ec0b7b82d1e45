// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.linphone.core.tools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's core: accounts, credentials, listeners and calls. Registration and call states are
 * simulated and reported to the listeners on the main thread; nothing goes to the network.
 *
 * <p>An outgoing call is answered by the far end after the delay in milliseconds of the system
 * property {@value #ANSWER_DELAY_PROPERTY} (default 3000). Incoming calls come only from
 * {@link #simulateIncomingCall(String)}, which is for tests.
 */
public class Core {

    public static final String ANSWER_DELAY_PROPERTY = "linphone.stub.answerDelayMs";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CoreListenerStub> listeners = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private Account defaultAccount;
    private boolean started;
    private boolean micEnabled = true;

    Core(Context context) {
        this.context = context;
    }

    /**
     * Starts the core; accounts added so far register.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (Account account : accounts) {
            register(account);
        }
    }

    public void addListener(CoreListenerStub listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CoreListenerStub listener) {
        listeners.remove(listener);
    }

    /* ------------------------------------ accounts ------------------------------------ */

    public AccountCreator createAccountCreator() {
        return new AccountCreator(this);
    }

    public AccountParams createAccountParams() {
        return new AccountParams();
    }

    public Account createAccount(AccountParams params) {
        return new Account(params);
    }

    /**
     * Adds the account; once the core is started a registering account goes Progress, then Ok,
     * or Failed when it has no server address or no matching auth info.
     */
    public int addAccount(Account account) {
        if (accounts.contains(account)) {
            return -1;
        }
        accounts.add(account);
        if (started) {
            register(account);
        }
        return 0;
    }

    public void removeAccount(Account account) {
        // Drops the account without unregistering and tells no listener. The engine unregisters it
        // and reports Cleared.
        accounts.remove(account);
        if (defaultAccount == account) {
            defaultAccount = null;
        }
    }

    public Account getDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(Account account) {
        defaultAccount = account;
    }

    public Account[] getAccountList() {
        return accounts.toArray(new Account[0]);
    }

    /* ----------------------------------- auth infos ----------------------------------- */

    public void addAuthInfo(AuthInfo authInfo) {
        authInfos.add(authInfo);
    }

    public void removeAuthInfo(AuthInfo authInfo) {
        authInfos.remove(authInfo);
    }

    /**
     * The first auth info with this username whose realm and domain match the given ones (a null
     * on either side matches anything).
     */
    public AuthInfo findAuthInfo(String realm, String username, String sipDomain) {
        for (AuthInfo authInfo : authInfos) {
            if (username == null || !username.equals(authInfo.getUsername())) {
                continue;
            }
            if (realm != null && authInfo.getRealm() != null && !realm.equals(authInfo.getRealm())) {
                continue;
            }
            if (sipDomain != null && authInfo.getDomain() != null && !sipDomain.equals(authInfo.getDomain())) {
                continue;
            }
            return authInfo;
        }
        return null;
    }

    public AuthInfo[] getAuthInfoList() {
        return authInfos.toArray(new AuthInfo[0]);
    }

    /* -------------------------------------- calls ------------------------------------- */

    /**
     * Calls the address: OutgoingInit, OutgoingProgress, OutgoingRinging, then Connected and
     * StreamsRunning after the answer delay.
     */
    public Call inviteAddress(Address address) {
        Call call = new Call(this, address, Call.State.OutgoingInit);
        calls.add(call);
        Log.i("[Core] Calling " + address.asStringUriOnly());
        long answerDelay = Long.getLong(ANSWER_DELAY_PROPERTY, 3000L);
        call.after(0, Call.State.OutgoingInit, "Starting outgoing call");
        call.after(0, Call.State.OutgoingProgress, "Outgoing call in progress");
        call.after(0, Call.State.OutgoingRinging, "Remote ringing");
        call.after(answerDelay, Call.State.Connected, "Connected");
        call.after(answerDelay, Call.State.StreamsRunning, "Streams running");
        return call;
    }

    /**
     * Test only: a call from the given SIP address arrives and rings (IncomingReceived) until it
     * is declined or terminated. Null when the address is not valid.
     */
    public Call simulateIncomingCall(String from) {
        Address address = Address.parse(from);
        if (address == null) {
            return null;
        }
        Call call = new Call(this, address, Call.State.IncomingReceived);
        calls.add(call);
        call.after(0, Call.State.IncomingReceived, "Incoming call");
        return call;
    }

    /**
     * Copy of the call's current media settings, to change and pass to {@link Call#update}.
     */
    public CallParams createCallParams(Call call) {
        return new CallParams(call.getCurrentParams());
    }

    public int getCallsNb() {
        return calls.size();
    }

    /**
     * The latest call still held by the core, or null.
     */
    public Call getCurrentCall() {
        // Gives the latest call whether paused or not. In the engine the current call is the
        // running one, and is null while every call is paused.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    /**
     * Always null: this stand-in holds no conference.
     */
    public Conference getConference() {
        return null;
    }

    public void terminateConference() {
        Log.w("[Core] No conference to terminate");
    }

    public void terminateAllCalls() {
        for (Call call : new ArrayList<>(calls)) {
            call.terminate();
        }
    }

    /* ------------------------------------- devices ------------------------------------ */

    /**
     * There are no video devices in this stand-in.
     */
    public void reloadVideoDevices() {
        Log.i("[Core] No video devices to reload");
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    /**
     * True while the device has a connected network.
     */
    @SuppressWarnings("deprecation")
    public boolean isNetworkReachable() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /* ------------------------------------ internals ----------------------------------- */

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    void removeCall(Call call) {
        calls.remove(call);
    }

    void notifyCallStateChanged(Call call, Call.State state, String message) {
        Log.i("[Core] Call state is " + state + ": " + message);
        for (CoreListenerStub listener : new ArrayList<>(listeners)) {
            listener.onCallStateChanged(this, call, state, message);
        }
    }

    private void register(Account account) {
        if (!account.getParams().isRegisterEnabled()) {
            return;
        }
        handler.post(() -> {
            if (accounts.contains(account)) {
                changeRegistrationState(account, RegistrationState.Progress, "Registration in progress");
            }
        });
        handler.post(() -> {
            if (!accounts.contains(account)) {
                return;
            }
            AccountParams params = account.getParams();
            Address identity = params.getIdentityAddress();
            if (params.getServerAddress() == null || identity == null) {
                changeRegistrationState(account, RegistrationState.Failed, "No server address");
                return;
            }
            if (findAuthInfo(null, identity.getUsername(), identity.getDomain()) == null) {
                AuthInfo requested = Factory.instance().createAuthInfo(
                        identity.getUsername(), null, identity.getDomain(), identity.getDomain());
                for (CoreListenerStub listener : new ArrayList<>(listeners)) {
                    listener.onAuthenticationRequested(this, requested, AuthMethod.HttpDigest);
                }
                changeRegistrationState(account, RegistrationState.Failed, "Unauthorized");
                return;
            }
            changeRegistrationState(account, RegistrationState.Ok, "Registration successful");
        });
    }

    private void changeRegistrationState(Account account, RegistrationState state, String message) {
        account.setState(state);
        Log.i("[Core] Registration state is " + state + ": " + message);
        for (CoreListenerStub listener : new ArrayList<>(listeners)) {
            listener.onAccountRegistrationStateChanged(this, account, state, message);
        }
    }
}
