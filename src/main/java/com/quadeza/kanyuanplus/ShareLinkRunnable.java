/*
 * Runs on a thread started by ShareResultRunnable after a share succeeds. It passes the owner's
 * activity and link to WebActivity.saveRemoteImageFor.
 */
package com.quadeza.kanyuanplus;

public class ShareLinkRunnable implements Runnable {

        public final ShareResultRunnable owner;

        public ShareLinkRunnable(ShareResultRunnable owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            WebActivity.saveRemoteImageFor(owner.bridge.activity, owner.link);
        }

    }
