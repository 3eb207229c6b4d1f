/*
 * Fetches a course icon as a Bitmap through the shared Volley queue and reports it to a Listener.
 * The listener gets the image on success and null on any failure, so callers handle both outcomes
 * in one callback.
 */
package com.zenradex.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

public class ImageManager {

    private RequestQueue queue;
    private String url;

    public ImageManager(RequestQueue queue, String url) {
        this.queue = queue;
        this.url = url;
    }

    public void getCourseIcon(int courseId, final Listener listener) {
        // The path is appended to the base url as it stands, so the base must end with a slash;
        // for course 7 the request goes to the base url followed by Courses/Icon/7.
        queue.add(new ImageRequest(url + "Courses/Icon/" + courseId, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                listener.onResult(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResult(null);
            }
        }));
    }

    public interface Listener {
        void onResult(Bitmap image);
    }

}
