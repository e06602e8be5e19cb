/*
 * Stand-in for the Vuforia engine (not served here). Plain: there is no camera and no image
 * recognition, and no target database is read. The app starts tracking with a dataset's name and
 * registers for updates; whoever plays the camera (the start example, a test) hands it frames
 * with onFrame, each a State naming the image targets seen.
 */
package com.vuforia;

public final class Vuforia {

    public interface UpdateCallbackInterface {
        void onUpdate(State state);
    }

    private static String dataSet;
    private static UpdateCallbackInterface callback;

    private Vuforia() {
    }

    /** Starts tracking the named dataset, calling back on each frame; false when no dataset is named. */
    public static synchronized boolean startTracking(String dataSetName, UpdateCallbackInterface updateCallback) {
        if (dataSetName == null || dataSetName.isEmpty()) {
            return false;
        }
        dataSet = dataSetName;
        callback = updateCallback;
        return true;
    }

    public static synchronized void stopTracking() {
        dataSet = null;
        callback = null;
    }

    /** The dataset being tracked, or null when tracking is off. */
    public static synchronized String getDataSet() {
        return dataSet;
    }

    /** The camera's part: hands one frame to the app while it tracks. */
    public static void onFrame(State state) {
        UpdateCallbackInterface current;
        synchronized (Vuforia.class) {
            current = callback;
        }
        if (current != null) {
            current.onUpdate(state);
        }
    }
}
