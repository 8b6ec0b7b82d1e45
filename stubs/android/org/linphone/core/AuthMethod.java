// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

/**
 * How the server asks the account to authenticate.
 */
public enum AuthMethod {
    /**
     * The engine also has Tls.
     */
    HttpDigest
}
