package com.dalrinia.utils;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.Wallpaper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WallpaperStorageTest extends AppTestCase {
    private WallpaperStorage store;

    @Before
    public void openStore() throws IOException {
        store = new WallpaperStorage(RuntimeEnvironment.getApplication());
    }

    private static Wallpaper wallpaper(String id, String categoryId, int views, float rate) {
        // The arguments are id, image URL, category id, category name, views and rate. These tests
        // never read the URL.
        return new Wallpaper(id, "http://localhost:8787/images/" + id + ".png", categoryId, "Category " + categoryId, views, rate);
    }

    private static List<String> ids(List<Wallpaper> wallpapers) {
        List<String> ids = new ArrayList<>();
        for (Wallpaper wallpaper : wallpapers) {
            ids.add(wallpaper.getId());
        }
        return ids;
    }

    @Test
    public void favouritesAreKeptAndRemovedById() {
        store.addFavorite(wallpaper("3", "4", 610, 4.9f));
        store.addFavorite(wallpaper("12", "3", 120, 4.5f));
        assertTrue(store.isFavorite("3"));
        store.removeFavorite("3");
        assertFalse(store.isFavorite("3"));
        assertTrue(store.isFavorite("12"));
        // The "fav" list holds favourites, and an empty order gives them in the order they were
        // added.
        assertEquals(Arrays.asList("12"), ids(store.getWallpapers("fav", "")));
    }

    @Test
    public void listsComeAsAddedOrByViewsOrRatingHighestFirst() {
        store.addWallpaper(wallpaper("16", "3", 300, 4.3f), "latest");
        store.addWallpaper(wallpaper("15", "1", 75, 3.6f), "latest");
        store.addWallpaper(wallpaper("14", "3", 530, 4.8f), "latest");
        store.addWallpaper(wallpaper("13", "4", 45, 4.9f), "latest");
        // Adding "16" again keeps one copy in its first place, so the list stays at four ids.
        store.addWallpaper(wallpaper("16", "3", 300, 4.3f), "latest");
        assertEquals(Arrays.asList("16", "15", "14", "13"), ids(store.getWallpapers("latest", "")));
        // Views 530, 300, 75, 45 give 14, 16, 15, 13. Rates 4.9, 4.8, 4.3, 3.6 give 13, 14, 16,
        // 15.
        assertEquals(Arrays.asList("14", "16", "15", "13"), ids(store.getWallpapers("latest", "views")));
        assertEquals(Arrays.asList("13", "14", "16", "15"), ids(store.getWallpapers("latest", "rate")));
    }

    @Test
    public void clearingOneCategoryKeepsTheOthers() {
        store.addWallpaper(wallpaper("16", "3", 300, 4.3f), "catlist");
        store.addWallpaper(wallpaper("8", "4", 720, 4.7f), "catlist");
        store.addWallpaper(wallpaper("14", "3", 530, 4.8f), "catlist");
        // "catlist" mixes categories. Reading by category id filters it and keeps the order in
        // which wallpapers were added.
        assertEquals(Arrays.asList("16", "14"), ids(store.getCategoryWallpapers("catlist", "3")));
        store.clearCategory("catlist", "3");
        assertTrue(store.getCategoryWallpapers("catlist", "3").isEmpty());
        assertEquals(Arrays.asList("8"), ids(store.getCategoryWallpapers("catlist", "4")));
    }
}
