package com.dalrinia.ioswallpaper;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalrinia.utils.WallpaperStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fetches the categories ({"categories":[...]}) and keeps them in WallpaperStorage for the
 * offline screens; a failed fetch reports an empty list and keeps the stored ones.
 */
public class CategoryLoadTask extends AsyncTask<String, Void, ArrayList<Category>> {
    private final CategoryLoadListener listener;
    private final WallpaperStorage storage;
    private String url;

    public CategoryLoadTask(Activity activity, CategoryLoadListener listener) throws IOException {
        this.listener = listener;
        // Creating the helper does not open the database; that happens on the first read or write.
        this.storage = new WallpaperStorage(activity);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected ArrayList<Category> doInBackground(String... urls) {
        url = urls[0];
        ArrayList<Category> categories = new ArrayList<>();
        try {
            // A missing key or a non-number total throws JSONException and drops the whole list,
            // not only that entry.
            JSONArray array = new JSONObject(WallpaperFetchTask.download(url)).getJSONArray("categories");
            for (int i = 0; i < array.length(); i++) {
                JSONObject c = array.getJSONObject(i);
                categories.add(new Category(c.getString("id"), c.getString("name"), c.getString("image"),
                        c.getString("thumbnail"), c.getInt("total")));
            }
            // Reached only after every entry parsed, so a failed fetch leaves the stored
            // categories untouched.
            storage.saveCategories(categories);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Drops entries parsed before the failure, so the listener gets all or nothing.
            categories.clear();
        }
        return categories;
    }

    @Override
    protected void onPostExecute(ArrayList<Category> categories) {
        listener.onCategoriesLoaded(url, categories);
    }
}
