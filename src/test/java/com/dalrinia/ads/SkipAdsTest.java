package com.dalrinia.ads;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.MainActivity;
import com.dalrinia.ioswallpaper.Skip_Activity;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Skip_Activity: adnetwork_skip [1, 0, 5, 7]. */
public class SkipAdsTest extends AppTestCase {
    /**
     * Skip asks for both of these storage permissions.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void tenFailingNetworksEndBothChainsAndSkipLeaves() {
        String ten = "0,0,0,0,0,0,0,0,0,0,"; // no ids are stored, so every network fails
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("str_adnetwork_skip", ten).putInt("len_adnetwork_skip", 10)
                .putString("str_banner_priority", ten.replace('0', '2')).putInt("len_banner_priority", 10).commit();
        // Permissions are granted up front, so Skip leaves for MainActivity without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Skip_Activity skip = Robolectric.buildActivity(Skip_Activity.class).setup().get();
        run(3); // one failure a frame
        // An index equal to the count of 10 means each chain has run past its last entry.
        assertEquals(10, skip.adNetworkIndex);
        assertEquals(10, skip.bannerIndex);
        skip.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnavailableOfferwallPassesToTheNextNetwork() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("str_adnetwork_skip", "3,1,").putInt("len_adnetwork_skip", 2)
                .putString("inter_fbads", "IMG_16_9_APP_INSTALL#1").commit(); // no app key: no offerwall
        Skip_Activity skip = Robolectric.buildActivity(Skip_Activity.class).setup().get();
        run(1);
        assertEquals(1, skip.currentAdType); // Audience Network
    }

    @Test
    public void failedNativeAdsPassToTheNextBannerNetwork() {
        SplashAdsTest.storedConfig().edit().putString("native_admob", "").putString("native_fbads", "").putString("appnext_id", "")
                .putString("str_banner_priority", "0,1,3,2,").putInt("len_banner_priority", 4).commit();
        Skip_Activity skip = Robolectric.buildActivity(Skip_Activity.class).setup().get();
        run(1);
        assertEquals(1, ((ViewGroup) skip.findViewById(R.id.iron_banner)).getChildCount()); // ironSource's banner, fourth
    }

    @Test
    public void anAdThatFailsToShowGoesOnAsADismissedOne() {
        SplashAdsTest.storedConfig().edit().putString("inter_fbads", "").commit(); // AdMob loads instead
        Skip_Activity skip = Robolectric.buildActivity(Skip_Activity.class).setup().get();
        run(1);
        skip.findViewById(R.id.skip).performClick();
        // Permissions are not granted yet, so Skip raises the prompt after the ad.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", runUntilStarted(skip, 1).getAction()); // shown, dismissed
        // Request 101 is answered as denied. The grant afterwards makes the second tap go on past
        // the prompt.
        skip.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        skip.findViewById(R.id.skip).performClick(); // the ad has been shown once: this show fails
        SplashAdsTest.openedOnClose(skip, MainActivity.class);
    }

    @Test
    public void failedAudienceNetworkPassesOnAndTheShownAdsCloseOpensMain() {
        // An empty Audience Network id makes AdMob, second in [1, 0, 5, 7], the ad that shows.
        SplashAdsTest.storedConfig().edit().putString("inter_fbads", "").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Skip_Activity skip = Robolectric.buildActivity(Skip_Activity.class).setup().get();
        run(1);
        skip.findViewById(R.id.skip).performClick();
        SplashAdsTest.openedOnClose(skip, MainActivity.class);
    }
}
