// Stand-in for the AdMob SDK's AdListener: the native-ad loader reports load failures here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
