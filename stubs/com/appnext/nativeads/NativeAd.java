// Stand-in for Appnext's NativeAd: loadAd() with a non-empty placement id reports onAdLoaded,
// with an empty or null one onError, posted on the main looper. The title is the placement id;
// the description and icon are absent (null). View registration and image download do nothing.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class NativeAd {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        boolean hasId = placementId != null && !placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (hasId) {
                listener.onAdLoaded(this, AppnextAdCreativeType.STATIC);
            } else {
                listener.onError(this, new AppnextError("No placement id"));
            }
        });
    }

    public String getAdTitle() {
        return placementId;
    }

    public String getAdDescription() {
        return null;
    }

    public String getIconURL() {
        return null;
    }

    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    /**
     * This registers nothing, so adImpression and onAdClicked never fire, unlike Appnext, which
     * reports them.
     */
    public void registerClickableViews(View view) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }
}
