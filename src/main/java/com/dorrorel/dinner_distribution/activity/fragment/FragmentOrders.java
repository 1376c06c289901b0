package com.dorrorel.dinner_distribution.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.model2.CancelReason;
import com.dorrorel.dinner_distribution.callback.ActionCallback;
import com.dorrorel.dinner_distribution.dialog.BackOrderDialog;
import com.dorrorel.dinner_distribution.dialog.BuyDialog;
import com.dorrorel.dinner_distribution.dialog.ConfirmCancelListener;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.index.adapter.MyOrdersAdapter;
import com.dorrorel.dinner_distribution.model.LocationEvent;
import com.dorrorel.dinner_distribution.model.OrderListResponse;
import com.dorrorel.dinner_distribution.model.OrderListResponse.OrderListData.OrderStatusCount;
import com.dorrorel.dinner_distribution.orders.DistributionOrdersDetailActivity;
import com.dorrorel.dinner_distribution.tools.DateUtils;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.tools.JudgeNumber;
import com.dorrorel.dinner_distribution.tools.StringUtils;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.util.TransitionHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Orders list screen: shows the fetched orders, runs confirm, return and cancel actions through
 * the presenter, reloads on a broadcast and keeps the latest reported location for confirm
 * requests.
 */
public class FragmentOrders extends FragmentBase implements
        OrderContracts.View2 {
    private LinearLayout emptyView;
    private PullToRefreshListView listView;
    OrderPresenter presenter;
    private OrderListResponse myOrders;
    private MyOrdersAdapter adapter;
    private JudgeNumber judgeNumber;
    private MainActivity mainActivity;
    private BuyDialog payDialog;
    private String payUnit;

    private int selectedPosition;

    private BackOrderDialog backReasonDialog;
    private BackOrderDialog failReasonDialog;
    private List<CancelReason> reasons;


    /**
     * First tick comes 1 s after scheduling, then every 30 s. A cancelled Timer or TimerTask
     * cannot be scheduled again, so stopTimer nulls both and onResume builds new ones.
     */
    Timer timer = new Timer();
    TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            uiHandler.sendMessage(message);
        }
    };
    private int timeDiff = 0;

    /**
     * Stay 0 until the first LocationEvent arrives; confirmOrder is sent with whatever values are
     * current at that moment.
     */
    private double latitude;
    private double longitude;
    private float accuracy;
    // Blocks further send actions until the pending request has answered.
    private boolean canOperate = true;
    // Receives the periodic timer ticks; the ticks are not acted upon.
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    break;
            }
        }

    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.inflateContentView(R.layout.activity_discount);
        this.setHeaderHidden(true);
        this.showLoadingView();
        initViews();

        // Cleared again in onDestroy.
        MulazimApplication.getInstance().setOrdersFragment(this);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) activity;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logError("要注册了吧-----");
        HermesEventBus.getDefault().register(this);
        if (HermesEventBus.getDefault().isRegistered(this)) {
            DebugLog.logError("注册了吧-----");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        try {
            // onPause has already cancelled the timer through stopTimer; this only drops the
            // reference.
            if (timer != null) {
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MulazimApplication.getInstance().setOrdersFragment(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HermesEventBus.getDefault().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();

        DebugLog.logError("onPause");

        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logError("FragmentOrders onResume");

        try {
            // Registered on each resume and unregistered in onStop.
            registerReceiver2();
            if (timer == null) {
                timer = new Timer();
            }
            // The first resume uses the task built with the field; later resumes need a fresh one
            // because stopTimer cancelled and nulled the old one.
            if (refreshTask == null) {
                refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        uiHandler.sendMessage(message);
                    }
                };
            }
            if (timer != null && refreshTask != null) {
                timer.schedule(refreshTask, 1000, 30000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws if the receiver is not registered; the catch absorbs that.
        if (this.receiver != null) {
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any broadcast matching the filter in registerReceiver2 triggers a full reload, whatever the
     * intent carries.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadOrders();
        }
    };

    private void initViews() {
        try {
            judgeNumber = new JudgeNumber(getActivity());
            listView = (PullToRefreshListView) findView(R.id.list_view);
            emptyView = (LinearLayout) findView(R.id.linear_empty);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    DebugLog.logEvent("position" + position);
                    try {
                        // A row with no order behind it, such as the header, opens nothing.
                        if (!DistributionOrdersDetailActivity.isVisible) {
                            Intent intent = new Intent(getActivity(),
                                    DistributionOrdersDetailActivity.class);
                            // Row clicks count one header row before the items, so position 1 maps
                            // to item 0. Button clicks in clickListener use adapter positions with
                            // no offset.
                            intent.putExtra("orderId", myOrders.getData()
                                    .getItems().get(position - 1).getOrder_id());
                            startActivity(intent);
                            TransitionHelper.popupFadeOutAnim(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadOrders();
                }
            });

            this.setRetryListener(new com.dorrorel.dinner_distribution.view.ActionCallback() {

                @Override
                public void onAction() {
                    showLoadingView();
                    loadOrders();
                }
            });
            // The presenter exists only from here on; loadOrders swallows the exception if it is
            // called earlier.
            presenter = new OrderPresenter(this, new Handler());
            payUnit = this.getResources().getString(R.string.pay_yuan);
            loadOrders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadOrders() {
        try {
            presenter.loadNetData();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * p is the adapter position. It is saved in selectedPosition, which the dialog callbacks read
     * when the user confirms, not when the dialog opens.
     */
    private MyOrdersAdapter.MyOrderClickListener clickListener = new MyOrdersAdapter.MyOrderClickListener() {

        @Override
        public void onButtonClick(int p, View v) {
            DebugLog.logEvent(p + "------allposition");
            DebugLog.logError(
                    "position=" + p);
            selectedPosition = p;
            switch (v.getId()) {
                case R.id.bt_my_send:
                    try {
                        // canOperate stays false from a sent request until showActionSuccess or
                        // showActionError answers, so a second tap sends nothing.
                        if (canOperate) {
                            // State 6 with consume type 0 or 3 shows the total in a pay dialog
                            // before confirming. Other states confirm at once, except state 7,
                            // which is ignored.
                            if (myOrders.getData().getItems().get(p).getOrder_state() == 6 && myOrders.getData().getItems().get(p).getConsume_type() == 0 || myOrders.getData().getItems().get(p).getOrder_state() == 6 && myOrders.getData().getItems().get(p).getConsume_type() == 3) {
                                try {
                                    if (judgeNumber == null) {
                                        judgeNumber = new JudgeNumber(getActivity());
                                    }
                                    // Java evaluates left to right: if the three getters are
                                    // numeric they are summed before the trailing "" makes a
                                    // string, so 12.5, 3 and 1 give "16.5".
                                    String s = myOrders.getData().getItems().get(selectedPosition).getPrice() + myOrders.getData().getItems().get(selectedPosition).getShipment() + myOrders.getData().getItems().get(selectedPosition).getLunch_box_fee() + "";
                                    String totalPriceString = StringUtils.formatDecimal(s) + payUnit;
                                    payDialog = new BuyDialog(getActivity(), R.style.dialog, totalPriceString, new ActionCallback() {

                                        @Override
                                        public void onAction() {
                                            try {
                                                judgeNumber.showLoadingToast(getActivity());
                                            presenter.confirmOrder(myOrders.getData().getItems().get(selectedPosition).getOrder_id(), latitude, longitude, accuracy);
                                            // canOperate is cleared only once the user accepts the
                                            // dialog; dismissing it leaves actions enabled.
                                            canOperate = false;
                                            }catch (Exception e){
                                                e.printStackTrace();
                                                showActionError(e.getMessage());
                                            }
                                        }
                                    });
                                    payDialog.show();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // State 7 sends nothing, and neither does a failed item
                                    // lookup.
                                    if (myOrders.getData().getItems().get(p).getOrder_state() == 7) {
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                judgeNumber.showLoadingToast(getActivity());
                                DebugLog.logEvent(p + "------possssssssend");
                                presenter.confirmOrder(myOrders.getData().getItems().get(p).getOrder_id(), latitude, longitude, accuracy);
                                canOperate = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.bt_return:
                    // States 3, 4 and 5 open the two-reason return dialog. State 6 opens the
                    // four-reason fail dialog. Other states do nothing.
                    if (myOrders.getData().getItems().get(p).getOrder_state() == 4 || myOrders.getData().getItems().get(p).getOrder_state() == 3 || myOrders.getData().getItems().get(p).getOrder_state() == 5) {
                        try {
                            // The dialog is built once and reused. The reasons list and backReason
                            // it receives are those current at the first build.
                            if (backReasonDialog == null) {
                                reasons = new ArrayList<CancelReason>();

                                CancelReason reason1 = new CancelReason();
                                reason1.setCur_select(true);
                                reason1.setReason_string(getResources().getString(R.string.reason_text_one));
                                CancelReason reason2 = new CancelReason();
                                reason2.setCur_select(false);
                                reason2.setReason_string(getResources().getString(R.string.reason_text_two));
                                reasons.add(reason1);
                                reasons.add(reason2);

                                backReasonDialog = new BackOrderDialog(getActivity(), reasons,
                                        selectedPosition, backReason, new ConfirmCancelListener() {

                                    @Override
                                    public void onConfirm() {
                                        try {


                                            DebugLog.logError("back_reson_dialog.curSelect=" + backReasonDialog.selectedIndex);
                                            DebugLog.logError("back_reson_dialog myPos=" + selectedPosition);
                                            judgeNumber.showLoadingToast(
                                                    getActivity());

                                            // The selected reason is sent as is: 1 or 2 for the two
                                            // return reasons.
                                            presenter.refuseOrder(myOrders.getData().getItems().get(selectedPosition).getOrder_id(), backReasonDialog.selectedIndex);
                                            // Kept in backReason, which reaches the dialog only
                                            // when it is first built.
                                            backReason = backReasonDialog.selectedIndex;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showActionError(e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });


                            }
                            backReasonDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (myOrders.getData().getItems().get(p).getOrder_state() == 6) {
                        if (failReasonDialog == null) {
                            try {

                                // This overwrites the reasons field that the return dialog was
                                // built with.
                                reasons = new ArrayList<CancelReason>();

                                CancelReason reason1 = new CancelReason();
                                reason1.setCur_select(true);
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

                                reasons.add(reason1);
                                reasons.add(reason2);
                                reasons.add(reason3);
                                reasons.add(reason4);

                                failReasonDialog = new BackOrderDialog(getActivity(),
                                        reasons, failReason, p, true, new ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        DebugLog.logEvent
                                                (selectedPosition + "possssssfail");
                                        try {
                                            judgeNumber
                                                    .showLoadingToast(getActivity
                                                            ());
                                            presenter.cancelOrder
                                                    (myOrders.getData().getItems().get(selectedPosition).getOrder_id(), failReasonDialog.selectedIndex+2);
                                            failReason = failReasonDialog.selectedIndex;
                                            DebugLog.logEvent(myOrders.getData().getItems().get(selectedPosition).getOrder_id
                                                    () + "iddd");
                                            DebugLog.logError
                                                    ("fail_reson_dialog mypos=" +
                                                            selectedPosition);
                                            DebugLog.logError("fail_reson_dialog" +
                                                    ".curSelect=" +
                                                    failReasonDialog.selectedIndex);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showActionError(e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        failReasonDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 0 matches the first reason in each list, the one built with cur_select true.
     */
    private int backReason = 0;
    private int failReason = 0;

    /**
     * After a failed action the list is reloaded and actions are enabled again.
     */
    @Override
    public void showActionError(String err) {
        judgeNumber.dismissLoadingToast();
        ToastUtil.showTextToast(getActivity(), this.getResources().getString(R.string.error) + ":" + err);
        loadOrders();
        canOperate = true;
    }

    @Override
    public void showActionSuccess(String msg) {
        // Re-enabled first so a failure in the toast or refresh calls cannot leave actions
        // blocked.
        canOperate = true;
        try {
            judgeNumber.dismissLoadingToast();
            ToastUtil.showTextToast(getActivity(), msg);
            // The refresh goes through the application, not loadOrders, so other registered order
            // fragments update as well.
            MulazimApplication.getInstance().refreshFragments();
            MulazimApplication.getInstance().refreshOrderFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFetchError(String err) {
        try {
            listView.onRefreshComplete();
            // A null or empty message skips the error view, but the loading toast is still
            // dismissed.
            if (err != null && !err.equals("")) {
                showErrorWithTitle(err);
            }
            judgeNumber.dismissLoadingToast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOrders(OrderListResponse orders) {
        DebugLog.logError("successMyOrders");
        try {
            // Kept for the click handlers, which index into these items by position.
            myOrders = orders;
            listView.onRefreshComplete();
            // substring(11, 16) needs a server time of at least 16 characters, the HH:mm part of a
            // "yyyy-MM-dd HH:mm:ss" layout. A shorter string throws, and the outer catch abandons
            // the rest of this update.
            for (int i = 0; i < orders.getData().getItems().size(); i++) {
                orders
                        .getData().getItems().get(i).setDif_time(DateUtils.minutesBetween(orders.getTime().substring(11, 16), orders.getData().getItems().get(i).getBooking_time()));
            }
            judgeNumber.dismissLoadingToast();
            timeDiff = DateUtils.minutesUntil(orders.getTime());
            DebugLog.logError("difrentTime=" + timeDiff);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A new adapter on every load rebinds the list to the fresh response.
            adapter = new MyOrdersAdapter(getActivity(), orders, clickListener);
            listView.setAdapter(adapter);

            showContentView();
            // The first badge sums failed and returned orders, so 2 failed and 1 returned show 3.
            OrderStatusCount count = orders.getData().getCount();
            // Own catch, so a badge failure leaves the list already shown in place.
            try {
                mainActivity.setSmolNumbers(count.getFailed() + count.getBack(), count.getSucceed(), count.getMyOrder(), count.getNew_list());
                DebugLog.logError("setSmolNumbers");
                mainActivity.setFailedCount(count.getFailed());
                mainActivity.setBackCount(count.getBack());
                mainActivity.updateFailedAndBackCounts(count.getFailed(), count.getBack());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void showEmptyOrders(OrderListResponse orders) {
        // Replaced even when empty, so later clicks cannot reach items from the previous response.
        myOrders = orders;
        listView.onRefreshComplete();
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        this.showContentView();
        // Tapping the empty view starts a reload.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoadingView();
                loadOrders();
            }
        });

        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            OrderStatusCount count = myOrders.getData().getCount();
            // On an empty list the counts go through the application, not through mainActivity as
            // in showOrders.
            MulazimApplication.getInstance().setSmolNumbers(count.getFailed() + count.getBack(), count.getSucceed(), count.getMyOrder(), count.getNew_list());
            DebugLog.logError("MulazimApplication.getInstance().setSmolNumbers>>" + (
                    count.getFailed() + count.getBack()) + "|" + count.getSucceed() + "|" + count.getMyOrder() + "|" + count.getNew_list());
        } catch (Exception e) {
            DebugLog.logError("setSmolNumbers error");
            e.printStackTrace();
        }

    }

    private void registerReceiver2() {
        IntentFilter i = new IntentFilter();
        i.addAction("com.dorrorel.dinner_distribution.orders.mine.number.changed.broad");
        getActivity().registerReceiver(receiver, i);
    }


    /**
     * Cancelled objects cannot be reused, so both are nulled. That lets onResume tell it must
     * build new ones.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Delivered on the main thread, where the click handlers that read these fields also run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReceived(LocationEvent event) {
        latitude = event.getLatitude();
        longitude = event.getLongitude();
        accuracy = event.getAccuracy();
    }

}
