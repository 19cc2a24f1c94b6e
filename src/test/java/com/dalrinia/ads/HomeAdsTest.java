package com.dalrinia.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.MainActivity;
import com.dalrinia.ioswallpaper.SkipActivityTest;
import com.dalrinia.ioswallpaper.WallPaperDetailsActivity;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HomeFragment: adnetwork_main [0, 1, 6, 7], banner_priority [0, 1, 3]. */
public class HomeAdsTest extends AppTestCase {

    @Test
    public void failedAdMobPassesOnAndTheShownAdsCloseOpensTheTappedWallpaper() {
        // An empty AdMob id makes the first network fail, so Audience Network loads and shows.
        SplashAdsTest.storedConfig().edit().putString("inter_admob", "").commit();
        // Without a "fragment" extra, MainActivity opens the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1);
        SplashAdsTest.tap(main.findViewById(R.id.rv_home_latest), 1, R.id.iv_home_latest);
        Intent details = SplashAdsTest.openedOnClose(main, WallPaperDetailsActivity.class);
        // The "pos" extra is the tapped row.
        assertEquals(1, details.getIntExtra("pos", -1));
    }

    @Test
    public void anAdThatFailsToShowStillOpensTheTappedWallpaper() {
        // This is called only to run the splash, so the served config is stored. The prefs it
        // returns are unused.
        SplashAdsTest.storedConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1);
        SplashAdsTest.tap(main.findViewById(R.id.rv_home_latest), 1, R.id.iv_home_latest);
        SplashAdsTest.openedOnClose(main, WallPaperDetailsActivity.class);
        SplashAdsTest.tap(main.findViewById(R.id.rv_home_latest), 2, R.id.iv_home_latest); // AdMob's ad shows once
        // The failed show still starts the details for the newly tapped row, 2.
        Intent details = runUntilStarted(main, 1);
        assertEquals(2, details.getIntExtra("pos", -1));
    }

    @Test
    public void adMobNativeFillsTheBannerSlot() {
        String id = SplashAdsTest.storedConfig().getString("native_admob", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1);
        ViewGroup slot = main.findViewById(R.id.google_native);
        // The AdMob native fills the slot, and its headline equals the native_admob id.
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);
        assertEquals(id, ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void withoutThePinnedBrowserTheQurekaLinkOpensInTheDefaultOne() {
        SharedPreferences prefs = SplashAdsTest.storedConfig();
        prefs.edit().putString("str_adnetwork_main", "7,").putInt("len_adnetwork_main", 1).commit();
        SkipActivityTest.withOnlyAnotherBrowser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1);
        SplashAdsTest.tap(main.findViewById(R.id.rv_home_latest), 1, R.id.iv_home_latest);
        SplashAdsTest.openedInTheDefaultBrowser(main, prefs.getString("qureka_link", null));
    }
}
