/*
 * Holds app-wide state that screens read through the static instance: the logged-in account,
 * system settings, header colours, the last location fix, one shared image loader and the chat
 * notification options. onCreate sets the instance first, then starts the push and share libraries
 * and caches the share platform list. It also registers the location listener on a client it does
 * not start itself, so callers start mLocationClient and the listener stops it after the first fix
 * that has a city.
 */
package com.evvitix.autocitytime;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.easemob.chat.EMChatOptions;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.SettingSystem;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序：当前用户、系统设置、标题栏颜色、定位、图片加载器、分享平台
 */
public class BaseApplication extends Application {

	/** 定位结果广播（切换城市页面、首页） */
	public static final String ACTION_CHANGE_CITY_LOCATION = "com.evvitix.autocitytime.common.activity.ChangeCityActivity.ChangeCityLocation";
	public static final String ACTION_DYNAMIC_LOCATION = "com.evvitix.autocitytime.dynamic.fragment.ChangeCityLocation";

	/**
	 * Null until onCreate runs, so getInstance is only usable once the application object has been
	 * created.
	 */
	private static BaseApplication instance;

	/** 第三方登录/分享平台 */
	public static List<Platform> platforms;

	/**
	 * Public so callers can start a location request; the listener registered in onCreate stops it
	 * again once a fix with a city arrives.
	 */
	public LocationClient mLocationClient;

	private UserAccount userAccount;
	private SettingSystem settingSystem;
	/**
	 * Written only by the location listener; it stays null until the first usable fix and keeps
	 * the previous fix when a later attempt fails.
	 */
	private MapModel mapModel;
	private String headerColor;
	private String headerFontColor;
	private AsyncNewImageLoader asyncNewImageLoader;
	private final EMChatOptions options = new EMChatOptions();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		asyncNewImageLoader = new AsyncNewImageLoader(this);
		JPushInterface.init(this);
		ShareSDK.initSDK(this);
		platforms = ShareSDK.getPlatformList(this);
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	/** 定位结果存为 MapModel，并广播是否定位成功 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix counts only if it has a city; without one the client keeps running and
			// mapModel is left unchanged.
			boolean ok = location != null && location.getCity() != null;
			if (ok) {
				MapModel model = new MapModel();
				model.setLatitude(location.getLatitude());
				model.setLongitude(location.getLongitude());
				model.setCity(location.getCity());
				model.setAddress(location.getAddrStr());
				mapModel = model;
				mLocationClient.stop();
			}
			// Both receivers get the result under the same extra key, on success and on failure
			// alike.
			sendBroadcast(new Intent(ACTION_CHANGE_CITY_LOCATION).putExtra("isDingWeiOK", ok));
			sendBroadcast(new Intent(ACTION_DYNAMIC_LOCATION).putExtra("isDingWeiOK", ok));
		}
	}

	public void addActivity(Activity activity) {
		// Removing first moves an activity that is already present to the end, so each activity is
		// held once, in the order it was last added.
		activities.remove(activity);
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public UserAccount getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(UserAccount userAccount) {
		this.userAccount = userAccount;
	}

	public SettingSystem getSettingSystem() {
		return settingSystem;
	}

	public void setSettingSystem(SettingSystem settingSystem) {
		this.settingSystem = settingSystem;
	}

	public MapModel getMapModel() {
		return mapModel;
	}

	public String getHeaderColor() {
		return headerColor;
	}

	public void setHeaderColor(String headerColor) {
		this.headerColor = headerColor;
	}

	public String getHeaderFontColor() {
		return headerFontColor;
	}

	public void setHeaderFontColor(String headerFontColor) {
		this.headerFontColor = headerFontColor;
	}

	public AsyncNewImageLoader getAsyncNewImageLoader() {
		return asyncNewImageLoader;
	}

	/** 聊天消息提醒设置 */
	public EMChatOptions getOptions() {
		return options;
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
