package com.dalrinia.ioswallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalrinia.AppTestCase;
import com.dalrinia.utils.WallpaperStorage;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.column;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.gridCells;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.ids;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.prefs;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.serverConfig;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.shows;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tabs are pages of one ViewPager, and each holds a WallpaperFragment. The expected ids follow the
 * order the test server serves for each list, and tab 0 is the latest list.
 */
public class WallpaperActivityTest extends AppTestCase {

    /**
     * The "pos" extra picks the page shown first, which the first test checks with getCurrentItem.
     */
    static WallpaperActivity openTab(int tab) {
        gridCells();
        return start(WallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class).putExtra("pos", tab));
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". This gives
     * null for a page that was never created.
     */
    static WallpaperFragment tab(WallpaperActivity activity, int tab) {
        return (WallpaperFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so asking for a
     * row off screen throws NullPointerException.
     */
    private static View row(WallpaperFragment tab, int position) {
        return tab.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachTabLoadsWhenShownAndPagesInTheServersOrderUntilAnEmptyPage() {
        serverConfig();
        WallpaperActivity activity = openTab(1);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        WallpaperFragment views = tab(activity, 1);
        assertEquals(Arrays.asList("8", "3", "14", "6", "11", "1"), ids(views.wallpapers));
        // A tab that has not been shown has loaded nothing, so loading starts only when the tab is
        // shown.
        assertTrue(tab(activity, 2).wallpapers.isEmpty());
        // The cap of four scrolls stops the test from hanging if reachedEnd never turns true. The
        // list grows from 6 ids to 16 before the empty page ends it.
        for (int i = 0; i < 4 && !views.reachedEnd; i++) {
            views.recyclerView.scrollToPosition(views.adapter.getItemCount() - 1);
            run(1.5);
        }
        assertTrue(views.reachedEnd);
        assertEquals(Arrays.asList("8", "3", "14", "6", "11", "1", "16", "10", "4", "7", "12", "2", "15", "5", "13", "9"),
                ids(views.wallpapers));
        pager.setCurrentItem(2);
        run(2);
        assertEquals(Arrays.asList("3", "14", "8", "6", "12", "11"), ids(tab(activity, 2).wallpapers));
        pager.setCurrentItem(0);
        run(2);
        assertEquals(Arrays.asList("16", "15", "14", "13", "12", "11"), ids(tab(activity, 0).wallpapers));
    }

    @Test
    public void aTapOpensTheDetailsOfThatWallpaper() {
        serverConfig();
        WallpaperActivity activity = openTab(2);
        row(tab(activity, 2), 3).findViewById(R.id.iv_wall).performClick();
        Intent next = runUntilStarted(activity, 2);
        assertEquals(WallPaperDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("fragment", 0));
        assertEquals(3, prefs().getInt("pos", -1));
        // AppState.wallpaperList holds the tapped tab's list. Index 3 of tab 2's order (3, 14, 8,
        // 6) is "6".
        assertEquals("6", AppState.wallpaperList.get(3).getId());
    }

    @Test
    public void theLikeToggleStoresAndRemovesAFavourite() throws Exception {
        WallpaperActivity activity = openTab(0);
        WallpaperStorage store = new WallpaperStorage(RuntimeEnvironment.getApplication());
        // Row 0 of the latest tab is id "16", the first in its order.
        View like = row(tab(activity, 0), 0).findViewById(R.id.button_wall_fav);
        like.performClick();
        run(0.5);
        assertTrue(store.isFavorite("16"));
        assertTrue(shows(activity, activity.getString(R.string.added_to_fav)));
        like.performClick();
        run(2);
        assertFalse(store.isFavorite("16"));
        assertTrue(shows(activity, activity.getString(R.string.removed_from_fav)));
    }

    @Test
    public void aTabWhoseViewWasDestroyedLoadsItsGridAgainWhenShownAgain() {
        WallpaperActivity activity = openTab(0);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Jumping two pages away puts tab 0 outside the pager's default offscreen limit of one
        // page, so its view is destroyed.
        pager.setCurrentItem(2, false);
        run(2);
        pager.setCurrentItem(0, false);
        run(2);
        assertEquals(Arrays.asList("16", "15", "14", "13", "12", "11"), ids(tab(activity, 0).wallpapers));
        // Six category cells show that the rows were rebound, not just that the list was kept.
        assertEquals(6, column(tab(activity, 0).recyclerView, R.id.tv_wall_cat).size());
    }

    @Test
    public void anOfflineLoadMoreShowsTheListATapHandsOn() {
        WallpaperActivity activity = openTab(1);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(0); // the latest tab's first page starts the cache afresh
        run(2);
        pager.setCurrentItem(1);
        run(1);
        // With no active network the app sees itself offline before the load-more scroll below.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WallpaperFragment views = tab(activity, 1);
        views.recyclerView.scrollToPosition(views.adapter.getItemCount() - 1);
        run(1.5);
        List<String> handedOn = new ArrayList<>();
        for (Wallpaper wallpaper : views.wallpapers) {
            handedOn.add(wallpaper.getCategoryName());
        }
        // The rows shown must match the fragment's list entry for entry, so a tap hands on the
        // wallpaper it shows.
        assertEquals(handedOn, column(views.recyclerView, R.id.tv_wall_cat));
    }

    @Test
    public void tapsWhileTheRowsAwaitRebindingActOnTheRowShown() throws Exception {
        WallpaperActivity activity = openTab(0);
        WallpaperFragment latest = tab(activity, 0);
        View like = row(latest, 1).findViewById(R.id.button_wall_fav);
        View image = row(latest, 1).findViewById(R.id.iv_wall);
        latest.adapter.notifyDataSetChanged(); // as a page arriving does
        // The clicks go to views captured before the change. Row 1 of the latest list is "15", so
        // the tap must still favourite "15" and store position 1.
        like.performClick();
        image.performClick();
        assertTrue(new WallpaperStorage(RuntimeEnvironment.getApplication()).isFavorite("15"));
        assertEquals(1, prefs().getInt("pos", -1));
    }
}
