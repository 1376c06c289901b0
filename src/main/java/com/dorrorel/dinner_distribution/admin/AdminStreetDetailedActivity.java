/*
 * Shows the dispatched orders for the id passed in the "admin_id" extra, with the title and count
 * taken from the "title" and "count" extras. A DistributionPresenter, given this activity as its
 * callback, loads the list. onLoaded stamps each item with a minute difference and fills a
 * DistributionAdapter, while errors and empty results show text in admin_error_view in place of
 * the list. A missing id (-1) skips loading and shows the error view. Back and the right icon
 * finish the activity, and both retry hooks reload the same id.
 */
package com.dorrorel.dinner_distribution.admin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.admin.adapter.DistributionAdapter;
import com.dorrorel.dinner_distribution.model.OrderDispatchResponse;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.tools.DateUtils;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.dorrorel.dinner_distribution.view.ICONResizeTextView;
import com.dorrorel.dinner_distribution.view.IconClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class  AdminStreetDetailedActivity extends BaseActivity implements DistributionContract.DistributionCallback{

    private TextView titleView;
    private TextView countView;
    private PullToRefreshListView listView;
    private ICONResizeTextView rightIconView;
    private ErrorView errorView3;
    private DistributionPresenter presenter;
    private boolean loaded;
    private DistributionAdapter adapter;
    private OrderDispatchResponse detailResponse;
    private JudgeNumber loadingDialog;

    /**
     * Looks up views in activity_street_detailed, so it must run after setContentView; onCreate
     * calls it.
     */
    private void initStatistics() {
        applyHeaderHidden(true);
        loadingDialog = new JudgeNumber(this);
        titleView = (TextView) findViewById(R.id.title);
        countView = (TextView) findViewById(R.id.tv_count);
        titleView.setText(getIntent().getStringExtra("title"));
        countView.setText(getIntent().getStringExtra("count"));

        applyHeaderHidden(true);
        errorView3 = (ErrorView) findViewById(R.id.admin_error_view);
        errorView3.setOnClickRetryButton(new ActionCallback() {
            @Override
            public void onAction() {
                showLoading();
                // Retrying reloads with the same id read from the intent.
                presenter.loadDistributions(getIntent().getIntExtra("admin_id", -1));
            }
        });
        setHeaderClickListener(new HeaderClickListener() {
            @Override
            public void onActionClick() {
            }

            @Override
            public void onBackClick() {
                finish();
                TransitionHelper.overrideBackTransition(AdminStreetDetailedActivity.this);
            }

            @Override
            public void onExtraClick() {

            }
        });
        rightIconView = (ICONResizeTextView) findViewById(R.id.ic_rightButton);
        rightIconView.setOnClickIconText(new IconClickListener() {
            @Override
            public void onIconClick() {
                finish();
                TransitionHelper.overrideBackTransition(AdminStreetDetailedActivity.this);
            }
        });
        // BaseActivity's retry hook does the same reload as the error view's retry button.
        setRetryListener(new ActionCallback() {
            @Override
            public void onAction() {
                showLoading();
                presenter.loadDistributions(getIntent().getIntExtra("admin_id", -1));
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        presenter = new DistributionPresenter(this, new Handler());
        showLoading();
        // -1 is the default when the "admin_id" extra is absent.
        int streetId = getIntent().getIntExtra("admin_id", -1);
        if(streetId == -1){
            enableStatistics();
        }else {
            presenter.loadDistributions(streetId);
        }
    }

    /**
     * Shows the error view in place of the list without loading anything; it is used when there is
     * no id.
     */
    private void enableStatistics() {
        showContent();
        errorView3.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void showList() {
        showContent();
        errorView3.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }


    /**
     * No old list is kept here: any load error replaces the list with the error text.
     */
    @Override
    public void onLoadError(String error) {
        showErrorWithText(error);
        loadingDialog.dismissLoadingToast();
    }

    @Override
    public void onActionDone() {
        loadingDialog.dismissLoadingToast();
        ToastUtil.showTextToast(AdminStreetDetailedActivity.this, getResources().getString(R.string.take_order_ok));
        loadingDialog.showLoadingToast(AdminStreetDetailedActivity.this);
        // After a successful action the list reloads under the loading dialog, which the next load
        // callback dismisses.
        presenter.loadDistributions(getIntent().getIntExtra("admin_id", -1));
    }

    @Override
    public void onActionError(String msg) {
        loadingDialog.dismissLoadingToast();
        ToastUtil.showTextToast(this, msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_detailed);
        initStatistics();
    }


    @Override
    public void onLoaded(OrderDispatchResponse response) {
        detailResponse = response;
        loadingDialog.dismissLoadingToast();
        // Same rule as the order list: minutes between characters 11 to 15 of the response time
        // and each item's booking time, stored as dif_time for the adapter.
        for(int i=0;i<detailResponse.getData().getItems().size();i++){
            int timeDifference = 0;
            timeDifference = DateUtils.minutesBetween(
                    detailResponse.getTime().substring(11, 16),
                    detailResponse.getData().getItems().get(i).getBooking_time()
            );
            detailResponse.getData().getItems().get(i).setDif_time(timeDifference);
        }
        adapter = new DistributionAdapter(this,detailResponse);
        listView.setAdapter(adapter);
        showList();
    }

    @Override
    public void onEmpty() {
        // An empty result shows the no_more_data text in the error view.
        showErrorWithText(getResources().getString(R.string.no_more_data));
        loadingDialog.dismissLoadingToast();
    }

    private void showErrorWithText(String error) {
        showContent();
        errorView3.setVisibility(View.VISIBLE);
        errorView3.setTextTile(error);
        listView.setVisibility(View.GONE);
    }
}
