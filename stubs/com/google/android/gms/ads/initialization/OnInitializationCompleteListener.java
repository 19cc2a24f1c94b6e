// Stand-in for the AdMob SDK's OnInitializationCompleteListener (MobileAds.initialize never calls it).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
