package com.dalrinia.ioswallpaper;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.dalrinia.AppTestCase;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;

import java.util.Arrays;

import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.gridCells;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.ids;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.openCategory;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.prefs;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.serverConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WallpaperByCatActivityTest extends AppTestCase {

    /**
     * Scrolling to the last adapter position asks for the next page. After 7 wallpapers at
     * positions 0–6, the loader row sits at 7.
     */
    private static void scrollToEnd(WallpaperByCatActivity activity) {
        activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
        run(1.5);
    }

    @Test
    public void showsTheStoredCategoryPageByPageUntilAnEmptyPage() {
        serverConfig();
        gridCells();
        WallpaperByCatActivity activity = openCategory("3", "Nature");
        assertEquals("Nature", activity.toolbar.getTitle().toString());
        assertEquals(2, activity.gridLayoutManager.getSpanCount());
        assertEquals(Arrays.asList("16", "14", "12", "9", "7", "4"), ids(activity.wallpapers));
        scrollToEnd(activity);
        assertEquals(Arrays.asList("16", "14", "12", "9", "7", "4", "1"), ids(activity.wallpapers));
        // The second scroll gets an empty page, which sets noMorePages.
        scrollToEnd(activity);
        assertTrue(activity.noMorePages);
        View loader = activity.recyclerView.findViewHolderForAdapterPosition(7).itemView;
        assertEquals(View.GONE, loader.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aCategoryWithoutWallpapersShowsTheEmptyText() {
        WallpaperByCatActivity activity = openCategory("5", "Animals");
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void aTapOpensTheDetailsOfThatWallpaper() {
        serverConfig();
        gridCells();
        WallpaperByCatActivity activity = openCategory("3", "Nature");
        // Position 1 of the Nature order (16, 14, …) is "14", which AppState.wallpaperList must
        // hold at index 1.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_wall).performClick();
        Intent next = runUntilStarted(activity, 2);
        assertEquals(WallPaperDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, prefs().getInt("pos", -1));
        assertEquals("14", AppState.wallpaperList.get(1).getId());
    }

    @Test
    public void searchOpensTheSearchScreenAndUpAndBackReturnToTheCategories() {
        WallpaperByCatActivity activity = openCategory("3", "Nature");
        SearchView search = (SearchView) activity.toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Passing true submits the query, which should start SearchWallActivity.
        search.setQuery("night", true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchWallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("night", AppState.searchQuery);
        // Up and back must both lead to MainActivity with "fragment" 1, the categories page.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fragment", 0));
        activity.onBackPressed();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fragment", 0));
    }

    @Test
    public void aListAtItsEndHidesItsOwnLoaderWhileAnotherListHasOne() {
        gridCells();
        // After one scroll Nature has seven wallpapers and has not reached its end, so its loader
        // still shows. Abstract's loader, at 4 after its four wallpapers, must hide only because
        // Abstract itself has ended.
        scrollToEnd(openCategory("3", "Nature"));
        WallpaperByCatActivity abstracts = openCategory("1", "Abstract");
        scrollToEnd(abstracts);
        assertTrue(abstracts.noMorePages);
        View loader = abstracts.recyclerView.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.GONE, loader.findViewById(R.id.progressBar).getVisibility());
    }
}
