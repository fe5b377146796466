/*
 * Fetches the area tree from the appInfoWS service and turns its JSON array into AreaBean objects,
 * each carrying its direct children. The request sends the app id and token as its two parameters.
 * The reply is walked only two levels deep, so SubList entries inside the child objects are not
 * read. Parse errors are logged, and whatever was built before the error is returned.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.AreaBean;
import com.evvitix.autocitytime.common.util.ConstData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**地区信息  类 
 */
public class AreaService extends WebService {
	
	private final static String TAG = "AreaService";
	protected final static String URL = ConstData.WEBSERVECE_ROOT + "appInfoWS.asmx";
	protected final static String METHOD_get_area_options = "get_area_options";

	/**向服务器端获取地区集合*/
	public static List<AreaBean> getAreaByAppId() {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel model2 = new WebParameterModel("token", ConstData.TOHEN);
		
		webModels.add(model);
		webModels.add(model2);
		
		// Created before the request, so the caller always gets a list: it is empty if the call or
		// the first parse fails.
		List<AreaBean> areaBeans = new ArrayList<AreaBean>();
		try {
			String strjson = getJsonData(METHOD_get_area_options, URL, webModels);
			
			//1.请求成功之后  解析获取地区对象集合
			JSONArray jArray = new JSONArray(strjson);
			
			/**子地区集合*/
			List<AreaBean> subBeans = null;
			
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				AreaBean areaBean = new AreaBean();
				
				areaBean.setAID(jObject.getInt("AID"));
				areaBean.setAName(jObject.getString("AName"));
				areaBean.setParentID(jObject.getInt("ParentID"));
				
				// getJSONArray throws if SubList is missing; the catch below then ends the loop
				// and keeps only the areas parsed before it.
				JSONArray subArray = jObject.getJSONArray("SubList");
				
				if (subArray.length() > 0) {
					subBeans = new ArrayList<AreaBean>();
				
					for (int j = 0; j < subArray.length(); j++) {
						JSONObject subObj = subArray.getJSONObject(j);
						AreaBean subareaBean = new AreaBean();
						
						subareaBean.setAID(subObj.getInt("AID"));
						subareaBean.setAName(subObj.getString("AName"));
						subareaBean.setParentID(subObj.getInt("ParentID"));
						
						subBeans.add(subareaBean);
					}
				}
				
				// When SubList is empty, subBeans is still null here, so that area's child list is
				// null rather than an empty list.
				areaBean.setAreaBeans(subBeans);
				
				//2.存入集合
				areaBeans.add(areaBean);
				
				// Reset so that an area with an empty SubList does not inherit the previous area's
				// children.
				subBeans = null;
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return areaBeans;
	}
	
}
