// Stand-in for Appnext's OnAdClicked callback: an interstitial was clicked.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
