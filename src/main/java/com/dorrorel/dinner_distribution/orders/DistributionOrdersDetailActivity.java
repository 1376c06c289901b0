/*
 * Shows one delivery order's detail in a list and lets the courier complete, return or cancel it
 * through an OrderPresenterImpl, which reports back through the OrderView callbacks. onCreate
 * reads the order id from the intent and then loads the detail. onOrderLoaded builds an
 * OrderDetailAdapter whose buttons call orderClickListener, which picks a payment, return-reason
 * or cancel-reason dialog from the loaded order's state. A successful action refreshes the app's
 * order fragments and reloads the detail, and completions carry the last location from the event
 * bus. While the screen is resumed, a login broadcast or a 30-second countdown also reloads it.
 */
package com.dorrorel.dinner_distribution.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.BaseActivity;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.model2.CancelReason;
import com.dorrorel.dinner_distribution.dialog.BackOrderDialog;
import com.dorrorel.dinner_distribution.dialog.BuyDialog;
import com.dorrorel.dinner_distribution.dialog.ConfirmCancelListener;
import com.dorrorel.dinner_distribution.callback.ActionCallback;
import com.dorrorel.dinner_distribution.model.LocationEvent;
import com.dorrorel.dinner_distribution.model.OrderDetailResponse3;
import com.dorrorel.dinner_distribution.orders.detail.OrderDetailAdapter;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.tools.StringUtils;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class DistributionOrdersDetailActivity extends BaseActivity implements OrderContract.OrderView {
    /**
     * 订单Id
     */
    private int orderId;

    private ListView detailListView;

    /**
     * Currency suffix from R.string.pay_yuan that is appended to the total shown in the payment
     * dialog.
     */
    private String yuanUnit;

    /**
     * Shows and dismisses the loading toast around requests; it is built first in initStatistics
     * so later callbacks can use it.
     */
    private JudgeNumber judgeNumber;
    /**
     * Holds the last detail from onOrderLoaded and is null until the first successful load; the
     * click handler reads the state, prices and consume type from it.
     */
    OrderDetailResponse3 orderData;
    OrderDetailAdapter adapter;

    private BuyDialog payDialog;

    /**
     * Created in onResume, then cancelled and cleared in onPause, so it only runs while the screen
     * is in front.
     */
    private OrderCountdownTimer countdownTimer;
    /**
     * Shared by both reason dialogs and assigned only when one of them is first built, so it holds
     * whichever list was built last.
     */
    private ArrayList<CancelReason> reasonList;
    /**
     * Built on first use and then kept, so later taps reuse the same dialog with its list and
     * selection.
     */
    private BackOrderDialog returnReasonDialog;
    private BackOrderDialog cancelReasonDialog;
    private String backReasonTitle;

    /**
     * Latitude, longitude and accuracy come from onLocationEvent and stay 0 until an event
     * arrives; completeOrderAt then sends no location, because 0 is not above 0.1.
     */
    private double latitude;

    private double longitude;

    private float accuracy;

    private String pendingMessage;

    /**
     * Taken from the "orderState" extra (-1 when absent) and passed to each new
     * OrderDetailAdapter.
     */
    private int orderState;

    /**
     * Passed to the adapter's setHideActions on each load. It starts from the "isBack" extra and
     * is overwritten by onActionResult, which sets it true only after a successful return.
     */
    private boolean isBack = false;

    /**
     * Static flag that is true between onCreate and onDestroy; all instances share it, so any
     * instance's onDestroy clears it.
     */
    public static boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distri_order_detail_layout);
        // The Handler is created here on the main thread, so the presenter's posted results run on
        // the UI thread, where views may be touched.
        presenter = new OrderPresenterImpl(this, new Handler());
        // Must run before the first load, because it sets orderId and the list view that
        // onOrderLoaded fills.
        initStatistics();
        showLoading();
        loadOrderDetail(orderId);
        // Retry from the error state that onActionFailed shows repeats the first load.
        setRetryListener(new com.dorrorel.dinner_distribution.view.ActionCallback() {
            @Override
            public void onAction() {
                showLoading();
                loadOrderDetail(orderId);
            }
        });
        isVisible = true;

        // Registering lets onLocationEvent receive location events; onDestroy unregisters.
        HermesEventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isVisible = false;
        HermesEventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume creates the timer before each onPause, so it is non-null here.
        countdownTimer.cancel();
        countdownTimer = null;
        // Balances the registerReceiver in enableStatistics, which onResume calls; unregistering a
        // receiver that is not registered throws, so the two calls must stay paired.
        unregisterReceiver(loginReceiver);
        DebugLog.logEvent("cancel----");
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableStatistics();
        DebugLog.logEvent("start -----count----");
        // Runs for 30 seconds with a tick each second. onFinish reloads once, and a new timer
        // starts only on the next onResume.
        countdownTimer = new OrderCountdownTimer(30 * 1000, 1000);
        countdownTimer.start();
    }

    private void enableStatistics() {
        IntentFilter filter = new IntentFilter("com.dorrorel.dinner.dinner_distribution.user.login");
        registerReceiver(loginReceiver, filter);
    }

    /**
     * On the login broadcast, it clears any loading toast and reloads the detail for the current
     * order.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.logDetail("接收登录广播了");
            judgeNumber.dismissLoadingToast();
            loadOrderDetail(orderId);
        }

    };

    private void loadOrderDetail(int orderId) {
        presenter.loadOrderDetail(orderId);
    }

    private void initStatistics() {
        judgeNumber = new JudgeNumber(this);
        try {
            // Both extras default to -1, and a missing order id is sent as -1.
            orderId = getIntent().getIntExtra("orderId", -1);
            orderState = getIntent().getIntExtra("orderState", -1);
            // isBack stays false unless the extra is present.
            if (getIntent().hasExtra("isBack")) {
                isBack = getIntent().getBooleanExtra("isBack", false);
            }
            yuanUnit = getResources().getString(
                    R.string.pay_yuan);
            detailListView = (ListView) findViewById(R.id.detail_list);
            backReasonTitle = getResources().getString(R.string.back_reason);
            setTitleWithRightIcon(
                    getResources().getString(R.string.detail_title), R.string.actionbar_icon_arrow);
            setHeaderClickListener(new HeaderClickListener() {

                @Override
                public void onTitleClick() {
                }

                @Override
                public void onBackClick() {
                    ActivityNavigator.goBack(DistributionOrdersDetailActivity.this);
                }

                @Override
                public void onRightClick() {
                }
            });
        } catch (Exception e) {
            // A failure here is only printed, which can leave later fields such as detailListView
            // null.
            e.printStackTrace();
        }
    }

    /**
     * One-shot countdown: each tick only logs the remaining seconds, and the finish reloads the
     * detail.
     */
    class OrderCountdownTimer extends CountDownTimer {
        public OrderCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            loadOrderDetail(orderId);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction; for example, 29500 ms left logs 29.
            DebugLog.logEvent("请等待30秒(" + millisUntilFinished / 1000 + ")...");

        }
    }

    /**
     * These hold the selection from the last confirm, but each is read only when its dialog is
     * first constructed.
     */
    private int returnReasonIndex = 0;
    private int cancelReasonIndex = 0;

    /**
     * Handles the two action buttons from the adapter. The send button totals price, shipment and
     * lunch box fee; state 6 with consume type 0 or 3 asks for confirmation in a BuyDialog, and
     * every other case completes at once with the last known location. The fail button opens the
     * reason dialog that matches the state.
     */
    private OrderDetailAdapter.OrderActionListener orderClickListener = new OrderDetailAdapter.OrderActionListener() {

        @Override
        public void onAction(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_send:
                        // Example: price 20.5, shipment 3.0 and lunch box fee 1.0 add up to 24.5;
                        // the appended "" turns this into "24.5" for formatDecimal, and yuanUnit
                        // is added after it.
                        double price = orderData.getData().getPrice();
                        double all_total_price = price
                                + orderData.getData().getShipment();
                        final String priceString = StringUtils.formatDecimal(all_total_price
                                + orderData.getData().getLunch_box_fee()
                                + "")
                                + yuanUnit;
                        DebugLog.logEvent(orderData.getData().getState()
                                + "----status");
                        // Only state 6 can need the payment confirmation; every other state
                        // completes straight away.
                        if (orderData.getData().getState() == 6) {
                            if (orderData.getData().getConsume_type() == 0 || orderData.getData().getConsume_type() == 3) {
                                DebugLog.logEvent("casg clk price" + priceString);
                                // Here the completion starts from the dialog's ActionCallback
                                // instead of directly.
                                payDialog = new BuyDialog(DistributionOrdersDetailActivity.this,
                                        R.style.dialog, priceString, new ActionCallback() {
                                    @Override
                                    public void onAction() {
                                        DebugLog.logEvent("is payed");
                                        // This loading toast is dismissed by onActionResult or
                                        // onLoadFailed.
                                        judgeNumber.showLoadingToast(DistributionOrdersDetailActivity.this);
                                        presenter.completeOrderAt(orderId, latitude, longitude, accuracy);
                                    }
                                });
                                payDialog.show();
                            } else {
                                judgeNumber.showLoadingToast(DistributionOrdersDetailActivity.this);
                                presenter.completeOrderAt(orderId, latitude, longitude, accuracy);
                            }

                        } else {
                            judgeNumber.showLoadingToast(DistributionOrdersDetailActivity.this);
                            presenter.completeOrderAt(orderId, latitude, longitude, accuracy);
                        }

                        break;


                    // States 3, 4 and 5 offer return reasons and state 6 offers cancel reasons. Any
                    // other state ignores the button.
                    case R.id.btn_fail:
                        if (orderData.getData().getState() == 3 || orderData.getData().getState() == 4 || orderData.getData().getState() == 5) {
                            // Built once; later taps only set the title and button text again and
                            // show the same dialog.
                            if (returnReasonDialog == null) {
                                // The two reasons are listed in this order: reason_text_one, then
                                // reason_text_two.
                                reasonList = new ArrayList<>();
                                CancelReason reason = new CancelReason();
                                reason.setCur_select(false);
                                reason.setReason_string(getResources().getString(R.string.reason_text_one));
                                CancelReason reason2 = new CancelReason();
                                reason2.setCur_select(false);
                                reason2.setReason_string(getResources().getString(R.string.reason_text_two));
                                reasonList.add(reason);
                                reasonList.add(reason2);
                                returnReasonDialog = new BackOrderDialog(DistributionOrdersDetailActivity.this, reasonList, returnReasonIndex, new ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        judgeNumber.showLoadingToast(DistributionOrdersDetailActivity.this);
                                        // The dialog's index is 1-based, so the two return
                                        // reasons are sent as 1 and 2.
                                        presenter.returnOrder(orderId, returnReasonDialog.selectedIndex);
                                        // Remembered here, but the existing dialog keeps its own
                                        // selection; this value only affects a dialog built
                                        // afresh.
                                        returnReasonIndex = returnReasonDialog.selectedIndex;
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                            returnReasonDialog.setTitle(getResources().getString(R.string.back_reason));
                            returnReasonDialog.setButtonText(getResources().getString(R.string.order_return));
                            returnReasonDialog.show();
                        } else if (orderData.getData().getState() == 6) {
                            if (cancelReasonDialog == null) {
                                reasonList = new ArrayList<>();
                                CancelReason reason1 = new CancelReason();
                                reason1.setCur_select(false);
                                reason1.setReason_string(getResources().getString(R.string.reason_text_three));
                                CancelReason reason2 = new CancelReason();
                                reason2.setCur_select(false);
                                reason2.setReason_string(getResources().getString(R.string.reason_text_four));
                                CancelReason reason3 = new CancelReason();
                                reason3.setCur_select(false);
                                reason3.setReason_string(getResources().getString(R.string.reason_text_five));
                                CancelReason reason4 = new CancelReason();
                                reason4.setCur_select(false);
                                reason4.setReason_string(getResources().getString(R.string.reason_text_six));
                                reasonList.add(reason1);
                                reasonList.add(reason2);
                                reasonList.add(reason3);
                                reasonList.add(reason4);
                                cancelReasonDialog = new BackOrderDialog(DistributionOrdersDetailActivity.this, reasonList, cancelReasonIndex, new ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The four cancel reasons have indexes 1 to 4, so 3 to 6
                                        // are sent (reason_text_three..six), which keeps them
                                        // apart from the return ids 1 and 2.
                                        judgeNumber.showLoadingToast(DistributionOrdersDetailActivity.this);
                                        // cancel reasons are sent with an offset of 2
                                        presenter.cancelOrder(orderId, cancelReasonDialog.selectedIndex + 2);
                                        // Stores the dialog index without the offset.
                                        cancelReasonIndex = cancelReasonDialog.selectedIndex;
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                            cancelReasonDialog.setTitle(getResources().getString(R.string.reason_becouse));
                            cancelReasonDialog.setButtonText(getResources().getString(R.string.order_back));
                            cancelReasonDialog.show();
                        }

                        break;
                }
            } catch (Exception e) {
                // An exception while handling a click, such as one from a null orderData before
                // the first load, is printed and the click is ignored.
                e.printStackTrace();
            }
        }
    };

    /**
     * The presenter calls this when a complete, cancel or return request fails or returns a status
     * other than 200. It shows the message in a toast and reloads the detail so the screen
     * reflects the server's current state.
     */
    @Override
    public void onLoadFailed(String message) {
        try {
            judgeNumber.dismissLoadingToast();
            // A null message is concatenated as the text "null".
            ToastUtil.showTextToast(
                    this,
                    getResources().getString(R.string.error)
                            + ":" + message);
            presenter.loadOrderDetail(orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderLoaded(OrderDetailResponse3 order) {
        try {
            // Closes the loading toast opened by onActionResult or by an action.
            judgeNumber.dismissLoadingToast();
            orderData = order;
            adapter = new OrderDetailAdapter(this, orderData, orderClickListener, orderState);
            adapter.setHideActions(isBack);
            adapter.notifyDataSetChanged();
            detailListView.setAdapter(adapter);
            showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the detail load fails or returns another status. It switches to the error state,
     * whose retry listener from onCreate loads the detail again.
     */
    @Override
    public void onActionFailed(String message) {
        try {
            showErrorState();
            setErrorText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActionResult(boolean isBack) {
        try {
            // Stored so the adapter built on the reload hides the action buttons after a return.
            this.isBack = isBack;
            MulazimApplication.getInstance().refreshFragments();
            MulazimApplication.getInstance().refreshOrderFragments();
            judgeNumber.dismissLoadingToast();
            ToastUtil.showTextToast(
                    this,
                    getResources().getString(R.string.load_succeed));
            presenter.loadOrderDetail(orderId);
            judgeNumber.showLoadingToast(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate before the first load; every request goes through it.
     */
    OrderPresenterImpl presenter;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        latitude = event.getLatitude();
        longitude = event.getLongitude();
        accuracy = event.getAccuracy();
    }
}
