/*
 * Builds the courier home once in onCreate: the side menu and voice icon, the four tab views, the
 * first tab, the order service and a delayed hand-off of the session token. Tab switching runs
 * through selectTab, which keeps one fragment per slot and swaps fragments in a single
 * transaction. MulazimApplication forwards order counts to setSmolNumbers while it holds this
 * activity. onResume sends the token again and sends an admin session on to AdminActivity.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseFragmentActivity;
import com.dorrorel.dinner_distribution.activity.CommentListActivity;
import com.dorrorel.dinner_distribution.activity.HelpDetailActivity;
import com.dorrorel.dinner_distribution.activity.fragment.FragmentMyOrders;
import com.dorrorel.dinner_distribution.activity.fragment.FragmentOrders;
import com.dorrorel.dinner_distribution.admin.AdminActivity;
import com.dorrorel.dinner_distribution.app.AppSession;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.callback.ActionCallback;
import com.dorrorel.dinner_distribution.checkout.CheckoutActivity;
import com.dorrorel.dinner_distribution.dialog.WarningDialog;
import com.dorrorel.dinner_distribution.index.adapter.SliderAdapter;
import com.dorrorel.dinner_distribution.index.fragment.FragmentFail;
import com.dorrorel.dinner_distribution.index.fragment.FragmentHome;
import com.dorrorel.dinner_distribution.model.LoginInfo;
import com.dorrorel.dinner_distribution.model2.MenuItem;
import com.dorrorel.dinner_distribution.service.NewOrderService;
import com.dorrorel.dinner_distribution.stastic.OrderStasticActivity;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.user.LoginActivity;
import com.dorrorel.dinner_distribution.user.UserInfoActivity;
import com.dorrorel.dinner_distribution.util.DelayedTask;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.PersonalTabView;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Courier home. Four tabs with count badges: new orders and streets (FragmentHome), my orders in
 * delivery (FragmentOrders), finished orders (FragmentMyOrders), failed and returned orders
 * (FragmentFail). The side menu and the voice icon mirror AdminActivity's.
 */
public class MainActivity extends BaseFragmentActivity {

	/**
	 * Tab indices are also positions in tabViews, fragments, the ids and titles arrays of initTabs
	 * and the numbers array of setSmolNumbers, so all of them must keep this order.
	 */
	private static final int TAB_HOME = 0;
	private static final int TAB_ORDERS = 1;
	private static final int TAB_MY_ORDERS = 2;
	private static final int TAB_FAIL = 3;

	/**
	 * Time of the back press that showed the exit toast; a second press within 2000 ms of it
	 * finishes the activity.
	 */
	private long lastBackPressTime;
	private SliderAdapter sliderAdapter;
	private ListView sliderList;
	private LinearLayout sliderLayout;
	private ImageView voiceIcon;
	private ImageButton menuButton;
	private WarningDialog quitDialog;
	private View transparentView;
	private List<MenuItem> menuItems;
	private SystemConfig systemConfig;

	private PersonalTabView[] tabViews = new PersonalTabView[4];
	private Fragment[] fragments = new Fragment[4];
	/**
	 * -1 means no tab yet, so the first selectTab(TAB_HOME) passes the same-tab check and has
	 * nothing to hide.
	 */
	private int currentTab = -1;
	/**
	 * Stored by the setters below and read back through the getters; the badges take their numbers
	 * only from setSmolNumbers.
	 */
	private int failOrderCount;
	private int returnOrderCount;

	/**
	 * Builds six rows with ids 1 to 6, one more than their position. The click handler in
	 * initViews switches on that position, so the drawables and names arrays must stay in step
	 * with it. names[0] is never read, because row 0 takes its text from the session.
	 */
	private List<MenuItem> createMenuItems() {
		int[] drawables = {R.drawable.head_icon, R.drawable.icon_details, R.drawable.icon_details,
				R.drawable.icon_details, R.drawable.icon_agreement, R.drawable.icon_quit};
		int[] names = {0, R.string.stastic_title, R.string.checkout_title, R.string.comment,
				R.string.agreement, R.string.quit};
		List<MenuItem> menuItems = new ArrayList<>();
		for (int i = 0; i < drawables.length; i++) {
			MenuItem item = new MenuItem();
			item.setId(i + 1);
			item.setDrawableId(drawables[i]);
			if (i == 0) {
				// the first row is the courier's own name and opens the profile
				if (AppSession.getInstance().getSession() != null && AppSession.getInstance().getSession().getTokens2() != null) {
					item.setName(AppSession.getInstance().getSession().getTokens2().getName());
				} else {
					// Without a session or its tokens2, the first row falls back to the generic
					// profile label.
					item.setName(getResources().getString(R.string.my_detailed));
				}
			} else {
				item.setName(getResources().getString(names[i]));
			}
			menuItems.add(item);
		}
		return menuItems;
	}

