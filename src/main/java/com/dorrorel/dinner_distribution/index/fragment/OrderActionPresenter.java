/*
 * Fetches the order list, accepts a single order and reads the grab-order count, each through
 * ApiClient with a Gson-parsed reply whose status 200 selects the success path. Each view call,
 * and the grab-count update, is posted to the supplied Handler so it runs on that Handler's
 * thread. List outcomes go to showOrderList, showEmptyList or showListError. Accept outcomes and
 * grab-count transport failures share onOrderAccepted and showAcceptError. Transport failures also
 * leave their message in errorMessage.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.model2.StatusResponse;
import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.MyOrderListResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.ErrorMessages;

public class OrderActionPresenter implements OrderContract.Presenter {

    private OrderContract.View2 view;
    private Handler handler;
    /**
     * Message of the latest transport failure from any of the three requests, written on
     * ApiClient's callback thread rather than the Handler's.
     */
    private String errorMessage;
    private BaseResponse statusResponse;
    public OrderActionPresenter(OrderContract.View2 view, Handler handler)
    {
        this.view = view;
        this.handler = handler;
    }


    /**
     * Requests the grab-order count with no parameters and, on status 200, passes it to the
     * application singleton's setSelectedTab. A non-200 status or a parse exception shows nothing;
     * a transport failure shows its message through showAcceptError.
     */
    @Override
    public void loadGrabCount() {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        client.sendRequest(1, ApiUrls.getGrabOrderCountUrl()
                , params, new ResponseListener() {
                    @Override
                    public void onSuccess(final String response) {

                        try {
                            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                            final BaseResponse statusResponse=jsonParser.fromJson(response, BaseResponse.class);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(statusResponse.getStatus()==200)
                                    {


                                        DebugLog.logInfo("'\u6210\u529f\u4e86'");
                                        // The body is parsed a second time: BaseResponse supplies
                                        // only the status, and this pass as StatusResponse reads
                                        // the count from its data. It runs inside run() on the
                                        // Handler thread, so the surrounding catch does not cover
                                        // it.
                                        StatusResponse response1=new com.google.gson.Gson().fromJson(response, StatusResponse.class);

                                        MulazimApplication.getInstance().setSelectedTab(response1.getData().getGrab_order_count());

                                    }


                                }


                            });


                        }

                        catch (Exception ex)
                        {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });


                        }
                    }

                    @Override
                    public void onFailure(Exception exception, final String message) {
                        // The try guards only the assignment and the post; an exception from them
                        // is printed and never reaches the view.
                        try
                        {
                            errorMessage=message;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    view.showAcceptError(message);

                                }
                            });
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
    }



    /**
     * Requests the order list with no parameters and maps the parsed MyOrderListResponse onto
     * exactly one of showOrderList, showEmptyList or showListError.
     */
    @Override
    public void loadOrderList() {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        client.sendRequest(1, ApiUrls.getOrderListUrl()
                , params, new ResponseListener() {
                    @Override
                    public void onSuccess(final String response) {

                        try {
                            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                            final MyOrderListResponse orderList=jsonParser.fromJson(response, MyOrderListResponse.class);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(orderList.getStatus()==200)
                                    {
                                        // Status 200 with zero items still hands the full response
                                        // to showEmptyList instead of reporting an error.
                                        if(orderList.getData().getItems().size()>0)
                                        {
                                            view.showOrderList(orderList);

                                        }
                                        else
                                        {

                                            view.showEmptyList(orderList);
                                        }

                                    }
                                    else
                                    {
                                        view.showListError(orderList.getMsg());
                                    }

                                }


                            });


                        }

                        catch (Exception ex)
                        {
                            // A nested try around the post swallows any exception from posting, in
                            // which case the parse failure reaches no view method.
                            try
                            {

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A fixed unknown-error text from ErrorMessages replaces
                                        // the exception detail for malformed replies.
                                        view.showListError(ErrorMessages.getUnknownErrorText());

                                    }
                                });



                            }

                            catch(Exception e)
                            {

                            }


                        }
                    }

                    @Override
                    public void onFailure(Exception exception, final String message) {
                        try
                        {
                            errorMessage=message;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    view.showListError(message);

                                }
                            });
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sends order_id with request type 2 to the take-order URL. On status 200 the caller's
     * myOrderItem, not anything read from the reply, is handed to onOrderAccepted. Other statuses
     * show msg, parse failures show the unknown-error text, and transport failures show their
     * message, all through showAcceptError.
     */
    @Override
    public void acceptOrder(int orderId,

                            final MyOrderListResponse.MyOrderListData.MyOrderItem myOrderItem) {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        // orderId is sent as given and the item's own fields are not read, so the caller must pass
        // the id matching myOrderItem.
        params.putParam("order_id", orderId);
        client.sendRequest(2, ApiUrls.getTakeOrderUrl()
                , params, new ResponseListener() {
                    @Override
                    public void onSuccess(final String response) {

                        try {
                            com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                            final BaseResponse statusResponse=jsonParser.fromJson(response, BaseResponse.class);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(statusResponse.getStatus()==200)
                                    {
                                        view.onOrderAccepted(myOrderItem);

                                    }

                                    else

                                    view.showAcceptError(statusResponse.getMsg());


                                }


                            });


                        }

                        catch (Exception ex)
                        {
                            // Malformed replies show the same fixed unknown-error text as
                            // loadOrderList rather than the exception detail.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    view.showAcceptError(ErrorMessages.getUnknownErrorText());

                                }
                            });


                        }
                    }

                    @Override
                    public void onFailure(Exception exception, final String message) {
                        try
                        {
                            errorMessage=message;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    view.showAcceptError(message);

                                }
                            });
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
