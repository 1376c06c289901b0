package com.dorrorel.dinner_distribution.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.subfragment.FragmentOrdersHomeList;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host with six FragmentOrdersHomeList pages in a ViewPager, managed by this fragment's child
 * fragment manager.
 */
public class FragmentOrdersHome extends FragmentBase implements View.OnClickListener {

    private View rootView;
    PagerTabStrip tabStrip = null;
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    public OrdersPagerAdapter pagerAdapter;
    FragmentManager fragmentManager;
    FragmentOrdersHomeList waitingFragment, sendingFragment, chargedFragment, successFragment, failFragment, allFragment;



    private void initPages() {
        titles.clear();
        fragments.clear();

        // Titles and fragments are added in the same order: title i labels page i. The spaces pad
        // each side of the tab label.
        titles.add("  " + getResources().getString(R.string.fragment_order_home_charged) + "  ");
        titles.add("  " + getResources().getString(R.string.fragment_order_home_waiting) + "  ");
        titles.add("  " + getResources().getString(R.string.fragment_order_home_sending) + "  ");
        titles.add("  " + getResources().getString(R.string.fragment_order_home_fail) + "  ");
        titles.add("  " + getResources().getString(R.string.fragment_order_home_success) + "  ");
        titles.add("  " + getResources().getString(R.string.fragment_order_home_all) + "  ");

        chargedFragment = new FragmentOrdersHomeList();
        waitingFragment = new FragmentOrdersHomeList();
        sendingFragment = new FragmentOrdersHomeList();
        failFragment = new FragmentOrdersHomeList();
        successFragment = new FragmentOrdersHomeList();
        allFragment = new FragmentOrdersHomeList();

        fragments.add(chargedFragment);
        fragments.add(waitingFragment);
        fragments.add(sendingFragment);
        fragments.add(failFragment);
        fragments.add(successFragment);
        fragments.add(allFragment);


        viewPager = (ViewPager) findView(R.id.viewpager);
        tabStrip = (PagerTabStrip) findView(R.id.tabstrip);
        tabStrip.setDrawFullUnderline(false);
        tabStrip.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        tabStrip.setTabIndicatorColorResource(R.color.actionbar_yellow);
        tabStrip.setTabIndicatorColor(getActivity().getResources().getColor(R.color.actionbar_yellow));
        tabStrip.setOnClickListener(this);
        tabStrip.setPadding(20, 0, 20, 0);
        // The pages live inside this fragment, so they are managed by the child manager, not the
        // activity's.
        fragmentManager = getChildFragmentManager();
        pagerAdapter = new OrdersPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Opens on the last page, the "all" tab.
        viewPager.setCurrentItem(fragments.size() - 1);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        initPages();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orders_home, container, false);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Serves the prebuilt pages from fragments and their titles from titles; both lists must stay
     * the same length.
     */
    class OrdersPagerAdapter extends FragmentPagerAdapter {


        public OrdersPagerAdapter() {
            super(FragmentOrdersHome.this.fragmentManager);
        }


        @Override
        public int getCount() {

            if (fragments != null) {
                return fragments.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // A fragment already in the child manager under this tag takes precedence over the
            // prebuilt one for this position.
            String tag = "FragmentOrdersHomeList" + position;
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = fragments.get(position);
            }
            DebugLog.logEvent(tag + "----" + fragment);
            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence word = "";
            // The position must be within titles, which has one entry per page.
            if (titles != null) {
                DebugLog.logEvent(titles.get(position));
                word = titles.get(position);
            }
            return word;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

    }

}
