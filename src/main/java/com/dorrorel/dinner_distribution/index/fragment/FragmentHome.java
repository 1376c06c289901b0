/*
 * Hosts a two-tab home screen: index 0 shows ByRoadFragment and index 1 shows NewOrdersFragment,
 * and index 1 is selected when the view is first built. The root view and its tabs are built once
 * per fragment instance and returned again on later onCreateView calls. Custom click listeners on
 * the indicators switch tabs and restyle both indicators. Choosing index 0 also asks the
 * ByRoadFragment held by the application singleton to reload its data. A private helper can post a
 * delayed local broadcast asking receivers to refresh this screen.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.tools.DebugLog;

public class FragmentHome extends Fragment {
    FragmentTabHost tabHost = null;
    TabWidget tabWidget;
    private int selectedTab = 1;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once and reused
        if (rootView == null) {
            // initView runs only on this first inflation, so the tab setup and click listeners are
            // not repeated when the fragment's view is requested again.
            rootView = inflater.inflate(R.layout.activity_index, null);
            initView(rootView);
        }

        return rootView;
    }

    private void initView(final View v) {
        try {
            tabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
            this.tabWidget = (TabWidget) v.findViewById(android.R.id.tabs);
            tabWidget.setBackgroundColor(getResources().getColor(R.color.transparent));
            // As on the fail screen, setup must come before addTab so the tab host can create
            // child fragments in the tabcontent container.
            tabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
            final View wholeTab = createWholeTabView(getResources().getString(R.string.by_road), R.layout.tab_custom);
            final View todayTab = createTodayTabView(getResources().getString(R.string.orders), R.layout.tab_custom2);
            wholeTab.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg));
            todayTab.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg_select));
            // Tab "sub1" (index 0) hosts ByRoadFragment and "sub2" (index 1) hosts
            // NewOrdersFragment, both created with no arguments.
            tabHost.addTab(
                    tabHost.newTabSpec("sub1").setIndicator(wholeTab),
                    ByRoadFragment.class, null);
            tabHost.addTab(
                    tabHost.newTabSpec("sub2").setIndicator(todayTab),
                    NewOrdersFragment.class, null);

            tabHost.getTabWidget().setDividerDrawable(R.color.transparent);


            tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabHost.getCurrentTab() != 0) {
                        tabHost.setCurrentTab(0);
                        TextView tabTextView1 = (TextView) wholeTab.findViewById(R.id.tabText);
                        TextView tabTextView2 = (TextView) todayTab.findViewById(R.id.tabText);
                        wholeTab.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg_select));
                        todayTab.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg));
                        tabTextView1.setTextColor(getResources().getColor(R.color.white));
                        tabTextView2.setTextColor(getResources().getColor(R.color.base_color));
                        try {
                            // The reload goes through the application singleton's ByRoadFragment
                            // reference and is skipped when that reference is null. Any exception
                            // from reloadData is only printed, so a failed reload leaves the
                            // completed tab switch in place.
                            if (MulazimApplication.getInstance().getByRoadFragment() != null)
                                MulazimApplication.getInstance().getByRoadFragment().reloadData();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        DebugLog.logError("getChildAt(0)");
                    }
                }
            });
            // Choosing index 1 only switches and restyles; unlike index 0, it triggers no reload.
            tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabHost.getCurrentTab() != 1) {
                        tabHost.setCurrentTab(1);
                        com.dorrorel.dinner_distribution.tools.DebugLog.logError("CurrentTab(1)");
                        TextView tabTextView1 = (TextView) wholeTab.findViewById(R.id.tabText);
                        TextView tabTextView2 = (TextView) todayTab.findViewById(R.id.tabText);
                        wholeTab.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg));
                        todayTab.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg_select));
                        tabTextView1.setTextColor(getResources().getColor(R.color.base_color));
                        tabTextView2.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            });
            // TabHost makes the first added tab current, so this check switches to index 1 on
            // first build. The indicator backgrounds set above already match that choice, while
            // the text colors stay as the tab layouts define them.
            if (tabHost.getCurrentTab() != 1)
                tabHost.setCurrentTab(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private View createWholeTabView(final String text, int layout) {
        View view = getActivity().getLayoutInflater().inflate(layout, null);
        final TextView textView = (TextView) view.findViewById(R.id.tabText);
        textView.setText(text);
        view.setBackground(getResources().getDrawable(R.drawable.filter_order_whole_bg));
        return view;
    }

    private View createTodayTabView(final String text, int layout) {
        View view = getActivity().getLayoutInflater().inflate(layout, null);
        final TextView textView = (TextView) view.findViewById(R.id.tabText);
        textView.setText(text);
        view.setBackground(getResources().getDrawable(R.drawable.filter_order_today_bg_select));
        return view;
    }

    private void scheduleRefreshBroadcast() {
        DebugLog.logError("FragmentHome refreshChild");
        // new Handler() binds to the calling thread's Looper, so the broadcast is sent on that
        // thread about 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent refreshFragmentHomeIntent = new Intent("com.dorrorel.dinner_distribution.click.refresh.fragment_home");
                // getActivity() is evaluated when the runnable runs, not when it is posted.
                // LocalBroadcastManager delivers only to receivers registered with it for this
                // action inside the app process.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(refreshFragmentHomeIntent);

            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming only logs; neither tab is refreshed here.
        DebugLog.logError("FragmentHome onResume");
    }
}
