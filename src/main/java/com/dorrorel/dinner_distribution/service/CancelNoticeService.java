package com.dorrorel.dinner_distribution.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dorrorel.dinner_distribution.R;

/**
 * Started by NewOrderService right after it went to the foreground. It goes to the foreground under
 * the same notification id and then leaves it again, which takes the "KeepAppAlive" notice away
 * while NewOrderService stays a foreground service.
 */
public class CancelNoticeService extends Service {

    /**
     * Builds the "KeepAppAlive" notice. From Android O on it goes to its own quiet channel, so the
     * order channel (the package name) keeps its sound and vibration settings.
     */
    public static Notification.Builder newNoticeBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getPackageName() + ".keep_alive";
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, "KeepAppAlive",
                        NotificationManager.IMPORTANCE_MIN));
            }
            return new Notification.Builder(context, channelId);
        }
        return new Notification.Builder(context);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 18) {
            Notification.Builder builder = newNoticeBuilder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            startForeground(NewOrderService.notificationId, builder.build());
            // Leaving the foreground removes the shared notice; then this helper stops itself.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopForeground(true);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(NewOrderService.notificationId);
                    stopSelf();
                }
            }, 1000);
        }
        return START_NOT_STICKY;
    }
}
