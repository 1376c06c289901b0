/*
 * Plays a sound and posts a notification for each queued order message, one at a time, on its own
 * thread. The queue is shared with OrderSocketManager: that class adds tasks, and this thread
 * takes each task from the head only after handling it. Handling a task parses the task's JSON
 * command, uses socket_type 1 to 7 to pick both the sound clip and the notification text, and then
 * sleeps five seconds. The thread ends as soon as the queue is empty or a stop is requested, and
 * its owner must start a new one for later tasks.
 */
package com.dorrorel.dinner_distribution.socket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.model.CommandRequest;
import com.dorrorel.dinner_distribution.model.SocketUser;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.tools.DebugLog;

import com.google.gson.Gson;

import java.util.Queue;

/**
 * 订单警报队列
 */
public class OrderAlertThread extends Thread {


    // 延迟时长
    private static final int DELAY_MILLIS = 5000;

    // 数据队列
    private Queue<CommandRequest> taskQueue;
    // 播放器
    private MediaPlayer mediaPlayer;
    // 提示音资源，下标为消息类型减一
    private int[] soundResIds = {
            R.raw.admin_assigned_order_to_shipper, // 管理员分配订单
            R.raw.admin_canceled_order, // 管理员取消订单了
            R.raw.restaurant_canceled_order, // 餐馆取消订单了
            R.raw.customer_canceled_order, // 客户取消订单了
            R.raw.food_is_ready_by_restaurant, // 餐馆已备好餐
            R.raw.food_taked_by_shipper_from_restaurant, // 配送员已从餐馆取餐
            R.raw.food_hurried_by_customer, // 客户催单
    };

    // 通知文本
    private String notifyTexts[] = {
            "باشقۇرغىچى زاكاز تەقسىملىدى.",
            "باشقۇرغىچى زاكازنى بىكار قىلدى.",
            "ئاشخانا زاكازنى بىكار قىلدى.",
            "خىرىدار زاكازنى بىكار قىلدى.",
            "ئاشخانا تاماقنى تەييار قىلدى.",
            "يەتكۈزگىچى تاماقنى ئېلىپ ماڭدى.",
            "خېرىدار تاماقنى سۈيلىدى.",
    };

    // 标记这是否正在从队列中播放声音
    private volatile boolean running = false;
    // 是否请求停止线程
    private volatile boolean stopRequested = false;

    /**
     * 使用任务队列创建播放线程
     *
     * @param taskQueue 任务队列
     */
    public OrderAlertThread(Queue<CommandRequest> taskQueue) {
        // Setting running here, before start, makes isRunning report true between construction and
        // start, so ensureAlertThread does not start a second thread in that gap.
        this.taskQueue = taskQueue;
        running = true;
        DebugLog.logWarning("正在初始化Thread中");
    }

    //////////////////////////////////////////////////////////////////////
    // 私有的辅助方法
    //////////////////////////////////////////////////////////////////////

