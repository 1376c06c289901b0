/*
 * Sends two requests for a notification screen and passes street data to the view. One is an empty
 * method 2 request to the update-read-time URL, and its outcome is ignored. The other loads street
 * data with method 1. That street response is stored in terminalResponse before the post, so the
 * Runnable reads the field when it runs. Only a status of 200 with a non-null view reaches
 * showStreets; other statuses, parse errors and transport failures produce no view call.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.OrderDetailResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class NotificationPresenter implements NotificationContract.Presenter {
    /**
     * Checked for null inside the posted Runnable, so when it is null a street result is dropped
     * without error.
     */
    public NotificationContract.View view;
    private Handler handler;
    /**
     * Holds the latest parsed street response; each successful load overwrites it before posting.
     */
    private OrderDetailResponse terminalResponse;

    public NotificationPresenter(NotificationContract.View view,Handler handler){
        this.view=view;
        this.handler=handler;
    }

    @Override
    public void markRead() {
        ApiClient client=new ApiClient();
        ApiClient.RequestParams params=new ApiClient.RequestParams();
        // No parameters are added and both callbacks are empty, so nothing from this call ever
        // reaches the view.
        client.sendRequest(2, ApiUrls.getUpdateReadTimeUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(Exception ex, String text) {

            }
        });
    }

    @Override
    public void loadStreets() {
        final ApiClient client=new ApiClient();
        ApiClient.RequestParams params=new ApiClient.RequestParams();
        client.sendRequest(1, ApiUrls.getTerminalShowUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser=new Gson();
                try{
                    terminalResponse=jsonParser.fromJson(result,OrderDetailResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(terminalResponse.getStatus()==200){
                                if(view!=null){
                                    view.showStreets(terminalResponse);
                                }
                            }
                        }
                    });
                }
                catch (Exception ex){
                    // A parse failure is only printed; the view stays in whatever state it was in.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception ex, String text) {
                try {
                    // The posted Runnable is empty, so a failed load leaves the view unchanged.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
                catch (Exception ex2){
                    ex2.printStackTrace();
                }
            }
        });
    }
}
