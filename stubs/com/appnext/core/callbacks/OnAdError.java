// Stand-in for Appnext's OnAdError callback: an interstitial failed to load or show.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
