package com.dalrinia.ioswallpaper;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches one page of wallpapers ({"wallpapers":[...]}); a failed fetch reports an empty page.
 */
public class WallpaperFetchTask extends AsyncTask<String, Void, ArrayList<Wallpaper>> {
    private final WallpaperFetchCallback callback;
    private String url;

    public WallpaperFetchTask(WallpaperFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected ArrayList<Wallpaper> doInBackground(String... urls) {
        // Kept so onPostExecute can tell the callback which address this page came from.
        url = urls[0];
        try {
            // A missing key or wrong type fails the whole page, which then arrives empty, just
            // like the end of the list.
            return parseWallpapers(new JSONObject(download(url)).getJSONArray("wallpapers"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Wallpaper> wallpapers) {
        callback.onWallpapersLoaded(url, wallpapers);
    }

    static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each wait at most 15000 ms; a timeout throws and yields an empty
        // page.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The whole body is collected before decoding, so a UTF-8 character split across two
            // reads stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the server names.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    static ArrayList<Wallpaper> parseWallpapers(JSONArray array) throws JSONException {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject w = array.getJSONObject(i);
            wallpapers.add(new Wallpaper(w.getString("id"), w.getString("image"), w.getString("category_id"),
                    w.getString("category_name"), w.getInt("views"), (float) w.getDouble("rate")));
        }
        return wallpapers;
    }
}
