// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

/**
 * Media settings of a call. Audio is always on; video is only a flag here (no video stream).
 */
public class CallParams {

    private boolean videoEnabled;

    CallParams() {
    }

    CallParams(CallParams other) {
        this.videoEnabled = other.videoEnabled;
    }

    public boolean isAudioEnabled() {
        return true;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }
}
