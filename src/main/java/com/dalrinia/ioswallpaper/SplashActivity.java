package com.dalrinia.ioswallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements SdkInitializationListener {

    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    private InterstitialAd facebookInterstitial;
    private MoPubInterstitial mopubInterstitial;
    public Interstitial appnextInterstitial;
    private com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    public Context context;
    public Gson gson;
    public InterstitialListener interstitialListener;
    public OfferwallListener offerwallListener;
    private RequestQueue requestQueue;
    public StringBuilder adnetworkSplashBuilder, bannerPriorityBuilder;
    // Until the config has arrived, the splash list is empty and the new-app flag is off, so the
    // 7 s step loads nothing and the 10 s step opens Skip_Activity.
    public String oneSignalKey, nativeAdmobId, interAdmobId, nativeFbAdsId, interFbAdsId, appKey, unityId, placementIdUnity, appnextId, mopubId, newAppFlag = "0", newAppLink,
            moreAppLink, dialogTitle, dialogImgVisibility, dialogImg, dialogDescription, dialogBtnName, dialogDismissBtnVisibility, dialogDismissBtnTime, customTab,
            bannerPriorityList, adnetworkSplashList = "", qurekaLink;
    public int bannerPriorityCount, adnetworkSplashCount, arrayIndex;
    private final String tag = "SplashActivity";
    // Runs the 3 s, 7 s and 10 s steps; onDestroy removes the pending ones.
    private final Handler stepHandler = new Handler();
    public int []adnetworkOrder = new int[10];
    /**
     * currentAdIndex points into adnetworkOrder and only moves forward, on load or show failures.
     * loadedAdType holds the code of the last network that reported success. Its start value 10
     * matches no case in the 10 s switch.
     */
    public int currentAdIndex = 0, loadedAdType = 10;

    // Used to load the 'native-lib' library on application startup.
    static {
        // stringFromJNI is implemented in this library and supplies the config URL. Loading the
        // library in the static block makes it available before onCreate.
        System.loadLibrary("native-lib");
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Reports a connection only when an active network exists and is connected. Each timed
        // step checks this again on its own.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = SplashActivity.this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AudienceNetworkAds.initialize(this);

        Appnext.init(context);



        IronSource.shouldTrackNetworkState(this, true);
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL");

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = sharedPrefs.edit();

        gson = new Gson();
        requestQueue = Volley.newRequestQueue(this);

        fetchRemoteConfig();

        // Runs 3 s after start. It reads mopubId and oneSignalKey, which are set only when the
        // config response has arrived. Until then both are still null.
        stepHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable()) {
                    SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(mopubId);
                    MoPub.initializeSdk(SplashActivity.this, configBuilder.build(), SplashActivity.this);
                    OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
                    OneSignal.initWithContext(SplashActivity.this);
                    OneSignal.setAppId(oneSignalKey);
                }
            }
        }, 3000);

        // Runs 7 s after start, between the SDK setup at 3 s and the show step at 10 s. This gives
        // the chosen network about 3 s to finish loading before the show step checks loadedAdType.
        stepHandler.postDelayed(new Runnable() {
            public void run() {
                if (isNetworkAvailable()) {
                    // The stored list ends with a comma, for example "2,0,5,". StringTokenizer
                    // skips the empty piece after the last comma, so it yields exactly
                    // adnetworkSplashCount tokens: 2, 0 and 5.
                    StringTokenizer tokenizer = new StringTokenizer(adnetworkSplashList, ",");
                    // adnetworkOrder has 10 slots, so the splash list must hold no more than 10
                    // entries.
                    for (int i=0; i<adnetworkSplashCount; i++) {
                        adnetworkOrder[i] = Integer.parseInt(tokenizer.nextToken());
                    }
                    loadNextAd();
                }
            }
        }, 7000);

        // Runs 10 s after start and decides where to go next. It either shows the new-app dialog,
        // shows whichever interstitial set loadedAdType, or opens Skip_Activity. Every branch that
        // does not show something finishes this activity.
        stepHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable()) {

                    // When the flag is "1", the dialog takes the place of any loaded ad, and the
                    // ad is never shown.
                    if (newAppFlag.equals("1")) {
                        showNewAppDialog();
                    } else {
                        // loadedAdType stays at its start value 10 when no network reported a
                        // load. Value 7 is set without loading anything. Both land in the default
                        // branch and go straight to Skip_Activity.
                        switch (loadedAdType) {
                            case 0:
                                if (adMobInterstitial != null) {
                                    adMobInterstitial.show(SplashActivity.this);
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                            case 1:
                                // facebookInterstitial is assigned only when code 1 was reached in
                                // the splash order. Code 1 is also the only way loadedAdType
                                // becomes 1, so this branch always has an instance.
                                if (facebookInterstitial.isAdLoaded()) {
                                    facebookInterstitial.show();
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                break;

                            case 2:
                                if (IronSource.isInterstitialReady()) {
                                    // "Home_Screen" is the placement name passed to IronSource.
                                    // The offerwall call below uses the same name.
                                    IronSource.showInterstitial("Home_Screen");
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                            case 3:
                                if (IronSource.isOfferwallAvailable()) {
                                    IronSource.showOfferwall("Home_Screen");
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                            case 4:
                                if (UnityAds.isReady(placementIdUnity)) {
                                    UnityAds.show(SplashActivity.this);
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                break;

                            case 5:
                                if (appnextInterstitial.isAdLoaded()) {
                                    appnextInterstitial.showAd();
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                            case 6:
                                if (mopubInterstitial.isReady()) {
                                    mopubInterstitial.show();
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                break;
                            default:
                                Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                                startActivity(intent);
                                finish();
                        }
                    }
                } else {
                    // Uses the application context because this activity finishes right after the
                    // start call.
                    Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },10000);

    }

    @Override
    public void onDestroy() {
        // A destroyed splash, e.g. one recreated on rotation, leaves the timed steps to its new
        // instance, so Skip_Activity opens once.
        stepHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closing the splash screen ends every activity of the task and then the process. Pending
        // timers and ad callbacks therefore cannot start Skip_Activity afterwards.
        finishAffinity();
        System.exit(0);
    }

    // Loads the interstitial of the network at the current position of the splash order;
    // a failing network moves on to the next entry.
    private void loadNextAd() {

        // Each call handles exactly one entry, the one at currentAdIndex.
        // The guard stops the fallback chain once every configured entry has been tried. With an
        // empty splash list, nothing is loaded.
        if (currentAdIndex < adnetworkSplashCount) {
            // The network codes are: 0 AdMob, 1 Audience Network, 2 IronSource interstitial, 3
            // IronSource offerwall, 4 Unity, 5 Appnext, 6 MoPub, 7 no ad.
            if (adnetworkOrder[currentAdIndex] == 0) {
                AdRequest adRequest = new AdRequest.Builder().build();

                com.google.android.gms.ads.interstitial.InterstitialAd.load(SplashActivity.this,
                        interAdmobId, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                // The loaded ad is kept for the 10 s show step. Closing it moves
                                // on to Skip_Activity.
                                adMobInterstitial = interstitialAd;
                                loadedAdType = 0;

                                adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        // A failed show at the 10 s step goes on as a closed ad.
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (currentAdIndex < adnetworkSplashCount) {
                                    currentAdIndex++;
                                    loadNextAd();
                                }
                            }
                        });

            } else if (adnetworkOrder[currentAdIndex] == 1) {

                facebookInterstitial = new InterstitialAd(context, interFbAdsId);

                // Create listeners for the Interstitial Ad
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Each failure callback moves to the next entry and calls loadNextAd
                        // again. That call's own guard ends the chain after the last entry.
                        if (currentAdIndex < adnetworkSplashCount) {
                            currentAdIndex++;
                            loadNextAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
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

            } else if (adnetworkOrder[currentAdIndex] == 2) {
                // The listener given to setInterstitialListener before init is replaced by the one
                // set just below. The later call decides which callbacks run.
                IronSource.setInterstitialListener(interstitialListener);
                IronSource.init(this, appKey);
                IronSource.loadInterstitial();

                // The listener is set after loadInterstitial. This relies on IronSource reporting
                // results after this line has run.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        // Readiness is only recorded here. Showing waits for the 10 s step.
                        loadedAdType = 2;
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        if (currentAdIndex < adnetworkSplashCount) {
                            currentAdIndex++;
                            loadNextAd();
                        }
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {
                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        if (currentAdIndex < adnetworkSplashCount) {
                            currentAdIndex++;
                            loadNextAd();
                        }
                        // Only the 10 s step shows, so a failed show goes on as a closed ad.
                        onInterstitialAdClosed();
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                    }
                });

            } else if (adnetworkOrder[currentAdIndex] == 3) {
                IronSource.setOfferwallListener(offerwallListener);

                IronSource.init(this, appKey, IronSource.AD_UNIT.OFFERWALL);


                // Client-side callbacks make IronSource report credits through
                // onOfferwallAdCredited.
                SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
                IronSource.setOfferwallListener(new OfferwallListener() {
                    @Override
                    public void onOfferwallAvailable(boolean available) {
                        // An unavailable offerwall passes on to the next entry, as a failed load
                        // does.
                        if (available) {
                            loadedAdType = 3;
                        } else if (currentAdIndex < adnetworkSplashCount) {
                            currentAdIndex++;
                            loadNextAd();
                        }
                    }

                    @Override
                    public void onOfferwallOpened() {

                    }

                    @Override
                    public void onOfferwallShowFailed(IronSourceError error) {
                        if (currentAdIndex < adnetworkSplashCount) {
                            currentAdIndex++;
                            loadNextAd();
                        }
                        // Only the 10 s step shows, so a failed show goes on as a closed offerwall.
                        onOfferwallClosed();
                    }

                    @Override
                    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {

                        // Returning true tells IronSource the credits were handled.
                        return true;
                    }

                    @Override
                    public void onGetOfferwallCreditsFailed(IronSourceError error) {
                        if (currentAdIndex < adnetworkSplashCount) {
                            currentAdIndex++;
                            loadNextAd();
                        }
                    }

                    @Override
                    public void onOfferwallClosed() {
                        Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else if (adnetworkOrder[currentAdIndex] == 4) {
                // Readiness comes back through UnityAdsListener, which sets type 4. The listener
                // is created fresh on each call.
                UnityAds.initialize(this, unityId, new UnityAdsListener(), false);
            } else if (adnetworkOrder[currentAdIndex] == 5) {
                appnextInterstitial = new Interstitial(this, appnextId);
                // Callbacks are attached after loadAd. This relies on Appnext reporting results
                // after this line has run.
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
                        Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                });

                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        if (currentAdIndex < adnetworkSplashCount) {
                            currentAdIndex++;
                            loadNextAd();
                        }
                    }
                });

            } else if (adnetworkOrder[currentAdIndex] == 6) {
                mopubInterstitial = new MoPubInterstitial(SplashActivity.this, mopubId);

                // The listener is attached after load. This relies on MoPub reporting results
                // after this line has run.
                mopubInterstitial.load();

                mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                        loadedAdType = 6;
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                        if (currentAdIndex < adnetworkSplashCount) {
                            currentAdIndex++;
                            loadNextAd();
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
                        Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else if (adnetworkOrder[currentAdIndex] == 7) {
                // Code 7 loads nothing. At the 10 s step, type 7 falls to the default branch and
                // opens Skip_Activity.
                loadedAdType = 7;
            }
        }


    }

    @Override
    public void onInitializationFinished() {

    }

    public void showNewAppDialog() {

        Dialog dialog = new Dialog(SplashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_app_dialog);
        // Not cancelable, so back or an outside touch cannot skip the dialog.
        dialog.setCancelable(false);
        // getWindow can return null. The catch keeps the dialog showing with its default
        // background in that case.
        try {
            Drawable back = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(back);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        TextView secondsRemaining = dialog.findViewById(R.id.second_remaining);
        TextView heading = dialog.findViewById(R.id.dialog_heading);
        ImageView close = dialog.findViewById(R.id.img_close);
        final ImageView dialogImageView = dialog.findViewById(R.id.dialog_img);
        TextView description = dialog.findViewById(R.id.dialog_decription);
        Button button = dialog.findViewById(R.id.dialog_btn);

        Animation scalanim = AnimationUtils.loadAnimation(this, R.anim.scalview);
        button.startAnimation(scalanim);

        heading.setText(dialogTitle);
        description.setText(dialogDescription);
        button.setText(dialogBtnName);

        // The image starts hidden and is shown only when the config says "true". Any other value,
        // including "True", keeps it hidden.
        dialogImageView.setVisibility(View.GONE);
        if (dialogImgVisibility.equals("true")) {
            dialogImageView.setVisibility(View.VISIBLE);
            Picasso.get().load(dialogImg).into(dialogImageView);
        }

        // Close starts hidden. If dismiss visibility is not "true", the only way out is the main
        // button.
        close.setVisibility(View.GONE);
        if (dialogDismissBtnVisibility.equals("true")) {
            // dialogDismissBtnTime is in milliseconds and must parse as a long, or parseLong
            // throws. For example, "5000" shows the seconds counting down from about 4 and then
            // reveals close.
            CountDownTimer countDownTimer = new CountDownTimer(Long.parseLong(dialogDismissBtnTime), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    secondsRemaining.setText("seconds remaining: " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    secondsRemaining.setVisibility(View.GONE);
                    close.setVisibility(View.VISIBLE);
                }
            };
            countDownTimer.start();
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With "true", the link opens in a Chrome custom tab, and the dialog and activity
                // stay open. Any other value opens it with ACTION_VIEW and closes the whole task.
                if (customTab.equals("true")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // The tab is pinned to Chrome; where Chrome is absent the link opens in the
                    // default browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    // FLAG_ACTIVITY_NEW_TASK lets launchUrl start from the stored context.
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        customTabsIntent.launchUrl(context, Uri.parse(newAppLink));
                    } catch (ActivityNotFoundException e) {
                        customTabsIntent.intent.setPackage(null);
                        customTabsIntent.launchUrl(context, Uri.parse(newAppLink));
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(newAppLink));
                    startActivity(intent);
                    dialog.dismiss();
                    finishAffinity();
                }
            }
        });

        dialog.show();
    }

    /**
     * An inner class, so callbacks update loadedAdType and currentAdIndex of the running splash
     * screen.
     */
    public class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

            loadedAdType = 4;
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Intent intent = new Intent(SplashActivity.this, Skip_Activity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // The same fallback rule as the other networks: advance and try the next entry while
            // one remains.
            if (currentAdIndex < adnetworkSplashCount) {
                currentAdIndex++;
                loadNextAd();
            }
        }
    }


    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String stringFromJNI();

    /**
     * Fetches the remote config once per start. It fills the fields the 3 s, 7 s and 10 s steps
     * read, and stores the rest in default SharedPreferences for other screens. Errors are only
     * printed, so the fields keep their start values and no preferences change.
     */
    private void fetchRemoteConfig() {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringFromJNI(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestQueue.stop();

                        try {

                            final String ONE_SIGNAL = "onesignal";
                            final String NATIVE_ADMOB = "native_admob";
                            final String INTER_ADMOB = "inter_admob";
                            final String NATIVE_FB_ADS = "native_fbads";
                            final String INTER_FB_ADS = "inter_fbads";
                            final String APP_KEY = "appkey";
                            final String UNITY_ID = "unity_id";
                            final String PLACEMENT_ID_UNITY = "placementidunity";
                            final String APPNEXT = "appnext_id";
                            final String MOPUB = "mopub_id";
                            final String NEWAPPFLAG = "newappflag";
                            final String NEWAPPLINK = "newapplink";
                            final String MOREAPPLINK = "moreapplink";
                            final String DIALOGTITLE = "dialog_title";
                            final String DIALOGIMAGEVISIBILITY = "dialog_img_visibility";
                            final String DIALOGIMAGE = "dialog_img";
                            final String DIALOGDESCRIPTION = "dialog_description";
                            final String DIALOGBTN = "dialog_btn_name";
                            final String DIALOGDISMISSBTN_VISIBILITY = "dialog_dismiss_btn_visibility";
                            final String DIALOGDISMISSBTN_TIME = "dialog_dismiss_btn_time";
                            final String CUSTOMTAB = "custom_tab";
                            final String APPACTIVITY = "app_activity_visibility";
                            final String APPDATA = "app_data";
                            final String QUREKA_LINK = "qureka_link";
                            final String QUREKA_TOP_VISIBILITY = "qureka_top_visibility";
                            final String RANDOM_DIALOGS_VISIBILITY = "random_dialogs_visibility";
                            final String QUREKA_IMAGE_ONE = "qureka_image_one";
                            final String QUREKA_TITLE_ONE = "qureka_title_one";
                            final String QUREKA_IMAGE_TWO = "qureka_image_two";
                            final String QUREKA_TITLE_TWO = "qureka_title_two";
                            final String QUREKA_IMAGE_THREE = "qureka_image_three";
                            final String QUREKA_TITLE_THREE = "qureka_title_three";
                            final String QUREKA_IMAGE_FOUR = "qureka_image_four";
                            final String QUREKA_TITLE_FOUR = "qureka_title_four";
                            final String QUREKA_IMAGE_FIVE = "qureka_image_five";
                            final String QUREKA_TITLE_FIVE = "qureka_title_five";

                            final String ARRAY_CATEGORY_ARRAY = "category_array";
                            final String ARRAY_ADNETWORK_SPLASH = "adnetwork_splash";
                            final String ARRAY_ADNETWORK_SKIP = "adnetwork_skip";
                            final String ARRAY_ADNETWORK_MAIN = "adnetwork_main";
                            final String ARRAY_ADNETWORK_WALLPAPERBYCAT = "adnetwork_wallpaperbycat";
                            final String ARRAY_ADNETWORK_WALLPAPERDETAIL = "adnetwork_wallpaperdetail";
                            final String ARRAY_ADNETWORK_WALLPAPER = "adnetwork_wallpaper";
                            final String ARRAY_ADNETWORK_FAVORITE = "adnetwork_favorite";
                            final String ARRAY_ADNETWORK_CATEGORIES = "adnetwork_categories";
                            final String ARRAY_BANNER_PRIORITY = "banner_priority";
                            final String ARRAY_TIMERS = "timers";

                            // The response must hold a "wallpapermania" array. A missing key
                            // throws JSONException, and nothing after it is stored.
                            JSONArray jsonArray = response.getJSONArray("wallpapermania");

                            // Each element overwrites the same fields and preference keys, so with
                            // several elements the last one wins.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);

                                // getString throws when a key is absent. One missing key in an
                                // element stops all later assignments and the commit for that
                                // element.
                                oneSignalKey = jobj.getString(ONE_SIGNAL);
                                nativeAdmobId = jobj.getString(NATIVE_ADMOB);
                                interAdmobId = jobj.getString(INTER_ADMOB);
                                nativeFbAdsId = jobj.getString(NATIVE_FB_ADS);
                                interFbAdsId = jobj.getString(INTER_FB_ADS);
                                appKey = jobj.getString(APP_KEY);
                                unityId = jobj.getString(UNITY_ID);
                                placementIdUnity = jobj.getString(PLACEMENT_ID_UNITY);
                                appnextId = jobj.getString(APPNEXT);
                                mopubId = jobj.getString(MOPUB);
                                newAppFlag = jobj.getString(NEWAPPFLAG);
                                newAppLink = jobj.getString(NEWAPPLINK);
                                moreAppLink = jobj.getString(MOREAPPLINK);
                                dialogTitle = jobj.getString(DIALOGTITLE);
                                dialogImgVisibility = jobj.getString(DIALOGIMAGEVISIBILITY);
                                dialogImg = jobj.getString(DIALOGIMAGE);
                                dialogDescription = jobj.getString(DIALOGDESCRIPTION);
                                dialogBtnName = jobj.getString(DIALOGBTN);
                                dialogDismissBtnVisibility = jobj.getString(DIALOGDISMISSBTN_VISIBILITY);
                                dialogDismissBtnTime = jobj.getString(DIALOGDISMISSBTN_TIME);
                                customTab = jobj.getString(CUSTOMTAB);
                                final String App_Activity_Visibility = jobj.getString(APPACTIVITY);
                                final String App_Data = jobj.getString(APPDATA);
                                final String Qureka_Top_Visibility = jobj.getString(QUREKA_TOP_VISIBILITY);
                                qurekaLink = jobj.getString(QUREKA_LINK);
                                final String Random_Dialogs_Visibility = jobj.getString(RANDOM_DIALOGS_VISIBILITY);
                                final String Qureka_One_Title = jobj.getString(QUREKA_TITLE_ONE);
                                final String Qureka_One_Image = jobj.getString(QUREKA_IMAGE_ONE);
                                final String Qureka_Two_Title = jobj.getString(QUREKA_TITLE_TWO);
                                final String Qureka_Two_Image = jobj.getString(QUREKA_IMAGE_TWO);
                                final String Qureka_Three_Title = jobj.getString(QUREKA_TITLE_THREE);
                                final String Qureka_Three_Image = jobj.getString(QUREKA_IMAGE_THREE);
                                final String Qureka_Four_Title = jobj.getString(QUREKA_TITLE_FOUR);
                                final String Qureka_Four_Image = jobj.getString(QUREKA_IMAGE_FOUR);
                                final String Qureka_Five_Image = jobj.getString(QUREKA_IMAGE_FIVE);
                                final String Qureka_Five_Title = jobj.getString(QUREKA_TITLE_FIVE);

                                JSONArray jsonArrayCategoryArray = jobj.getJSONArray(ARRAY_CATEGORY_ARRAY);
                                StringBuilder categoryArrayBuilder = new StringBuilder();
                                // arrayIndex is a field shared by all of these loops, and each
                                // loop resets it to 0.
                                for (arrayIndex = 0; arrayIndex < jsonArrayCategoryArray.length(); arrayIndex++) {
                                    int categoryArray = jsonArrayCategoryArray.getInt(arrayIndex);
                                    // Every array is stored as integers joined with a trailing
                                    // comma, alongside its length. For example, [1,3] becomes
                                    // "1,3," with a length of 2. Readers are expected to take that
                                    // many tokens.
                                    categoryArrayBuilder.append(categoryArray);
                                    categoryArrayBuilder.append(",");
                                }

                                JSONArray jsonArrayAdnetworkSplash = jobj.getJSONArray(ARRAY_ADNETWORK_SPLASH);
                                adnetworkSplashBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayAdnetworkSplash.length(); arrayIndex++) {
                                    int adnetworkSplash = jsonArrayAdnetworkSplash.getInt(arrayIndex);
                                    adnetworkSplashBuilder.append(adnetworkSplash).append(",");
                                }

                                JSONArray jsonArrayAdnetworkSkip = jobj.getJSONArray(ARRAY_ADNETWORK_SKIP);
                                StringBuilder adnetworkSkipBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayAdnetworkSkip.length(); arrayIndex++) {
                                    int adnetworkSkip = jsonArrayAdnetworkSkip.getInt(arrayIndex);
                                    adnetworkSkipBuilder.append(adnetworkSkip);
                                    adnetworkSkipBuilder.append(",");
                                }

                                JSONArray jsonArrayAdnetworkMain = jobj.getJSONArray(ARRAY_ADNETWORK_MAIN);
                                StringBuilder adnetworkMainBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayAdnetworkMain.length(); arrayIndex++) {
                                    int adnetworkMain = jsonArrayAdnetworkMain.getInt(arrayIndex);
                                    adnetworkMainBuilder.append(adnetworkMain);
                                    adnetworkMainBuilder.append(",");
                                }

                                JSONArray jsonArrayAdnetworkWallpaperByCat = jobj.getJSONArray(ARRAY_ADNETWORK_WALLPAPERBYCAT);
                                StringBuilder adnetworkWallpaperByCatBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayAdnetworkWallpaperByCat.length(); arrayIndex++) {
                                    int adnetworkWallpaperByCat = jsonArrayAdnetworkWallpaperByCat.getInt(arrayIndex);
                                    adnetworkWallpaperByCatBuilder.append(adnetworkWallpaperByCat);
                                    adnetworkWallpaperByCatBuilder.append(",");
                                }

                                JSONArray jsonArrayAdnetworkWallpaperDetail = jobj.getJSONArray(ARRAY_ADNETWORK_WALLPAPERDETAIL);
                                StringBuilder adnetworkWallpaperDetailBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayAdnetworkWallpaperDetail.length(); arrayIndex++) {
                                    int adnetworkWallpaperDetail = jsonArrayAdnetworkWallpaperDetail.getInt(arrayIndex);
                                    adnetworkWallpaperDetailBuilder.append(adnetworkWallpaperDetail);
                                    adnetworkWallpaperDetailBuilder.append(",");

                                }

                                JSONArray jsonArrayAdnetworkWallpaper = jobj.getJSONArray(ARRAY_ADNETWORK_WALLPAPER);
                                StringBuilder adnetworkWallpaperBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayAdnetworkWallpaper.length(); arrayIndex++) {
                                    int adnetworkWallpaper = jsonArrayAdnetworkWallpaper.getInt(arrayIndex);
                                    adnetworkWallpaperBuilder.append(adnetworkWallpaper);
                                    adnetworkWallpaperBuilder.append(",");
                                }

                                JSONArray jsonArrayAdnetworkFavorite = jobj.getJSONArray(ARRAY_ADNETWORK_FAVORITE);
                                StringBuilder adnetworkFavoriteBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayAdnetworkFavorite.length(); arrayIndex++) {
                                    int adnetworkFavorite = jsonArrayAdnetworkFavorite.getInt(arrayIndex);
                                    adnetworkFavoriteBuilder.append(adnetworkFavorite);
                                    adnetworkFavoriteBuilder.append(",");

                                }

                                JSONArray jsonArrayAdnetworkCategories = jobj.getJSONArray(ARRAY_ADNETWORK_CATEGORIES);
                                StringBuilder adnetworkCategoriesBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayAdnetworkCategories.length(); arrayIndex++) {
                                    int adnetworkCategories = jsonArrayAdnetworkCategories.getInt(arrayIndex);
                                    adnetworkCategoriesBuilder.append(adnetworkCategories);
                                    adnetworkCategoriesBuilder.append(",");

                                }

                                JSONArray jsonArrayBannerPriority = jobj.getJSONArray(ARRAY_BANNER_PRIORITY);
                                bannerPriorityBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayBannerPriority.length(); arrayIndex++) {
                                    int bannerPriority = jsonArrayBannerPriority.getInt(arrayIndex);
                                    bannerPriorityBuilder.append(bannerPriority).append(",");
                                }

                                JSONArray jsonArrayTimers = jobj.getJSONArray(ARRAY_TIMERS);
                                StringBuilder timersBuilder = new StringBuilder();
                                for (arrayIndex = 0; arrayIndex < jsonArrayTimers.length(); arrayIndex++) {
                                    int timers = jsonArrayTimers.getInt(arrayIndex);
                                    timersBuilder.append(timers);
                                    timersBuilder.append(",");
                                }

                                bannerPriorityList = bannerPriorityBuilder.toString();
                                bannerPriorityCount = jsonArrayBannerPriority.length();
                                adnetworkSplashList = adnetworkSplashBuilder.toString();
                                // adnetworkSplashCount must match the tokens in
                                // adnetworkSplashList, because the 7 s step reads exactly that
                                // many.
                                adnetworkSplashCount = jsonArrayAdnetworkSplash.length();

                                // The splash list is kept only in fields, not in preferences.
                                // Every other array is stored under the key prefixes "str_" and
                                // "len_".
                                prefsEditor.putString("str_category_array", categoryArrayBuilder.toString());
                                prefsEditor.putInt("len_category_array", jsonArrayCategoryArray.length());

                                prefsEditor.putString("str_adnetwork_skip", adnetworkSkipBuilder.toString());
                                prefsEditor.putInt("len_adnetwork_skip", jsonArrayAdnetworkSkip.length());

                                prefsEditor.putString("str_adnetwork_main", adnetworkMainBuilder.toString());
                                prefsEditor.putInt("len_adnetwork_main", jsonArrayAdnetworkMain.length());

                                prefsEditor.putString("str_adnetwork_wallpaperbycat", adnetworkWallpaperByCatBuilder.toString());
                                prefsEditor.putInt("len_adnetwork_wallpaperbycat", jsonArrayAdnetworkWallpaperByCat.length());

                                prefsEditor.putString("str_adnetwork_wallpaperdetail", adnetworkWallpaperDetailBuilder.toString());
                                prefsEditor.putInt("len_adnetwork_wallpaperdetail", jsonArrayAdnetworkWallpaperDetail.length());

                                prefsEditor.putString("str_adnetwork_wallpaper", adnetworkWallpaperBuilder.toString());
                                prefsEditor.putInt("len_adnetwork_wallpaper", jsonArrayAdnetworkWallpaper.length());

                                prefsEditor.putString("str_adnetwork_favorite", adnetworkFavoriteBuilder.toString());
                                prefsEditor.putInt("len_adnetwork_favorite", jsonArrayAdnetworkFavorite.length());

                                prefsEditor.putString("str_adnetwork_categories", adnetworkCategoriesBuilder.toString());
                                prefsEditor.putInt("len_adnetwork_categories", jsonArrayAdnetworkCategories.length());

                                prefsEditor.putString("str_banner_priority", bannerPriorityBuilder.toString());
                                prefsEditor.putInt("len_banner_priority", jsonArrayBannerPriority.length());

                                prefsEditor.putString("str_timers", timersBuilder.toString());
                                prefsEditor.putInt("len_timers", jsonArrayTimers.length());

                                // The single-value settings are stored under the same names as
                                // their JSON keys.
                                prefsEditor.putString(ONE_SIGNAL, oneSignalKey);
                                prefsEditor.putString(NATIVE_ADMOB, nativeAdmobId);
                                prefsEditor.putString(INTER_ADMOB, interAdmobId);
                                prefsEditor.putString(NATIVE_FB_ADS, nativeFbAdsId);
                                prefsEditor.putString(INTER_FB_ADS, interFbAdsId);
                                prefsEditor.putString(APP_KEY, appKey);
                                prefsEditor.putString(UNITY_ID, unityId);
                                prefsEditor.putString(PLACEMENT_ID_UNITY, placementIdUnity);
                                prefsEditor.putString(APPNEXT, appnextId);
                                prefsEditor.putString(MOPUB, mopubId);
                                prefsEditor.putString(MOREAPPLINK, moreAppLink);
                                prefsEditor.putString(APPACTIVITY, App_Activity_Visibility);
                                prefsEditor.putString(APPDATA, App_Data);
                                prefsEditor.putString(RANDOM_DIALOGS_VISIBILITY, Random_Dialogs_Visibility);
                                prefsEditor.putString(QUREKA_TOP_VISIBILITY, Qureka_Top_Visibility);
                                prefsEditor.putString(QUREKA_LINK, qurekaLink);
                                prefsEditor.putString(QUREKA_IMAGE_ONE, Qureka_One_Image);
                                prefsEditor.putString(QUREKA_IMAGE_TWO, Qureka_Two_Image);
                                prefsEditor.putString(QUREKA_IMAGE_THREE, Qureka_Three_Image);
                                prefsEditor.putString(QUREKA_IMAGE_FOUR, Qureka_Four_Image);
                                prefsEditor.putString(QUREKA_IMAGE_FIVE, Qureka_Five_Image);
                                prefsEditor.putString(QUREKA_TITLE_ONE, Qureka_One_Title);
                                prefsEditor.putString(QUREKA_TITLE_TWO, Qureka_Two_Title);
                                prefsEditor.putString(QUREKA_TITLE_THREE, Qureka_Three_Title);
                                prefsEditor.putString(QUREKA_TITLE_FOUR, Qureka_Four_Title);
                                prefsEditor.putString(QUREKA_TITLE_FIVE, Qureka_Five_Title);
                                // commit writes synchronously on the main thread, so the values
                                // are on disk before the next element or callback runs.
                                prefsEditor.commit();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                error.printStackTrace();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }
}
