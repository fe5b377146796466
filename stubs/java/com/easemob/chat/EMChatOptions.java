// Stand-in for the Easemob chat SDK's EMChatOptions: how new letters are announced.
package com.easemob.chat;

public class EMChatOptions {
    private boolean notifyBySoundAndVibrate = true;

    public void setNotifyBySoundAndVibrate(boolean on) {
        notifyBySoundAndVibrate = on;
    }

    public boolean getNotifyBySoundAndVibrate() {
        return notifyBySoundAndVibrate;
    }
}
