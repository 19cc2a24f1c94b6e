package com.dalrinia.ioswallpaper;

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
import com.dalrinia.Custom_Dialog;
import com.dalrinia.adapter.SimpleWallpaperAdapter;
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
import com.unity3d.services.core.misc.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

/**
 * Shows the saved favorite wallpapers in a two-column grid and runs ad loading alongside it. A tap
 * opens WallPaperDetailsActivity, either at once or after whichever full-screen ad has loaded is
 * closed. Ad order, ad IDs and dialog timers all come from default SharedPreferences.
 */
public class FavoriteWallpaperFragment extends Fragment {
    public WallpaperStorage wallpaperStore;
    public ProgressBar progressBar;
    public ArrayList<Wallpaper> favoriteWallpapers;
    public TextView emptyWallText;
    public RecyclerView wallRecyclerView;
    public GridLayoutManager gridLayoutManager;
    public SimpleWallpaperAdapter wallAdapter;
    public WallpaperClickHandler wallClickHandler;
    public WallpaperClickListener clickListener;

    public Interstitial appnextInterstitial;
    private InterstitialAd fbInterstitialAd;
    private com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
    private NativeAd fbNativeAd;
    private com.google.android.gms.ads.nativead.NativeAd admobNativeAd;
    public LinearLayout appnextContainer;
    public NativeAdLayout fbNativeAdLayout;
    private RelativeLayout nativeAdContainer;
    public View rootView;
    public InterstitialListener ironSourceInterstitialListener;
    private OfferwallListener ironSourceOfferwallListener;

