/*
 * Posts and cancels the app's chat notification. A lazily created singleton with no state; both
 * methods fetch NotificationManager from the TUILogin app context and use the fixed id NOTIFY_ID,
 * so each new notification replaces the one shown before and clearNotify removes whichever is
 * current.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.R;

public class NotificationUtil {

    /**
     * Both methods must use this same id for clearNotify to cancel what showNotify posted.
     */
    private static final int NOTIFY_ID = 0b1;
    private static NotificationUtil instance;

    private NotificationUtil() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static NotificationUtil getInstance() {
        if (instance == null) {
            instance = new NotificationUtil();
        }
        return instance;
    }

    public void showNotify(String messageString, Intent intent) {
        NotificationManager notifyMgr = (NotificationManager) TUILogin.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        String channelName = "鲸宝";
        // From API 26 a notification needs a channel; registering an existing channel id again
        // does not duplicate it, so the channel is created on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "jingchat";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("this is jingchat msg");
            notifyMgr.createNotificationChannel(channel);
            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and up, and
            // FLAG_UPDATE_CURRENT with request code 0 makes the latest intent's extras replace
            // those of the previous one.
            notification = new NotificationCompat.Builder(TUILogin.getAppContext(), CHANNEL_ID)
                    .setContentTitle(channelName)
                    .setContentText(messageString)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(TUILogin.getAppContext().getResources(), R.drawable.ic_launcher))
                    .setContentIntent(PendingIntent.getActivity(TUILogin.getAppContext(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
        } else {
            // Before API 26 there are no channels, so the builder takes no channel id, and no
            // large icon is set here.
            notification = new NotificationCompat.Builder(TUILogin.getAppContext())
                    .setContentTitle(channelName)
                    .setContentText(messageString)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(PendingIntent.getActivity(TUILogin.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
        }
        notifyMgr.notify(NOTIFY_ID, notification);
    }

    public void clearNotify() {
        NotificationManager notifyMgr = (NotificationManager) TUILogin.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMgr.cancel(NOTIFY_ID);
    }
}
