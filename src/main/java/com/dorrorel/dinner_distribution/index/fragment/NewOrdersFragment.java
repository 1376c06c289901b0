/*
 * Shows the user's order list in a pull-to-refresh list and lets them accept orders from it.
 * Loading goes through an OrderActionPresenter (poller) created in initViews, and results come
 * back through the OrderContract.View2 methods. showOrderList rebuilds the SendOrderAdapter,
 * pushes badge counts to MainActivity and queues the items in OrderQueueManager; showEmptyList and
 * showListError switch to the error view. Reloads come from pull-down, retry, broadcast receivers,
 * a HermesEventBus event and a message handler. The clickable flag blocks a second accept tap
 * until the accept, error or empty-list callbacks set it again.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.f.KeyValue;
import com.dorrorel.dinner_distribution.g.OrderQueueManager;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.index.adapter.SendOrderAdapter;
import com.dorrorel.dinner_distribution.model.MyOrderListResponse;
import com.dorrorel.dinner_distribution.model.MyOrderListResponse.MyOrderListData.MyOrderItem;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.tools.DateUtils;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.ErrorListener;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.sunflower.FlowerCollector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class  NewOrdersFragment extends Fragment implements OrderContract.View2,  AdapterView.OnItemClickListener{

	private LoadingView loadingView;
	private ErrorView errorView;
	private SendOrderAdapter adapter;
	private View rootView;
	private MainActivity mainActivity;
	private PullToRefreshListView listView;
	/**
	 * Set to true by the message handler before it reloads, and reset to false by pull-down and
	 * retry. It is read only through isLoading().
	 */
	private boolean loading = false;
	private static final String TAG = "NewOrdersFragment";
	private String sendTimeLabel;
	private String userAddressLabel;
	private String restaurantAddressLabel;
	private String canteenLabel;
	private String distanceLabel;
	private JudgeNumber loadingToast;
	LocalBroadcastManager localBroadcastManager;
	/**
	 * Created in initViews; loadOrders swallows any exception, so a call made before initViews has
	 * run does nothing visible.
	 */
	private OrderActionPresenter poller;
	/**
	 * Created and acquired once while null, then kept across pause and resume and released only in
	 * onDestroy.
	 */
	private PowerManager.WakeLock wakeLock=null;
	private Intent intent;
	/**
	 * Last response shown or found empty; the adapter's click listener indexes into its item list
	 * by position, so it must match what the adapter displays.
	 */
	private MyOrderListResponse ordersResponse;
	/**
	 * Cleared when an accept request starts, so further taps are ignored until a callback sets it
	 * back to true.
	 */
	private boolean clickable = true;
	private List<Integer> selectedPositions;

	public void reloadOrders() {
		loadOrders();
	}


	/**
	 * Every reload path funnels through here; exceptions from the presenter are printed and not
	 * rethrown.
	 */
	public void loadOrders() {
		try{
			poller.loadOrderList();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isLoading() {
		return loading;
	}

	private void releaseWakeLock() {
		DebugLog.logEvent("release wake lock");
		// Checking isHeld avoids releasing a lock that was never acquired; nulling it lets
		// acquireWakeLock create a new one later.
		if(wakeLock!=null&&wakeLock.isHeld()) {
			Log.i(TAG, "call releaseWakeLock");
			wakeLock.release();
			wakeLock=null;
		}

	}


	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so onBroadcastEvent can fire while the
		// view is detached.
		HermesEventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls so the list and its state survive
		// view recreation.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_orders, null);
			initViews(rootView);
			DebugLog.logError("onCreateView");
		}

		// Publishes this instance to the application; onDestroy clears it again.
		MulazimApplication.getInstance().setNewOrdersFragment(this);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			// Remove the cached view from its previous parent.
			// To prevent "The specified child already has a parent" error.
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			MulazimApplication.getInstance().setNewOrdersFragment((NewOrdersFragment) null);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		HermesEventBus.getDefault().unregister(this);
		releaseWakeLock();
	}

	@Override
	public void showOrderList(MyOrderListResponse response) {
		try {
			// A non-200 status is routed to the error display, which keeps any list already shown.
			if(response.getStatus()!=200) {
				this.showListError(response.getMsg());
				return;
			}


			// An empty item list goes to showEmptyList, which records the response and shows the
			// no-data message.
			if(response.getData().getItems().size()<=0) {
				showEmptyList(response);
				return;
			}

			this.ordersResponse = response;

			// The application state is set to the my-order count; onButtonClick compares the
			// selected tab value against it.
			MulazimApplication.getInstance().setState(ordersResponse.getData().getCount().getMyOrder());
			listView.onRefreshComplete();
			for (int i = 0; i < response.getData().getItems().size(); i++) {
				// substring(11, 16) takes the five characters at indexes 11 through 15, which in a
				// yyyy-MM-dd HH:mm:ss server time is the HH:mm part. Each item's dif_time is the
				// minutes between that time and its booking time.
				response.getData().getItems().get(i).setDif_time(DateUtils.minutesBetween(response.getTime().substring(11, 16), response.getData().getItems().get(i).getBooking_time()));

			}


			adapter =null;
			System.gc();
			// A new adapter is built for each response instead of updating the old one, so the
			// list always reflects this response's items.
			adapter = new SendOrderAdapter(NewOrdersFragment.this.getActivity(), response, this.adapterListener);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			MyOrderListResponse.MyOrderListData.OrderCountSummary orderCountStatus = response.getData().getCount();
			DebugLog.logError("setSmolNumbers");
			// The first badge combines failed and back counts. For example, 2 failed and 3 back
			// show as 5.
			this.mainActivity.setSmolNumbers(
					orderCountStatus.getFailed() + orderCountStatus.getBack(),
					orderCountStatus.getSucceed(),
					orderCountStatus.getMyOrder(),orderCountStatus.getNew_list());
			// Dismisses the loading toast that was shown while an accept or reload was pending.
			loadingToast.dismissLoadingToast();
			mainActivity.setFailedCount(orderCountStatus.getFailed());
			mainActivity.setBackCount(orderCountStatus.getBack());
			mainActivity.updateFailedAndBackCounts(orderCountStatus.getFailed(),orderCountStatus.getBack());
			showListView();
			// A copy of the item list is handed to the queue manager, so later changes to the
			// response list do not alter the queued list.
			OrderQueueManager.getInstance().addReadList(new ArrayList<MyOrderItem>(response.getData().getItems()));
		}
		catch(Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showEmptyList(MyOrderListResponse response) {

		// Stored even though it has no items; this is what makes showListError below treat the
		// list as empty and show the error view.
		this.ordersResponse = response;
		MyOrderListResponse.MyOrderListData.OrderCountSummary orderCountStatus = response.getData().getCount();
		DebugLog.logError("showNodataError");
		try {

			// Counts go through the application object here, where showOrderList calls
			// MainActivity directly.
			MulazimApplication.getInstance().setSmolNumbers(orderCountStatus.getFailed()+orderCountStatus.getBack(),
					orderCountStatus.getSucceed(),
					orderCountStatus.getMyOrder(),orderCountStatus.getNew_list());
			loadingToast.dismissLoadingToast();
			// Because ordersResponse now has no items, this shows the error view with the
			// no_new_data text. The message handler checks for that exact text to keep polling.
			this.showListError(getResources().getString(R.string.no_new_data));
			if (adapter!= null) {
				adapter.notifyDataSetChanged();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		this.clickable = true;
	}

	@Override
	public void showListError(String errorMsg) {
		loadingToast.dismissLoadingToast();
		listView.onRefreshComplete();
		// When items are already on screen, an error only stops the refresh spinner and leaves the
		// list visible.
		if(this.ordersResponse == null || this.ordersResponse.getData().getItems().size() <= 0) {
			showErrorMessage(errorMsg);
		}
		this.clickable = true;
	}

	private void showErrorMessage(String errorMsg) {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		errorView.setTextTile(errorMsg);
		// Retry also resets loading to false, unlike showRetryView.
		errorView.setOnClickRetryButton(new ActionCallback() {
			@Override
			public void onAction() {
				showLoadingView();
				setLoading(false);
				loadOrders();
			}
		});

	}

	private void showRetryView() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		errorView.setOnClickRetryButton(new ActionCallback() {
			@Override
			public void onAction() {
				showLoadingView();
				loadOrders();
			}
		});

	}

	private void showLoadingView() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	private void showListView() {
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}


	/*
	Refresh Receiver
	*/
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		// Local broadcast, registered in onViewCreated and unregistered in onDestroyView.
		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.logError("refreshReceiver");
			refreshOrders();
		}};

	/**
	 * Global broadcast; register and unregister are paired through onResume and onPause.
	 */
	private BroadcastReceiver newNumberReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadOrders();
		}};

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// After a login the queue manager's state is reset before the loading view is shown
			// and the list is reloaded.
			OrderQueueManager.getInstance().reset();
			NewOrdersFragment.this.showLoadingView();
			loadOrders();
		}};

	private void registerNumberReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.dinner_distribution.orders.new.number.changed.broad");
		getActivity().registerReceiver(newNumberReceiver, filter);
	}

	private void registerRefreshReceiver() {
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.dinner_distribution.click.refresh.fragment_home");
		localBroadcastManager.registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (refreshReceiver != null) {
			// Only the local refresh receiver is dropped here; the global receivers are handled in
			// onPause.
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
		}
	}

	public void refreshOrders() {
		try {
			// Guards against reloading before initViews has created the presenter.
			if(this.poller != null) {
				this.loadOrders();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAcceptError(String errorMsg) {
		try {
			loadingToast.dismissLoadingToast();
			// The list is reloaded after a failed accept so the user sees the server's current
			// state, and taps are re-enabled.
			ToastUtil.showTextToast(getActivity(), errorMsg);

			loadOrders();

			this.clickable = true;
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// Runs even if the steps above threw.
		MulazimApplication.getInstance().refreshFragments();
	}

	@Override
	public void onOrderAccepted(MyOrderListResponse.MyOrderListData.MyOrderItem order) {
		try {
			loadingToast.dismissLoadingToast();
			ToastUtil.showTextToast(getActivity(), NewOrdersFragment.this.getResources().getString(R.string.take_order_ok));
			// A new loading toast stays up until the reload's result dismisses it in
			// showOrderList, showEmptyList or showListError.
			loadingToast.showLoadingToast(getActivity());
			loadOrders();
			// Marks the accepted order as read in the queue manager so it is no longer treated as
			// pending.
			OrderQueueManager.getInstance().markAsRead(order);
			this.clickable = true;
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		MulazimApplication.getInstance().refreshFragments();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The refresh receiver is registered before the first load so a refresh broadcast during
		// the load is not missed.
		this.registerRefreshReceiver();


		initViews(view);
		// initViews has to run first, because it creates the presenter that loadOrders uses.
		loadOrders();
		DebugLog.restartTimer("onViewCreated");
	}

	private void initViews(View view) {
		// Created before the try block so the dismiss calls elsewhere have an object to call.
		loadingToast = new JudgeNumber(getActivity());
		try{
			this.canteenLabel = getResources().getString(R.string.canteen);
			this.userAddressLabel = getResources().getString(R.string.detail_user_address);
			this.restaurantAddressLabel = getResources().getString(R.string.detail_resturant_address);
			this.sendTimeLabel = getResources().getString(R.string.activity_order_detail_sendtime);
			this.distanceLabel = getResources().getString(R.string.distance);

			DebugLog.logError("init");
			listView = (PullToRefreshListView)view.findViewById(R.id.list_view);
			// Set a listener to be invoked when the list should be refreshed.
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			// Only pull-down triggers a load; onPullUpToRefresh is empty because the mode allows
			// pulling from the start only.
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				}

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					NewOrdersFragment.this.setLoading(false);
					// Pending orders are moved into the queue manager and the pending list is
					// emptied before the reload.
					OrderQueueManager.getInstance().addPendingOrders(OrderQueueManager.getInstance().getPendingList());
					OrderQueueManager.getInstance().getPendingList().clear();
					NewOrdersFragment.this.loadOrders();
				}
			});
			loadingView = (LoadingView)view.findViewById(R.id.loading_view);
			errorView = (ErrorView)view.findViewById(R.id.error_view);
			// Tapping the error view behaves like retry: it shows the loading view, resets loading
			// and reloads.
			errorView.setErrorListener(new ErrorListener() {
				@Override
				public void onClick() {
					NewOrdersFragment.this.showLoadingView();
					NewOrdersFragment.this.setLoading(false);
					loadOrders();
					DebugLog.logError("error_view.IClickListener");
				}

			});

			this.showLoadingView();

			// The Handler is created on the thread running initViews, so the presenter delivers
			// results on that thread.
			poller = new OrderActionPresenter(this,new Handler());
			poller.loadGrabCount();
		} catch (Exception e){
			e.printStackTrace();
		}
}

	private void registerOrdersUpdateReceiver() {
		try {
			IntentFilter filter = new IntentFilter("com.dorrorel.dinner.dinner_distribution.distribution.orders.update");
			getActivity().registerReceiver(ordersUpdateReceiver, filter);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// The wake lock is taken when the fragment leaves the foreground, so the CPU keeps running
		// while it is paused.
		acquireWakeLock();
		ToastUtil.cancelToast();
		FlowerCollector.onPageEnd("NewOrdersFragment");
		FlowerCollector.onPause(getActivity());
		// Each receiver registered in onResume must be unregistered here; otherwise Android throws
		// IllegalArgumentException on an unregistered receiver, or leaks a registered one.
		getActivity().unregisterReceiver(loginReceiver);
		getActivity().unregisterReceiver(ordersUpdateReceiver);
		if(newNumberReceiver!=null) {
			getActivity().unregisterReceiver(newNumberReceiver);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		this.registerLoginReceiver();
		this.registerNumberReceiver();
		this.registerOrdersUpdateReceiver();
		acquireWakeLock();
	}
	private void acquireWakeLock(){
		DebugLog.logEvent("acquire wake lock");
		if(wakeLock==null){
			PowerManager pm=(PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU on while the screen may turn off; ON_AFTER_RELEASE
			// affects the screen timeout when the lock is released.
			wakeLock=pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, NewOrdersFragment.class.getCanonicalName());
			if(wakeLock!=null) {
				Log.i(TAG, "call acquireWakeLock");
				wakeLock.acquire();
			}

		}
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Message 1 reloads only when the list is visible or the error view shows the
			// no-new-data text. Any other error message suppresses the automatic reload.
			if(msg.what==1){
				try {
					NewOrdersFragment.this.setLoading(true);
					if(errorView.getVisibility()==View.GONE) {
						loadOrders();
					}else if(errorView.getVisibility() == View.VISIBLE && errorView.getErrorText().equals(getResources().getString(R.string.no_new_data))) {
						loadOrders();
					}

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	};

	private void registerLoginReceiver() {
		IntentFilter filter = new IntentFilter("com.dorrorel.dinner.dinner_distribution.user.login");
		getActivity().registerReceiver(loginReceiver, filter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DebugLog.logEvent("item clicked ");
	}

	private BroadcastReceiver ordersUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			adapter = null;
			System.gc();
			DebugLog.logDetail("收到广播了");
			// The list and its counts are taken from the queue manager's current data instead of a
			// new server call.
			NewOrdersFragment.this.ordersResponse = OrderQueueManager.getInstance().getCurrentData();
			adapter = new SendOrderAdapter(getActivity(), OrderQueueManager.getInstance().getCurrentData(), adapterListener);
			listView.setAdapter(adapter);

			try {
				// Badge counts repeat the showOrderList logic; a failure here is printed and
				// leaves the adapter already replaced.
				MyOrderListResponse.MyOrderListData.OrderCountSummary orderCountStatus = ordersResponse.getData().getCount();


				mainActivity.setSmolNumbers(
						orderCountStatus.getFailed() + orderCountStatus.getBack(),
						orderCountStatus.getSucceed(),
						orderCountStatus.getMyOrder(),orderCountStatus.getNew_list());

				mainActivity.setFailedCount(orderCountStatus.getFailed());
				mainActivity.setBackCount(orderCountStatus.getBack());
				mainActivity.updateFailedAndBackCounts(orderCountStatus.getFailed(),orderCountStatus.getBack());
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	};
	private SendOrderAdapter.SendOrderClickListener adapterListener = new SendOrderAdapter.SendOrderClickListener(){

		@Override
		public void onButtonClick(int position, View v) {
			try {
				// Blocks an accept when the selected-tab value is positive and no more than the
				// my-order count. For example, 3 against 3 shows the limit toast and stops; 3
				// against 2 continues.
				int countCut = MulazimApplication.getInstance().getSelectedTab();
				int countMe = MulazimApplication.getInstance().getState();


				if(countCut > 0 && countCut <= countMe ) {
					ToastUtil.showTitledToast(getActivity(), ""+getContext().getResources().getString(R.string.bigger_order_count, countCut));
					return;
				}

				// Because && binds tighter than ||, this reads as (state 4 and clickable) or
				// (state 5 and clickable). Any other order state is ignored.
				if(ordersResponse.getData().getItems().get(position).getOrder_state() == 4 &&
						NewOrdersFragment.this.clickable || ordersResponse.getData().getItems().get(position).getOrder_state() == 5 &&
						NewOrdersFragment.this.clickable) {
					loadingToast.showLoadingToast(getActivity());
					poller.acceptOrder(ordersResponse.getData().getItems().get(position).getId(),ordersResponse.getData().getItems().get(position));
					// Cleared after the request starts; onOrderAccepted or showAcceptError sets it
					// back.
					NewOrdersFragment.this.clickable = false;
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}

		}
	};



	/**
	 * HermesEventBus delivers this on the main thread, and the payload goes through the same path
	 * as a server response.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBroadcastEvent(KeyValue keyValue){
		DebugLog.logInfo("hello收到广播了");
		showOrderList(keyValue.getValue());
	}

}
