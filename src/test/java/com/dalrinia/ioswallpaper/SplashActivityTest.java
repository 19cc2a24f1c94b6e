package com.dalrinia.ioswallpaper;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dalrinia.AppTestCase;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.WallpaperServer;

import static android.content.Context.CONNECTIVITY_SERVICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {
    /**
     * Config arrays that the splash stores as "str_<name>" (comma-joined) and "len_<name>"
     * (count).
     */
    private static final String[] LISTS = {"category_array", "adnetwork_skip", "adnetwork_main",
            "adnetwork_wallpaperbycat", "adnetwork_wallpaperdetail", "adnetwork_wallpaper", "adnetwork_favorite",
            "adnetwork_categories", "banner_priority", "timers"};
    /**
     * Config strings that the splash stores unchanged under the same key.
     */
    private static final String[] VALUES = {"onesignal", "native_admob", "inter_admob", "native_fbads",
            "inter_fbads", "appkey", "unity_id", "placementidunity", "appnext_id", "mopub_id", "moreapplink",
            "app_activity_visibility", "app_data", "random_dialogs_visibility", "qureka_top_visibility",
            "qureka_link", "qureka_image_one", "qureka_image_five", "qureka_title_one", "qureka_title_five"};

    /**
     * Lets the looper take the background threads' answers until done, moving the clock only a frame
     * (20 ms) for each 50 ms of real time, so timed steps stay where they are.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds: about 10 s of real time and 4 s of looper time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition never came true within the limit.
        assertTrue(done.getAsBoolean());
    }

    /** The entry of stubs/server/data/config.json as the server stand-in serves it. */
    public static JSONObject servedConfig() throws Exception {
        // {HOST} in the file becomes the local server's address, as it does when served.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/config.json")), "UTF-8")
                .replace("{HOST}", "http://localhost:" + WallpaperServer.PORT);
        // The config is the first entry of the "wallpapermania" array.
        return new JSONObject(json).getJSONArray("wallpapermania").getJSONObject(0);
    }

    /** Starts the splash screen and waits, at its first second, until it has stored the remote config. */
    public static SplashActivity fetchConfig() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(splash);
        // The config counts as stored once "str_timers" exists.
        await(() -> prefs.contains("str_timers"));
        return splash;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is already closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void storesTheServedConfigForTheOtherScreens() throws Exception {
        fetchConfig();
        JSONObject config = servedConfig();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        for (String list : LISTS) {
            JSONArray values = config.getJSONArray(list);
            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < values.length(); i++) {
                // Each value is followed by a comma, the last one too: [1, 0] is stored as "1,0,".
                joined.append(values.getInt(i)).append(',');
            }
            assertEquals(list, joined.toString(), prefs.getString("str_" + list, null));
            // The -1 default tells a missing length apart from an empty list's 0.
            assertEquals(list, values.length(), prefs.getInt("len_" + list, -1));
        }
        for (String key : VALUES) {
            assertEquals(key, config.getString(key), prefs.getString(key, null));
        }
    }

    @Test
    public void withoutNetworkOpensTheNoInternetScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(CONNECTIVITY_SERVICE);
        // No active network makes the splash see itself offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Eleven seconds pass the 10 s splash mark.
        Intent next = runUntilStarted(splash, 11);
        assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());
        NoInternetActivity screen = Robolectric.buildActivity(NoInternetActivity.class, next).setup().get();
        assertEquals("No internet connection", ((TextView) screen.findViewById(R.id.tv_no_internet)).getText().toString());
    }

    @Test
    public void showsTheLoadedAdAtTenSecondsAndItsCloseOpensSkip() throws Exception {
        SplashActivity splash = fetchConfig();
        // Nothing starts in the first 9 s. The further 1.5 s below pass the 10 s mark, and the
        // ad's close then opens skip.
        assertNull(runUntilStarted(splash, 9));
        assertEquals(0, splash.loadedAdType); // AdMob, first in adnetwork_splash
        Intent next = runUntilStarted(splash, 1.5);
        assertEquals(Skip_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensSkipAtOnceWhenNoAdLoaded() throws Exception {
        SplashActivity splash = fetchConfig();
        // With no splash networks to try nothing loads, and loadedAdType stays 10.
        splash.adnetworkSplashCount = 0;
        Intent next = runUntilStarted(splash, 11);
        assertEquals(10, splash.loadedAdType);
        assertEquals(Skip_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutTheConfigOpensSkipAtTenSeconds() {
        // Only created, so the request can be cancelled before start lets anything run.
        ActivityController<SplashActivity> created = Robolectric.buildActivity(SplashActivity.class).create();
        // The config request fails: its answer never reaches the screen.
        ((RequestQueue) ReflectionHelpers.getField(created.get(), "requestQueue")).cancelAll(request -> true);
        SplashActivity splash = created.start().resume().visible().get();
        Intent next = runUntilStarted(splash, 11);
        assertEquals(Skip_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, splash.loadedAdType);
    }

    @Test
    public void aSplashRecreatedOnRotationOpensSkipOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Rotate two seconds in, while the first instance's timer is still pending.
        run(2);
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        SplashActivity splash = controller.configurationChange(landscape).get();
        assertEquals(Skip_Activity.class.getName(), runUntilStarted(splash, 11).getComponent().getClassName());
        // Three more seconds start nothing. The replaced instance's timer must not open skip a
        // second time.
        assertNull(runUntilStarted(splash, 3));
    }

    @Test
    public void newAppFlagShowsTheConfiguredDialogInsteadOfTheAd() throws Exception {
        JSONObject config = servedConfig();
        SplashActivity splash = fetchConfig();
        // Set after fetchConfig and before the 10 s mark, so the timer takes the dialog path
        // instead of the ad.
        splash.newAppFlag = "1";
        // 10.25 s passes the 10 s mark.
        run(10.25);
        Dialog dialog = shownDialog();
        assertEquals(config.getString("dialog_title"), ((TextView) dialog.findViewById(R.id.dialog_heading)).getText().toString());
        assertEquals(config.getString("dialog_description"), ((TextView) dialog.findViewById(R.id.dialog_decription)).getText().toString());
        assertEquals(config.getString("dialog_btn_name"), ((TextView) dialog.findViewById(R.id.dialog_btn)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_img).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.second_remaining)).getText().toString().startsWith("seconds remaining: "));
        // The close icon stays hidden until dialog_dismiss_btn_time has passed, and nothing starts
        // meanwhile.
        assertEquals(View.GONE, dialog.findViewById(R.id.img_close).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.dialog_btn).performClick(); // custom_tab "true"
        Intent tab = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(config.getString("newapplink"), tab.getDataString());

        // dialog_dismiss_btn_time is in milliseconds, while run takes seconds.
        run(Long.parseLong(config.getString("dialog_dismiss_btn_time")) / 1000.0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_close).getVisibility());
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Skip_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutThePinnedBrowserTheNewAppLinkOpensInTheDefaultOne() throws Exception {
        SplashActivity splash = fetchConfig();
        splash.newAppFlag = "1";
        // Set up after the fetch, so only the dialog button's start is checked against the lone
        // browser.
        SkipActivityTest.withOnlyAnotherBrowser();
        run(10.25);
        shownDialog().findViewById(R.id.dialog_btn).performClick(); // custom_tab "true"
        Intent tab = shadowOf(splash).getNextStartedActivity();
        assertNull(tab.getPackage());
        assertEquals(splash.newAppLink, tab.getDataString());
    }

    @Test
    public void newAppDialogWithoutImageCloseOrCustomTabOpensTheLinkDirectly() throws Exception {
        SplashActivity splash = fetchConfig();
        splash.newAppFlag = "1";
        splash.dialogImgVisibility = "false";
        splash.dialogDismissBtnVisibility = "false";
        splash.customTab = "false";
        run(10.25);
        Dialog dialog = shownDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_img).getVisibility());
        // Even 6 s later the close icon stays hidden, because dismiss visibility is "false".
        run(6);
        assertEquals(View.GONE, dialog.findViewById(R.id.img_close).getVisibility());
        dialog.findViewById(R.id.dialog_btn).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(splash.newAppLink, view.getDataString());
        assertFalse(dialog.isShowing());
        // Opening the link directly also closes the dialog and ends the splash.
        assertTrue(splash.isFinishing());
    }
}
