/*
 * Hosts two admin order pages in a ViewPager and keeps them in step with a two-way filter button.
 * The button's click listener moves the pager, and the pager's page-change listener checks the
 * matching button. The two widgets number their entries in opposite orders. The title comes from
 * the launching intent when it flags a by-road view; otherwise a fixed string resource is used.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseFragmentActivity;
import com.dorrorel.dinner_distribution.index.fragment.AdminByRoadFragment;
import com.dorrorel.dinner_distribution.index.fragment.AdminNewOrdersFragment;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.FilterClickListener;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.dorrorel.dinner_distribution.view.OrdersClassFilterButton;

import java.util.ArrayList;

public class DistributionActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private OrdersClassFilterButton filterButton;
    private int  orderId;
    private String title;

    private void initViews(){

        // When the "id" extra is absent, the order id falls back to 0.
        orderId = getIntent().getIntExtra("id",0);
        // Only when "byRoad" is true is the title read from the "title" extra. In every other case
        // the fixed distribution title is shown.
        if(getIntent().getBooleanExtra("byRoad",false)){
            title = getIntent().getStringExtra("title");
            setTitleWithRightIcon(title, R.string.str_icon_back_right);
        }else{
            setTitleWithRightIcon(getResources().getString(R.string.order_distribuition), R.string.str_icon_back_right);
        }

        filterButton = (OrdersClassFilterButton) findViewById(R.id.orders_filter_btn);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        filterButton.setiFilterClick(new FilterClickListener() {
            @Override
            public void onFilterClick(int current) {
                // 切换
                DebugLog.logError("filterClick current>>" + current);
                // Filter indices map in reverse to pages. Filter 0 shows page 1 (new orders), and
                // any other value shows page 0 (by road).
                if(current == 0){
                    viewPager.setCurrentItem(1);

                }else{
                    viewPager.setCurrentItem(0);

                }

            }
        });

        // fragments
        fragments = new ArrayList<>();
        AdminNewOrdersFragment adminNewOrdersFragment = new AdminNewOrdersFragment();
        AdminByRoadFragment adminByRoadFragment = new AdminByRoadFragment();
        // The insertion order fixes the page indices (0 is by road, 1 is new orders). Both the
        // filter mapping and MyOnPageChangeListener depend on it.
        fragments.add(adminByRoadFragment);
        fragments.add(adminNewOrdersFragment);

        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragments));
        // This opens on the new-orders page. The change listener is attached only on the next
        // line, so this first selection does not pass through onPageSelected.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up the filter button
        // and pager with findViewById.
        setContentView(R.layout.activity_distribution);

        setHeaderClickListener(new HeaderClickListener() {
            @Override
            public void onBackClick() {
                DistributionActivity.this.finish();
                TransitionHelper.overrideBackTransition(DistributionActivity.this);
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        initViews();

        showContentState();

    }

    /**
     * Serves pages straight from the list passed in. Page p is list element p, and the page count
     * equals the list size.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);

            this.fragments = fragments;

        }

        @Override
        public Fragment getItem(int p) {
            return fragments.get(p);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * view pager 滚动监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int p) {
            DebugLog.logError("position>>" + p);
            // Mirrors the filter mapping: page 0 checks button 1 and page 1 checks button 0. This
            // keeps the button in step when the user swipes.
            if(p == 0){
                filterButton.setCheckedButton(1);
            }else{
                filterButton.setCheckedButton(0);
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int p1, float p2, int p3) {
        }

    }
}
