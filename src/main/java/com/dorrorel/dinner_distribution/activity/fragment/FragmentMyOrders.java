/*
 * Shows the user's order list in a pull-to-refresh list, or an empty layout when there is nothing
 * to list. SuccessPresenter.onConfirm starts a load, and the result comes back through onSuccess,
 * onUpdate or onError. onSuccess fills the list, onUpdate shows the empty layout and onError shows
 * the error view. Both result paths push status counts to the host MainActivity. While resumed, a
 * login broadcast receiver reloads the data, and the fragment registers itself with
 * MulazimApplication until it is destroyed.
 */
package com.dorrorel.dinner_distribution.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.index.adapter.CompleteOrderAdapter;
import com.dorrorel.dinner_distribution.model.OrderRecord;
import com.dorrorel.dinner_distribution.model.OrderStatsResponse;
import com.dorrorel.dinner_distribution.model.OrderStatusCount;
import com.dorrorel.dinner_distribution.orders.DistributionOrdersDetailActivity;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class FragmentMyOrders extends FragmentBase implements OrderCallbacks.OrderResultCallback, AdapterView.OnItemClickListener {

    /**
     * The presenter is created in onActivityCreated, so the retry, pull, receiver and empty-click
     * handlers all depend on it existing by then.
     */
    SuccessPresenter presenter;

    private MainActivity mainActivity;
    private PullToRefreshListView listView;


    private LinearLayout emptyLayout;

    private CompleteOrderAdapter orderAdapter;

    private List<OrderRecord> orders;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Content must be inflated before initListView, because list_view and linear_empty are
        // found through findView and exist in baseView only once the content has been added to
        // root_view.
        inflateContentView(R.layout.activity_discount);
        // The Handler is made here, during a lifecycle callback, so it is bound to the main
        // thread's looper.
        presenter = new SuccessPresenter(this, new Handler());
        // With the header hidden, every later show method also keeps it hidden.
        setHeaderHidden(true);
        setRetryListener(new ActionCallback() {
            @Override
            public void onAction() {
                showLoadingView();
                refresh();
            }
        });
        initListView();
        // The application singleton keeps this reference until onDestroy clears it.
        MulazimApplication.getInstance().setMyOrdersFragment(this);
        showLoadingView();
        refresh();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity, or it throws ClassCastException. onAttach
        // runs before onActivityCreated, so mainActivity is set before any load result arrives.
        mainActivity = (MainActivity) getActivity();
    }


    /**
     * Lookup or cast failures are printed rather than rethrown.
     */
    private void initListView() {
        try {
            listView = (PullToRefreshListView) findView(R.id.list_view);
            emptyLayout = (LinearLayout) findView(R.id.linear_empty);
            listView.setOnItemClickListener(this);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                // Only pulling down reloads; pulling up does nothing.
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                }

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    presenter.onConfirm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The app reference is cleared before unregisterReceiver, so it still gets cleared if
            // unregistering throws, for example because onPause already unregistered the receiver.
            MulazimApplication.getInstance().setMyOrdersFragment(null);
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A login broadcast shows the loading view and starts a reload through the presenter.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.logEvent("登录---");
            showLoadingView();
            presenter.onConfirm();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // fragment is resumed.
        registerLoginReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerLoginReceiver() {
        // This action string must equal the one the login sender broadcasts, or the receiver never
        // fires.
        IntentFilter intentFilter = new IntentFilter("com.dorrorel.dinner.dinner_distribution.user.login");
        getActivity().registerReceiver(loginReceiver, intentFilter);
    }


    @Override
    public void onSuccess(OrderStatsResponse response) {
        DebugLog.logError("successData");
        try {
            listView.onRefreshComplete();
            orders = response.getData().getItems();
            orderAdapter = new CompleteOrderAdapter(getActivity(), response.getTime(), orders, "");
            listView.setAdapter(orderAdapter);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            showContentView();
            OrderStatusCount statusCount = response.getData().getCount();
            mainActivity.setSmolNumbers(statusCount.getFailed()+statusCount.getBack(), statusCount.getSucceed(),statusCount.getMyOrder(),statusCount.getNew_list());

            mainActivity.setFailedCount(statusCount.getFailed());
            mainActivity.setBackCount(statusCount.getBack());
            mainActivity.updateFailedAndBackCounts(statusCount.getFailed(), statusCount.getBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(OrderStatsResponse response) {
        DebugLog.logError("showEmptyView");
        listView.onRefreshComplete();
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        showContentView();
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                presenter.onConfirm();
            }
        });
        OrderStatusCount statusCount = response.getData().getCount();
        mainActivity.setSmolNumbers((statusCount.getFailed()+statusCount.getBack()), statusCount.getSucceed(),statusCount.getMyOrder(),statusCount.getNew_list());

        mainActivity.setFailedCount(statusCount.getFailed());
        mainActivity.setBackCount(statusCount.getBack());
        mainActivity.updateFailedAndBackCounts(statusCount.getFailed(), statusCount.getBack());
    }


    /**
     * refresh does not show the loading view itself, so callers call showLoadingView first.
     */
    public void refresh() {
        presenter.onConfirm();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Nothing is launched while the static isVisible flag of
            // DistributionOrdersDetailActivity is true.
            if (!DistributionOrdersDetailActivity.isVisible) {
                Intent intent = new Intent(getActivity(), DistributionOrdersDetailActivity.class);
                // position runs one row ahead of the orders list, so position 1 maps to
                // orders.get(0).
                intent.putExtra("orderId", orders.get(position - 1).getOrder_id());
                TransitionHelper.overrideForwardTransition(getActivity());
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(String error) {
        DebugLog.logError("showError");
        listView.onRefreshComplete();
        showErrorView();
        setErrorTitle(error);
    }
}
