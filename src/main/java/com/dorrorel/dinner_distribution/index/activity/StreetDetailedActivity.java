/*
 * Shows the orders of one street, named by the street_id and title extras, in a pull-to-refresh
 * list, and lets the user take an order. A StreetOrdersPresenter loads the orders and calls back
 * showOrders, showEmpty or showError. showOrders works out each item's minute difference from the
 * server time and rebuilds the adapter. Tapping an order in state 4 or 5 opens
 * DistributionPersonListActivity when isAdmin is true; otherwise it asks the presenter to take the
 * order, and success reloads the list. canOperate blocks further taps until a take-order result
 * arrives.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.index.adapter.OrderListAdapter;
import com.dorrorel.dinner_distribution.model.OrderHistoryResponse;
import com.dorrorel.dinner_distribution.tools.DateUtils;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class StreetDetailedActivity extends BaseActivity
        implements StreetOrdersContract.View{
    private PullToRefreshListView listView;
    private OrderListAdapter adapter;
    /**
     * Used only through showLoadingToast and dismissLoadingToast, as the progress indicator for
     * loads and take-order requests.
     */
    private JudgeNumber loadingDialog;

    private StreetOrdersPresenter presenter;
    /**
     * The list currently shown; item taps index into it by adapter position, so it must match the
     * adapter's data.
     */
    private OrderHistoryResponse  orderData;
    private boolean isAdmin;
    private RelativeLayout headerLayout2;
    // Blocks further item taps until the current take-order request has finished
    private boolean canOperate=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_detailed);
        enableStatistics();
        // Retry shows the loading state and reloads the street from the intent extra; presenter
        // exists by now because enableStatistics created it just above.
        setRetryListener(new ActionCallback() {
            @Override
            public void onAction() {
                showLoading();
                presenter.loadOrders(getIntent().getIntExtra("street_id",-1));
            }
        });
    }

    /**
     * Sets up the header, list and presenter and starts the first load; it must run before any
     * retry, because the retry listeners call presenter.
     */
    private void enableStatistics() {
        loadingDialog = new JudgeNumber(this);
        headerLayout2 = (RelativeLayout)findViewById(R.id.header_relative);
        headerLayout2.setVisibility(View.GONE);
        setTitleWithRightIcon(getIntent().getStringExtra("title"), R.string.str_icon_back_right);
        this.setHeaderClickListener(new HeaderClickListener() {
            @Override
            public void onLeftIconClick() {

            }

            @Override
            public void onBackClick() {
                finish();
                TransitionHelper.overrideBackTransition(StreetDetailedActivity.this);
            }

            @Override
            public void onTitleClick() {

            }
        });
        this.setRetryListener(new ActionCallback() {
            @Override
            public void onAction() {
                showLoading();
                presenter.loadOrders(getIntent().getIntExtra("street_id",-1));
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // A Handler created here, in onCreate on the UI thread, makes the presenter deliver every
        // view callback on the UI thread.
        presenter = new StreetOrdersPresenter(this,new Handler());
        showLoading();
        int street_id=getIntent().getIntExtra("street_id",-1);
        isAdmin=getIntent().getBooleanExtra("isAdmin",false);
        // -1 is the default when the extra is missing, so the error state is shown and no request
        // is sent.
        if(street_id==-1){
            showErrorState();
        }
        else{
            presenter.loadOrders(street_id);
        }
    }

    /**
     * Reloads the current street when the presenter exists; without a street_id extra it sends -1.
     * Any exception is only printed.
     */
    public void initStatistics() {
        try {
            if(presenter!=null){
                presenter.loadOrders(getIntent().getIntExtra("street_id",-1));
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void showError(String text) {
        showErrorMessage(text);
        loadingDialog.dismissLoadingToast();
    }

    @Override
    public void showEmpty() {
        showErrorMessage(getResources().getString(R.string.no_more_data));
        setTitleWithRightIcon(getIntent().getStringExtra("title")+" (0 )", R.string.str_icon_back_right);
        loadingDialog.dismissLoadingToast();
    }

    @Override
    public void onTakeOrderSuccess() {
        loadingDialog.dismissLoadingToast();
        ToastUtil.showTextToast(this,getResources().getString(R.string.take_order_ok));
        loadingDialog.showLoadingToast(this);
        presenter.loadOrders(getIntent().getIntExtra("street_id",-1));
        MulazimApplication.getInstance().refreshFragments();
        canOperate=true;
    }

    @Override
    public void onTakeOrderError(String text) {
        loadingDialog.dismissLoadingToast();
        ToastUtil.showTextToast(this,text);
        canOperate=true;
    }

    @Override
    public void showOrders(OrderHistoryResponse result) {
        orderData=result;
        loadingDialog.dismissLoadingToast();
        try {
            // The server time's HH:mm part is compared with each booking time
            for(int i=0;i<result.getData().getItems().size();i++){
                // substring(11,16) takes the five characters at indices 11 to 15. If the time
                // string is shorter, it throws, the catch only prints it, and the adapter below is
                // still built with the remaining dif_time values unset.
                result.getData().getItems().get(i).setDif_time
                        (DateUtils.minutesBetween(result.getTime().substring(11,16),
                                result.getData().getItems().get(i).getBooking_time()));
            }
            adapter = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new OrderListAdapter(this, result,itemClickListener,isAdmin);
        listView.setAdapter(adapter);
        showContent();
        // Example: an order_count of 12 turns the title T into "T (12 )".
        setTitleWithRightIcon(getIntent().getStringExtra("title")+" ("+result.getData().getOrder_count()+" )", R.string.str_icon_back_right);
    }

    public OrderListAdapter.ItemButtonClickListener itemClickListener = new OrderListAdapter.ItemButtonClickListener() {

        @Override
        public void onItemButtonClick(final int position, View v) {
            // && binds tighter than ||, so each state test is paired with canOperate; orders in
            // any state other than 4 or 5 ignore the tap.
            if(orderData.getData().getItems().get(position).getOrder_state()==4 && canOperate
                    || orderData.getData().getItems().get(position).getOrder_state()==5 && canOperate){
                if(isAdmin){
                    Intent intent=new Intent(StreetDetailedActivity.this, DistributionPersonListActivity.class);
                    intent.putExtra("order_id", orderData.getData().getItems().get(position).getId());
                    startActivity(intent);
                    // This screen finishes once the person list is opened, so the admin path never
                    // waits for a take-order result here.
                    finish();
                    TransitionHelper.overrideBackTransition(StreetDetailedActivity.this);
                }
                else{
                    loadingDialog.showLoadingToast(StreetDetailedActivity.this);
                    presenter.takeOrder(orderData.getData().getItems().get(position).getId());
                }
                // Set after either path starts; in the non-admin path, onTakeOrderSuccess or
                // onTakeOrderError sets it back to true.
                canOperate=false;
            }
        }
    };

}
