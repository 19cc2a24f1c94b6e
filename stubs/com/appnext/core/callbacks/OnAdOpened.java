// Stand-in for Appnext's OnAdOpened callback: an interstitial is on screen.
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
