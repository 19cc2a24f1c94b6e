package com.dalrinia.ioswallpaper;

import java.util.ArrayList;

public interface CategoryLoadListener {
    void onStart();

    /**
     * An empty list can mean a failed fetch or a server with no categories.
     */
    void onCategoriesLoaded(String url, ArrayList<Category> categories);
}
