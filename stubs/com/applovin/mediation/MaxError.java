package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's error (an ad service, not rebuilt): what a failure callback is handed.
 */
public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAdLoadFailureInfo() {
        return message;
    }

    /** No mediation waterfall stands behind this stand-in. */
    public String getWaterfall() {
        return null;
    }
}
