/*
 * Shows search results as five swipeable pages under a scrollable tab strip, with tab titles and
 * start position picked from the stored language setting. The setup code reads the "lang" value,
 * builds custom tab views, wires the tabs and the ViewPager to follow each other, and then fills
 * the pager with one SearchResultFragment per title through MyPagerAdapter. A tab selection moves
 * the pager, and a page change selects the matching tab. Both directions rely on tab index and
 * page index matching one to one.
 */
package com.dorrorel.dinner_distribution.search;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.search.fragment.SearchResultFragment;
import com.dorrorel.dinner_distribution.util.SystemConfig;

import java.util.ArrayList;

public class SearchResultActivity extends FragmentActivity {
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private TabLayout tabLayout;
    private ImageButton backButton;
    /**
     * Points at one of the two five-entry title arrays below, so there are always five tabs and
     * five pages.
     */
    private String[] tabTitles;
    private SystemConfig systemConfig;
    private String[] ugTitles = {"ئىمپورت مەھسۇلاتلار", "يەل-يىمىش", "سۈت","تاللا بازار","تاماق"};
    private String[] zhTitles = {"进口","水果","乳制品","超市","主食"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        setupViews();
    }

    private void setupViews(){
        // The "lang" key defaults to "ug". Later branches repeat the same check, so an unset value
        // is treated as Uyghur throughout.
        systemConfig = new SystemConfig(this);
        if(systemConfig.getString("lang","ug").equals("ug")){
            tabTitles = ugTitles;
        }else{
            tabTitles = zhTitles;
        }

        backButton = (ImageButton) findViewById(R.id.imb_back_arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Uyghur is right-to-left: tabs keep their order and the last one starts selected;
        // otherwise titles are reversed and the first tab starts selected.
        for(int i=0;i<tabTitles.length;i++){
            // Inflated with no parent because the view is handed to a tab as its custom view, not
            // attached here.
            @SuppressLint("InflateParams") View view= LayoutInflater.from(this).inflate(R.layout.custum_text_view,null);
            TextView textView= (TextView) view.findViewById(R.id.text1);
            if(systemConfig.getString("lang","ug").equals("ug")) {
                textView.setText(tabTitles[i]);
                if(i!=tabTitles.length-1){
                    tabLayout.addTab(tabLayout.newTab().setCustomView(view), false);
                }else{
                    tabLayout.addTab(tabLayout.newTab().setCustomView(view), true);
                }
            }else{
                // Reverses the title order: with five titles, i=0 shows index 4 and i=4 shows
                // index 0.
                textView.setText(tabTitles[tabTitles.length-1-i]);
                if(i!=0){
                    tabLayout.addTab(tabLayout.newTab().setCustomView(view), false);
                }else{
                    tabLayout.addTab(tabLayout.newTab().setCustomView(view), true);
                }
            }
        }
        // The tabs use custom TextViews, so their highlight colour is set directly on those views
        // here and in the listener below.
        tabLayout.setTabTextColors(Color.GREEN,getResources().getColor(R.color.black));
        // The selecting addTab calls ran before the listener below was registered, so the
        // initially selected tab must be coloured by hand.
        if(systemConfig.getString("lang","ug").equals("ug")){
            ((TextView)tabLayout.getTabAt(tabTitles.length-1).getCustomView().findViewById(R.id.text1)).setTextColor(getResources().getColor(R.color.base_color));
        }else{
            ((TextView)tabLayout.getTabAt(0).getCustomView().findViewById(R.id.text1)).setTextColor(getResources().getColor(R.color.base_color));
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView().findViewById(R.id.text1)).setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView().findViewById(R.id.text1)).setTextColor(getResources().getColor(R.color.base_color));
                viewPager.setCurrentItem(tab.getPosition());// automatically focused the current page of view pager that you selected;
            }
        });

        // Assigned only after the tab listener that uses it. That listener fires only on later
        // selections, by which time this field is set.
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        fragments = new ArrayList<>();

        for(int i=0;i<tabTitles.length;i++){
            // One fragment per title keeps page positions equal to tab positions. Every fragment
            // gets the same argument text.
            SearchResultFragment fragment = SearchResultFragment.newInstance("this is canteen fragment");
            fragments.add(fragment);
        }

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab runs onTabSelected, which recolours the text and calls
                // setCurrentItem with the position already shown.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the same page as the initially selected tab: the last one for Uyghur, the first
        // one otherwise.
        if(systemConfig.getString("lang","ug").equals("ug")){
            viewPager.setCurrentItem(fragments.size()-1);
        }else{
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * Serves the prebuilt fragment list. getItem hands back the stored instance for a position
     * instead of creating a new one.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
