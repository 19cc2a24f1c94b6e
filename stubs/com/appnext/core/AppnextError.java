// Stand-in for Appnext's AppnextError: the error handed to a native ad's onError.
package com.appnext.core;

public class AppnextError {
    private final String message;

    public AppnextError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AppnextError: " + message;
    }
}
