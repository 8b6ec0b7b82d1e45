// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

import android.content.Context;

/**
 * Entry point of the engine: makes the core, addresses and credentials, and holds the dial plans.
 */
public class Factory {

    private static Factory instance;

    /**
     * Ten countries only, while the engine's factory gives a plan for every country it knows.
     */
    private final DialPlan[] dialPlans = {
            new DialPlan("CN", "86"),
            new DialPlan("HK", "852"),
            new DialPlan("MO", "853"),
            new DialPlan("TW", "886"),
            new DialPlan("US", "1"),
            new DialPlan("GB", "44"),
            new DialPlan("FR", "33"),
            new DialPlan("DE", "49"),
            new DialPlan("JP", "81"),
            new DialPlan("KR", "82"),
    };

    private Factory() {
    }

    public static synchronized Factory instance() {
        if (instance == null) {
            instance = new Factory();
        }
        return instance;
    }

    /**
     * The configuration paths are accepted for the engine's signature; this stand-in keeps
     * everything in memory.
     */
    public Core createCore(String configPath, String factoryConfigPath, Context systemContext) {
        return new Core(systemContext);
    }

    /**
     * Null when the text is not a valid sip: or sips: address.
     */
    public Address createAddress(String address) {
        return Address.parse(address);
    }

    public AuthInfo createAuthInfo(String username, String password, String realm, String domain) {
        return new AuthInfo(username, password, realm, domain);
    }

    public DialPlan[] getDialPlans() {
        return dialPlans.clone();
    }
}
