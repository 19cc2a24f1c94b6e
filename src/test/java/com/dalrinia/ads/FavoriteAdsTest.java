package com.dalrinia.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.AppState;
import com.dalrinia.ioswallpaper.MainActivity;
import com.dalrinia.ioswallpaper.SkipActivityTest;
import com.dalrinia.ioswallpaper.WallPaperDetailsActivity;
import com.dalrinia.ioswallpaper.Wallpaper;
import com.dalrinia.utils.WallpaperStorage;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FavoriteWallpaperFragment: adnetwork_favorite [6, 0, 1, 7]. */
public class FavoriteAdsTest extends AppTestCase {

    private static MainActivity favourites() {
        // The "fragment" extra 2 opens the favourites screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        run(1);
        return main;
    }

    /**
     * This stores one favourite, so row 0 exists on the favourites screen.
     */
    private static void likeOne() throws IOException {
        new WallpaperStorage(RuntimeEnvironment.getApplication())
                .addFavorite(new Wallpaper("12", "http://localhost:8787/images/12.png", "3", "Nature", 120, 4.5f));
    }

    @Test
    public void failedMoPubPassesOnAndTheShownAdsCloseOpensTheTappedFavourite() throws IOException {
        // An empty MoPub id makes network 6 fail, so AdMob, next in [6, 0, 1, 7], loads.
        SplashAdsTest.storedConfig().edit().putString("mopub_id", "").commit();
        likeOne();
        MainActivity main = favourites();
        SplashAdsTest.tap(main.findViewById(R.id.rv_wall), 0, R.id.iv_wall);
        Intent details = SplashAdsTest.openedOnClose(main, WallPaperDetailsActivity.class);
        // The details screen receives "fragment" 2, and AppState.wallpaperList holds the
        // favourites, not the home list.
        assertEquals(2, details.getIntExtra("fragment", -1));
        assertEquals("12", AppState.wallpaperList.get(0).getId());
    }

    @Test
    public void ironSourceBannerFillsTheBannerSlot() {
        // "2," leaves ironSource as the only banner network.
        SplashAdsTest.storedConfig().edit().putString("str_banner_priority", "2,").putInt("len_banner_priority", 1).commit();
        ViewGroup slot = favourites().findViewById(R.id.iron_banner);
        assertTrue(slot.getChildAt(0) instanceof IronSourceBannerLayout);
    }

    @Test
    public void tenFailingNetworksAndBannersEndTheirChainsAndATapOpensTheFavourite() throws IOException {
        // With the MoPub id and app key empty, each of the ten 6s and ten 2s fails. Both indexes
        // run to the end, and a tap opens with no ad.
        SplashAdsTest.storedConfig().edit().putString("mopub_id", "").putString("appkey", "")
                .putString("str_adnetwork_favorite", "6,6,6,6,6,6,6,6,6,6").putInt("len_adnetwork_favorite", 10)
                .putString("str_banner_priority", "2,2,2,2,2,2,2,2,2,2").putInt("len_banner_priority", 10).commit();
        likeOne();
        MainActivity main = favourites();
        // Two seconds gives every failure in both chains time to happen before the tap.
        run(2); // every network and banner fails in turn
        SplashAdsTest.tap(main.findViewById(R.id.rv_wall), 0, R.id.iv_wall);
        assertEquals(WallPaperDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnavailableOfferwallPassesOnAndAnAdThatFailsToShowStillOpensTheFavourite() throws IOException {
        // With no app key the offerwall (3) is unavailable, so AdMob (0) is next.
        SplashAdsTest.storedConfig().edit().putString("appkey", "")
                .putString("str_adnetwork_favorite", "3,0").putInt("len_adnetwork_favorite", 2).commit();
        likeOne();
        MainActivity main = favourites();
        SplashAdsTest.aFailedShowStillOpensTheDetails(main, main.findViewById(R.id.rv_wall), 0);
    }

    @Test
    public void failedNativeBannersPassOnToTheNextBannerNetwork() {
        // The helper returns an uncommitted editor, so it is committed here.
        SplashAdsTest.failingNativesThenIronSource().commit();
        ViewGroup slot = favourites().findViewById(R.id.iron_banner);
        assertTrue(slot.getChildAt(0) instanceof IronSourceBannerLayout);
    }

    @Test
    public void withoutThePinnedBrowserTheQurekaLinkOpensInTheDefaultOne() throws IOException {
        SharedPreferences prefs = SplashAdsTest.storedConfig();
        prefs.edit().putString("str_adnetwork_favorite", "7,").putInt("len_adnetwork_favorite", 1).commit();
        SkipActivityTest.withOnlyAnotherBrowser();
        likeOne();
        MainActivity main = favourites();
        SplashAdsTest.tap(main.findViewById(R.id.rv_wall), 0, R.id.iv_wall);
        SplashAdsTest.openedInTheDefaultBrowser(main, prefs.getString("qureka_link", null));
    }
}
