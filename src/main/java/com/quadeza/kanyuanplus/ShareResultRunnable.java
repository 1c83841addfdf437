/*
 * Reacts to a share result message. When the message holds a fixed success marker, it prints the
 * link and starts a ShareLinkRunnable thread, which reads this object's bridge and link. Otherwise
 * it shows the message text as a long toast.
 */
package com.quadeza.kanyuanplus;

import android.widget.Toast;

public class ShareResultRunnable implements Runnable {
        public final WebActivity.JavaScriptBridge bridge;
        public final String message;
        public final String link;

        public ShareResultRunnable(WebActivity.JavaScriptBridge bridge, String message, String link) {
            this.bridge = bridge;
            this.message = message;
            this.link = link;
        }

        @Override
        public void run() {
            // A substring test, so the marker still matches inside a longer message. A null
            // message throws here.
            if (message.contains("分享成功")) {
                System.out.print("分享成功---11111分享链接" + link);
                new Thread(new ShareLinkRunnable(this)).start();
            } else {
                Toast.makeText(bridge.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }

        }
    }
