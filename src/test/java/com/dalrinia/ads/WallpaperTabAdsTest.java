package com.dalrinia.ads;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.WallPaperDetailsActivity;
import com.dalrinia.ioswallpaper.WallpaperActivity;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** WallpaperFragment (tabs of WallpaperActivity): adnetwork_wallpaper [0, 6, 1, 7]. */
public class WallpaperTabAdsTest extends AppTestCase {

    @Test
    public void failedAdMobPassesOnAndTheShownAdsCloseOpensTheTappedWallpaper() {
        SplashAdsTest.storedConfig().edit().putString("inter_admob", "").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class).putExtra("pos", 1);
        WallpaperActivity tabs = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        run(1);
        RecyclerView list = null;
        for (Fragment tab : tabs.getSupportFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint()) {
                list = tab.getView().findViewById(R.id.rv_wall);
            }
        }
        SplashAdsTest.tap(list, 2, R.id.iv_wall);
        Intent details = SplashAdsTest.openedOnClose(tabs, WallPaperDetailsActivity.class);
        assertEquals(3, details.getIntExtra("fragment", -1));
    }
}
