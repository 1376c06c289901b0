package com.dorrorel.dinner_distribution.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;

/** The account screens' tests start signed in, through the login screen the launcher opens. */
public abstract class AccountTest extends AppTestBase {

    /** Types the phone and password on the login screen and confirms; returns the home it asked for. */
    protected Intent signIn(String phone, String password) throws Exception {
        logIn(phone, password);
        Intent home = nextStarted();
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /** Opens the side menu of a home (courier or admin) and taps a row; returns what it started. */
    protected Intent tapMenuRow(Activity home, int position) {
        shadowOf(app).clearNextStartedActivities();
        click(home, R.id.iv_three_icon);
        ListView menu = home.findViewById(R.id.slider_list);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        return nextStarted();
    }
}
