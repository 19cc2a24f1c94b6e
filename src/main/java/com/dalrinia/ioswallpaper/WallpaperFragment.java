package com.dalrinia.ioswallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.unity3d.services.core.misc.Utilities;
import com.dalrinia.adapter.WallpaperAdapter;
import com.dalrinia.utils.WallpaperStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

/**
 * Lists wallpapers for one sort order in a two-column grid, pages more in as the user scrolls, and
 * tries configured ad networks in turn for a banner and for an interstitial shown before the
 * details screen opens.
 */
public class WallpaperFragment extends Fragment {

    public ArrayList<Wallpaper> wallpapers;
    public ProgressBar progressBar;
    public TextView emptyView;
    public Boolean reachedEnd = false;
    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public WallpaperClickListener clickListener;
    public WallpaperClickHandler networkHelper;
    public SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    public int sortOrder;
    public int clickedPosition;
    private MoPubInterstitial moPubInterstitial;
    public Interstitial appnextInterstitial;
    public InterstitialListener interstitialListener;
    private OfferwallListener offerwallListener;
    public View rootView;
    private RelativeLayout adContainer;

    // FB ads
    private NativeAd fbNativeAd;
    public NativeAdLayout fbNativeLayout;
    private InterstitialAd fbInterstitial;

    //AdMob
    private com.google.android.gms.ads.nativead.NativeAd adMobNativeAd;
    private com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;

    //Appnext
    public LinearLayout appnextContainer;

    public Context context;
    public Activity activity;

    private String adNetworkIdsText;
    private String bannerPriorityText;
    public int adNetworkCount;
    public int bannerCount;
    public int adNetworkIndex;
    /**
     * 10 matches no case in the click switch, so until some network reports a loaded ad, a click
     * opens the details screen directly through the default branch.
     */
    public int loadedAdNetwork = 10;
    public int bannerIndex;

    public int timerCount;
    /**
     * Sized 10, so "len_timers" must be at most 10 or parsing in loadPreferences overruns the
     * array.
     */
    public int[] timerValues = new int[10];
    public int unusedCounter = 0;
    public String timersText;
    public String unusedText;

    public String adMobNativeId;
    public String adMobInterstitialId;
    public String fbNativeId;
    public String fbInterstitialId;
    public String ironSourceAppKey;
    public String unityGameId;
    public String unityPlacementId;
    public String appnextId;
    public String moPubId;

    public String qurekaCardPositionText;
    public int qurekaCardPositionCount;
    public String qurekaImagesText;
    public int qurekaImageCount;
    public String qurekaTopVisibility;
    public String qurekaCardVisibility;
    public String qurekaLink;
    public String qurekaImageOne;
    public String qurekaImageTwo;
    public String qurekaImageThree;
    public String qurekaImageFour;
    public String qurekaImageFive;
    public String qurekaTitleOne;
    public String qurekaTitleTwo;
    public String qurekaTitleThree;
    public String qurekaTitleFour;
    public String qurekaTitleFive;

    /**
     * Sized 20, so "len_qureka_card_position" must be at most 20.
     */
    public int[] qurekaCardPositions = new int[20];

    public int page = 1;
    public AnimationAdapter adapterWrapper;
    public WallpaperFetchTask loadTask;
    public Boolean adapterCreated = false;
    public Boolean dataLoaded = false;
    public Boolean visibleToUser = false;
    public WallpaperStorage wallpaperStorage;
    private final String logTag = "FragmentLatest";

    public ArrayList<String> qurekaImageUrls = new ArrayList<>();

