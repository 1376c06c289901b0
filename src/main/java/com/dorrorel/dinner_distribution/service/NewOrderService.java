/*
 * Runs as a foreground service that polls the order-list endpoint once a minute with the current
 * auth token and the last known position. When any returned order has state 4 it raises a
 * notification and plays a sound, and it posts each successful result on the cross-process event
 * bus. A location client refreshes latitude, longitude and accuracy every two seconds; these
 * fields feed both the poll parameters and the LocalBinder getters, and each fix is also posted as
 * a LocationEvent. The token arrives through start intents or LoginInfo events, and a change of
 * user also recreates the order socket. onDestroy stops the timer, location client and player
 * created in onCreate, then starts the service again with the token and volume in the intent.
 */
package com.dorrorel.dinner_distribution.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.LocationEvent;
import com.dorrorel.dinner_distribution.model.LoginInfo;
import com.dorrorel.dinner_distribution.model.MyOrderListResponse;
import com.dorrorel.dinner_distribution.model.MyOrderListResponse.MyOrderListData.MyOrderItem;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.f.KeyValue;
import com.dorrorel.dinner_distribution.socket.OrderSocketManager;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.ScreenUtil;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.dorrorel.view.UyTextView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class NewOrderService extends Service {

    private static final String logTag = "THISNewOrderService";
    /**
     * Used only for the notification channel created on Android O and above.
     */
    private static final int importance = NotificationManager.IMPORTANCE_HIGH;

    /**
     * Id of the keep-alive foreground notification; new-order alerts use the separate id 1333, so
     * cancelling one never removes the other.
     */
    public static final int notificationId = 1001;

    /**
     * Filled only by mergeOrders, which adds an item only when no equal item is already in the
     * list.
     */
    private ArrayList<MyOrderItem> orders;
    /**
     * Gain from 0 to 1 passed to MediaPlayer.setVolume; playAlert stays silent when it is below
     * 0.1.
     */
    private float volume = 1;


    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Volatile because onStartCommand and onUserChanged write it while requestOrders reads it on
     * the Timer thread.
     */
    private volatile String authorization;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Stays 0.0 until the first good fix, and requestOrders leaves out the position parameters
     * until latitude exceeds 0.1.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private float accuracy = 0.0f;

    //设置最大音量
    private void setMaxVolume() {
        // Puts the whole music stream at its maximum, so the audible level is then set only by the
        // player's own volume.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder that reads the shared location fields.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFields();
        startForegroundNotice();
        startLocationUpdates();
        HermesEventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification posted on the same API levels in
        // startForegroundNotice.
        if (Build.VERSION.SDK_INT >= 18) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(notificationId);
        }
        Log.d(logTag, "DaemonService---->onDestroy，前台service被杀死");
        // The restarted service polls with its own timer and location client, so neither of this
        // one's may keep running.
        timer.cancel();
        locationClient.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //重启自己
        Intent intent = new Intent(getApplicationContext(), NewOrderService.class);
        intent.putExtra("authorization", authorization);
        intent.putExtra("volume", volume);
        startService(intent);
        // Unregistering stops this instance from receiving further LoginInfo events.
        HermesEventBus.getDefault().unregister(this);
    }

    /**
     * START_STICKY makes the system recreate the service after it is killed. On that restart the
     * intent can be null, so getFloatExtra throws and the catch keeps the current volume (1 on a
     * fresh create). An intent without the extra takes the saved "order_play_volume" (tenths,
     * default 10). The restart from onDestroy also hands over the token.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand invoke");
        try {
            // The intent value wins when present; otherwise, for example, a saved setting of 7
            // gives 7 / 10.0f = 0.7.
            volume = intent.getFloatExtra("volume",
                    new SystemConfig(this).getInt("order_play_volume", 10) / 10.0f);
            if (intent.hasExtra("authorization")) {
                authorization = intent.getStringExtra("authorization");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Service.START_STICKY;
    }


    private void startForegroundNotice() {
        Log.d(logTag, "DaemonService---->onCreate被调用，启动前台service");
        if (Build.VERSION.SDK_INT >= 18) {
            // On API 18 and above the notification is built from CancelNoticeService's builder;
            // older versions fall through to a blank Notification.
            Notification.Builder builder = CancelNoticeService.newNoticeBuilder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle("KeepAppAlive");
            builder.setContentText("DaemonService is runing...");
            startForeground(notificationId, builder.build());
            Intent innerIntent = new Intent(this, CancelNoticeService.class);
            startService(innerIntent);
        } else {
            startForeground(notificationId, new Notification());
        }
    }


    /**
     * Runs on the Timer thread every minute; with no token yet the poll is skipped and retried on
     * the next tick.
     */
    private void requestOrders() {
        DebugLog.logInfo("要发送请求了");
        if (TextUtils.isEmpty(authorization)) {
            return;
        }

        DebugLog.logInfo("要发送authorization  广播了");
        ApiClient orderListClient = new ApiClient(authorization);
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        // Position parameters are sent only after a fix has arrived, as latitude stays 0.0 before
        // that.
        if (latitude > 0.1) {
            params.putParam("latitude", latitude);
            params.putParam("longitude", longitude);
            params.putParam("accuracy", accuracy);
        }
        // On a 200 status, pending orders raise the alert, an empty list clears it, and every such
        // result is broadcast; when orders exist but none is pending, the existing notification is
        // left as it is.
        orderListClient.sendRequest(1, ApiUrls.getOrderListUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                DebugLog.logInfo(response);
                Gson jsonParser = new Gson();
                MyOrderListResponse myOrderListResponse = jsonParser.fromJson(response, MyOrderListResponse.class);
                if (myOrderListResponse.getStatus() == 200) {
                    if (hasPendingOrders(myOrderListResponse.getData().getItems())) {
                        // For example, items with states 4, 2 and 4 give a count of 2, shown as
                        // the notification number.
                        showNewOrderNotification(countPendingOrders(myOrderListResponse.getData().getItems()));
                        playAlert();
                    }

                    if (myOrderListResponse.getData().getItems().size() == 0) {
                        // A count of 0 makes showNewOrderNotification cancel the new-order
                        // notification.
                        showNewOrderNotification(0);
                    }

                    postOrdersRefreshed(myOrderListResponse);

                }
            }

            @Override
            public void onFailure(Exception ex, String msg) {

            }
        });
    }


    private void startLocationUpdates() {
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null) {
                // Only fixes with error code 0 update the shared fields, so a failed fix keeps the
                // previous position.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    accuracy = aMapLocation.getAccuracy();
                    // Each good fix is broadcast, so subscribers see positions without binding to
                    // the service.
                    HermesEventBus.getDefault().post(new LocationEvent(latitude,
                            longitude, accuracy));
                }
            }
        });
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A new fix is requested every 2000 ms.
        locationOption.setInterval(2000);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Returns true if at least one item has state 4; an empty list gives false.
     */
    private boolean hasPendingOrders(ArrayList<MyOrderItem> orders) {
        boolean hasPending = false;
        for (MyOrderItem order : orders) {
            if (order.getOrder_state() == 4) {
                hasPending = true;
            }
        }
        return hasPending;
    }

    private void initFields() {

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The player is created once here and reused by playAlert until onDestroy releases it.
        mediaPlayer = MediaPlayer.create(this, R.raw.order_tone);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        orders = new ArrayList<>();
        //维持一个timer
        timer = new Timer();
        // The task runs on the Timer's own background thread, not the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                requestOrders();
            }
        };
        if (timer != null) {
            //多久之后多久去执行一次
            timer.schedule(timerTask, 10000, 60*1000);
        }
    }

    /**
     * Counts the same state-4 items that hasPendingOrders checks for.
     */
    private int countPendingOrders(ArrayList<MyOrderItem> orders) {
        int count = 0;
        for (MyOrderItem order : orders) {
            if (order.getOrder_state() == 4) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lets an in-process client read the most recent fix; all values are 0 until the first good
     * fix arrives.
     */
    public class LocalBinder extends Binder {

        public float getAccuracy() {
            return accuracy;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }


    }


    /**
     * Starts the tone only when it is not already playing, so a tone still sounding at the next
     * poll is not restarted.
     */
    private void playAlert() {
        DebugLog.logInfo("volume"+volume);
        if (volume < 0.1) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.order_tone);
            mediaPlayer = MediaPlayer.create(this, R.raw.order_tone);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            setMaxVolume();
            mediaPlayer.start();
            // For example, a volume of 0.5 plays at half of the maximum stream level set just
            // before.
            mediaPlayer.setVolume(volume, volume);
        } else {
            try {
                if (!mediaPlayer.isPlaying()){
                    setMaxVolume();
                    mediaPlayer.start();
                    mediaPlayer.setVolume(volume, volume);
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always replaces the token; the socket is torn down when the user id differs from the stored
     * one, which includes the first event when none is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(LoginInfo loginInfo) {
        this.authorization = loginInfo.token;
        if (!loginInfo.user_id.equals(userId) || TextUtils.isEmpty(
                userId)) {
            if (OrderSocketManager.peekInstance() != null){
                DebugLog.logError("应该socket 关闭中111");
                OrderSocketManager.peekInstance().destroy();
            }
        }
        userId = loginInfo.user_id;
        DebugLog.logInfo("收到广播了-----token---");
        // A socket is opened only for a non-empty user id.
        if (!TextUtils.isEmpty(userId)) {
            OrderSocketManager.getInstance("http://socket.example", userId);
        }
    }

    /**
     * Last user id received, null until the first LoginInfo event.
     */
    private String userId;

    private void postOrdersRefreshed(MyOrderListResponse orderListResponse) {
        // Posts the full parsed response to bus subscribers, wrapped in a KeyValue under a fixed
        // key.
        KeyValue keyValue = new KeyValue("刷新了", orderListResponse);
        HermesEventBus.getDefault().post(keyValue);

    }

    /**
     * Relies on MyOrderItem equality, so the cost is the size of the new list times the size of
     * the stored one.
     */
    private void mergeOrders(ArrayList<MyOrderItem> orders) {
        for (MyOrderItem order : orders) {
            if (!this.orders.contains(order)) {
                this.orders.add(order);
            }
        }
    }


    private void showNewOrderNotification(int orderCount) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A count of 0 removes the alert and skips building a notification.
        if (orderCount == 0) {
            manager.cancel(1333);
            return;
        }
        try {
            NotificationCompat.Builder builder;
            String channelId = getPackageName();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only once per package name; an existing channel is kept
                // with its current settings.
                if (manager.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = new NotificationChannel(channelId, "ئۈلگە يەتكۈزگىچى",
                            importance);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.setShowBadge(true);
                    manager.createNotificationChannel(channel);
                }
                builder = new NotificationCompat.Builder(this, channelId);
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so a
                // tap opens MainActivity with the newest extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentTitle("ئۈلگە يەتكۈزگىچى")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentText("ئۈلگەدىن يېڭى زاكاز چۈشتى، بىر تەرەپ قىلىڭ")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setTicker("يېڭى زاكاز")
                        .setNumber(orderCount)
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            } else {
                // Before Android O there are no channels, so a high priority on the builder takes
                // the place of channel importance.
                builder = new NotificationCompat.Builder(this);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentTitle("ئۈلگە يەتكۈزگىچى")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentText("ئۈلگەدىن يېڭى زاكاز چۈشتى، بىر تەرەپ قىلىڭ")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setTicker("يېڭى زاكاز")
                        .setNumber(orderCount)
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                        .setPriority(Notification.PRIORITY_HIGH);
            }
            // Reusing id 1333 makes each poll update one notification instead of stacking new
            // ones.
            manager.notify(1333, builder.build());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * On API 10 and below the text is laid out in an inflated UyTextView and copied from its
     * drawing cache; newer versions paint it directly with drawTextBitmap.
     */
    public Bitmap createLabelBitmap(Context context, String text,
                                    boolean isDiscountTxt) {
        Bitmap bitmap;

        if (Build.VERSION.SDK_INT <= 10) {

            LayoutInflater factory = LayoutInflater.from(context);
            View view = factory.inflate(R.layout.uytext_view, null);
            UyTextView uyTextView = (UyTextView) view.findViewById(R.id.uytxt);
            uyTextView.setText(text);

            // UNSPECIFIED specs let the view measure at its natural size for the text.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                  View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                  View.MeasureSpec.UNSPECIFIED);
            uyTextView.measure(widthSpec, heightSpec);
            uyTextView.layout(0, 0, uyTextView.getMeasuredWidth(),
                  uyTextView.getMeasuredHeight());
            int width = uyTextView.getWidth();
            int height = uyTextView.getHeight();

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-uyTextView.getScrollX(), -uyTextView.getScrollY());
            uyTextView.draw(canvas);
            uyTextView.setDrawingCacheEnabled(true);
            Bitmap cacheBitmap = uyTextView.getDrawingCache();
            // The mutable copy stays valid after destroyDrawingCache frees the cached bitmap.
            Bitmap bitmap1 = cacheBitmap.copy(Bitmap.Config.ARGB_8888, true);
            uyTextView.destroyDrawingCache();

            return bitmap1;
        } else {
            bitmap = drawTextBitmap(context, text, isDiscountTxt);
            return bitmap;
        }
    }

    /**
     * Dark 18 dp text when isDiscountTxt is set, otherwise grey 14 dp, drawn with the font loaded
     * from the assets.
     */
    public Bitmap drawTextBitmap(Context context, String ugTextStr, boolean isDiscountTxt) {
        int textSize = 0;
        int textTopOverly = 0;
        Paint paint = new Paint();
        if (isDiscountTxt) {
            textSize = ScreenUtil.dip2px(this, 18f);
            paint.setColor(Color.parseColor("#333333"));
        } else {
            textSize = ScreenUtil.dip2px(this, 14f);
            paint.setColor(Color.parseColor("#999999"));
        }

        // Side padding is a ninth of the size with integer division; for a 36 px size it is 4 px
        // on each side.
        textTopOverly = textSize / 9;
        Typeface typeFance = Typeface.createFromAsset(context.getAssets(),
              "UkijTuzTom.ttf");
        paint.setAntiAlias(true);// 防止边缘的锯齿
        paint.setTypeface(typeFance);
        paint.setTextSize(textSize);
        int textWidth = (int) (paint.measureText(ugTextStr) + textTopOverly * 2);
        // For 36 px text the height is 48 px, leaving 12 px below the baseline, which drawText
        // places at y = 36.
        int textHeight = (int) (textSize / 0.75);
        Bitmap bp = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_4444);
        Canvas cas = new Canvas(bp);
        cas.drawText(ugTextStr, textTopOverly, textSize, paint);
        return bp;
    }

}
