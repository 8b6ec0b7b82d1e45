// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

/**
 * A contact of the engine's friend list. The app only holds it in a LiveData.
 */
public class Friend {
}
