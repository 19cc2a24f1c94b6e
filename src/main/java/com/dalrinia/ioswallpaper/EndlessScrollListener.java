package com.dalrinia.ioswallpaper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once each time the last rows of a grid come into view.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 2;
    private final GridLayoutManager layoutManager;
    /**
     * Starts at 1, so the first onLoadMore asks for page 2.
     */
    private int page = 1;
    private int requestedAtCount;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // Each item count triggers one request: with 20 items and the last visible at 18, page 2
        // is asked once, and again only after the count grows.
        if (total > requestedAtCount && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            requestedAtCount = total;
            page++;
            onLoadMore(page, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
