/*
 * Fetches one page of statistics orders from the statistic detail URL and reports the parsed
 * result to a StasticView. loadFirstPage and loadNextPage build the same request parameters and
 * differ only in which view methods they call: the first page ends in showData, showEmpty or
 * showError, and a later page in appendData or showLoadFailure. Each response is parsed with Gson
 * on the callback thread and handed to the view in a Runnable posted to the Handler given to the
 * constructor.
 */
package com.dorrorel.dinner_distribution.stastic;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.OrderListResponse2;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.util.ErrorMessages;

import com.google.gson.Gson;

public class StasticRepository implements StasticContract.StasticDataSource{

	public StasticContract.StasticView view;

	
	private OrderListResponse2 response;
	
	/**
	 * Sets the thread on which view callbacks run; StasticDetailActivity passes a Handler built on
	 * the main thread.
	 */
	private Handler handler;
	/**
	 * 初始化数据
	 */
	public StasticRepository(StasticContract.StasticView view, Handler handler) {
		
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void loadFirstPage(int stateType,int consumeType,String dayStatus,
			String dateStart, String dateEnd, int currentPage) {
        // A new client and parameter set are built for each call, so calls share no request state.
        ApiClient client= new ApiClient();
		
		ApiClient.RequestParams params = new ApiClient.RequestParams();
		
		try {
			//月统计
			if(dayStatus!=null && dayStatus.equals("month")){
				// Only states 0, 2 and 3 add a state parameter, and consume_type is left out when
				// it is -1; for "week" with stateType 1, consumeType -1 and page 2, the request
				// carries only start_date, end_date and page.
				if(stateType==2 || stateType==0 || stateType==3){
					params.putParam("state", stateType);
				}
				if(consumeType!=-1){
					params.putParam("consume_type", consumeType);
				}
				params.putParam("month", dateStart);				
			}else if (dayStatus!=null && dayStatus.equals("week")) {
				if(stateType==2 || stateType==0 || stateType==3){
					params.putParam("state", stateType);
				}
				if(consumeType!=-1){
					params.putParam("consume_type", consumeType);
				}
				params.putParam("start_date", dateStart);
				params.putParam("end_date", dateEnd);
			}else if (dayStatus!=null && dayStatus.equals("day")) {
				if(stateType==2 || stateType==0 || stateType==3){
					params.putParam("state", stateType);
				}
				if(consumeType!=-1){
					params.putParam("consume_type", consumeType);
				}
				params.putParam("day", dateStart);
			}
			
			// page is added outside the branches, whatever dayStatus is.
			params.putParam("page", currentPage);			
		} catch (Exception e) {
			e.printStackTrace();
		}
        client.sendRequest(1,ApiUrls.getStatisticDetailUrl(), 
        		params,new ResponseListener(){

					@Override
					public void onSuccess(final String response) {
						// 解析响应结果
						Gson jp = new Gson();
						// The parsed result goes into a field that both loads share, and the
						// posted Runnable reads its own local copy when it runs.
						final OrderListResponse2 parsed = jp.fromJson(
								response, OrderListResponse2.class);
						StasticRepository.this.response = parsed;
						try {
							handler.post(new Runnable() {

								@Override
								public void run() {
									// 状态为200表示成功
									if (parsed.getStatus() == 200) {
										// A 200 status with no items is shown as the empty state,
										// not as an error.
										if (parsed
												.getData().getItems().size() >0) {
											view.showData(parsed);
										} else {
											view.showEmpty();
										}
									} else {
										// 显示错误信息
										view.showError(parsed.getMsg());
									}
								}
							});

						} catch (Exception e) {
							e.printStackTrace();
							view.showError(ErrorMessages.getUnknownErrorText());
						}
					}

					@Override
					public void onFailure(Exception e, final String message) {
						try {
							// A failed request reaches the view as showError with the client's
							// message, also posted through the handler.
							handler.post(new Runnable() {

								@Override
								public void run() {
									view.showError(message);
								}
							});
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

        	
        });
		
	}

	/**
	 * Builds the same parameters as loadFirstPage; only the routing of results differs.
	 */
	@Override
	public void loadNextPage(int stateType,int consumeType,String dayStatus,String dateStart,
			String dateEnd, int currentPage) {
		  ApiClient client= new ApiClient();
			
			ApiClient.RequestParams params = new ApiClient.RequestParams();
			
			try {
				//月统计
				if(dayStatus!=null && dayStatus.equals("month")){
					if(stateType==2 || stateType==0 || stateType==3){
						params.putParam("state", stateType);
					}
					if(consumeType!=-1){
						params.putParam("consume_type", consumeType);
					}
					params.putParam("month", dateStart);				
				}else if (dayStatus!=null && dayStatus.equals("week")) {
					if(stateType==2 || stateType==0 || stateType==3){
						params.putParam("state", stateType);
					}
					if(consumeType!=-1){
						params.putParam("consume_type", consumeType);
					}
					params.putParam("start_date", dateStart);
					params.putParam("end_date", dateEnd);
				}else if (dayStatus!=null && dayStatus.equals("day")) {
					if(stateType==2 || stateType==0 || stateType==3){
						params.putParam("state", stateType);
					}
					if(consumeType!=-1){
						params.putParam("consume_type", consumeType);
					}
					params.putParam("day", dateStart);
				}
				
				params.putParam("page", currentPage);			
			} catch (Exception e) {
				e.printStackTrace();
			}
	        client.sendRequest(1,ApiUrls.getStatisticDetailUrl(), 
	        		params,new ResponseListener(){

						@Override
						public void onSuccess(final String response) {
							// 解析响应结果
							Gson jp = new Gson();
							final OrderListResponse2 parsed = jp.fromJson(
									response, OrderListResponse2.class);
							StasticRepository.this.response = parsed;
							try {
								handler.post(new Runnable() {

									@Override
									public void run() {
										// 状态为200表示成功
										if (parsed.getStatus() == 200) {
											if (parsed
													.getData().getItems().size() >0) {
												// A non-empty page is appended; an empty page is
												// reported as no more data through showLoadFailure,
												// which makes the activity step currentPage back.
												view.appendData(parsed);
											} else {
												view.showLoadFailure(ErrorMessages.getNoMoreDataText());
											}
										} else {
											// 显示错误信息
											view.showLoadFailure(parsed.getMsg());
										}

									}
								});

							} catch (Exception e) {

								e.printStackTrace();
								view.showLoadFailure(ErrorMessages.getUnknownErrorText());
							}

						}

						@Override
						public void onFailure(Exception e, final String message) {
							try {
								handler.post(new Runnable() {

									@Override
									public void run() {
										// A failed request also goes to showLoadFailure, so the
										// page number is rolled back the same way.
										view.showLoadFailure(message);
									}
								});
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

	        	
	        });
		
	}



}