    /**
     * Shows the empty text instead of the grid when no wallpapers are held; called when an
     * adapter is attached.
     */
    private void updateEmptyState() {
        if (wallpapers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Filled from prefs in loadPreferences; only the first adNetworkCount and bannerCount entries
     * are meaningful, and the rest stay 0.
     */
    public int[] adNetworkOrder = new int[10];
    public int[] bannerOrder = new int[10];

    /**
     * Tries the banner network at bannerOrder[bannerIndex]: 0 AdMob native, 1 Audience Network
     * native, 2 ironSource banner, 3 Appnext native; other codes show nothing. Each branch moves
     * on to the next entry when loading fails.
     */
    private void showBannerAd(){
        if(bannerIndex < bannerCount) {

            if (bannerOrder[bannerIndex] == 0) {
                loadAdMobNativeAd();
            } else if (bannerOrder[bannerIndex] == 1) {
                loadFbNativeAd();
            } else if (bannerOrder[bannerIndex] == 2) {
                // Each ironSource branch initialises the SDK for just the ad unit it is about to
                // use.
                IronSource.init(getActivity(), ironSourceAppKey, IronSource.AD_UNIT.BANNER);

                final FrameLayout container = rootView.findViewById(R.id.iron_banner);
                final IronSourceBannerLayout banner = IronSource.createBanner(getActivity(), ISBannerSize.SMART);
                container.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        // Called after a banner ad has been successfully loaded
                    }

                    @Override
                    public void onBannerAdLoadFailed(final IronSourceError error) {
                        // Called after a banner has attempted to load an ad but failed.
                        Utilities.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops the failed banner view before the next network adds its
                                // own.
                                container.removeAllViews();
                                // Advancing stops once bannerIndex reaches bannerCount;
                                // showBannerAd checks the bound again, so with bannerOrder "2,0"
                                // and count 2 a failed ironSource banner leads to one AdMob
                                // attempt and then nothing.
                                if(bannerIndex < bannerCount){
                                    bannerIndex = bannerIndex + 1;
                                    showBannerAd();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBannerAdClicked() {
                        // Called after a banner has been clicked.
                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                        // Called when a banner is about to present a full screen content.
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                        // Called after a full screen content has been dismissed
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                        // Called when a user would be taken out of the application context.
                    }
                });

                IronSource.loadBanner(banner);
            } else if (bannerOrder[bannerIndex] == 3) {
                showAppnextNativeAd();
            }
        }
    }

    /**
     * Preloads one interstitial from the network at adNetworkOrder[adNetworkIndex]. Codes: 0
     * AdMob, 1 Audience Network, 2 ironSource interstitial, 3 ironSource offerwall, 4 Unity, 5
     * Appnext, 6 MoPub, 7 the in-app web card. A load success stores the code in loadedAdNetwork,
     * which the click listener switches on; a failure advances adNetworkIndex and recurses, so the
     * chain ends after adNetworkCount attempts.
     */
    private void showInterstitialAd(){
        if(adNetworkIndex < adNetworkCount){
            if(adNetworkOrder[adNetworkIndex] == 0){
                AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adMobInterstitialId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        adMobInterstitial = interstitialAd;
                        // Both this field and loadedAdNetwork must be set before a click can show
                        // the ad; case 0 still checks the field for null.
                        loadedAdNetwork = 0;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Every close or dismiss callback below repeats the same
                                        // hand-off: copy the current list into
                                        // AppState.wallpaperList, open the details screen with
                                        // "fragment" = 3, and finish the host activity so back
                                        // does not return here.
                                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                        intent.putExtra("fragment", 3);
                                        AppState.wallpaperList.clear();
                                        AppState.wallpaperList.addAll(wallpapers);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show: go on as after a
                                        // dismissed ad.
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        if(adNetworkIndex < adNetworkCount){
                            adNetworkIndex = adNetworkIndex + 1;
                            showInterstitialAd();
                        }
                    }
                });
            }else if(adNetworkOrder[adNetworkIndex] == 1){
                fbInterstitial = new InterstitialAd(context, fbInterstitialId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 3);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                        if(adNetworkIndex < adNetworkCount){
                            adNetworkIndex = adNetworkIndex + 1;
                            showInterstitialAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Mark the ad as ready to be shown on the next click.
                        loadedAdNetwork = 1;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }else if(adNetworkOrder[adNetworkIndex] == 2){
                // The listener passed here is replaced four lines below, so only the anonymous
                // listener receives events; the load is started before that listener is set.
                IronSource.setInterstitialListener(interstitialListener);
                IronSource.init(getActivity(), ironSourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
                IronSource.loadInterstitial();

                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        loadedAdNetwork = 2;
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError error) {
                        if(adNetworkIndex < adNetworkCount){
                            adNetworkIndex = adNetworkIndex + 1;
                            showInterstitialAd();
                        }

                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 3);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError error) {
                        if(adNetworkIndex < adNetworkCount){
                            adNetworkIndex = adNetworkIndex + 1;
                            showInterstitialAd();
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
            }else if(adNetworkOrder[adNetworkIndex] == 3) {
                IronSource.setOfferwallListener(offerwallListener);
                IronSource.init(getActivity(), ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);

                IronSource.setOfferwallListener(new OfferwallListener() {
                    @Override
                    public void onOfferwallAvailable(boolean isAvailable) {
                        // An available offerwall is marked for the click path, which checks
                        // isOfferwallAvailable again before showing; an unavailable one passes on
                        // to the next network, as a failed load does.
                        if(isAvailable){
                            loadedAdNetwork = 3;
                        }else if(adNetworkIndex < adNetworkCount){
                            adNetworkIndex = adNetworkIndex + 1;
                            showInterstitialAd();
                        }
                    }

                    @Override
                    public void onOfferwallOpened() {

                    }

                    @Override
                    public void onOfferwallShowFailed(IronSourceError error) {
                        if(adNetworkIndex < adNetworkCount){
                            adNetworkIndex = adNetworkIndex + 1;
                            showInterstitialAd();
                        }
                    }

                    @Override
                    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                        // Returning true tells ironSource the credits were handled.
                        return true;
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(IronSourceError error) {
                        if(adNetworkIndex < adNetworkCount){
                            adNetworkIndex = adNetworkIndex + 1;
                            showInterstitialAd();
                        }
                    }

                    @Override
                    public void onOfferwallClosed() {
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 3);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }else if(adNetworkOrder[adNetworkIndex] == 4){

                // Initialize the Ads SDK
                UnityAdsCallback callback = new UnityAdsCallback();
                // Unity reports readiness and errors through UnityAdsCallback, whose ready
                // callback sets loadedAdNetwork to 4.
                UnityAds.initialize(getActivity(), unityGameId, callback, true);
            }else if(adNetworkOrder[adNetworkIndex] == 5){
                appnextInterstitial = new Interstitial(context, appnextId);
                // Callbacks are attached after loadAd is called, so a load that completes at once
                // may be missed.
                appnextInterstitial.loadAd();

                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                        loadedAdNetwork = 5;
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
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 3);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });

                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        if(adNetworkIndex < adNetworkCount){
                            adNetworkIndex = adNetworkIndex + 1;
                            showInterstitialAd();
                        }
                    }
                });
            }else if(adNetworkOrder[adNetworkIndex] == 6){
                moPubInterstitial = new MoPubInterstitial(getActivity(), moPubId);
                moPubInterstitial.load();

                moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                        loadedAdNetwork = 6;
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {

                        if(adNetworkIndex < adNetworkCount){
                            adNetworkIndex = adNetworkIndex + 1;
                            showInterstitialAd();
                        }
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 3);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }else if(adNetworkOrder[adNetworkIndex] == 7){
                // Code 7 needs no loading; it only routes the next click to the web card dialog.
                loadedAdNetwork = 7;
            }
        }
    }

    /**
     * Inflates the Appnext native card into R.id.appnext_native and reveals the CTA container only
     * once an ad has loaded; on error the container is hidden and the next banner network tried.
     */
    private void showAppnextNativeAd(){
        com.appnext.nativeads.NativeAd ad = new com.appnext.nativeads.NativeAd(context, appnextId);
        ad.setPrivacyPolicyColor(0);
        appnextContainer = rootView.findViewById(R.id.appnext_native);
        adContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.appnext_native_small, appnextContainer, false);
        appnextContainer.addView(adContainer);

        final NativeAdView nativeAdView = adContainer.findViewById(R.id.na_view);
        final MediaView mediaView = adContainer.findViewById(R.id.na_media);
        // The CTA views are looked up in rootView, not in the inflated card, so they must be
        // present in the fragment layout.
        final Button callToAction = rootView.findViewById(R.id.install);
        final RelativeLayout ctaLayout = rootView.findViewById(R.id.main_native_ad_call_to_action);
        final List<View> clickables = new ArrayList<>();
        clickables.add(callToAction);
        clickables.add(mediaView);

        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType adCreativeType) {
                super.onAdLoaded(ad, adCreativeType);
                ctaLayout.setVisibility(View.VISIBLE);
                ad.setMediaView(mediaView);
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                ctaLayout.setVisibility(View.GONE);
                if(bannerIndex < bannerCount){
                    bannerIndex = bannerIndex + 1;
                    showBannerAd();
                }
            }
        });
        // Static-only caching and short, low-quality video keep the request light; the card has no
        // retry on error.
        ad.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }
    public WallpaperFragment()
    {
        //empty constructor
    }

    /**
     * Reads the remote-config values stored in default SharedPreferences. Each "len_*" count must
     * not exceed the number of comma-separated tokens in the matching "str_*" string, or nextToken
     * throws; a non-integer token makes parseInt throw. Example: "str_adnetwork_wallpaper" =
     * "4,0,1" with "len_adnetwork_wallpaper" = 3 gives adNetworkOrder {4,0,1,0,...}. An empty
     * string with a count of 0 parses nothing.
     */
    private void loadPreferences(){

        int i, j;

        adNetworkIdsText = prefs.getString("str_adnetwork_wallpaper", "");
        adNetworkCount = prefs.getInt("len_adnetwork_wallpaper", 0);
        bannerPriorityText = prefs.getString("str_banner_priority", "");
        bannerCount = prefs.getInt("len_banner_priority", 0);
        qurekaCardPositionText = prefs.getString("str_qureka_card_position", "");
        qurekaCardPositionCount = prefs.getInt("len_qureka_card_position", 0);
        qurekaImagesText = prefs.getString("str_qureka_image", "");
        qurekaImageCount = prefs.getInt("len_qureka_image", 0);

        timersText = prefs.getString("str_timers", "");
        timerCount = prefs.getInt("len_timers", 0);

        StringTokenizer timerTokenizer = new StringTokenizer(timersText, ",");
        for(j=0;j<timerCount;j++){
            timerValues[j] = Integer.parseInt(timerTokenizer.nextToken());
        }

        StringTokenizer stringTokenizer = new StringTokenizer(adNetworkIdsText, ",");
        for(i=0;i<adNetworkCount;i++){
            adNetworkOrder[i] = Integer.parseInt(stringTokenizer.nextToken());
        }

        StringTokenizer bannerTokenizer = new StringTokenizer(bannerPriorityText, ",");
        for(i=0;i<bannerCount;i++){
            bannerOrder[i] = Integer.parseInt(bannerTokenizer.nextToken());
        }

        StringTokenizer qurekaCardTokenizer = new StringTokenizer(qurekaCardPositionText, ",");
        for(i=0;i<qurekaCardPositionCount;i++){
            qurekaCardPositions[i] = Integer.parseInt(qurekaCardTokenizer.nextToken());
        }

        StringTokenizer qurekaTokenizer = new StringTokenizer(qurekaImagesText, ",");
        for(i=0;i<qurekaImageCount;i++){
            // Appends, so calling this more than once on the same instance duplicates the URLs.
            qurekaImageUrls.add(qurekaTokenizer.nextToken());
        }

        adMobNativeId = prefs.getString("native_admob", "");
        adMobInterstitialId = prefs.getString("inter_admob", "");
        fbNativeId = prefs.getString("native_fbads", "");
        fbInterstitialId = prefs.getString("inter_fbads", "");
        ironSourceAppKey = prefs.getString("appkey", "");
        unityGameId = prefs.getString("unity_id", "");
        unityPlacementId = prefs.getString("placementidunity", "");
        appnextId = prefs.getString("appnext_id", "");
        moPubId = prefs.getString("mopub_id", "");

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
     * Online: fetches the next page for the current sortOrder and caches each item under "latest".
     * Offline: replaces the list with the cached items in the matching order and marks the end so
     * scrolling stops asking for more.
     */
    private void loadWallpapers() {
        if(networkHelper.isNetworkAvailable()) {
            loadTask = new WallpaperFetchTask(new WallpaperFetchCallback() {
                @Override
                public void onWallpapersLoaded(String str, ArrayList<Wallpaper> list) {
                    // The fetch can finish after the fragment has detached; results are ignored
                    // then.
                    if(getActivity() != null) {
                        // An empty page is the end signal; page is not advanced, so no further
                        // request is made once reachedEnd is set.
                        if(list.size() == 0) {
                            reachedEnd = true;
                            try{adapter.hideProgress();}catch(Exception e){e.printStackTrace();}
                            // An empty first page, too, stops the spinner and attaches the
                            // adapter, which shows the empty text.
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            setupAdapter();
                        }
                        else {
                            for(int i = 0;i<list.size();i++){
                                wallpaperStorage.addWallpaper(list.get(i), "latest");
                            }
                            // Only a non-empty page advances the counter, so the next URL is
                            // prefix + (page + 1).
                            page += 1;
                            wallpapers.addAll(list);
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            setupAdapter();
                        }
                    }
                }

                @Override
                public void onStart() {
                    // Clearing the cache only before the very first page of the "latest" order
                    // keeps older pages while paging and keeps other orders from wiping it.
                    if(wallpapers.size() == 0){
                        if(sortOrder == 0) {
                            wallpaperStorage.clearWallpapers("latest");
                        }
                        progressBar.setVisibility(ProgressBar.VISIBLE);
                    }
                }
            });

            if(sortOrder == 0) {
                // Page numbers start at 1; a sortOrder other than 0, 1 or 2 starts no request.
                loadTask.execute(AppState.latestUrlPrefix + page);
            } else if(sortOrder == 1) {
                loadTask.execute(AppState.viewsUrlPrefix + page);
            } else if(sortOrder == 2) {
                loadTask.execute(AppState.rateUrlPrefix + page);
            }
        }else {
            // The list is refilled in place, so an adapter already created shows the same list
            // that a tap hands to the details screen.
            wallpapers.clear();
            if(sortOrder == 0){
                wallpapers.addAll(wallpaperStorage.getWallpapers("latest", ""));
            }else if(sortOrder == 1){
                wallpapers.addAll(wallpaperStorage.getWallpapers("latest", "views"));
            }else if(sortOrder == 2){
                wallpapers.addAll(wallpaperStorage.getWallpapers("latest", "rate"));
            }
            setupAdapter();
            reachedEnd = true;
            progressBar.setVisibility(ProgressBar.INVISIBLE);
        }
    }

    /**
     * Inflates the Audience Network card into R.id.fb_native and binds text, AdChoices and the
     * CTA. Unregistering first lets the same ad be bound again without stale views.
     */
    private void bindFbNativeAd(NativeAd ad) {
        ad.unregisterView();
        fbNativeLayout = rootView.findViewById(R.id.fb_native);
        adContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_small, fbNativeLayout, false);
        fbNativeLayout.addView(adContainer);

        LinearLayout adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is cleared and re-added so repeated binds leave only one.
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, fbNativeLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        com.facebook.ads.MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media);
        RelativeLayout nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        fbNativeAd.registerViewForInteraction(adContainer, nativeAdMedia, clickableViews);
    }

    /**
     * A load failure passes the banner slot on to the next banner network.
     */
    private void loadFbNativeAd() {
        // Instantiate a NativeAd object.
        fbNativeAd = new NativeAd(context, fbNativeId);

        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Native ad failed to load
                if(bannerIndex < bannerCount){
                    bannerIndex = bannerIndex + 1;
                    showBannerAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                bindFbNativeAd(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * The sort order travels in the arguments under "pos": 0 latest, 1 views, 2 rate.
     */
    public static WallpaperFragment newInstance(int sorting)
    {
        WallpaperFragment wallFrag = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", sorting);
        wallFrag.setArguments(bundle);
        return wallFrag;
    }

    /**
     * Binds an AdMob native ad into the card. Body, price and store may be null, so each is made
     * INVISIBLE rather than GONE to keep the layout size fixed.
     */
    private void populateAdMobNativeView(com.google.android.gms.ads.nativead.NativeAd nativeAd,
                                         com.google.android.gms.ads.nativead.NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Registers the ad with the view; must come after the asset views are set.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads one AdMob native ad with video starting muted and swaps it into R.id.google_native;
     * a failure passes on to the next banner network.
     */
    private void loadAdMobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(context, adMobNativeId);

        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // Release the previously shown ad before replacing it.
                        if (adMobNativeAd != null) {
                            // Keeps at most one live native ad; onDestroy releases the last one.
                            adMobNativeAd.destroy();
                        }
                        adMobNativeAd = nativeAd;
                        FrameLayout frameLayout = rootView.findViewById(R.id.google_native);
                        com.google.android.gms.ads.nativead.NativeAdView adView =
                                (com.google.android.gms.ads.nativead.NativeAdView) getLayoutInflater()
                                        .inflate(R.layout.google_native_small, null);
                        populateAdMobNativeView(nativeAd, adView);
                        // Cleared first so a reload replaces rather than stacks the card.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        if(bannerIndex < bannerCount){
                                            bannerIndex = bannerIndex + 1;
                                            showBannerAd();
                                        }
                                    }
                                })
                        .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        context = getContext();
        activity = getActivity();

        //<-- Ad SDK Initialization -->
        AudienceNetworkAds.initialize(context);
        // SDKs are initialised before the preferences are read and before any load below uses
        // them.
        Appnext.init(context);
        IronSource.shouldTrackNetworkState(context, true);
        IronSource.setMetaData("Facebook_IS_CacheFlag","ALL");

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        loadPreferences();

        // Ad loading starts before sortOrder is read from the arguments; neither ad chain depends
        // on sortOrder.
        showInterstitialAd();
        showBannerAd();
        if(getArguments() != null) {
            sortOrder = getArguments().getInt("pos");
        }

        clickListener = new WallpaperClickListener() {
            @Override
            public void onWallpaperClick(int position, String source) {
                clickedPosition = position;
                // commit is synchronous, so "caseClick" and "pos" are stored before the next
                // screen reads them.
                prefsEditor.putString("caseClick", "wallpaper");
                prefsEditor.putInt("pos", clickedPosition);
                prefsEditor.commit();
                // Each case shows its preloaded ad if it is still ready and otherwise opens the
                // details screen at once; the ad's close callback does the hand-off later.
                switch(loadedAdNetwork){
                    case 0:
                        if(adMobInterstitial != null){
                            adMobInterstitial.show(getActivity());
                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 3);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;

                    case 1:
                        // fbInterstitial is created only when network 1 was tried, which is the
                        // only way loadedAdNetwork becomes 1.
                        if(fbInterstitial.isAdLoaded()){
                            fbInterstitial.show();
                        }else {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 3);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 2:
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial("Home_Screen");
                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 3);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 3:
                        if (IronSource.isOfferwallAvailable()) {
                            IronSource.showOfferwall("Home_Screen");
                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 3);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;

                    case 4:
                        if(UnityAds.isReady(unityPlacementId)){
                            UnityAds.show(getActivity());
                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 3);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 5:
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd(); //Show Interstitial Ad.
                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 3);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 6:
                        if(moPubInterstitial.isReady()){
                            moPubInterstitial.show();
                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 3);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(wallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 7:
                        // The dialog cannot be dismissed by back or an outside tap; its close
                        // button is the only way forward to the details screen.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.custom);
                        dialog.setCancelable(false);
                        //<-- Chrome Customtab -->
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        //<-- Toolbar Color -->
                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        //<-- Build Custom Tab Intent -->
                        CustomTabsIntent customTabsIntent = builder.build();
                        //<-- Chrome Package Name -->
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        // Needed because the tab is launched with a Context rather than an
                        // Activity.
                        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                        } catch (ActivityNotFoundException e) {
                            customTabsIntent.intent.setPackage(null);
                            customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                        }
                        Button btn = dialog.findViewById(R.id.btn_close);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                intent.putExtra("fragment", 3);
                                AppState.wallpaperList.clear();
                                AppState.wallpaperList.addAll(wallpapers);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 3);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(wallpapers);
                        startActivity(intent);
                        getActivity().finish();
                        break;
                }
            }
        };

        //<-- Disk Cache -->
        try{
            // If the cache cannot be opened, wallpaperStorage stays null.
            wallpaperStorage = new WallpaperStorage(getActivity());
        }catch(IOException e){
            e.printStackTrace();
        }
        //<-- Disk Cache -->
        networkHelper = new WallpaperClickHandler(getActivity(), clickListener);
        wallpapers = new ArrayList<>();
        // A recreated view starts from an empty list again, so it loads again from the first page
        // and attaches a new adapter to its new grid.
        page = 1;
        reachedEnd = adapterCreated = dataLoaded = false;
        progressBar = rootView.findViewById(R.id.pb_wall);
        emptyView = rootView.findViewById(R.id.tv_empty_wall);
        recyclerView = rootView.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loader row spans both columns; every wallpaper takes one.
                return adapter.isLoaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page argument is not used; the fragment's own page counter picks the next
                // URL.
                if(!reachedEnd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Set before loading so setupAdapter only notifies the existing
                            // adapter instead of creating a new one.
                            adapterCreated = true;
                            loadWallpapers();
                        }
                    }, 0);
                }else {
                    adapter.hideProgress();
                }
            }
        });
        // Covers the case where the visibility hint arrived before the view existed; dataLoaded
        // keeps the first load from running twice.
        if(visibleToUser && !dataLoaded) {
            loadWallpapers();
            dataLoaded = true;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the native ad kept by loadAdMobNativeAd.
        if (adMobNativeAd != null) {
            adMobNativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        visibleToUser = visible;
        // isAdded keeps a hint that arrives before attachment from loading; onCreateView then
        // loads once the view is built.
        if(visible && isAdded() && !dataLoaded) {
            loadWallpapers();
            dataLoaded = true;
        }
        super.setUserVisibleHint(visible);
    }

    /**
     * Posted so the adapter is created or refreshed on the main looper after the current callback
     * returns. The first call builds and attaches the animated adapter; later calls only notify it
     * of the grown list.
     */
    public void setupAdapter() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!adapterCreated) {
                    try{
                        adapter = new WallpaperAdapter(getActivity(), wallpapers, new OnItemClickListener(){
                            @Override
                            public void onItemClick(int position) {
                                networkHelper.handleClick(position, "");
                            }
                        });
                    }catch(IOException e){e.printStackTrace();}
                    adapterWrapper = new AlphaInAnimationAdapter(adapter);
                    // Only the first appearance of each item fades in, so scrolling back does not
                    // replay it.
                    adapterWrapper.setFirstOnly(true);
                    adapterWrapper.setDuration(500);
                    adapterWrapper.setInterpolator(new OvershootInterpolator(0.9f));
                    recyclerView.setAdapter(adapterWrapper);
                    updateEmptyState();
                }else {
                    adapter.notifyDataSetChanged();
                }
            }
        }, 0);
    }

    /**
     * Unity listener for interstitial network 4: finishing an ad opens the details screen, and an
     * error advances to the next network in adNetworkOrder.
     */
    public class UnityAdsCallback implements IUnityAdsListener{
        private UnityAdsCallback() {
        }

        @Override
        public void onUnityAdsReady(String s) {
            loadedAdNetwork = 4;

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
            intent.putExtra("fragment", 3);
            AppState.wallpaperList.clear();
            AppState.wallpaperList.addAll(wallpapers);
            startActivity(intent);
            getActivity().finish();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            if(adNetworkIndex < adNetworkCount){
                adNetworkIndex = adNetworkIndex + 1;
                showInterstitialAd();
            }
        }
    }
}
