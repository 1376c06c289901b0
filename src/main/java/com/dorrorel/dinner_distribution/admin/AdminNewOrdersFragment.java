/*
 * Shows the admin's pending orders in a pull-to-refresh list and opens the delivery person list
 * for orders in state 4 or 5. An OrderActionPresenter, given this fragment as its callback, loads
 * a page. onLoaded stamps each item with a minute difference and builds a PendingOrderAdapter,
 * while onLoadError and onEmpty choose between the error page and a toast over the old list. While
 * resumed, a Timer posts to the handler every 30 seconds, and a receiver for the login broadcast
 * reloads the list.
 */
package com.dorrorel.dinner_distribution.admin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.admin.adapter.PendingOrderAdapter;
import com.dorrorel.dinner_distribution.index.activity.DistributionPersonListActivity;
import com.dorrorel.dinner_distribution.model.OrderPageResponse;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.tools.DateUtils;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.ErrorListener;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Timer;
import java.util.TimerTask;

public class AdminNewOrdersFragment  extends Fragment implements OrderActionContract.ActionCallback{
    private PullToRefreshListView listView;
    private PendingOrderAdapter adapter;
    private LoadingView loadingView;
    private ErrorView errorView;
    private View rootView;;
    private OrderActionPresenter presenter;
    /**
     * The last loaded page. onLoadError keeps the list only when this page has items, the click
     * listener reads items from it by position, and onEmpty sets it to null.
     */
    private OrderPageResponse orderResponse;
    /**
     * Every load and action callback dismisses this dialog, so it is hidden whatever the result.
     */
    private JudgeNumber loadingDialog;

