/*
 * Handles the save-video dialog's buttons. Button 1 calls startDownload on the bridge's activity
 * with the video URL on the calling thread, without starting a worker thread as the image path
 * does. Other buttons show a short toast.
 */
package com.quadeza.kanyuanplus;

import android.widget.Toast;

import app.dialog.DialogBuilder;

public class SaveVideoDialogListener implements DialogBuilder.ButtonListener {

        public final SaveVideoDialogRunnable dialog;

        public SaveVideoDialogListener(SaveVideoDialogRunnable dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onButtonClick(int which) {
            if (which == 1) {
                dialog.bridge.activity.startDownload(dialog.videoUrl);
            } else {
                Toast.makeText(dialog.bridge.activity, "取消保存", Toast.LENGTH_SHORT).show();
            }
        }

    }
