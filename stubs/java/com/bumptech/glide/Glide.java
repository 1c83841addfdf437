/*
 * Stand-in for the Glide library's com.bumptech.glide.Glide, not the library: one RequestManager
 * per Context, and the OkHttp client that every load fetches through.
 */
package com.bumptech.glide;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.OkHttpClient;

public final class Glide {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<Context, RequestManager> MANAGERS = new WeakHashMap<>();

    private Glide() {
    }

    public static synchronized RequestManager with(Context context) {
        RequestManager manager = MANAGERS.get(context);
        if (manager == null) {
            manager = new RequestManager();
            MANAGERS.put(context, manager);
        }
        return manager;
    }
}
