/*
 * Listens for package broadcasts and calls refreshAdpter on the callback given at construction,
 * but only for ACTION_PACKAGE_ADDED. Removed and replaced packages are matched but not acted on.
 */
package com.evvitix.autocitytime.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IsInsTallBroadcast extends BroadcastReceiver {
	private IpackageAdded ipackageAdded;

	public IsInsTallBroadcast(IpackageAdded ipackageAdded) {
		this.ipackageAdded = ipackageAdded;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		intent.getExtras();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			// The callback may be null, in which case the event is ignored.
			if(ipackageAdded!=null){
				ipackageAdded.refreshAdpter();
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			
		}
	}

	interface IpackageAdded {
		void refreshAdpter();
	}

}
