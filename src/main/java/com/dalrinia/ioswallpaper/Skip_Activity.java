package com.dalrinia.ioswallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.dalrinia.adapter.AppListAdapter;
import com.dalrinia.autoimageslider.ImageSliderItem;
import com.dalrinia.autoimageslider.SliderItem;
import com.dalrinia.autoimageslider.SliderLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen shown before the wallpaper lists. It loads one interstitial from a configured
 * priority list of ad networks and one native or banner ad, and optionally shows a grid of app
 * links and a slider of promo images. It leaves through the Skip button, after showing whichever
 * interstitial loaded, or straight away if none did.
 */
public class Skip_Activity extends AppCompatActivity implements View.OnClickListener {
    private final String logTag = "SkipActivity";
    /**
     * When true, the leave paths still check storage permission but never start the next screen.
     * Nothing shown here sets it to true, so it gates every navigation branch.
     */
    public Boolean shouldSkipNavigation = Boolean.FALSE;

    /**
     * Set only after AdMob reports a successful load. It stays null while loading or after a
     * failure, which is why the Skip handler checks it before calling show.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    public String appDataUrl;
    public Animation animation;
    public LinearLayout linadshow;
    public CardView qurekaCardView;
    public SliderLayout qurekaSlider;
    public String qurekaTopVisibility;
    public String qurekaCardVisibility;
    public String qurekaLink;
    public String qurekaImageOne, qurekaImageTwo, qurekaImageThree, qurekaImageFour, qurekaImageFive;
    public String qurekaTitleOne, qurekaTitleTwo, qurekaTitleThree, qurekaTitleFour, qurekaTitleFive;
    public HashMap<String, String> qurekaImages;
    private String adNetworkList;
    public int adNetworkCount;
    private String bannerPriorityStr;
    public int bannerCount;
    /**
     * Network codes read from "str_adnetwork_skip", tried in order. The fixed size of 10 caps
     * "len_adnetwork_skip": a larger count makes loadConfig write past the end.
     */
    public int[] adNetworkTypes = new int[10];
    /**
     * Banner codes from "str_banner_priority", also capped at 10 entries by the array size.
     */
    public int[] bannerTypes = new int[10];
    public String qurekaCardPositionStr;
    public int qurekaCardPositionCount;
    /**
     * Holds up to 20 positions parsed from "str_qureka_card_position". It is filled in loadConfig
     * but not read anywhere in this class.
     */
    public int[] qurekaCardPositions = new int[20];
    /**
     * Tells the Skip handler which network's ad to show. It starts at 10, which no case matches,
     * so Skip navigates straight away until some network reports a load. Each load callback
     * overwrites it, so the most recent success wins.
     */
    public int currentAdType = 10;
    public String admobInterstitialId;
    public String admobNativeId;
    public String facebookInterstitialId;
    public String facebookNativeId;
    public String ironSourceAppKey;
    public String unityGameId;
    public String unityPlacementId;
    public String activityVisibility;
    public String qurekaImageStr;
    public int qurekaImageCount;
    public ArrayList<String> imageUrls;
    public ArrayList<AppItem> appItems;
    public AppItem currentItem;
    public String timersStr;
    public int timersCount;
    /**
     * Delays in milliseconds for the random dialogs, taken from "str_timers". Up to 10 entries,
     * indexed by timerIndex.
     */
    public int[] timers = new int[10];
    /**
     * "0" means no category was passed in the intent, and leaving this screen opens MainActivity
     * instead of WallpaperByCatActivity.
     */
    public String categoryId = "0";
    public String categoryName = "";
    /**
     * Position in adNetworkTypes of the network being tried. It is advanced only by failure
     * callbacks.
     */
    public int adNetworkIndex = 0;
    public int bannerIndex = 0;
    /**
     * Index of the next delay in timers. It is advanced after each dialog is scheduled to appear.
     */
    public int timerIndex = 0;
    // Holds the pending random dialog, which onDestroy removes.
    private final Handler dialogHandler = new Handler();
    private InterstitialAd facebookInterstitial;
    private NativeAd facebookNativeAd;
    private RelativeLayout nativeAdLayout;
    private com.google.android.gms.ads.nativead.NativeAd admobNativeAd;
    public String randomDialogsVisibility;
    public SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Used here only for the screen width that sizes the wallpaper grid cells.
     */
    public WallpaperClickHandler screenHelper;
    public Activity activity;
    public RecyclerView appRecycler;
    public AppListAdapter appsAdapter;
    public LinearLayout appnextContainer;
    public Interstitial appnextInterstitial;
    public String appnextId;
    public InterstitialListener ironInterstitialListener;
    private OfferwallListener ironOfferwallListener;
    private MoPubInterstitial mopubInterstitial;
    public String mopubId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ad SDKs are initialised before any layout or ad load, because loadAdNetworkAd and
        // loadBannerAd may request Facebook or Appnext ads later in this same method.
        AudienceNetworkAds.initialize(this);
        //Appnext initialization
        Appnext.init(Skip_Activity.this);
        // IronSource settings are applied before IronSource.init, which runs later inside
        // loadAdNetworkAd or loadBannerAd.
        IronSource.shouldTrackNetworkState(this, true);
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL");
        setContentView(R.layout.activity_skip);
        activity = Skip_Activity.this;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefsEditor = prefs.edit();
        screenHelper = new WallpaperClickHandler(activity);
        // Only "cid" is checked. If "cid" is present without "cname", categoryName becomes null
        // and is passed on as a null extra.
        if (getIntent().hasExtra("cid")) {
            categoryId = getIntent().getStringExtra("cid");
            categoryName = getIntent().getStringExtra("cname");
        }
        // Grid cell size for two columns with three 3 dp gaps (left, middle and right). Example:
        // at density 2.0 the gaps total 3 × 3 × 2 = 18 px. On a 1080 px wide screen each cell is
        // (1080 − 18) / 2 = 531 px wide and 531 × 1.44 = 764 px tall after truncation.
        float dp = 3F;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        int count = 3;
        px = px * count;
        AppState.gridWidth = (int) ((screenHelper.getScreenWidth() - px) / 2);
        // Height is 1.44 times the width, and the cast truncates toward zero.
        AppState.gridHeight = (int) (AppState.gridWidth * 1.44);
        // Views must exist before loadQurekaCards, which toggles linadshow and fills appRecycler.
        initViews();
        // imageUrls must be created before loadConfig, which appends to it. Swapping these two
        // lines would throw a NullPointerException.
        imageUrls = new ArrayList<>();
        // loadConfig has to run first: the ad loaders and loadQurekaCards read the counts, codes,
        // IDs and URLs it fills in.
        loadConfig();
        loadQurekaCards();
        loadAdNetworkAd();
        loadBannerAd();

