/*
 * Contract for a tracking session: start and stop, status queries, error reporting and state
 * updates.
 */
package com.jalvalix.zing.util;

import com.vuforia.State;

public interface VuforiaCallback {
    void stop();
    void start();

    public boolean isInitialized();

    public boolean isStarted();

    public boolean isPaused();

    public boolean isCameraReady();

    public boolean isTrackingActive();

    public boolean isFinished();

    /**
     * Failures arrive as TrackingException, which pairs an error code with its message.
     */
    void onError(TrackingException exception);

    void onStateUpdated(State state);
}