	/**
	 * Every badge starts at 0 and hidden until setSmolNumbers sets it; index is copied to a final
	 * so each listener keeps its own tab.
	 */
	private void initTabs() {
		int[] ids = {R.id.main_tab_home, R.id.main_tab_orders, R.id.main_tab_my_orders, R.id.main_tab_fail};
		int[] titles = {R.string.new_orders, R.string.fragment_order_home_sending,
				R.string.fragment_order_home_success, R.string.fragment_order_home_fail};
		for (int i = 0; i < ids.length; i++) {
			final int index = i;
			tabViews[i] = (PersonalTabView) findViewById(ids[i]);
			tabViews[i].setText(getResources().getString(titles[i]));
			tabViews[i].setNumber(0);
			tabViews[i].setNumberVisible(false);
			tabViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
		}
	}

	/**
	 * Any index outside 1 to 3, TAB_HOME included, yields FragmentHome.
	 */
	private Fragment createFragment(int index) {
		switch (index) {
			case TAB_ORDERS:
				return new FragmentOrders();
			case TAB_MY_ORDERS:
				return new FragmentMyOrders();
			case TAB_FAIL:
				return new FragmentFail();
			default:
				return new FragmentHome();
		}
	}

	/**
	 * Tabs are built on first use and then kept, except FragmentFail: its tab titles carry the
	 * counts of the moment it is built, so it is dropped on leaving and built again on return.
	 */
	private void selectTab(int index) {
		// Tapping the current tab does nothing, which also keeps its fragment from being added
		// twice.
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0 && fragments[currentTab] != null) {
			if (currentTab == TAB_FAIL) {
				transaction.remove(fragments[currentTab]);
				fragments[currentTab] = null;
			} else {
				transaction.hide(fragments[currentTab]);
			}
		}
		if (fragments[index] == null) {
			fragments[index] = createFragment(index);
			transaction.add(R.id.main_content, fragments[index]);
		} else {
			transaction.show(fragments[index]);
		}
		// commitAllowingStateLoss lets a switch go through after the activity state is saved
		// instead of throwing; such a switch may not survive a restore.
		transaction.commitAllowingStateLoss();
		currentTab = index;
		for (int i = 0; i < tabViews.length; i++) {
			// Only the selected tab gets base_color; the rest are reset to black.
			tabViews[i].setTextColor(i == index ? R.color.base_color : R.color.black);
		}
	}

	/**
	 * The voice icon is first set from switch_voice. startOrderService then sets it again from
	 * order_play_volume, so the icon shown after onCreate follows the volume.
	 */
	private void initViews() {
		voiceIcon = (ImageView) findViewById(R.id.iv_voice_icon);
		boolean state = systemConfig.getBoolean("switch_voice", true);
		if (state) {
			voiceIcon.setImageResource(R.drawable.voice_on);
		} else {
			voiceIcon.setImageResource(R.drawable.voice_off);
		}
		voiceIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, VoiceDialogActivity.class));
			}
		});
		sliderLayout = (LinearLayout) findViewById(R.id.slider_linear);
		sliderList = (ListView) findViewById(R.id.slider_list);
		transparentView = findViewInRoot(R.id.transgry_view);
		transparentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSlider();
			}
		});
		// The slider starts hidden. The menu button shows the layout and the list together, and
		// hideSlider hides them in two steps.
		sliderLayout.setVisibility(View.GONE);
		menuButton = (ImageButton) findViewById(R.id.iv_three_icon);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sliderLayout.setVisibility(View.VISIBLE);
				sliderList.setVisibility(View.VISIBLE);
				sliderList.setAnimation(TransitionHelper.inFromRightAnim(MainActivity.this));
			}
		});
		menuItems = createMenuItems();
		sliderAdapter = new SliderAdapter(MainActivity.this, menuItems);
		sliderList.setAdapter(sliderAdapter);

		sliderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow createMenuItems: profile, statistics, checkout, comments,
				// agreement, quit.
				switch (position) {
					case 0:
						ActivityNavigator.start(MainActivity.this, UserInfoActivity.class);
						break;
					case 1:
						ActivityNavigator.start(MainActivity.this, OrderStasticActivity.class);
						break;
					case 2:
						ActivityNavigator.start(MainActivity.this, CheckoutActivity.class);
						break;
					case 3:
						ActivityNavigator.start(MainActivity.this, CommentListActivity.class);
						break;
					case 4:
						Intent intent1 = new Intent(MainActivity.this, HelpDetailActivity.class);
						intent1.putExtra("pageType", "other");
						intent1.putExtra("title", getResources().getString(R.string.distri_aggrement_title));
						intent1.putExtra("url", ApiUrls.getAboutType5Url());
						TransitionHelper.overrideForwardTransition(MainActivity.this);
						startActivity(intent1);
						break;
					case 5:
						// The quit dialog is built on first use and then reused. Confirming it
						// clears the session and isLogin, so MulazimApplication restores no login
						// at the next start.
						if (quitDialog == null) {
							quitDialog = new WarningDialog(MainActivity.this, R.style.dialog, false, getResources().getString(R.string.are_you_quit), new ActionCallback() {
								@Override
								public void onAction() {
									AppSession.getInstance().setSession(null);
									systemConfig.putBoolean("isLogin", false);
									Intent intent = new Intent(MainActivity.this, LoginActivity.class);
									intent.putExtra("isSplashActivity", true);
									startActivity(intent);
									TransitionHelper.applyEnterTransition(MainActivity.this);
									finish();
								}
							});
						}
						quitDialog.show();
						break;
				}
				// Every row, quit included, closes the slider after starting its action.
				hideSlider();
			}
		});
		initTabs();
	}

	/**
	 * The stored volume is divided by 10 for the service: the default 10 sends 1.0, 5 sends 0.5,
	 * and 0 sends 0.0 and shows the muted icon.
	 */
	private void startOrderService() {
		Intent intent = new Intent(MainActivity.this, NewOrderService.class);
		int value = systemConfig.getInt("order_play_volume", 10);
		intent.putExtra("volume", value / 10.0f);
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
		setContentView(R.layout.activity_main);
		systemConfig = new SystemConfig(this);
		showContentState();
		setHeaderVisible(false);
		initViews();
		// Must follow initViews, since selectTab colours every entry of tabViews, which initTabs
		// fills.
		selectTab(TAB_HOME);
		// Must follow initViews, since startOrderService uses voiceIcon, which initViews assigns.
		startOrderService();
		// onResume runs right after onCreate and schedules the token hand-off again, so the first
		// start posts it twice.
		sendUserToken();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (sliderLayout.getVisibility() == View.VISIBLE) {
				hideSlider();
				return true;
			}
			// Presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only show the toast
			// again and start a new window.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				ToastUtil.showTextToast(this, getResources().getString(R.string.press_another_exit));
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Clears the map and navigation helpers so the application object no longer holds
				// them once this screen is gone.
				MulazimApplication.getInstance().setMapHelper(null);
				MulazimApplication.getInstance().setNaviHelper(null);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendUserToken();
		// an admin who lands here goes to the admin home
		if (AppSession.getInstance().getSession() != null) {
			if (AppSession.getInstance().getSession().getTokens2() != null && AppSession.getInstance().getSession().getTokens2().getType() != null) {
				if (AppSession.getInstance().getSession().getTokens2().getType().equals("SHIPPER_ADMIN")) {
					startActivity(new Intent(this, AdminActivity.class));
					finish();
				}
			}
		}
	}

	/**
	 * The list goes at once with the out animation. The outer layout follows 300 ms later on a
	 * main-thread handler, which leaves the animation time to play.
	 */
	private void hideSlider() {
		sliderList.setVisibility(View.GONE);
		sliderList.setAnimation(TransitionHelper.outFromRightAnim(MainActivity.this));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				sliderLayout.setVisibility(View.GONE);
			}
		}, 300);
	}

	/**
	 * Hands the session token to NewOrderService (polling and the order socket), 3 s after the
	 * screen comes up, as AdminActivity does.
	 */
	public void sendUserToken() {
		new DelayedTask(() -> {
			try {
				// Three checks must all pass: a session, its admin2, and hasSession. Any exception
				// while building the token is printed and nothing is posted.
				if (AppSession.getInstance().getSession() != null) {
					if (AppSession.getInstance().getSession().getAdmin2() != null) {
						if (AppSession.getInstance().hasSession()) {
							LoginInfo loginInfo = new LoginInfo();
							// The token is token_type, a space and access_token: type T and token
							// abc give "T abc". user_id is the tokens2 id as a string.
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

	/**
	 * The four tab badges: failed plus returned, finished, my orders in delivery, new orders. A
	 * badge at 0 is hidden.
	 */
	public void setSmolNumbers(int failedAndBack, int succeed, int myOrder, int newList) {
		// Parameters arrive in the reverse of tab order. For example, setSmolNumbers(2, 5, 1, 0)
		// shows 2 on the fail tab, 5 on finished and 1 on orders in delivery, and hides the home
		// badge.
		int[] numbers = new int[4];
		numbers[TAB_HOME] = newList;
		numbers[TAB_ORDERS] = myOrder;
		numbers[TAB_MY_ORDERS] = succeed;
		numbers[TAB_FAIL] = failedAndBack;
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setNumber(numbers[i]);
			// Negative counts hide the badge just as zero does.
			tabViews[i].setNumberVisible(numbers[i] > 0);
		}
	}

	public void setFailedCount(int count) {
		failOrderCount = count;
	}

	public void setBackCount(int count) {
		returnOrderCount = count;
	}

	/**
	 * Stores both counts at once; nothing here refreshes the badges from them.
	 */
	public void updateFailedAndBackCounts(int failed, int back) {
		setFailedCount(failed);
		setBackCount(back);
	}

	public int getFailOrderCount() {
		return failOrderCount;
	}

	public int getReturnOrderCount() {
		return returnOrderCount;
	}
}
