// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

/**
 * A conference. This stand-in never creates one: {@link Core#getConference()} is always null.
 */
public class Conference {

    private boolean in;

    Conference() {
    }

    /**
     * True when the local side takes part in the conference.
     */
    public boolean isIn() {
        // Never set here, so always false.
        return in;
    }
}
