// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

/**
 * Dialling rules of one country: its ISO code and its calling code (without "+").
 */
public class DialPlan {

    private final String isoCountryCode;
    private final String countryCallingCode;

    DialPlan(String isoCountryCode, String countryCallingCode) {
        this.isoCountryCode = isoCountryCode;
        this.countryCallingCode = countryCallingCode;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }
}
