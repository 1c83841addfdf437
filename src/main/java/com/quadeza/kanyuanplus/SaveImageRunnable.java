/*
 * Runs on the worker thread that SaveImageDialogListener starts. It passes the dialog's activity
 * and image URL to WebActivity.saveRemoteImageFor.
 */
package com.quadeza.kanyuanplus;

public class SaveImageRunnable implements Runnable {

        public final SaveImageDialogListener listener;

        public SaveImageRunnable(SaveImageDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            WebActivity.saveRemoteImageFor(listener.dialog.bridge.activity, listener.dialog.imageUrl);
        }

    }
