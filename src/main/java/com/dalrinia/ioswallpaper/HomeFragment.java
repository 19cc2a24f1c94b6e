package com.dalrinia.ioswallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import androidx.appcompat.widget.SearchView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dalrinia.Custom_Dialog;
import com.dalrinia.adapter.HomeCategoriesAdapter;
import com.dalrinia.adapter.HomeViewAdapter;
import com.dalrinia.adapter.LatestWallpapersAdapter;
import com.dalrinia.utils.RecyclerItemClickListener;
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
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class HomeFragment extends Fragment {
    public RecyclerView latestRecycler, mostViewedRecycler, categoryRecycler;    // initial recyclerViews
    private final String fragmentTag = "FragmentHomeNew";
    public ProgressBar progressBar;
    public HomeViewAdapter mostViewedAdapter;
    public LatestWallpapersAdapter latestAdapter;
    public HomeCategoriesAdapter categoryAdapter;
    public Activity hostActivity;
    public Button mostViewedAllButton, latestAllButton;
    public ArrayList<Wallpaper> latestList, mostViewedList;
    public ArrayList<Category> categories, categoryMatches;
    public WallpaperStorage wallpaperDatabase;      //Offline Wallpaper Saving
    public TextView emptyLatestText, emptyMostViewedText, emptyCategoryText;
    public Category currentCategory;
    public LinearLayout mainContent;
    public WallpaperClickHandler wallpaperClickRouter;
    public WallpaperClickHandler categoryClickRouter;
    public View rootView;
    public Context context;                 // Standard context of app
    public SharedPreferences.Editor prefsEditor;    // Editor to store values in sharedPreferences

    private com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    private InterstitialAd facebookInterstitial;
    private NativeAd facebookNativeAd;
    private com.google.android.gms.ads.nativead.NativeAd adMobNativeAd;
    public InterstitialListener ironSourceInterstitialListener;
    private OfferwallListener ironSourceOfferwallListener;
    private MoPubInterstitial mopubInterstitial;
    public Interstitial appnextInterstitial;
    public NativeAdLayout facebookNativeContainer;
    public LinearLayout appnextContainer;
    private RelativeLayout nativeAdContainer;

    public int[] adNetworkOrder = new int[10];
    public int adNetworkCount;// Hold count of ad networks in adnetwork string
    private String adNetworkOrderString;
    public int[] bannerPriorities = new int[10];
    public int bannerPriorityCount;
    private String bannerPriorityString;
    public int adNetworkIndex = 0;
    public int loadedAdType = 10;
    public int bannerIndex = 0;
    public int selectedPosition;
    public String categoryArrayString;
    public String placeholderString;
    public int[] categoryIds = new int[50];
    public int categoryCount;
    public int[] qurekaCardPositions = new int[20];
    public int categoryIndex = 0;
    public String currentCategoryId, clickType;

    public String nativeAdmobId, interAdmobId, nativeFbAdsId, interFbAdsId, ironSourceAppKey, unityId, unityPlacementId, appnextId, mopubId, qurekaTitleOne, qurekaTitleTwo, qurekaTitleThree, qurekaTitleFour, qurekaTitleFive, qurekaImageOne, qurekaImageTwo, qurekaImageThree, qurekaImageFour, qurekaImageFive, qurekaLink, qurekaTopVisibility, qurekaCardVisibility, qurekaCardPositionString, qurekaImageString;
    public int qurekaCardPositionCount, qurekaImageCount;
    public ArrayList<String> qurekaImageList = new ArrayList<>();

    public int[] timerDelays = new int[10];
    public String timersString, randomDialogsVisibility;
    public int timersCount;
    public int timerIndex = 0;

    private SharedPreferences preferences;  // Class to save data in application's preferences

    public HomeFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_IF_ROOM);
        SearchView sv = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        sv.setOnQueryTextListener(searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*************************************************
     * OnCreateView Method of Fragment to handle navigation view
     *************************************************/
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        context = getContext();
        hostActivity = getActivity();

        AudienceNetworkAds.initialize(context);
        Appnext.init(context);
        IronSource.shouldTrackNetworkState(context, true);
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL");
        preferences = PreferenceManager.getDefaultSharedPreferences(context); // Initialize SharedPreferences
        prefsEditor = preferences.edit(); // Initialize prefsEditor
        // Must run before loadInterstitial and loadBanner, because both read the network order
        // arrays, counts and ad ids that loadPreferences parses.
        loadPreferences();
        // Starts the interstitial fallback chain at adNetworkIndex 0. Until some network reports a
        // loaded ad, loadedAdType stays 10, and clicks take the default branch, which navigates
        // directly.
        loadInterstitial();
        loadBanner();
        // The category filter comes from preferences as a comma-separated id list plus a separate
        // count. For example, "12,7,30" with count 3 gives categoryIds {12, 7, 30}.
        categoryArrayString = preferences.getString("str_category_array", "");
        categoryCount = preferences.getInt("len_category_array", 0);
        StringTokenizer st1 = new StringTokenizer(categoryArrayString, ",");
        // The count must not exceed the number of tokens, or nextToken throws
        // NoSuchElementException. Each token must be an integer, or parseInt throws
        // NumberFormatException. categoryIds holds at most 50 entries.
        for (int j = 0; j < categoryCount; j++) {
            categoryIds[j] = Integer.parseInt(st1.nextToken());
        }

        // Category clicks write caseClick, cid and cname to preferences before any ad is shown, so
        // the values survive until the ad's close callback or the next activity reads them.
        // commit() writes synchronously, so the values are stored before navigation starts.
        categoryClickListener = new WallpaperClickListener() {
            @Override
            public void onWallpaperClick(int position, String source) {
                clickType = "category";
                // The lookup finds the tapped category's name in categories and falls back to
                // index 0 when nothing matches.
                selectedPosition = findCategoryIndex(HomeFragment.this, categoryAdapter.getCategoryName(position));
                prefsEditor.putString("caseClick", clickType);
                prefsEditor.putString("cid", categories.get(selectedPosition).getId());
                prefsEditor.putString("cname", categories.get(selectedPosition).getName());
                prefsEditor.commit();
                // loadedAdType records which network last reported a loaded interstitial. Every
                // case shows that ad if it is still ready, and otherwise navigates at once.
                // Navigation after a shown ad happens in that network's close callback.
                switch (loadedAdType) {
                    case 0:
                        // AdMob is checked only for a non-null ad object, unlike the other
                        // networks, which are asked whether the ad is ready.
                        if (getAdMobInterstitial(HomeFragment.this) != null) {
                            getAdMobInterstitial(HomeFragment.this).show(getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            // The host activity is finished after each navigation, so going back
                            // does not return to this screen.
                            getActivity().finish();
                        }
                        break;
                    case 1:
                        if (getFacebookInterstitial(HomeFragment.this).isAdLoaded()) {
                            getFacebookInterstitial(HomeFragment.this).show();
                        } else {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 2:
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial("Home_Screen");
                        } else {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 3:
                        if (IronSource.isOfferwallAvailable()) {
                            IronSource.showOfferwall("Home_Screen");
                        } else {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 4:
                        // Readiness is checked for unityPlacementId, while show is called without
                        // a placement id.
                        if (UnityAds.isReady(unityPlacementId)) {
                            UnityAds.show(getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 5:
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    case 6:
                        if (getMopubInterstitial(HomeFragment.this).isReady()) {
                            getMopubInterstitial(HomeFragment.this).show();
                        } else {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;
                    // Type 7 shows no network ad. It opens qurekaLink in a Custom Tab in a new
                    // task, and the dialog behind it continues navigation once its close button is
                    // pressed.
                    case 7:
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.custom);
                        // The dialog is not cancelable, so the close button is the only way it
                        // leads on to the category screen.
                        dialog.setCancelable(false);
                        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                        intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        CustomTabsIntent customTabsIntent = intentBuilder.build();
                        // The package is pinned; where that browser is not installed the link
                        // opens in the default one.
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                        } catch (ActivityNotFoundException e) {
                            customTabsIntent.intent.setPackage(null);
                            customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                        }
                        Button btn_close = dialog.findViewById(R.id.btn_close);
                        btn_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                                intent.putExtra("fragment", 0);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                        intent.putExtra("fragment", 0);
                        startActivity(intent);
                        getActivity().finish();
                        break;
                }
            }
        };

        // Try to initialise the offline Database
        try {
            // If the storage cannot be opened, wallpaperDatabase stays null, and the offline
            // branches that read from it would fail.
            wallpaperDatabase = new WallpaperStorage(getActivity()); //Initialising database
        } catch (IOException e) {
            e.printStackTrace();
        }
        categoryClickRouter = new WallpaperClickHandler(getActivity(), categoryClickListener);
        categories = new ArrayList<>();
        categoryMatches = new ArrayList<>();
        categoryIndex = 0;

        // One router serves both horizontal lists. The source string "latest" or "viewed" selects
        // which list is copied into AppState.wallpaperList for the details screen.
        wallpaperClickRouter = new WallpaperClickHandler(getActivity(), new WallpaperClickListener() {
            @Override
            public void onWallpaperClick(int position, String source) {


                // A source other than "latest" or "viewed" does nothing.
                switch (source) {
                    case "latest":
                        clickType = "latest";
                        selectedPosition = position;
                        // The position goes to preferences as well as to selectedPosition, because
                        // the direct-navigation paths below add no "pos" extra to the intent.
                        prefsEditor.putInt("pos", selectedPosition);
                        prefsEditor.putString("caseClick", clickType);
                        prefsEditor.commit();
                        switch (loadedAdType) {
                            case 0:
                                if (getAdMobInterstitial(HomeFragment.this) != null) {
                                    getAdMobInterstitial(HomeFragment.this).show(getActivity());
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    // AppState.wallpaperList is cleared and refilled so the
                                    // details screen pages through exactly the list that was
                                    // tapped.
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(latestList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 1:
                                if (getFacebookInterstitial(HomeFragment.this).isAdLoaded()) {
                                    getFacebookInterstitial(HomeFragment.this).show();
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(latestList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 2:
                                if (IronSource.isInterstitialReady()) {
                                    IronSource.showInterstitial("Home_Screen");
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(latestList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 3:
                                if (IronSource.isOfferwallAvailable()) {
                                    IronSource.showOfferwall("Home_Screen");
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(latestList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 4:
                                if (UnityAds.isReady(unityPlacementId)) {
                                    UnityAds.show(getActivity());
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(latestList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 5:
                                if (appnextInterstitial.isAdLoaded()) {
                                    appnextInterstitial.showAd();
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(latestList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 6:
                                if (getMopubInterstitial(HomeFragment.this).isReady()) {
                                    getMopubInterstitial(HomeFragment.this).show();
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(latestList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 7:
                                final Dialog dialog = new Dialog(context);
                                dialog.setContentView(R.layout.custom);
                                dialog.setCancelable(false);
                                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                                intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                CustomTabsIntent customTabsIntent = intentBuilder.build();
                                customTabsIntent.intent.setPackage("com.android.chrome");
                                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                                } catch (ActivityNotFoundException e) {
                                    customTabsIntent.intent.setPackage(null);
                                    customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                                }
                                Button btn_close = dialog.findViewById(R.id.btn_close);
                                btn_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                        AppState.wallpaperList.clear();
                                        AppState.wallpaperList.addAll(latestList);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                                dialog.show();
                                break;
                            default:
                                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                AppState.wallpaperList.clear();
                                AppState.wallpaperList.addAll(latestList);
                                startActivity(intent);
                                getActivity().finish();
                                break;
                        }
                        break;
                    case "viewed":
                        clickType = "viewed";
                        selectedPosition = position;
                        prefsEditor.putInt("pos", selectedPosition);
                        prefsEditor.putString("caseClick", clickType);
                        prefsEditor.commit();
                        switch (loadedAdType) {
                            case 0:
                                if (getAdMobInterstitial(HomeFragment.this) != null) {
                                    getAdMobInterstitial(HomeFragment.this).show(getActivity());
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(mostViewedList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 1:
                                if (getFacebookInterstitial(HomeFragment.this).isAdLoaded()) {
                                    getFacebookInterstitial(HomeFragment.this).show();
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(mostViewedList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 2:
                                if (IronSource.isInterstitialReady()) {
                                    IronSource.showInterstitial("Home_Screen");
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(mostViewedList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 3:
                                if (IronSource.isOfferwallAvailable()) {
                                    IronSource.showOfferwall("Home_Screen");
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(mostViewedList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 4:
                                if (UnityAds.isReady(unityPlacementId)) {
                                    UnityAds.show(getActivity());
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(mostViewedList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 5:
                                if (appnextInterstitial.isAdLoaded()) {
                                    appnextInterstitial.showAd();
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(mostViewedList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 6:
                                if (getMopubInterstitial(HomeFragment.this).isReady()) {
                                    getMopubInterstitial(HomeFragment.this).show();
                                } else {
                                    Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(mostViewedList);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                break;
                            case 7:
                                final Dialog dialog = new Dialog(context);
                                dialog.setContentView(R.layout.custom);
                                dialog.setCancelable(false);
                                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                                intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                CustomTabsIntent customTabsIntent = intentBuilder.build();
                                customTabsIntent.intent.setPackage("com.android.chrome");
                                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                                } catch (ActivityNotFoundException e) {
                                    customTabsIntent.intent.setPackage(null);
                                    customTabsIntent.launchUrl(context, Uri.parse(qurekaLink));
                                }
                                Button btn_close = dialog.findViewById(R.id.btn_close);
                                btn_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                        AppState.wallpaperList.clear();
                                        AppState.wallpaperList.addAll(mostViewedList);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                                dialog.show();
                                break;
                            default:
                                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                AppState.wallpaperList.clear();
                                AppState.wallpaperList.addAll(mostViewedList);
                                startActivity(intent);
                                getActivity().finish();
                                break;
                        }
                        break;
                }
            }

        });
        latestList = new ArrayList<>();
        mostViewedList = new ArrayList<>();
        mostViewedAllButton = rootView.findViewById(R.id.button_mostview_all);
        latestAllButton = rootView.findViewById(R.id.button_latest_all);
        emptyLatestText = rootView.findViewById(R.id.tv_empty_home_latest);
        emptyMostViewedText = rootView.findViewById(R.id.tv_empty_home_mostview);
        emptyCategoryText = rootView.findViewById(R.id.tv_empty_home_category);
        latestRecycler = rootView.findViewById(R.id.rv_home_latest);
        latestRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        latestRecycler.setLayoutManager(mLayoutManager);
        mostViewedRecycler = rootView.findViewById(R.id.rv_home_mostview);
        mostViewedRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mostViewedRecycler.setLayoutManager(layoutManager);

        categoryRecycler = rootView.findViewById(R.id.rv_home_category);
        GridLayoutManager gLayoutManager;
        gLayoutManager = new GridLayoutManager(getActivity(), 2);
        categoryRecycler.setLayoutManager(gLayoutManager);
        mainContent = rootView.findViewById(R.id.ll_main_home);
        progressBar = rootView.findViewById(R.id.pb_home);
        // Clears the shared home flag each time this view is created.
        AppState.homeFlag = false;

        // Set OnClickListener for allLatest button
        latestAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // Handle click event
                Intent intent = new Intent(getActivity(), WallpaperActivity.class);
                // The "pos" extra selects the tab in WallpaperActivity: 0 for the latest list, 1
                // for the most viewed list.
                intent.putExtra("pos", 0);
                startActivity(intent);
            }
        });

        // Set OnClickListener for allMostViewed button
        mostViewedAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // Handle click event
                Intent intent = new Intent(getActivity(), WallpaperActivity.class);
                intent.putExtra("pos", 1);
                startActivity(intent);
            }
        });

        // Online, categories come from the network and are filtered by categoryIds. Offline, the
        // stored categories are shown unfiltered through setupCategoryRecycler.
        if (categoryClickRouter.isNetworkAvailable()) {
            try {
                //Execute the asynchronous task to get categories
                categoryLoadTask = new CategoryLoadTask(getActivity(), new CategoryLoadListener() {
                    @Override
                    public void onCategoriesLoaded(String tag, ArrayList<Category> cats) {
                        // The load result can arrive after the fragment has detached, so the host
                        // activity is checked first.
                        if (getActivity() != null) {
                            categories.addAll(cats); //Adding categories to ArrayList
                            // categoryMatches keeps the server order of categories. A duplicate id
                            // in the configured list adds the same category more than once.
                            for (int i = 0; i < categories.size(); i++) {
                                currentCategory = categories.get(i); //Get categories one by one
                                currentCategoryId = currentCategory.getId();
                                for (int j = 0; j < categoryCount; j++) {
                                    if (currentCategoryId.equals(Integer.toString(categoryIds[j]))) {
                                        // categoryIndex starts at 0 with the lists each time the
                                        // view is created and advances in step with i, so it
                                        // picks the same category as currentCategory.
                                        Category category = categories.get(categoryIndex); //Add new category to ArrayList
                                        categoryMatches.add(category);
                                    }
                                }
                                categoryIndex++;
                            }
                            // The spinner is hidden before the recycler is set up, and
                            // refreshVisibility then sets it to GONE.
                            progressBar.setVisibility(View.INVISIBLE);
                            setupCategoryRecycler();
                        }
                    }

                    @Override
                    public void onStart() {
                        progressBar.setVisibility(View.VISIBLE); //Toggle Processbar
                    }
                });
                categoryLoadTask.execute(AppState.categoryUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            categories = wallpaperDatabase.getCategories();
            // The storage may return null when nothing has been saved; the category recycler is
            // then left without an adapter.
            if (categories != null) {
                categoryMatches.addAll(categories);
                setupCategoryRecycler();
            }
            progressBar.setVisibility(View.GONE);
        }
        categoryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The empty source string is ignored by the category listener, which branches on
                // loadedAdType only.
                categoryClickRouter.handleClick(position, "");
            }
        }));
        try {
            loadWallpapers();   //Load wallpapers
        } catch (IOException e) {
            e.printStackTrace();
        }
        setHasOptionsMenu(true);
        // Timed dialogs start only when the stored flag is exactly the string "true".
        randomDialogsVisibility = preferences.getString("random_dialogs_visibility", "");
        if (randomDialogsVisibility.equals("true")) {
            timerIndex = 0;
            showTimedDialog();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The AdMob native ad holds resources until destroy is called, so it is released together
        // with the fragment.
        if (adMobNativeAd != null) {
            adMobNativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows Custom_Dialogs in a chain. Each dialog is scheduled timerDelays[timerIndex]
     * milliseconds after the previous one is dismissed, and the chain ends when timerIndex reaches
     * timersCount. For example, "3000,5000" with count 2 shows the first dialog 3 s after the view
     * is created and the second 5 s after the first is closed. With count 0 one dialog is still
     * scheduled, using the default delay of 0.
     */
    private void showTimedDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index is stored before it is incremented, so timers_pos names the dialog
                // being shown now.
                prefsEditor.putInt("timers_pos", timerIndex);
                prefsEditor.commit();
                hostActivity.runOnUiThread(() -> {
                    showDialog();
                });
                timerIndex++;
            }

            private void showDialog() {
                Dialog dialog = new Custom_Dialog(hostActivity);
                dialog.setCancelable(false);
                // Skipping show on a finishing activity avoids a window leak. The dismiss listener
                // is attached either way, but a dialog that was never shown is never dismissed, so
                // the chain stops.
                if (!hostActivity.isFinishing()) {
                    dialog.show();
                }
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (timerIndex < timersCount) {
                            showTimedDialog();
                        }
                    }
                });
            }
        }, timerDelays[timerIndex]);
    }

    /*************************************************
     * Banner Ads Handler
     *************************************************/
    private void loadBanner() {
        // Banner types by priority value: 0 is an AdMob native, 1 a Facebook native, 2 an
        // IronSource banner and 3 an Appnext native. Nothing is loaded once bannerIndex reaches
        // bannerPriorityCount.
        if (bannerIndex < bannerPriorityCount) {
            if (bannerPriorities[bannerIndex] == 0) {
                loadAdMobNative();
            } else if (bannerPriorities[bannerIndex] == 1) {
                loadFacebookNative();
            } else if (bannerPriorities[bannerIndex] == 2) {
                IronSource.init(getActivity(), ironSourceAppKey, IronSource.AD_UNIT.BANNER);
                FrameLayout container = rootView.findViewById(R.id.iron_banner);
                // Like the native branches, this one moves to the next banner priority when loading
                // fails.
                IronSourceBannerLayout mIronSourceBannerLayout = IronSource.createBanner(getActivity(), ISBannerSize.SMART);
                container.addView(mIronSourceBannerLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                mIronSourceBannerLayout.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError error) {
                        // Called after a banner has attempted to load an ad but failed; try the next network.
                        Utilities.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failed banner view is removed so the next network can fill
                                // the same container.
                                container.removeAllViews();
                                if (bannerIndex < bannerPriorityCount) {
                                    bannerIndex++;
                                    loadBanner();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                    }

                    @Override
                    public void onBannerAdClicked() {
                    }
                });
                IronSource.loadBanner(mIronSourceBannerLayout);
            } else if (bannerPriorities[bannerIndex] == 3) {
                loadAppnextNative();
            }
        }
    }


    /*************************************************
     * Interstitial Ads Handler
     *************************************************/
    private void loadInterstitial() {
        // Network codes in adNetworkOrder: 0 AdMob, 1 Facebook, 2 IronSource interstitial, 3
        // IronSource offerwall, 4 Unity, 5 Appnext, 6 MoPub, 7 the custom-tab link. Each failure
        // increments adNetworkIndex and calls this method again, and the guard ends the chain
        // after adNetworkCount attempts.
        if (adNetworkIndex < adNetworkCount) {
            if (adNetworkOrder[adNetworkIndex] == 0) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(context, interAdmobId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                setAdMobInterstitial(HomeFragment.this, interstitialAd);
                                // The ad is stored and loadedAdType is set only after a successful
                                // load, so the click handlers see type 0 only once an ad exists.
                                loadedAdType = 0;
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        if (clickType.equals("latest")) {
                                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                            AppState.wallpaperList.clear();
                                            AppState.wallpaperList.addAll(latestList);
                                            // selectedPosition is passed as "pos" so the details
                                            // screen opens at the tapped wallpaper.
                                            intent.putExtra("pos", selectedPosition);
                                            startActivity(intent);
                                            getActivity().finish();
                                        } else if (clickType.equals("viewed")) {
                                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                                            AppState.wallpaperList.clear();
                                            AppState.wallpaperList.addAll(mostViewedList);
                                            intent.putExtra("pos", selectedPosition);
                                            startActivity(intent);
                                            getActivity().finish();
                                        } else if (clickType.equals("category")) {
                                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                                            intent.putExtra("cid", categories.get(selectedPosition).getId());
                                            intent.putExtra("cname", categories.get(selectedPosition).getName());
                                            intent.putExtra("fragment", 0);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show: the tap
                                        // goes on as after a dismissed ad.
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                if (adNetworkIndex < adNetworkCount) {
                                    adNetworkIndex++;
                                    loadInterstitial();
                                }
                            }
                        });

            } else if (adNetworkOrder[adNetworkIndex] == 1) {
                facebookInterstitial = new InterstitialAd(context, interFbAdsId);
                // Create listeners for the Interstitial Ad
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        if (clickType.equals("latest")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(latestList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("viewed")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(mostViewedList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("category")) {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("cid", categories.get(selectedPosition).getId());
                            intent.putExtra("cname", categories.get(selectedPosition).getName());
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        loadedAdType = 1;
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

                facebookInterstitial.loadAd(
                        facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            } else if (adNetworkOrder[adNetworkIndex] == 2) {
                IronSource.setInterstitialListener(ironSourceInterstitialListener);
                IronSource.init(getActivity(), ironSourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
                // This listener call replaces the one registered just before it, so the anonymous
                // listener below receives the load result.
                IronSource.loadInterstitial();
                IronSource.setInterstitialListener(new InterstitialListener() {
                    /**
                     * Invoked when the interstitial ad was loaded successfully.
                     */
                    @Override
                    public void onInterstitialAdReady() {
                        loadedAdType = 2;
                    }

                    /**
                     * A callback for load fail; tries the next ad network.
                     */
                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitial();
                        }
                    }

                    /**
                     * Invoked when the Interstitial Ad Unit is opened
                     */
                    @Override
                    public void onInterstitialAdOpened() {
                    }

                    /**
                     * Invoked when the ad is closed and the user is about to return to the application.
                     */
                    @Override
                    public void onInterstitialAdClosed() {
                        if (clickType.equals("latest")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(latestList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("viewed")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(mostViewedList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("category")) {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("cid", categories.get(selectedPosition).getId());
                            intent.putExtra("cname", categories.get(selectedPosition).getName());
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }

                    /**
                     * Invoked when Interstitial Ad Unit is shown.
                     */
                    @Override
                    public void onInterstitialAdShowSucceeded() {
                    }

                    /**
                     * Invoked when the ad fails to show; tries the next ad network.
                     */
                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitial();
                        }
                    }

                    /**
                     * Invoked when the end user clicked on the interstitial ad.
                     */
                    @Override
                    public void onInterstitialAdClicked() {
                    }
                });
            } else if (adNetworkOrder[adNetworkIndex] == 3) {
                IronSource.setOfferwallListener(ironSourceOfferwallListener);
                IronSource.init(getActivity(), ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);
                IronSource.setOfferwallListener(new OfferwallListener() {
                    /**
                     * Invoked when the Offerwall is opened.
                     */
                    @Override
                    public void onOfferwallOpened() {
                    }

                    /**
                     * Invoked when the offerwall fails to show.
                     */
                    @Override
                    public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitial();
                        }
                    }

                    /**
                     * Invoked each time the user completes an Offerwall task.
                     *
                     * @return always true, the credit is reported as handled
                     */
                    @Override
                    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                        // Returning true reports the credit as handled to the offerwall.
                        return true;
                    }

                    /**
                     * Invoked when the user's credit balance could not be retrieved.
                     */
                    @Override
                    public void onGetOfferwallCreditsFailed(IronSourceError error) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitial();
                        }
                    }

                    /*
                    Invoked when the availability status of the Offerwall changes.
                     */
                    @Override
                    public void onOfferwallAvailable(boolean isAvailable) {
                        // Type 3 is set whenever availability changes, including to false. The
                        // click handler checks isOfferwallAvailable again before showing.
                        loadedAdType = 3;
                    }

                    /**
                     * Invoked when the user is about to return to the application after closing the Offerwall.
                     */
                    @Override
                    public void onOfferwallClosed() {
                        if (clickType.equals("latest")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(latestList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("viewed")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(mostViewedList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("category")) {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("cid", categories.get(selectedPosition).getId());
                            intent.putExtra("cname", categories.get(selectedPosition).getName());
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });
            } else if (adNetworkOrder[adNetworkIndex] == 4) {
                UnityAdsListener unityAdsListener = new UnityAdsListener();
                // Unity reports readiness, errors and the finish of an ad through
                // UnityAdsListener.
                UnityAds.initialize(getActivity(), unityId, unityAdsListener, true);
            } else if (adNetworkOrder[adNetworkIndex] == 5) {
                appnextInterstitial = new Interstitial(context, appnextId);
                appnextInterstitial.loadAd();
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String bannerId, AppnextAdCreativeType creativeType) {
                        loadedAdType = 5;
                    }
                });

                appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {
                        // Called when the ad is opened
                    }
                });

                appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                    @Override
                    public void adClicked() {
                        // Called when the user clicked on the ad
                    }
                });

                appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        // Called when the ad is closed
                        if (clickType.equals("latest")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(latestList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("viewed")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(mostViewedList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("category")) {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("cid", categories.get(selectedPosition).getId());
                            intent.putExtra("cname", categories.get(selectedPosition).getName());
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });

                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String error) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitial();
                        }
                    }
                });
            } else if (adNetworkOrder[adNetworkIndex] == 6) {
                mopubInterstitial = new MoPubInterstitial(getActivity(), mopubId);
                mopubInterstitial.load();
                mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        loadedAdType = 6;
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex++;
                            loadInterstitial();
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        if (clickType.equals("latest")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(latestList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("viewed")) {
                            Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                            AppState.wallpaperList.clear();
                            AppState.wallpaperList.addAll(mostViewedList);
                            intent.putExtra("pos", selectedPosition);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (clickType.equals("category")) {
                            Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                            intent.putExtra("cid", categories.get(selectedPosition).getId());
                            intent.putExtra("cname", categories.get(selectedPosition).getName());
                            intent.putExtra("fragment", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });
            } else if (adNetworkOrder[adNetworkIndex] == 7) {
                // Type 7 needs nothing loaded. It is ready at once and is handled entirely in the
                // click handlers.
                loadedAdType = 7;
            }
        }
    }

    /**
     * These static accessors expose private ad state to the anonymous listeners, which receive the
     * fragment as an argument.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd getAdMobInterstitial(HomeFragment homeFragment) {
        return homeFragment.adMobInterstitial;
    }

    public static NativeAd getFacebookNativeAd(HomeFragment homeFragment) {
        return homeFragment.facebookNativeAd;
    }

    public static InterstitialAd getFacebookInterstitial(HomeFragment homeFragment) {
        return homeFragment.facebookInterstitial;
    }

    public static com.google.android.gms.ads.nativead.NativeAd getAdMobNativeAd(HomeFragment homeFragment) {
        return homeFragment.adMobNativeAd;
    }

    public static com.google.android.gms.ads.nativead.NativeAd setAdMobNativeAd(HomeFragment homeFragment, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        homeFragment.adMobNativeAd = nativeAd;
        return nativeAd;
    }

    public static com.google.android.gms.ads.interstitial.InterstitialAd setAdMobInterstitial(HomeFragment homeFragment, com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        homeFragment.adMobInterstitial = interstitialAd;
        return interstitialAd;
    }

    public static void bindFacebookNative(HomeFragment homeFragment, NativeAd nativeAd) {
        homeFragment.renderFacebookNative(nativeAd);
    }

    public static MoPubInterstitial getMopubInterstitial(HomeFragment homeFragment) {
        return homeFragment.mopubInterstitial;
    }

    public static void triggerTimedDialog(HomeFragment homeFragment) {
        homeFragment.showTimedDialog();
    }

    public static int findCategoryIndex(HomeFragment homeFragment, String name) {
        return homeFragment.indexOfCategory(name);
    }

    public static void loadNextInterstitial(HomeFragment homeFragment) {
        homeFragment.loadInterstitial();
    }

    public static void loadNextBanner(HomeFragment homeFragment) {
        homeFragment.loadBanner();
    }

    public static void bindAdMobNative(HomeFragment homeFragment, com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        homeFragment.populateAdMobNativeView(nativeAd, adView);
    }

    /**
     * Listener for Unity Ads. An error moves the interstitial chain to the next network, and the
     * finish of an ad performs the navigation that was deferred by the click.
     */
    public class UnityAdsListener implements IUnityAdsListener {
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
            // On a Unity Ads error, try the next ad network.
            if (adNetworkIndex < adNetworkCount) {
                adNetworkIndex++;
                loadInterstitial();
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (clickType.equals("latest")) {
                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                AppState.wallpaperList.clear();
                AppState.wallpaperList.addAll(latestList);
                intent.putExtra("pos", selectedPosition);
                startActivity(intent);
                getActivity().finish();
            } else if (clickType.equals("viewed")) {
                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                AppState.wallpaperList.clear();
                AppState.wallpaperList.addAll(mostViewedList);
                intent.putExtra("pos", selectedPosition);
                startActivity(intent);
                getActivity().finish();
            } else if (clickType.equals("category")) {
                Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
                intent.putExtra("cid", categories.get(selectedPosition).getId());
                intent.putExtra("cname", categories.get(selectedPosition).getName());
                intent.putExtra("fragment", 0);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /*************************************************
     * Method to read ad settings and ids from preferences
     *************************************************/
    private void loadPreferences() {
        // Each list is stored as a comma-separated string plus a count. Counts must not exceed the
        // token count. adNetworkOrder, bannerPriorities and timerDelays hold at most 10 entries,
        // and qurekaCardPositions at most 20. All missing keys default to "" or 0, which leaves
        // the lists empty.
        adNetworkOrderString = preferences.getString("str_adnetwork_main", "");
        adNetworkCount = preferences.getInt("len_adnetwork_main", 0);
        bannerPriorityString = preferences.getString("str_banner_priority", "");
        bannerPriorityCount = preferences.getInt("len_banner_priority", 0);
        qurekaCardPositionString = preferences.getString("str_qureka_card_position", "");
        qurekaCardPositionCount = preferences.getInt("len_qureka_card_position", 0);
        qurekaImageString = preferences.getString("str_qureka_image", "");
        qurekaImageCount = preferences.getInt("len_qureka_image", 0);
        timersString = preferences.getString("str_timers", "");
        timersCount = preferences.getInt("len_timers", 0);

        StringTokenizer st1 = new StringTokenizer(timersString, ",");
        for (int j = 0; j < timersCount; j++) {
            timerDelays[j] = Integer.parseInt(st1.nextToken());
        }
        StringTokenizer st2 = new StringTokenizer(adNetworkOrderString, ",");
        for (int j = 0; j < adNetworkCount; j++) {
            adNetworkOrder[j] = Integer.parseInt(st2.nextToken());
        }
        StringTokenizer st3 = new StringTokenizer(bannerPriorityString, ",");
        for (int j = 0; j < bannerPriorityCount; j++) {
            bannerPriorities[j] = Integer.parseInt(st3.nextToken());
        }

        StringTokenizer st4 = new StringTokenizer(qurekaCardPositionString, ",");
        for (int j = 0; j < qurekaCardPositionCount; j++) {
            qurekaCardPositions[j] = Integer.parseInt(st4.nextToken());
        }

        StringTokenizer st5 = new StringTokenizer(qurekaImageString, ",");
        for (int j = 0; j < qurekaImageCount; j++) {
            // Image entries stay strings, so any token is accepted here.
            qurekaImageList.add(st5.nextToken());
        }
        nativeAdmobId = preferences.getString("native_admob", "");
        interAdmobId = preferences.getString("inter_admob", "");
        nativeFbAdsId = preferences.getString("native_fbads", "");
        interFbAdsId = preferences.getString("inter_fbads", "");
        ironSourceAppKey = preferences.getString("appkey", "");
        unityId = preferences.getString("unity_id", "");
        unityPlacementId = preferences.getString("placementidunity", "");
        appnextId = preferences.getString("appnext_id", "");
        mopubId = preferences.getString("mopub_id", "");
        qurekaTopVisibility = preferences.getString("qureka_top_visibility", "");
        qurekaCardVisibility = preferences.getString("qureka_card_visibility", "");
        qurekaLink = preferences.getString("qureka_link", "");
        qurekaImageOne = preferences.getString("qureka_image_one", "");
        qurekaImageTwo = preferences.getString("qureka_image_two", "");
        qurekaImageThree = preferences.getString("qureka_image_three", "");
        qurekaImageFour = preferences.getString("qureka_image_four", "");
        qurekaImageFive = preferences.getString("qureka_image_five", "");
        qurekaTitleOne = preferences.getString("qureka_title_one", "");
        qurekaTitleTwo = preferences.getString("qureka_title_two", "");
        qurekaTitleThree = preferences.getString("qureka_title_three", "");
        qurekaTitleFour = preferences.getString("qureka_title_four", "");
        qurekaTitleFive = preferences.getString("qureka_title_five", "");
    }

    private void loadAppnextNative() {
        com.appnext.nativeads.NativeAd ad = new com.appnext.nativeads.NativeAd(context, appnextId);
        // Colour 0 is passed as the privacy policy colour.
        ad.setPrivacyPolicyColor(0);
        appnextContainer = rootView.findViewById(R.id.appnext_native);
        LayoutInflater li = LayoutInflater.from(context);
        nativeAdContainer = (RelativeLayout) li.inflate(R.layout.appnext_native_small, appnextContainer, false);
        appnextContainer.addView(nativeAdContainer);
        NativeAdView nativeAdView = nativeAdContainer.findViewById(R.id.na_view);
        MediaView mediaView = nativeAdContainer.findViewById(R.id.na_media);
        Button install = rootView.findViewById(R.id.install);
        RelativeLayout ctaLayout = rootView.findViewById(R.id.main_native_ad_call_to_action);
        ArrayList<View> views = new ArrayList<>();
        views.add(install);
        views.add(mediaView);
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(ad, creativeType);
                // The call-to-action layout is shown only once an ad has loaded, and hidden on
                // error.
                ctaLayout.setVisibility(View.VISIBLE);
                ad.setMediaView(mediaView);
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError appnextError) {
                super.onError(ad, appnextError);
                ctaLayout.setVisibility(View.GONE);
                if (bannerIndex < bannerPriorityCount) {
                    bannerIndex++;
                    loadBanner();
                }
            }
        });
        ad.loadAd(new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY).setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    /*************************************************
     * Listener to handle SearchView(in menu) queries
     *************************************************/
    public SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Fired when a query is to be submitted
            AppState.searchQuery = query;
            Intent i = new Intent(getActivity(), SearchWallActivity.class);
            startActivity(i);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            // Returning false leaves text changes to the default SearchView behaviour.
            return false;
        }
    };

    /**
     * Method to return index of the category in 'categories' ArrayList whose name matches 'name'
     *
     * @return integer value of matching index, or 0 if none matches
     */
    private int indexOfCategory(String name) {
        int i;
        for (i = 0; i < categories.size(); i++) {
            if (name.equals(categories.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    private void loadWallpapers() throws IOException {
        if (wallpaperClickRouter.isNetworkAvailable()) {
            // Online, both lists come from one request. Offline, both come from local storage: the
            // most viewed list reuses the "latest" set, sorted by "views".
            wallpaperLoadTask = new WallpaperLoadTask(getActivity(), new WallpaperLoadListener() {
                @Override
                public void onWallpapersLoaded(String tag, ArrayList<Wallpaper> latest,
                                               ArrayList<Wallpaper> mostViewed,
                                               ArrayList<Wallpaper> random) {
                    // The result can arrive after the fragment has detached, so the host activity
                    // is checked first.
                    if (getActivity() != null) {
                        latestList.addAll(latest);
                        mostViewedList.addAll(mostViewed);
                        try {
                            setupRecyclers();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStart() {
                    mainContent.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            //Execute the asynchronous task to get wallpapers
            wallpaperLoadTask.execute(AppState.wallpaperUrl);
        } else {
            latestList = wallpaperDatabase.getWallpapers("latest", "");
            mostViewedList = wallpaperDatabase.getWallpapers("latest", "views");
            setupRecyclers();
        }
    }

    /**
     * Method to render facebook Native ad
     */
    private void renderFacebookNative(NativeAd nativeAd) {
        // Any earlier view binding is cleared before the ad is bound to the new layout.
        nativeAd.unregisterView();
        facebookNativeContainer = rootView.findViewById(R.id.fb_native);
        // Inflate Native Ad into Container
        LayoutInflater li = LayoutInflater.from(context);
        nativeAdContainer = (RelativeLayout) li.inflate(R.layout.fb_native_small, facebookNativeContainer, false);
        facebookNativeContainer.addView(nativeAdContainer);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is required beside Facebook native ads. The container is cleared
        // first so it holds only one.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, facebookNativeContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdContainer.findViewById(R.id.native_ad_media);
        RelativeLayout nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action layout is registered as clickable, along with the container and
        // media view.
        facebookNativeAd.registerViewForInteraction(nativeAdContainer, nativeAdMedia, clickableViews);
    }

    private void loadFacebookNative() {
        facebookNativeAd = new NativeAd(context, nativeFbAdsId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                // Native ad failed to load
                if (bannerIndex < bannerPriorityCount) {
                    bannerIndex++;
                    loadBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                renderFacebookNative(getFacebookNativeAd(HomeFragment.this));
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

        // Load an ad
        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Method to render AdMob Native ad
     */
    private void populateAdMobNativeView(com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Hide the assets the ad does not provide.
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
        // Attach the native ad to its view.
        adView.setNativeAd(nativeAd);
    }

    private void loadAdMobNative() {
        AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdmobId);
        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // Destroy the previously loaded ad before keeping the new one.
                        if (getAdMobNativeAd(HomeFragment.this) != null) {
                            getAdMobNativeAd(HomeFragment.this).destroy();
                        }
                        setAdMobNativeAd(HomeFragment.this, nativeAd);
                        FrameLayout container = rootView.findViewById(R.id.google_native);
                        com.google.android.gms.ads.nativead.NativeAdView adView = (com.google.android.gms.ads.nativead.NativeAdView) getLayoutInflater().inflate(R.layout.google_native_small, null);
                        bindAdMobNative(HomeFragment.this, nativeAd, adView);
                        // The container is cleared so that repeated loads show a single ad view.
                        container.removeAllViews();
                        container.addView(adView);
                    }

                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                if (bannerIndex < bannerPriorityCount) {
                    bannerIndex++;
                    loadBanner();
                }
            }
        }).build();

        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Initialise both the recyclers
     *
     * @throws IOException
     */
    public void setupRecyclers() throws IOException {
        latestAdapter = new LatestWallpapersAdapter(getActivity(), latestList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                wallpaperClickRouter.handleClick(position, "latest");
            }
        });

        AnimationAdapter latestAnimationAdapter = new SlideInLeftAnimationAdapter(latestAdapter);
        // setFirstOnly(true) animates each item only the first time it appears, not when it
        // scrolls back into view.
        latestAnimationAdapter.setFirstOnly(true);
        latestAnimationAdapter.setDuration(500);
        latestAnimationAdapter.setInterpolator(new OvershootInterpolator(.9f));

        latestRecycler.setAdapter(latestAnimationAdapter);
        mostViewedAdapter = new HomeViewAdapter(getActivity(), mostViewedList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                wallpaperClickRouter.handleClick(position, "viewed");
            }

        });
        AnimationAdapter mostViewedAnimationAdapter = new SlideInLeftAnimationAdapter(mostViewedAdapter);
        mostViewedAnimationAdapter.setFirstOnly(true);
        mostViewedAnimationAdapter.setDuration(500);
        mostViewedAnimationAdapter.setInterpolator(new OvershootInterpolator(.9f));

        mostViewedRecycler.setAdapter(mostViewedAnimationAdapter);
        refreshVisibility();
    }

    private void refreshVisibility() {
        mainContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Each section shows its empty text instead of the list when the list it shows is empty;
        // for the categories that is categoryMatches, never null, unlike the stored categories.
        if (latestList.size() == 0) {
            emptyLatestText.setVisibility(View.VISIBLE); //If latestList is empty, show empty text
            latestRecycler.setVisibility(View.GONE);
        } else {
            latestRecycler.setVisibility(View.VISIBLE);
            emptyLatestText.setVisibility(View.GONE); //If latestList is not empty, hide empty text
        }
        if (mostViewedList.size() == 0) {
            emptyMostViewedText.setVisibility(View.VISIBLE);//If mostViewedList is empty, show empty text
            mostViewedRecycler.setVisibility(View.GONE);
        } else {
            mostViewedRecycler.setVisibility(View.VISIBLE);
            emptyMostViewedText.setVisibility(View.GONE);//If mostViewedList is not empty, hide empty text
        }
        if (categoryMatches.size() == 0) {
            emptyCategoryText.setVisibility(View.VISIBLE);//If categoryList is empty, show empty text
            categoryRecycler.setVisibility(View.GONE);
        } else {
            categoryRecycler.setVisibility(View.VISIBLE);
            emptyCategoryText.setVisibility(View.GONE);//If categoryList is not empty, hide empty text
        }
    }

    public CategoryLoadTask categoryLoadTask;
    public WallpaperLoadTask wallpaperLoadTask;

    /**
     * Set category recyclerView with concerned data and properties
     */
    public void setupCategoryRecycler() {
        // The adapter shows categoryMatches: the configured categories online, every stored one
        // offline.
        categoryAdapter = new HomeCategoriesAdapter(categoryMatches);
        AnimationAdapter firstInAnimationAdapter = new ScaleInAnimationAdapter(categoryAdapter);
        firstInAnimationAdapter.setFirstOnly(true);
        firstInAnimationAdapter.setDuration(500);
        firstInAnimationAdapter.setInterpolator(new OvershootInterpolator(.9f));
        categoryRecycler.setAdapter(firstInAnimationAdapter);
        refreshVisibility();
    }

    public WallpaperClickListener categoryClickListener;
}