    private void maximizeVolume() {
        // Raises the system music stream to its maximum. The per-player gain set afterwards in
        // playSound is what scales the actual loudness.
        AudioManager audioManager = (AudioManager) MulazimApplication.getAppContext()
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * 等待当前提示音播放
     */
    private void waitBeforeNext() {
        // The wait is a fixed 5000 ms whatever the clip's length. An interrupt is caught and
        // printed, and the loop simply moves on.
        try {
            DebugLog.logWarning("这是无名等待5000");
            Thread.sleep(DELAY_MILLIS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求线程在处理完当前任务后停止
     *
     * @param stopRequested 为true时停止
     */
    public void setStopRequested(boolean stopRequested) {
        // The flag is checked only at the top of the run loop, so the task in progress finishes,
        // including its five-second wait.
        this.stopRequested = stopRequested;
    }

    public boolean isRunning() {
        return running;
    }

    //////////////////////////////////////////////////////////////////////
    // Thread流应执行的核心方法
    //////////////////////////////////////////////////////////////////////

    @Override
    public void run() {
        // Set again on entry, because running is the flag ensureAlertThread checks to decide
        // whether to create a new thread.
        running = true;
        // The loop ends as soon as the queue is empty. A task added later needs ensureAlertThread
        // to start a new thread.
        while ((taskQueue.size() > 0) && (!stopRequested)) {
            DebugLog.logWarning("获取任务中");
            // The task stays at the head while it plays and is removed only afterwards. It is
            // removed even when handling throws, so a bad message is dropped instead of retried
            // forever.
            CommandRequest request = taskQueue.peek();
            try {
                if (request != null) {
                    handleTask(request);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            DebugLog.logWarning("移除任务中");
            taskQueue.poll();
        }
        // The last player is released only when the loop ends, because playSound keeps each player
        // alive across its five-second wait.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Once this is false, the next ensureAlertThread call creates a fresh thread.
        running = false;
    }

    /**
     * Any exception thrown here, such as unparsable JSON or a missing or null "order_play_volume"
     * entry, goes up to run, which prints it and drops the task.
     */
    private boolean handleTask(CommandRequest task) {
        DebugLog.logWarning("开始消费了" + task.type.getName());
        DebugLog.logWarning("开始消费了" + task.command);
        SocketUser socketUser = new Gson().fromJson(task.command, SocketUser.class);
        playSound(socketUser.getSocket_type(), (Integer) task.params.get("order_play_volume"));
        showNotification(socketUser.getSocket_type());
        return false;
    }

    /**
     * 播放提示音
     */
    private void playSound(int code, int volume) {
        // Codes 1 to 7 select soundResIds[code - 1]; for example, 7 plays the customer-hurry clip.
        // Any other code returns at once, with no sound and no wait.
        if ((code > soundResIds.length) || (code < 1)) {
            return;
        }
        DebugLog.logError("要播放了" + code + "---volume---" + volume);
        // A stored volume of 0 plays nothing and skips the wait, so the next task starts
        // immediately.
        if (volume < 1) {
            return;
        }
        // The previous player is stopped and released before a new one is created, so only one
        // player exists at a time.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
        // MediaPlayer.create returns an already prepared player, or null on failure. A null makes
        // the next call throw, and run catches it.
        mediaPlayer = MediaPlayer.create(MulazimApplication.getAppContext(),
                soundResIds[code - 1]);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
        maximizeVolume();
        // The player's gain is the volume divided by 10; for example, a volume of 5 gives 0.5 on
        // both channels after the stream has been raised to its maximum.
        mediaPlayer.setVolume(volume / 10.0f, volume / 10.0f);
        // Blocks for five seconds so that clips from consecutive tasks do not overlap.
        waitBeforeNext();
    }

    /**
     * 显示通知。
     */
    private void showNotification(int code) {
        // Uses the same 1 to 7 range as playSound, indexing notifyTexts[code - 1].
        if (code < 1 || code > notifyTexts.length) {
            return;
        }
        // Each message type has its own id, for example code 3 gives 1443. A new message of the
        // same type replaces the earlier notification, while different types stay side by side.
        int notifyId = code + 1440;
        NotificationManager notificationManager = (NotificationManager) MulazimApplication.getInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Only a missing resource is caught here; any other exception reaches run.
        try {
            String text = notifyTexts[code - 1];
            // The package name serves as the channel id, so all types share one channel.
            String channelId = MulazimApplication.getInstance().getPackageName();
            NotificationCompat.Builder builder;


            Intent intent = new Intent(MulazimApplication.getInstance(), MainActivity.class);
            //如果Task栈中有该Task的实例存在，则移除其之上的所有Task实例，并将该Task实例放置于栈顶
            //点击通知栏时就回到当前界面
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // On Android 8 and later the channel is created only once. Once a channel exists, the
            // system keeps its importance, vibration and light settings, so editing these lines
            // does not change an installed channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "Example Courier", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.setShowBadge(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                builder = new NotificationCompat.Builder(MulazimApplication.getInstance(), channelId);

                // Request code 0 with FLAG_CANCEL_CURRENT cancels the previously issued intent for
                // MainActivity and creates a new one on every post.
                PendingIntent contentIntent = PendingIntent.getActivity(MulazimApplication.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentTitle("Example Courier")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(MulazimApplication.getInstance().getResources(), R.mipmap.ic_launcher))
                        .setContentText(text)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setTicker("يېڭى زاكاز")
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            } else {
                // Before Android 8 there are no channels, so the notification's priority is set on
                // the builder instead.
                builder = new NotificationCompat.Builder(MulazimApplication.getInstance());

                PendingIntent contentIntent = PendingIntent.getActivity(MulazimApplication.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentTitle("Example Courier")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(MulazimApplication.getInstance().getResources(), R.mipmap.ic_launcher))
                        .setContentText(text)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setTicker("يېڭى زاكاز")
                        .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                        .setPriority(Notification.PRIORITY_HIGH);

            }
            // Posting again with an existing notifyId updates that notification in place.
            notificationManager.notify(notifyId, builder.build());
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void shutdown() {
    }

}
