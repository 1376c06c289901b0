/*
 * Hosts the admin screen: a two-page pager of order fragments kept in step with a row of header
 * buttons, a slide-in side menu for profile, agreement and logout, a voice icon, and an app update
 * prompt. onCreate builds the config, number helper and presenter before initViews, because
 * initViews reads the voice setting and calls the presenter's load. onResult receives version data
 * and may build and show an update dialog. onCreate and onResume each schedule a delayed post of
 * the session token to the cross-process event bus, and onResume hands off to MainActivity when
 * the session type is SHIPPER.
 */
package com.dorrorel.dinner_distribution.admin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseFragmentActivity;
import com.dorrorel.dinner_distribution.activity.HelpDetailActivity;
import com.dorrorel.dinner_distribution.app.AppSession;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.model2.MenuItem;
import com.dorrorel.dinner_distribution.callback.ActionCallback;
import com.dorrorel.dinner_distribution.callback.ConfirmCallback;
import com.dorrorel.dinner_distribution.dialog.WarningDialog;
import com.dorrorel.dinner_distribution.dialog.WarningDialog2;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.index.activity.VoiceDialogActivity;
import com.dorrorel.dinner_distribution.index.adapter.SliderAdapter;
import com.dorrorel.dinner_distribution.model.LoginInfo;
import com.dorrorel.dinner_distribution.model.OrderDetailResponse;
import com.dorrorel.dinner_distribution.service.NewOrderService;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.user.LoginActivity;
import com.dorrorel.dinner_distribution.user.UserInfoActivity;
import com.dorrorel.dinner_distribution.util.DelayedTask;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.Admin_Head_Button;
import com.dorrorel.dinner_distribution.view.FilterClickListener;
import com.dorrorel.dinner_distribution.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class AdminActivity extends BaseFragmentActivity implements AdminCallbacks.DetailCallback {

	/**
	 * Time of the previous back press in milliseconds; it starts at 0, so the first press always
	 * counts as more than 2000 ms later and shows the exit toast.
	 */
	private long lastBackPressTime;
	private SliderAdapter sliderAdapter;
	private ListView sliderList;
	private LinearLayout sliderLayout;
	private ImageView voiceIcon;
	private ImageButton menuButton;
	private LinearLayout headButtonsLayout;
	private WarningDialog quitDialog;
	private WarningDialog2 updateDialog;
	private ViewPager viewPager;
	private Admin_Head_Button headButtons;
	private ArrayList<Fragment> fragments;
	/**
	 * Constructed in onCreate with this activity, which implements DetailCallback's onResult;
	 * initViews calls its load.
	 */
	private OrderDetailPresenter wheelAdapter;
	private View transparentView;
	private List<MenuItem> menuItems;
	private SystemConfig systemConfig;
	private JudgeNumber judgeNumber;

	/**
	 * Builds four menu entries with ids 1 to 4, and their order must match the positions handled
	 * in the slider click listener. Entry 0 reads the user's name from the session tokens, so a
	 * session with tokens must exist when this runs.
	 */
	private List<MenuItem> createMenuItems() {
		List<MenuItem> menuItems = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			MenuItem item = new MenuItem();
			item.setId(i + 1);
			if (i == 0) {
				item.setDrawableId(R.drawable.head_icon);
				item.setName(AppSession.getInstance().getSession().getTokens2().getName());
			} else if (i == 1) {
				item.setDrawableId(R.drawable.icon_details);
				item.setName(getResources().getString(R.string.my_detailed));
			} else if (i == 2) {
				item.setDrawableId(R.drawable.icon_agreement);
				item.setName(getResources().getString(R.string.agreement));
			}else if (i == 3) {
				item.setDrawableId(R.drawable.icon_quit);
				item.setName(getResources().getString(R.string.quit));
			}
			menuItems.add(item);
		}
		return menuItems;
	}

	/**
	 * Page 0 is the by-road fragment and page 1 the new-orders fragment; the pager opens on page
	 * 1. These indices are what the header buttons pass to setCurrentItem and get back from
	 * onPageSelected.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		fragments = new ArrayList<Fragment>();
		AdminNewOrdersFragment newOrdersFragment = new AdminNewOrdersFragment();
		AdminByRoadFragment byRoadFragment = new AdminByRoadFragment();

		fragments.add(byRoadFragment);
		fragments.add(newOrdersFragment);

		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
				fragments));
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initViews() {
		voiceIcon = (ImageView) findViewById(R.id.iv_voice_icon);
		// The icon starts from the stored voice switch, which defaults to on when never set;
		// startOrderService later resets it from the stored volume.
		boolean state = systemConfig.getBoolean("switch_voice", true);
		if (state) {
			voiceIcon.setImageResource(R.drawable.voice_on);
		} else {
			voiceIcon.setImageResource(R.drawable.voice_off);
		}
		voiceIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AdminActivity.this, VoiceDialogActivity.class));
			}
		});
		sliderLayout = (LinearLayout) findViewById(R.id.slider_linear);
		sliderList = (ListView) findViewById(R.id.slider_list);
		transparentView = findViewInRoot(R.id.transgry_view);
		// Tapping the overlay closes the side menu the same way a menu item tap does.
		transparentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSlider();
			}
		});
		headButtonsLayout = (LinearLayout) findViewById(R.id.head_buttons_linear);
		headButtons = new Admin_Head_Button(this, (AttributeSet) null);
		headButtonsLayout.addView(headButtons);
		// The side menu starts hidden; the menu button makes it visible and slides the list in
		// from the right.
		sliderLayout.setVisibility(View.GONE);
		initViewPager();
		menuButton = (ImageButton) findViewById(R.id.iv_three_icon);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sliderLayout.setVisibility(View.VISIBLE);
				sliderList.setVisibility(View.VISIBLE);
				sliderList.setAnimation(TransitionHelper.inFromRightAnim(AdminActivity.this));
			}
		});
		// A header button position goes straight to the pager as a page index, so button order
		// must match the fragments list.
		headButtons.setiFilterClick(new FilterClickListener() {
			@Override
			public void onFilterClick(int position) {
				DebugLog.logError("filterClick>>" + position);
				viewPager.setCurrentItem(position);
			}
		});
		menuItems = new ArrayList<>();
		menuItems = createMenuItems();
		sliderAdapter = new SliderAdapter(AdminActivity.this, menuItems);
		sliderList.setAdapter(sliderAdapter);

		sliderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 both open the user info screen.
				switch (position) {
					case 0:
						ActivityNavigator.start(AdminActivity.this, UserInfoActivity.class);
						break;
					case 1:
						ActivityNavigator.start(AdminActivity.this, UserInfoActivity.class);
						break;
					case 2:
						Intent intent1 = new Intent(AdminActivity.this, HelpDetailActivity.class);
						intent1.putExtra("pageType", "other");
						intent1.putExtra("title", getResources().getString(R.string.distri_aggrement_title));
						intent1.putExtra("url", ApiUrls.getAboutType5Url());
						TransitionHelper.overrideForwardTransition(AdminActivity.this);
						startActivity(intent1);
						break;
					case 3:
						// The quit dialog is built once and reused. Confirming clears the session
						// and the login flag, opens login with the splash flag set, and finishes
						// this screen.
						if (quitDialog == null) {
							quitDialog = new WarningDialog(AdminActivity.this, R.style.dialog, false, getResources().getString(R.string.are_you_quit), new ActionCallback() {
								@Override
								public void onAction() {
									AppSession.getInstance().setSession(null);
									systemConfig.putBoolean("isLogin", false);
									Intent intent = new Intent(AdminActivity.this, LoginActivity.class);
									intent.putExtra("isSplashActivity", true);
									startActivity(intent);
									TransitionHelper.applyEnterTransition(AdminActivity.this);
									finish();
								}
							});
						}
						quitDialog.show();
						break;
				}
				// Every item tap closes the menu, including the tap that shows the quit dialog.
				hideSlider();
			}
		});
		// Starts the presenter's request once the views and pager are set up.
		wheelAdapter.load();
	}

	/**
	 * The volume is stored in tenths and sent as a float; for example, stored 7 is sent as 0.7 and
	 * the default 10 as 1.0. A volume of 0 shows the off icon whatever the voice switch said in
	 * initViews.
	 */
	private void startOrderService() {
		Intent intent = new Intent(AdminActivity.this, NewOrderService.class);
		int value = systemConfig.getInt("order_play_volume", 10);
		intent.putExtra("volume", systemConfig.getInt("order_play_volume", 10) / 10.0f);
		if (value == 0) {
			voiceIcon.setImageResource(R.drawable.voice_off);
		} else {
			voiceIcon.setImageResource(R.drawable.voice_on);
		}
		startService(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin);
		// These three must exist before initViews, which reads systemConfig and calls the
		// presenter's load; onResult also uses judgeNumber.
		systemConfig = new SystemConfig(this);
		judgeNumber = new JudgeNumber(this);
		wheelAdapter = new OrderDetailPresenter(this, new Handler());
		showContentState();
		setHeaderVisible(false);
		initViews();
		// Must follow initViews because it sets the voice icon found there.
		startOrderService();
		sendUserToken();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open side menu takes the back press and only closes.
			if (sliderLayout.getVisibility() == View.VISIBLE) {
				hideSlider();
				return true;
			}
			// Two presses within 2000 ms exit. For example, with presses at t and t+1500 the
			// activity finishes, but at t+2500 the toast shows again and the timer restarts.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				ToastUtil.showTextToast(this, getResources().getString(R.string.press_another_exit));
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MulazimApplication.getInstance().setMapHelper(null);
				MulazimApplication.getInstance().setNaviHelper(null);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves pages straight from the given fragment list by index, so the page count equals the
	 * list size.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			DebugLog.logError("onPageSelected>>" + arg0);
			// Keeps the checked header button in step with swipes, the reverse direction of the
			// filter click listener.
			headButtons.setCheckedButton(arg0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume as well as in onCreate, so a first start queues two delayed token
		// posts.
		sendUserToken();
		if (AppSession.getInstance().getSession() != null) {
			// A session typed SHIPPER belongs on MainActivity, so this screen starts it and
			// finishes; a missing or empty type keeps the user here.
			if (AppSession.getInstance().getSession().getTokens2() != null && AppSession.getInstance().getSession().getTokens2().getType() != null && !AppSession.getInstance().getSession().getTokens2().getType().equals("")) {
				if(AppSession.getInstance().getSession().getTokens2().getType().equals("SHIPPER")) {
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
			}
		}
	}

	/**
	 * Hides the list at once with a slide-out animation, then hides the container 300 ms later so
	 * the animation has time to play.
	 */
	private void hideSlider() {
		sliderList.setVisibility(View.GONE);
		sliderList.setAnimation(TransitionHelper.outFromRightAnim(AdminActivity.this));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				sliderLayout.setVisibility(View.GONE);
			}
		}, 300);
	}

	/**
	 * After 3000 ms, posts a LoginInfo to HermesEventBus only when the session has admin tokens.
	 * The token is the token type, a space and the access token, so type T and access X give "T
	 * X". Any exception is printed and dropped.
	 */
	public void sendUserToken() {
		new DelayedTask(() -> {
			try {
				if (AppSession.getInstance().getSession() != null) {
					if (AppSession.getInstance().getSession().getAdmin2() != null) {
						if (AppSession.getInstance().hasSession()) {
							LoginInfo loginInfo = new LoginInfo();
							loginInfo.token = AppSession.getInstance().getSession().getAdmin2().getToken_type() + " " + AppSession.getInstance().getSession().getAdmin2().getAccess_token();
							loginInfo.user_id = AppSession.getInstance().getSession().getTokens2().getId() + "";
							HermesEventBus.getDefault().post(loginInfo);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, 3000);
	}

	@Override
	public void onResult(OrderDetailResponse orderDetailResponse) {
		try {
			// The getPackageInfo call below can throw, and like any other failure in this method,
			// that lands in the catch at the end and skips the prompt.
			PackageManager packageManager = getPackageManager();
			judgeNumber.dismissLoadingToast();
			packageManager.getPackageInfo(this.getPackageName(), 0);
			int code = 0;
			code = JudgeNumber.getVersionCode(AdminActivity.this);
			// A missing data object in the response throws here and is caught below, so no dialog
			// appears.
			int code2 = orderDetailResponse.getData().getVersion_code();
			String url = orderDetailResponse.getData().getUrl();

			DebugLog.logEvent(code == 0 ? ("nnow-------null") : ("now not null" + code));
			DebugLog.logEvent("nnow-------new" + code2);

			final int forceUpdate = orderDetailResponse.getData().getForce_update();
			// The dialog is built only when the server's version code is higher than this build's;
			// an equal or lower code leaves everything as it is.
			if (code < code2) {
				updateDialog = new WarningDialog2(this,
						R.style.dialog,
						orderDetailResponse.getData().getDes(),
						new ActionCallback() {
							@Override
							public void onAction() {
								if (url == null || url.equals("")) return;
								String strurl = "";
								if (!url.contains("http")) {
									strurl = "http://" + url;
								} else {
									strurl = url;
								}
								DebugLog.logEvent("url-->" + strurl);
								TransitionHelper.startUpdateDownload(strurl);
								// Only a non-forced update closes the dialog after starting the
								// download; a forced one keeps it open.
								if (forceUpdate != 1)
									updateDialog.dismiss();
							}
						},
						new ConfirmCallback() {
							@Override
							public void onConfirm() {
								updateDialog.dismiss();
							}
						});
				// The stored stamp records the last prompt. A forced update shows on every result,
				// while a non-forced one shows when no stamp exists or the formatted current time
				// differs from it, and each showing writes the new stamp.
				String currentVersion = JudgeNumber.formatDate(System.currentTimeMillis());
				String updatedVersion = systemConfig.getString("app_version_updated", "");
				DebugLog.logEvent(currentVersion + "date");
				DebugLog.logEvent(systemConfig.getString("app_version_updated", "") == null ? ("date null") : systemConfig.getString("app_version_updated", ""));

				//tip update or not
				if (forceUpdate == 1) {  //if is force update
					updateDialog.setSingleButtonMode();
					updateDialog.show();
					systemConfig.putString("app_version_updated", currentVersion);
				} else {
					if (updatedVersion == null || updatedVersion.equals("")) {  //if firstly get to have an update
						updateDialog.show();
						systemConfig.putString("app_version_updated", currentVersion);
					} else {  //not first update
						if (!updatedVersion.equals(currentVersion)) { //not yet prompted today
							updateDialog.show();
							systemConfig.putString("app_version_updated", currentVersion);
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, leaving any dialog shown so far in place.
			e.printStackTrace();
		}
	}
}
