package com.dalrinia.ioswallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.AppTestCase;
import com.dalrinia.adapter.CategoriesAdapter;
import com.dalrinia.adapter.HomeCategoriesAdapter;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoriesFragmentTest extends AppTestCase {

    /**
     * The default preferences, where the splash screen stores the server's configuration.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores the server's configuration the way the app does: through the splash screen. */
    static void serverConfig() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polls at most 40 × 0.25 s = 10 s of test clock, stopping once len_category_array is
        // stored. If it never is, the loop just ends and later assertions fail.
        for (int i = 0; i < 40 && !prefs().contains("len_category_array"); i++) {
            run(0.25);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Two seconds of queued work, so network loads have landed before the test looks.
        run(2);
        return activity;
    }

    static MainActivity main(int screen) {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment", screen));
    }

    /** The texts of view textId in every row, the list laid out tall enough to bind them all. */
    static List<String> column(RecyclerView list, int textId) {
        // A 20000 px tall layout binds every row, so a holder exists for each position. Rows
        // without the text view are skipped, so the result can be shorter than the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView text = row == null ? null : row.itemView.findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Grid cells as Skip_Activity sizes them on this 320 px wide screen: two columns, 3 dp gaps. */
    static void gridCells() {
        // (320 - 9) / 2 = 155 by integer division: three 3 dp gaps across two columns. The height
        // is 155 × 1.44 = 223.2, cast to 223.
        AppState.gridWidth = (320 - 9) / 2;
        AppState.gridHeight = (int) (AppState.gridWidth * 1.44);
    }

    static WallpaperByCatActivity openCategory(String id, String name) {
        // The screen reads the category from these preferences, so they are committed before it
        // starts.
        prefs().edit().putString("cid", id).putString("cname", name).commit();
        return start(WallpaperByCatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WallpaperByCatActivity.class).putExtra("fragment", 1));
    }

    static List<String> ids(List<Wallpaper> wallpapers) {
        List<String> ids = new ArrayList<>();
        for (Wallpaper wallpaper : wallpapers) {
            ids.add(wallpaper.getId());
        }
        return ids;
    }

    /** Whether a text is shown anywhere on the activity's screen (a snackbar's, for one). */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Searches depth first and stops at the first match. Unlike HomeFragmentTest's version,
        // hidden views count too.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A finger down and up on the centre of the list's row at the position. */
    static void tap(RecyclerView list, int position) {
        // The row must already be laid out. For an unbound position the holder is null and this
        // throws.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 50 ms later, well under the long-press
        // timeout, so the list sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static CategoriesFragment categories(MainActivity activity) {
        return (CategoriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Whether Picasso puts a fetched picture, fitted to the view, in the first row within 5 s. */
    private static boolean loadsImage(RecyclerView list) {
        // 20 tries × 0.25 s = 5 s. An intrinsic width equal to the view's width means a fetched
        // picture resized to the view, not a placeholder or nothing.
        for (int i = 0; i < 20; i++) {
            ImageView image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cat);
            if (image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == image.getWidth()) {
                return true;
            }
            run(0.25);
        }
        return false;
    }

    @Test
    public void listsTheConfiguredCategoriesAndFiltersThemByTitle() {
        serverConfig();
        CategoriesFragment screen = categories(main(1));
        List<String> all = Arrays.asList("Abstract", "Nature", "Space", "Animals");
        assertEquals(1, ((GridLayoutManager) screen.recyclerView.getLayoutManager()).getSpanCount());
        assertTrue(loadsImage(screen.recyclerView));
        assertEquals(all, column(screen.recyclerView, R.id.tv_cat_title));
        assertEquals(Arrays.asList("Items (4)", "Items (7)", "Items (3)", "Items (0)"),
                column(screen.recyclerView, R.id.tv_cat_number));
        screen.searchView.onActionViewExpanded();
        // The search view is expanded first. Mixed case checks that the match ignores case.
        screen.searchView.setQuery("nAT", false);
        run(1);
        assertEquals(Arrays.asList("Nature"), column(screen.recyclerView, R.id.tv_cat_title));
        // An empty query must bring back all four, in their original order.
        screen.searchView.setQuery("", false);
        run(1);
        assertEquals(all, column(screen.recyclerView, R.id.tv_cat_title));
    }

    @Test
    public void aThumbnailThatFailsGivesWayToTheCategoryImage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The second URL points at a file the server does not have. The row must still end up with
        // a fitted picture.
        list.setAdapter(new CategoriesAdapter(new ArrayList<>(Arrays.asList(new Category("1", "Abstract",
                AppState.serverUrl + "images/cat_1.png", AppState.serverUrl + "images/missing.png", 4)))));
        host.setContentView(list);
        run(1);
        assertTrue(loadsImage(list));
    }

    @Test
    public void aTapOpensTheTappedCategoryAlsoAfterFiltering() {
        serverConfig();
        MainActivity activity = main(1);
        CategoriesFragment screen = categories(activity);
        screen.searchView.onActionViewExpanded();
        screen.searchView.setQuery("spa", false);
        run(1);
        assertEquals(Arrays.asList("Space"), column(screen.recyclerView, R.id.tv_cat_title));
        tap(screen.recyclerView, 0);
        Intent next = runUntilStarted(activity, 2);
        assertEquals(WallpaperByCatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fragment", 0));
        // Row 0 after filtering is Space, so Space's id has to be stored, not that of the
        // unfiltered first row.
        assertEquals("4", prefs().getString("cid", null));
        assertEquals("Space", prefs().getString("cname", null));
    }

    /** Shows one category whose thumbnail is missing, filters it away while that loads, then back. */
    private static boolean survivesItsRowLeavingBeforeTheThumbnailFails(RecyclerView.Adapter<?> adapter, Filter filter) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        run(0.25);
        // "space" matches nothing in this one-category list, so the row goes away while its
        // thumbnail is still loading.
        filter.filter("space");
        // The filter publishes from its own thread. This waits in real time (10 ms a try, up to
        // about 1 s) and drains the main looper until the list is empty.
        for (int i = 0; i < 100 && adapter.getItemCount() > 0; i++) {
            LockSupport.parkNanos(10_000_000); // the filter's thread, with the clock held
            shadowOf(Looper.getMainLooper()).idle();
        }
        run(1); // the thumbnail fails now
        // An empty query brings the row back. It must still get a fitted picture despite the
        // earlier failure.
        filter.filter("");
        run(1);
        return loadsImage(list);
    }

    @Test
    public void aThumbnailThatFailsAfterItsRowWasFilteredAwayBreaksNothing() {
        ArrayList<Category> one = new ArrayList<>(Arrays.asList(new Category("1", "Abstract",
                AppState.serverUrl + "images/cat_1.png", AppState.serverUrl + "images/missing.png", 4)));
        // Each adapter gets its own copy, so filtering one cannot change the other's data.
        CategoriesAdapter categories = new CategoriesAdapter(new ArrayList<>(one));
        assertTrue(survivesItsRowLeavingBeforeTheThumbnailFails(categories, categories.getFilter()));
        HomeCategoriesAdapter home = new HomeCategoriesAdapter(new ArrayList<>(one));
        assertTrue(survivesItsRowLeavingBeforeTheThumbnailFails(home, home.getFilter()));
    }

    /** Detaches and attaches the screen's fragment, as a return from the back stack does: its view is made anew. */
    static void recreateView(MainActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow on each step makes the detach complete, destroying the view, before the attach
        // builds a new one.
        manager.beginTransaction().detach(manager.findFragmentById(R.id.main_container)).commitNow();
        manager.beginTransaction().attach(manager.findFragmentById(R.id.main_container)).commitNow();
        run(2);
    }

    /** Dismisses each of the served three timed dialogs (shortened to 0.1 s), the first already shown. */
    static void dismissTheTimedDialogs() {
        for (int i = 0; i < 3; i++) {
            // The first dialog is already up. Each dismissal is followed by half a second, long
            // enough for the next 0.1 s timer to show its dialog.
            ShadowDialog.getLatestDialog().dismiss();
            run(0.5);
        }
    }

    /** The heading of the timed dialog shown last, once it has its entry from the server. */
    static String timedDialogHeading() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The heading arrives from the server after the dialog shows, so this waits until it is
        // non-empty.
        SplashActivityTest.await(() -> ((TextView) dialog.findViewById(R.id.dialog_heading)).length() > 0);
        return ((TextView) dialog.findViewById(R.id.dialog_heading)).getText().toString();
    }

    @Test
    public void aRecreatedViewListsTheSameCategoriesAndStartsItsDialogsAgain() throws InterruptedException {
        serverConfig();
        // Three 100 ms timers, so the dialogs come quickly.
        prefs().edit().putString("str_timers", "100,100,100,").commit();
        MainActivity activity = main(1);
        dismissTheTimedDialogs();
        recreateView(activity);
        assertEquals(Arrays.asList("Abstract", "Nature", "Space", "Animals"),
                column(categories(activity).recyclerView, R.id.tv_cat_title));
        // The recreated view has started its timed dialogs again.
        assertEquals("Live Clock Widget", timedDialogHeading());
    }

    @Test
    public void aQueryTypedBeforeTheCategoriesArriveLetsThemArrive() {
        serverConfig();
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks are held instead of run, so the query can be typed before any category
        // arrives.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        CategoriesFragment screen = categories(main(1));
        screen.searchView.onActionViewExpanded();
        screen.searchView.setQuery("nat", false);
        // Releases the held loads only after the query is set.
        held.forEach(Runnable::run);
        run(1);
        // All four must arrive. A query typed before they came must not leave the list empty.
        assertEquals(4, screen.recyclerView.getAdapter().getItemCount());
    }
}
