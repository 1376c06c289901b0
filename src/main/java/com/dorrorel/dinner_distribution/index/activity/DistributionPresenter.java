/*
 * Sends order assignment requests through ApiClient and passes the results to a
 * DistributionContract.View. Each request parses the response body with Gson inside the network
 * callback, then posts the outcome to the handler, so view methods run on the handler's thread. A
 * status of exactly 200 selects the success callback. Any other status passes the server message
 * to the matching error callback. Parse exceptions and transport failures pass their text to that
 * same callback.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.OrderDetailResponse2;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class DistributionPresenter implements DistributionContract.Presenter {
    private DistributionContract.View view;
    private Handler handler;
    private OrderDetailResponse2 orderDetail;

    /**
     * The handler decides which thread runs every view callback, so it should belong to the thread
     * that owns the view.
     */
    public DistributionPresenter(DistributionContract.View view,Handler handler){
        this.view=view;
        this.handler=handler;
    }

    /**
     * Sends order_id with request method 1 and hands a parsed OrderDetailResponse2 to
     * onOrderDetail; every failure here goes to showError rather than to the assign callbacks.
     */
    @Override
    public void assignOrder(int orderId) {
        ApiClient apiClient=new ApiClient();
        ApiClient.RequestParams params=new ApiClient.RequestParams();
        params.putParam("order_id",orderId);
        apiClient.sendRequest(1, ApiUrls.getListUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try{
                    Gson jsonParser=new Gson();
                    // Parsing happens before the post, so only the finished object crosses to the
                    // handler's thread; the local is final so the Runnable can capture it.
                    final OrderDetailResponse2 orderDetail=jsonParser.fromJson(result,OrderDetailResponse2.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(orderDetail.getStatus()==200){
                                view.onOrderDetail(orderDetail);
                            }
                            else
                                view.showError(orderDetail.getMsg());
                        }
                    });
                }
                catch (final Exception ex){
                    // Any exception thrown while parsing, such as one caused by malformed JSON,
                    // reaches the view as the exception's toString text.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showError(ex.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception ex, final String text) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showError(text);
                    }
                });
            }
        });
    }

    /**
     * Sends both order_id and admin_id with request method 2 to the take-order URL. It reports
     * only through onAssignSuccess or onAssignError, never through showError.
     */
    @Override
    public void assignOrderToAdmin(int orderId,int admin_id) {
        ApiClient apiClient=new ApiClient();
        ApiClient.RequestParams params=new ApiClient.RequestParams();
        params.putParam("order_id",orderId);
        params.putParam("admin_id",admin_id);
        apiClient.sendRequest(2, ApiUrls.getTakeOrderUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try{
                    Gson jsonParser=new Gson();
                    final BaseResponse assignResult=jsonParser.fromJson(result,BaseResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a status of exactly 200 counts as success; for example, a body
                            // with status 201 or 500 calls onAssignError with that body's msg.
                            if(assignResult.getStatus()==200){
                                view.onAssignSuccess();
                            }
                            else
                                view.onAssignError(assignResult.getMsg());
                        }
                    });
                }
                catch (final Exception ex){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onAssignError(ex.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception ex, final String text) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onAssignError(text);
                    }
                });
            }
        });
    }
}
