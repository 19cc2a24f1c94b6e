// Stand-in for Appnext's Interstitial: loadAd() with a non-empty placement id reports adLoaded,
// with an empty or null one adError; showAd() of a loaded ad reports adOpened, then onAdClosed,
// and of an unloaded one adError. Every report is posted on the main looper and reaches the
// callback set at that moment. An ad shows once.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private final String placementId;
    private boolean loaded;
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) { onAdLoaded = callback; }
    public void setOnAdOpenedCallback(OnAdOpened callback) { onAdOpened = callback; }
    /**
     * The callback is dropped and adClicked never fires, unlike Appnext, which reports a click on
     * the shown ad.
     */
    public void setOnAdClickedCallback(OnAdClicked callback) { }
    public void setOnAdClosedCallback(OnAdClosed callback) { onAdClosed = callback; }
    public void setOnAdErrorCallback(OnAdError callback) { onAdError = callback; }

    public void loadAd() {
        boolean hasId = placementId != null && !placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = hasId;
            if (hasId) {
                if (onAdLoaded != null) {
                    onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
                }
            } else if (onAdError != null) {
                onAdError.adError("No placement id");
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        Handler main = new Handler(Looper.getMainLooper());
        if (!loaded) {
            main.post(() -> {
                if (onAdError != null) {
                    onAdError.adError("No ad loaded");
                }
            });
            return;
        }
        loaded = false;
        main.post(() -> {
            if (onAdOpened != null) {
                onAdOpened.adOpened();
            }
        });
        main.post(() -> {
            if (onAdClosed != null) {
                onAdClosed.onAdClosed();
            }
        });
    }
}
