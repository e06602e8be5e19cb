/*
 * Stand-in for the Vuforia SDK's camera device (not served here). Plain: there is no camera; it
 * keeps the torch state that the app sets, for whoever plays the camera to read.
 */
package com.vuforia;

public final class CameraDevice {

    private static final CameraDevice INSTANCE = new CameraDevice();

    private boolean flashTorchOn;

    public static CameraDevice getInstance() {
        return INSTANCE;
    }

    public synchronized boolean setFlashTorchMode(boolean on) {
        flashTorchOn = on;
        return true;
    }

    public synchronized boolean isFlashTorchOn() {
        return flashTorchOn;
    }
}
