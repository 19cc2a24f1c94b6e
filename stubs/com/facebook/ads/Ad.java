// Stand-in for Audience Network's Ad: the common type of the interstitial and native ads.
package com.facebook.ads;

public interface Ad {
}
