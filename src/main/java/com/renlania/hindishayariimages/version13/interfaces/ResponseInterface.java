/*
 * Two callbacks report a request's outcome, each carrying a tag naming the request.
 */
package com.renlania.hindishayariimages.version13.interfaces;

import org.json.JSONObject;

/**
 * Volley interface defination
 */
public interface ResponseInterface {
    void onError(String response, String tag);
    void onSuccess(JSONObject response, String tag);
}
