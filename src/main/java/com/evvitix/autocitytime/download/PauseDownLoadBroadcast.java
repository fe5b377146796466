/*
 * Turns a pause broadcast into a callback. When an intent with the pauseDownloading action
 * arrives, its url and status extras go to the IPauseDownLoad given to the constructor. Nothing is
 * called if that listener or the extras are null.
 */
package com.evvitix.autocitytime.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PauseDownLoadBroadcast extends BroadcastReceiver {
    interface IPauseDownLoad {
        void pauseDownloading(String url, int statu);
    }

    private IPauseDownLoad pauseDownLoad;

    public PauseDownLoadBroadcast(IPauseDownLoad pauseDownLoad) {
        this.pauseDownLoad = pauseDownLoad;
    }

    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if ("com.evvitix.intent.action.pauseDownloading".equals(intent.getAction())) {
            if (pauseDownLoad != null) {
                if (bundle != null) {
                    String url = bundle.getString("url");
                    // Bundle.getInt returns 0 when the status extra is absent, so the listener
                    // then receives 0.
                    int status = bundle.getInt("status");
                    pauseDownLoad.pauseDownloading(url, status);
                }
            }

        }

    }
}
