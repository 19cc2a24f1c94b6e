package com.dalrinia.ioswallpaper;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fetches the home lists ({"latest":[...],"most_viewed":[...],"random":[...]}); a failed fetch
 * reports empty lists.
 */
public class WallpaperLoadTask extends AsyncTask<String, Void, ArrayList<ArrayList<Wallpaper>>> {
    private final WallpaperLoadListener listener;
    private String url;

    public WallpaperLoadTask(Activity activity, WallpaperLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected ArrayList<ArrayList<Wallpaper>> doInBackground(String... urls) {
        url = urls[0];
        ArrayList<ArrayList<Wallpaper>> lists = new ArrayList<>();
        try {
            JSONObject home = new JSONObject(WallpaperFetchTask.download(url));
            // This order fixes the order of the lists handed to the listener: latest, most viewed,
            // random.
            for (String key : new String[]{"latest", "most_viewed", "random"}) {
                lists.add(WallpaperFetchTask.parseWallpapers(home.getJSONArray(key)));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // A failure in any list clears all of them, so the listener never gets some fresh
            // lists beside missing ones.
            lists.clear();
        }
        // Padding to three lets onPostExecute always read indexes 0 to 2.
        while (lists.size() < 3) {
            lists.add(new ArrayList<>());
        }
        return lists;
    }

    @Override
    protected void onPostExecute(ArrayList<ArrayList<Wallpaper>> lists) {
        listener.onWallpapersLoaded(url, lists.get(0), lists.get(1), lists.get(2));
    }
}
