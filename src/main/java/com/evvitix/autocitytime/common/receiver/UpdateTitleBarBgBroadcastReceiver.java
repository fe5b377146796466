/*
 * Calls updateTitleBarBG on every listener in a private static list shared by all instances and
 * managed by the static add, remove and clear methods. An empty list makes a broadcast a logged
 * no-op.
 */
package com.evvitix.autocitytime.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateTitleBarBgBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "UpdateTitleBarBgBroadcastReceiver";

	private static List<IUpdateTitleBarBG> updateTitleBars = new ArrayList<IUpdateTitleBarBG>();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (updateTitleBars == null || updateTitleBars.size() == 0) {
			SystemUtil.log(TAG, "updateTitleBars == null");
			return;
		}
		for (IUpdateTitleBarBG updateData : updateTitleBars) {
			// Entries are called without a null check, so setIUpdateData must not be given null.
			// Adding or removing listeners from inside this callback would throw
			// ConcurrentModificationException from the loop.
			updateData.updateTitleBarBG();
		}
	}

	public static void setIUpdateData(IUpdateTitleBarBG updateData) {
		updateTitleBars.add(updateData);
	}
	
	/**
	 * Removes only the first equal entry, so a listener added twice must be removed twice.
	 */
	public static void removeIUpdateData(IUpdateTitleBarBG updateData) {
		updateTitleBars.remove(updateData);
	}

	public static void clearAllIUpdateData() {
		updateTitleBars.clear();
	}

	public interface IUpdateTitleBarBG {
		public void updateTitleBarBG();
	}
}
