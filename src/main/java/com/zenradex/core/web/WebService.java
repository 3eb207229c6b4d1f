/*
 * Sends form POSTs through the shared Volley queue and turns each JSON reply into an instance of
 * the caller's class with Gson. Failures never reach the listener as errors: deliverError hands
 * over an object parsed from "{}" instead. Listeners therefore check isSuccessful on a
 * ServiceResult subclass rather than handling a separate failure path.
 */
package com.zenradex.core.web;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Map;

public class WebService {

    private RequestQueue queue;
    private String url;
    private Gson gson = new Gson();

    public WebService(RequestQueue queue, String url) {
        this.queue = queue;
        this.url = url;
    }

    /**
     * POSTs the params as form fields. On a network or parse error the listener gets an empty
     * result, whose isSuccessful() is false.
     */
    public <T> void request(final Class<T> type, String action, final ParamMap params, final Response.Listener<T> listener) {
        // The error listener can be null because deliverError is overridden here and never calls
        // it.
        queue.add(new Request<T>(Request.Method.POST, url + action, null) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                return params;
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The body is read as UTF-8 whatever charset the reply declares. The null
                    // cache entry keeps the reply out of Volley's cache. Any decoding or Gson
                    // failure becomes a ParseError, which Volley then passes to deliverError.
                    return Response.success(gson.fromJson(new String(response.data, "UTF-8"), type), null);
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            public void deliverError(VolleyError error) {
                // For a ServiceResult subclass this gives success false and every other field at
                // its default.
                deliverResponse(gson.fromJson("{}", type));
            }

            @Override
            protected void deliverResponse(T response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });
    }

}
