// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

/**
 * SIP transport; written into the server address as its transport parameter.
 */
public enum TransportType {
    /**
     * The engine also has Tcp, Tls and Dtls.
     */
    Udp
}
