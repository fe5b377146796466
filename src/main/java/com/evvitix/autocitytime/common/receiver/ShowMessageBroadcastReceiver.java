/*
 * Calls showMessage on every IShowMessage held in a static list shared by all instances. Listeners
 * are added with either setter and removed only all at once through clearAllIShowMessage. An empty
 * list makes a broadcast a logged no-op.
 */
package com.evvitix.autocitytime.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowMessageBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "ShowMessageBroadcastReceiver";

	/**
	 * Static, so listeners outlive any receiver instance until cleared; a listener added twice is
	 * called twice per broadcast.
	 */
	static List<IShowMessage> showMessages = new ArrayList<IShowMessage>();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (showMessages == null || showMessages.size() == 0) {
			SystemUtil.log(TAG, "updateData == null");
			return;
		}
		for (IShowMessage updateData : showMessages) {
			updateData.showMessage();
		}
	}

	/**
	 * Same effect as the static setter, but it needs an instance.
	 */
	public void setIShowMessage2(IShowMessage showMessage) {
		showMessages.add(showMessage);
	}

	public static void setIShowMessage(IShowMessage showMessage) {
		showMessages.add(showMessage);
	}

	public static void clearAllIShowMessage() {
		showMessages.clear();
	}

	public interface IShowMessage {
		public void showMessage();
	}
}
