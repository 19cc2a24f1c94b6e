package com.dalrinia.ioswallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrinia.AppTestCase;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WallPaperDetailsActivityTest extends AppTestCase {

    /** The colour of the server stand-in's image of wallpaper `id` (each is one solid colour). */
    static int colourOf(String id) throws IOException {
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/images", id + ".png"));
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    /** The colour an image view shows, once Picasso has put the loaded image in it. */
    static int colourShown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Rounded views wrap the bitmap. Either kind yields the bitmap Picasso loaded.
        Bitmap bitmap = drawable instanceof RoundedDrawable ? ((RoundedDrawable) drawable).getSourceBitmap()
                : ((BitmapDrawable) drawable).getBitmap();
        // The centre pixel is read, away from any rounded corners.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Opens the details screen a caller started and checks it shows wallpaper `id` of `category`. */
    static WallPaperDetailsActivity assertOpensDetails(Intent started, String id, String category) throws IOException {
        assertEquals(WallPaperDetailsActivity.class.getName(), started.getComponent().getClassName());
        WallPaperDetailsActivity details = Robolectric.buildActivity(WallPaperDetailsActivity.class, started).setup().get();
        // One second lets Picasso load the image before its colour is read.
        run(1);
        assertEquals(category, ((TextView) details.findViewById(R.id.tv_details_cat)).getText().toString());
        assertEquals(colourOf(id), colourShown(details.findViewById(R.id.iv_details)));
        return details;
    }

    private static Wallpaper wallpaper(String id, String category) {
        // The image URL follows the server's images/<id>.png form, matching the files colourOf
        // reads.
        return new Wallpaper(id, AppState.serverUrl + "images/" + id + ".png", "0", category, 0, 0);
    }

    private static Intent details() {
        return new Intent(RuntimeEnvironment.getApplication(), WallPaperDetailsActivity.class);
    }

    private static Bitmap deviceWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        return shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void extraPositionWinsAndButtonSetsThatWallpaper() throws IOException {
        AppState.wallpaperList.clear();
        AppState.wallpaperList.add(wallpaper("3", "Space"));
        AppState.wallpaperList.add(wallpaper("6", "Abstract"));
        // A stored pos of 0 would show wallpaper 3. The extra pos 1 must win and show 6.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("pos", 0).commit();
        WallPaperDetailsActivity activity = assertOpensDetails(details().putExtra("pos", 1), "6", "Abstract");

        activity.findViewById(R.id.button_set_wallpaper).performClick();
        // Two seconds let the download finish and the wallpaper be set.
        run(2);
        assertEquals(colourOf("6"), deviceWallpaper().getPixel(0, 0));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingImageSetsNothingAndSaysWhy() {
        AppState.wallpaperList.clear();
        // The server has no image 99, so the download fails with 404.
        AppState.wallpaperList.add(wallpaper("99", "Space"));
        WallPaperDetailsActivity activity = Robolectric.buildActivity(WallPaperDetailsActivity.class, details()).setup().get();
        activity.findViewById(R.id.button_set_wallpaper).performClick();
        run(2);
        // A null bitmap means the device wallpaper was never set.
        assertNull(deviceWallpaper());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
    }

    @Test
    public void backReturnsToTheScreenItsExtraNames() {
        AppState.wallpaperList.clear();
        AppState.wallpaperList.add(wallpaper("3", "Space"));
        WallPaperDetailsActivity fromFavourites = Robolectric.buildActivity(WallPaperDetailsActivity.class,
                details().putExtra("fragment", 2)).setup().get();
        fromFavourites.onBackPressed();
        Intent back = shadowOf(fromFavourites).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The fragment extra is passed back, so main reopens on favourites.
        assertEquals(2, back.getIntExtra("fragment", 0));
        assertTrue(fromFavourites.isFinishing());

        // Extra 3 returns to the tabbed wallpaper screen instead of main.
        WallPaperDetailsActivity fromTabs = Robolectric.buildActivity(WallPaperDetailsActivity.class,
                details().putExtra("fragment", 3)).setup().get();
        fromTabs.onBackPressed();
        assertEquals(WallpaperActivity.class.getName(),
                shadowOf(fromTabs).getNextStartedActivity().getComponent().getClassName());
    }
}
