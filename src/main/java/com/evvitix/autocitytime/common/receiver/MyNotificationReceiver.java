/*
 * Dispatches JPush broadcasts by action. A custom message with title and text becomes a local
 * notification through StartIntent and sendNotify, and types 11, 13-15 and 17 also trigger the
 * "showmessage" broadcast. A notification shown by JPush itself only triggers refresh broadcasts,
 * and an opened notification is mapped by getTargetIntent to an activity that showActivity starts.
 * In the message, received and opened paths, the "type" field of the EXTRA_EXTRA JSON picks the
 * behavior. Private-message counts live in the static ConstData.USER_COUNT and USER_MESSAGE_COUNT,
 * and mNotificationManager must be set by onReceive before sendNotify runs.
 */
package com.evvitix.autocitytime.common.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.evvitix.autocitytime.AutoInitData;
import com.evvitix.autocitytime.CommonCommentPublishActivity;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.news.activity.NewsDetailsNewActivity;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.autocitytime.setting.activity.MessageCenterNewActivity;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.autocitytime.timeflow.activity.DiscussActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * <li>功能介绍:
 *      用来监控接收到的通知，获取extra中的type参数，根据type分别处理
 *      注意：
 *      在通知栏显示的通知不需要显式的通知
 *      只需要在接收到JPushInterface.ACTION_MESSAGE_RECEIVED类型的广播才生成通知
 *      如 type =15、17时应及时刷新相应的列表
 * </li>
 * </ul>
 *  
 */
public class MyNotificationReceiver extends BroadcastReceiver {
    
    private static final String TAG = "MyNotificationReceiver";

