/*
 * Posts a reminder's message as a notification that opens the main activity when tapped.
 * launchNotification skips null or inactive reminders and makes sure the channel exists on API 26
 * and up. It then builds the notification and clears every notification this app has posted. The
 * new one is shown only while the app is in the background, so at most one of them is visible at a
 * time.
 */
package com.selrofen.feel.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.ZenReminder;
import com.selrofen.feel.ui.base.ApplicationLifecycleManager;
import com.selrofen.feel.ui.main.ZenActivity;

public class NotificationLauncher {
    public static void launchNotification(ZenReminder reminder, Context context) {
        if (reminder == null) return;
        if (!reminder.getIsActive()) return;
        String text = reminder.getMessage();

        // The builder and createNotificationChannel get the same id. On Android 8 and later, a
        // notification whose channel has not been created is not shown.
        String NOTIFICATION_CHANNEL_ID = "channel_01";
        createNotificationChannel(context, NOTIFICATION_CHANNEL_ID, "NotifChannel", "this is the main notifification channel");

        NotificationCompat.Builder builder= new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle("Feel")
                .setTicker(text)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true);

        Intent resultIntent = new Intent(context, ZenActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every reminder
        // rather than creating a new one each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll runs before the foreground check, so earlier notifications are cleared even
        // when the new one is suppressed.
        notificationManager.cancelAll();
        if (ApplicationLifecycleManager.isAppInForeground())
            return;
        // The fixed id 1 means a later post replaces the earlier notification instead of stacking
        // beside it.
        notificationManager.notify(1, builder.build());
    }


    private static int getNotificationIcon() {
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        // API 21 and above get the black drawable, and older versions get the regular launcher
        // icon.
        return useWhiteIcon ? R.drawable.ic_launcher_black : R.drawable.ic_launcher;
    }

    @TargetApi(26)
    private static void createNotificationChannel(Context context, String NOTIFICATION_CHANNEL_ID, String channelName, String channelDescription) {
        // This runs on every launch. Creating a channel again with an existing id does not reset
        // its importance, which the user controls once the channel exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int notificationImportance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, notificationImportance);
            mChannel.setDescription(channelDescription);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

}
