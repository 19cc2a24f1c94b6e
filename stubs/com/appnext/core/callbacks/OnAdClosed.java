// Stand-in for Appnext's OnAdClosed callback: an interstitial was closed.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
