// Stand-in for Easemob's EMChatOptions (chat notification settings), only what BaseApplication
// hands out: whether a new message notifies by sound and vibration.
package com.easemob.chat;

public class EMChatOptions {

	private boolean notifyBySoundAndVibrate = true;

	public void setNotifyBySoundAndVibrate(boolean notify) {
		this.notifyBySoundAndVibrate = notify;
	}

}
