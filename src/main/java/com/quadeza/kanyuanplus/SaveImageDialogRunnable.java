/*
 * Builds and shows a message-mode confirmation dialog for downloading one image. The app title
 * from WebActivity is the message body and the download question is the title. Because run creates
 * and shows a dialog on bridge.activity, it needs a thread with a Looper, normally the UI thread.
 * The bridge and imageUrl fields stay fixed and are read later by SaveImageDialogListener and
 * SaveImageRunnable.
 */
package com.quadeza.kanyuanplus;

import android.graphics.Color;

import app.dialog.DialogBuilder;

public class SaveImageDialogRunnable implements Runnable {

        public final WebActivity.JavaScriptBridge bridge;
        public final String imageUrl;

        public SaveImageDialogRunnable(WebActivity.JavaScriptBridge bridge, String imageUrl) {
            this.bridge = bridge;
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            // The neutral button is turned off, so the listener sees only the positive and
            // negative choices. The listener receives this runnable, which is how the chosen URL
            // reaches the save step.
            new DialogBuilder(bridge.activity)
                    .setMessage(WebActivity.getAppTitle(bridge.activity))
                    .setTitleColor(Color.parseColor("#333333"))
                    .setTitleSize(18)
                    .setShowIcon(false)
                    .setCentered(false)
                    .setTitle("是否要下载当前图片？")
                    .setMessageSize(16)
                    .setMessageColor(Color.parseColor("#555555"))
                    .setNegativeColor(Color.parseColor("#8B8B89"))
                    .setPositiveColor(Color.parseColor("#333333"))
                    .setShowNeutralButton(false)
                    .setButtonSize(14)
                    .setCancelable(true)
                    .setButtonListener(new SaveImageDialogListener(this))
                    .create(DialogBuilder.MODE_MESSAGE).show();
        }

    }
