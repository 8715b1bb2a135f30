/*
 * Runs on each reminder broadcast: builds a notification whose tap reopens MainActivity, registers
 * its channel on API 26 and later, and posts it.
 */
package com.welnorix.game.squardle.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welnorix.game.squardle.MainActivity;
import com.welnorix.game.squardle.R;

/**
 * The daily reminder: posts a notification whose tap opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = context.getString(R.string.notification_channel);
        Intent open = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's Context; CLEAR_TOP brings back
        // a running MainActivity instead of stacking a second one.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with the same intent yields the same PendingIntent each time,
        // FLAG_IMMUTABLE is required from API 31 on, and auto-cancel removes the notification once
        // it is tapped.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.textback_correct)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        // Channels exist from API 26 on.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists does not duplicate it, so this can run on
            // every alarm.
            manager.createNotificationChannel(new NotificationChannel(channel,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(channel);
        }
        // The fixed id 1 makes each alarm replace the earlier reminder rather than add another.
        manager.notify(1, builder.build());
    }
}
