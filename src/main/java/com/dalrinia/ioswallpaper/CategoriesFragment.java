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
import com.dalrinia.adapter.CategoriesAdapter;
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
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

public class CategoriesFragment extends Fragment 
{
	private final String tag = "FragmentCategories";
	
	public WallpaperClickHandler navigator;
	public WallpaperStorage categoryStore;
	
    public RecyclerView recyclerView;
    
    public WallpaperClickListener clickListener;
	
	public CategoryLoadTask categoryLoader;
	
	public ArrayList<Category> categories, visibleCategories;
 
    public TextView emptyView;
    
    public CategoriesAdapter categoryAdapter;
    

    public ProgressBar progressBar;
    
    private MoPubInterstitial mopubInterstitial;
    private OfferwallListener mOfferwallListener;


	public Interstitial appnextInterstitial;
	
    
    public String qurekaCardPosition, qurekaImage, timersList, qurekaTopVisibility, qurekaCardVisibility, qurekaLink,
            	qurekaImageOne, qurekaImageTwo, qurekaImageThree, qurekaImageFour, qurekaImageFive,
            	qurekaTitleOne, qurekaTitleTwo, qurekaTitleThree, qurekaTitleFour, qurekaTitleFive;
    
    public ArrayList<String> qurekaImageList = new ArrayList<String>();
    
    public int qurekaImageCount, categoryCount, adNetworkCount, bannerCount, qurekaCardPositionCount,
    			timerCount, timerIndex, processedCount, selectedIndex;
    
    // 10 falls through to opening the category without an interstitial
    public int adType = 10;
    
    public int[] categoryIds = new int[50];
    
    public String adMobInterstitialId, adMobNativeId, fbInterstitialId, fbNativeId;
    
    public String ironSourceAppKey, unityGameId, unityPlacementId, appnextId, mopubId, randomDialogsVisibility;
    
    public Category tempCategory;
    public String currentCategoryId;
   
    
    public String caseClick;
    

	private RelativeLayout nativeAdView;
    
    
   
    public int[] adNetworkOrder = new int[10];
    public int[] bannerOrder = new int[10];
    public int adNetworkIndex = 0, bannerIndex = 0;
    public int[] qurekaCardPositions = new int[20];
    public int[] timerDelays = new int[10];
    public String reservedText;
    
    
    private SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
	
	private String adNetworkCategories, bannerPriority;
    public String categoryArrayString;
	
	public Activity activity;
	public Context context;
	
	private InterstitialAd fbInterstitial;
    private NativeAd fbNativeAd;
    

    
  	public NativeAdLayout fbNativeContainer;
  	
  	private com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
  	private com.google.android.gms.ads.nativead.NativeAd adMobNativeAd;

    public InterstitialListener ironSourceInterstitialListener;

	public LinearLayout appnextContainer;

