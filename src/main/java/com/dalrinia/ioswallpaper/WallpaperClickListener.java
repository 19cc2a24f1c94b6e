package com.dalrinia.ioswallpaper;

public interface WallpaperClickListener {
    /**
     * Gets the position and the source text passed to handleClick, unchanged.
     */
    void onWallpaperClick(int position, String source);
}
