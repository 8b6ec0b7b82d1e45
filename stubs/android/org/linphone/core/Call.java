// Stand-in for the VoIP engine (org.linphone.core), for running the app without the native
// engine: no network, no audio; states are simulated and reported on the main thread.
package org.linphone.core;

import android.os.SystemClock;

import org.linphone.core.tools.Log;

/**
 * A call of a {@link Core}. An outgoing call goes OutgoingInit, OutgoingProgress,
 * OutgoingRinging, then Connected and StreamsRunning once the far end answers; terminate() gives
 * End then Released. Every change is reported to the core's listeners on the main thread.
 */
public class Call {

    /**
     * Fewer states than the engine has: its calls also pass through Idle, Updating, Resuming and
     * others.
     */
    public enum State {
        IncomingReceived,
        OutgoingInit,
        OutgoingProgress,
        OutgoingRinging,
        OutgoingEarlyMedia,
        Connected,
        StreamsRunning,
        Pausing,
        Paused,
        Error,
        End,
        Released
    }

    private final Core core;
    private final Address remoteAddress;
    private CallParams currentParams = new CallParams();
    private State state;
    private long connectedAt = -1;
    private long endedAt = -1;
    private boolean ending;

    Call(Core core, Address remoteAddress, State state) {
        this.core = core;
        this.remoteAddress = remoteAddress;
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public CallParams getCurrentParams() {
        return currentParams;
    }

    /**
     * Seconds since the call connected; 0 before that, frozen once the call has ended.
     */
    public int getDuration() {
        if (connectedAt < 0) {
            return 0;
        }
        long end = endedAt >= 0 ? endedAt : SystemClock.elapsedRealtime();
        return (int) ((end - connectedAt) / 1000);
    }

    /**
     * Ends the call: End then Released. Does nothing once the call is ending.
     */
    public void terminate() {
        end("Call terminated");
    }

    /**
     * Refuses an incoming call that is still ringing: End then Released.
     */
    public void decline(Reason reason) {
        if (state != State.IncomingReceived) {
            Log.w("[Call] Only a ringing incoming call can be declined, state is " + state);
            return;
        }
        end("Call declined (" + reason + ")");
    }

    /**
     * Takes a paused call back to StreamsRunning.
     */
    public void resume() {
        if (state == State.Paused || state == State.Pausing) {
            after(0, State.StreamsRunning, "Call resumed");
        }
    }

    /**
     * Applies new media settings to the running call.
     */
    public void update(CallParams params) {
        // Takes effect at once here. The engine first renegotiates with the far end, going through
        // Updating, then StreamsRunning.
        currentParams = new CallParams(params);
    }

    /**
     * There is no video stream in this stand-in, so no snapshot is written.
     */
    public void takeVideoSnapshot(String filePath) {
        Log.w("[Call] No video stream, no snapshot written to " + filePath);
    }

    void end(String message) {
        if (ending) {
            return;
        }
        ending = true;
        core.post(() -> changeState(State.End, message));
        core.post(() -> changeState(State.Released, "Call released"));
    }

    /**
     * Moves the call to the given state after the delay, unless it is ending by then.
     */
    void after(long delayMs, State next, String message) {
        core.postDelayed(() -> {
            if (!ending) {
                changeState(next, message);
            }
        }, delayMs);
    }

    private void changeState(State next, String message) {
        state = next;
        if (next == State.Connected) {
            connectedAt = SystemClock.elapsedRealtime();
        } else if (next == State.End && connectedAt >= 0) {
            endedAt = SystemClock.elapsedRealtime();
        } else if (next == State.Released) {
            core.removeCall(this);
        }
        core.notifyCallStateChanged(this, next, message);
    }
}
