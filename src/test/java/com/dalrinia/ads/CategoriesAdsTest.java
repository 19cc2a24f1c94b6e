package com.dalrinia.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.MainActivity;
import com.dalrinia.ioswallpaper.SkipActivityTest;
import com.dalrinia.ioswallpaper.WallpaperByCatActivity;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CategoriesFragment: adnetwork_categories [1, 0, 5, 7], banner_priority [0, 1, 3]. */
public class CategoriesAdsTest extends AppTestCase {

    private static MainActivity categories() {
        // The "fragment" extra 1 opens the categories screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        run(1);
        return main;
    }

    @Test
    public void failedAudienceNetworkPassesOnAndTheShownAdsCloseOpensTheTappedCategory() {
        SharedPreferences prefs = SplashAdsTest.storedConfig();
        // An empty Audience Network id makes the first network fail, so AdMob, next in the order,
        // loads and shows.
        prefs.edit().putString("inter_fbads", "").commit();
        MainActivity main = categories();
        RecyclerView list = main.findViewById(R.id.rv_cat);
        // Id 0 taps the row itself through the list's touch listener.
        SplashAdsTest.tap(list, 1, 0);
        SplashAdsTest.openedOnClose(main, WallpaperByCatActivity.class);
        // The stored "cname" must be the title of the tapped row.
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cat_title);
        assertEquals(title.getText().toString(), prefs.getString("cname", null));
    }

    @Test
    public void unityLoadsShowsAndItsFinishOpensTheCategory() {
        // "4," with length 1 leaves Unity as the only network.
        SplashAdsTest.storedConfig().edit()
                .putString("str_adnetwork_categories", "4,").putInt("len_adnetwork_categories", 1).commit();
        MainActivity main = categories();
        SplashAdsTest.tap(main.findViewById(R.id.rv_cat), 0, 0);
        SplashAdsTest.openedOnClose(main, WallpaperByCatActivity.class);
    }

    @Test
    public void withNothingLoadedATapOpensTheCategoryAtOnce() {
        SplashAdsTest.storedConfig().edit().putString("inter_fbads", "")
                .putString("str_adnetwork_categories", "1,").putInt("len_adnetwork_categories", 1).commit();
        MainActivity main = categories();
        SplashAdsTest.tap(main.findViewById(R.id.rv_cat), 0, 0);
        assertEquals(WallpaperByCatActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdMobAdThatFailsToShowStillOpensTheTappedCategory() {
        SharedPreferences prefs = SplashAdsTest.storedConfig();
        prefs.edit().putString("str_adnetwork_categories", "0,").putInt("len_adnetwork_categories", 1).commit();
        MainActivity main = categories();
        RecyclerView list = main.findViewById(R.id.rv_cat);
        SplashAdsTest.tap(list, 0, 0);
        SplashAdsTest.openedOnClose(main, WallpaperByCatActivity.class);
        SplashAdsTest.tap(list, 1, 0); // the ad shows once
        // The second tap's show fails, yet the category still opens within a second.
        assertEquals(WallpaperByCatActivity.class.getName(), runUntilStarted(main, 1).getComponent().getClassName());
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cat_title);
        assertEquals(title.getText().toString(), prefs.getString("cname", null));
    }

    @Test
    public void audienceNetworkNativeFillsTheBannerSlot() {
        SharedPreferences prefs = SplashAdsTest.storedConfig();
        // "1," leaves the Audience Network native as the only banner.
        prefs.edit().putString("str_banner_priority", "1,").putInt("len_banner_priority", 1).commit();
        MainActivity main = categories();
        TextView title = main.findViewById(R.id.fb_native).findViewById(R.id.native_ad_title);
        // The served native ad's title equals its placement id.
        assertEquals(prefs.getString("native_fbads", null), title.getText().toString());
    }

    @Test
    public void withoutThePinnedBrowserTheQurekaLinkOpensInTheDefaultOne() {
        SharedPreferences prefs = SplashAdsTest.storedConfig();
        // "7," leaves the Qureka link as the only choice.
        prefs.edit().putString("str_adnetwork_categories", "7,").putInt("len_adnetwork_categories", 1).commit();
        SkipActivityTest.withOnlyAnotherBrowser();
        MainActivity main = categories();
        SplashAdsTest.tap(main.findViewById(R.id.rv_cat), 0, 0);
        SplashAdsTest.openedInTheDefaultBrowser(main, prefs.getString("qureka_link", null));
    }
}
