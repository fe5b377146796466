// Stand-in for the JPush Android client (push service). Plain: no push service here; calls are
// accepted and nothing is ever delivered.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_STOPPUSH = "cn.jpush.android.intent.STOPPUSH";
	public static final String ACTION_RESTOREPUSH = "cn.jpush.android.intent.RESTOREPUSH";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	/**
	 * This method is empty, whereas JPush's init starts its push service, so no registration id is
	 * ever issued here.
	 */
	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}

	public static void stopPush(Context context) {
	}

	public static void resumePush(Context context) {
	}
}
