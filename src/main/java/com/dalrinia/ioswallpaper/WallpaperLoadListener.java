package com.dalrinia.ioswallpaper;

import java.util.ArrayList;

public interface WallpaperLoadListener {
    void onStart();

    /**
     * None of the three lists is null; any of them may be empty.
     */
    void onWallpapersLoaded(String url, ArrayList<Wallpaper> latest, ArrayList<Wallpaper> mostViewed,
                            ArrayList<Wallpaper> random);
}
