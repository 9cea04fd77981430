// Stand-in for ironSource's error object (com.ironsource.sdk:mediationsdk 7.x).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String errorMessage;

    /**
     * The library's constructor also takes an error code, which this stub lacks.
     */
    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
