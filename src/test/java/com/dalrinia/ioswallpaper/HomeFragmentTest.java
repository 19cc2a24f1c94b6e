package com.dalrinia.ioswallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.AppTestCase;
import com.dalrinia.utils.WallpaperStorage;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;

import static com.dalrinia.ioswallpaper.WallPaperDetailsActivityTest.assertOpensDetails;
import static com.dalrinia.ioswallpaper.WallPaperDetailsActivityTest.colourOf;
import static com.dalrinia.ioswallpaper.WallPaperDetailsActivityTest.colourShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestCase {
    private MainActivity activity;

    /** Opens MainActivity on Home, with the configured categories the splash screen stores. */
    private HomeFragment home() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The configured order is 3,1,4,5, and the length must match its four entries. The grid
        // lists Abstract, Nature, Space, Animals, so Space is id 4.
        prefs.edit().putString("str_category_array", "3,1,4,5").putInt("len_category_array", 4).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of queued work, so the config, wallpaper lists and images have loaded.
        run(3);
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static View card(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean shows(View view, String text) {
        // Unlike CategoriesFragmentTest.shows, only shown views count, so a hidden text cannot
        // pass.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void latestAndMostViewedCardsShowTheirImageAndCategory() throws IOException {
        HomeFragment home = home();
        // The first latest card is wallpaper 16 and the first most-viewed card is wallpaper 8.
        // Each image is checked by its colour.
        assertEquals(16, home.latestRecycler.getAdapter().getItemCount());
        assertEquals("Nature", text(card(home.latestRecycler, 0), R.id.tv_home_cat));
        assertEquals(colourOf("16"), colourShown(card(home.latestRecycler, 0).findViewById(R.id.iv_home_latest)));
        assertEquals(16, home.mostViewedRecycler.getAdapter().getItemCount());
        assertEquals("Space", text(card(home.mostViewedRecycler, 0), R.id.tv_home_cat));
        assertEquals(colourOf("8"), colourShown(card(home.mostViewedRecycler, 0).findViewById(R.id.iv_home_latest)));
        assertEquals(View.GONE, home.emptyLatestText.getVisibility());
        assertEquals(View.GONE, home.emptyMostViewedText.getVisibility());
    }

    @Test
    public void failedFetchShowsBothEmptyTexts() {
        String url = AppState.wallpaperUrl;
        // AppState is static and outlives the test, so the real URL is restored in finally even if
        // an assertion fails.
        AppState.wallpaperUrl = AppState.serverUrl + "missing";
        try {
            HomeFragment home = home();
            assertEquals(View.VISIBLE, home.emptyLatestText.getVisibility());
            assertEquals(View.VISIBLE, home.emptyMostViewedText.getVisibility());
            assertEquals(View.GONE, home.latestRecycler.getVisibility());
        } finally {
            AppState.wallpaperUrl = url;
        }
    }

    @Test
    public void configuredCategoriesInServerOrderAndATapOpensThatOne() {
        HomeFragment home = home();
        RecyclerView grid = home.categoryRecycler;
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] names = {"Abstract", "Nature", "Space", "Animals"};
        assertEquals(names.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(card(grid, i), R.id.tv_cat_title));
        }

        View space = card(grid, 2);
        // The same down and up at the card's centre as CategoriesFragmentTest.tap.
        float x = space.getX() + space.getWidth() / 2f, y = space.getY() + space.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(WallpaperByCatActivity.class.getName(), started().getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // "4" is the third entry of the configured 3,1,4,5, the one behind Space.
        assertEquals("4", prefs.getString("cid", ""));
        assertEquals("Space", prefs.getString("cname", ""));
    }

    @Test
    public void likeStoresTheFavouriteAndTheCardShowsIt() throws IOException {
        HomeFragment home = home();
        LikeButton like = card(home.latestRecycler, 0).findViewById(R.id.button_home_fav);
        like.performClick();
        run(0.5);
        // A fresh storage object reads what was persisted, not the screen's copy.
        WallpaperStorage storage = new WallpaperStorage(activity);
        assertTrue(storage.isFavorite("16"));
        assertTrue(shows(activity.getWindow().getDecorView(), "Added to favourites"));

        // A new activity replaces the field. Its card must read the liked state back from storage.
        home = home();
        like = card(home.latestRecycler, 0).findViewById(R.id.button_home_fav);
        assertTrue(like.isLiked());
        like.performClick();
        run(0.5);
        assertFalse(storage.isFavorite("16"));
        assertTrue(shows(activity.getWindow().getDecorView(), "Removed from favourites"));
    }

    @Test
    public void allButtonsOpenTheirTab() {
        HomeFragment home = home();
        home.latestAllButton.performClick();
        Intent latest = started();
        assertEquals(WallpaperActivity.class.getName(), latest.getComponent().getClassName());
        // "pos" picks the tab: 0 for latest, 1 for most viewed.
        assertEquals(0, latest.getIntExtra("pos", -1));
        home.mostViewedAllButton.performClick();
        assertEquals(1, started().getIntExtra("pos", -1));
    }

    @Test
    public void searchSubmitsItsText() {
        home();
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        search.setQuery("night", true);
        // The query is kept in AppState before the search screen starts.
        assertEquals("night", AppState.searchQuery);
        assertEquals(SearchWallActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aTapOnEitherListOpensThatWallpaper() throws IOException {
        // Latest card 1 is wallpaper 15 (Abstract). Most-viewed card 2 is wallpaper 14 (Nature).
        card(home().latestRecycler, 1).findViewById(R.id.iv_home_latest).performClick();
        assertOpensDetails(started(), "15", "Abstract");
        card(home().mostViewedRecycler, 2).findViewById(R.id.iv_home_latest).performClick();
        assertOpensDetails(started(), "14", "Nature");
    }

    @Test
    public void aRecreatedViewShowsTheSameCategoriesAndStartsItsDialogsAgain() throws InterruptedException {
        // Dialogs are switched on with three 100 ms timers, and the length matches the three
        // entries.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("random_dialogs_visibility", "true")
                .putString("str_timers", "100,100,100,").putInt("len_timers", 3).commit();
        HomeFragment home = home();
        CategoriesFragmentTest.dismissTheTimedDialogs();
        CategoriesFragmentTest.recreateView(activity);
        assertEquals(Arrays.asList("Abstract", "Nature", "Space", "Animals"),
                CategoriesFragmentTest.column(home.categoryRecycler, R.id.tv_cat_title));
        assertEquals("Live Clock Widget", CategoriesFragmentTest.timedDialogHeading());
    }
}
