/*
 * Loads one street's order list and takes single orders, posting every result to the view through
 * the handler. Responses are parsed with Gson inside the network callback and stored in
 * takeOrderResponse or orderHistory before the post, so each posted Runnable reads the field as it
 * is when it runs. Status 200 picks the success path. Other statuses forward the server message,
 * and parse exceptions or transport failures forward their text. loadOrders also splits a
 * successful result into showOrders or showEmpty by item count.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.OrderHistoryResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class StreetOrdersPresenter implements StreetOrdersContract.Presenter {
    private StreetOrdersContract.View view;
    private Handler handler;
    /**
     * Latest parsed take-order response; each successful takeOrder overwrites it.
     */
    private BaseResponse takeOrderResponse;
    /**
     * Latest parsed order list; each successful loadOrders overwrites it.
     */
    private OrderHistoryResponse orderHistory;

    public StreetOrdersPresenter(StreetOrdersContract.View view,Handler handler){
        this.view=view;
        this.handler=handler;
    }


    /**
     * Sends order_id with method 2 to the take-order URL. DistributionPresenter uses the same URL
     * and also adds admin_id.
     */
    @Override
    public void takeOrder(int id) {
        ApiClient apiClient=new ApiClient();
        ApiClient.RequestParams params=new ApiClient.RequestParams();
        params.putParam("order_id",id);
        apiClient.sendRequest(2, ApiUrls.getTakeOrderUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try{
                    Gson jsonParser=new Gson();
                    takeOrderResponse=jsonParser.fromJson(result,BaseResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: status 200 calls onTakeOrderSuccess, while status 500 calls
                            // onTakeOrderError with the server's msg.
                            if(takeOrderResponse.getStatus()==200){
                                view.onTakeOrderSuccess();
                            }
                            else
                                view.onTakeOrderError(takeOrderResponse.getMsg());
                        }
                    });
                }
                catch (final Exception ex){
                    // A parse exception is reported as a take-order error, so the view resets its
                    // state the same way it does for a server rejection.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onTakeOrderError(ex.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception ex, final String text) {
                try {
                    // A transport failure also ends in onTakeOrderError; any exception from
                    // posting is only printed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onTakeOrderError(text);
                        }
                    });
                }
                catch (Exception ex2){
                    ex2.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends street_id with method 1 to the order list URL and reports through showOrders,
     * showEmpty or showError.
     */
    @Override
    public void loadOrders(int streetId) {
        ApiClient apiClient=new ApiClient();
        ApiClient.RequestParams params=new ApiClient.RequestParams();
        params.putParam("street_id",streetId);
        apiClient.sendRequest(1, ApiUrls.getOrderListUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try{
                    Gson jsonParser=new Gson();
                    orderHistory=jsonParser.fromJson(result,OrderHistoryResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(orderHistory.getStatus()==200){
                                // An empty items list goes to showEmpty instead of showOrders, so
                                // showOrders receives at least one item.
                                if(orderHistory.getData().getItems().size()>0){
                                    view.showOrders(orderHistory);
                                }
                                else {
                                    view.showEmpty();
                                }
                            }
                            else
                                view.showError(orderHistory.getMsg());
                        }
                    });
                }
                catch (final Exception ex){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Parse exceptions use the same showError path as server errors.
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

}
