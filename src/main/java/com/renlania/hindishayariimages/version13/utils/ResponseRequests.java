package com.renlania.hindishayariimages.version13.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renlania.hindishayariimages.version13.interfaces.ResponseInterface;
import com.renlania.hindishayariimages.version14.utils.AppController;

import org.json.JSONObject;

public class ResponseRequests {
    Context context;

    /**
     * Primary string TAG to be used in Debugging and Logging.
     */
    private static final String TAG = ResponseRequests.class
            .getSimpleName();

    int method;
    String url;
    JSONObject jsonObject;



    /**
     * Leaves url and jsonObject null, so sendRequest needs the four-argument constructor.
     */
    public ResponseRequests(Context context) {
        this.context = context;
    }

    /**
     *
     * @param context - context class
     * @param method - type of method
     * @param url - link to be accessed
     * @param jsonObject - JSONObject that has to get sent
     */

    public ResponseRequests(Context context, int method, String url, JSONObject jsonObject) {
        this.context = context;
        this.method = method;
        this.url = url;
        this.jsonObject = jsonObject;
    }

    public void sendRequest(final String tag){

        // The context must implement ResponseInterface, or this cast throws ClassCastException
        // before any request is queued.
        final ResponseInterface responseInterface = (ResponseInterface) context;

        //make a request to the server with the given method
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(method,
                url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        responseInterface.onSuccess(response,tag);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage() can be null, so onError may receive a null response string.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                responseInterface.onError(error.getMessage(),tag);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,tag);
    }


}
