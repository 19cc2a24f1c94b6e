package com.dalrinia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrinia.ioswallpaper.Category;
import com.dalrinia.ioswallpaper.Wallpaper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The offline store: favourites (table "fav"), the wallpapers cached while online ("latest" and
 * "catlist") and the categories.
 */
public class WallpaperStorage extends SQLiteOpenHelper {
    /**
     * All three tables share one layout, so addWallpaper and readWallpapers work on any of them.
     */
    private static final String[] WALLPAPER_TABLES = {"fav", "latest", "catlist"};

    public WallpaperStorage(Context context) throws IOException {
        // onCreate runs only when wallpapers.db does not exist yet; an existing file keeps its
        // tables as they are.
        super(context, "wallpapers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : WALLPAPER_TABLES) {
            // id is the primary key, so a wallpaper appears at most once per table.
            db.execSQL("CREATE TABLE " + table + " (id TEXT PRIMARY KEY, image TEXT, category_id TEXT,"
                    + " category_name TEXT, views INTEGER, rate REAL)");
        }
        db.execSQL("CREATE TABLE categories (id TEXT PRIMARY KEY, name TEXT, image TEXT, thumbnail TEXT, total INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void initStorage() {
        // Opening for writing creates the file and the tables if they do not exist yet.
        getWritableDatabase();
    }

    public void addFavorite(Wallpaper wallpaper) {
        addWallpaper(wallpaper, "fav");
    }

    public void removeFavorite(String id) {
        getWritableDatabase().delete("fav", "id = ?", new String[]{id});
    }

    public boolean isFavorite(String id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM fav WHERE id = ?", new String[]{id})) {
            // True when at least one row matches; the cursor is closed either way.
            return cursor.moveToFirst();
        }
    }

    /** Keeps the first copy of a wallpaper, so a list stays in the order it was first added. */
    public void addWallpaper(Wallpaper wallpaper, String table) {
        ContentValues values = new ContentValues();
        values.put("id", wallpaper.getId());
        values.put("image", wallpaper.getImageUrl());
        values.put("category_id", wallpaper.getCategoryId());
        values.put("category_name", wallpaper.getCategoryName());
        values.put("views", wallpaper.getViews());
        values.put("rate", wallpaper.getRate());
        // A repeated id leaves the stored row as it is, old views and rate included, and the
        // insert returns -1 without throwing.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void clearWallpapers(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    public void clearCategory(String table, String categoryId) {
        getWritableDatabase().delete(table, "category_id = ?", new String[]{categoryId});
    }

    public ArrayList<Wallpaper> getCategoryWallpapers(String table, String categoryId) {
        return readWallpapers(getReadableDatabase().rawQuery(
                "SELECT * FROM " + table + " WHERE category_id = ? ORDER BY rowid", new String[]{categoryId}));
    }

    /** order: "" as added, "views" or "rate" highest first. */
    public ArrayList<Wallpaper> getWallpapers(String table, String order) {
        // order is joined into the SQL text as a column name: "views" gives "views DESC, rowid",
        // so ties keep their stored order; it must not be null.
        String orderBy = order.isEmpty() ? "rowid" : order + " DESC, rowid";
        return readWallpapers(getReadableDatabase().query(table, null, null, null, null, null, orderBy));
    }

    private ArrayList<Wallpaper> readWallpapers(Cursor cursor) {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        try (Cursor c = cursor) {
            while (c.moveToNext()) {
                // Columns are read by index, relying on SELECT * and the CREATE TABLE order: id,
                // image, category_id, category_name, views, rate.
                wallpapers.add(new Wallpaper(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getInt(4), c.getFloat(5)));
            }
        }
        return wallpapers;
    }

    public void saveCategories(ArrayList<Category> categories) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction: the old categories are deleted only if every new row is written too.
        db.beginTransaction();
        try {
            // An empty list still clears the stored categories.
            db.delete("categories", null, null);
            for (Category category : categories) {
                ContentValues values = new ContentValues();
                values.put("id", category.getId());
                values.put("name", category.getName());
                values.put("image", category.getImageUrl());
                values.put("thumbnail", category.getThumbnailUrl());
                values.put("total", category.getTotal());
                // For a duplicate id in the list, only its first entry is kept.
                db.insertWithOnConflict("categories", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("categories", null, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                // Read by index in the CREATE TABLE order: id, name, image, thumbnail, total.
                categories.add(new Category(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4)));
            }
        }
        return categories;
    }
}
