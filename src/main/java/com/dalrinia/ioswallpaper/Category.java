package com.dalrinia.ioswallpaper;

/**
 * A wallpaper category: its id, name, wallpaper count and two image addresses (the thumbnail,
 * and the image that stands in when the thumbnail fails to load).
 */
public class Category {
    private String id, name, imageUrl, thumbnailUrl;
    private int total;

    /**
     * Leaves every string null and total at 0.
     */
    public Category() {
    }

    /**
     * The argument order matches the columns of WallpaperStorage's categories table, which
     * getCategories reads by index.
     */
    public Category(String id, String name, String imageUrl, String thumbnailUrl, int total) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getTotal() {
        return total;
    }
}
