/*
 * Each broadcast it receives reads the stored notifications not yet shown and posts the first as a
 * system notification that opens NotificationActivity. It then marks that row shown and sets its
 * date to now. Because the row is marked only after posting, each broadcast moves one row further
 * through the stored list. NotificationReceiver's refreshes fill that list.
 */
package com.renlania.hindishayariimages.version14.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version14.activities.NotificationActivity;
import com.renlania.hindishayariimages.version14.dbcontrollers.DBControllerNotifications;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The daily reminder: posts the next stored notification not yet shown, then marks it shown and
 * dates it. With none pending it posts nothing.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * On Android 8.0 and later, a notification is shown only on an existing channel, which
     * onReceive creates under this id.
     */
    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        DBControllerNotifications dbControllerNotifications = new DBControllerNotifications(context);
        ArrayList<HashMap<String, String>> pending = dbControllerNotifications.getSingleNotRowsNotShown();
        // With no pending row, nothing is posted and no row changes.
        if (pending.isEmpty()) {
            return;
        }
        // Only the first row is used; the rest wait for later broadcasts.
        HashMap<String, String> notification = pending.get(0);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists keeps the existing channel, so
            // this can run on every broadcast.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The same request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so every
        // reminder opens NotificationActivity the same way.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NotificationScheduler.DAILY_REMINDER_REQUEST_CODE,
                new Intent(context, NotificationActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // A fixed notification id replaces any earlier reminder still showing, so at most one is
        // visible at a time.
        notificationManager.notify(NotificationScheduler.DAILY_REMINDER_REQUEST_CODE,
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_action_star_icon)
                        .setContentTitle(notification.get("title"))
                        .setContentText(notification.get("content"))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .build());

        String id = notification.get("notifications_id");
        dbControllerNotifications.updateSHOWorNOT(id);
        // Written as yyyy-MM-dd HH:mm:ss in the device's time zone; Locale.US keeps the digits
        // ASCII whatever the user's language.
        dbControllerNotifications.updateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), id);
    }
}