    Timer refreshTimer = new Timer();
    /**
     * Reloads on each timer message only while the list is showing or the error page holds the
     * no_new_data text; any other error text stops the polling until a retry.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1 ){
                if(errorView.getVisibility() == View.GONE){
                    presenter.load();
                }else if(errorView.getVisibility() == View.VISIBLE
                    && errorView.getErrorText().equals(getResources().getString(R.string.no_new_data))){
                    presenter.load();
                }

            }
        }
    };

    private void showLoading() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showErrorView(){
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // The retry button is set again each time the error page shows; it shows the loading page
        // and then reloads.
        errorView.setOnClickRetryButton(new ActionCallback() {
            @Override
            public void onAction() {
                showLoading();
                presenter.load();
            }
        });
    }

    private void showErrorWithText(String error) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextTile(error);
        errorView.setOnClickRetryButton(new ActionCallback() {
            @Override
            public void onAction() {
                showLoading();
                presenter.load();
            }
        });
    }
    private void showList() {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and initViews runs once; later calls reuse the view and its loaded
        // list.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.fragment_new_orders, null);
            initViews(rootView);
            DebugLog.logError("onCreateView");
        }
        // A view can have only one parent, so the cached view is first detached from any earlier
        // container.
        ViewGroup group= (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefreshTimer();
        // Paired with registerLoginReceiver in onResume, so each pause undoes exactly one
        // registration; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        getActivity().unregisterReceiver(loginReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerLoginReceiver();

        // An error page left from before is reloaded at once on return.
        if(errorView.getVisibility() == View.VISIBLE){
            presenter.load();
        }
        // Cancelled timers and tasks cannot be rescheduled, so new ones are made after
        // stopRefreshTimer has cleared both fields.
        if(refreshTimer == null){
            refreshTimer = new Timer();
        }

        if(refreshTask == null){
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        if(refreshTimer != null && refreshTask != null){
            // The first tick comes after 30 000 ms, then one every 30 000 ms until onPause.
            refreshTimer.schedule(refreshTask,30 * 1000 , 30 *1000);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void registerLoginReceiver() {
        // Only broadcasts carrying this action reach loginReceiver.
        IntentFilter intentFilter = new IntentFilter("com.dorrorel.dinner.dinner_distribution.user.login");
        getActivity().registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    public void onLoaded(OrderPageResponse response) {
        orderResponse = response;
        listView.onRefreshComplete();
        // For each item, works out the minutes between characters 11 to 15 of the response time
        // (HH:mm when the time is laid out as yyyy-MM-dd HH:mm:ss) and the item's booking time,
        // and stores the result as dif_time for the adapter.
        for(int i=0;i<response.getData().getItems().size();i++){
            int timeDifference = 0;
            timeDifference = DateUtils.minutesBetween(
                    response.getTime().substring(11,16),
                    response.getData().getItems().get(i).getBooking_time()
            );
            response.getData().getItems().get(i).setDif_time(timeDifference);
        }
        // The adapter gets the same response as orderResponse, so list positions match the item
        // indexes that orderClickListener uses.
        adapter = new PendingOrderAdapter(getActivity(),response,orderClickListener);
        listView.setAdapter(adapter);
        response.getData().getCount();
        loadingDialog.dismissLoadingToast();
        showList();
    }



    @Override
    public void onLoadError(String message) {
        loadingDialog.dismissLoadingToast();
        listView.onRefreshComplete();
        // A load error keeps the old list with a toast when it has items; otherwise the error page
        // shows the message.
        if(orderResponse != null
                && orderResponse.getData().getItems().size()>0){
            ToastUtil.showTextToast(getActivity(),message);
            showList();
        }else {
            showErrorWithText(message);
        }
    }

    @Override
    public void onEmpty() {
        loadingDialog.dismissLoadingToast();
        listView.onRefreshComplete();
        // Clearing the page means a later load error shows the error page rather than an old list;
        // the no_new_data text keeps the timer polling.
        orderResponse = null;
        showErrorWithText(getResources().getString(R.string.no_new_data));
    }

    @Override
    public void onActionError(String msg) {
        loadingDialog.dismissLoadingToast();
        ToastUtil.showTextToast(getActivity(),msg);
    }

    @Override
    public void onActionDone() {
        loadingDialog.dismissLoadingToast();
        ToastUtil.showTextToast(getActivity(), getResources().getString(R.string.take_order_ok));
        // After a successful action the list reloads under the loading dialog, which the next load
        // callback dismisses.
        loadingDialog.showLoadingToast(getActivity());
        presenter.load();
    }

    private void initViews(View view){
        DebugLog.logError("init");
        loadingDialog = new JudgeNumber(getActivity());
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // Only pull-down is enabled, so the pull-up handler never fires; pull-down reloads without
        // switching to the loading page, and the list stays visible.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.load();
            }
        });
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        errorView.setErrorListener(new ErrorListener() {
            @Override
            public void onClick() {
                showLoading();
                presenter.load();
                DebugLog.logError("error_view.IClickListener");
            }
        });
        // The loading page is shown first, and load runs only after the presenter has been built.
        showLoading();
        presenter = new OrderActionPresenter(this,new Handler());
        presenter.load();
    }

    private PendingOrderAdapter.SendClickListener orderClickListener =
            new PendingOrderAdapter.SendClickListener() {
                @Override
                public void onSendClick(int position, View view) {
                    // Only orders in state 4 or 5 open DistributionPersonListActivity with the
                    // order's id; taps on other states do nothing.
                    if(orderResponse.getData().getItems().get(position).getOrder_state() == 4
                            || orderResponse.getData().getItems().get(position).getOrder_state() == 5
                            ){
                     Intent intent = new Intent(getActivity(), DistributionPersonListActivity.class);
                        intent.putExtra("order_id",orderResponse.getData().getItems().get(position).getId());
                        startActivity(intent);
                        TransitionHelper.overrideBackTransition(getActivity());
                    }
                }
            };

    private void stopRefreshTimer(){
        if(refreshTimer != null){
            refreshTimer.cancel();;
            refreshTimer = null;
        }
        if(refreshTask != null){
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    TimerTask refreshTask =new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);

        }
    };

    /**
     * On the login broadcast, shows the loading page and reloads the orders.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLoading();
            presenter.load();
        }
    };
}
