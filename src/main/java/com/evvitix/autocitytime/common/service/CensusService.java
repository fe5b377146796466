/*
 * Reports app usage events to the appinfows service, either on the calling thread or on an
 * AsyncTask worker. sendCensus builds one JSON object that describes the device, the app, the
 * given coordinates and the address. It sends that object as the single json parameter to the web
 * method named by method. The app id is read from the final_appid preferences, so the code that
 * stores it there decides which app the report counts against.
 */
package com.evvitix.autocitytime.common.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**调用统计
 */
public class CensusService extends WebService {
	private final static String TAG = "CensusService";
	protected final static String URL = ConstData.WEBSERVECE_ROOT + "appinfows.asmx";
	

	/**
	 * The three web method names that sendCensus is meant to be called with.
	 */
	public final static String METHOD_app_install = "app_install";
	public final static String METHOD_app_login = "app_login";
	public final static String METHOD_app_loginout = "app_loginout";
	
	
	//新开线程运行
	public static void sendCensusThread(final Context mContext, final double x, final double y, final String address, final String method){
		// Keeps the getJsonData request off the calling thread. The two checked exceptions that
		// sendCensus declares are only printed, and no result reaches the caller.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					sendCensus(mContext,x,y,address,method);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
        }.execute();
		
		
	}
	/**调用统计
	 * @param address  搜索的地址
	 * @param method  调用标识
	 */
	public static void sendCensus(final Context mContext, final double x, final double y, final String address,final String method) throws JSONException, PackageManager.NameNotFoundException {
		if(!method.equals(METHOD_app_install) && !method.equals(METHOD_app_login)&& !method.equals(METHOD_app_loginout)){
			Exception e = new Exception("调用的方法名不存在");
		}
		
		
		// Falls back to 0 when no app id has been saved yet, and that 0 is then sent as app_id.
		int appid = mContext.getSharedPreferences("final_appid", Context.MODE_PRIVATE).getInt("appid", 0);

		
		/**  send data  json  */
		
		JSONObject sendContent = new JSONObject();
		// Cast to long before put, so the id goes into the JSON as a long value.
		sendContent.put("app_id", (long) appid);
		sendContent.put("client_type", 1);   //1为android
		sendContent.put("client_system", Build.MODEL+","+Build.VERSION.RELEASE); //客户端系统信息
		sendContent.put("app_name",ConstData.APP_NAME);
		sendContent.put("app_package", SystemUtil.getPackageName(mContext)); //客户端包名
		sendContent.put("is_wifi", SystemUtil.isWifi(mContext));  //否有连接wifi ，true,false
		sendContent.put("imei", SystemUtil.getIMEI(mContext));
		sendContent.put("x", x);
		sendContent.put("y", y);
		sendContent.put("location", address);      //调用的地址名称
		sendContent.put("version", SystemUtil.getVersionName(mContext));  // 获取客户端的版本号
		sendContent.put("cmp_id", ConstData.QU_DAO_ID);  // 渠道id

		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("json", sendContent.toString());
		webModels.add(model);
		
		// Request failures are caught here and only logged, so the only errors that reach the
		// caller come from building the JSON above.
		try {
			String strjson = getJsonData(method, URL, webModels);
			
			SystemUtil.log(TAG, "send census result:" +strjson);
			
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
	}

}
