/*
 * Drives a courier's daily checkout against the stub server. Orders are set up directly in the
 * server state, then the courier logs in and opens the checkout from the home menu. The first test
 * compares the listed orders and the cash due with the server's records. The second steps the
 * shown day back and forth with the arrow icons.
 */
package com.dorrorel.dinner_distribution.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import stubserver.ServerState;

/** The checkout of a day. */
public class CheckoutTest extends AppTestBase {

    /** Courier 103 takes an order of the given payment (0 cash, 1 online) and delivers it. */
    private int deliver(int consumeType, String food, String price) {
        // Courier 103 grabs the order first; the two advance calls then move it on, which makes it
        // count as delivered in the checkout.
        ServerState.User courier = servers.state.user(103);
        int id = servers.state.addOrder(2, 5, consumeType, 30, food, price);
        servers.state.grab(courier, id);
        servers.state.advance(courier, id, 0, 0, 0);
        servers.state.advance(courier, id, 0, 0, 0);
        return id;
    }

    /** Logs courier 103 in and opens the checkout from the courier home's menu. */
    private Activity checkout() throws Exception {
        logIn("13800000003", "123456");
        Activity main = follow();
        ((ListView) main.findViewById(R.id.slider_list)).performItemClick(null, 2, 2);
        // The second follow is the checkout screen that the menu tap above asked for.
        return follow();
    }

    private static ListView list(Activity checkout) {
        return checkout.findViewById(R.id.check_list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDayListsTheDeliveredOrdersAndTheCashToHandIn() throws Exception {
        int cash = deliver(0, "پولو", "25");
        int online = deliver(1, "كاۋاپ", "15");
        // A third order is grabbed and then given back, so it must appear neither in the list nor
        // in the cash due.
        int back = servers.state.addOrder(3, 4, 0, 30, "لەغمەن", "22");
        servers.state.grab(servers.state.user(103), back);
        servers.state.giveBack(servers.state.user(103), back, 1);

        Activity checkout = checkout();
        waitUntil("the checkout", () -> list(checkout).getAdapter() != null);
        // The due amount equals the cash order's total alone, so the online order and the
        // given-back order add nothing to it; the two-decimal format turns a total of 25 into
        // "25.00".
        assertEquals(String.format(Locale.ROOT, "%.2f", servers.state.order(cash).total()), text(checkout, R.id.activity_check_price));
        Set<String> shown = new HashSet<>();
        // Rows are gathered as "id amount" strings into a set, so the check below ignores list
        // order; every row must also carry the success icon.
        for (int i = 0; i < list(checkout).getAdapter().getCount(); i++) {
            View row = list(checkout).getAdapter().getView(i, null, list(checkout));
            shown.add(((TextView) row.findViewById(R.id.check_id)).getText() + " " + ((TextView) row.findViewById(R.id.check_cash)).getText());
            assertEquals(R.drawable.successcheck,
                    shadowOf(((ImageView) row.findViewById(R.id.check_state)).getDrawable()).getCreatedFromResId());
        }
        // Set equality demands exactly the two delivered orders, which shuts out the given-back
        // one.
        assertEquals(new HashSet<>(Arrays.asList(
                cash + " " + String.format(Locale.ROOT, "%.2f", servers.state.order(cash).total()),
                online + " " + String.format(Locale.ROOT, "%.2f", servers.state.order(online).total()))), shown);
    }

    @Test
    public void movingPastTodayIsRefusedAndADayWithoutOrdersHasNothingToHandIn() throws Exception {
        deliver(0, "پولو", "25");
        Activity checkout = checkout();
        waitUntil("the checkout", () -> list(checkout).getAdapter() != null);
        // Today's date and due are kept to check that stepping back and then forward restores
        // them.
        String today = text(checkout, R.id.tv_date);
        String due = text(checkout, R.id.activity_check_price);

        // Clearing the toasts first makes sure the toast checked next comes from this tap.
        ShadowToast.reset();
        click(checkout, R.id.icon_next);
        assertEquals(string(R.string.toast_end), latestToastText());
        assertEquals(today, text(checkout, R.id.tv_date));

        click(checkout, R.id.icon_before);
        // A day without orders hides the list, which marks yesterday's reload as done.
        waitUntil("yesterday's checkout", () -> list(checkout).getVisibility() == View.GONE);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Month and day are padded to two digits, so month 3 and day 5 read "03 _ 05" after the
        // year.
        assertEquals(String.format(Locale.ROOT, "%d _ %02d _ %02d", yesterday.getYear(), yesterday.getMonthValue(),
                yesterday.getDayOfMonth()), text(checkout, R.id.tv_date));
        // An empty day shows a bare "0", not the two-decimal form used for a real amount.
        assertEquals("0", text(checkout, R.id.activity_check_price));

        click(checkout, R.id.icon_next);
        waitUntil("today's checkout again", () -> list(checkout).getVisibility() == View.VISIBLE);
        assertEquals(today, text(checkout, R.id.tv_date));
        assertEquals(due, text(checkout, R.id.activity_check_price));
    }
}
