/*
 * Each broadcast posts one JSON request to Urls.GETS_NOTIFICATIONS carrying the stored user token,
 * the android token, and "0" for subcategory_id and from. The reply's "response" array is read
 * object by object into string maps. Each map for which IsNotPresent returns false is inserted
 * through DBControllerNotifications. The request runs on AppController's shared Volley queue, so
 * onReceive returns before the reply arrives.
 */
package com.renlania.hindishayariimages.version14.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlania.hindishayariimages.version13.constants.Urls;
import com.renlania.hindishayariimages.version13.utils.PreferencesClass;
import com.renlania.hindishayariimages.version14.dbcontrollers.DBControllerNotifications;
import com.renlania.hindishayariimages.version14.utils.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The hourly refresh that ServiceFunctions schedules: fetches the notifications and stores those
 * whose notifications_id is not stored yet.
 */
public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG = NotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The reply comes after onReceive has returned, when the receiver's own context may no
        // longer be usable, so the listeners hold the application context instead.
        final Context appContext = context.getApplicationContext();
        PreferencesClass preferencesClass = new PreferencesClass(appContext);
        Map<String, String> map = new HashMap<>();
        map.put("subcategory_id", "0");
        map.put("userToken", preferencesClass.getUserToken());
        map.put("androidToken", preferencesClass.androidToken());
        map.put("from", "0");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Urls.GETS_NOTIFICATIONS,
                new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DBControllerNotifications dbControllerNotifications = new DBControllerNotifications(appContext);
                        try {
                            // getJSONArray throws when "response" is missing or not an array. The
                            // catch then ends the whole batch, keeping any rows inserted before
                            // the failure.
                            JSONArray jsonArray = response.getJSONArray("response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // The TypeToken subclass keeps the HashMap<String, String> type
                                // that erasure would otherwise lose. Gson reads a JSON number such
                                // as 5 as the string "5".
                                HashMap<String, String> notification = new Gson().fromJson(jsonArray.getJSONObject(i).toString(),
                                        new TypeToken<HashMap<String, String>>() {
                                        }.getType());
                                // Insertion happens only when IsNotPresent returns false for the
                                // id, so a notification fetched again on a later refresh is not
                                // stored twice.
                                if (!dbControllerNotifications.IsNotPresent(notification.get("notifications_id"))) {
                                    dbControllerNotifications.insertNotData(notification);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; the next broadcast sends a fresh one.
                Log.d(TAG, "Error: " + error.getMessage());
            }
        });
        // The TAG marks this receiver's requests in the shared queue, for example so they can be
        // cancelled together.
        AppController.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }
}
