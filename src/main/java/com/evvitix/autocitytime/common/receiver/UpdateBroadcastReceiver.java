/*
 * Listeners added through the static setter go into one list shared by every instance and stay
 * there until clearAllIUpdateData runs. Each broadcast reads APP_ID and APP_NAME once and hands
 * the same pair to each listener in the order they were added.
 */
package com.evvitix.autocitytime.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>功能介绍: 收到广播后把 appId、appName 交给所有已注册的 IUpdateData
 * </li>
 * </ul>
 */
public class UpdateBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "UpdateBroadcastReceiver";
    
    static List<IUpdateData> updateDatas = new ArrayList<IUpdateData>();

    @Override
    public void onReceive(Context context, Intent intent) {

    	// A missing APP_ID yields 0 and a missing APP_NAME yields null; both are still logged and
    	// delivered.
    	int appId = intent.getIntExtra("APP_ID", 0);
    	String appName = intent.getStringExtra("APP_NAME");
    	
    	Log.i(TAG, "收到广播  appid = " + appId + "  appname = " + appName);
    	
    	if(updateDatas == null || updateDatas.size() == 0){
    		SystemUtil.log(TAG, "updateData == null");
    		return;
    	}
    	
    	for(IUpdateData updateData:updateDatas){
    		// setIUpdateData accepts null, so null entries are skipped rather than called.
    		if(updateData != null){
    			updateData.updateData(appId,appName);
    		}
    	}
    }

  
    public static void setIUpdateData(IUpdateData updateData) {
    	updateDatas.add(updateData);
    }
    
    public static void clearAllIUpdateData() {
    	updateDatas.clear();
    }

    public interface IUpdateData{
    	
    	public void updateData(int appId,String appName);
    }
}
