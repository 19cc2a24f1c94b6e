package com.dalrinia.ioswallpaper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.AppTestCase;
import com.ios13WallpaperiPhone.wallpapers.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchWallActivityTest extends AppTestCase {

    /**
     * The query goes through shared AppState, not an intent extra, so it must be set before the
     * activity is built.
     */
    private static SearchWallActivity search(String query) {
        AppState.searchQuery = query;
        SearchWallActivity activity = Robolectric.buildActivity(SearchWallActivity.class).setup().get();
        // Two seconds let the search request answer and the grid fill.
        run(2);
        return activity;
    }

    @Test
    public void showsMatchesInAGridAndOpensTheTappedOne() throws IOException {
        SearchWallActivity activity = search("night");
        RecyclerView grid = activity.findViewById(R.id.rv_search);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_search).getVisibility());
        // Position 1 is the second match. Its category label and the details it opens must agree:
        // wallpaper 5, Dark.
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dark", ((TextView) second.findViewById(R.id.tv_wall_cat)).getText().toString());

        second.findViewById(R.id.iv_wall).performClick();
        WallPaperDetailsActivityTest.assertOpensDetails(shadowOf(activity).getNextStartedActivity(), "5", "Dark");
    }

    @Test
    public void noMatchShowsTheEmptyText() {
        // A query that matches nothing must show the empty text over an empty grid.
        SearchWallActivity activity = search("no such wallpaper");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_search).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_search)).getAdapter().getItemCount());
    }
}
