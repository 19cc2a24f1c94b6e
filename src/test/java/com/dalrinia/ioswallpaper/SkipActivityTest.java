package com.dalrinia.ioswallpaper;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrinia.AppTestCase;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SkipActivityTest extends AppTestCase {
    /**
     * The screen requests both storage permissions together, and both must be granted for it to
     * move on.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static Skip_Activity skipScreen() {
        Skip_Activity skip = Robolectric.buildActivity(Skip_Activity.class).setup().get();
        run(1);
        return skip;
    }

    /** Answers the storage prompt the screen raised as a user would (StartApp does the same). */
    private static void answerStoragePrompt(Skip_Activity skip, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(skip).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        // Only a grant changes the permission state. A denial leaves it as it was, as after a real
        // refusal.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // One result per requested permission, in the same order as STORAGE.
        skip.onRequestPermissionsResult(asked.requestCode, STORAGE, new int[]{result, result});
    }

    /** A device whose only browser is not the pinned one: starts must resolve to an activity. */
    public static void withOnlyAnotherBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, a start that no installed activity resolves throws. An intent
        // pinned to an absent package would therefore fail the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private static String started(Skip_Activity skip) {
        Intent next = shadowOf(skip).getNextStartedActivity();
        // Gives the class started, or the action for an implicit start such as the permission
        // prompt, or null when nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void showsTheConfiguredAppsThreeARowAndATapOpensTheApp() throws Exception {
        SplashActivityTest.fetchConfig();
        Skip_Activity skip = skipScreen();
        // Lines starting with # are skipped. Fields are split on |, with the title first and the
        // link third.
        List<String[]> apps = Files.readAllLines(Paths.get("stubs/server/data/apps.txt")).stream()
                .filter(line -> !line.startsWith("#")).map(line -> line.split("\\|")).collect(Collectors.toList());
        RecyclerView grid = skip.findViewById(R.id.app_recycler);
        // The adapter is set only once the config's app list has been read.
        SplashActivityTest.await(() -> grid.getAdapter() != null);
        run(0.5);
        assertEquals(View.VISIBLE, skip.findViewById(R.id.linadshow).getVisibility());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(apps.size(), grid.getAdapter().getItemCount());
        View cell = grid.getChildAt(1);
        assertEquals(apps.get(1)[0], ((TextView) cell.findViewById(R.id.app_title)).getText().toString());
        ImageView icon = cell.findViewById(R.id.imageview);
        // Up to 40 quarter-second steps, 10 s in all, for the icon to load.
        for (int i = 0; i < 40 && icon.getDrawable() == null; i++) {
            run(0.25);
        }
        assertNotNull(icon.getDrawable());
        cell.performClick();
        Intent open = shadowOf(skip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(apps.get(1)[2], open.getDataString());
    }

    @Test
    public void slidesEachConfiguredImageAndATapOpensTheQurekaLink() throws Exception {
        SplashActivityTest.fetchConfig();
        JSONObject config = SplashActivityTest.servedConfig();
        Skip_Activity skip = skipScreen();
        assertEquals(View.VISIBLE, skip.findViewById(R.id.qureka_cardview).getVisibility());
        ViewPager pager = (ViewPager) ((ViewGroup) skip.findViewById(R.id.qureka_slider)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount()); // qureka_image_one .. five
        // A tap on the first slide opens qureka_link in the pinned browser package.
        pager.getChildAt(0).performClick();
        Intent tab = shadowOf(skip).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(config.getString("qureka_link"), tab.getDataString());
    }

    @Test
    public void withoutThePinnedBrowserSkipsLinkAndTheSlidesOpenInTheDefaultOne() throws Exception {
        SplashActivityTest.fetchConfig();
        String link = SplashActivityTest.servedConfig().getString("qureka_link");
        // The skip network list holds only code 7 (length 1), so the skip tap takes the link path.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("str_adnetwork_skip", "7,").putInt("len_adnetwork_skip", 1).commit();
        withOnlyAnotherBrowser();
        Skip_Activity skip = skipScreen();
        skip.findViewById(R.id.skip).performClick(); // code 7: the link, then the dialog
        Intent tab = shadowOf(skip).getNextStartedActivity();
        // No package: the pinned browser is absent, so the link goes to whatever browser handles
        // https.
        assertNull(tab.getPackage());
        assertEquals(link, tab.getDataString());
        ViewPager pager = (ViewPager) ((ViewGroup) skip.findViewById(R.id.qureka_slider)).getChildAt(0);
        pager.getChildAt(0).performClick();
        tab = shadowOf(skip).getNextStartedActivity();
        assertNull(tab.getPackage());
        assertEquals(link, tab.getDataString());
    }

    @Test
    public void skipShowsTheLoadedAdThenAsksForStorageAndOpensMain() throws Exception {
        SplashActivityTest.fetchConfig();
        Skip_Activity skip = skipScreen();
        // Three 3 dp gaps and two columns. At 480 px wide and density 1.5 the gaps are 13.5 px and
        // the width is (480 - 13.5) / 2 = 233.
        float gaps = 3 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, skip.getResources().getDisplayMetrics());
        assertEquals((int) ((skip.getResources().getDisplayMetrics().widthPixels - gaps) / 2), AppState.gridWidth);
        // Height is 1.44 times width, truncated: 233 gives 335.
        assertEquals((int) (AppState.gridWidth * 1.44), AppState.gridHeight);
        assertEquals(1, skip.currentAdType); // Audience Network, first in adnetwork_skip

        skip.findViewById(R.id.skip).performClick();
        assertNull(started(skip)); // the ad shows first; its close goes on
        // Half a second lets the ad's close carry on to the permission prompt.
        run(0.5);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(skip));
        answerStoragePrompt(skip, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), started(skip));
    }

    @Test
    public void theStoragePromptsAnswerNeedsWriteTooAndOpensTheCategoryTheScreenWasGiven() {
        Intent toCategory = new Intent(RuntimeEnvironment.getApplication(), Skip_Activity.class)
                .putExtra("cid", "3").putExtra("cname", "Nature");
        Skip_Activity skip = Robolectric.buildActivity(Skip_Activity.class, toCategory).setup().get();
        run(1);
        skip.findViewById(R.id.skip).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(skip));
        // Only read is granted. Write stays denied, so the answer below is mixed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE[0]);
        // Request code 101, as the screen asked with. A denied write alone must keep the user
        // here.
        skip.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Allow this permission!", ShadowToast.getTextOfLatestToast());
        assertNull(started(skip));

        skip = Robolectric.buildActivity(Skip_Activity.class, toCategory).setup().get(); // the user comes back
        skip.findViewById(R.id.skip).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(skip));
        answerStoragePrompt(skip, PackageManager.PERMISSION_GRANTED);
        // The cid and cname the screen was given are passed on to the category screen.
        Intent next = shadowOf(skip).getNextStartedActivity();
        assertEquals(WallpaperByCatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("cid"));
        assertEquals("Nature", next.getStringExtra("cname"));
    }

    @Test
    public void withoutStoredConfigShowsNoPromosAndSkipLeavesAtOnce() {
        // Without fetchConfig nothing is stored, so both promo blocks stay hidden and skip has no
        // ad to show first.
        Skip_Activity skip = skipScreen();
        assertEquals(View.GONE, skip.findViewById(R.id.linadshow).getVisibility());
        assertEquals(View.GONE, skip.findViewById(R.id.qureka_cardview).getVisibility());
        skip.findViewById(R.id.skip).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(skip));

        answerStoragePrompt(skip, PackageManager.PERMISSION_DENIED);
        assertEquals("Allow this permission!", ShadowToast.getTextOfLatestToast());
        assertNull(started(skip));
        // A denial keeps the user on this screen to try again.
        assertFalse(skip.isFinishing());

        // Once both are granted, a new tap skips the prompt and opens main at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        skip.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), started(skip));
    }
}
