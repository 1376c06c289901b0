/*
 * Shows returned ("back") orders in a pull-to-refresh list loaded through BackOrdersPresenterImpl,
 * and passes the order counts from each result to the hosting MainActivity. The fragment registers
 * itself with the MulazimApplication singleton when its view is created and clears that in
 * onDestroy; refresh() is public. Results arrive through onBackOrders, onEmpty and onError, which
 * switch among four panels (list, loading, error, empty) so that one is visible. Tapping a row
 * opens DistributionOrdersDetailActivity for that order unless its isVisible flag is set.
 */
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

public class BackOrdersFragment extends Fragment implements BackOrdersContract.LoadCallback, AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private CompleteOrderAdapter adapter;
    private LoadingView loadingView;
    private ErrorView errorView;
    private View rootView;
    /**
     * Created in onCreateView before initViews runs, because initViews issues the first request
     * through it.
     */
    BackOrdersPresenterImpl presenter;
    /**
     * Orders from the last successful result. onItemClick reads this list by row position.
     */
    private List<OrderRecord> orders;
    /**
     * The host, cast in onAttach. It receives the counts from every successful load.
     */
    private MainActivity mainActivity;
    /**
     * Panel shown when the presenter reports no orders. Tapping it reloads.
     */
    private LinearLayout emptyView;


    private void refreshOrders() {
        presenter.request();
    }

    /**
     * Shows only the empty panel and hides the list, loading and error views. onEmpty uses it.
     */
    private void showList() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

    }

    private void showContent() {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String msg) {
        listView.onRefreshComplete();
        showErrorMessage(msg);
    }

    /**
     * Public reload entry point. Unlike the retry button it does not switch to the loading panel,
     * so the current panel stays until a result arrives.
     */
    public void refresh() {
        presenter.request();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity. Any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_orders, null);
            // This must precede initViews, which calls refreshOrders. A null presenter there would
            // throw inside the try block, be printed, and leave the loading panel up with no
            // request sent.
            presenter = new BackOrdersPresenterImpl(this, new Handler());
            initViews(rootView);
            DebugLog.logError("onCreateView");
        }
        ViewGroup rootParent = (ViewGroup) rootView.getParent();
        if (rootParent != null) {
            rootParent.removeView(rootView);
        }
        // Set again on every onCreateView and cleared in onDestroy, so the application holds this
        // fragment from view creation until destruction.
        MulazimApplication.getInstance().setBackOrdersFragment(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MulazimApplication.getInstance().setBackOrdersFragment(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View view) {
        // Exceptions during setup are caught and printed, so setup stops at the failing step
        // without crashing the fragment.
        try {
            DebugLog.logError("init");

            listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            emptyView = (LinearLayout) view.findViewById(R.id.linear_empty);
            loadingView = (LoadingView) view.findViewById(R.id.loading_view);
            errorView = (ErrorView) view.findViewById(R.id.error_view);
            // The first load starts here, before the retry, item-click and refresh listeners are
            // attached.
            showLoading();
            refreshOrders();

            errorView.setOnClickRetryButton(new ActionCallback() {
                @Override
                public void onAction() {
                    showLoading();
                    refreshOrders();
                }
            });

            // Row taps are handled by this fragment's own onItemClick.
            listView.setOnItemClickListener(this);


            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshOrders();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    @Override
    public void onEmpty() {
        // Ends any pull-down indicator before showing the empty panel.
        listView.onRefreshComplete();
        showList();
        // A new click listener is set on each empty result, replacing the previous one. A tap
        // shows loading and requests again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                presenter.request();
            }
        });

    }

    @Override
    public void onBackOrders(OrderStatusResponse response) {
        try {
            listView.onRefreshComplete();
            // Only the back list of the response is shown, while the counts below come from the
            // same response.
            orders = response.getData().getBack();
            adapter = new CompleteOrderAdapter(getActivity(), response.getTime(), orders, "fail");
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            OrderStatusCount count = response.getData().getCount();
            // The first value sums the failed and back counts, so failed 2 and back 3 give 5. The
            // other three values are passed on from the count object unchanged.
            mainActivity.setSmolNumbers(count.getFailed() + count.getBack(), count.getSucceed(), count.getMyOrder(), count.getNew_list());
            mainActivity.updateFailedAndBackCounts(count.getFailed(), count.getBack());
            mainActivity.setFailedCount(count.getFailed());
            mainActivity.setBackCount(count.getBack());
            showContent();
        } catch (Exception e) {
            // Any exception in the block, such as a null data or count object, is printed here,
            // and showContent is then skipped.
            e.printStackTrace();
        }

    }

    private void showErrorMessage(String msg) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextTile(msg);
        emptyView.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // While this static flag is true, no detail screen is started.
            if (!DistributionOrdersDetailActivity.isVisible) {
                Intent i = new Intent(getActivity(), DistributionOrdersDetailActivity.class);
                // Row positions are offset by one against orders, so position 1 reads orders[0].
                // Position 0 would give index -1 and throw, and the catch below prints it.
                i.putExtra("orderId", orders.get(position - 1).getOrder_id());
                i.putExtra("orderState", orders.get(position - 1).getOrder_state());
                i.putExtra("isBack", true);
                TransitionHelper.overrideForwardTransition(this.getActivity());
                this.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
