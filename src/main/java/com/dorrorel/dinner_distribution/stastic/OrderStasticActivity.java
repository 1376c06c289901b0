/*
 * Builds a screen with three statistics tabs in a FragmentTabHost, showing MonthStasticFragment,
 * WeekStasticFragment and DayStasticFragment under indicators inflated from per-tab layouts.
 * onCreate sets the layout and header, then calls initTabHost before initTabs, because adding tabs
 * needs a host that setup has tied to the support fragment manager and the tabcontent container.
 * The tab arrays are parallel: index i of tabTitles, tabLayouts, tabBackgrounds and tabFragments
 * together describe one tab.
 */
package com.dorrorel.dinner_distribution.stastic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseFragmentActivity;
import com.dorrorel.dinner_distribution.stastic.fragment.DayStasticFragment;
import com.dorrorel.dinner_distribution.stastic.fragment.MonthStasticFragment;
import com.dorrorel.dinner_distribution.stastic.fragment.WeekStasticFragment;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;

public class OrderStasticActivity  extends BaseFragmentActivity {

    public static String collectionType = "collection";
    
    public FragmentTabHost tabHost;
    private TextView monthText;
    private TextView weekText;
    private TextView dayText;
   
    String dateStart = "";
	String dateEnd = "";
	
	/**
	 * A message with what 1 calls showContentState from the base activity; any other value does
	 * nothing here.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {          

                case -1:
                    
                    break;

                case 1:
                    showContentState();
                    break;
                    
                default:
                    break;        
            }
         }
    };
	//标签名字
	private String[] tabTitles = new String[] {"tab1","tab2","tab3"};
	//标签指示器
	private Integer[] tabLayouts = new Integer[]
			{ 
			  R.layout.tab_stastic_month,
			  R.layout.tab_stastic_week,
			  R.layout.tab_stastic_day
			  };
	//标签背景颜色
	private Integer[] tabBackgrounds = new Integer[] { R.color.white,R.color.white,R.color.white };
	private boolean loaded = false;
	//标签Fragment
	private Class<?>[] tabFragments = new Class<?>[]
            { MonthStasticFragment.class,
			  WeekStasticFragment.class,
			  DayStasticFragment.class
		    };

	private void initData() {	
		
	}

	private void loadStatistics() {

	}

    /**
     * Inflates the indicator layout for tab i and keeps that layout's textView1 in monthText,
     * weekText or dayText for i 0, 1 or 2; i must be a valid index into tabLayouts and
     * tabBackgrounds.
     */
    private View createTabView(final int i) {
		View view = getLayoutInflater().inflate(tabLayouts[i], null);
		if (i==0) {
			monthText = (TextView) view.findViewById(R.id.textView1);
		}else if (i==1) {
			weekText = (TextView) view.findViewById(R.id.textView1);
		}
		if (i==2) {
			dayText = (TextView) view.findViewById(R.id.textView1);
		}
	
		// Every indicator layout must contain a LinearLayout with id layout_back, which gets that
		// tab's background color.
		LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.layout_back);			
		mainLayout.setBackgroundResource(tabBackgrounds[i]);
				
		return view;
	  }
	  
	  private void addTabs() {
		// One empty Bundle is passed as the arguments of all three fragments.
		Bundle b = new Bundle();
		// The loop length comes from tabTitles, so adding a tab means adding an entry at the same
		// index in all four arrays.
		for (int i = 0; i < tabTitles.length; i++) {
			View tabView = createTabView(i);
			tabHost.addTab(tabHost.newTabSpec(tabTitles[i]).setIndicator(tabView),
			tabFragments[i], b);
			
		}
		//初始化时选定日统计标签
		tabHost.getTabWidget().setDividerDrawable(R.color.white);
		// Index 2 is DayStasticFragment.
		tabHost.setCurrentTab(2);
	   }

	private void initTabs() {
		addTabs();
	}

	private void initTabHost() {
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
	    // FragmentTabHost needs setup with a fragment manager and container id before any addTab
	    // call.
	    tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
	  }
	
	private void bindEvents() {
		
	}
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
        ActivityNavigator.navigateBack(this);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTabHost looks up android.R.id.tabhost.
		setContentView(R.layout.activity_stastics);
		
		setTitleWithRightIcon(getResources()
				.getString(R.string.stastic_title),
				R.string.actionbar_icon_arrow);
		setHeaderClickListener(new HeaderClickListener() {

			@Override
			public void onRightClick() {

			}

			@Override
			public void onBackClick() {
				ActivityNavigator.navigateBack(OrderStasticActivity.this);
			}

			@Override
			public void onLeftClick() {

			}
		});
		initData();
		showContentState();
		//生成tab键
		initTabHost();
		initTabs();
		
		bindEvents();
		
		loadStatistics();
		
	}

}
