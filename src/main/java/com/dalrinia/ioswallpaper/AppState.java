package com.dalrinia.ioswallpaper;

import java.util.ArrayList;

/**
 * State shared between the screens: the server addresses, the grid cell size computed on the
 * skip screen, the search text and the list the details screen shows.
 */
public class AppState {
    public static String serverUrl = "http://localhost:8787/";
    /**
     * These addresses are built from serverUrl once, when the class loads; assigning serverUrl
     * later leaves them unchanged.
     */
    public static String categoryUrl = serverUrl + "categories";
    public static String wallpaperUrl = serverUrl + "home";
    public static String baseUrl = serverUrl + "wallpapers?category=";
    public static String latestUrlPrefix = serverUrl + "wallpapers?order=latest&page=";
    public static String viewsUrlPrefix = serverUrl + "wallpapers?order=views&page=";
    public static String rateUrlPrefix = serverUrl + "wallpapers?order=rate&page=";
    public static String searchUrl = serverUrl + "search?q=";

    /**
     * Both stay 0 until something assigns them.
     */
    public static int gridWidth, gridHeight;
    public static boolean homeFlag;
    public static String searchQuery = "";

    // Every screen refills this one list before it opens WallPaperDetailsActivity.
    public static ArrayList<Wallpaper> wallpaperList = new ArrayList<>();
}
