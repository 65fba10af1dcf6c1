package com.Ralrefen.Utils;

import android.support.v7.app.AppCompatActivity;

import com.Ralrefen.Controller.AppController;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Screens that call the server through Volley: execute posts the form fields, and the answer or the
 * error comes back to the handlers with the request's tag.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public void execute(int method, String url, final HashMap<String, String> params, final String tag) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onResponseHandler(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onErrorHandler(error, tag);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request, tag);
    }

    public abstract void onResponseHandler(String result, String tag);

    public abstract void onErrorHandler(VolleyError error, String tag);
}
