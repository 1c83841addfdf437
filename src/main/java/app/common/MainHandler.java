/*
 * Holds one process-wide Handler for posting work. init must run on the main thread first, because
 * new Handler() binds to the calling thread's Looper, and getInstance returns null before init.
 */
package app.common;

import android.os.Handler;

public class MainHandler {
    private static MainHandler instance;

    public static MainHandler getInstance() {
        return instance;
    }

    public static void init() {
        instance = new MainHandler();
    }

    private Handler handler;

    public MainHandler() {
        handler = new Handler();
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }


    public void post(Runnable r) {
        handler.post(r);
    }
}
