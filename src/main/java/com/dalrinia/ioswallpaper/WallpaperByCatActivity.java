package com.dalrinia.ioswallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dalrinia.Custom_Dialog;
import com.dalrinia.adapter.WallpaperAdapter;
import com.dalrinia.utils.WallpaperStorage;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

public class WallpaperByCatActivity extends AppCompatActivity {

    public ArrayList<Wallpaper> wallpapers;
    public int page = 1, adNetworkCount, bannerCount, timerCount, fragment, qurekaCardPositionCount, qurekaImageCount;
    public String categoryId, categoryName, timersString, fbNativeId, fbInterstitialId, appKey, qurekaCardPositionString, qurekaImageString, unityGameId, unityPlacementId, appnextId, mopubId, qurekaImageFive, qurekaImageFour, appData, qurekaTitleFour, appActivityVisibility, qurekaLink, qurekaImageThree, qurekaImageTwo, qurekaImageOne, qurekaTitleFive, qurekaTopVisibility, qurekaCardVisibility, qurekaTitleOne, qurekaTitleTwo, qurekaTitleThree, adMobInterstitialId, adMobNativeId;
    private String bannerPriorityString, adNetworkString;
    public WallpaperClickListener itemClickListener;
    public SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    public WallpaperStorage storage;
    private final String tag = "WallPaperByCatActivity";
    public WallpaperClickHandler clickHandler;
    public WallpaperFetchTask fetchTask;
    public ProgressBar progressBar;
    public WallpaperAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public GridLayoutManager gridLayoutManager;
    public Toolbar toolbar;
    public int adNetworkTypes[] = new int[10];
    public int bannerTypes[] = new int[10];
    public int adNetworkIndex = 0;
    public int loadedAdType = 10;
    public int bannerIndex = 0;
    public Context context;
    public Interstitial appnextInterstitial;
    private MoPubInterstitial mopubInterstitial;
    private com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    private InterstitialAd fbInterstitial;
    private NativeAd fbNativeAd;
    public LinearLayout appnextNativeContainer;
    public NativeAdLayout fbNativeContainer;
    private RelativeLayout nativeAdLayout;
    public String randomDialogsVisibility;
    public int qurekaCardPositions[] = new int[20];
    public ArrayList<String> qurekaImageUrls = new ArrayList<>();
    public Boolean loadingMore = false, noMorePages = false;
    public int timerDelays[] = new int[10];
    public int timerIndex = 0;
    // Holds the pending random dialog, which onDestroy removes.
    private final Handler dialogHandler = new Handler();
    public SearchView.OnQueryTextListener searchListener;
    public InterstitialListener ironSourceInterstitialListener;
    private OfferwallListener offerwallListener;


