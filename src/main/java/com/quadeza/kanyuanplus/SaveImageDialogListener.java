/*
 * Handles the save-image confirmation dialog's buttons. Button 1 starts a new thread running
 * SaveImageRunnable, which reaches the activity and image URL through this listener's dialog
 * field. Any other value shows a short toast.
 */
package com.quadeza.kanyuanplus;

import android.widget.Toast;

import app.dialog.DialogBuilder;

public class SaveImageDialogListener implements DialogBuilder.ButtonListener {

        public final SaveImageDialogRunnable dialog;

        public SaveImageDialogListener(SaveImageDialogRunnable dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onButtonClick(int which) {
            if (which == 1) {
                new Thread(new SaveImageRunnable(this)).start();
            } else {
                Toast.makeText(dialog.bridge.activity, "取消保存", Toast.LENGTH_SHORT).show();
            }
        }

    }
