/*
 * Forwards the boolean "isTrue" extra of each received broadcast to the DeliverInterface given at
 * construction. It reads false when the intent is null or the extra is absent.
 */
package com.evvitix.autocitytime.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommentDeliverIsTrueReceiver extends BroadcastReceiver {

	private DeliverInterface deliverInterface = null;
	public static final String TAG = "CommentDeliverIsTrueReceiver";
	
	public CommentDeliverIsTrueReceiver(DeliverInterface deliverInterface){
		this.deliverInterface = deliverInterface;
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isTrue = false;
		if(intent != null){
			isTrue = intent.getBooleanExtra("isTrue", false);
		}
		// A receiver built with a null callback still reads the extra but delivers nothing.
		if(deliverInterface != null){
			deliverInterface.isTrue(isTrue);
		}
		
	}
	
	public interface DeliverInterface{
		
		 public void isTrue(boolean isTrue);
		 
	 }

}
