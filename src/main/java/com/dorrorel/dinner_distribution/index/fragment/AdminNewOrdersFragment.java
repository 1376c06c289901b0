/*
 * Shows the new-orders list in a pull-to-refresh list, with loading and error panels switched so
 * that one of the three is visible. initViews runs once, when the view is first built: it wires
 * pull-down and retry to OrderActionPresenter.loadOrderList, creates the presenter and issues the
 * first load. The presenter reports back through the View2 callbacks. showOrderList installs a
 * fresh adapter and shows the list, while showEmptyList and showListError show the error panel
 * with a message.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.index.adapter.NewOrderAdapter;
import com.dorrorel.dinner_distribution.model.MyOrderListResponse;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AdminNewOrdersFragment extends Fragment implements OrderContract.View2 {
    /**
     * Pull-to-refresh wrapper. onRefreshComplete is called on each list result so that a pull-down
     * indicator is cleared.
     */
    private PullToRefreshListView listView;
    private NewOrderAdapter adapter;
    private LoadingView loadingView;
    private ErrorView errorView;
    private View rootView;
    private Activity activity;
    private OrderActionPresenter presenter;


    private void showErrorView() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showContent() {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyList(MyOrderListResponse response) {
        // An empty response is not shown as a list but goes to the error panel with the
        // no-new-data string.
        showListError(getResources().getString(R.string.no_new_data));
    }

    @Override
    public void showListError(String msg) {
        // Ends any pull-down refresh in progress before the panel changes.
        listView.onRefreshComplete();
        showErrorMessage(msg);
    }

    private void showErrorMessage(String msg) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextTile(msg);
    }

    @Override
    public void showAcceptError(String msg) {

    }

    @Override
    public void onOrderAccepted(MyOrderListResponse.MyOrderListData.MyOrderItem order) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host will do; its only host is DistributionActivity.
        this.activity = activity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cached, so initViews and its initial load happen only on the first view
        // creation of this instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_orders, null);
            initViews(rootView);
            DebugLog.logError("onCreateView");
        }
        // A View can have only one parent, so the cached view is removed from its old container
        // before it is returned again.
        ViewGroup rootParent = (ViewGroup) rootView.getParent();
        if (rootParent != null) {
            rootParent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showOrderList(MyOrderListResponse response) {
        listView.onRefreshComplete();
        // Each result gets a new adapter built from the whole response, so the list is fully
        // replaced rather than appended to.
        adapter = new NewOrderAdapter(getActivity(), response);
        listView.setAdapter(adapter);
        response.getData().getCount();

        showContent();
    }

    private void initViews(View view) {
        DebugLog.logError("init");

        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // PULL_FROM_START enables only pull-down, so the pull-up callback below has nothing to do.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list stays visible during a pull-down reload, and the result callback
                // switches panels afterwards.
                presenter.loadOrderList();
            }
        });


        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        // Retry goes back to the loading panel before reloading.
        errorView.setOnClickRetryButton(new ActionCallback() {
            @Override
            public void onAction() {
                showLoading();
                presenter.loadOrderList();
            }
        });
        showLoading();
        // The presenter is assigned after the listeners above are set. They read the field only
        // when fired, and by then it is set.
        presenter = new OrderActionPresenter(this, new Handler());
        presenter.loadOrderList();
    }
}
