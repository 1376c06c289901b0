/*
 * Signs in, opens the comment list from row 3 of the home menu, and checks the label bar and the
 * comment rows against the stub server's comments for user 101. commentRows reads the rows back
 * through the shared shown helper. held builds the expected rows from ServerState in the same
 * form: the satisfaction string, a space, then the author, or "***" for an anonymous comment. The
 * list reloads from the server after each label click or scroll, so every check after one polls
 * with waitUntil.
 */
package com.dorrorel.dinner_distribution.activity;

import static com.dorrorel.dinner_distribution.activity.CustomerTipsActivityTest.footer;
import static com.dorrorel.dinner_distribution.activity.CustomerTipsActivityTest.scrollToTheEnd;
import static com.dorrorel.dinner_distribution.activity.CustomerTipsActivityTest.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.adapter.CommentListAdapter;
import com.dorrorel.dinner_distribution.user.AccountTest;
import com.dorrorel.dinner_distribution.view.LabelsView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerState;

/** The comments about me, from the courier menu, with the label filter. */
public class CommentListActivityTest extends AccountTest {

    private RecyclerView comments() throws Exception {
        Activity home = start(signIn("13800000001", "123456"));
        Activity screen = start(tapMenuRow(home, 3));
        assertEquals(CommentListActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // More than three items means page 1 has been bound, so the labels row at position 1
        // exists for labels().
        waitUntil("page 1", () -> list.getAdapter().getItemCount() > 3);
        return list;
    }

    private static LabelsView labels(RecyclerView list) {
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so this
        // depends on the labels row at position 1 being on screen.
        return (LabelsView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.labels);
    }

    /** What the comment rows show (is it satisfied, who wrote it), top down. */
    private List<String> commentRows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only comment rows are kept; the labels row and the footer read by footer() have
            // other view types and are skipped.
            if (list.getAdapter().getItemViewType(i) == CommentListAdapter.TYPE_SHIPPER_COMMENT) {
                rows.add(shown(list, i, R.id.is_satisfied) + " " + shown(list, i, R.id.user_name));
            }
        }
        return rows;
    }

    private List<String> held(int type, int count) {
        List<String> rows = new ArrayList<>();
        // subList throws if the server holds fewer than count comments of that type, so callers
        // pass either a full size or a bounded count.
        for (ServerState.Comment c : servers.state.comments(101, type).subList(0, count)) {
            rows.add(string(c.satisfied == 1 ? R.string.is_satisfied : R.string.is_not_satisfied)
                    + " " + (c.anonymous == 1 ? "***" : c.userName));
        }
        return rows;
    }

    @Test
    public void aLabelShowsOnlyItsComments() throws Exception {
        // The satisfied label is derived as all minus unsatisfied: with 15 comments and 4
        // unsatisfied, the labels read (15), (11), (4).
        int all = servers.state.comments(101, 1).size(), unsatisfied = servers.state.comments(101, 3).size();
        RecyclerView list = comments();
        assertEquals(Arrays.asList("ھەممىسى(" + all + ")", "رازى(" + (all - unsatisfied) + ")",
                "نارازى(" + unsatisfied + ")", "مەزمۇنى بار(" + servers.state.comments(101, 4).size() + ")"),
                labels(list).getLabels());
        // Before any scrolling, only the first page of ten is shown.
        assertEquals(held(1, 10), commentRows(list));

        // Child 2 is the third label, so getSelectLabels then reports index 2 as the only
        // selection.
        labels(list).getChildAt(2).performClick();
        waitUntil("the unsatisfied comments", () -> commentRows(list).equals(held(3, unsatisfied)));
        assertEquals(Arrays.asList(2), labels(list).getSelectLabels());
        assertEquals(string(R.string.no_more_data), footer(list));
    }

    @Test
    public void aFilteredListPagesOnWithinItsLabel() throws Exception {
        int satisfied = servers.state.comments(101, 2).size();
        RecyclerView list = comments();
        labels(list).getChildAt(1).performClick();
        waitUntil("the satisfied comments", () -> commentRows(list).equals(held(2, 10)));

        scrollToTheEnd(list);
        // Math.min covers a label with fewer than 20 comments: with 13 satisfied, page 2 adds only
        // 3 rows and the expected list has 13.
        waitUntil("page 2 of them", () -> commentRows(list).equals(held(2, Math.min(20, satisfied))));
    }
}
