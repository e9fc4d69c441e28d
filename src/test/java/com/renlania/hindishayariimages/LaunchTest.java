/*
 * Covers the launch path against the in-process TestBackend, which @Before starts for every test.
 * On a new install SplashScreen registers, stores metadata and notifications, sets the token,
 * schedules the AlarmReceiver alarm and opens MainActivity. A reply without success stores
 * nothing. A registered user opens MainActivity directly, or NotificationActivityOld when title
 * and body extras are present. Other tests cover PreferencesClass.isRegisteredUser, both
 * ResponseRequests classes reporting through Recorder in call order, and DBControllerMetadata's
 * filters over data stored by TestBackend.register.
 */
package com.renlania.hindishayariimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.Request;
import com.renlania.hindishayariimages.version13.activities.NotificationActivityOld;
import com.renlania.hindishayariimages.version13.constants.Tags;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerMetadata;
import com.renlania.hindishayariimages.version13.interfaces.ResponseInterface;
import com.renlania.hindishayariimages.version13.utils.PreferencesClass;
import com.renlania.hindishayariimages.version14.activities.MainActivity;
import com.renlania.hindishayariimages.version14.activities.SplashScreen;
import com.renlania.hindishayariimages.version14.dbcontrollers.DBControllerNotifications;
import com.renlania.hindishayariimages.version14.notification.AlarmReceiver;
import com.renlania.hindishayariimages.version14.utils.AppController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Set to the Robolectric application before each test and used for every database, preference
     * and system-service lookup.
     */
    private Context context;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted(SplashScreen splash) {
        Intent[] next = new Intent[1];
        // Holds the intent in an array for the same reason as in AppStart: getNextStartedActivity
        // removes it from the queue, so the polled lambda must keep the first non-null result.
        TestBackend.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newInstallRegistersStoresSchedulesAndOpensMain() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The expected six metadata rows and three notifications are the counts the backend
        // replies with during this registration.
        assertEquals(6, new DBControllerMetadata(context).getCount());
        assertEquals(3, new DBControllerNotifications(context).getNotCount());
        assertTrue(new PreferencesClass(context).isRegisteredUser());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void registrationReplyWithoutSuccessStoresAndStartsNothing() throws Exception {
        // Sets backend.url to a loopback address on port 1 instead of the stub's url, so the reply
        // passed in by hand below is the one under test.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The reply carries a token and a response row, but success is "0". The assertions show
        // that neither is stored and no activity is started.
        splash.onSuccess(new JSONObject("{\"success\":\"0\",\"userToken\":\"t\",\"response\":[{\"sub_id\":\"1\"}]}"), Tags.GET_METADATA_TAG);
        // Runs anything the handler posted to the main looper, so a delayed start or write would
        // already show before the checks.
        shadowOf(splash.getMainLooper()).idle();

        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, new DBControllerMetadata(context).getCount());
        assertNull(new PreferencesClass(context).getUserToken());
    }

    @Test
    public void registeredLaunchOpensMainOrTheNotification() {
        AppController.id(context);
        new PreferencesClass(context).setUserToken("token");
        SplashScreen plain = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // On a registered launch the next activity is there right after setup, with no waitFor, so
        // this path does not wait on the backend.
        assertEquals(MainActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());

        // A launch that carries title and body extras routes to NotificationActivityOld, which
        // shows both strings in its two text views.
        Intent fromNotification = new Intent(context, SplashScreen.class).putExtra("title", "Nayi shayari").putExtra("body", "Padhiye");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, fromNotification).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NotificationActivityOld.class.getName(), next.getComponent().getClassName());
        NotificationActivityOld shown = Robolectric.buildActivity(NotificationActivityOld.class, next).setup().get();
        assertEquals("Nayi shayari", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Padhiye", ((TextView) shown.findViewById(R.id.notification_body)).getText().toString());
    }

    @Test
    public void isRegisteredUserNeedsBothTheInstallIdAndTheToken() {
        PreferencesClass preferences = new PreferencesClass(context);
        preferences.setUserToken("token");
        assertFalse(preferences.isRegisteredUser());
        preferences.setUserToken(null);
        AppController.id(context);
        assertFalse(preferences.isRegisteredUser());
        // AppController.id returns the same value on a repeated call, and androidToken reports
        // that stored install id.
        assertEquals(AppController.id(context), preferences.androidToken());
        preferences.setUserToken("token");
        // Only once both the install id and the token are set does isRegisteredUser turn true.
        assertTrue(preferences.isRegisteredUser());
    }

    /** Records what ResponseRequests hands back, as the ResponseInterface context it is given. */
    private class Recorder extends ContextWrapper implements ResponseInterface {
        final List<String> calls = new ArrayList<>();

        Recorder() {
            // Wraps the test's application context, so the request classes receive a real Context
            // that also gets their callbacks.
            super(context);
        }

        @Override
        public void onError(String response, String tag) {
            calls.add("error " + tag);
        }

        @Override
        public void onSuccess(JSONObject response, String tag) {
            // optString yields "" when the reply has no success field, so a missing field still
            // records a distinct entry.
            calls.add("success " + tag + " " + response.optString("success"));
        }
    }

    @Test
    public void bothResponseRequestsReplyToTheirCallerWithTheTag() throws Exception {
        String url = TestBackend.start().url();
        Recorder recorder = new Recorder();
        JSONObject body = new JSONObject(new HashMap<String, String>());
        new com.renlania.hindishayariimages.version13.functions.ResponseRequests(recorder, Request.Method.POST,
                url + "/php/main/posts.php", body).sendRequest("functions");
        // Each wait completes before the next request is sent, so the order of calls is fixed and
        // the indexes checked below hold.
        TestBackend.waitFor(() -> recorder.calls.size() == 1);
        new com.renlania.hindishayariimages.version13.utils.ResponseRequests(recorder, Request.Method.POST,
                url + "/php/main/missing.php", body).sendRequest("utils");
        TestBackend.waitFor(() -> recorder.calls.size() == 2);
        assertEquals("success functions 1", recorder.calls.get(0));
        // The posts.php reply reports success "1", and the request to missing.php ends in onError
        // with the caller's tag "utils".
        assertEquals("error utils", recorder.calls.get(1));

        // Each sends with the method it is given: a GET carries no body, so metadata.php sees no
        // androidToken.
        JSONObject token = new JSONObject().put("androidToken", "install");
        new com.renlania.hindishayariimages.version13.functions.ResponseRequests(recorder, Request.Method.GET,
                url + "/php/main/metadata.php", token).sendRequest("functions");
        TestBackend.waitFor(() -> recorder.calls.size() == 3);
        new com.renlania.hindishayariimages.version13.utils.ResponseRequests(recorder, Request.Method.GET,
                url + "/php/main/metadata.php", token).sendRequest("utils");
        TestBackend.waitFor(() -> recorder.calls.size() == 4);
        // Both GET requests reply with success "0", so the two classes act alike for that method.
        assertEquals(Arrays.asList("success functions 0", "success utils 0"), recorder.calls.subList(2, 4));
    }

    @Test
    public void metadataFiltersByLanguageCategoryAndType() throws Exception {
        // Fills the database through the backend as a registration does, so the filters run over
        // known rows.
        TestBackend.register(context);
        DBControllerMetadata metadata = new DBControllerMetadata(context);
        assertEquals(2, metadata.getAllLanguage().size());
        List<HashMap<String, String>> hindiCategories = metadata.getAllCategories("1");
        assertEquals(2, hindiCategories.size());
        assertEquals("Shayari", hindiCategories.get(0).get("category_name"));
        // Subcategories are looked up by a category id. Id "3" gives two rows, the first named
        // "Hindi Jokes" and carrying an icon.
        List<HashMap<String, String>> latest = metadata.getAllSubCategories("3");
        assertEquals(2, latest.size());
        assertEquals("Hindi Jokes", latest.get(0).get("subcategory_name"));
        assertNotNull(latest.get(0).get("subcategory_icon"));
    }
}
