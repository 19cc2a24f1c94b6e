package com.dalrinia.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.SkipActivityTest;
import com.dalrinia.ioswallpaper.WallPaperDetailsActivity;
import com.dalrinia.ioswallpaper.WallpaperActivity;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WallpaperFragment (tabs of WallpaperActivity): adnetwork_wallpaper [0, 6, 1, 7]. */
public class WallpaperTabAdsTest extends AppTestCase {

    /**
     * The config is committed before the activity is built. The "pos" extra picks the tab shown
     * first: 1 here.
     */
    private static WallpaperActivity tabs(SharedPreferences.Editor config) {
        config.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class).putExtra("pos", 1);
        WallpaperActivity tabs = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        run(1);
        return tabs;
    }

    /**
     * The ViewPager keeps neighbouring tabs alive, so several fragments exist at once. Only the
     * one with the user-visible hint is on screen. Returns null if none is, and the last match if
     * several are.
     */
    private static View shownTab(WallpaperActivity tabs) {
        View shown = null;
        for (Fragment tab : tabs.getSupportFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint()) {
                shown = tab.getView();
            }
        }
        return shown;
    }

    @Test
    public void failedAdMobPassesOnAndTheShownAdsCloseOpensTheTappedWallpaper() {
        WallpaperActivity tabs = tabs(SplashAdsTest.storedConfig().edit().putString("inter_admob", ""));
        SplashAdsTest.tap(shownTab(tabs).findViewById(R.id.rv_wall), 2, R.id.iv_wall);
        Intent details = SplashAdsTest.openedOnClose(tabs, WallPaperDetailsActivity.class);
        // These tabs tell the details screen they opened it with 3.
        assertEquals(3, details.getIntExtra("fragment", -1));
    }

    @Test
    public void anUnavailableOfferwallPassesOnAndAnAdThatFailsToShowStillOpensTheWallpaper() {
        WallpaperActivity tabs = tabs(SplashAdsTest.storedConfig().edit().putString("appkey", "")
                .putString("str_adnetwork_wallpaper", "3,0").putInt("len_adnetwork_wallpaper", 2));
        // The offerwall's one listener is the tab created last's, the third.
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Lets the page change and the third tab's setup finish before the tap.
        run(1);
        SplashAdsTest.aFailedShowStillOpensTheDetails(tabs, shownTab(tabs).findViewById(R.id.rv_wall), 2);
    }

    @Test
    public void failedNativeBannersPassOnToTheNextBannerNetwork() {
        WallpaperActivity tabs = tabs(SplashAdsTest.failingNativesThenIronSource());
        ViewGroup slot = shownTab(tabs).findViewById(R.id.iron_banner);
        assertTrue(slot.getChildAt(0) instanceof IronSourceBannerLayout);
    }

    @Test
    public void withoutThePinnedBrowserTheQurekaLinkOpensInTheDefaultOne() {
        SharedPreferences prefs = SplashAdsTest.storedConfig();
        SkipActivityTest.withOnlyAnotherBrowser();
        WallpaperActivity tabs = tabs(prefs.edit()
                .putString("str_adnetwork_wallpaper", "7,").putInt("len_adnetwork_wallpaper", 1));
        SplashAdsTest.tap(shownTab(tabs).findViewById(R.id.rv_wall), 2, R.id.iv_wall);
        SplashAdsTest.openedInTheDefaultBrowser(tabs, prefs.getString("qureka_link", null));
    }
}
