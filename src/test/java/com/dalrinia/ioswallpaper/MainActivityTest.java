package com.dalrinia.ioswallpaper;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrinia.AppTestCase;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestCase {

    /**
     * The fragment now in the main container. Read it only after the looper has run, because a
     * switch commits later.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void opensOnHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets the first fragment transaction commit before the check.
        run(1);
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void opensTheScreenItsExtraNamesAndSwitches() {
        // Extra "fragment" 2 opens the favourites screen instead of home. The bottom buttons still
        // switch screens after that.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        run(1);
        assertTrue(shown(activity) instanceof FavoriteWallpaperFragment);
        activity.findViewById(R.id.nav_categories).performClick();
        run(1);
        assertTrue(shown(activity) instanceof CategoriesFragment);
        activity.findViewById(R.id.nav_home).performClick();
        run(1);
        assertTrue(shown(activity) instanceof HomeFragment);
    }
}
