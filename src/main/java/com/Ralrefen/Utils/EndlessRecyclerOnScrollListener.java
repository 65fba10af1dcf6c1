/*
 * Counts pages from 1 and calls onLoadMore when the items left past the visible rows fall to
 * VISIBLE_THRESHOLD. It then waits until the layout manager's item count grows past the count it
 * last saw before asking again.
 */
package com.Ralrefen.Utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list has been scrolled near its end.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int previousTotal;
    /**
     * Starts true so the first items to appear only set previousTotal and trigger no load.
     */
    private boolean loading = true;
    private int currentPage;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: 20 items, 10 on screen and the first visible at 5 give 20 - 10 = 10 <= 5 + 5,
        // so the next page is requested.
        if (!loading && totalItemCount - recyclerView.getChildCount() <= layoutManager.findFirstVisibleItemPosition() + VISIBLE_THRESHOLD) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
