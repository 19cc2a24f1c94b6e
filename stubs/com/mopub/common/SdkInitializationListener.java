// Stand-in for MoPub's SdkInitializationListener (MoPub.initializeSdk never calls it).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
