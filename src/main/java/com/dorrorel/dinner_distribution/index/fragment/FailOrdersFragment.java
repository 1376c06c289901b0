package com.dorrorel.dinner_distribution.index.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.index.adapter.CompleteOrderAdapter;
import com.dorrorel.dinner_distribution.model.OrderRecord;
import com.dorrorel.dinner_distribution.model.OrderStatusCount;
import com.dorrorel.dinner_distribution.model.OrderStatusResponse;
import com.dorrorel.dinner_distribution.orders.DistributionOrdersDetailActivity;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Fragment displaying orders that have failed delivery/distribution.
 * Uses Model-View-Presenter architecture with FailedOrdersPresenterImpl.
 * Implements FailedOrdersContract.LoadCallback to handle data loading callbacks.
 */
public class FailOrdersFragment extends Fragment implements FailedOrdersContract.LoadCallback, AdapterView.OnItemClickListener {

    private MainActivity mainActivity;

    FailedOrdersPresenterImpl presenter;

    private View rootView;

    private List<OrderRecord> pendingOrders;

    private LoadingView loadingView;
    private ErrorView errorView;

    private PullToRefreshListView listView;
    private CompleteOrderAdapter ordersAdapter;

    private LinearLayout emptyLayout;

    private String tabTitle;

    private List<OrderRecord> failedOrders;


    

    /**
     * Loads failed orders by making a request to the presenter.
     * The presenter will handle the actual data fetching.
     */
    private void loadOrders() {
        presenter.request();
    }
    
    /**
     * Shows the empty state view and hides other views.
     * Used when no data is available to display.
     */
    private void showEmptyView(){
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading view and hides other views.
     * Used during data loading operations.
     */
    private void showLoadingView(){
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the list view and hides other views.
     * Used when data is successfully loaded.
     */
    private void showListView(){
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Called when an error occurs while loading orders.
     * Shows the error message in the error view.
     * 
     * @param msg Error message to display
     */
    @Override
    public void onError(String msg) {
        listView.onRefreshComplete();
        showErrorMessage(msg);
    }

    /**
     * Reloads the order data.
     * Delegates the reload operation to the presenter.
     */
    public void reloadOrders(){
        presenter.request();
    }


    /**
     * Attaches the fragment to the given activity context.
     * Casts the activity to MainActivity for access to main activity methods and properties.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any activity other than MainActivity throws ClassCastException. The count
        // updates in onFailedOrders depend on this reference.
        mainActivity = (MainActivity) activity;
    }

    /**
     * Creates and returns the view hierarchy for the fragment.
     * Inflates the layout, initializes the presenter and views only once.
     * Also handles proper parent view management for reuse.
     * 
     * @return The root view for the fragment's UI
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialize view only once
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_orders, null);
            // The presenter must exist before initViews, because initViews starts the first
            // request immediately.
            presenter = new FailedOrdersPresenterImpl(this, new Handler());
            initViews(rootView);
            DebugLog.logError("onCreateView");
        }
        // The cached view may still belong to its previous container. Adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // This registers on every onCreateView, and onDestroy clears it.
        MulazimApplication.getInstance().setFailOrdersFragment(this);
        return rootView;
    }

    /**
     * Called when the fragment is being destroyed.
     * Performs cleanup operations by unregistering itself from the application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            MulazimApplication.getInstance().setFailOrdersFragment(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles item click events in the order list.
     * Opens the order details activity with the selected order information,
     * unless DistributionOrdersDetailActivity.isVisible is set.
     * 
     * @param parent The AdapterView where the click occurred
     * @param view The view within the parent that was clicked
     * @param position Position of the clicked item
     * @param id Row id of the clicked item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // While the detail screen reports itself visible, clicks are ignored, so a second copy
            // is not opened on top of it.
            if (!DistributionOrdersDetailActivity.isVisible) {
                Intent intent = new Intent(getActivity(), DistributionOrdersDetailActivity.class);
                // The click position is one ahead of the order index: position 1 opens
                // failedOrders[0].
                intent.putExtra("orderId", failedOrders.get(position-1).getOrder_id());
                intent.putExtra("orderState", failedOrders.get(position-1).getOrder_state());
                TransitionHelper.overrideForwardTransition(getActivity());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called immediately after onCreateView has returned.
     * 
     * @param view The View returned by onCreateView
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous saved state
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Base class implementation only
    }

    /**
     * Called when fail orders data are successfully loaded.
     * Updates the list adapter with the received data and updates tab counts in parent activity.
     * 
     * @param response Response containing failed order status data and counts
     */
    @Override
    public void onFailedOrders(OrderStatusResponse response) {
        try {
            listView.onRefreshComplete(); // Stop refresh animation
            // The click handler reads this list, so it is replaced together with the adapter on
            // every load.
            failedOrders = response.getData().getFailed();
            // A new adapter is created per response with the response time and the "fail" mode
            // string.
            ordersAdapter = new CompleteOrderAdapter(getActivity(), response.getTime(), failedOrders, "fail");
            ordersAdapter.notifyDataSetChanged();
            listView.setAdapter(ordersAdapter);

            // Update counts in parent activity
            OrderStatusCount count = response.getData().getCount();
            // The first count passed is failed plus returned orders combined, e.g. 3 failed and 2
            // back give 5.
            mainActivity.setSmolNumbers(count.getFailed() + count.getBack(), 
                    count.getSucceed(), count.getMyOrder(), count.getNew_list());
            mainActivity.setFailedCount(count.getFailed());
            mainActivity.setBackCount(count.getBack());
            mainActivity.updateFailedAndBackCounts(count.getFailed(), count.getBack());
            showListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when no failed order data is available.
     * Shows the empty view and sets up a click listener to retry loading.
     */
    @Override
    public void onEmpty() {
        // The listener is set again on every empty result, replacing the previous one; tapping the
        // empty view retries the load.
        listView.onRefreshComplete();
        showEmptyView();
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                presenter.request();
            }
        });
    }

    /**
     * Shows an error message in the error view.
     * Hides other views and displays the error with the provided message.
     * 
     * @param msg Error message to display
     */
    private void showErrorMessage(String msg) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextTile(msg);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Initializes all views and sets up event listeners.
     * Configures the list view, loading and error views, and empty state layout.
     * Sets up pull-to-refresh and item click listeners.
     * 
     * @param view The inflated layout view
     */
    private void initViews(View view) {
        try {
            DebugLog.logError("init");
            listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
            // Only pulling from the start is enabled on this list.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            emptyLayout = (LinearLayout) view.findViewById(R.id.linear_empty);
            loadingView = (LoadingView) view.findViewById(R.id.loading_view);
            errorView = (ErrorView) view.findViewById(R.id.error_view);
            // The loading view is shown before the first request, so the list is hidden until a
            // callback switches the view.
            showLoadingView();
            loadOrders();
            errorView.setOnClickRetryButton(new ActionCallback() {
                @Override
                public void onAction() {
                    showLoadingView();
                    loadOrders();
                }
            });
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Unlike the retry button, this reload does not show the loading view, so the
                    // current list stays visible meanwhile.
                    loadOrders();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                }
            });
            // Clicks are handled by onItemClick in this fragment.
            listView.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
