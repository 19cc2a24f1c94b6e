// Stand-in for the AdMob SDK's MediaContent: the type passed from NativeAd to MediaView.
package com.google.android.gms.ads;

public interface MediaContent {
}
