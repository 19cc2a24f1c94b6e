package com.dalrinia.ioswallpaper;

import java.util.ArrayList;

public interface WallpaperFetchCallback {
    /**
     * Runs on the main thread before the download starts.
     */
    void onStart();

    /** An empty list is the end of the list. */
    void onWallpapersLoaded(String url, ArrayList<Wallpaper> wallpapers);
}
