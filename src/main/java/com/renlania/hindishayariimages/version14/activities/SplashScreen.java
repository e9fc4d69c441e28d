/*
 * Runs at launch and picks the device's first screen: an unregistered device is registered, and a
 * registered one is routed. For an unregistered device, onCreate posts the device id through
 * ResponseRequests, and this activity receives the reply through the ResponseInterface callbacks.
 * On a reply marked "1", onSuccess stores the metadata rows and saves the user token, then
 * fillList fetches notifications with Volley. Once those are stored, fillList schedules a reminder
 * and opens MainActivity. A registered device goes to NotificationActivityOld when the launch
 * extras carry "title", and to MainActivity otherwise.
 */
package com.renlania.hindishayariimages.version14.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.activities.NotificationActivityOld;
import com.renlania.hindishayariimages.version13.constants.Tags;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerMetadata;
import com.renlania.hindishayariimages.version13.functions.ResponseRequests;
import com.renlania.hindishayariimages.version13.interfaces.ResponseInterface;
import com.renlania.hindishayariimages.version13.utils.PreferencesClass;
import com.renlania.hindishayariimages.version14.dbcontrollers.DBControllerNotifications;
import com.renlania.hindishayariimages.version14.notification.AlarmReceiver;
import com.renlania.hindishayariimages.version14.notification.NotificationScheduler;
import com.renlania.hindishayariimages.version14.utils.AppController;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity implements ResponseInterface {


    private static final String TAG = SplashScreen.class.getSimpleName();

    /**
     * Set in onCreate before any request is sent, so onSuccess can write the user token to it.
     */
    PreferencesClass preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //StartApp initialisation without splash screen
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();


        setContentView(R.layout.splash_screen);
        preferences = new PreferencesClass(this);
        // Only this branch contacts the server; on a later launch the stored registration sends
        // the device straight to routing.
        if (!preferences.isRegisteredUser()) {
            Map<String, String> map = new HashMap<>();
            map.put("androidToken", AppController.id(this));
            Log.d(Tags.SPLASH_SCREEN_TAG, map.toString());
            ResponseRequests responseRequests = new ResponseRequests(this, Request.Method.POST,
                    "https://app-backend.example/api/metadata.php",
                    new JSONObject(map));
            responseRequests.sendRequest(Tags.GET_METADATA_TAG);
        } else {
            // When the intent is null, no activity is started from this screen.
            if (getIntent() == null) {
                Log.d("Splash", "Intent is null");
            } else {
                Log.d("Splash", "Intent is not null");
                if (getIntent().getExtras() == null) {
                    Log.d("Splash", "Extras is null");
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Log.d("Splash", "Extras is not null");
                    // Only the presence of "title" is checked; "body" is read later and may be
                    // absent.
                    if (getIntent().getExtras().containsKey("title")) {
                        Log.d("Splash", "Extras contains key");
                        startNotificationIntent(getIntent());
                    } else {
                        Log.d("Splash", "Extras dont have any key");
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            }

        }
    }

    /**
     * Reads title and body from getIntent() rather than the passed intent; its only caller passes
     * getIntent(), so both refer to the same extras.
     */
    private void startNotificationIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Log.d("Notification", "New Intent in Splash Screen");
            Intent notification_intent = new Intent(this, NotificationActivityOld.class);
            notification_intent.putExtra("title", getIntent().getExtras().getString("title"));
            notification_intent.putExtra("body", getIntent().getExtras().getString("body"));
            startActivity(notification_intent);
        }
    }


    /**
     * Runs only after onSuccess has stored the user token, because the body reads that token back
     * from preferences. The reply is stored first, then the reminder is scheduled, then
     * MainActivity opens. If the request fails, the error is only logged.
     */
    private void fillList() {
        PreferencesClass preferencesClass = new PreferencesClass(this);
        Map<String, String> map = new HashMap<>();
        map.put("subcategory_id", "0");
        map.put("userToken", preferencesClass.getUserToken());
        map.put("androidToken", preferencesClass.androidToken());
        map.put("from", "0");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.POST, "https://app-backend.example/api/notifications.php",
                new JSONObject(map),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // Rows must be written before the count is read, so the logged count
                        // includes this batch.
                        insertItem(response);
                        DBControllerNotifications dbControllerNotifications = new DBControllerNotifications(SplashScreen.this);
                        int count = dbControllerNotifications.getNotCount();
                        Log.d(TAG, "Count :: " + count);

                        NotificationScheduler.setReminder(SplashScreen.this, AlarmReceiver.class, 3, 10);

                        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(intent);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }


    /**
     * Each element of the "response" array becomes one row through insertNotData, which opens and
     * closes the database per row. A JSONException stops the loop, but rows inserted before it are
     * kept.
     */
    private void insertItem(JSONObject response) {
        DBControllerNotifications dbControllerNotifications = new DBControllerNotifications(this);
        try {
            JSONArray jsonArray = response.getJSONArray("response");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HashMap<String, String> hashMap = new Gson().fromJson(jsonObject.toString(), new TypeToken<HashMap<String, Object>>() {
                }.getType());
                dbControllerNotifications.insertNotData(hashMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Fires for the metadata request started in onCreate. A JSONException at any step skips the
     * rest, including saving the token and calling fillList.
     */
    @Override
    public void onSuccess(JSONObject jsonObject, String tag) {
        Log.d(Tags.SPLASH_SCREEN_TAG, jsonObject.toString());
        try {
            // Any other value of "success" ends the flow here without navigating.
            if (jsonObject.getString("success").equals("1")) {
                DBControllerMetadata dbControllerMetadata = new DBControllerMetadata(this);
                JSONArray jsonArray = jsonObject.getJSONArray("response");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    HashMap<String, String> retMap = new Gson().fromJson(jsonObject1.toString(), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    dbControllerMetadata.insertMetadata(retMap);
                }
                // The token is saved before fillList, which reads it from a fresh
                // PreferencesClass.
                preferences.setUserToken(jsonObject.getString("userToken"));
                fillList();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the error only; nothing is retried and no screen is opened.
     */
    @Override
    public void onError(String error, String tag) {
        Log.d(Tags.SPLASH_SCREEN_TAG, "" + error);
    }
}
