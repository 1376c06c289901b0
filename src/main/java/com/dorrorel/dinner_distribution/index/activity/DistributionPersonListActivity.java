/*
 * Lists the people an order can be given to and lets the admin assign it or inspect each person's
 * orders. onCreate calls enableStatistics, and initStatistics asks DistributionPresenter for the
 * order's data. The result arrives in onOrderDetail, which builds the adapter. A row button opens
 * a WarningDialog; confirming it calls assignOrderToAdmin. On success, onAssignSuccess reloads the
 * list. A loading toast is shown before each presenter request and is dismissed in the matching
 * callbacks.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.admin.AdminStreetDetailedActivity;
import com.dorrorel.dinner_distribution.dialog.WarningDialog;
import com.dorrorel.dinner_distribution.index.adapter.PersonListAdapter;
import com.dorrorel.dinner_distribution.model.OrderDetailResponse2;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DistributionPersonListActivity extends BaseActivity implements DistributionContract.View {

    private DistributionPresenter presenter;
    private JudgeNumber judgeNumber;
    private PullToRefreshListView listView;
    private PersonListAdapter personAdapter;
    private OrderDetailResponse2 personData;
    private int orderId;
    private WarningDialog confirmDialog;

    /**
     * The row button's position indexes personData directly, without the one-row shift used by the
     * item click listener. This listener is handed only to adapters built in onOrderDetail, so
     * personData is set by the time it fires.
     */
    public PersonListAdapter.PersonClickListener itemClickListener = new PersonListAdapter.PersonClickListener() {
        @Override
        public void onButtonClick(int position, View v) {
            DebugLog.logError("myOnClick:"+position);
            // The id is captured as final so that the dialog callback can pass it to the presenter
            // after confirmation.
            final int id = personData.getData().get(position).getId();
            // The prompt puts the person's name in "<<" and ">>" between two string resources.
            String message = getResources().getString(R.string.zakasni)+"<<"+personData.getData().get(position).getName()+">>"+getResources().getString(R.string.taksim);
            confirmDialog = new WarningDialog(DistributionPersonListActivity.this, R.style.dialog, false,message, new com.dorrorel.dinner_distribution.callback.ActionCallback() {
                @Override
                public void onAction() {
                    judgeNumber.showLoadingToast(DistributionPersonListActivity.this);
                    presenter.assignOrderToAdmin(orderId,id);
                }
            });
            confirmDialog.show();

        }
    };

    @Override
    public void showError(String messages) {
        judgeNumber.dismissLoadingToast();
        showErrorMessage(messages);
    }

    @Override
    public void onAssignSuccess() {
        judgeNumber.dismissLoadingToast();
        ToastUtil.showTextToast(this,getResources().getString(R.string.take_order_ok));
        // After a successful assignment the list is loaded again so the changes show up. This
        // second loading toast is dismissed in onOrderDetail or showError.
        judgeNumber.showLoadingToast(this);
        initStatistics();
    }

    @Override
    public void onAssignError(String result) {
        judgeNumber.dismissLoadingToast();
        ToastUtil.showTextToast(this,result);
    }

    @Override
    public void onOrderDetail(OrderDetailResponse2 data) {
        personData = data;
        judgeNumber.dismissLoadingToast();
        // Each load builds a fresh adapter around the new data instead of updating the old one.
        personAdapter = new PersonListAdapter(this,data, itemClickListener);
        listView.setAdapter(personAdapter);
        showContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_person_list);

        setTitleWithRightIcon(getResources().getString(R.string.order_distribuition), R.string.str_icon_back_right);
        setHeaderClickListener(new HeaderClickListener() {
            @Override
            public void onBackClick() {
                DistributionPersonListActivity.this.finish();
                TransitionHelper.overrideBackTransition(DistributionPersonListActivity.this);
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        enableStatistics();

    }

    private void enableStatistics(){

        // judgeNumber and the presenter are created before the first load, because initStatistics
        // and every callback use them.
        judgeNumber = new JudgeNumber(this);
        presenter =  new DistributionPresenter(this, new Handler());
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {

                // List positions are one ahead of personData, so row p reads entry p-1. A person
                // with a count of 0 gets a toast instead of the detail screen.
                if(personData.getData().get(p-1).getCount()!=0){
                    Intent intent = new Intent(DistributionPersonListActivity.this,AdminStreetDetailedActivity.class);
                    intent.putExtra("admin_id",personData.getData().get(p-1).getId());
                    intent.putExtra("title",personData.getData().get(p-1).getName());
                    // The count is sent as text in parentheses; a count of 3 becomes "(3)".
                    intent.putExtra("count","("+personData.getData().get(p-1).getCount()+")");
                    startActivity(intent);
                }
                else {
                    ToastUtil.showTextToast(DistributionPersonListActivity.this,getResources().getString(R.string.this_person_no_order));
                }

            }
        });

        showLoading();
        initStatistics();

        // Retry repeats the first load: it shows the loading state, then requests the data again.
        setRetryListener(new ActionCallback() {
            @Override
            public void onAction() {

                showLoading();
                initStatistics();

            }
        });

    }

    private void initStatistics(){
        // The order id is read again from the intent on every load. A value of -1 means the
        // "order_id" extra is missing, so an error is shown and the presenter is not called.
        orderId = getIntent().getIntExtra("order_id",-1);
        if (this.orderId == -1){
            showErrorMessage("oder_id error!");
            return;
        }
        presenter.assignOrder(orderId);
    }

}
