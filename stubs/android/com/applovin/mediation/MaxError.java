// Stand-in for AppLovin MAX's MaxError.
package com.applovin.mediation;

/**
 * In this stub getAdLoadFailureInfo returns just the message given to the constructor. AppLovin's
 * MaxError is an interface whose failure info describes the load attempt more fully.
 */
public class MaxError {

    public final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getAdLoadFailureInfo() {
        return message;
    }
}
