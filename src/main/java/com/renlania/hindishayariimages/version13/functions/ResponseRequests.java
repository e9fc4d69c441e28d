/*
 * The four-argument constructor fixes the HTTP method, the URL and the body. sendRequest then
 * builds a Volley JsonObjectRequest and hands it to the queue held by AppController. The context
 * must implement ResponseInterface, because both the success path and the error path report
 * through it together with the caller's tag.
 */
package com.renlania.hindishayariimages.version13.functions;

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

/**
 * Sends a JSON body with the given method through the shared Volley queue and reports the result
 * back to the calling context.
 */
public class ResponseRequests {

    private final static String TAG = ResponseRequests.class.getSimpleName();
    int method;
    String url;
    JSONObject jsonObject;
    Context context;

    /**
     * Leaves method at 0, which is Volley's GET, and leaves url and jsonObject null.
     */
    public ResponseRequests(Context context) {
        this.context = context;
    }

    public ResponseRequests(Context context, int method, String url, JSONObject jsonObject) {
        this.context = context;
        this.method = method;
        this.url = url;
        this.jsonObject = jsonObject;
    }


    /**
     * The tag serves two purposes: it is the queue tag, and it is the label passed back to
     * onSuccess or onError, so one context can run several requests and tell their answers apart.
     * The context is cast before the request is built, so a context that does not implement
     * ResponseInterface fails at once with ClassCastException.
     */
    public void sendRequest(final String tag) {
        final ResponseInterface responseInterface = (ResponseInterface) context;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(method,
                url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        responseInterface.onSuccess(response, tag);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // getMessage can return null, so onError may receive null as its message.
                responseInterface.onError(error.getMessage(), tag);
            }
        }
        );

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag);
    }
}
