package com.dalrinia.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.AppTestCase;
import com.dalrinia.ioswallpaper.Skip_Activity;
import com.dalrinia.ioswallpaper.SplashActivity;
import com.dalrinia.ioswallpaper.WallPaperDetailsActivity;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash chain (adnetwork_splash [0, 1, 5, 6]); its helpers serve the other screens' tests. */
public class SplashAdsTest extends AppTestCase {

    /** Runs SplashActivity to its end, so the server stand-in's config is in the default prefs. */
    static SharedPreferences storedConfig() {
        // The splash is given 12 s to start its next screen, so the config is stored by the time
        // the prefs return.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(runUntilStarted(splash, 12));
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Taps the view with the given id in a row, or the row itself through the list's touch listener (id 0). */
    static void tap(RecyclerView list, int row, int viewId) {
        // The test waits up to 40 quarter-second steps, 10 s, for the row to be laid out, because
        // the line after needs its holder.
        for (int i = 0; i < 40 && list.findViewHolderForAdapterPosition(row) == null; i++) {
            run(0.25);
        }
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        if (viewId != 0) {
            item.findViewById(viewId).performClick();
            return;
        }
        // A down and up 50 ms apart at the item's centre reads as a tap to the list's touch
        // listener.
        long now = SystemClock.uptimeMillis();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Asserts that the tap left the screen in place (an ad is showing), then that its close opens the class. */
    static Intent openedOnClose(Activity screen, Class<?> next) {
        // Nothing started right after the tap shows the screen stayed, with an ad over it.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Within a second the ad closes and the given class starts.
        Intent intent = runUntilStarted(screen, 1);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A banner order whose AdMob, Audience Network and Appnext natives fail before ironSource's banner. */
    static SharedPreferences.Editor failingNativesThenIronSource() {
        // The editor is returned uncommitted, so callers can add to it before committing.
        return storedConfig().edit().putString("native_admob", "").putString("native_fbads", "")
                .putString("appnext_id", "").putString("str_banner_priority", "0,1,3,2").putInt("len_banner_priority", 4);
    }

    /** Taps a row twice: the shown ad's close opens the details; the second show fails and still opens them. */
    static void aFailedShowStillOpensTheDetails(Activity screen, RecyclerView list, int row) {
        tap(list, row, R.id.iv_wall);
        openedOnClose(screen, WallPaperDetailsActivity.class);
        tap(list, row, R.id.iv_wall); // an ad shows once: this show fails
        // The second tap must still start something within a second, even though its ad cannot
        // show.
        assertNotNull(runUntilStarted(screen, 1));
    }

    /** On a device whose browser is not the pinned one: the next start is the link in that browser. */
    static void openedInTheDefaultBrowser(Activity screen, String link) {
        Intent tab = shadowOf(screen).getNextStartedActivity();
        assertNull(tab.getPackage());
        assertEquals(link, tab.getDataString());
    }

    @Test
    public void anUnavailableOfferwallPassesToTheNextNetwork() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds lets the served config arrive before the fields below replace its values.
        run(3);
        splash.adnetworkSplashList = "3,1,"; // the config has arrived; now the offerwall, then Audience Network
        splash.adnetworkSplashCount = 2;
        splash.appKey = ""; // no offerwall available
        // Five seconds gives the offerwall time to report unavailable and Audience Network time to
        // load.
        run(5);
        assertEquals(1, splash.loadedAdType);
    }

    @Test
    public void failedNetworkPassesToTheNextWhoseCloseOpensSkip() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(3);
        splash.interAdmobId = ""; // the config has arrived; AdMob, first of the order, now fails at 7 s
        // Six more seconds, to 9 s in all, passes AdMob's failure at 7 s.
        run(6);
        assertEquals(1, splash.loadedAdType); // Audience Network loaded instead
        // The loaded ad is showing, so nothing has started until it closes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent next = runUntilStarted(splash, 2);
        assertEquals(Skip_Activity.class.getName(), next.getComponent().getClassName());
    }
}
