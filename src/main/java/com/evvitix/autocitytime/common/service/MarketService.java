/*
 * Asks the app-info web service for the latest release details of this app and turns the reply
 * into an AppInfo. Both public methods read the stored app id from SharedPreferences and send it
 * with client type 1 and the caller's version number. The v4 variant also sends
 * ConstData.QU_DAO_ID as cmp_id. They unwrap a reply whose content field holds a second JSON
 * document, store the share text in the static ConstData.Share_Content on success, and log and
 * return null on any failure.
 */
package com.evvitix.autocitytime.common.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.AppInfo;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MarketService extends WebService {
	public static final String URL = URL_MARKET + "appInfoWS.asmx";
	private static final String METHOD_GET_APP_INFO = "get_app_info";
	private static final String METHOD_v4_get_app_info_by_cmp = "v4_get_app_info_by_cmp";// 根据渠道获得最新app信息
	private static final String TAG = "MarketService";

	public static AppInfo getAppInfoByCmp_v4(Context mContext, int version_num) {
		int client_type = 1;
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		SharedPreferences preferences = mContext.getSharedPreferences(
				"final_appid", Context.MODE_PRIVATE);
		// Falls back to 0 when no appid has been saved in the final_appid preferences, and that 0
		// is then sent as app_id.
		int appid = preferences.getInt("appid", 0);
		WebParameterModel webModel = new WebParameterModel("app_id", appid);
		WebParameterModel webModel2 = new WebParameterModel("client_type",
				client_type);
		WebParameterModel webModel3 = new WebParameterModel("version_num",
				version_num);
		WebParameterModel webModel4 = new WebParameterModel("cmp_id",
				ConstData.QU_DAO_ID);
		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);

		// Stays null unless every step in the try succeeds, so callers must check for null before
		// using the result.
		AppInfo info = null;
		try {
			String strjson = WebService.getJsonData(
					METHOD_v4_get_app_info_by_cmp, URL, webModels);

			/** 2.解析json **/
			JSONObject jsonObject = new JSONObject(strjson);

			// 3.提取jsonObject中的 content 数据
			String content = jsonObject.getString("content");
			// 5.解析content
			JSONObject object = new JSONObject(content);
			// 6.封装model
			info = new AppInfo();
			// content holds JSON text that is parsed a second time; every key read here is
			// required, and a missing one throws, lands in the catch and yields null.
			info.setAppId(object.getInt("T_SID"));
			info.setAppName(object.getString("AppName"));
			info.setVersionNum(object.getInt("VersionNum"));
			info.setVersion(object.getString("Version"));
			info.setUpdateTip(object.getString("UpdateTip"));
			info.setUpdateUrl(object.getString("UpdateUrl"));
			info.setEnterUrl(object.getString("EnterUrl"));
			info.setHomeUrl(object.getString("HomeUrl"));
			info.setImgExpired(object.getBoolean("Img_expired"));
			info.setShare(object.getString("Share"));
			// Runs only after every field has been parsed, so the shared static Share_Content
			// changes only on full success and keeps its old value otherwise.
			ConstData.Share_Content = info.getShare();
		} catch (Exception e) {
			// Discards an AppInfo that may have been partly filled before the exception, so a
			// half-parsed object is never returned.
			info = null;
			SystemUtil.log(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Same flow as getAppInfoByCmp_v4, except that it calls get_app_info without cmp_id and logs
	 * the raw reply before parsing it.
	 */
	public static AppInfo getAppInfo(Context mContext, int version_num) {
		int client_type = 1;
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		SharedPreferences preferences = mContext.getSharedPreferences(
				"final_appid", Context.MODE_PRIVATE);
		int appid = preferences.getInt("appid", 0);
		WebParameterModel webModel = new WebParameterModel("app_id", appid);
		WebParameterModel webModel2 = new WebParameterModel("client_type",
				client_type);
		WebParameterModel webModel3 = new WebParameterModel("version_num",
				version_num);
		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);

		AppInfo info = null;
		try {
			String strjson = WebService.getJsonData(METHOD_GET_APP_INFO, URL,
					webModels);
			SystemUtil.log(TAG, "strjson = " + strjson);

			/** 2.解析json **/
			JSONObject jsonObject = new JSONObject(strjson);

			// 3.提取jsonObject中的 content 数据
			String content = jsonObject.getString("content");
			// 5.解析content
			JSONObject object = new JSONObject(content);
			// 6.封装model
			info = new AppInfo();
			info.setAppId(object.getInt("T_SID"));
			info.setAppName(object.getString("AppName"));
			info.setVersionNum(object.getInt("VersionNum"));
			info.setVersion(object.getString("Version"));
			info.setUpdateTip(object.getString("UpdateTip"));
			info.setUpdateUrl(object.getString("UpdateUrl"));
			info.setEnterUrl(object.getString("EnterUrl"));
			info.setHomeUrl(object.getString("HomeUrl"));
			info.setImgExpired(object.getBoolean("Img_expired"));
			info.setShare(object.getString("Share"));
			ConstData.Share_Content = info.getShare();
		} catch (Exception e) {
			info = null;
			SystemUtil.log(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return info;
	}

}
