/*
 * Callback that receives a tracking state together with its pose matrix.
 */
package com.jalvalix.zing.util;

import com.vuforia.State;

public interface PoseCallback {
    void onPoseUpdated(State state, float[] poseMatrix);
}