    public WallpaperByCatActivity() {
        searchListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                AppState.searchQuery = query;
                Intent i = new Intent(WallpaperByCatActivity.this, SearchWallActivity.class);
                startActivity(i);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        };
    }


    private void updateEmptyView() {
        if (0 == wallpapers.size()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void scheduleRandomDialog() {
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The position is saved before timerIndex is incremented, so the stored value is
                // the index of the delay that just fired.
                editor.putInt("timers_pos", timerIndex);
                editor.commit();
                runOnUiThread(() -> showRandomDialog());
                timerIndex++;
            }

            private void showRandomDialog() {
                Dialog dialog = new Custom_Dialog(WallpaperByCatActivity.this);
                dialog.setCancelable(false);
                // context is this activity, set in onCreate; showing a dialog on a finishing
                // activity would fail, so show is skipped then, but the dismiss listener is still
                // attached.
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // A new dialog is scheduled only after the previous one is dismissed, so
                        // at most one is pending at a time; the chain stops once timerIndex
                        // reaches timerCount.
                        if (timerIndex < timerCount) {
                            triggerRandomDialog(WallpaperByCatActivity.this);
                        }
                    }
                });
            }

        }, timerDelays[timerIndex]);
    }

    private void loadBannerAd() {
        // bannerIndex walks the bannerTypes priority list; each failure advances it by one and
        // retries with the next network until bannerCount entries are used up.
        if (bannerIndex < bannerCount) {
            if (bannerTypes[bannerIndex] == 0) {
                loadAdMobNative();
            } else if (bannerTypes[bannerIndex] == 1) {
                loadFbNative();
            } else if (bannerTypes[bannerIndex] == 2) {
                // Type 2 is the IronSource banner, added at index 0 of the iron_banner frame; on
                // load failure the frame is emptied before falling through to the next banner
                // type.
                IronSource.init(this, appKey, IronSource.AD_UNIT.BANNER);
                FrameLayout bannerLayout = findViewById(R.id.iron_banner);
                IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
                bannerLayout.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bannerLayout.removeAllViews();
                                if (bannerIndex < bannerCount) {
                                    bannerIndex++;
                                    loadBannerAd();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBannerAdClicked() {
                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                    }
                });
                IronSource.loadBanner(banner);

            } else if (bannerTypes[bannerIndex] == 3) {
                loadAppnextNativeAd();
            }
        }
    }

    private void loadInterstitialAd() {
        // adNetworkTypes is a priority list from remote config; every failure callback below
        // advances adNetworkIndex and calls this method again, trying networks in order until
        // adNetworkCount is reached.
        if (adNetworkIndex < adNetworkCount) {
            if (adNetworkTypes[adNetworkIndex] == 0) {
                AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(this, adMobInterstitialId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(
                            @NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        setAdMobInterstitial(WallpaperByCatActivity.this, interstitialAd);
                        // loadedAdType records which network last finished loading; the click
                        // listener in onCreate reads it to decide which ad to show, and its
                        // initial value 10 falls to the default branch that opens the details
                        // screen directly.
                        loadedAdType = 0;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Every ad close path copies the current list into
                                        // AppState.wallpaperList before starting the details screen,
                                        // which reads the shared list rather than intent extras.
                                        Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                                        i.putExtra("fragment", fragment);
                                        AppState.wallpaperList.clear();
                                        AppState.wallpaperList.addAll(wallpapers);
                                        startActivity(i);
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // A failed show goes on as after a dismissed ad.
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(
                            @NonNull LoadAdError loadAdError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }
                });

            } else if (adNetworkTypes[adNetworkIndex] == 1) {
                fbInterstitial = new InterstitialAd(context, fbInterstitialId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                        i.putExtra("fragment", fragment);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loadedAdType = 1;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

            } else if (adNetworkTypes[adNetworkIndex] == 2) {
                // The listener field is registered first and then replaced by the anonymous
                // listener below after loading has already started, so load callbacks may reach
                // either listener.
                IronSource.setInterstitialListener(ironSourceInterstitialListener);
                IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL);
                IronSource.loadInterstitial();
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        loadedAdType = 2;
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError error) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                        i.putExtra("fragment", fragment);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {
                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError error) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                    }
                });

            } else if (adNetworkTypes[adNetworkIndex] == 3) {
                // As with the interstitial, the field listener is set before init and then
                // replaced by the inline one.
                IronSource.setOfferwallListener(offerwallListener);
                IronSource.init(this, appKey, IronSource.AD_UNIT.OFFERWALL);
                IronSource.setOfferwallListener(new OfferwallListener() {
                    @Override
                    public void onOfferwallOpened() {
                    }

                    @Override
                    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                        return true;
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(IronSourceError error) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onOfferwallClosed() {
                        Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                        i.putExtra("fragment", fragment);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onOfferwallAvailable(boolean isAvailable) {
                        // An unavailable offerwall passes on to the next network, as a failed
                        // load does.
                        if (isAvailable) {
                            loadedAdType = 3;
                        } else if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onOfferwallShowFailed(IronSourceError error) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }
                });

            } else if (adNetworkTypes[adNetworkIndex] == 4) {
                UnityAdsListener unityAdsListener = new UnityAdsListener();
                // Unity results arrive through UnityAdsListener, whose finish callback opens the
                // details screen and whose error callback advances to the next network.
                UnityAds.initialize(this, unityGameId, unityAdsListener, true);

            } else if (adNetworkTypes[adNetworkIndex] == 5) {
                appnextInterstitial = new Interstitial(this, appnextId);
                appnextInterstitial.loadAd();
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                        loadedAdType = 5;
                    }
                });
                appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {
                    }
                });
                appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                    @Override
                    public void adClicked() {
                    }
                });
                appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                        i.putExtra("fragment", fragment);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(i);
                        finish();
                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String error) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }
                });

            } else if (adNetworkTypes[adNetworkIndex] == 6) {
                mopubInterstitial = new MoPubInterstitial(this, mopubId);
                mopubInterstitial.load();
                mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        loadedAdType = 6;
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                        i.putExtra("fragment", fragment);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(i);
                        finish();
                    }
                });

            } else if (adNetworkTypes[adNetworkIndex] == 7) {
                // Type 7 loads nothing; it selects the branch in the click listener that opens
                // qurekaLink in a custom tab.
                loadedAdType = 7;
            }
        }
    }

    private void loadAppnextNativeAd() {
        com.appnext.nativeads.NativeAd na = new com.appnext.nativeads.NativeAd(context, appnextId);
        // Appnext native ads are attached into the appnext_native container; the call-to-action
        // block stays hidden on error, which tries the next banner type, and is shown only once an
        // ad loads.
        na.setPrivacyPolicyColor(0);

        appnextNativeContainer = findViewById(R.id.appnext_native);
        nativeAdLayout
                = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.appnext_native_small, appnextNativeContainer, false);
        appnextNativeContainer.addView(nativeAdLayout);
        NativeAdView adView = nativeAdLayout.findViewById(R.id.na_view);
        MediaView mediaView = nativeAdLayout.findViewById(R.id.na_media);
        Button install = findViewById(R.id.install);
        RelativeLayout callToAction = findViewById(R.id.main_native_ad_call_to_action);
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(install);
        clickableViews.add(mediaView);
        na.setAdListener(new NativeAdListener() {
            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError appnextError) {
                super.onError(ad, appnextError);
                callToAction.setVisibility(View.GONE);
                if (bannerIndex < bannerCount) {
                    bannerIndex++;
                    loadBannerAd();
                }
            }

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd appnextNativeAd, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(appnextNativeAd, creativeType);
                callToAction.setVisibility(View.VISIBLE);
                appnextNativeAd.setMediaView(mediaView);
                appnextNativeAd.registerClickableViews(adView);
                appnextNativeAd.setNativeAdView(adView);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }
        });
        // Static-only caching with short, low-quality video keeps the small native slot light.
        NativeAdRequest request = new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW);
        na.loadAd(request);
    }

    /**
     * These static accessors give anonymous listeners and other classes access to this activity's
     * private ad fields.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd getAdMobInterstitial(WallpaperByCatActivity activity) {
        return activity.adMobInterstitial;
    }

    public static com.google.android.gms.ads.interstitial.InterstitialAd setAdMobInterstitial(WallpaperByCatActivity activity, com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        activity.adMobInterstitial = interstitialAd;
        return interstitialAd;
    }

    public static InterstitialAd getFbInterstitial(WallpaperByCatActivity activity) {
        return activity.fbInterstitial;
    }

    public static void bindAdMobNative(WallpaperByCatActivity activity, com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        activity.fillAdMobNativeView(nativeAd, adView);
    }

    public static NativeAd getFbNative(WallpaperByCatActivity activity) {
        return activity.fbNativeAd;
    }

    public static void bindFbNative(WallpaperByCatActivity activity, NativeAd nativeAd) {
        activity.bindFbNativeAd(nativeAd);
    }

    public static MoPubInterstitial getMopubInterstitial(WallpaperByCatActivity activity) {
        return activity.mopubInterstitial;
    }

    public static void reloadWallpapers(WallpaperByCatActivity activity) {
        activity.loadWallpapers();
    }

    public static void triggerRandomDialog(WallpaperByCatActivity activity) {
        activity.scheduleRandomDialog();
    }

    public static void refreshEmptyView(WallpaperByCatActivity activity) {
        activity.updateEmptyView();
    }


    public static void loadNextInterstitial(WallpaperByCatActivity activity) {
        activity.loadInterstitialAd();
    }


    public static void loadNextBanner(WallpaperByCatActivity activity) {
        activity.loadBannerAd();
    }

    public static com.google.android.gms.ads.nativead.NativeAd getAdMobNative(WallpaperByCatActivity activity) {
        return activity.adMobNativeAd;
    }

    public static com.google.android.gms.ads.nativead.NativeAd setAdMobNative(WallpaperByCatActivity activity, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        activity.adMobNativeAd = nativeAd;
        return nativeAd;
    }

    private com.google.android.gms.ads.nativead.NativeAd adMobNativeAd;


    /**
     * Each list value is a comma-separated string paired with a length; exactly that many tokens
     * are parsed, so a length larger than the token count throws NoSuchElementException, and a
     * non-numeric token throws NumberFormatException.
     */
    private void readRemoteConfig() {
        adNetworkString = prefs.getString("str_adnetwork_wallpaperbycat", "");
        adNetworkCount = prefs.getInt("len_adnetwork_wallpaperbycat", 0);
        bannerPriorityString = prefs.getString("str_banner_priority", "");
        bannerCount = prefs.getInt("len_banner_priority", 0);
        appActivityVisibility = prefs.getString("app_activity_visibility", "");
        qurekaCardPositionString = prefs.getString("str_qureka_card_position", "");
        qurekaCardPositionCount = prefs.getInt("len_qureka_card_position", 0);
        qurekaImageString = prefs.getString("str_qureka_image", "");
        qurekaImageCount = prefs.getInt("len_qureka_image",0);
        appData = prefs.getString("app_data", "");
        timersString = prefs.getString("str_timers", "");
        timerCount = prefs.getInt("len_timers", 0);

        StringTokenizer timerSplitter = new StringTokenizer(timersString, ",");
        // timerDelays holds 10 slots, so len_timers above 10 overflows the array; the same limit
        // applies to the network and banner lists, and 20 applies to the card positions.
        for (int j = 0; j < timerCount; j++) {
            timerDelays[j] = Integer.parseInt(timerSplitter.nextToken());
        }
        StringTokenizer adnetworks = new StringTokenizer(adNetworkString, ",");
        // For example, str_adnetwork_wallpaperbycat "4,0,7" with length 3 fills adNetworkTypes
        // with 4, 0, 7, so Unity is tried first, then AdMob, and 7 comes last.
        for (int k = 0; k < adNetworkCount; k++) {
            adNetworkTypes[k] = Integer.parseInt(adnetworks.nextToken());
        }

        StringTokenizer banNetworks = new StringTokenizer(bannerPriorityString, ",");
        for (int j = 0; j < bannerCount; j++) {
            bannerTypes[j] = Integer.parseInt(banNetworks.nextToken());
        }

        StringTokenizer qurekaPositions = new StringTokenizer(qurekaCardPositionString, ",");
        for (int j = 0; j < qurekaCardPositionCount; j++) {
            qurekaCardPositions[j] = Integer.parseInt(qurekaPositions.nextToken());
        }

        StringTokenizer qurekaImages = new StringTokenizer(qurekaImageString, ",");
        for (int j = 0; j < qurekaImageCount; j++) {
            // Image URLs go into a list, so they have no fixed size limit; they are appended on
            // every call, though, so calling this method twice duplicates them.
            qurekaImageUrls.add(qurekaImages.nextToken());
        }

        adMobNativeId = prefs.getString("native_admob", "");
        adMobInterstitialId = prefs.getString("inter_admob", "");

        fbNativeId = prefs.getString("native_fbads", "");
        fbInterstitialId = prefs.getString("inter_fbads", "");

        appKey = prefs.getString("appkey", "");
        unityGameId = prefs.getString("unity_id", "");
        unityPlacementId = prefs.getString("placementidunity", "");
        appnextId = prefs.getString("appnext_id", "");

        mopubId = prefs.getString("mopub_id", "");

        qurekaTopVisibility = prefs.getString("qureka_top_visibility", "");
        qurekaCardVisibility = prefs.getString("qureka_card_visibility", "");
        qurekaLink = prefs.getString("qureka_link", "");
        qurekaImageOne = prefs.getString("qureka_image_one", "");
        qurekaImageTwo = prefs.getString("qureka_image_two", "");
        qurekaImageThree = prefs.getString("qureka_image_three", "");
        qurekaImageFour = prefs.getString("qureka_image_four", "");
        qurekaImageFive = prefs.getString("qureka_image_five", "");
        qurekaTitleOne = prefs.getString("qureka_title_one", "");
        qurekaTitleTwo = prefs.getString("qureka_title_two", "");
        qurekaTitleThree = prefs.getString("qureka_title_three", "");
        qurekaTitleFour = prefs.getString("qureka_title_four", "");
        qurekaTitleFive = prefs.getString("qureka_title_five", "");

    }

    /**
     * The first load builds the adapter and its animation wrapper; later pages, flagged by
     * loadingMore, only notify the existing adapter, which shares the same wallpapers list.
     */
    public void setupAdapter() {
        if (!loadingMore) {
            try {
                adapter = new WallpaperAdapter(this, wallpapers, new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        clickHandler.handleClick(position, "");
                    }
                });
            } catch (IOException e) {
                // If the adapter constructor throws, adapter stays null and the wrapper below is
                // built around null.
                e.printStackTrace();
            }

            //Setup Animation
            AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
            // Animating only the first appearance keeps items from fading in again when they are
            // recycled during scroll.
            alphaInAnimationAdapter.setFirstOnly(true);
            alphaInAnimationAdapter.setDuration(500);
            alphaInAnimationAdapter.setInterpolator(new OvershootInterpolator(0.5f));
            recyclerView.setAdapter(alphaInAnimationAdapter);
            updateEmptyView();

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {
            loadedAdType = 4;

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
            i.putExtra("fragment", fragment);
            AppState.wallpaperList.clear();
            AppState.wallpaperList.addAll(wallpapers);
            startActivity(i);
            finish();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            if (adNetworkIndex < adNetworkCount) {
                adNetworkIndex++;
                loadInterstitialAd();
            }
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped before it is attached so that the activity and all views
        // inflated from it use the wrapped context.
        super.attachBaseContext(androidx.appcompat.widget.TintContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(WallpaperByCatActivity.this, MainActivity.class);
        i.putExtra("fragment", fragment);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDKs are initialised before the layout is set and before any load call below,
        // since banner and interstitial loading starts in this same method.
        AudienceNetworkAds.initialize(this);
        Appnext.init(this);
        IronSource.shouldTrackNetworkState(this, true);
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL");
        setContentView(R.layout.activity_wall_by_cat);

        context = this;
        // Shared Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        categoryId = prefs.getString("cid", "");
        categoryName = prefs.getString("cname", "");
        fragment = getIntent().getIntExtra("fragment", 0);
        // The remote config must be read before loadInterstitialAd and loadBannerAd, because both
        // index into the arrays it fills.
        readRemoteConfig();

        // Start loading the configured interstitial and banner ads
        loadInterstitialAd();
        loadBannerAd();


        itemClickListener = new WallpaperClickListener() {
            @Override
            public void onWallpaperClick(int position, String source) {
                // The tapped position is committed before any ad is shown, so it is already stored
                // when the details screen opens after the ad closes.
                editor.putInt("pos", position);
                editor.commit();
                // Each case shows the loaded ad only if it is ready; otherwise it goes straight to
                // the details screen, so a tap never stalls on an ad.
                switch (loadedAdType) {
                    case 0:
                        if (getAdMobInterstitial(WallpaperByCatActivity.this) != null) {
                            getAdMobInterstitial(WallpaperByCatActivity.this).show(WallpaperByCatActivity.this);
                        } else {
                            Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                            i.putExtra("fragment", fragment);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(i);
                            WallpaperByCatActivity.this.finish();
                        }
                        break;
                    case 1:
                        // getFbInterstitial is null unless type 1 was attempted; loadedAdType 1 is
                        // set only by that network's load callback, so it is non-null here.
                        if (getFbInterstitial(WallpaperByCatActivity.this).isAdLoaded()) {
                            getFbInterstitial(WallpaperByCatActivity.this).show();
                        } else {
                            Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                            i.putExtra("fragment", fragment);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(i);
                            WallpaperByCatActivity.this.finish();
                        }
                        break;
                    case 2:
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial("Home_Screen");
                        } else {
                            Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                            i.putExtra("fragment", fragment);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(i);
                            WallpaperByCatActivity.this.finish();
                        }
                        break;
                    case 3:

                        if (IronSource.isOfferwallAvailable()) {
                            IronSource.showOfferwall("Home_Screen");
                        } else {
                            Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                            i.putExtra("fragment", fragment);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(i);
                            WallpaperByCatActivity.this.finish();
                        }
                        break;
                    case 4:
                        if (UnityAds.isReady(unityPlacementId)) {
                            UnityAds.show(WallpaperByCatActivity.this);
                        } else {
                            Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                            i.putExtra("fragment", fragment);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(i);
                            WallpaperByCatActivity.this.finish();
                        }
                        break;
                    case 5:
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                            i.putExtra("fragment", fragment);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(i);
                            WallpaperByCatActivity.this.finish();
                        }
                        break;
                    case 6:
                        if (getMopubInterstitial(WallpaperByCatActivity.this).isReady()) {
                            getMopubInterstitial(WallpaperByCatActivity.this).show();
                        } else {
                            Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                            i.putExtra("fragment", fragment);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(i);
                            WallpaperByCatActivity.this.finish();
                        }
                        break;

                    case 7:
                        // The custom tab opens immediately, and the dialog appears behind it;
                        // closing the dialog is what finally opens the details screen.
                        final Dialog dialog = new Dialog(WallpaperByCatActivity.this);
                        dialog.setContentView(R.layout.custom);
                        dialog.setCancelable(false);
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(WallpaperByCatActivity.this, R.color.colorPrimary));
                        CustomTabsIntent customTabsIntent = builder.build();
                        // The custom tab is pinned to Chrome; without Chrome the default browser
                        // opens it.
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                        } catch (ActivityNotFoundException e) {
                            customTabsIntent.intent.setPackage(null);
                            customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                        }
                        Button close = dialog.findViewById(R.id.btn_close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                                i.putExtra("fragment", fragment);
                                AppState.wallpaperList.clear();
                                AppState.wallpaperList.addAll(wallpapers);
                                startActivity(i);
                                finish();
                            }
                        });
                        dialog.show();
                        break;

                    default:
                        Intent i = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                        i.putExtra("fragment", fragment);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(i);
                        WallpaperByCatActivity.this.finish();
                        break;
                }
            }
        };
        try {
            // If storage construction throws, storage stays null and initStorage below fails.
            storage = new WallpaperStorage(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        randomDialogsVisibility = prefs.getString("random_dialogs_visibility", "");
        if (randomDialogsVisibility.equals("true")) {
            scheduleRandomDialog();
        }
        clickHandler = new WallpaperClickHandler(this, itemClickListener);


        getWindow().setStatusBarColor(Color.BLACK);
        // The storage must be initialised before loadWallpapers, which reads from or clears it.
        storage.initStorage();

        toolbar = findViewById(R.id.toolbar_wall_by_cat);
        toolbar.setTitle(categoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        wallpapers = new ArrayList<>();
        progressBar = findViewById(R.id.pb_wallcat);
        emptyView = findViewById(R.id.tv_empty_wallcat);
        recyclerView = findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this,
                2);
        // Loader rows span both columns; every other item takes one of the two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is null until the first page arrives, so layout must not query spans
                // before setupAdapter has run.
                return adapter.isLoaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!noMorePages) {
                    // A zero delay posts the load to the next message loop pass instead of running
                    // it inside the scroll callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = true;
                            reloadWallpapers(WallpaperByCatActivity.this);
                        }
                    }, 0);
                } else {
                    adapter.hideProgress();
                }
            }
        });
        loadWallpapers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onDestroy() {
        if (adMobNativeAd != null) {
            adMobNativeAd.destroy();
        }
        dialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadWallpapers() {
        if (clickHandler.isNetworkAvailable()) {
            fetchTask = new WallpaperFetchTask(new WallpaperFetchCallback() {
                @Override
                public void onStart() {
                    // Only the first page clears the cached category and shows the spinner; later
                    // pages append to the list.
                    if (wallpapers.size() == 0) {
                        storage.clearCategory("catlist", categoryId);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onWallpapersLoaded(String url, ArrayList<Wallpaper> loadedWallpapers) {
                    if (loadedWallpapers.size() == 0) {
                        noMorePages = true;
                        try {
                            adapter.hideProgress();
                        } catch (Exception e) {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshEmptyView(WallpaperByCatActivity.this);
                            e.printStackTrace();
                        }
                    } else {
                        for (int i = 0; i < loadedWallpapers.size(); i++) {
                            // Each page is cached under catlist, so offline launches can show the
                            // wallpapers fetched before.
                            storage.addWallpaper(loadedWallpapers.get(i), "catlist");
                        }
                        page++;
                        wallpapers.addAll(loadedWallpapers);
                        progressBar.setVisibility(View.INVISIBLE);
                        setupAdapter();
                    }
                }
            });
            // Each successful page increments page, so the next scroll fetch asks for the
            // following page; an empty page sets noMorePages and stops further fetches.
            fetchTask.execute(AppState.baseUrl + categoryId + "&page=" + page);
        } else {
            // Offline, the cached list refills wallpapers in place, so an adapter already created
            // shows it too, and noMorePages stops the scroll listener from fetching further pages.
            wallpapers.clear();
            wallpapers.addAll(storage.getCategoryWallpapers("catlist",
                    categoryId));
            setupAdapter();
            noMorePages = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void bindFbNativeAd(NativeAd nativeAdFb) {
        // The ad is unregistered before rebinding so that views from a previous bind stop
        // receiving its clicks.
        nativeAdFb.unregisterView();
        fbNativeContainer = findViewById(R.id.fb_native);
        nativeAdLayout
                = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_small, fbNativeContainer, false);
        fbNativeContainer.addView(nativeAdLayout);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAdFb, fbNativeContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        RelativeLayout nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAdFb.getAdvertiserName());
        nativeAdBody.setText(nativeAdFb.getAdBodyText());
        nativeAdSocialContext.setText(nativeAdFb.getAdSocialContext());
        sponsoredLabel.setText(nativeAdFb.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // This registers the field fbNativeAd rather than the parameter; both refer to the same
        // object on the path from loadFbNative.
        fbNativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, clickableViews);
    }

    private void loadFbNative() {
        fbNativeAd = new NativeAd(context, fbNativeId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                if (bannerIndex < bannerCount) {
                    bannerIndex++;
                    loadBannerAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bindFbNative(WallpaperByCatActivity.this, getFbNative(WallpaperByCatActivity.this));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    private void fillAdMobNativeView(com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView nativeAdView) {
        com.google.android.gms.ads.nativead.MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Body, price and store are optional in a native ad; INVISIBLE rather than GONE keeps the
        // small layout from shifting.
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        // setNativeAd must come after all asset views are set, so that clicks and impressions are
        // tracked on the filled view.
        nativeAdView.setNativeAd(nativeAd);
    }

    private void loadAdMobNative() {
        AdLoader.Builder builder = new AdLoader.Builder(context, adMobNativeId);
        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // The previous ad is destroyed before it is replaced, and onDestroy
                        // releases the last one.
                        if (getAdMobNative(WallpaperByCatActivity.this) != null) {
                            getAdMobNative(WallpaperByCatActivity.this).destroy();
                        }
                        setAdMobNative(WallpaperByCatActivity.this, nativeAd);
                        FrameLayout frameLayout = findViewById(R.id.google_native);
                        com.google.android.gms.ads.nativead.NativeAdView adView = (com.google.android.gms.ads.nativead.NativeAdView) getLayoutInflater().inflate(R.layout.google_native_small, null);
                        bindAdMobNative(WallpaperByCatActivity.this, nativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });
        // Native video starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
// Methods in the AdListener class are called when an ad loads or there is an error loading an ad
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (bannerIndex < bannerCount) {
                    bannerIndex++;
                    loadBannerAd();
                }
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
