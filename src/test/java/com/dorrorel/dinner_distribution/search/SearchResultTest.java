/*
 * Checks the search results screen. searchFor types into KeyboardActivity's input, sends one Enter
 * key down and up, and starts the single SearchResultActivity intent that press causes. The
 * results have five tabs, whose titles and selected tab depend on the saved lang setting, and each
 * tab's page is an expandable list of groups. shownPage finds the current page's fragment by its
 * pager tag. row and tap read and click a child by group and child index; the last child of a
 * group toggles between show more and show less.
 */
package com.dorrorel.dinner_distribution.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.KeyboardActivity;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Test;

/** The search results screen reached from the search input. */
public class SearchResultTest extends AppTestBase {

    /** Types into the search input, presses Enter once and opens the one results screen it asks for. */
    private Activity searchFor(String text) throws Exception {
        Activity keyboard = start(new Intent(app, KeyboardActivity.class));
        EditText input = keyboard.findViewById(R.id.edittext);
        input.setText(text);
        // Peeking leaves the queue as it is, so this check does not take anything the Enter press
        // will start.
        assertNull("typing alone opens nothing", shadowOf(app).peekNextStartedActivity());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent results = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        // A second queued intent here would mean the key's down and up each opened a results
        // screen.
        assertNull("one press opens one results screen", shadowOf(app).peekNextStartedActivity());
        return start(results);
    }

    private static String tabTitle(TabLayout tabs, int position) {
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.text1)).getText().toString();
    }

    /** The group list of the page shown now. */
    private static ExpandableListView shownPage(Activity results) {
        ViewPager pager = results.findViewById(R.id.view_pager);
        // The lookup relies on the pager's fragments being tagged "android:switcher:<pager
        // id>:<position>", as FragmentPagerAdapter tags them.
        String tag = "android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem();
        return ((PullToRefreshExpandableListView) ((FragmentActivity) results).getSupportFragmentManager()
                .findFragmentByTag(tag).getView().findViewById(R.id.pull_list_view)).getRefreshableView();
    }

    private static String row(ExpandableListView list, int group, int child) {
        return ((TextView) list.getExpandableListAdapter().getChildView(group, child, false, null, list)
                .findViewById(R.id.text1)).getText().toString();
    }

    private static void tap(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, child);
    }

    @Test
    public void searchingOpensTheResultsWithTheirGroupsWhichShowMoreAndLess() throws Exception {
        Activity results = searchFor("پولو");
        TabLayout tabs = results.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("ئىمپورت مەھسۇلاتلار", tabTitle(tabs, 0));
        assertEquals("تاماق", tabTitle(tabs, 4));
        // In the default language the last tab, 4, is selected and the pager shows that same page;
        // in Chinese, below, it is tab 0.
        assertEquals(4, tabs.getSelectedTabPosition());
        assertEquals(4, ((ViewPager) results.findViewById(R.id.view_pager)).getCurrentItem());

        ExpandableListView page = shownPage(results);
        ExpandableListAdapter groups = page.getExpandableListAdapter();
        assertEquals(10, groups.getGroupCount());
        for (int g = 0; g < 10; g++) {
            assertTrue(page.isGroupExpanded(g));
            // Each of the 10 groups starts expanded with two children. In group 3 the second child
            // is the show more row.
            assertEquals(2, groups.getChildrenCount(g));
        }
        assertEquals(string(R.string.search_show_more), row(page, 3, 1));

        tap(page, 3, 1);
        // Show more grows group 3 to six children: five results, then the show less row at index
        // 5.
        assertEquals(6, groups.getChildrenCount(3));
        assertTrue(row(page, 3, 1).contains("stringData3"));
        assertEquals(string(R.string.search_show_less), row(page, 3, 5));
        tap(page, 3, 5);
        // Show less brings the group back to one result followed by the show more row.
        assertEquals(2, groups.getChildrenCount(3));
        assertEquals(string(R.string.search_show_more), row(page, 3, 1));
    }

    @Test
    public void inChineseTheTabsRunTheOtherWayFromTheFirst() throws Exception {
        // The lang setting is stored before searching, so the results screen is built in Chinese.
        // Tab 0 is then selected instead of 4, and its page still holds 10 groups.
        new SystemConfig(app).putString("lang", "zh");
        Activity results = searchFor("面");
        TabLayout tabs = results.findViewById(R.id.tablayout);
        assertEquals("主食", tabTitle(tabs, 0));
        assertEquals("进口", tabTitle(tabs, 4));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(10, shownPage(results).getExpandableListAdapter().getGroupCount());
    }
}
