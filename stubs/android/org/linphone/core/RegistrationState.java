// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

/**
 * Registration state of an {@link Account}. None until the account is first registered.
 */
public enum RegistrationState {
    None,
    Progress,
    Ok,
    /**
     * The engine also has Cleared.
     */
    Failed
}
