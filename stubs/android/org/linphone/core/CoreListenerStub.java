// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

/**
 * Listener of a {@link Core}; every method does nothing unless overridden. All are called on the
 * main thread.
 */
public class CoreListenerStub {

    /**
     * The server asks for credentials that the core does not hold.
     */
    public void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod method) {
    }

    public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
    }

    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
    }
}
