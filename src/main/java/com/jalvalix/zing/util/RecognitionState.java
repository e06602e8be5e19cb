/*
 * Process-wide flags shared between the bill screen's callbacks and the alert thread. Each field
 * is volatile, so a write is seen by the other thread, but a get followed by a set is not atomic.
 */
package com.jalvalix.zing.util;

/**
 * Estado del reconocimiento de billetes, compartido entre la pantalla de billetes y el hilo de
 * alertas de BillAlertHandler.
 */
public final class RecognitionState {

    /**
     * Set once a bill is spoken; while it is true, the bill screen speaks no further bill.
     */
    private static volatile boolean billRecognized;
    private static volatile int alertCount;
    private static volatile boolean stopped;
    private static volatile boolean torchOn;

    private RecognitionState() {
    }

    public static boolean isBillRecognized() {
        return billRecognized;
    }

    public static void setBillRecognized(boolean recognized) {
        billRecognized = recognized;
    }

    public static int getAlertCount() {
        return alertCount;
    }

    public static void setAlertCount(int count) {
        alertCount = count;
    }

    public static boolean isStopped() {
        return stopped;
    }

    public static void setStopped(boolean isStopped) {
        stopped = isStopped;
    }

    public static boolean isTorchOn() {
        return torchOn;
    }

    public static void setTorchOn(boolean on) {
        torchOn = on;
    }
}
