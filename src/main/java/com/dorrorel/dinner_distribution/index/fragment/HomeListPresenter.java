/*
 * Sends order and restaurant requests through ApiClient and parses each JSON reply with Gson where
 * the reply arrives. It then posts a Runnable to the supplied Handler, so view callbacks run on
 * that Handler's thread. Every method creates its own ApiClient and Gson, and parsed results are
 * not shared between calls. The one exception is submitOrder, which keeps the page it is extending
 * in currentResult. A body status of 200 selects the success callback; other statuses, parse
 * exceptions and transport failures mostly end in onError or onComplete, while request() reports
 * only success.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.HomeResponse;
import com.dorrorel.dinner_distribution.model.OrderDetailResponse;
import com.dorrorel.dinner_distribution.model.RestaurantDetailResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.DebugLog;

public class HomeListPresenter implements OrderActionContract.Loader {

    private HomeResponse refreshResult;
    /**
     * Target of every post, so view callbacks run on this Handler's Looper thread whatever thread
     * ApiClient calls back on.
     */
    private Handler handler;
    /**
     * Page that submitOrder extends. It is set when submitOrder is called but read only when the
     * reply is posted, so a second submitOrder before the first reply arrives makes the first
     * reply append to the newer page.
     */
    private HomeResponse currentResult;
    public OrderActionContract.ActionCallback view;
    HomeResponse pageResult;
    /**
     * Both values are stored as given and must be usable before any request is sent, because every
     * reply path posts through the handler and, except in request(), reaches the view.
     */
    public HomeListPresenter(OrderActionContract.ActionCallback callback, Handler handler)
    {
        this.view = callback;
        this.handler = handler;
    }

    /**
     * Sends params to serviceurl with the given request type. A parsed status of 200 hands the
     * whole HomeResponse to onOrderConfirmed; any other status sends its msg to onError, and parse
     * exceptions or transport failures also end in onError.
     */
    @Override
    public void submitRejection(int requestType, String serviceurl, ApiClient.RequestParams params) {
        new ApiClient().sendRequest(requestType, serviceurl, params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                // The try covers only parsing and the post itself; an exception thrown inside
                // run() happens later on the Handler's thread and is not caught by this catch.
                try {
                    com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                    // A final local so the Runnable can capture it; the refreshResult field is not
                    // assigned here.
                    final HomeResponse refreshResult = jsonParser.fromJson(response, HomeResponse.class);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {


                            if(refreshResult.getStatus()==200)
                            {
                                view.onOrderConfirmed(refreshResult);


                            }

                            else {
                                view.onError(refreshResult.getMsg());
                            }


                        }
                    });


                } catch (final Exception ex) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onError(ex.toString());
                        }
                    });
                }


            }

            @Override
            public void onFailure(final Exception exception, final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onError(message);
                    }
                });
            }
        });
    }

    /**
     * Follows the same path as submitRejection, but a status of 200 goes to onOrderTaken instead
     * of onOrderConfirmed.
     */
    @Override
    public void submitConfirmation(int requestType, String serviceurl, ApiClient.RequestParams params) {
        new ApiClient().sendRequest(requestType, serviceurl, params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                    final HomeResponse refreshResult = jsonParser.fromJson(response, HomeResponse.class);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {


                            if(refreshResult.getStatus()==200)
                            {
                                view.onOrderTaken(refreshResult);


                            }

                            else {
                                view.onError(refreshResult.getMsg());
                            }


                        }
                    });


                } catch (final Exception ex) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onError(ex.toString());
                        }
                    });
                }


            }

            @Override
            public void onFailure(final Exception exception, final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onError(message);
                    }
                });
            }
        });
    }

    /**
     * Fetches one more page and merges it into the page passed in. Status 200 with items may
     * append them, then hands currentResult to onOrderRejected; status 200 with no items calls
     * onEmpty; other statuses pass msg to onError.
     */
    @Override
    public void submitOrder(HomeResponse currentResult,int requestType, String serviceurl, ApiClient.RequestParams params) {


        DebugLog.logError("getLoadMoreData");
        this.currentResult = currentResult;
        new ApiClient().sendRequest(1, serviceurl, params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Declared outside the try so the Runnable can capture it. The return in the catch
                // is needed because Java requires this final local to be definitely assigned
                // before the later Runnable captures it.
                final HomeResponse pageResult;
                try {
                    com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                    pageResult = jsonParser.fromJson(response, HomeResponse.class);
                } catch (final Exception ex) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onError(ex.toString());
                        }
                    });
                    return;
                }


                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (pageResult.getStatus() == 200) {


                            // An empty items list with status 200 calls onEmpty and leaves
                            // currentResult untouched.
                            if (pageResult.getData().getRestaurant_list().getItems().size() > 0) {

                                DebugLog.logError("_fragmentHomeJson.getData().getRestaurant_list().getItems()!=null");

                                // Items are appended only when per_page differs from current_page.
                                // With per_page 10 and current_page 2 the new items are added;
                                // with per_page 3 and current_page 3 nothing is added. Both
                                // branches still report currentResult.
                                if (pageResult.getData().getRestaurant_list().getPer_page() != pageResult.getData().getRestaurant_list().getCurrent_page()) {
                                    // Appends to the list taken from currentResult, which is the
                                    // object the caller passed to submitOrder, not a copy made
                                    // here.
                                    HomeListPresenter.this.currentResult.getData().getRestaurant_list().getItems().addAll(pageResult.getData().getRestaurant_list().getItems());

                                    view.onOrderRejected(HomeListPresenter.this.currentResult);


                                }
                                else
                                {
                                    view.onOrderRejected(HomeListPresenter.this.currentResult);
                                }

                            } else {

                                DebugLog.logError("_fragmentHomeJson.getData().getRestaurant_list().getItems()==null");


                                view.onEmpty();

                            }



                        } else {



                            view.onError(pageResult.getMsg());


                        }


                    }
                });


            }

            // Transport failures here report exception.toString(), whereas the other methods pass
            // the message string to the view.
            @Override
            public void onFailure(final Exception exception, final String message) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onError(exception.toString());
                    }
                });


            }
        });




    }

    /**
     * Sends an empty parameter set with request type 1 to the terminal show-type URL. It reports
     * the OrderDetailResponse through onOrderDetail only on status 200; other statuses and
     * transport failures give the view no callback.
     */
    @Override
    public void request() {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        client.sendRequest(1, ApiUrls.getTerminalShowType1Url(), params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {

                com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                // Parsed outside any try, so a parse exception propagates out of onSuccess instead
                // of becoming a view callback.
                final OrderDetailResponse profileResponse = jsonParser.fromJson(response, OrderDetailResponse.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(profileResponse.getStatus()==200)
                        view.onOrderDetail(profileResponse);
                    }
                });


            }

            @Override
            public void onFailure(final Exception exception, String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Parses the reply as RestaurantDetailResponse. Status 200 passes the name from getData() to
     * onActionError, while a non-200 status, a parse exception or a transport failure each call
     * onComplete, so every reply that parses or fails ends in one of those two callbacks.
     */
    @Override
    public void submitAction(int requestType, String serviceurl, ApiClient.RequestParams params)
    {

        new ApiClient().sendRequest(requestType, serviceurl, params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                    final RestaurantDetailResponse detailResponse = jsonParser.fromJson(response, RestaurantDetailResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if(detailResponse.getStatus()==200)
                            {
                                view.onActionError(detailResponse.getData().getName());
                            }
                            else
                            view.onComplete();


                        }
                    });


                } catch (final Exception ex) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.onComplete();

                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception exception, String message) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onComplete();
                    }
                });
            }
        });


    }



}
