package com.dalrinia.ioswallpaper;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalrinia.AppTestCase;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.column;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.gridCells;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.ids;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.main;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.openCategory;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.serverConfig;
import static com.dalrinia.ioswallpaper.WallpaperActivityTest.openTab;
import static com.dalrinia.ioswallpaper.WallpaperActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OfflineTest extends AppTestCase {

    @Test
    public void theScreensShowWhatWasCachedWhileOnline() {
        // Each screen is visited once while online, so its data is cached before the network goes
        // away.
        serverConfig();
        gridCells();
        main(1);
        openCategory("3", "Nature");
        openTab(0);
        // With a null active network, the app sees itself offline from here on.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        HomeFragment home = (HomeFragment) main(0).getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Newest first: ids 16 down to 11, the six the home list holds.
        List<String> latest = Arrays.asList("16", "15", "14", "13", "12", "11");
        assertEquals(latest, ids(home.latestList));
        // The most viewed order differs from the latest one, so a cache that mixed up the two
        // lists fails here.
        assertEquals(Arrays.asList("14", "11", "16", "12", "15", "13"), ids(home.mostViewedList));
        assertEquals(6, home.latestRecycler.getAdapter().getItemCount());

        CategoriesFragment categories = (CategoriesFragment) main(1).getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        assertEquals(Arrays.asList("Abstract", "Dark", "Nature", "Space", "Animals"),
                column(categories.recyclerView, R.id.tv_cat_title));

        // Offline, the category shows the wallpapers cached for it, in descending id order.
        WallpaperByCatActivity nature = openCategory("3", "Nature");
        assertEquals(Arrays.asList("16", "14", "12", "9", "7", "4"), ids(nature.wallpapers));
        assertEquals(6, column(nature.recyclerView, R.id.tv_wall_cat).size());

        // Only tab 0 was opened while online, yet tab 2 must still show its own list offline.
        WallpaperActivity tabs = openTab(2);
        assertEquals(Arrays.asList("14", "12", "11", "16", "15", "13"), ids(tab(tabs, 2).wallpapers));
    }
}
