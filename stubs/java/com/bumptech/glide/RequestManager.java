/*
 * Stand-in for the Glide library's com.bumptech.glide.RequestManager, not the library: starts
 * loads, and holds new ones while paused until it is resumed.
 */
package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {
    private boolean paused;
    private final List<Runnable> pending = new ArrayList<>();

    public RequestBuilder load(String url) {
        return new RequestBuilder(this).load(url);
    }

    public RequestBuilder asBitmap() {
        return new RequestBuilder(this);
    }

    public synchronized void pauseRequests() {
        paused = true;
    }

    public void resumeRequests() {
        List<Runnable> held;
        synchronized (this) {
            paused = false;
            held = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable load : held) {
            load.run();
        }
    }

    void start(Runnable load) {
        synchronized (this) {
            if (paused) {
                pending.add(load);
                return;
            }
        }
        load.run();
    }
}