    public View rootView;
    
	
	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) 
    {
       
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
		
		context = getContext();
		activity = getActivity();
		AudienceNetworkAds.initialize(context);
		
		Appnext.init(context);
		
		IronSource.shouldTrackNetworkState(context, true);
		IronSource.setMetaData("Facebook_IS_CacheFlag","ALL");
		
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		prefsEditor = prefs.edit();
		
        loadPreferences();
        
        loadAdNetworkAd();
		
		showBannerAd();


		// The id list and its length are stored under separate keys. The loop trusts the length,
		// so a shorter string makes nextToken throw and a non-number makes parseInt throw. At most
		// 50 ids fit.
		categoryArrayString = prefs.getString("str_category_array", "");
		categoryCount = prefs.getInt("len_category_array", 0);
		
		StringTokenizer categoryIdTokenizer = new StringTokenizer(categoryArrayString, ",");
	    for(int i=0; i<categoryCount; i++)
	    {
	    	categoryIds[i] = Integer.parseInt(categoryIdTokenizer.nextToken());
	    }
	    
		clickListener = new WallpaperClickListener() 
			{
				@Override
				public void onWallpaperClick(int position, String source) 
				{
					String categoryName = categoryAdapter.getCategoryName(position);
					caseClick = "category";
					// findCategoryIndex returns 0 when nothing matches, so an unknown name
					// resolves to the first category in the list.
					selectedIndex = findCategoryIndex(categoryName);
					
					// The selection is written to preferences before any ad shows. The category
					// screen can then read it after the ad's close callback finishes this
					// activity.
					prefsEditor.putString("caseClick", caseClick);
					prefsEditor.putString("cid", categories.get(selectedIndex).getId());
					prefsEditor.putString("cname", categories.get(selectedIndex).getName());
					
					// commit() writes synchronously, so the values are stored before startActivity
					// can run in the branches below.
					prefsEditor.commit();
					
					// adType holds the network whose interstitial last reported loaded. It starts
					// at 10, which reaches the default branch, so a click before any ad loads
					// opens the category directly.
					switch (adType) {
						case 0:
							// Each case checks its own readiness before showing. Without a ready
							// ad it opens WallpaperByCatActivity at once, so every click leads to
							// the category either way.
							if (adMobInterstitial != null) {
								adMobInterstitial.show(getActivity());
							}  else {
								Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
								intent.putExtra("fragment", 1);
								startActivity(intent);
								getActivity().finish();
							}
							break;
						case 1:
							if (fbInterstitial.isAdLoaded()) {
								fbInterstitial.show();
							} else {
								Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
								intent.putExtra("fragment", 1);
								startActivity(intent);
								getActivity().finish();
							}
							break;
						case 2:
							if (IronSource.isInterstitialReady()) {
								IronSource.showInterstitial("Home_Screen");
							} else {
								Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
								intent.putExtra("fragment", 1);
								startActivity(intent);
								getActivity().finish();
							}
							break;
						case 3:
							if (IronSource.isOfferwallAvailable()){
								IronSource.showOfferwall("Home_Screen");
							} else {
								Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
								intent.putExtra("fragment", 1);
								startActivity(intent);
								getActivity().finish();
							}
							break;
						case 4:
							if (UnityAds.isReady(unityPlacementId)) {
								UnityAds.show(getActivity());
							} else {
								Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
								intent.putExtra("fragment", 1);
								startActivity(intent);
								getActivity().finish();
							}
							break;
						case 5:
							if (appnextInterstitial.isAdLoaded()) {
								appnextInterstitial.showAd();
							} else {
								Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
								intent.putExtra("fragment", 1);
								startActivity(intent);
								getActivity().finish();
							}
							break;
						case 6:
							if (mopubInterstitial.isReady()) {
								mopubInterstitial.show();
							} else {
								Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
								intent.putExtra("fragment", 1);
								startActivity(intent);
								getActivity().finish();
							}
							break;

						case 7:

							// Case 7 launches the link in a Custom Tab and also shows a dialog
							// that cannot be cancelled. Navigation to the category happens only
							// through its close button.
							final Dialog dialog = new Dialog(context);
							dialog.setContentView(R.layout.custom);
							dialog.setCancelable(false);
							final androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();


							builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
							final androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();


							// Setting the package limits the tab to that browser app. If it is not
							// installed, the link is launched again in the default browser.
							customTabsIntent.intent.setPackage("com.android.chrome");

							// A new-task flag is needed because launchUrl is given a Context that
							// may not be an Activity.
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
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
									intent.putExtra("fragment", 1);
									startActivity(intent);
									getActivity().finish();
								}
							});
							dialog.show();

							break;

						default:
							Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
							intent.putExtra("fragment", 1);
							startActivity(intent);
							getActivity().finish();
							break;
					}

				}
			};
			
		try {
			categoryStore = new WallpaperStorage(getActivity());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		randomDialogsVisibility = prefs.getString("random_dialogs_visibility","");

		if (randomDialogsVisibility.equals("true")){
			timerIndex = 0;
			runScheduleDialog();
		}

		navigator = new WallpaperClickHandler(getActivity(), clickListener);
		
		categories = new ArrayList<Category>();
		visibleCategories = new ArrayList<Category>();
		processedCount = 0;

		
		progressBar = rootView.findViewById(R.id.pb_cat);
		emptyView = rootView.findViewById(R.id.tv_empty_cat);
		recyclerView = rootView.findViewById(R.id.rv_cat);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1); 
		recyclerView.setLayoutManager(gridLayoutManager);

		
            if (navigator.isNetworkAvailable()) {
            	
            	try {
					categoryLoader = new CategoryLoadTask(getActivity(), new CategoryLoadListener() {
						@Override
						public void onCategoriesLoaded(String type, ArrayList<Category> result) {
							// The result is dropped when the fragment is no longer attached,
							// because the views below would be unusable.
							if (getActivity() != null) {
								categories.addAll(result);
								
								

                                // The visible list follows server order, not the order of the
                                // configured ids. A category whose id appears twice in the
                                // configured list is added twice.
                                for (int i = 0; i < categories.size(); i++) {
                                	tempCategory = categories.get(i);
                                    currentCategoryId = tempCategory.getId();
                                    
                                    for (int j=0; j<categoryCount; j++)
                                    {
                                    	// A category is kept only when its id matches one of the
                                    	// first categoryCount configured ids. Because the
                                    	// comparison is on text, a configured id of 7 matches "7"
                                    	// but not "07".
                                    	if (currentCategoryId.equals(Integer.toString(categoryIds[j])))
                                    	{
                                    	    // processedCount advances once per outer pass, so here
                                    	    // it equals i and picks the category being examined.
                                    	    // It starts again at 0 with the lists each time the
                                    	    // view is created.
                                    	    visibleCategories.add(categories.get(processedCount));
                                    	}
                                    }  
                                    // This counter moves after every category, matched or not, so
                                    // it stays in step with the outer loop index.
                                    processedCount ++;
                                    
                                }
								progressBar.setVisibility(View.INVISIBLE);
								showCategories();
							}

						}
						@Override
						public void onStart() {
							progressBar.setVisibility(View.VISIBLE);
						}
					});
					categoryLoader.execute(AppState.categoryUrl);
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
            } else {
            	// Offline, the stored categories are shown unfiltered through visibleCategories.
            	categories = categoryStore.getCategories();
            	if (categories != null) {
            		visibleCategories.addAll(categories);
            		showCategories();
            	}
            	progressBar.setVisibility(View.GONE);
            }
	
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), 
				new RecyclerItemClickListener.OnItemClickCallback() {
					
					@Override
					public void onItemClick(View view, int position) {
					    navigator.handleClick(position, "");
					}
				}));

        setHasOptionsMenu(true);
		
        return rootView;
    }
	
  	private void runScheduleDialog() {
			// Each run waits timerDelays[timerIndex] ms, shows one dialog, and then advances
			// timerIndex. Dismissing the dialog schedules the next run until timerCount delays are
			// used. For example, "3000,5000" with a count of 2 shows dialogs about 3 s and then 5
			// s after each dismissal.
			new Handler().postDelayed(new Runnable() {

				private void showDialog() {


					final Dialog dialog = new Custom_Dialog(activity);
					dialog.setCancelable(false);
					// The dialog is not shown once the activity is finishing. The dismiss listener
					// is still attached, but it fires only for a dialog that was shown.
					if (!activity.isFinishing()) {
						dialog.show();
					}

					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {

							if (timerIndex < timerCount){
								runScheduleDialog();
							}
						}
					});

				}

				@Override
				public void run() {

					// The index is saved before it is incremented, so the dialog can read which
					// timer slot it belongs to.
					prefsEditor.putInt("timers_pos", timerIndex);
					prefsEditor.commit();

					activity.runOnUiThread(() -> showDialog());

					timerIndex++;

                }

            }, timerDelays[timerIndex]);
			
	}
	
	
	
	private void showBannerAd() {

		// bannerIndex walks bannerOrder the same way adNetworkIndex walks the interstitial order.
		// Each branch moves on to the next when its banner fails to load.
		if (bannerIndex < bannerCount) {

			if (bannerOrder[bannerIndex] == 0) {
				loadAdMobNative();
			}
			else if (bannerOrder[bannerIndex] == 1) {
				loadFbNative();
			}
			else if (bannerOrder[bannerIndex] == 2)  {

				final FrameLayout bannerContainer = rootView.findViewById(R.id.iron_banner);
				IronSource.init(getActivity(),ironSourceAppKey, IronSource.AD_UNIT.BANNER);
                IronSourceBannerLayout mBanner = IronSource.createBanner(getActivity(), ISBannerSize.SMART);
                bannerContainer.addView(mBanner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                mBanner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError error) {

                        // The failure callback may come off the main thread, so the view work is
                        // posted to the UI thread.
                        Utilities.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            	// The failed banner is removed first, so the next network gets an
                            	// empty container.
                            	bannerContainer.removeAllViews();

                            	if (bannerIndex < bannerCount) {
									bannerIndex++;
									showBannerAd();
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

                IronSource.loadBanner(mBanner);

			}
			else if (bannerOrder[bannerIndex] == 3) {
				loadAppnextNative();
			}
		}
  	}
  	
	private void loadAdNetworkAd() 
  	{
		// adNetworkIndex walks adNetworkOrder as a fallback chain. Each failure callback below
		// advances it by one and calls this method again. Once the index reaches adNetworkCount,
		// nothing more loads and adType keeps its last value.
		if (adNetworkIndex < adNetworkCount) {

			if (adNetworkOrder[adNetworkIndex] == 0) {
				AdRequest adRequest = new AdRequest.Builder().build();
				com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adMobInterstitialId, adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {

							adMobInterstitial = interstitialAd;
							adType = 0;
							interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

								@Override
								public void onAdDismissedFullScreenContent() {

									Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
									intent.putExtra("fragment", 1);
									startActivity(intent);
									getActivity().finish();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									onAdDismissedFullScreenContent();
								}
								@Override
								public void onAdShowedFullScreenContent() {}
							});

						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							// The guard is a strict less-than and the increment follows it, so the
							// retried call can see adNetworkIndex equal to adNetworkCount and stop
							// there.
							if (adNetworkIndex < adNetworkCount) {
								adNetworkIndex++;
								loadAdNetworkAd();
							}

						}
					});
			} else if (adNetworkOrder[adNetworkIndex] == 1) {
				fbInterstitial = new InterstitialAd(context, fbInterstitialId);

				InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
						intent.putExtra("fragment", 1);
						startActivity(intent);
						getActivity().finish();
					}

					@Override
					public void onError(Ad ad, com.facebook.ads.AdError adError) {

						if (adNetworkIndex < adNetworkCount) {
							adNetworkIndex++;
							loadAdNetworkAd();
						}
					}

					@Override
					public void onAdLoaded(Ad ad) {
						adType = 1;
					}

					@Override
					public void onAdClicked(Ad ad) {
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}
				};

				fbInterstitial.loadAd(
					fbInterstitial
						.buildLoadAdConfig()
						.withAdListener(interstitialAdListener)
						.build());
			}
			else if (adNetworkOrder[adNetworkIndex] == 2) {

				// The listener is set before init and then replaced below. The replacement is the
				// one that receives load and close events.
				IronSource.setInterstitialListener(ironSourceInterstitialListener);
				IronSource.init(getActivity(),ironSourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
				IronSource.loadInterstitial();

				// Registration comes after loadInterstitial, so callbacks fired before this line
				// go to the earlier listener.
				IronSource.setInterstitialListener(new InterstitialListener() {

					/**
					 * Invoked when Interstitial Ad is ready to be shown after load function was called.
					 */
					@Override
					public void onInterstitialAdReady() {
						adType = 2;
					}

					/**
					 * invoked when there is no Interstitial Ad available after calling load function.
					 *
					 * @param error - reason why Interstitial ad not available
					 */
					@Override
					public void onInterstitialAdLoadFailed(IronSourceError error) {
						if (adNetworkIndex < adNetworkCount) {
							adNetworkIndex++;
							loadAdNetworkAd();
						}
					}

					/**
					 * Invoked when the Interstitial Ad Unit is opened
					 */
					@Override
					public void onInterstitialAdOpened() {
					}

					/*
					 * Invoked when the ad is closed and the user is about to return to the application.
					 */
					@Override
					public void onInterstitialAdClosed() {
						Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
						intent.putExtra("fragment", 1);
						startActivity(intent);
						getActivity().finish();

					}

					/**
					 * Invoked when the ad was opened and shown successfully.
					 */
					@Override
					public void onInterstitialAdShowSucceeded() {
					}

					/**
					 * Invoked when Interstitial ad failed to show.
					 *
					 * @param error error object containing description of error
					 */
					@Override
					public void onInterstitialAdShowFailed(IronSourceError error) {

						if (adNetworkIndex < adNetworkCount) {
							adNetworkIndex++;
							loadAdNetworkAd();
						}
					}

					/*
					 * Invoked when the end user clicked on the interstitial ad
					 */
					@Override
					public void onInterstitialAdClicked() {
					}
				});
			}
			else if (adNetworkOrder[adNetworkIndex] == 3) {

				IronSource.setOfferwallListener(mOfferwallListener);

				IronSource.init(getActivity(), ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);

				IronSource.setOfferwallListener(new OfferwallListener() {

					@Override
					public void onOfferwallAvailable(boolean isAvailable) {
						// The offerwall availability callback sets adType even when isAvailable is
						// false. The click handler then checks isOfferwallAvailable again.
						adType = 3;
					}

					@Override
					public void onOfferwallOpened() {
					}

					@Override
					public void onOfferwallShowFailed(IronSourceError error) {

						if (adNetworkIndex < adNetworkCount) {
							adNetworkIndex++;
							loadAdNetworkAd();
						}
					}

					@Override
					public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
						return true;
					}

					@Override
					public void onGetOfferwallCreditsFailed(IronSourceError error) {

						if (adNetworkIndex < adNetworkCount) {
							adNetworkIndex++;
							loadAdNetworkAd();
						}
					}


					@Override
					public void onOfferwallClosed() {
						Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
						intent.putExtra("fragment", 1);
						startActivity(intent);
						getActivity().finish();
					}
				});
			}
			else if (adNetworkOrder[adNetworkIndex] == 4) {
				final UnityAdsListener listener = new UnityAdsListener();
				// Unity only initialises here. The click handler checks readiness for
				// unityPlacementId, and its failures come through UnityAdsListener.
				UnityAds.initialize(getActivity(), unityGameId , listener,true);
			}
			else if (adNetworkOrder[adNetworkIndex] == 5) {

				appnextInterstitial = new Interstitial(context, appnextId);
				appnextInterstitial.loadAd();

				appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded(){
					@Override
					public void adLoaded(String placementId, AppnextAdCreativeType adCreativeType) {
						adType = 5;
					}
				});

				appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened(){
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
						Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
						intent.putExtra("fragment", 1);
						startActivity(intent);
						getActivity().finish();

					}
				});

				appnextInterstitial.setOnAdErrorCallback(new OnAdError(){
					@Override
					public void adError(String error) {

						if (adNetworkIndex < adNetworkCount) {
							adNetworkIndex++;
							loadAdNetworkAd();
						}
					}

				});
			}
			else if (adNetworkOrder[adNetworkIndex] == 6) {

				mopubInterstitial = new MoPubInterstitial(getActivity(), mopubId);
				mopubInterstitial.load();

				mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
					@Override
					public void onInterstitialLoaded(MoPubInterstitial interstitial) {
						adType = 6;
					}

					@Override
					public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
						if (adNetworkIndex < adNetworkCount) {
							adNetworkIndex++;
							loadAdNetworkAd();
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
						Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
						intent.putExtra("fragment", 1);
						startActivity(intent);
						getActivity().finish();
					}

				});
			}else if (adNetworkOrder[adNetworkIndex] == 7) {
				// Type 7 needs no load, so it becomes the active type at once and the chain stops
				// at this entry.
				adType = 7;
			}
		}
	}
  	
  	private void loadAppnextNative() {
		com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(context, appnextId);
		// The view inflated here is added before any ad loads. The call-to-action row is shown
		// only on onAdLoaded and hidden on error.
		nativeAd.setPrivacyPolicyColor(0);

		appnextContainer = rootView.findViewById(R.id.appnext_native);
		nativeAdView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.appnext_native_small, appnextContainer, false);
		appnextContainer.addView(nativeAdView);

		NativeAdView adView = nativeAdView.findViewById(R.id.na_view);
		MediaView mediaView = nativeAdView.findViewById(R.id.na_media);
		Button installButton = rootView.findViewById(R.id.install);
		final RelativeLayout mainNativeAdCallToAction = rootView.findViewById(R.id.main_native_ad_call_to_action);
        ArrayList<View> clickableViews = new ArrayList<View>();
        clickableViews.add(installButton);
        clickableViews.add(mediaView);

		nativeAd.setAdListener(new NativeAdListener(){
			@Override
			public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType creativeType) {
				super.onAdLoaded(ad, creativeType);
				mainNativeAdCallToAction.setVisibility(View.VISIBLE);
				ad.setMediaView(mediaView);
				ad.registerClickableViews(adView);
				ad.setNativeAdView(adView);
			}
			@Override
			public void adImpression(com.appnext.nativeads.NativeAd ad) {
				super.adImpression(ad);
			}

			@Override
			public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
				super.onError(ad, error);
				mainNativeAdCallToAction.setVisibility(View.GONE);
				if (bannerIndex < bannerCount) {
					bannerIndex++;
					showBannerAd();
				}
			}

			@Override
			public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
				super.onAdClicked(ad);
			}
		});

		nativeAd.loadAd(new NativeAdRequest()
				.setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
				.setCreativeType(NativeAdRequest.CreativeType.ALL)
				.setVideoLength(NativeAdRequest.VideoLength.SHORT)
				.setVideoQuality(NativeAdRequest.VideoQuality.LOW)
		);
	}

	/**
	 * This must run before loadAdNetworkAd and showBannerAd, which read the order arrays, ids and
	 * counts filled here. The ids default to "" when a key is missing.
	 */
	private void loadPreferences () {

        adNetworkCategories = prefs.getString("str_adnetwork_categories", "");
        adNetworkCount = prefs.getInt("len_adnetwork_categories", 0);

        bannerPriority = prefs.getString("str_banner_priority", "");
        bannerCount = prefs.getInt("len_banner_priority", 0);

        qurekaCardPosition = prefs.getString("str_qureka_card_position", "");
        qurekaCardPositionCount = prefs.getInt("len_qureka_card_position", 0);

        qurekaImage = prefs.getString("str_qureka_image", "");
        qurekaImageCount = prefs.getInt("len_qureka_image", 0);

        timersList = prefs.getString("str_timers", "");
        timerCount = prefs.getInt("len_timers", 0);

        // Each list below pairs a comma-separated string with a stored count. The count decides
        // how many tokens are read: more than the tokens makes nextToken throw, and more than the
        // array size overflows it. timerDelays, adNetworkOrder and bannerOrder hold 10, and
        // qurekaCardPositions holds 20.
        StringTokenizer timersTokenizer = new StringTokenizer(timersList, ",");
        for(int i=0; i<timerCount; i++)
        {
            timerDelays[i] = Integer.parseInt(timersTokenizer.nextToken());
        }

        StringTokenizer adNetworkTokenizer = new StringTokenizer(adNetworkCategories, ",");
        for(int i=0; i<adNetworkCount; i++)
        {
            adNetworkOrder[i] = Integer.parseInt(adNetworkTokenizer.nextToken());
        }

        StringTokenizer bannerTokenizer = new StringTokenizer(bannerPriority, ",");
        for(int i=0; i<bannerCount; i++)
        {
            bannerOrder[i] = Integer.parseInt(bannerTokenizer.nextToken());
        }

        StringTokenizer qurekaCardTokenizer = new StringTokenizer(qurekaCardPosition, ",");
        for(int i=0; i<qurekaCardPositionCount; i++)
        {
            qurekaCardPositions[i] = Integer.parseInt(qurekaCardTokenizer.nextToken());
        }

        // Images are appended to a list, not stored by index, so calling this twice would
        // duplicate them.
        StringTokenizer qurekaImagesTokenizer = new StringTokenizer(qurekaImage, ",");
        for(int i=0; i<qurekaImageCount; i++)
        {
            qurekaImageList.add(qurekaImagesTokenizer.nextToken());
        }
        
		adMobInterstitialId = prefs.getString("inter_admob","");
		adMobNativeId = prefs.getString("native_admob","");
		fbInterstitialId = prefs.getString("inter_fbads","");
		fbNativeId = prefs.getString("native_fbads","");
		ironSourceAppKey = prefs.getString("appkey","");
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
	
    @Override
    public void onDestroy() {

		if (adMobNativeAd != null) {
			adMobNativeAd.destroy();
		}
		super.onDestroy();
    }

    public class UnityAdsListener implements IUnityAdsListener {

        private UnityAdsListener() {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            if (adNetworkIndex < adNetworkCount) {
                adNetworkIndex++;
                loadAdNetworkAd();
            }
        }

        @Override
        public void onUnityAdsReady(String s) {
            adType = 4;
        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        /**
         * Every finish state, skipped or completed, leads to the category screen.
         */
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
			Intent intent = new Intent(getActivity(), WallpaperByCatActivity.class);
			intent.putExtra("fragment", 1);
			startActivity(intent);
			getActivity().finish();
        }
    }

    private int findCategoryIndex(String categoryName) 
    {
    	// 0 is both the result for the first entry and the fallback when no entry matches. An
    	// empty list also yields 0, and the caller's categories.get then throws.
    	int position=0;
    	for (int i=0; i<categories.size();i++)
    	{
    		if (categoryName.equals(categories.get(i).getName()))
    		{
    			position = i;
    			break;
    		}
    	}
    	return position;
    }

  	private void showFbNative(final NativeAd ad) {

        // The old registration is cleared before the same ad is registered again on a freshly
        // inflated view.
        ad.unregisterView();

        fbNativeContainer = rootView.findViewById(R.id.fb_native);
        nativeAdView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_small, fbNativeContainer, false);
        fbNativeContainer.addView(nativeAdView);


        LinearLayout adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, fbNativeContainer);
        // Old choice icons are cleared so repeated loads do not stack them.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        RelativeLayout nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
  
       	fbNativeAd.registerViewForInteraction(
      			nativeAdView, 
      			nativeAdMedia, 
      			clickableViews);
    }
  	
  	private void loadFbNative()
    {
        fbNativeAd = new NativeAd(context, fbNativeId);

        com.facebook.ads.NativeAdListener nativeAdListener  = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
				if (bannerIndex < bannerCount) {
					bannerIndex++;
					showBannerAd();
				}
            }

            @Override
            public void onAdLoaded(Ad ad) {
            	showFbNative(fbNativeAd);
            }
            
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        fbNativeAd.loadAd(
        		fbNativeAd
                .buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

  	private void populateAdMobNative(com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body, price or store is made INVISIBLE, not GONE, so the layout keeps its
        // space.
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

        // setNativeAd is called after the asset views are bound, so the SDK sees the populated
        // views.
        adView.setNativeAd(nativeAd);

    }

    private void loadAdMobNative() {
        AdLoader.Builder builder = new AdLoader.Builder(context, adMobNativeId);
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                    // The previous native ad is destroyed before being replaced, so only one is
                    // held at a time. onDestroy releases the last one.
                    if (adMobNativeAd != null) {
						adMobNativeAd.destroy();
					}

                    adMobNativeAd = nativeAd;
                    FrameLayout frameLayout = rootView.findViewById(R.id.google_native);
                    com.google.android.gms.ads.nativead.NativeAdView adView = (com.google.android.gms.ads.nativead.NativeAdView) getLayoutInflater()
                            .inflate(R.layout.google_native_small, null);
                    populateAdMobNative(nativeAd, adView);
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

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (bannerIndex < bannerCount) {
                    bannerIndex++;
                    showBannerAd();
                }
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }
	
	private void updateEmptyView() 
	{
		// The check uses visibleCategories, the list the adapter shows.
		if (visibleCategories.size() == 0) 
		{
			emptyView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} 
		else 
		{
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	public void showCategories() 
	{
		// A new adapter wraps visibleCategories on each call, so filtering state from an earlier
		// adapter is lost.
		categoryAdapter = new CategoriesAdapter(visibleCategories);
		AnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(categoryAdapter);
		
		
		// Only the first appearance of each item is animated, so scrolling back does not replay
		// the fade.
		alphaAdapter.setFirstOnly(true);
		alphaAdapter.setDuration(500);
		alphaAdapter.setInterpolator(new OvershootInterpolator(.9f));
		recyclerView.setAdapter(alphaAdapter);
		updateEmptyView();
	}

	
	public SearchView searchView;
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		inflater.inflate(R.menu.menu_search, menu);
		final MenuItem menuItem = menu.findItem(R.id.menu_search);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
				
		searchView.setOnQueryTextListener(queryListener);
	
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	public SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextSubmit(String s) {
			return true;
		}

		@Override
		public boolean onQueryTextChange(String s) {
			// The filter is applied only once the categories are shown (there is no adapter before)
			// and while the search view is open. The return value of false leaves default handling
			// to the SearchView.
			if (categoryAdapter != null && !searchView.isIconified()) {
				categoryAdapter.getFilter().filter(s);
				categoryAdapter.notifyDataSetChanged();
			}
			return false;
		}
	};
}
