/*
 * Reads pending delivery orders aloud one at a time and lets a volume-button broadcast accept the
 * order being read. readNextOrder takes the first pending order from OrderQueueManager and, if its
 * state is 4, builds an announcement and passes it to speak, which stores the text and logs an
 * event. When the synthesizer listener reports completion, the order is marked read and the next
 * one is read, after a 2000 ms delay via messageHandler if replayPending is set. A "volume up"
 * broadcast during playback sends a take-order request whose reply is spoken; any other volume
 * broadcast moves every pending order to the read list. currentOrder, isPlaying and replayPending
 * are shared by all these paths.
 */
package com.dorrorel.dinner_distribution.voicesearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.MyOrderListResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.g.OrderQueueManager;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;

import com.google.gson.Gson;

public class SpeechSynthesisView {
	private static String TAG = "SpeechSynthesisView";
	private Context context;
	/**
	 * Set true only when synthesis begins. checkOrderState acts only while it is true, and
	 * startReading starts nothing while it is true.
	 */
	public boolean isPlaying = false;
	private String currentText;

	// 默认发音人
	private String voiceName = "guli";

	private int speedLevel = 0;
	private int pitchLevel = 0;
	private String engineType = "cloud";

	public SpeechSynthesisView(Context context){
		this.context = context;

		successMessage = context.getResources().getString(R.string.order_success);

		initPlayer();
		DebugLog.logEvent("on create");
		registerVolumeReceiver();
	}

	/**
	 * True only after the server accepts the order (status 200), so the completion of that success
	 * message waits 2000 ms before moving on.
	 */
	private boolean replayPending = false;

	private String restaurantAddressLabel;

	private String successMessage;

	private String userAddressLabel;

	private String canteenLabel;

	private String timeText;

	private String newOrdersLabel;

