/*
 * Schedules a repeating wake-up broadcast to NotificationReceiver and reports whether it is
 * already scheduled. Both methods build an intent with the same receiver, action and request code
 * 12345, so the PendingIntent that checkAlarmRunning looks up is the one that serviceStart
 * registered.
 */
package com.renlania.hindishayariimages.version14.functions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renlania.hindishayariimages.version14.receivers.NotificationReceiver;

import java.text.DateFormat;
import java.util.Calendar;

public class ServiceFunctions {
    private Context context;

    public ServiceFunctions(Context context) {
        this.context = context;
    }

    public void serviceStart() {
        Intent alarmIntent = new Intent(context, NotificationReceiver.class);
        alarmIntent.setAction("com.renlania.hindishayariimages.alarm");
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so calling serviceStart again
        // replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 12345, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager  alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 4);
        calendar.set(Calendar.MINUTE, 40);
        calendar.set(Calendar.SECOND, 6);

        // Starts at 04:40:06 today and steps 30 minutes at a time until the time is no longer
        // past. For example, at 10:15 the steps run 04:40:06, 05:10:06, and so on up to 10:40:06.
        while (Calendar.getInstance().after(calendar)) {
           // Add 30 Minutes
            calendar.add(Calendar.MINUTE, 30);
            String mytime = DateFormat.getDateTimeInstance().format(calendar.getTime());
            Log.d("Current Time :: ",mytime);
        }

        if (Calendar.getInstance().before(calendar)) {
            String myt = DateFormat.getDateTimeInstance().format(calendar.getTime());
            Log.d("Alarm set At :: ", myt);}

        // The first alarm is at the computed time, then about hourly; an inexact alarm may be
        // shifted, and RTC_WAKEUP wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_HOUR ,pendingIntent);

    }
    public boolean checkAlarmRunning()
    {
        Intent intent = new Intent(context,NotificationReceiver.class);
        intent.setAction("com.renlania.hindishayariimages.alarm");
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so a non-null result
        // means a matching PendingIntent already exists.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 12345, intent, PendingIntent.FLAG_NO_CREATE) != null);
        return alarmUp;
    }
}
