/*
 * Stand-in for the Vuforia SDK's State (not served here): one camera frame, reduced to the names
 * of the image targets seen in it.
 */
package com.vuforia;

public class State {

    private final String[] targetNames;

    public State(String... targetNames) {
        this.targetNames = targetNames;
    }

    public int getNumTrackableResults() {
        return targetNames.length;
    }

    public String getTrackableName(int index) {
        return targetNames[index];
    }
}
