// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

import java.util.Locale;

/**
 * Collects the fields of a SIP account and turns them into an {@link AuthInfo} and a registering
 * {@link Account} on its core.
 */
public class AccountCreator {

    private final Core core;
    private String username;
    private String password;
    private String displayName;
    private String domain;
    private TransportType transport = TransportType.Udp;

    AccountCreator(Core core) {
        this.core = core;
    }

    /**
     * Clears every field; the transport goes back to UDP.
     */
    public void reset() {
        username = null;
        password = null;
        displayName = null;
        domain = null;
        transport = TransportType.Udp;
    }

    /**
     * These setters take any value. The engine's creator checks each field and returns a status.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The SIP domain, with an optional port ("host" or "host:port").
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    /**
     * Adds the auth info and the account (identity sip:username@domain, server sip:domain with the
     * transport, registering) to the core. Null, with nothing added, when username or domain is
     * missing or does not make a valid address.
     */
    public Account createAccountInCore() {
        if (username == null || domain == null) {
            return null;
        }
        Factory factory = Factory.instance();
        Address identity = factory.createAddress("sip:" + username + "@" + domain);
        Address server = factory.createAddress(
                "sip:" + domain + ";transport=" + transport.name().toLowerCase(Locale.ROOT));
        if (identity == null || server == null) {
            return null;
        }
        if (displayName != null && !displayName.isEmpty()) {
            identity.setDisplayName(displayName);
        }
        core.addAuthInfo(factory.createAuthInfo(username, password, null, identity.getDomain()));
        AccountParams params = core.createAccountParams();
        params.setIdentityAddress(identity);
        params.setServerAddress(server);
        params.setRegisterEnabled(true);
        Account account = core.createAccount(params);
        core.addAccount(account);
        return account;
    }
}
