/*
 * Builds and shows a message-mode confirmation dialog for downloading one video. It is set up the
 * same way as the image dialog, but its listener is SaveVideoDialogListener. The dialog is created
 * on bridge.activity, so run needs a Looper thread, normally the UI thread. The listener reads the
 * bridge and videoUrl fields after the user presses a button.
 */
package com.quadeza.kanyuanplus;

import android.graphics.Color;

import app.dialog.DialogBuilder;

public class SaveVideoDialogRunnable implements Runnable {

        public final WebActivity.JavaScriptBridge bridge;
        public final String videoUrl;

        public SaveVideoDialogRunnable(WebActivity.JavaScriptBridge bridge, String videoUrl) {
            this.bridge = bridge;
            this.videoUrl = videoUrl;
        }

        @Override
        public void run() {
            // The neutral button is hidden and the dialog is cancelable. Only the positive and
            // negative button values reach SaveVideoDialogListener.onButtonClick through this
            // builder's listener.
            new DialogBuilder(bridge.activity)
                    .setMessage(WebActivity.getAppTitle(bridge.activity))
                    .setTitleColor(Color.parseColor("#333333"))
                    .setTitleSize(18)
                    .setShowIcon(false)
                    .setCentered(false)
                    .setTitle("是否要下载当前视频？")
                    .setMessageSize(16)
                    .setMessageColor(Color.parseColor("#555555"))
                    .setNegativeColor(Color.parseColor("#8B8B89"))
                    .setPositiveColor(Color.parseColor("#333333"))
                    .setShowNeutralButton(false)
                    .setButtonSize(14)
                    .setCancelable(true)
                    .setButtonListener(new SaveVideoDialogListener(this))
                    .create(DialogBuilder.MODE_MESSAGE).show();
        }

    }
