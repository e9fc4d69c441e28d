/*
 * Tests the notification pipeline around DBControllerNotifications, which setUp opens fresh for
 * each test. store inserts rows titled "Title <id>". NotificationScheduler sets one daily alarm.
 * AlarmReceiver posts a stored, unshown notification and marks it as shown. NotificationReceiver
 * fetches new rows from TestBackend without duplicating stored ids, with completion detected by a
 * Volley request-finished listener. NotificationActivity lists shown rows newest first, and
 * ServiceFunctions reports whether the hourly alarm is running.
 */
package com.renlania.hindishayariimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renlania.hindishayariimages.version14.activities.NotificationActivity;
import com.renlania.hindishayariimages.version14.dbcontrollers.DBControllerNotifications;
import com.renlania.hindishayariimages.version14.functions.ServiceFunctions;
import com.renlania.hindishayariimages.version14.notification.AlarmReceiver;
import com.renlania.hindishayariimages.version14.notification.NotificationScheduler;
import com.renlania.hindishayariimages.version14.receivers.NotificationReceiver;
import com.renlania.hindishayariimages.version14.utils.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Context context;
    private DBControllerNotifications notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notifications = new DBControllerNotifications(context);
    }

    /**
     * For example, store("7", ...) saves a row whose title is "Title 7", which the posted
     * notification must carry.
     */
    private void store(String id, String content) {
        HashMap<String, String> row = new HashMap<>();
        row.put("notifications_id", id);
        row.put("title", "Title " + id);
        row.put("content", content);
        notifications.insertNotData(row);
    }

    @Test
    public void setReminderSchedulesOneDailyAlarmAtTheNextHourAndMinute() {
        NotificationScheduler.setReminder(context, AlarmReceiver.class, 3, 10);
        // Calling setReminder twice with the same arguments leaves one alarm, so a reschedule
        // replaces the earlier alarm instead of adding another.
        NotificationScheduler.setReminder(context, AlarmReceiver.class, 3, 10);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(3, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(10, at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // The trigger is the next 03:10 within one day. If the test runs at 09:00, it falls at
        // 03:10 the next day; if it runs at 02:00, at 03:10 the same day.
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void reminderPostsThePendingNotificationThenMarksAndDatesIt() {
        store("7", "Aaj ki shayari");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Title 7", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        List<HashMap<String, String>> shown = notifications.getSingleNotRows();
        // Two rows are expected from a single stored notification. The second row's created_at now
        // holds a timestamp in yyyy-MM-dd HH:mm:ss form.
        assertEquals(2, shown.size());
        assertTrue(shown.get(1).get("created_at").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        manager.cancelAll();
        new AlarmReceiver().onReceive(context, new Intent());
        // The row was marked shown by the first alarm, so a second alarm posts nothing.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void hourlyRefreshStoresNewNotificationsOnce() throws Exception {
        TestBackend.start();
        List<Object> finished = new ArrayList<>();
        // Each finished Volley request is added to the list, so the waits below know when the
        // refresh reply has been handled.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(finished::add);
        store("2", "Already stored");

        new NotificationReceiver().onReceive(context, new Intent("com.renlania.hindishayariimages.alarm"));
        TestBackend.waitFor(() -> finished.size() == 1);
        assertEquals(3, notifications.getNotCount());
        new NotificationReceiver().onReceive(context, new Intent("com.renlania.hindishayariimages.alarm"));
        TestBackend.waitFor(() -> finished.size() == 2);
        // Id 2 was already stored and the first refresh brings the total to 3. The second refresh
        // adds nothing, so ids already held are not inserted again.
        assertEquals(3, notifications.getNotCount());
        assertTrue(notifications.IsNotPresent("3"));
    }

    @Test
    public void notificationScreenListsShownNotificationsNewestFirst() {
        store("1", "Older");
        store("2", "Newer");
        store("3", "Never shown");
        for (String id : new String[]{"1", "2"}) {
            notifications.updateSHOWorNOT(id);
        }
        notifications.updateDate("2019-01-01 10:00:00", "1");
        // The later created_at on id 2 places "Newer" at position 1, above "Older" at position 2.
        // Id 3 was never marked shown, and position 0 is not checked.
        notifications.updateDate("2019-05-01 10:00:00", "2");

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("Newer", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.problem_msg)).getText().toString());
        assertEquals("Older", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.problem_msg)).getText().toString());

        // A tap on a row's text attaches its controls' handlers; then each control acts once a tap.
        TestBackend.tap(TestBackend.row(list, 0).findViewById(R.id.location_value));
        TestBackend.tap(TestBackend.row(list, 0).findViewById(R.id.change_location));
        TestBackend.tap(TestBackend.row(list, 0).findViewById(R.id.refreh_layout));
        TestBackend.tap(TestBackend.row(list, 1).findViewById(R.id.problem_msg));
        TestBackend.tap(TestBackend.row(list, 1).findViewById(R.id.share));
        TestBackend.tap(TestBackend.row(list, 1).findViewById(R.id.image_button));
        // Only four starts follow six taps, since each row's first tap only attaches handlers.
        // change_location opens ChatActivity, refreh_layout opens NotificationActivity, share
        // opens a chooser and image_button opens Editor.
        assertEquals(Arrays.asList("ChatActivity", "NotificationActivity", Intent.ACTION_CHOOSER, "Editor"), TestBackend.started(activity));
    }

    @Test
    public void hourlyAlarmRunsOnlyOnceStarted() {
        ServiceFunctions serviceFunctions = new ServiceFunctions(context);
        // No alarm is reported before serviceStart, so creating ServiceFunctions alone schedules
        // nothing.
        assertFalse(serviceFunctions.checkAlarmRunning());
        serviceFunctions.serviceStart();
        assertTrue(serviceFunctions.checkAlarmRunning());
    }
}
