// Stand-in for ironSource's IronSourceError: the error handed to failure callbacks.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String message;

    public IronSourceError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "IronSourceError: " + message;
    }
}
