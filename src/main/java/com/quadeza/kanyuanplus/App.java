package com.quadeza.kanyuanplus;

import android.app.Application;
import android.content.Context;

import app.common.MainHandler;

public class App extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // On the main thread, so ToastUtils' posts run there.
        MainHandler.init();
    }
}
