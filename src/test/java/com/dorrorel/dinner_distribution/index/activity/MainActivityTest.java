/*
 * Drives the courier home through helpers inherited from CourierAppTest: each test clicks a view,
 * then reads the intent that click started with nextStarted to see which screen was asked for. The
 * first test walks the slider menu by position, so the order of the screens array must match the
 * menu's items. Position 5 opens a warning dialog whose confirm sends the courier back to login
 * and clears the saved isLogin flag. The second test checks that a dispatcher is redirected away
 * from this home, and the third checks the base header's visibility and its right-icon listener on
 * two activities.
 */
package com.dorrorel.dinner_distribution.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.activity.CommentListActivity;
import com.dorrorel.dinner_distribution.activity.CustomerTipsActivity;
import com.dorrorel.dinner_distribution.activity.HelpDetailActivity;
import com.dorrorel.dinner_distribution.admin.AdminActivity;
import com.dorrorel.dinner_distribution.checkout.CheckoutActivity;
import com.dorrorel.dinner_distribution.dialog.WarningDialog;
import com.dorrorel.dinner_distribution.index.CourierAppTest;
import com.dorrorel.dinner_distribution.stastic.OrderStasticActivity;
import com.dorrorel.dinner_distribution.user.LoginActivity;
import com.dorrorel.dinner_distribution.user.UserInfoActivity;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.dorrorel.dinner_distribution.view.HeaderLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The courier's side: his home's side menu and voice icon, and who may stay on it. */
public class MainActivityTest extends CourierAppTest {

    @Test
    public void theMenuAndTheVoiceIconOpenTheCouriersScreensAndQuitReturnsToLogin() throws Exception {
        MainActivity home = courierHome();
        click(home, R.id.iv_voice_icon);
        assertEquals(VoiceDialogActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(home, R.id.iv_three_icon);
        ListView menu = home.findViewById(R.id.slider_list);
        assertEquals(View.VISIBLE, menu.getVisibility());
        Class<?>[] screens = {UserInfoActivity.class, OrderStasticActivity.class, CheckoutActivity.class,
                CommentListActivity.class, HelpDetailActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // performItemClick with a null view passes position i and id i. The assertion reads
            // the intent started by this click, so each round checks exactly the screen at index
            // i.
            menu.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // Position 5 is one past the five screens and is the quit item. It opens a WarningDialog
        // rather than a screen, which is fetched as Robolectric's latest dialog.
        menu.performItemClick(null, 5, 5);
        ((WarningDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_warning_btn_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // After quitting, the stored isLogin flag must read false; because the default here is
        // also false, a removed key passes too.
        assertFalse(new SystemConfig(app).getBoolean("isLogin", false));
    }

    @Test
    public void aDispatcherWhoReachesTheCourierHomeIsSentToHisOwn() throws Exception {
        // This account logs in as a dispatcher, not a courier. Starting MainActivity by hand must
        // send it on to AdminActivity and finish the courier home.
        logIn("13900000001", "admin123");
        MainActivity home = (MainActivity) start(new Intent(app, MainActivity.class));
        assertEquals(AdminActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theBaseHeaderShowsWhenAskedAndItsRightIconCallsTheGivenListener() throws Exception {
        MainActivity home = courierHome();
        HeaderLayout header = home.getHeaderLayout();
        // The header starts hidden on the courier home and shows only after
        // setHeaderVisible(true).
        assertEquals(View.GONE, header.getVisibility());
        home.setHeaderVisible(true);
        assertEquals(View.VISIBLE, header.getVisibility());

        // A one-element array lets the lambdas, which may only capture effectively final locals,
        // count the taps.
        int[] taps = new int[1];
        home.setTitleWithRightIconAndClick("", R.string.back_reason, R.color.white, () -> taps[0]++);
        header.findViewById(R.id.header_layout_icon_text_layout).performClick();
        BaseActivity tips = (BaseActivity) start(new Intent(app, CustomerTipsActivity.class));
        tips.setTitleWithRightIconListener("", R.string.back_reason, R.color.white, () -> taps[0]++);
        tips.findViewById(R.id.header_layout_icon_text_layout).performClick();
        // Two taps reach the same header child: one set through setTitleWithRightIconAndClick on
        // the home, and one through setTitleWithRightIconListener on CustomerTipsActivity.
        assertEquals(2, taps[0]);
    }
}
