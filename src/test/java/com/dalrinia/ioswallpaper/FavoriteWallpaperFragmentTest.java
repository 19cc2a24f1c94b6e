package com.dalrinia.ioswallpaper;

import android.content.Intent;
import android.view.View;

import com.dalrinia.AppTestCase;
import com.dalrinia.utils.WallpaperStorage;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.column;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.gridCells;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.main;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.prefs;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.serverConfig;
import static com.dalrinia.ioswallpaper.CategoriesFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavoriteWallpaperFragmentTest extends AppTestCase {
    private WallpaperStorage store;

    /**
     * Favourite i gets the id and image number i + 1, so "2" is the second name. gridCells() runs
     * before the screen so its cells have a size.
     */
    private MainActivity favourites(String... categoryNames) throws Exception {
        store = new WallpaperStorage(RuntimeEnvironment.getApplication());
        for (int i = 0; i < categoryNames.length; i++) {
            store.addFavorite(new Wallpaper(String.valueOf(i + 1), AppState.serverUrl + "images/" + (i + 1) + ".png",
                    String.valueOf(i + 1), categoryNames[i], 10 * i, i));
        }
        gridCells();
        return main(2);
    }

    private static FavoriteWallpaperFragment screen(MainActivity activity) {
        return (FavoriteWallpaperFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void showsTheLikedWallpapersAndItsLikeToggleRemovesAndStoresThem() throws Exception {
        MainActivity activity = favourites("Space", "Nature");
        FavoriteWallpaperFragment screen = screen(activity);
        assertEquals(Arrays.asList("Space", "Nature"), column(screen.wallRecyclerView, R.id.tv_wall_cat));
        // Position 1 is "Nature", stored as id "2".
        View like = screen.wallRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_wall_fav);
        like.performClick();
        run(0.5);
        assertFalse(store.isFavorite("2"));
        assertTrue(store.isFavorite("1"));
        assertTrue(shows(activity, activity.getString(R.string.removed_from_fav)));
        // A second click on the same button must add the favourite back.
        like.performClick();
        run(0.5);
        assertTrue(store.isFavorite("2"));
        assertTrue(shows(activity, activity.getString(R.string.added_to_fav)));
    }

    @Test
    public void anEmptyStoreShowsTheEmptyText() throws Exception {
        FavoriteWallpaperFragment screen = screen(favourites());
        assertEquals(View.VISIBLE, screen.emptyWallText.getVisibility());
        assertEquals(View.GONE, screen.wallRecyclerView.getVisibility());
    }

    @Test
    public void aTapOpensTheDetailsOfThatWallpaper() throws Exception {
        serverConfig();
        MainActivity activity = favourites("Space", "Nature", "Dark");
        FavoriteWallpaperFragment screen = screen(activity);
        screen.wallRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_wall).performClick();
        Intent next = runUntilStarted(activity, 2);
        assertEquals(WallPaperDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("fragment", 0));
        // The tapped position is stored, and the shared list holds the favourites in store order,
        // so index 1 is the tapped one.
        assertEquals(1, prefs().getInt("pos", -1));
        assertEquals("Nature", AppState.wallpaperList.get(1).getCategoryName());
    }

    @Test
    public void aLikeTapWhileTheRowsAwaitRebindingActsOnTheRowShown() throws Exception {
        FavoriteWallpaperFragment screen = screen(favourites("Space", "Nature"));
        View like = screen.wallRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_wall_fav);
        // After notifyDataSetChanged the holders' positions are unknown until the next layout. A
        // click in that gap must still remove id "2".
        screen.wallAdapter.notifyDataSetChanged();
        like.performClick();
        assertFalse(store.isFavorite("2"));
    }
}
