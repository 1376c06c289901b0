/*
 * Signs in, opens the customer tips list, and checks its paging against the stub server's 23 tips
 * for user 101. The list shows ten rows a page plus one footer row, whose text says wait, no more
 * data, or no data. shown, footer and scrollToTheEnd are package helpers, reused by
 * CommentListActivityTest. shown binds a fresh view holder at any position, so off-screen rows can
 * be read too.
 */
package com.dorrorel.dinner_distribution.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.user.AccountTest;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import stubserver.ServerState;

/** The customer tips, ten a page, the next page on scrolling to the end. */
public class CustomerTipsActivityTest extends AccountTest {

    private RecyclerView tips(String phone, String password) throws Exception {
        signIn(phone, password);
        RecyclerView list = start(new Intent(app, CustomerTipsActivity.class)).findViewById(R.id.recycleView);
        // The wait also ends when the footer stops saying wait, which covers an account with no
        // tips, where the count stays at 1.
        waitUntil("page 1", () -> list.getAdapter().getItemCount() > 1 || !footer(list).equals(string(R.string.wait)));
        return list;
    }

    /** The text a row shows at a position (bound as the list binds it). */
    static String shown(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        // The U+202B right-to-left embedding mark is removed, so the text compares equal to plain
        // strings.
        return ((TextView) row.itemView.findViewById(id)).getText().toString().replace("\u202b", "");
    }

    static String footer(RecyclerView list) {
        // The footer is always the last adapter item.
        return shown(list, list.getAdapter().getItemCount() - 1, R.id.text);
    }

    /** A person's swipe to the end of the list, until it stops. */
    static void scrollToTheEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling the main looper for three seconds lets the smooth scroll finish and the load of
        // the next page start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void scrollingToTheEndAppendsPage2ThenTheLastPage() throws Exception {
        List<ServerState.Tip> held = servers.state.tips(101);
        assertEquals(23, held.size());
        RecyclerView list = tips("13800000001", "123456");
        // Page 1 is ten tips plus the footer row.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertEquals(held.get(0).userName, shown(list, 0, R.id.user_name));

        scrollToTheEnd(list);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 20 + 1);
        assertEquals(held.get(0).userName, shown(list, 0, R.id.user_name));
        assertEquals(held.get(10).userName, shown(list, 10, R.id.user_name));
        // After page 2, 20 of the 23 tips are shown, so the footer still says wait; page 3 brings
        // 23 + 1 items and the no-more-data text.
        assertEquals(string(R.string.wait), footer(list));

        scrollToTheEnd(list);
        waitUntil("page 3", () -> list.getAdapter().getItemCount() == 23 + 1);
        assertEquals(held.get(22).userName, shown(list, 22, R.id.user_name));
        assertEquals(string(R.string.no_more_data), footer(list));
    }

    @Test
    public void noTipsShowsNoData() throws Exception {
        // This account has no tips, so the footer is the only item and it shows the no-data text.
        RecyclerView list = tips("13900000001", "admin123");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(string(R.string.no_data), footer(list));
    }
}