	/**
	 * The no-argument Handler posts to the looper of the thread that creates this object. Message
	 * 1 comes only from onCompleted.
	 */
	private Handler messageHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1){
				DebugLog.logEvent("handler");
				isPlaying = false;
				OrderQueueManager.getInstance().markAsRead(currentOrder);
				readNextOrder();
			}
		};
	};


	private MyOrderListResponse.MyOrderListData.MyOrderItem currentOrder;

	private InitListener initListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);
		}
	};

	private void setParams() {
		DebugLog.logEvent("setParam");
	}

	// 音量广播接收器
	private BroadcastReceiver volumeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.logEvent("volume up-----" + intent.getStringExtra("volume"));
			// "up".equals(...) is also false when the extra is missing, so a broadcast without a
			// "volume" extra clears the queue.
			if ("up".equals(intent.getStringExtra("volume"))) {
				checkOrderState();
			} else {
				clearPlayQueue();
			}
		}
	};

	private BaseResponse orderResponse;

	private void clearPlayQueue(){
		DebugLog.logEvent("volume down");
		isPlaying = false;
		// The pending entries are added to the read list before the pending list is cleared.
		OrderQueueManager.getInstance().addReadList(OrderQueueManager.getInstance().getPendingList());
		OrderQueueManager.getInstance().getPendingList().clear();
		DebugLog.logEvent(OrderQueueManager.getInstance().getPendingList().size()+"un-----re");
	}

	private void sendOrderReadRequest() {
		ApiClient client = new ApiClient();
		ApiClient.RequestParams params = new ApiClient.RequestParams();
		// currentOrder is non-null here because checkOrderState only calls this after checking it.
		params.putParam("order_id", currentOrder.getId());
		client.sendRequest(2, ApiUrls.getTakeOrderUrl(), params, new ResponseListener() {
			@Override
			public void onSuccess(String content) {
				try {
					Gson parser = new Gson();
					// A parse failure or a null response lands in the catch block, which skips the
					// order just as onFailure does.
					orderResponse = parser.fromJson(content, BaseResponse.class);

					// Status 200 speaks the success text with replayPending set. Any other status
					// speaks the server's message with replayPending cleared, so its completion
					// moves straight to the next order.
					if (orderResponse.getStatus() == 200) {
						DebugLog.logEvent("volume up");
						replayPending = true;
						speak(successMessage);
					} else {
						replayPending = false;
						speak(orderResponse.getMsg());
					}
				} catch (Exception e) {
					OrderQueueManager.getInstance().markAsRead(currentOrder);
					readNextOrder();
				}

			}

			@Override
			public void onFailure(Exception e, String error) {
				OrderQueueManager.getInstance().markAsRead(currentOrder);
				readNextOrder();
			}
		});
	}

	/**
	 * Does nothing unless an order is current and playing. An order in state 4 is accepted; any
	 * other state only speaks the wait prompt.
	 */
	private void checkOrderState() {

		if(currentOrder != null) {
			if(isPlaying){
				if (currentOrder.getOrder_state() == 4) {
					isPlaying = false;
					sendOrderReadRequest();
				} else {
					speak(context.getResources().getString(R.string.toast_wait_order));
				}
			}
		}
	}

	/**
	 * If the first pending order is not in state 4, it still becomes currentOrder but nothing is
	 * spoken for it.
	 */
	private void readNextOrder() {
		DebugLog.logEvent("get item and read");
		MyOrderListResponse.MyOrderListData.MyOrderItem item = OrderQueueManager.getInstance().getFirstPending();
		currentOrder = item;
		if(currentOrder != null ){
			if(currentOrder.getOrder_state() == 4) {

				DebugLog.logDetail("getItemAndRead");

				canteenLabel = context.getResources().getString(R.string.canteen);
				userAddressLabel = context.getResources().getString(R.string.detail_user_address);
				restaurantAddressLabel = context.getResources().getString(R.string.detail_resturant_address);
				newOrdersLabel = context.getResources().getString(R.string.new_orders);

				// A dif_time of 5 gives "5 <minute> <kaldi>". Both -3 and 0 take the else branch,
				// giving "3 <minute> <delay>" and "0 <minute> <delay>".
				if(currentOrder.getDif_time() > 0) {
					timeText = currentOrder.getDif_time() + " " + context.getResources().getString(R.string.minute) + " " + context.getResources().getString(R.string.kaldi);
				}
				else{
					timeText = (-currentOrder.getDif_time()) + " " + context.getResources().getString(R.string.minute) + " " + context.getResources().getString(R.string.delay);
				}
				// Joins the label and value sections with commas and ends the text with a period.
				String text = newOrdersLabel + "," +
						canteenLabel + "," +
						item.getStore_name() + "," +
						restaurantAddressLabel + ", " +
						item.getStore_address() + "," +
						userAddressLabel + "," +
						item.getBuilding_name() + " " + item.getOrder_address() + "," +
						timeText + ".";
				// Cleared so that the completion of this announcement marks the order read and
				// reads the next one at once.
				replayPending = false;
				speak(text);
		}}
	}

	private void initPlayer(){
		DebugLog.logEvent("initPlayer");
		// 设置参数
		setParams();
	}

	/**
	 * Only when nothing is playing does it read the next order, so a call made during an
	 * announcement does not interrupt it.
	 */
	public void startReading() {
		initPlayer();
		setParams();
		DebugLog.logEvent("startReadingOrder"+isPlaying);
		if(!isPlaying) {
			readNextOrder();
		}
	}

	private void registerVolumeReceiver() {
		IntentFilter intentFilter = new IntentFilter("com.dorrorel.dinner.dinner_distribution.volue.up.broad");
		context.registerReceiver(volumeReceiver, intentFilter);
	}

	/**
	 * Any exception, such as the receiver not being registered, is ignored.
	 */
	public void unregisterVolumeReceiver() {

		try {
			context.unregisterReceiver(volumeReceiver);
		}
		catch (Exception e){

		}
	}

	/**
	 * Only records the text and logs a "tts_play" analytics event.
	 */
	public void speak(String text) {
		currentText = text;
		DebugLog.logEvent("init speech"+currentText);
		FlowerCollector.onEvent(context, "tts_play");
	}

    private SynthesizerListener synthListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
	    	isPlaying = true;
        }

        @Override
        public void onSpeakPaused() {
	    }

        @Override
        public void onSpeakResumed() {
	    	DebugLog.logEvent("on resumed");
	        // The volume receiver is registered again each time speech resumes.
	        registerVolumeReceiver();
	    }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
				                         String info) {
		        // 合成进度
	    }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
		        // 播放进度
      	  }

        @Override
        public void onCompleted(SpeechError error) {
	    	if (error != null) {
	    		DebugLog.logEvent(error.toString()+"===="+error.getErrorCode());
	    	}

            DebugLog.logEvent("isPlaying"+isPlaying);
	    	isPlaying = false;
			// After the success message, moving on is deferred to messageHandler's message 1.
			// Otherwise the current order is marked read and the next is read right away.
			if(replayPending) {
				messageHandler.sendEmptyMessageDelayed(1, 2000);
			}
			else {
				isPlaying = false;
				OrderQueueManager.getInstance().markAsRead(currentOrder);
				readNextOrder();
			}
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	    }
    };

	/**
	 * Only clears the flag. It does not cancel a pending message 1 or change the queue.
	 */
	public void stopPlaying() {
		isPlaying = false;
	}


}
