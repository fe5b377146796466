/*
 * Turns two download broadcasts into callbacks on the IUpdateProgress passed to the constructor.
 * The update_progress_lenght action carries three int sizes and a url, which go to update. The
 * update_success_lenght action carries only a url, which goes to downloadSuccess. Any other
 * action, or an intent without extras, is ignored.
 */
package com.evvitix.autocitytime.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UpdateProgressBroadcast extends BroadcastReceiver {
    interface IUpdateProgress {

        void downloadSuccess(String url);

        void update(int length, int maxLength, int currentLength, String url);
    }

    private IUpdateProgress updateProgress;

    public UpdateProgressBroadcast(IUpdateProgress updateProgress) {
        this.updateProgress = updateProgress;
    }

    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if ("com.evvitix.intent.action.update_progress_lenght".equals(intent
                .getAction())) {
            if (bundle != null) {
                // Missing int extras read as 0, and a missing url reads as null. Progress is still
                // forwarded in that case.
                int length = bundle.getInt("length");
                int maxLength = bundle.getInt("maxLength");
                int currentLength = bundle.getInt("currentLength");
                String url = bundle.getString("url");
                if (updateProgress != null) {
                    updateProgress.update(length, maxLength, currentLength, url);
                }
            }
        } else if ("com.evvitix.intent.action.update_success_lenght".equals(intent
                .getAction())) {
            if (bundle != null) {

                // Unlike the progress branch, success is reported only when a url key is present,
                // so a url-less success broadcast is dropped.
                if (bundle.containsKey("url")) {
                    String url = bundle.getString("url");
                    if (updateProgress != null) {
                        updateProgress.downloadSuccess(url);
                    }
                }
            }
        }
    }
}
