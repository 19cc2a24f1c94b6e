package com.dalrinia.ads;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.SkipActivityTest;
import com.dalrinia.ioswallpaper.WallPaperDetailsActivity;
import com.dalrinia.ioswallpaper.WallpaperByCatActivity;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WallpaperByCatActivity: adnetwork_wallpaperbycat [5, 0, 1, 7]. */
public class WallpaperByCatAdsTest extends AppTestCase {

    /**
     * Both the category and the test's own config changes are committed before the activity is
     * built, so setup() already sees them.
     */
    private static WallpaperByCatActivity nature(SharedPreferences.Editor config) {
        config.putString("cid", "3").putString("cname", "Nature").commit();
        WallpaperByCatActivity screen = Robolectric.buildActivity(WallpaperByCatActivity.class).setup().get();
        // Lets one second of queued work run, so the list and the first ad requests settle before
        // the caller taps or inspects.
        run(1);
        return screen;
    }

    @Test
    public void failedAppnextPassesOnAndTheShownAdsCloseOpensTheTappedWallpaper() {
        // A blank Appnext id makes that network fail, so the chain moves on to the next network in
        // the order.
        WallpaperByCatActivity screen = nature(SplashAdsTest.storedConfig().edit().putString("appnext_id", ""));
        SplashAdsTest.tap(screen.findViewById(R.id.rv_wall_by_cat), 1, R.id.iv_wall);
        SplashAdsTest.openedOnClose(screen, WallPaperDetailsActivity.class);
    }

    @Test
    public void whenEveryNetworkFailsTheQurekaLinkOpensAndTheDialogsCloseGoesOn() {
        SharedPreferences prefs = SplashAdsTest.storedConfig();
        SkipActivityTest.withOnlyAnotherBrowser(); // the link opens in the device's default browser
        // With all three interstitial ids blank, every network before the last in the default
        // order fails, so the tap reaches the Qureka link.
        WallpaperByCatActivity screen = nature(prefs.edit()
                .putString("appnext_id", "").putString("inter_admob", "").putString("inter_fbads", ""));
        SplashAdsTest.tap(screen.findViewById(R.id.rv_wall_by_cat), 0, R.id.iv_wall);
        SplashAdsTest.openedInTheDefaultBrowser(screen, prefs.getString("qureka_link", null));
        // Opening the link also shows a dialog. Its close button, not the browser, continues on to
        // the tapped wallpaper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_close).performClick();
        assertEquals(WallPaperDetailsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appnextNativeFillsTheBannerSlot() {
        // A one-entry banner priority list. The length is stored apart from the string and must
        // match its entry count.
        WallpaperByCatActivity screen = nature(SplashAdsTest.storedConfig().edit()
                .putString("str_banner_priority", "3,").putInt("len_banner_priority", 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appnext_native)
                .findViewById(R.id.main_native_ad_call_to_action).getVisibility());
    }

    @Test
    public void tenFailingNetworksAndBannersEndTheirChainsAndATapOpensTheWallpaper() {
        // Ten entries per chain, each failing, with lengths of 10. The blank Appnext id and appkey
        // make every attempt fail, so each chain has to stop after its tenth entry.
        WallpaperByCatActivity screen = nature(SplashAdsTest.storedConfig().edit().putString("appnext_id", "")
                .putString("appkey", "").putInt("len_adnetwork_wallpaperbycat", 10)
                .putString("str_adnetwork_wallpaperbycat", "5,5,5,5,5,5,5,5,5,5")
                .putString("str_banner_priority", "2,2,2,2,2,2,2,2,2,2").putInt("len_banner_priority", 10));
        run(2); // every network and banner fails in turn
        SplashAdsTest.tap(screen.findViewById(R.id.rv_wall_by_cat), 1, R.id.iv_wall);
        assertEquals(WallPaperDetailsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnavailableOfferwallPassesOnAndAnAdThatFailsToShowStillOpensTheWallpaper() {
        // "3,0" starts with the offerwall, which cannot load without an appkey, so the chain
        // passes to 0.
        WallpaperByCatActivity screen = nature(SplashAdsTest.storedConfig().edit().putString("appkey", "")
                .putString("str_adnetwork_wallpaperbycat", "3,0").putInt("len_adnetwork_wallpaperbycat", 2));
        SplashAdsTest.aFailedShowStillOpensTheDetails(screen, screen.findViewById(R.id.rv_wall_by_cat), 1);
    }

    @Test
    public void failedNativeBannersPassOnToTheNextBannerNetwork() {
        // The natives in the banner order fail, so the slot ends up holding the next network's
        // banner.
        WallpaperByCatActivity screen = nature(SplashAdsTest.failingNativesThenIronSource());
        ViewGroup slot = screen.findViewById(R.id.iron_banner);
        assertTrue(slot.getChildAt(0) instanceof IronSourceBannerLayout);
    }
}
