package com.dorrorel.dinner_distribution.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Endless rolling monitoring, with all the RecyclerView
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public EndlessRecyclerOnScrollListener() {
        super();
    }

    // state position changed
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Works with LinearLayoutManager and its subclasses; any other layout manager fails this
        // cast.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // loadMore runs only when scrolling has stopped, the last item is fully visible, and the
        // last movement was downward. The flag is reset only by a later onScrolled call, so an
        // idle state with no new movement reuses it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            // the last item is fully visible and scrolling has stopped
            // If roll down
            if (scrollingDown) {
                loadMore();
            }
        }
    }


    // scroll event
    private boolean scrollingDown = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        //scroll down or up?
        if (dy > 0) {
            // Only a positive dy counts as downward; zero clears the flag.
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }

    public abstract void loadMore();

}
