/*
 * Creates one shared Volley queue and the server URL when the process starts, and hands both to a
 * WebService and an ImageManager, so every request goes through the same queue. getInstance
 * returns the App that onCreate stored, and null before onCreate has run.
 */
package com.zenradex.app;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenradex.core.ImageManager;
import com.zenradex.core.web.WebService;

public class App extends Application {

    private static App instance;

    private WebService webService;
    private ImageManager imageManager;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getString(R.string.server_url);
        webService = new WebService(queue, url);
        imageManager = new ImageManager(queue, url);
    }

    public WebService getWebService() {
        return webService;
    }

    public ImageManager getImageManager() {
        return imageManager;
    }

}
