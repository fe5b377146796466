/*
 * On any broadcast, shows a cancelled-download toast and calls stopcancel on the callback, but
 * only when a callback was supplied.
 */
package com.evvitix.autocitytime.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvitix.autocitytime.common.util.SystemUtil;

public class ToastBroadcastReceiver extends BroadcastReceiver {
	private StopDownloadInterface deliverInterface;

	public ToastBroadcastReceiver(StopDownloadInterface deliverInterface) {
		this.deliverInterface = deliverInterface;
	}

	/**
	 * Without a callback, the receiver ignores every broadcast, toast included.
	 */
	public ToastBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (deliverInterface != null) {
			SystemUtil.showToast(context, "已取消下载");
			deliverInterface.stopcancel();
		}
	}

	public interface StopDownloadInterface {

		public void stopcancel();
	}
}
