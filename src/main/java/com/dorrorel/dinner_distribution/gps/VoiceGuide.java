/*
 * Speaks navigation prompts aloud through the iFlytek speech synthesizer, acting as a navigation
 * listener that uses only the prompt-text callback. A caller gets the singleton through
 * getInstance, must call initSynthesizer before anything is spoken, and ends with release, which
 * destroys the engine and clears the singleton. Until initSynthesizer has run, speak and
 * stopSpeaking do nothing, because both check the synthesizer for null.
 */
package com.dorrorel.dinner_distribution.gps;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音导航，利用讯飞语音合成
 * 
 */
public class VoiceGuide implements AMapNaviListener {

	/**
	 * Holds the application context rather than the caller's context, so the long-lived singleton
	 * does not keep an Activity alive.
	 */
	private Context context;

	/**
	 * Created lazily by getInstance. It is cleared by release, but only when a synthesizer exists.
	 */
	private static VoiceGuide instance;
	/**
	 * Null until initSynthesizer runs. Every use checks for null, so calls made before
	 * initialization are silently skipped.
	 */
	private SpeechSynthesizer synthesizer;

	private VoiceGuide(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Must run after createSynthesizer. Passing null for "params" first clears earlier settings.
	 * The rest selects the cloud engine and mid-scale speed, pitch and volume of 50, plays on the
	 * music stream with audio focus, and saves the synthesized audio as a wav file under external
	 * storage.
	 */
	private void configureSynthesizer() {
		synthesizer.setParameter("params", null);
		synthesizer.setParameter("engine_type",
				"cloud");
		synthesizer.setParameter("voice_name", "xiaoyan");
		synthesizer.setParameter("speed", "50");
		synthesizer.setParameter("pitch", "50");
		synthesizer.setParameter("volume", "50");
		synthesizer.setParameter("stream_type",
				AudioManager.STREAM_MUSIC + "");
		synthesizer.setParameter("request_audio_focus", "true");
		synthesizer.setParameter("audio_format", "wav");
		synthesizer.setParameter("tts_audio_path",
				Environment.getExternalStorageDirectory() + "/msc/tts.wav");
	}

	/**
	 * The app id is registered with SpeechUtility before the synthesizer is created. Whether the
	 * engine started comes back later in initListener, not as a result of this call.
	 */
	public void initSynthesizer() {
		SpeechUtility.createUtility(context, "appid" + "="
				+ "YOUR_IFLYTEK_APP_ID");
		synthesizer = SpeechSynthesizer.createSynthesizer(context,
				initListener);
		configureSynthesizer();
	}

	public void stopSpeaking() {
		if (synthesizer != null)
			synthesizer.stopSpeaking();
	}

	/**
	 * This field is initialized during construction, so it already exists when initSynthesizer
	 * passes it in. Code 0 means success; any other code is logged and shown to the user in a
	 * toast.
	 */
	private InitListener initListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d("TTS_DEBUG", "InitListener init() code = " + code);
			if (code != 0) {
				Toast.makeText(context,
						"初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * The only navigation callback that does anything here: each prompt text goes straight to
	 * speak, and the int argument is ignored.
	 */
	@Override
	public void onGetNavigationText(int arg0, String text) {
		speak(text);
	}

	/**
	 * The first caller's context is kept; contexts passed on later calls are ignored until release
	 * clears the instance.
	 */
	public static VoiceGuide getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceGuide(context);
		}
		return instance;
	}

	/**
	 * The listener's callbacks are all empty, so nothing reacts when speech begins, progresses,
	 * ends or fails.
	 */
	public void speak(String text) {
		if (synthesizer != null) {
			synthesizer.startSpeaking(text, new SynthesizerListener() {

				@Override
				public void onSpeakResumed() {

				}

				@Override
				public void onSpeakProgress(int arg0, int arg1, int arg2) {

				}

				@Override
				public void onSpeakPaused() {

				}

				@Override
				public void onSpeakBegin() {

				}

				@Override
				public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

				}

				@Override
				public void onCompleted(SpeechError arg0) {

				}

				@Override
				public void onBufferProgress(int arg0, int arg1, int arg2,
						String arg3) {

				}
			});
		}
	}

	/**
	 * After this, getInstance builds a fresh object, and that object needs initSynthesizer again
	 * before it can speak.
	 */
	public void release() {
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
			synthesizer.destroy();
			VoiceGuide.instance = null;
		}
	}

	/**
	 * This and every callback below are intentionally empty; only the prompt text from
	 * onGetNavigationText is used.
	 */
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {

	}

	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo[] arg0) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void notifyParallelRoad(int arg0) {

	}

	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onArriveDestination(AMapNaviStaticInfo arg0) {

	}

	@Override
	public void onArriveDestination(NaviStaticInfo arg0) {

	}

	@Override
	public void onArrivedWayPoint(int arg0) {

	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] arg0) {

	}

	@Override
	public void onCalculateRouteFailure(int arg0) {

	}

	@Override
	public void onCalculateRouteSuccess() {

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onGpsOpenStatus(boolean arg0) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation arg0) {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo arg0) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo arg0) {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onStartNavi(int arg0) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void showCross(AMapNaviCross arg0) {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {

	}

	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {

	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat arg0) {

	}

}
