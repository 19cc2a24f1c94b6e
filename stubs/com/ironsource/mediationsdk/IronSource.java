// Stand-in for ironSource's IronSource facade. The app key given to init() plays the part of the
// ad id: with a non-empty key loadInterstitial() reports ready, loadBanner() loaded and an init
// for the OFFERWALL unit reports the offerwall available; with an empty or null key they report
// load failed, banner failed and offerwall not available. Showing a ready unit reports opened
// (and show succeeded), then closed; showing one that is not ready reports show failed. Listeners
// live in static fields and are read when the posted report runs, as the SDK's are.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.Arrays;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, OFFERWALL, BANNER }

    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static OfferwallListener offerwallListener;
    private static boolean interstitialReady;
    private static boolean offerwallAvailable;

    private IronSource() {
    }

    private static boolean hasKey() {
        return appKey != null && !appKey.trim().isEmpty();
    }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
        if (Arrays.asList(units).contains(AD_UNIT.OFFERWALL)) {
            boolean available = hasKey();
            post(() -> {
                offerwallAvailable = available;
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallAvailable(offerwallAvailable);
                }
            });
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void loadInterstitial() {
        boolean ready = hasKey();
        post(() -> {
            interstitialReady = ready;
            if (interstitialListener == null) {
                return;
            }
            if (interstitialReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("No app key"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        if (!interstitialReady) {
            post(() -> {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdShowFailed(new IronSourceError("No interstitial ready"));
                }
            });
            return;
        }
        interstitialReady = false;
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
            }
        });
        post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static void showOfferwall(String placementName) {
        if (!offerwallAvailable) {
            post(() -> {
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallShowFailed(new IronSourceError("No offerwall available"));
                }
            });
            return;
        }
        post(() -> {
            if (offerwallListener != null) {
                offerwallListener.onOfferwallOpened();
            }
        });
        post(() -> {
            if (offerwallListener != null) {
                offerwallListener.onOfferwallClosed();
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        boolean loaded = hasKey();
        post(() -> {
            if (banner.listener == null) {
                return;
            }
            if (loaded) {
                banner.listener.onBannerAdLoaded();
            } else {
                banner.listener.onBannerAdLoadFailed(new IronSourceError("No app key"));
            }
        });
    }
}
