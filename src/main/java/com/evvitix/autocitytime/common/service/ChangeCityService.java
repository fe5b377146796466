/*
 * Loads the cities offered for a position from the appinfows service, caches the raw reply in
 * preferences, and parses it into ChageCityBean groups, each holding its open cities.
 * getCityOptions sends the app id, the coordinates and the token. It stores the reply through
 * setCityOptionsByTxt and then hands it to actionJson. getCityOptionsByTxt reads that cache back,
 * so a saved reply can be parsed again with actionJson without a new request.
 */
package com.evvitix.autocitytime.common.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.ChageCityBean;
import com.evvitix.autocitytime.common.model.ChageCityListBean;
import com.evvitix.autocitytime.common.parser.CommonParserForJson;
import com.evvitix.autocitytime.common.util.ConstData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**切换城市 类实现
 */
public class ChangeCityService extends WebService {
	
	private final static String TAG = "ChangeCityService";
	protected final static String URL = ConstData.WEBSERVECE_ROOT + "appinfows.asmx";
	public final static String METHOD_get_city_options = "get_city_options";
	
	/**设置获取返回json
	 * 	@param String json 返回的json
	 */
	private static String setCityOptionsByTxt(Context mContext,String json){
		// The preferences file is named after the web method and keeps the last reply under the
		// key json; each call overwrites it.
		SharedPreferences mPreferences = mContext.getSharedPreferences(METHOD_get_city_options, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("json",json);
		// commit writes synchronously, so the cache is stored before parsing starts; the empty
		// string returned carries no information.
		editor.commit();
		return "";
	}

	/**获取 缓存的json*/
	public static String getCityOptionsByTxt(Context mContext){
		SharedPreferences mPreferences = mContext.getSharedPreferences(METHOD_get_city_options, Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been cached yet.
		return mPreferences.getString("json", "");
	}

	
	/**从服务器端得到城市列表
	 * @param x   坐标x
	 * @param y   坐标y  */
	public static List<ChageCityBean> getCityOptions(Context mContext,double x,double y) throws JSONException, PackageManager.NameNotFoundException {
		int appid = mContext.getSharedPreferences("final_appid", Context.MODE_PRIVATE).getInt("appid", 0);
		
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("app_id", appid);
		// Coordinates are sent in their decimal string form, for example 31.5 becomes "31.5".
		WebParameterModel mode2 = new WebParameterModel("x", x + "");
		WebParameterModel mode3 = new WebParameterModel("y", y + "");
		WebParameterModel mode4 = new WebParameterModel("token", ConstData.TOHEN);
		webModels.add(model);
		webModels.add(mode2);
		webModels.add(mode3);
		webModels.add(mode4);
		
		List<ChageCityBean> chageCityBeans = null;
		try {
			String strjson = getJsonData(METHOD_get_city_options, URL, webModels);
			// The reply is cached before it is parsed, so a reply that fails to parse still
			// replaces the earlier cache.
			setCityOptionsByTxt(mContext, strjson);  //缓存返回的json 
			chageCityBeans = actionJson(strjson);
			
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		// Null, not an empty list, when the request or the parsing fails.
		return chageCityBeans;
	}

	//解析 服务器返回的 json集合
	public static List<ChageCityBean> actionJson(String strjson) throws JSONException {
		JSONArray jsonArray = new JSONArray(strjson);  //1. 最外面的一个json数组
		
		List<ChageCityBean> chageCityBeans = new ArrayList<ChageCityBean>();
		
		for (int i = 0; i < jsonArray.length(); i++) {  //2.获取子没有list的集合
			// Each outer element is mapped onto a ChageCityBean by the shared parser. Its list
			// field is then read again below and parsed entry by entry into ChageCityListBean
			// objects.
			CommonParserForJson parserForJson = new CommonParserForJson(ChageCityBean.class);
			ChageCityBean chageCityBean = (ChageCityBean) parserForJson.parse(jsonArray.get(i).toString().getBytes());
			
			List<ChageCityListBean> chageCityListBeans = new ArrayList<ChageCityListBean>();
			String listCity = jsonArray.getJSONObject(i).getString("list");  //获取list参数
			JSONArray citys = new JSONArray(listCity);  //最内层的 子集合
			for (int j = 0; j < citys.length(); j++) {
				CommonParserForJson parserForJson1 = new CommonParserForJson(ChageCityListBean.class);
				ChageCityListBean chageCityListBean = (ChageCityListBean) parserForJson1.parse(citys.get(j).toString().getBytes());
				// Only cities whose isOpen is true are kept; for example, a group whose list has
				// three entries, one of them closed, ends up with two.
				if (chageCityListBean.isOpen()) {
					chageCityListBeans.add(chageCityListBean);
				}
			}
			chageCityBean.setChageCityListBean(chageCityListBeans);
			
			chageCityBeans.add(chageCityBean);
		}
		
		return  chageCityBeans;
	}
}
