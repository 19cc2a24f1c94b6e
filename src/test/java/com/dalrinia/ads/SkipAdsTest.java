package com.dalrinia.ads;

import android.Manifest;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.MainActivity;
import com.dalrinia.ioswallpaper.Skip_Activity;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Skip_Activity: adnetwork_skip [1, 0, 5, 7]. */
public class SkipAdsTest extends AppTestCase {

    @Test
    public void failedAudienceNetworkPassesOnAndTheShownAdsCloseOpensMain() {
        SplashAdsTest.storedConfig().edit().putString("inter_fbads", "").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Skip_Activity skip = Robolectric.buildActivity(Skip_Activity.class).setup().get();
        run(1);
        skip.findViewById(R.id.skip).performClick();
        SplashAdsTest.openedOnClose(skip, MainActivity.class);
    }
}
