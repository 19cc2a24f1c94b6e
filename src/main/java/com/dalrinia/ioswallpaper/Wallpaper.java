package com.dalrinia.ioswallpaper;

/**
 * One wallpaper as the server sends it and as WallpaperStorage keeps it.
 */
public class Wallpaper {
    /**
     * All fields are final and set once by the constructor.
     */
    private final String id, imageUrl, categoryId, categoryName;
    private final int views;
    private final float rate;

    /**
     * The argument order matches the column order of WallpaperStorage's wallpaper tables, which
     * readWallpapers reads by index.
     */
    public Wallpaper(String id, String imageUrl, String categoryId, String categoryName, int views, float rate) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.views = views;
        this.rate = rate;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getViews() {
        return views;
    }

    public float getRate() {
        return rate;
    }
}
