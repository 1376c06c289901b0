package com.dorrorel.dinner_distribution.admin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Shadows;


/** The admin's way in: the login screen, then the admin home the launcher opens. */
public abstract class AdminTestBase extends AppTestBase {

    /** Logs the dispatcher in through the login screen; a restart then reaches his home. */
    protected AdminActivity adminHome() throws Exception {
        logIn("13900000001", "admin123");

        restartProcess();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the login itself opened
        }
        launch();
        idleFor(1000);
        Intent next = nextStarted();
        assertEquals(AdminActivity.class.getName(), next.getComponent().getClassName());
        return (AdminActivity) start(next);
    }

    /** The number of data rows a pull-to-refresh list shows (its header row left out). */
    protected static int rowCount(View list) {
        ListView view = ((PullToRefreshListView) list).getRefreshableView();
        return view.getAdapter() == null ? 0 : view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /** The row view of a pull-to-refresh list at a data position. */
    protected static View row(View list, int position) {
        ListView view = ((PullToRefreshListView) list).getRefreshableView();
        return view.getAdapter().getView(position + view.getHeaderViewsCount(), null, view);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
