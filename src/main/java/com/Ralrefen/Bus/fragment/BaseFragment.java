/*
 * Sends form-encoded HTTP requests through a shared Volley queue and hands the outcome back to the
 * subclass. A caller passes a method, a URL, a parameter map and a tag string to execute. On
 * success the raw body and that same tag go to onResponseHandler, so one fragment can tell several
 * requests apart. On failure onErrorResponseHandler runs first, and a short toast follows if the
 * fragment is still attached.
 */
package com.Ralrefen.Bus.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Base Fragment class to be used by other fragments
 *
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Zero extra attempts, so a request that times out or fails is reported to the error handler
     * after its first try.
     */
    private static final int DEFAULT_MAX_RETRY = 0;
    private static final int MY_SOCKET_TIMEOUT_MS = 40000;


    public abstract void onResponseHandler(String response, String response_code);

    public abstract void onErrorResponseHandler(VolleyError error);

    public void execute(int requestType, String url, final HashMap<String, String> requestBody,
                        final  String response_code) {
        StringRequest stringRequest = new StringRequest(requestType, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", response);
                onResponseHandler(response,response_code);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                onErrorResponseHandler(error);
                // getContext() is null once the fragment has detached, so the toast is skipped
                // when a reply arrives after the user has left the screen.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Server is busy Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Log.d("params", requestBody.keySet().toString());
                // Volley URL-encodes this map into the POST body, which matches the content type
                // declared below.
                return requestBody;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";

            }
        };

        //set retry policy
        int socketTimeout = 20000;//20 seconds
        // Each attempt waits 20 seconds, and with DEFAULT_MAX_RETRY at 0 the request gives up
        // after one timeout.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DEFAULT_MAX_RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //request add

        AppController.getInstance().addToRequestQueue(stringRequest);

    }
}