    /**
     * Looked up again at the top of every onReceive. sendNotify uses it, so sendNotify must only
     * be reached from within onReceive, after that lookup.
     */
    private NotificationManager mNotificationManager;
    /**
     * Scratch flag for the private-message branch of StartIntent: reset to false before each
     * search of ConstData.USER_COUNT and set when the sender's name is already listed.
     */
    private boolean isIN = false;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle iterates the bundle, so it is only called when the intent has extras.
        SystemUtil.log(TAG, "onReceive - " + intent.getAction() + ", extras: " + (bundle == null ? "" : printBundle(bundle)));
        mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Actions are compared in order; an action matching none of the JPush constants is only
        // logged at the end.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            //已经得到jpush的id，无需处理
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //如果是推送消息，确定是自身消息并且数据不为空
            //在接收数据里先做判断，防止数据为空时程序崩溃
            if (null != bundle) { 
                // Both title and message keys must be present; a push lacking either posts no
                // notification and sends no refresh broadcast.
                if (bundle.containsKey(JPushInterface.EXTRA_TITLE) 
                 && bundle.containsKey(JPushInterface.EXTRA_MESSAGE)) {
                    SystemUtil.log(TAG, "JPushInterface.ACTION_MESSAGE_RECEIVED");
                    String title = bundle.getString(JPushInterface.EXTRA_TITLE);
                    String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                    // EXTRA_EXTRA may be absent, so extra can be null here; both StartIntent and
                    // the parse below treat null as an empty object.
                    String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    //发送通知
                    StartIntent(context, extra, title, message);
                    //如果是用户私信和讨论发送的类型则发出一个广播，处理内容。
                    try {
                        // The notification is already posted before this parse. A null extra
                        // becomes {}, whose missing "type" throws, so no broadcast follows. A
                        // private message that StartIntent forwarded instead of notifying still
                        // reaches case 17 here.
                        JSONObject jsonObject = new JSONObject(extra == null ? "{}" : extra);
                        int typeId = jsonObject.getInt("type");
                        // Types not listed, such as 12 or 22, only get the notification posted by
                        // StartIntent.
                        switch(typeId){
                            case 11: //提醒
                            case 13: //赞
                            case 14: //评论
                            case 15: //@
                            case 17: //私信
                                // Implicit broadcast with no package set and no extras, so
                                // receivers only learn that something arrived.
                                Intent intentMessage = new Intent("com.evvitix.autocitytime.showmessage");
                                context.sendBroadcast(intentMessage);
                                break;
                                
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    
                   
                } 
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //用户接收到的通知（用户未点开通知），发出广播刷新界面
            try {
                // A missing bundle or extra is parsed as an empty object, so the type lookup fails
                // and nothing is sent.
                String extra = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);  
                JSONObject jsonObject = new JSONObject(extra == null ? "{}" : extra);
                int typeId = jsonObject.getInt("type"); 
                SystemUtil.log(TAG, "推送");
                // Here types 12-15 share the refresh broadcast, while type 17 takes its own path
                // below.
                switch(typeId){
                    case 12://关注 
                    case 13: //赞
                    case 14: //评论
                    case 15: //@
                        Intent intentMessage = new Intent("com.evvitix.autocitytime.showmessage");
                        context.sendBroadcast(intentMessage);
                        break;   
                    case 17: //私信
                        // A package-limited ordered broadcast that carries the raw extra JSON. The
                        // null permission means a receiver needs no permission to get it.
                        Intent intent1 = new Intent();
                        intent1.setAction("com.evvitix.autocitytime.timeflow.activity.sixin"); 
                        intent1.setPackage(context.getPackageName());
                        intent1.putExtra("extra", extra);  
                        context.sendOrderedBroadcast(intent1,null);
                        break;
                        
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }  
            
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //用户打开通知。（用户点开通知）
            SystemUtil.log(TAG, "JPushInterface.ACTION_MESSAGE_RECEIVED");
            if (null != bundle) { 
                // Only a push with EXTRA_EXTRA can open anything; without it, the tap is just
                // logged.
                if (bundle.containsKey(JPushInterface.EXTRA_EXTRA)) {
                    String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);  
                    SystemUtil.log(TAG, "extra:"+extra); 
                    showActivity(context, extra);  
                } 
            }  
        } else if (JPushInterface.ACTION_RESTOREPUSH.equals(intent.getAction())) {
            //恢复推送，无需处理
        } else if (JPushInterface.ACTION_STOPPUSH.equals(intent.getAction())) {
            //停止推送，无需处理
        } else {
            SystemUtil.log(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Every value is read with getString, so a value that is not a String is logged as null
        // rather than its contents.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
        }
        return sb.toString();
    }  
    
    /**
     * Starts the target intent only when it names a component.
     */
    private void showActivity(Context context, String extra){
    	
    	Intent target = getTargetIntent(context, extra);
    	// getTargetIntent returns null when the JSON fails, and an intent with no component when
    	// the type matches no case; both are skipped.
    	if(target != null && target.getComponent() != null){
    		context.startActivity(target);
    	}
    }
    
    /**
     * Builds the launch intent for an opened notification from the extra JSON. Both "type" and
     * "id" must be present, and any JSONException makes it return null.
     */
    private Intent getTargetIntent(Context mContext,String extra){
    	
    	String path = mContext.getApplicationContext().getFilesDir().getAbsolutePath();
		// Strips the last path segment but keeps the slash, e.g. "/x/y/files" becomes "/x/y/".
		FileUtil fileUtil = new FileUtil(path.substring(0,
				path.lastIndexOf("/") + 1));
		AutoInitData autoInitData = new AutoInitData();
    	
    	// Starts without a component and with FLAG_ACTIVITY_NEW_TASK, which a start from a
    	// receiver context needs. A type matching no case, e.g. 11 or 17, leaves the component
    	// unset, so nothing is started.
    	Intent intent = new Intent();  
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        
        try {
			JSONObject jsonObject = new JSONObject(extra); 
			int typeId = jsonObject.getInt("type"); 
			// Read for every type, even 9 and 13-15, which ignore it. Where it is passed as an
			// int, the cast keeps only the low 32 bits, e.g. 4294967297 becomes 1.
			long id = jsonObject.getLong("id");
			SystemUtil.log(TAG, "type:"+typeId); 
			SystemUtil.log(TAG, "id:"+id);  
			switch(typeId){ 
				case 1: //优惠
					intent.setClass(mContext, PreferentialDetailNewActivity.class).putExtra("isJpush", true).putExtra("activity_id", (int)id);
					break;
				case 2: //品牌
					intent.setClass(mContext, BrandDetailedNewActivity.class).putExtra("isJpush", true).putExtra("brandId", (int)id);
					break;
				case 8: //商品
					intent.setClass(mContext, ProductDetailsNewActivity.class).putExtra("isJpush", true).putExtra("product_id", (int)id);
					break;
				case 9: //首页
					intent.setClass(mContext, MainActivity.class);
					break;
				case 10: //新闻
					intent.setClass(mContext, NewsDetailsNewActivity.class).putExtra("isJpush", true).putExtra("newsInforId", (int)id);
					break;
				case 12://=关注
					// Cases 12-15 build a fresh intent, so they must add FLAG_ACTIVITY_NEW_TASK
					// again themselves.
					intent = new Intent(mContext, TimeFlowUserActivity.class);
					// Passed as a string, e.g. id 42 becomes "42", unlike the int ids in the cases
					// above.
					intent.putExtra("user_id", id+"");  
					intent.putExtra("isJpush", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					break;    
				case 13: //=赞
					intent = new Intent(mContext, DiscussActivity.class);
					// The three DiscussActivity cases differ only in this "tag" extra.
					intent.putExtra("tag","赞");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isJpush", true);
					break;
				case 14: //=评论
					intent = new Intent(mContext, DiscussActivity.class);
					intent.putExtra("tag","评论");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isJpush", true);
					break;
				case 15: //@我的
					intent = new Intent(mContext, DiscussActivity.class);
					intent.putExtra("tag","@我的");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isJpush", true);
					break;
				case 36: //推送广告
					// "url" is required for type 36; if it is missing, the JSONException makes the
					// whole method return null.
					String url = jsonObject.getString("url");
					intent.setClass(mContext, SettingAbout.class)
					.putExtra("isJpush", true)
					.putExtra("title", "")
					.putExtra("url", url);
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// showActivity treats this null as nothing to start.
			intent = null;
		}
        return intent;
    }
    
	/**
	 * Posts the local notification for a custom message, choosing the tap target by type. A null
	 * extra parses as {}, and a missing "type" or "id" throws, so nothing is posted; types with no
	 * case below post nothing either.
	 */
	private void StartIntent(Context mContext,String extra, String title, String message) {

		String path = mContext.getApplicationContext().getFilesDir()
				.getAbsolutePath();
		FileUtil fileUtil = new FileUtil(path.substring(0,
				path.lastIndexOf("/") + 1));
		AutoInitData autoInitData = new AutoInitData();

		Intent intent = new Intent();
		// Only a type with no case keeps this intent, and those types post nothing; each handled
		// case builds its own intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			SystemUtil.log(TAG, "extra"+extra);
			JSONObject jsonObject = new JSONObject(extra == null ? "{}" : extra);
			int typeId = jsonObject.getInt("type");
			long id = jsonObject.getLong("id");

			switch (typeId) {
				// Types 12-15 all open the message center with message_type 2. sendNotify then
				// folds 13-15 into notification id 13, while 12 keeps its own id.
				case 12:// 关注
					intent = new Intent(mContext, MessageCenterNewActivity.class);
					intent.putExtra("message_type", 2);
					sendNotify(mContext, title, message, intent, typeId);
					break;
				case 13: // 赞
					intent = new Intent(mContext,MessageCenterNewActivity.class);
					intent.putExtra("message_type", 2);
					sendNotify(mContext, title, message, intent, typeId);
					break;
				case 14: // =评论
					intent = new Intent(mContext,MessageCenterNewActivity.class);
					intent.putExtra("message_type", 2);
					sendNotify(mContext, title, message, intent, typeId);
					break;
				case 15: // @我的
					intent = new Intent(mContext,MessageCenterNewActivity.class);
					intent.putExtra("message_type", 2);
					sendNotify(mContext, title, message, intent, typeId);
					break;
				case 17: // 私信 
					// Type 17 also requires "from" and "user_name"; without them nothing is posted
					// and the counters stay unchanged.
					long from = jsonObject.getLong("from");
					String userName = jsonObject.getString("user_name");
					// When ConstData.IS_TALKING is set, the message is forwarded inside the
					// package with its raw extra instead of being notified, and the counters stay
					// unchanged.
					if(ConstData.IS_TALKING){
						Intent intent1 = new Intent();
						intent1.setAction("com.evvitix.sixin"); 
						intent1.setPackage(mContext.getPackageName());
						intent1.putExtra("extra", extra);
						mContext.sendBroadcast(intent1);
						SystemUtil.log(TAG, "你好");
						return;
					}else{
						// Otherwise every message adds one to USER_MESSAGE_COUNT, and USER_COUNT
						// gathers distinct sender names compared with equals. For example, two
						// messages from A and one from B give a count of 3 and 2 names.
						isIN = false;
						ConstData.USER_MESSAGE_COUNT += 1;
						// Both the empty-list path and the not-found path end with the name
						// appended, so the list holds each sender once.
						if(ConstData.USER_COUNT.size() != 0){
							for(int i=0;i<ConstData.USER_COUNT.size();i++){
								if(ConstData.USER_COUNT.get(i).equals(userName)){
									isIN = true;
									break;
								}
							}
							if(!isIN){
								ConstData.USER_COUNT.add(userName);
							}
						}else{
							ConstData.USER_COUNT.add(userName);
						}
						//一个人发的
						if(ConstData.USER_COUNT.size() == 1){
							intent = new Intent(mContext, MessageCenterNewActivity.class);
							intent.putExtra("user_id", (int)from);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("isJpush", true);
							intent.putExtra("user_name", userName);
							sendNotify(mContext, userName+"给你发了"+ConstData.USER_MESSAGE_COUNT+"条消息", message, intent, typeId);
						}else{
							//多个人发的
							intent = new Intent(mContext,MessageCenterNewActivity.class);
							// With several senders, the text is empty and the tap opens the
							// message center with no extras. For example, 2 senders and 3 messages
							// give "2个人给你发了3条消息". Since 17 is also the notification id, each new
							// message replaces the previous one.
							sendNotify(mContext, ConstData.USER_COUNT.size()+"个人给你发了"+ConstData.USER_MESSAGE_COUNT+"条消息", "", intent, typeId);
						}
					}
					break; 
				case 22:
					// Type 22 opens CommonCommentPublishActivity with the id as an int and flag 1.
					intent = new Intent(mContext, CommonCommentPublishActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("id", (int)id);
					intent.putExtra("flag", 1);
					intent.putExtra("isJpush", true);
					sendNotify(mContext, title, message, intent, typeId);
					break;
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts under a notification id equal to the type, except that 13-15 are remapped to 13, so a
	 * later comment notification replaces an earlier like. Types 12, 17 and 22 each keep one slot
	 * that the next message of that type overwrites.
	 */
	private void sendNotify(Context context, String title, String message, Intent i, int id) {
		// 赞、评论、@我 共用同一个通知id
		switch(id){
		case 13:
			//赞
			id = 13;
			break;
		case 14:
			//评论
			id = 13;
			break;
		case 15:
			//@我
			id = 13;
			break;
		}
		
				// The title doubles as the ticker text shown when the notification arrives, and
				// the current time is its timestamp.
				Notification notification = new Notification(R.drawable.logo, title,
						System.currentTimeMillis());
				notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击消失
				notification.defaults |= Notification.DEFAULT_SOUND;//添加默认声音提示
	            notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.ledARGB = Color.BLUE;//设置通知灯的颜色,可能需要硬件的支持
				notification.ledOnMS = 1000;//通知灯亮起来的时长
	            notification.ledOffMS = 1000;//通知灯暗的时长
	            notification.defaults |= Notification.DEFAULT_LIGHTS; //添加默认的提醒灯
				// The notification id is the request code, so each notification id keeps its own
				// PendingIntent, whose extras are replaced by the latest intent.
				PendingIntent contentIntent = PendingIntent.getActivity(context, id, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, title, message, contentIntent);

		// Relies on mNotificationManager having been set by the onReceive call that led here.
		mNotificationManager.notify(id, notification);
	}
    
}
