/*
 * Checked exception that carries a numeric error code beside its message, and passes the message
 * on to Exception.
 */
package com.jalvalix.zing.util;

public class TrackingException extends Exception {

    private int errorCode = -1;
    private String errorMessage = "";

    public TrackingException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the same text given to super, so it matches getMessage.
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }
}
