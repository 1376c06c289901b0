/*
 * Shows a two-tab screen where index 0 hosts FailOrdersFragment and index 1 hosts
 * BackOrdersFragment. Each tab label carries an order count read from the host MainActivity when
 * the view is built. The host reference is captured in onAttach, and the fragment lifecycle runs
 * that before onCreateView calls initView. Custom click listeners on each tab indicator switch
 * tabs, restyle both indicators and remember the choice in selectedTab, and initView uses that to
 * restore the selection when the view is inflated again. While the fragment is resumed, a receiver
 * registered with the activity logs count broadcasts without touching the tab labels.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.tools.DebugLog;

public class FragmentFail extends Fragment {
    FragmentTabHost tabHost = null;
    TabWidget tabWidget;
    FailOrdersFragment failOrdersFragment;
    FailOrdersFragment failOrdersFragmentSecond;
    private MainActivity mainActivity;
    /**
     * Index of the last chosen tab: 0 for the fail tab, 1 for the other. Starting at 1 makes the
     * second tab the default. As a field it outlives the view, so a re-created view reopens on the
     * tab the user last picked.
     */
    private int selectedTab = 1;
    // Logs the fail / return order counts when they change
    private BroadcastReceiver numberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getIntExtra returns 0 when an extra is absent, so a broadcast carrying only one of
            // the counts logs 0 for the other.
            logFailNumber(intent.getIntExtra("fail_number", 0));
            logReturnNumber(intent.getIntExtra("return_number", 0));
        }
    };

    private void registerNumberReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered on the activity context for this action, so it gets
        // broadcasts sent through Context.sendBroadcast, not ones sent through
        // LocalBroadcastManager.
        intentFilter.addAction("com.dorrorel.dinner_distribution.orders.number.changed.broad");
        getActivity().registerReceiver(this.numberReceiver, intentFilter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a MainActivity; initView later
        // reads the fail and return counts through this reference.
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view is inflated on every call, so initView rebuilds the tabs each time and
        // relies on selectedTab to keep the user's last choice.
        View v = inflater.inflate(R.layout.fragment_fail, null);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is registered in onResume and unregistered in onPause, so it is normally
            // not registered here; unregisterReceiver then throws IllegalArgumentException, which
            // is caught here.
            getActivity().unregisterReceiver(this.numberReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registering here and unregistering in onPause keeps the receiver active only while
            // the fragment is resumed. The try blocks keep a failed register or unregister from
            // crashing the lifecycle callback.
            registerNumberReceiver();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(this.numberReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void initView(final View v) {
        // Any exception during setup is only printed, leaving whatever part of the tab host was
        // built before it.
        try {
            tabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
            this.tabWidget = (TabWidget) v.findViewById(android.R.id.tabs);
            tabWidget.setBackgroundColor(getResources().getColor(R.color.transparent));
            // setup must run before addTab, because FragmentTabHost needs the context, the child
            // FragmentManager and the content container id to create the tab fragments.
            tabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
            DebugLog.logEvent(this.mainActivity.getFailOrderCount() + "faol--initview--back" + this.mainActivity.getReturnOrderCount());
            // A label is a string resource followed by the count in parentheses, so a fail count
            // of 3 appends "(3)". The counts are read only here, so the labels stay fixed until
            // the view is rebuilt.
            final View wholeTab = createWholeTabView(getResources().getString(R.string.fail_orders) + "(" + this.mainActivity.getFailOrderCount() + ")", R.layout.tab_custom);
            final View todayTab = createTodayTabView(getResources().getString(R.string.return_orders) + "(" + this.mainActivity.getReturnOrderCount() + ")", R.layout.tab_custom2);
            wholeTab.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg));
            todayTab.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg_select));
            // Tab "sub1" (index 0) hosts FailOrdersFragment and "sub2" (index 1) hosts
            // BackOrdersFragment; neither fragment gets arguments.
            tabHost.addTab(
                    tabHost.newTabSpec("sub1").setIndicator(wholeTab),
                    FailOrdersFragment.class, null);
            tabHost.addTab(
                    tabHost.newTabSpec("sub2").setIndicator(todayTab),
                    BackOrdersFragment.class, null);

            this.tabHost.getTabWidget().setDividerDrawable(R.color.transparent);


            // With its own click listener, the indicator switches tabs only through this code, and
            // the guard skips the restyle when the tab is already current. The chosen tab gets its
            // _select background and white text; the other gets its plain background and
            // base_color text.
            tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabHost.getCurrentTab() != 0) {
                        tabHost.setCurrentTab(0);
                        selectedTab = 0;
                        DebugLog.logEvent("tab--0");
                        TextView tabTextView1 = (TextView) wholeTab.findViewById(R.id.tabText);
                        TextView tabTextView2 = (TextView) todayTab.findViewById(R.id.tabText);
                        wholeTab.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg_select));
                        todayTab.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg));
                        tabTextView1.setTextColor(getResources().getColor(R.color.white));
                        tabTextView2.setTextColor(getResources().getColor(R.color.base_color));
                    }
                }
            });
            // Same as the index 0 listener, with the two indicators' roles swapped: index 1 gets
            // the selected background and white text.
            tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabHost.getCurrentTab() != 1) {
                        tabHost.setCurrentTab(1);
                        com.dorrorel.dinner_distribution.tools.DebugLog.logError("CurrentTab(1)");
                        DebugLog.logEvent("tab--1");
                        selectedTab = 1;
                        TextView tabTextView1 = (TextView) wholeTab.findViewById(R.id.tabText);
                        TextView tabTextView2 = (TextView) todayTab.findViewById(R.id.tabText);
                        wholeTab.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg));
                        todayTab.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg_select));
                        tabTextView1.setTextColor(getResources().getColor(R.color.base_color));
                        tabTextView2.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            });

            DebugLog.logEvent(selectedTab + "tabIndex---");

            // Restores the remembered tab and applies the matching styling. The listeners restyle
            // only on clicks, and the factory methods give each tab a fixed starting background.
            tabHost.setCurrentTab(selectedTab);
            TextView tabTextView1 = (TextView) wholeTab.findViewById(R.id.tabText);
            TextView tabTextView2 = (TextView) todayTab.findViewById(R.id.tabText);
            if (selectedTab == 0) {
                tabHost.setCurrentTab(0);
                wholeTab.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg_select));
                todayTab.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg));
                tabTextView1.setTextColor(getResources().getColor(R.color.white));
                tabTextView2.setTextColor(getResources().getColor(R.color.base_color));
            } else {
                tabHost.setCurrentTab(1);
                wholeTab.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg));
                todayTab.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg_select));
                tabTextView1.setTextColor(getResources().getColor(R.color.base_color));
                tabTextView2.setTextColor(getResources().getColor(R.color.white));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Inflates an indicator from the given layout with no parent and writes the label into
     * R.id.tabText, the view the click listeners look up again to recolor it. The indicator starts
     * with the unselected first-tab background.
     */
    private View createWholeTabView(final String text, int layout) {
        View view = getActivity().getLayoutInflater().inflate(layout, null);
        final TextView textView = (TextView) view.findViewById(R.id.tabText);
        textView.setText(text);
        view.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg));
        return view;
    }

    /**
     * Works like createWholeTabView but starts with the selected second-tab background, matching
     * the default selectedTab of 1.
     */
    private View createTodayTabView(final String text, int layout) {
        View view = getActivity().getLayoutInflater().inflate(layout, null);
        final TextView textView = (TextView) view.findViewById(R.id.tabText);
        textView.setText(text);
        view.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg_select));
        return view;
    }

    private void logFailNumber(int num) {
        DebugLog.logEvent("fail----- " + num);
    }

    private void logReturnNumber(int num) {
        DebugLog.logEvent("returned " + num);
    }
}
