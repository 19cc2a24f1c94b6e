package com.dalrinia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrinia.ioswallpaper.SkipActivityTest;
import com.dalrinia.ioswallpaper.SplashActivityTest;
import com.dalrinia.ioswallpaper.Skip_Activity;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomDialogTest extends AppTestCase {

    /**
     * The id must name a TextView, or the cast throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog shown after the given seconds, once it has its entry from the server. */
    private static Custom_Dialog shownAfter(double seconds) throws InterruptedException {
        // The dialog is expected to have appeared within these seconds. Its heading stays empty
        // until the server's entry arrives, so the heading is awaited before anything is checked.
        run(seconds);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Custom_Dialog && dialog.isShowing());
        SplashActivityTest.await(() -> text(dialog, R.id.dialog_heading).length() > 0);
        return (Custom_Dialog) dialog;
    }

    private static void assertShows(Custom_Dialog dialog, JSONObject entry) throws Exception {
        assertEquals(entry.getString("dialog_title"), text(dialog, R.id.dialog_heading));
        assertEquals(entry.getString("dialog_description"), text(dialog, R.id.dialog_decription));
        assertEquals(entry.getString("dialog_btn_name"), text(dialog, R.id.dialog_btn));
        // Only the string "true" shows the image. Any other value hides it.
        int image = entry.getString("dialog_img_visibility").equals("true") ? View.VISIBLE : View.GONE;
        assertEquals(image, dialog.findViewById(R.id.dialog_img).getVisibility());
        assertTrue(text(dialog, R.id.second_remaining).startsWith("seconds remaining: "));
        // The close icon stays hidden until the entry's dismiss delay has passed.
        assertEquals(View.GONE, dialog.findViewById(R.id.img_close).getVisibility());
    }

    @Test
    public void showsTheConfiguredDialogsAtTheirDelays() throws Exception {
        SplashActivityTest.fetchConfig();
        JSONObject config = SplashActivityTest.servedConfig();
        JSONArray timers = config.getJSONArray("timers");
        JSONArray dialogs = config.getJSONArray("dialogs");
        Skip_Activity skip = Robolectric.buildActivity(Skip_Activity.class).setup().get();

        // This runs to one second before the first timer, so 5000 ms gives 4 s and no dialog yet.
        // The 1.25 s that follows crosses the timer.
        run(timers.getInt(0) / 1000.0 - 1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof Custom_Dialog);
        Custom_Dialog first = shownAfter(1.25);
        assertTrue((first.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertShows(first, dialogs.getJSONObject(0));
        // The dismiss delay is a millisecond string, so "3000" waits 3.25 s with the margin.
        run(Long.parseLong(dialogs.getJSONObject(0).getString("dialog_dismiss_btn_time")) / 1000.0 + 0.25);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_close).getVisibility());
        first.findViewById(R.id.dialog_btn).performClick(); // custom_tab "false"
        // A non-tab link is a plain ACTION_VIEW from the owning activity, and the click closes the
        // dialog.
        Intent view = shadowOf(skip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(dialogs.getJSONObject(0).getString("dialog_link"), view.getDataString());
        assertFalse(first.isShowing());

        Custom_Dialog second = shownAfter(timers.getInt(1) / 1000.0 + 0.25);
        assertShows(second, dialogs.getJSONObject(1));
        second.findViewById(R.id.dialog_btn).performClick(); // custom_tab "true"
        Intent tab = shadowOf(skip).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(dialogs.getJSONObject(1).getString("dialog_link"), tab.getDataString());
        // A custom tab link leaves the dialog showing, so it has to be closed with the close icon
        // afterwards.
        assertTrue(second.isShowing());
        run(Long.parseLong(dialogs.getJSONObject(1).getString("dialog_dismiss_btn_time")) / 1000.0 + 0.25);
        second.findViewById(R.id.img_close).performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void withoutThePinnedBrowserACustomTabLinkOpensInTheDefaultOne() throws Exception {
        JSONObject entry = SplashActivityTest.servedConfig().getJSONArray("dialogs").getJSONObject(1); // custom_tab "true"
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // "timers_pos" picks the dialogs entry to show. Index 1 is the custom tab entry.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putInt("timers_pos", 1).commit();
        // With a different browser on the device, the tab intent carries no package.
        SkipActivityTest.withOnlyAnotherBrowser();
        Custom_Dialog dialog = new Custom_Dialog(screen);
        dialog.show();
        SplashActivityTest.await(() -> text(dialog, R.id.dialog_heading).length() > 0);
        dialog.findViewById(R.id.dialog_btn).performClick();
        Intent tab = shadowOf(screen).getNextStartedActivity();
        assertNull(tab.getPackage());
        assertEquals(entry.getString("dialog_link"), tab.getDataString());
    }

    @Test
    public void aSavedIndexBeyondTheDialogsLeavesItEmptyAndClosable() throws Exception {
        int dialogs = SplashActivityTest.servedConfig().getJSONArray("dialogs").length();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Index equal to the entry count is one past the last entry. The list still loads, and the
        // dialog stays blank.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putInt("timers_pos", dialogs).commit(); // one timer more
        Custom_Dialog dialog = new Custom_Dialog(screen);
        dialog.show();
        // The heading stays empty here, so the loaded list is awaited instead.
        SplashActivityTest.await(() -> dialog.items != null);
        assertEquals(dialogs, dialog.items.size());
        assertEquals("", text(dialog, R.id.dialog_heading));
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