        qurekaCardView = findViewById(R.id.qureka_cardview);
        qurekaSlider = findViewById(R.id.qureka_slider);

        // qurekaTopVisibility is never null here because loadConfig defaults it to an empty
        // string. Any value other than "visible" hides the card.
        if (qurekaTopVisibility.equals("visible")) {
            qurekaCardView.setVisibility(View.VISIBLE);
            // The map is keyed by image, so each distinct image is a slide whatever the titles. A
            // HashMap does not keep insertion order, so slides can appear in any order.
            qurekaImages = new HashMap<>();
            qurekaImages.put(qurekaImageOne, qurekaTitleOne);
            qurekaImages.put(qurekaImageTwo, qurekaTitleTwo);
            qurekaImages.put(qurekaImageThree, qurekaTitleThree);
            qurekaImages.put(qurekaImageFour, qurekaTitleFour);
            qurekaImages.put(qurekaImageFive, qurekaTitleFive);
            for (String image : qurekaImages.keySet()) {
                SliderItem sliderItem = new ImageSliderItem(this);
                sliderItem.setScaleType(ImageView.ScaleType.FIT_XY);
                sliderItem.setImageUrl(image);
                // Every slide opens the same qurekaLink, whichever image was tapped.
                sliderItem.setOnItemClickListener(new SliderItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(SliderItem slider) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(Skip_Activity.this, R.color.colorPrimary));
                        CustomTabsIntent customTabsIntent = builder.build();
                        // The intent is pinned to one browser package. On a device where that
                        // package is absent, the link opens in the default browser instead.
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            customTabsIntent.launchUrl(Skip_Activity.this, Uri.parse(qurekaLink));
                        } catch (ActivityNotFoundException e) {
                            customTabsIntent.intent.setPackage(null);
                            customTabsIntent.launchUrl(Skip_Activity.this, Uri.parse(qurekaLink));
                        }
                    }
                });
                qurekaSlider.addSlider(sliderItem);

            }

        } else {
            qurekaCardView.setVisibility(View.GONE);
        }

        // The dialog timer starts only when this preference is exactly the string "true".
        randomDialogsVisibility = prefs.getString("random_dialogs_visibility", "");
        if (randomDialogsVisibility.equals("true")) {
            startRandomDialogTimer();
        }
    }

    // Shows a dialog after the next configured timer delay and schedules the following one when it is dismissed.
    private void startRandomDialogTimer() {
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index is saved before the dialog opens, so Custom_Dialog or later screens
                // can read which timer fired. commit writes synchronously on the main thread.
                prefsEditor.putInt("timers_pos", Skip_Activity.this.timerIndex);
                prefsEditor.commit();
                // The Handler was created on the main thread, so run already executes there.
                // runOnUiThread then runs showDialog immediately rather than posting it.
                runOnUiThread(() -> showDialog());

                // timerIndex is incremented after showDialog has run. The dismiss check below
                // therefore compares the next index with timersCount.
                Skip_Activity.this.timerIndex += 1;
            }

            private void showDialog() {
                Custom_Dialog cdd = new Custom_Dialog(Skip_Activity.this);
                // The dialog cannot be cancelled by back or an outside touch, so the dismiss
                // listener only fires when Custom_Dialog dismisses itself.
                cdd.setCancelable(false);

                // Showing a dialog on a finishing activity would leak its window, so the dialog is
                // shown only while the activity is alive. The listener is still attached even when
                // the dialog is not shown.
                if (!activity.isFinishing()) {
                    cdd.show();
                }
                cdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // New timers stop once every configured delay has been used. Example: with
                        // timersCount 3, dialogs appear after timers[0], timers[1] and timers[2],
                        // and no further timer is started.
                        if (timerIndex < timersCount) {
                            restartRandomDialogTimer(Skip_Activity.this);
                        }
                    }
                });
            }
        }, timers[Skip_Activity.this.timerIndex]);
    }

    private void loadAdNetworkAd() {
        // Once the index reaches adNetworkCount no network is tried, and currentAdType keeps its
        // last value: 10 if nothing ever loaded.
        if (adNetworkIndex < adNetworkCount) {
            Log.d(logTag, "Adnetwotk Array : " + adNetworkTypes[adNetworkIndex]);
            if (adNetworkTypes[adNetworkIndex] == 0) {
                InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        // Marks AdMob as the network to show on Skip. currentAdType changes only
                        // from a load callback, never from the click.
                        currentAdType = 0;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Code to be executed when the interstitial ad is closed.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(in);
                                    finish();
                                } else {
                                    // Both storage permissions are required before leaving. If
                                    // either is missing the screen stays and asks, and
                                    // onRequestPermissionsResult completes the navigation.
                                    if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                            !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        requestStoragePermission();
                                    } else {
                                        if (!shouldSkipNavigation) {
                                            if (categoryId.equals("0")) {
                                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                                startActivity(in);
                                                finish();
                                            } else {
                                                Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                                in.putExtra("cid", categoryId);
                                                in.putExtra("cname", categoryName);
                                                startActivity(in);
                                                finish();
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show goes on as a dismissed ad.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Code to be executed when an ad showed the fullscreen content.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The index only increases, so a network that has failed is never retried
                        // during this activity.
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex += 1;
                            // Recursion through a callback, not a loop: each failure starts
                            // exactly one new load attempt.
                            loadNextAdNetwork(Skip_Activity.this);
                        }
                    }
                };

                AdRequest adRequest = new AdRequest.Builder().build();

                // The interstitial is not stored until onAdLoaded, so admobInterstitial stays null
                // until then.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(this, admobInterstitialId, adRequest,
                        adLoadCallback);
            } else if (adNetworkTypes[adNetworkIndex] == 1) {
                facebookInterstitial = new InterstitialAd(activity, facebookInterstitialId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                    !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                requestStoragePermission();
                            } else {
                                if (!shouldSkipNavigation) {
                                    if (categoryId.equals("0")) {
                                        Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(in);
                                        finish();
                                    } else {
                                        Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                        in.putExtra("cid", categoryId);
                                        in.putExtra("cname", categoryName);
                                        startActivity(in);
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex += 1;
                            loadNextAdNetwork(Skip_Activity.this);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Marks Facebook as ready. Skip also checks isAdLoaded before showing.
                        currentAdType = 1;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            } else if (adNetworkTypes[adNetworkIndex] == 2) {
                // ironInterstitialListener is never assigned here, so this registers null. The
                // listener set after loadInterstitial below is the one kept.
                IronSource.setInterstitialListener(ironInterstitialListener);

                // IronSource.init may run more than once in this activity, once per ad unit used
                // here: interstitial, offerwall and banner.
                IronSource.init(this, ironSourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
                IronSource.loadInterstitial();
                // The listener is attached after loadInterstitial is called. A ready or failed
                // result delivered before this point would not reach it.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        currentAdType = 2;
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex += 1;
                            loadNextAdNetwork(Skip_Activity.this);
                        }
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                    !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // The same exit path as the other networks: permission check, then
                                // MainActivity or the category screen.
                                requestStoragePermission();
                            } else {
                                if (!shouldSkipNavigation) {
                                    if (categoryId.equals("0")) {
                                        Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(in);
                                        finish();
                                    } else {
                                        Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                        in.putExtra("cid", categoryId);
                                        in.putExtra("cname", categoryName);
                                        startActivity(in);
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    // A failed show also advances to the next network. The Skip tap that triggered
                    // it does not navigate, so the user taps again.
                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex += 1;
                            loadNextAdNetwork(Skip_Activity.this);
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
            } else if (adNetworkTypes[adNetworkIndex] == 3) {
                // The offerwall listener is registered twice. The anonymous listener registered
                // after init replaces this field, which is never assigned.
                IronSource.setOfferwallListener(ironOfferwallListener);

                IronSource.init(this, ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);
                IronSource.setOfferwallListener(new OfferwallListener() {
                    @Override
                    public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
                        // Returning true tells IronSource the credit was handled. No credit is
                        // recorded here.
                        return true;
                    }

                    @Override
                    public void onOfferwallAvailable(boolean b) {
                        // An unavailable offerwall passes on to the next network, as a failed
                        // load does.
                        if (b) {
                            currentAdType = 3;
                        } else if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex += 1;
                            loadNextAdNetwork(Skip_Activity.this);
                        }
                    }

                    @Override
                    public void onOfferwallOpened() {

                    }

                    @Override
                    public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex += 1;
                            loadNextAdNetwork(Skip_Activity.this);
                        }
                    }

                    @Override
                    public void onOfferwallClosed() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                    !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                requestStoragePermission();
                            } else {
                                if (!shouldSkipNavigation) {
                                    if (categoryId.equals("0")) {
                                        Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(in);
                                        finish();
                                    } else {
                                        Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                        in.putExtra("cid", categoryId);
                                        in.putExtra("cname", categoryName);
                                        startActivity(in);
                                        finish();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex += 1;
                            loadNextAdNetwork(Skip_Activity.this);
                        }
                    }
                });
            } else if (adNetworkTypes[adNetworkIndex] == 4) {
                // Unity reports load and finish through UnityAdsListener; onUnityAdsReady sets
                // currentAdType to 4 for the Skip handler.
                UnityAdsListener unityAdsListener = new UnityAdsListener();
                UnityAds.initialize(this, unityGameId, unityAdsListener, true);
            } else if (adNetworkTypes[adNetworkIndex] == 5) {
                appnextInterstitial = new Interstitial(Skip_Activity.this, appnextId);
                //Now Load the ad.
                appnextInterstitial.loadAd();
                Log.d(logTag, "Loading" + appnextInterstitial);
                //Set interstitial ad callback of type 'OnAdLoaded'. This will be triggered when ad is loaded successfully.
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
                        currentAdType = 5;
                    }
                });
                //Set interstitial ad callback of type 'OnAdOpened'. This will be triggered when ad is opened.
                appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {

                    }
                });
                //Set interstitial ad callback of type 'OnAdClicked'. This will be triggered when ad is clicked.
                appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                    @Override
                    public void adClicked() {

                    }
                });
                //Set interstitial ad callback of type 'OnAdClosed'. This will be triggered when ad is closed.
                appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                    !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                requestStoragePermission();
                            } else {
                                if (!shouldSkipNavigation) {
                                    if (categoryId.equals("0")) {
                                        Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(in);
                                        finish();
                                    } else {
                                        Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                        in.putExtra("cid", categoryId);
                                        in.putExtra("cname", categoryName);
                                        startActivity(in);
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                });
                //Set interstitial ad callback of type 'OnAdError'. This will be triggered when error occurs while loading/opening ad.
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String error) {
                        // The error callback covers both load and open failures, so either one
                        // moves on to the next network.
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex += 1;
                            loadNextAdNetwork(Skip_Activity.this);
                            Log.d(logTag, "Error" + appnextInterstitial);
                        }
                    }
                });
            } else if (adNetworkTypes[adNetworkIndex] == 6) {
                mopubInterstitial = new MoPubInterstitial(this, mopubId);
                // load is called before the listener is attached, so a result that arrives first
                // is not seen by this listener.
                mopubInterstitial.load();
                MoPubInterstitial.InterstitialAdListener mopubInterstitialListener = new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        currentAdType = 6;
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        Log.d(logTag, "onInterstitialfailed: " + errorCode);
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex += 1;
                            loadNextAdNetwork(Skip_Activity.this);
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
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                    !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                requestStoragePermission();
                            } else {
                                if (!shouldSkipNavigation) {
                                    if (categoryId.equals("0")) {
                                        Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(in);
                                        finish();
                                    } else {
                                        Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                        in.putExtra("cid", categoryId);
                                        in.putExtra("cname", categoryName);
                                        startActivity(in);
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                };
                mopubInterstitial.setInterstitialAdListener(mopubInterstitialListener);
            } else if (adNetworkTypes[adNetworkIndex] == 7) {
                // Code 7 needs no SDK. It selects the dialog plus browser link in the Skip
                // handler.
                currentAdType = 7;
            }
        }
    }

    private void loadBannerAd() {
        if (bannerIndex < bannerCount) {
            Log.d(logTag, "Banner Array : " + bannerTypes[bannerIndex]);
            if (bannerTypes[bannerIndex] == 0) {
                loadAdmobNative();
            } else if (bannerTypes[bannerIndex] == 1) {
                loadFacebookNative();
            } else if (bannerTypes[bannerIndex] == 2) {
                IronSource.init(this, ironSourceAppKey, IronSource.AD_UNIT.BANNER);
                FrameLayout bannerContainer = findViewById(R.id.iron_banner);
                IronSourceBannerLayout bannerview = IronSource.createBanner(this, ISBannerSize.BANNER);
                // Index 0 places the banner below any other children already in the container.
                bannerContainer.addView(bannerview, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                BannerListener bannerListener = new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {

                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                        // The failure callback can arrive off the main thread, so the view changes
                        // and the next load are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failed banner view is removed before the next priority is
                                // tried, so two banner views do not stack in the container.
                                bannerContainer.removeAllViews();
                                if (bannerIndex < bannerCount) {
                                    bannerIndex += 1;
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
                };
                bannerview.setBannerListener(bannerListener);

                IronSource.loadBanner(bannerview);
            } else if (bannerTypes[bannerIndex] == 3) {
                loadAppnextNativeAd();
            }

        }
    }

    private void loadAppnextNativeAd() {
        com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(getApplicationContext(), appnextId);
        // A colour int of 0 is passed for the privacy-policy marker.
        nativeAd.setPrivacyPolicyColor(0);

        appnextContainer = findViewById(R.id.appnext_native);
        LayoutInflater inflater = LayoutInflater.from(Skip_Activity.this);
        // attachToRoot is false so that addView on the next line controls where the view is
        // attached.
        nativeAdLayout = (RelativeLayout) inflater.inflate(R.layout.appnext_native_large, appnextContainer, false);
        appnextContainer.addView(nativeAdLayout);
        final NativeAdView adView = nativeAdLayout.findViewById(R.id.na_view);
        final ImageView icon = nativeAdLayout.findViewById(R.id.na_icon);
        final TextView title = nativeAdLayout.findViewById(R.id.na_title);
        final MediaView cover = nativeAdLayout.findViewById(R.id.na_media);
        final TextView description = nativeAdLayout.findViewById(R.id.description);
        final Button button = nativeAdLayout.findViewById(R.id.install);
        // Looked up in the activity rather than in nativeAdLayout. This finds the first view with
        // that ID anywhere in the content view.
        final RelativeLayout main_native_ad_call_to_action = findViewById(R.id.main_native_ad_call_to_action);

        // This list is built but not passed to the SDK. registerClickableViews receives the whole
        // adView instead.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(button);
        clickableViews.add(cover);

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                main_native_ad_call_to_action.setVisibility(View.GONE);
                if (bannerIndex < bannerCount) {
                    bannerIndex += 1;
                    loadBannerAd();
                }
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
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(ad, creativeType);
                // The row is made visible only after a successful load, so an empty ad leaves no
                // blank button.
                main_native_ad_call_to_action.setVisibility(View.VISIBLE);

                ad.downloadAndDisplayImage(icon, ad.getIconURL());
                title.setText(ad.getAdTitle());
                description.setText(ad.getAdDescription());
                ad.setMediaView(cover);
                ad.registerClickableViews(adView);
                ad.setNativeAdView(adView);
            }
        });
        // Set the ad request object.
        nativeAd.loadAd(new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT));
    }

    public static void restartRandomDialogTimer(Skip_Activity context) {
        context.startRandomDialogTimer();
    }

    public static void requestPermissionOnDismiss(Skip_Activity context) {
        context.requestStoragePermission();
    }

    public static com.google.android.gms.ads.interstitial.InterstitialAd setAdmobInterstitial(
            Skip_Activity context, com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial) {
        context.admobInterstitial = admobInterstitial;
        return context.admobInterstitial;
    }

    public static void loadNextAdNetwork(Skip_Activity context) {
        context.loadAdNetworkAd();
    }

    public static void advanceBannerAd(Skip_Activity context) {
        context.loadBannerAd();
    }

    public static com.google.android.gms.ads.nativead.NativeAd getAdmobNative(Skip_Activity context) {
        return context.admobNativeAd;
    }

    public static com.google.android.gms.ads.nativead.NativeAd setAdmobNative(
            Skip_Activity context, com.google.android.gms.ads.nativead.NativeAd admobNative) {
        context.admobNativeAd = admobNative;
        return context.admobNativeAd;
    }

    public static void bindAdmobNative(
            Skip_Activity context,
            com.google.android.gms.ads.nativead.NativeAd nativeAd,
            com.google.android.gms.ads.nativead.NativeAdView adView) {
        context.populateAdmobNativeView(nativeAd, adView);
    }

    public static NativeAd getFacebookNative(Skip_Activity context) {
        return context.facebookNativeAd;
    }

    public static void bindFacebookNative(Skip_Activity context, NativeAd nativeAd) {
        context.populateFacebookNativeAd(nativeAd);
    }

    /**
     * Request code 101 must match the check in onRequestPermissionsResult, or the result is
     * ignored.
     */
    private void requestStoragePermission() {

        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As on every leave path, both storage permissions are required, and then the screen
        // opens MainActivity or the category screen unless shouldSkipNavigation is set.
        if (requestCode == 101) {
            //If read and write permissions are granted
            int readPermission = ContextCompat.checkSelfPermission(Skip_Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readPermission == PackageManager.PERMISSION_GRANTED && hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //Proceed
                if (!shouldSkipNavigation) {
                    if (categoryId.equals("0")) {
                        Intent i = new Intent(Skip_Activity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(Skip_Activity.this, WallpaperByCatActivity.class);
                        i.putExtra("cid", categoryId);
                        i.putExtra("cname", categoryName);
                        startActivity(i);
                        finish();
                    }
                }
            } else {
                // On denial the user stays on this screen and can tap Skip again to be asked
                // again.
                Toast.makeText(Skip_Activity.this, "Allow this permission!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * True only when the permission is currently granted to this app.
     */
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(Skip_Activity.this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void loadConfig() {
        adNetworkList = prefs.getString("str_adnetwork_skip", "");
        adNetworkCount = prefs.getInt("len_adnetwork_skip", 0);
        bannerPriorityStr = prefs.getString("str_banner_priority", "");
        bannerCount = prefs.getInt("len_banner_priority", 0);
        activityVisibility = prefs.getString("app_activity_visibility", "");
        qurekaCardPositionStr = prefs.getString("str_qureka_card_position", "");
        qurekaCardPositionCount = prefs.getInt("len_qureka_card_position", 0);
        qurekaImageStr = prefs.getString("str_qureka_image", "");
        qurekaImageCount = prefs.getInt("len_qureka_image", 0);
        appDataUrl = prefs.getString("app_data", "");
        timersStr = prefs.getString("str_timers", "");
        timersCount = prefs.getInt("len_timers", 0);
        // StringTokenizer skips empty fields, so "500,,700" yields two tokens, not three. Spaces
        // are kept, so " 700" fails parseInt.
        StringTokenizer st0 = new StringTokenizer(timersStr, ",");
        for (int i = 0; i < timersCount; i++) {
            timers[i] = Integer.parseInt(st0.nextToken());
        }
        StringTokenizer st = new StringTokenizer(adNetworkList, ",");
        for (int i = 0; i < adNetworkCount; i++) {
            adNetworkTypes[i] = Integer.parseInt(st.nextToken());
        }
        StringTokenizer st2 = new StringTokenizer(bannerPriorityStr, ",");
        for (int i = 0; i < bannerCount; i++) {
            bannerTypes[i] = Integer.parseInt(st2.nextToken());
        }

        StringTokenizer st3 = new StringTokenizer(qurekaCardPositionStr, ",");
        for (int i = 0; i < qurekaCardPositionCount; i++) {
            qurekaCardPositions[i] = Integer.parseInt(st3.nextToken());
        }
        StringTokenizer st4 = new StringTokenizer(qurekaImageStr, ",");
        // Appends rather than overwrites, so calling loadConfig a second time would add the images
        // again.
        for (int i = 0; i < qurekaImageCount; i++) {
            imageUrls.add(st4.nextToken());
        }
        admobNativeId = prefs.getString("native_admob", "");
        admobInterstitialId = prefs.getString("inter_admob", "");
        facebookNativeId = prefs.getString("native_fbads", "");
        facebookInterstitialId = prefs.getString("inter_fbads", "");
        // One app key is shared by the IronSource interstitial, offerwall and banner units.
        ironSourceAppKey = prefs.getString("appkey", "");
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

    private void initViews() {
        linadshow = findViewById(R.id.linadshow);
        appRecycler = findViewById(R.id.app_recycler);
        skipButton = findViewById(R.id.skip);
        animation = AnimationUtils.loadAnimation(this, R.anim.scalview);
        skipButton.startAnimation(animation);
        skipButton.setOnClickListener(this);
    }

    public NativeAdLayout facebookNativeLayout;

    /**
     * unregisterView detaches any earlier binding before this ad is bound to a freshly inflated
     * layout. Each call adds another layout to R.id.fb_native without removing the old one.
     */
    private void populateFacebookNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        facebookNativeLayout = findViewById(R.id.fb_native);

        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdLayout = (RelativeLayout) inflater.inflate(R.layout.fb_native_large, facebookNativeLayout, false);
        facebookNativeLayout.addView(nativeAdLayout);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The AdChoices view is placed in a fresh container each time, so only one remains.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, facebookNativeLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        com.facebook.ads.MediaView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // INVISIBLE keeps the button's space in the layout, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button respond to clicks. The media and icon are registered as
        // well through registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadFacebookNative() {
        facebookNativeAd = new NativeAd(this, facebookNativeId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // A failure is logged, and the next banner network is tried.
                Log.d(logTag, "Native ad failed to load: " + adError.getErrorMessage());
                if (bannerIndex < bannerCount) {
                    bannerIndex += 1;
                    loadBannerAd();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad passed in is ignored in favour of the stored field. They are the same
                // object because the listener belongs to facebookNativeAd.
                bindFacebookNative(Skip_Activity.this, getFacebookNative(Skip_Activity.this));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * The asset views must be registered on adView before setNativeAd is called, since the SDK
     * tracks clicks and impressions on the registered views.
     */
    private void populateAdmobNativeView(com.google.android.gms.ads.nativead.NativeAd nativeAd,
                                         com.google.android.gms.ads.nativead.NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // The icon is optional in a native ad. Without one the icon view is removed from the
        // layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setNativeAd(nativeAd);
    }

    private void loadAdmobNative() {
        AdLoader.Builder builder = new AdLoader.Builder(this, admobNativeId);
        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
                        // The previous ad is destroyed before it is replaced, so its resources are
                        // released. onDestroy releases the last one.
                        if (getAdmobNative(Skip_Activity.this) != null) {
                            getAdmobNative(Skip_Activity.this).destroy();
                        }
                        setAdmobNative(Skip_Activity.this, ad);
                        FrameLayout frameLayout = findViewById(R.id.google_native);
                        com.google.android.gms.ads.nativead.NativeAdView adView = (com.google.android.gms.ads.nativead.NativeAdView) getLayoutInflater()
                                .inflate(R.layout.google_native_large, null);
                        bindAdmobNative(Skip_Activity.this, ad, adView);
                        // Any earlier ad view is cleared, leaving one native ad in the container.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        // Video in native ads starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (bannerIndex < bannerCount) {
                            bannerIndex += 1;
                            loadBannerAd();
                        }
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public TextView skipButton;

    /**
     * On Skip, shows the ad of the network that last reported a load. If that ad is not ready, or
     * nothing loaded (default case), the user leaves directly. Every leave path follows the same
     * rule: below API 23 go to MainActivity; otherwise both storage permissions are required, and
     * then the screen opens MainActivity or the category screen unless shouldSkipNavigation is
     * set. After an ad is shown, the ad's close callback performs this navigation.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.skip:

                switch (currentAdType) {

                    case 0:
                        if (admobInterstitial != null) {
                            admobInterstitial.show(Skip_Activity.this);
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                        !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestStoragePermission();
                                } else {
                                    if (!shouldSkipNavigation) {
                                        if (categoryId.equals("0")) {
                                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(in);
                                            finish();
                                        } else {
                                            Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                            in.putExtra("cid", categoryId);
                                            in.putExtra("cname", categoryName);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
                                }
                            }
                        }
                        break;


                    case 1:
                        // Only reached after Facebook's onAdLoaded, which runs after
                        // facebookInterstitial was created, so the field is not null here.
                        if (facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                        !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestStoragePermission();
                                } else {
                                    if (!shouldSkipNavigation) {
                                        if (categoryId.equals("0")) {
                                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(in);
                                            finish();
                                        } else {
                                            Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                            in.putExtra("cid", categoryId);
                                            in.putExtra("cname", categoryName);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 2:
                        if (IronSource.isInterstitialReady()) {
                            // "Home_Screen" is the placement name passed to IronSource.
                            IronSource.showInterstitial("Home_Screen");
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                        !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestStoragePermission();
                                } else {
                                    if (!shouldSkipNavigation) {
                                        if (categoryId.equals("0")) {
                                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(in);
                                            finish();
                                        } else {
                                            Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                            in.putExtra("cid", categoryId);
                                            in.putExtra("cname", categoryName);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 3:
                        if (IronSource.isOfferwallAvailable()) {
                            IronSource.showOfferwall("Home_Screen");
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                        !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestStoragePermission();
                                } else {
                                    if (!shouldSkipNavigation) {
                                        if (categoryId.equals("0")) {
                                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(in);
                                            finish();
                                        } else {
                                            Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                            in.putExtra("cid", categoryId);
                                            in.putExtra("cname", categoryName);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 4:
                        // Readiness is checked against unityPlacementId, but show uses the default
                        // placement.
                        if (UnityAds.isReady(unityPlacementId)) {
                            UnityAds.show(this);
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                        !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestStoragePermission();
                                } else {
                                    if (!shouldSkipNavigation) {
                                        if (categoryId.equals("0")) {
                                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(in);
                                            finish();
                                        } else {
                                            Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                            in.putExtra("cid", categoryId);
                                            in.putExtra("cname", categoryName);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 5:
                        // Only reached after Appnext's load callback, so appnextInterstitial is
                        // set.
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                        !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestStoragePermission();
                                } else {
                                    if (!shouldSkipNavigation) {
                                        if (categoryId.equals("0")) {
                                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(in);
                                            finish();
                                        } else {
                                            Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                            in.putExtra("cid", categoryId);
                                            in.putExtra("cname", categoryName);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 6:
                        if (mopubInterstitial.isReady()) {
                            mopubInterstitial.show();
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                        !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    requestStoragePermission();
                                } else {
                                    if (!shouldSkipNavigation) {
                                        if (categoryId.equals("0")) {
                                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(in);
                                            finish();
                                        } else {
                                            Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                            in.putExtra("cid", categoryId);
                                            in.putExtra("cname", categoryName);
                                            startActivity(in);
                                            finish();
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 7:
                        final Dialog dialog = new Dialog(this);
                        // The dialog cannot be cancelled; only its close button leaves this
                        // screen.
                        dialog.setContentView(R.layout.custom);
                        dialog.setCancelable(false);

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        CustomTabsIntent customTabsIntent = builder.build();

                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The link opens in a new task. When the user returns, the dialog shown
                        // below is waiting to continue. Without the pinned browser the link opens
                        // in the default one.
                        try {
                            customTabsIntent.launchUrl(activity, Uri.parse(qurekaLink));
                        } catch (ActivityNotFoundException e) {
                            customTabsIntent.intent.setPackage(null);
                            customTabsIntent.launchUrl(activity, Uri.parse(qurekaLink));
                        }

                        Button close = dialog.findViewById(R.id.btn_close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before navigating, so it does not leak a
                                // window when finish runs.
                                dialog.dismiss();
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(in);
                                    finish();
                                } else {
                                    if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                            !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        requestStoragePermission();
                                    } else {
                                        if (!shouldSkipNavigation) {
                                            if (categoryId.equals("0")) {
                                                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                                startActivity(in);
                                                finish();
                                            } else {
                                                Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                                in.putExtra("cid", categoryId);
                                                in.putExtra("cname", categoryName);
                                                startActivity(in);
                                                finish();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                    !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                requestStoragePermission();
                            } else {
                                if (!shouldSkipNavigation) {
                                    if (categoryId.equals("0")) {
                                        Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(in);
                                        finish();
                                    } else {
                                        Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                                        in.putExtra("cid", categoryId);
                                        in.putExtra("cname", categoryName);
                                        startActivity(in);
                                        finish();
                                    }
                                }
                            }
                        }
                        break;
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the last AdMob native ad and drops a pending random dialog. The other SDK
        // objects are not released here.
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
        }
        dialogHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen without showing an ad or opening the next one.
        finish();
    }

    //Exclusively for Unity Ads
    public class UnityAdsListener implements IUnityAdsListener {
        private UnityAdsListener() {
        }

        @Override
        public void onUnityAdsReady(String s) {
            currentAdType = 4;
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        /**
         * Runs for every finish state (skipped, completed or error) and leaves the screen the same
         * way as the other networks.
         */
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(in);
                finish();
            } else {
                if (!hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        !hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestStoragePermission();
                } else {
                    if (!shouldSkipNavigation) {
                        if (categoryId.equals("0")) {
                            Intent in = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            Intent in = new Intent(getApplicationContext(), WallpaperByCatActivity.class);
                            in.putExtra("cid", categoryId);
                            in.putExtra("cname", categoryName);
                            startActivity(in);
                            finish();
                        }
                    }
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // A Unity error moves on to the next network in the priority list.
            if (adNetworkIndex < adNetworkCount) {
                adNetworkIndex += 1;
                loadNextAdNetwork(Skip_Activity.this);
            }
        }
    }


    public void loadQurekaCards() {
        if (activityVisibility.equals("visible")) {
            linadshow.setVisibility(View.VISIBLE);
            // A new request queue is created for each call to this method, and stopped once its
            // request is answered.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            Request<String> stringRequest = new StringRequest(Request.Method.GET, appDataUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    requestQueue.stop();
                    try {
                        // The list is rebuilt on every response, so the adapter never shows stale
                        // entries.
                        appItems = new ArrayList<>();
                        JSONObject obj = new JSONObject(response);
                        JSONArray demoArray = obj.getJSONArray("demo");

                        for (int i = 0; i < demoArray.length(); i++) {
                            currentItem = new AppItem();

                            JSONObject app = demoArray.getJSONObject(i);
                            String title = app.getString("title");
                            String image = app.getString("image");
                            String link = app.getString("link");

                            currentItem.setTitle(title);
                            currentItem.setIconUrl(image);
                            currentItem.setLink(link);

                            appItems.add(currentItem);

                        }
                        // Runs on the main thread, because Volley delivers responses there.
                        appsAdapter = new AppListAdapter(activity, appItems);
                        appRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
                        appRecycler.setAdapter(appsAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    Log.d(logTag, "error => " + error.toString());
                    error.printStackTrace();
                }
            });

            // Timeout 0 ms with 1 retry and backoff 1. A zero timeout lets Volley fall back to the
            // socket default.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            linadshow.setVisibility(View.GONE);
        }
    }
}