    public String fbInterstitialId;
    public String fbNativeId;
    public String qurekaLink;
    public String qurekaTopVisibility;
    public String qurekaCardVisibility;
    public String qurekaTitleOne;
    public String qurekaTitleTwo;
    public String qurekaTitleThree;
    public String qurekaTitleFour;
    public String qurekaTitleFive;
    public String qurekaImageOne;
    public String qurekaImageTwo;
    public String qurekaImageThree;
    public String qurekaImageFour;
    public String qurekaImageFive;
    public String ironSourceAppKey;
    public String unityGameId;
    public String unityPlacementId;
    public String appnextPlacementId;
    public String admobNativeId;
    public String admobInterstitialId;
    public String qurekaImages;
    public String timersString;
    public String qurekaCardPositions;
    public String appDataString;
    public String randomDialogsVisibility;
    public int bannerCount;
    public int adNetworkCount;
    public int qurekaCardPositionCount;
    public int qurekaImageCount;
    public int timerCount;
    public ArrayList<String> qurekaImageList = new ArrayList<>();
    public Context context;
    private SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String mopubAdUnitId;
    private MoPubInterstitial mopubInterstitial;
    public Activity activity;
    public int clickedPosition;
    private final String TAG = "FragmentFavWall";
    private String adNetworkFavorites;
    private String bannerPriority;
    /**
     * Banner network codes in priority order, filled from "str_banner_priority". Only the first
     * bannerCount slots are used, so that count must stay at or below 10.
     */
    public int[] bannerTypes = new int[10];
    /**
     * Interstitial network codes in priority order, filled from "str_adnetwork_favorite". Only the
     * first adNetworkCount slots are used, at most 10.
     */
    public int[] adNetworkTypes = new int[10];
    public int[] qurekaCardPositionArray = new int[20];
    /**
     * Position in adNetworkTypes of the network being tried. Each load failure advances it by one,
     * so the list acts as a waterfall in the order it was saved.
     */
    public int adNetworkIndex = 0;
    /**
     * Network code of the interstitial that finished loading; the click handler switches on it. It
     * starts at 10, which matches no case, so until an ad loads a tap goes straight to the details
     * screen.
     */
    public int loadedAdType = 10;
    public int bannerIndex = 0;
    /**
     * Delays in milliseconds between the random dialogs, consumed in order through timerIndex.
     */
    public int [] timerIntervals = new int[10];
    public int timerIndex = 0;
    // Holds the pending random dialog, which onDestroy removes.
    private final Handler dialogHandler = new Handler();
    public FavoriteWallpaperFragment() {
    }
    /**
     * Tries one banner source based on bannerTypes[bannerIndex]: 0 AdMob native, 1 Facebook
     * native, 2 IronSource banner, 3 Appnext native. Each branch moves to the next entry on
     * failure.
     */
    private void loadBannerAd() {
        if (bannerIndex < bannerCount){
            if(bannerTypes[bannerIndex] == 0) {

                loadAdmobNative();

            }else if (bannerTypes[bannerIndex] == 1){
                loadFbNative();

            }else if (bannerTypes[bannerIndex] == 2){
                IronSource.init(getActivity(),ironSourceAppKey,IronSource.AD_UNIT.BANNER);
                //declare IronSourceBannerLayout object and initialize it using IronSource.createBanner API.
                FrameLayout bannerContainer = rootView.findViewById(R.id.iron_banner);
                IronSourceBannerLayout banner = IronSource.createBanner(getActivity(), ISBannerSize.SMART);
                bannerContainer.addView(banner, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {


                    }

                    @Override
                    public void onBannerAdLoadFailed(final IronSourceError error) {
                        Utilities.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failed banner view is removed before the next source is
                                // tried, so a later banner does not stack on top of it.
                                bannerContainer.removeAllViews();
                                // The index is checked before it is incremented, so it can reach
                                // bannerCount. In that case the guard at the top of loadBannerAd
                                // stops the chain.
                                if(bannerIndex < bannerCount){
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

                //call iron source loadBanner API
                IronSource.loadBanner(banner);


            }else if (bannerTypes[bannerIndex] == 3){
                loadAppnextNativeAd();
            }
        }
    }
    /**
     * Starts loading the interstitial for adNetworkTypes[adNetworkIndex]. Codes 0 to 6 are AdMob,
     * Facebook, IronSource interstitial, IronSource offerwall, Unity, Appnext and MoPub, and 7 is
     * the link dialog. Success only records loadedAdType. The ad is shown later, on a tap, and
     * each close callback opens the details screen.
     */
    private void loadInterstitialAd() {
        if (adNetworkIndex < adNetworkCount){
            if(adNetworkTypes[adNetworkIndex] == 0) {
                AdRequest adRequest = new AdRequest.Builder().build();

                com.google.android.gms.ads.interstitial.InterstitialAd.load(context,admobInterstitialId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                admobInterstitialAd = interstitialAd;
                                // This is recorded before the content callback is attached. The
                                // tap handler checks that admobInterstitialAd is not null before
                                // showing.
                                loadedAdType = 0;

                                admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show: go on
                                        // as after a dismissed ad.
                                        onAdDismissedFullScreenContent();
                                    }
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.

                                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                        intent.putExtra("fragment", 2);
                                        // The details screen reads the list from AppState, so it
                                        // is replaced with the current favorites before the
                                        // activity starts. The "fragment" extra of 2 tags the
                                        // launch as coming from this screen.
                                        AppState.wallpaperList.clear();
                                        AppState.wallpaperList.addAll(favoriteWallpapers);
                                        startActivity(intent);
                                        // The host activity finishes, so going back from the
                                        // details screen does not return here.
                                        getActivity().finish();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // On failure the next network in the saved order is tried. When
                                // the index reaches adNetworkCount, the top-level guard ends the
                                // waterfall and loadedAdType stays at its last value.
                                if (adNetworkIndex < adNetworkCount){
                                    adNetworkIndex++;
                                    loadInterstitialAd();
                                }
                            }
                        });

            }else if (adNetworkTypes[adNetworkIndex] == 1){
                fbInterstitialAd = new InterstitialAd(context, fbInterstitialId);

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 2);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(favoriteWallpapers);
                        startActivity(intent);
                        getActivity().finish();
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        if (adNetworkIndex < adNetworkCount){
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loadedAdType = 1;

                        // Interstitial ad is loaded and ready to be displayed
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

                // load the ad
                InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build();
                fbInterstitialAd.loadAd(interstitialLoadAdConfig);


            }  else if (adNetworkTypes[adNetworkIndex] == 2){


                // A second listener is set right after loadInterstitial. That anonymous listener
                // is what updates loadedAdType and continues the waterfall.
                IronSource.setInterstitialListener(ironSourceInterstitialListener);
                IronSource.init(getActivity(),ironSourceAppKey,IronSource.AD_UNIT.INTERSTITIAL);
                IronSource.loadInterstitial();
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        loadedAdType = 2;

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount){
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }

                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        // A failure to show also advances the waterfall, so the next network is
                        // loaded for later taps.
                        if (adNetworkIndex < adNetworkCount){
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 2);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(favoriteWallpapers);
                        startActivity(intent);
                        getActivity().finish();


                    }
                });

            }else if (adNetworkTypes[adNetworkIndex] == 3){

                //offer wall ad
                IronSource.setOfferwallListener(ironSourceOfferwallListener);
                IronSource.init(getActivity(),ironSourceAppKey,IronSource.AD_UNIT.OFFERWALL);
                IronSource.setOfferwallListener(new OfferwallListener() {
                    @Override
                    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                        // Returning true reports the credits as handled. The count itself is not
                        // used.
                        return true;
                    }

                    @Override
                    public void onOfferwallAvailable(boolean isAvailable) {
                        // An unavailable offerwall passes on to the next network, as a failed
                        // load does.
                        if (isAvailable) {
                            loadedAdType = 3;
                        } else if (adNetworkIndex < adNetworkCount){
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onOfferwallOpened() {

                    }

                    @Override
                    public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount){
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onOfferwallClosed() {
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 2);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(favoriteWallpapers);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount){
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }
                });

            }else if(adNetworkTypes[adNetworkIndex] == 4){
                // Unity errors and finish events reach the UnityAdsListener inner class, which
                // advances the waterfall or opens the details screen.
                UnityAdsListener unityAdsListener =new UnityAdsListener();
                //load Unity
                UnityAds.initialize(getActivity(),unityGameId,unityAdsListener,true);
            }else if(adNetworkTypes[adNetworkIndex] == 5){
                //load Appnext
                appnextInterstitial = new Interstitial(context,appnextPlacementId);
                // The load is started before the callbacks are attached. If the ad loads very
                // quickly, the load callback may not see it.
                appnextInterstitial.loadAd();
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String placementId, AppnextAdCreativeType adCreativeType) {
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
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 2);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(favoriteWallpapers);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String error) {
                        if (adNetworkIndex < adNetworkCount){
                            adNetworkIndex++;
                            loadInterstitialAd();
                        }
                    }
                });

            }else if(adNetworkTypes[adNetworkIndex] == 6){
                // The listener is attached after load() is called. Dismissal opens the details
                // screen like the other networks.
                mopubInterstitial = new MoPubInterstitial(getActivity(), mopubAdUnitId);
                mopubInterstitial.load();
                mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        loadedAdType = 6;

                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        if (adNetworkIndex < adNetworkCount){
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

                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 2);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(favoriteWallpapers);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }else if(adNetworkTypes[adNetworkIndex] == 7){
                // Code 7 needs no network load: it is ready at once, and a tap opens the link
                // dialog.
                loadedAdType = 7;

            }

        }

    }

    /**
     * Inflates the small Appnext layout into the appnext_native container. The call-to-action area
     * is shown only when an ad loads and hidden when it fails, which tries the next banner source.
     */
    private void loadAppnextNativeAd() {

        final com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(context, appnextPlacementId);
        nativeAd.setPrivacyPolicyColor(Color.TRANSPARENT);
        appnextContainer = rootView.findViewById(R.id.appnext_native);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        nativeAdContainer = (RelativeLayout) layoutInflater.inflate(R.layout.appnext_native_small,appnextContainer, false); // get the placement
        appnextContainer.addView(nativeAdContainer); // Add the placement to the main view
        final NativeAdView nativeAdView = nativeAdContainer.findViewById(R.id.na_view);
        final MediaView mediaView = nativeAdContainer.findViewById(R.id.na_media);
        // The install button is looked up from the root view, not from the inflated placement.
        Button callToActionButton = rootView.findViewById(R.id.install);
        final RelativeLayout call_ad = rootView.findViewById(R.id.main_native_ad_call_to_action);
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(callToActionButton);
        clickableViews.add(mediaView);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(final com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType creativeType) {



                super.onAdLoaded(ad, creativeType);
                call_ad.setVisibility(View.VISIBLE);
                ad.setMediaView(mediaView);
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);

            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError appnextError) {
                super.onError(ad, appnextError);
                call_ad.setVisibility(View.GONE);
                if(bannerIndex < bannerCount){
                    bannerIndex++;
                    loadBannerAd();
                }
            }
        });
        // Only static creatives are cached, and video is limited to short, low-quality clips.
        NativeAdRequest nativeAdRequest = new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW);

        nativeAd.loadAd(nativeAdRequest);
    }

    /**
     * Reads ad configuration from default preferences. Each list is stored as a comma-separated
     * string plus a count under a separate "len_" key. For example, "0,1,5" with a length of 3
     * fills adNetworkTypes[0..2] with 0, 1 and 5. Every count must not exceed the number of
     * tokens, or nextToken throws. Every token must be an integer, or parseInt throws.
     */
    private void loadPreferences(){

        adNetworkFavorites = prefs.getString("str_adnetwork_favorite","");
        adNetworkCount = prefs.getInt("len_adnetwork_favorite",0);
        bannerPriority = prefs.getString("str_banner_priority","");
        bannerCount = prefs.getInt("len_banner_priority",0);

        qurekaCardPositions = prefs.getString("str_qureka_card_position","");
        qurekaCardPositionCount = prefs.getInt("len_qureka_card_position",0);
        qurekaImages = prefs.getString("str_qureka_image","");
        qurekaImageCount = prefs.getInt("len_qureka_image",0);
        appDataString = prefs.getString("app_data","");
        timersString = prefs.getString("str_timers","");
        timerCount = prefs.getInt("len_timers",0);
        StringTokenizer tokenizerTimersString = new StringTokenizer(timersString, ",");

        // Timer tokens are milliseconds. For example, "5000,10000" with a length of 2 gives
        // timerIntervals {5000, 10000}.
        for (int a=0;a<timerCount;a++){
            timerIntervals[a] = Integer.parseInt(tokenizerTimersString.nextToken());
        }
        StringTokenizer tokenizerAdNetwork = new StringTokenizer(adNetworkFavorites, ",");
        for (int a=0;a<adNetworkCount;a++){
            adNetworkTypes[a] = Integer.parseInt(tokenizerAdNetwork.nextToken());

        }
        StringTokenizer tokenizerBannerPriority = new StringTokenizer(bannerPriority, ",");
        for (int b=0;b<bannerCount;b++){
            bannerTypes[b] = Integer.parseInt(tokenizerBannerPriority.nextToken());
        }
        StringTokenizer tokenizerQurekaPosition = new StringTokenizer(qurekaCardPositions, ",");
        // The position array holds 20 slots, so qurekaCardPositionCount must stay at or below 20.
        for (int b=0;b<qurekaCardPositionCount;b++){
            qurekaCardPositionArray[b] = Integer.parseInt(tokenizerQurekaPosition.nextToken());

        }
        StringTokenizer tokenizerQurekaImages = new StringTokenizer(qurekaImages, ",");
        // Images are appended rather than indexed. Running this method again would add duplicates
        // to qurekaImageList.
        for (int b=0;b<qurekaImageCount;b++){
            qurekaImageList.add(tokenizerQurekaImages.nextToken());
        }

        admobNativeId = prefs.getString("native_admob","");
        admobInterstitialId= prefs.getString("inter_admob","");
        fbNativeId = prefs.getString("native_fbads","");
        fbInterstitialId = prefs.getString("inter_fbads","");
        ironSourceAppKey = prefs.getString("appkey","");
        unityGameId = prefs.getString("unity_id","");

        unityPlacementId = prefs.getString("placementidunity","");
        appnextPlacementId = prefs.getString("appnext_id","");
        mopubAdUnitId = prefs.getString("mopub_id","");

        qurekaTopVisibility = prefs.getString("qureka_top_visibility","");
        qurekaCardVisibility = prefs.getString("qureka_card_visibility","");
        qurekaLink = prefs.getString("qureka_link","");
        qurekaImageOne = prefs.getString("qureka_image_one","");
        qurekaImageTwo = prefs.getString("qureka_image_two","");
        qurekaImageThree = prefs.getString("qureka_image_three","");
        qurekaImageFour = prefs.getString("qureka_image_four","");
        qurekaImageFive = prefs.getString("qureka_image_five","");

        qurekaTitleOne = prefs.getString("qureka_title_one","");
        qurekaTitleTwo = prefs.getString("qureka_title_two","");
        qurekaTitleThree = prefs.getString("qureka_title_three","");
        qurekaTitleFour = prefs.getString("qureka_title_four","");
        qurekaTitleFive = prefs.getString("qureka_title_five","");
    }
    /**
     * Fills the small Facebook layout from the loaded ad's metadata and adds it to the fb_native
     * container. The AdChoices container is emptied first so only one options view is shown.
     */
    private void bindFbNativeView(NativeAd ad) {

        // Unregister last ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        fbNativeAdLayout = rootView.findViewById(R.id.fb_native);
        LayoutInflater inflater = LayoutInflater.from(context);
        nativeAdContainer = (RelativeLayout) inflater.inflate(R.layout.fb_native_small,fbNativeAdLayout, false); // get the placement

        // Add the placement to the main view
        fbNativeAdLayout.addView(nativeAdContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, fbNativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdContainer.findViewById(R.id.native_ad_media);
        RelativeLayout nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action area is registered as clickable. The title and body text do not
        // open the ad.
        clickableViews.add(nativeAdCallToAction);

        // Register the call-to-action view to listen for clicks.
        fbNativeAd.registerViewForInteraction(
                nativeAdContainer,
                nativeAdMedia,
                clickableViews);

    }

    /**
     * Requests one Facebook native ad. A load error passes on to the next banner source.
     */
    private void loadFbNative() {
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
                    bannerIndex++;
                    loadBannerAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                bindFbNativeView(fbNativeAd);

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
        fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Stores pos in the arguments bundle. The fragment itself reads its clicked position from the
     * tap, not from this argument.
     */
    public static FavoriteWallpaperFragment newInstance(int pos) {
        FavoriteWallpaperFragment f = new FavoriteWallpaperFragment();
        // Supply num input as an argument.
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        f.setArguments(b);

        return f;
    }

    /**
     * Binds the AdMob assets to the inflated NativeAdView. Missing optional assets are set to
     * INVISIBLE, not GONE, so the layout keeps its size.
     */
    private void populateAdmobNativeView(com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Hide the optional assets that are missing.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }


        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
        }



        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }
    /**
     * Loads one AdMob native ad into google_native, with video starting muted. A load failure
     * passes on to the next banner source.
     */
    private void loadAdmobNative() {

        AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId);
        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                        // The previously held native ad is destroyed before it is replaced, so
                        // only one is kept at a time.
                        if (admobNativeAd != null) {
                            admobNativeAd.destroy();
                        }
                        admobNativeAd = nativeAd;

                        FrameLayout frameLayout =
                                rootView.findViewById(R.id.google_native);
                        com.google.android.gms.ads.nativead.NativeAdView adView = (com.google.android.gms.ads.nativead.NativeAdView) getLayoutInflater()
                                .inflate(R.layout.google_native_small, null);

                        populateAdmobNativeView(nativeAd, adView);
                        // The container is cleared so that repeated loads replace the shown ad
                        // instead of stacking views.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);

                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if(bannerIndex < bannerCount){
                            bannerIndex++;
                            loadBannerAd();
                        }
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    @Override
    public void onDestroy() {
        // Releases the retained AdMob native ad along with the fragment, and drops a pending
        // random dialog.
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
        }
        dialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The empty-state text and the grid are mutually exclusive: exactly one of them is visible.
     */
    private void updateEmptyState() {
        if (favoriteWallpapers.size() == 0) {
            emptyWallText.setVisibility(View.VISIBLE);
            wallRecyclerView.setVisibility(View.GONE);
        } else {
            wallRecyclerView.setVisibility(View.VISIBLE);
            emptyWallText.setVisibility(View.GONE);
        }
    }
    /**
     * Shows Custom_Dialog after timerIntervals[timerIndex] milliseconds. The next delay is
     * scheduled only when that dialog is dismissed and timerIndex < timerCount. So with {5000,
     * 10000}, the second dialog appears 10 s after the first one is closed. timerCount must be at
     * least 1 when this runs, since it reads timerIntervals[timerIndex].
     */
    private void showRandomDialogAfterDelay() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The index of the dialog being shown is saved under "timers_pos" before
                // timerIndex is incremented.
                prefsEditor.putInt("timers_pos",timerIndex);
                prefsEditor.commit();
                activity.runOnUiThread(() -> {
                    showDialog();
                });

                // The increment runs after the UI post. The dismiss check, which only runs once
                // the dialog closes, therefore sees the incremented value.
                timerIndex++;

            }
            private void showDialog(){
                Dialog dialog = new Custom_Dialog(activity);
                dialog.setCancelable(false);
                // The dialog is not shown if the activity is finishing. Without show(), dismiss
                // never fires, so the chain of dialogs stops there.
                if(!activity.isFinishing()) {
                    dialog.show();
                }
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        if (timerIndex < timerCount){
                            showRandomDialogAfterDelay();
                        }

                    }
                });

            }
        };
        dialogHandler.postDelayed(runnable, timerIntervals[timerIndex]);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup order matters here. loadPreferences must run before either ad loader because they
        // read the IDs and priority arrays it fills. The SDKs are initialised before that.
        rootView = inflater.inflate(
                R.layout.fragment_wallpaper, container, false);

        //Initialise
        context = getContext();
        activity = getActivity();

        AudienceNetworkAds.initialize(context);
        Appnext.init(context);


        IronSource.shouldTrackNetworkState(context, true);
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL");


        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();

        loadPreferences();

        // The interstitial loads as soon as the view is created, so one can be ready by the time
        // the user taps a wallpaper.
        loadInterstitialAd();

        //Initialize Ads
        loadBannerAd();
        clickListener = new WallpaperClickListener()
        {
            @Override
            public void onWallpaperClick(int position, String source)
            {

                clickedPosition = position;
                // Records that the tap came from favorites and which position was tapped. commit()
                // writes synchronously so the values are stored before the details activity
                // starts.
                prefsEditor.putString("caseClick","favorite");
                prefsEditor.putInt("pos",clickedPosition);
                prefsEditor.commit();


                // Shows the ad for the network that loaded. If that network's ad is not ready, it
                // falls through to opening the details screen directly, so a tap always leads to
                // the details screen, either now or when the ad closes.
                switch(loadedAdType){
                    case 0 ://Admob Interstitial
                        if (admobInterstitialAd != null) {
                            admobInterstitialAd.show(getActivity());
                        }else{

                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 2);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(favoriteWallpapers);
                            startActivity(intent);
                            getActivity().finish();

                        }
                        break;


                    case 1://Fb Interstitial
                        if (fbInterstitialAd.isAdLoaded()) {
                            fbInterstitialAd.show();

                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 2);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(favoriteWallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }

                        break;


                    case 2://Iron Interstitial
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial("Home_Screen");


                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 2);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(favoriteWallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }

                        break;


                    case 3://Iron Offer Wall
                        if (IronSource.isOfferwallAvailable()) {
                            IronSource.showOfferwall("Home_Screen");


                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 2);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(favoriteWallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }

                        break;


                    case 4://Unity
                        if (UnityAds.isReady(unityPlacementId)) {
                            UnityAds.show(getActivity());

                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 2);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(favoriteWallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }

                        break;
                    case 5://Appnext
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();

                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 2);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(favoriteWallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 6://Mopub
                        if (mopubInterstitial.isReady()) {
                            mopubInterstitial.show();

                        }else{
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            intent.putExtra("fragment", 2);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(favoriteWallpapers);
                            startActivity(intent);
                            getActivity().finish();
                        }

                        break;
                    // Opens qurekaLink in a Chrome custom tab and shows a non-cancelable dialog.
                    // Its close button is the only way to the details screen on this path.
                    case 7:
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.custom);
                        dialog.setCancelable(false);
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // Sets the toolbar color of the custom tab to the app's primary color.
                        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        CustomTabsIntent customTabsIntent = builder.build();
                        //To set your own package (Example chrome):
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                        } catch (ActivityNotFoundException e) {
                            customTabsIntent.intent.setPackage(null);
                            customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                        }

                        Button button = dialog.findViewById(R.id.btn_close);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                intent.putExtra("fragment", 2);
                                AppState.wallpaperList.clear();
                                AppState.wallpaperList.addAll(favoriteWallpapers);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                        break;

                    default:
                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        intent.putExtra("fragment", 2);
                        AppState.wallpaperList.clear();
                        AppState.wallpaperList.addAll(favoriteWallpapers);
                        startActivity(intent);
                        getActivity().finish();
                        break;

                }

            }
        };
        try
        {
            // If storage creation throws, wallpaperStore stays null and the getWallpapers call
            // below fails.
            wallpaperStore = new WallpaperStorage(getActivity());
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        wallClickHandler = new WallpaperClickHandler(getActivity(), clickListener);
        favoriteWallpapers = new ArrayList<Wallpaper>();
        // The list is copied out of storage. Changes to storage after this point are not reflected
        // until the view is created again.
        favoriteWallpapers.addAll(wallpaperStore.getWallpapers("fav", ""));
        progressBar = rootView.findViewById(R.id.pb_wall);
        progressBar.setVisibility(View.GONE);
        emptyWallText = rootView.findViewById(R.id.tv_empty_wall);
        wallRecyclerView = rootView.findViewById(R.id.rv_wall);
        // Fixed size lets the RecyclerView skip re-measuring when items change.
        wallRecyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        wallRecyclerView.setLayoutManager(gridLayoutManager);
        try
        {
            wallAdapter = new SimpleWallpaperAdapter(getActivity(), favoriteWallpapers, new OnItemClickListener()
            {
                @Override
                public void onItemClick(int position)
                {
                    wallClickHandler.handleClick(position, "");
                }
            });
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // Only the first appearance of each item fades in, over 500 ms with a slight overshoot.
        // Scrolling back does not replay the animation.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(wallAdapter);
        alphaAdapter.setFirstOnly(true);
        alphaAdapter.setDuration(500);
        alphaAdapter.setInterpolator(new OvershootInterpolator(0.9f));
        wallRecyclerView.setAdapter(alphaAdapter);
        updateEmptyState();

        // Random dialogs run only when this preference is exactly the string "true".
        randomDialogsVisibility = prefs.getString("random_dialogs_visibility","");

        if (randomDialogsVisibility.equals("true")){
                showRandomDialogAfterDelay();

        }
        return rootView;
    }
    /**
     * Receives Unity callbacks for network code 4. An error moves to the next network; a finish,
     * in any state, opens the details screen.
     */
    public class UnityAdsListener implements IUnityAdsListener{

        private UnityAdsListener() {
        }

        @Override
        public void onUnityAdsReady(String placementId) {
            loadedAdType = 4;

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            if (adNetworkIndex < adNetworkCount) {
                adNetworkIndex++;
                loadInterstitialAd();
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
            intent.putExtra("fragment", 2);
            AppState.wallpaperList.clear();
            AppState.wallpaperList.addAll(favoriteWallpapers);
            startActivity(intent);
            getActivity().finish();
        }

    }
}
