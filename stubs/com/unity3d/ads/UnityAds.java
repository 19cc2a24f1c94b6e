// Stand-in for Unity Ads 3.x's UnityAds. initialize() keeps the listener in a static field (the
// latest one replaces the earlier) and is the load: with a non-empty game id it reports
// onUnityAdsReady, with an empty or null one onUnityAdsError. Once ready, any non-empty placement
// is ready. show() reports start, then finish (COMPLETED); showing when not ready reports an
// error. Every report is posted on the main looper. An ad shows once per initialize.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    /** The placement named in reports, since the app passes none to initialize() or show(). */
    private static final String DEFAULT_PLACEMENT = "defaultPlacement";

    private static IUnityAdsListener listener;
    private static boolean ready;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener,
                                  boolean testMode) {
        listener = unityAdsListener;
        boolean hasId = gameId != null && !gameId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = hasId;
            if (listener == null) {
                return;
            }
            if (hasId) {
                listener.onUnityAdsReady(DEFAULT_PLACEMENT);
            } else {
                listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready && placementId != null && !placementId.trim().isEmpty();
    }

    public static void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!ready) {
            main.post(() -> {
                if (listener != null) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "No ad ready");
                }
            });
            return;
        }
        ready = false;
        main.post(() -> {
            if (listener != null) {
                listener.onUnityAdsStart(DEFAULT_PLACEMENT);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onUnityAdsFinish(DEFAULT_PLACEMENT, FinishState.COMPLETED);
            }
        });
    }
}
