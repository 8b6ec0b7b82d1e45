// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

/**
 * Credentials of a SIP account, made by {@link Factory#createAuthInfo}.
 */
public class AuthInfo {

    private final String username;
    private final String password;
    private final String realm;
    private final String domain;

    AuthInfo(String username, String password, String realm, String domain) {
        this.username = username;
        this.password = password;
        this.realm = realm;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public String getRealm() {
        return realm;
    }

    public String getDomain() {
        return domain;
    }
}
