/*
 * Fetches the watermark list from the time-flow service and turns each name and img_url entry of a
 * top-level JSON array into a TagSearchBean.
 */
package com.evvitix.autocitytime.common.service;

import android.content.pm.PackageManager;
import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.nice.util.TagSearchBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagService extends TimeFlowService {
	private static final String TAG = "TagService";
	/**METHOD_v4_0_3_get_watermark 获得水印列表*/
	protected static final String METHOD_v4_0_3_get_watermark="v4_0_3_get_watermark";
	
	
	
	/**
	 * No parameters are sent. The result is null if getJsonData fails, because the list is created
	 * only after it returns; empty if the body is not a JSON array; and partial if an entry lacks
	 * name or img_url. The declared exceptions are caught inside and never reach the caller.
	 */
	public static List<TagSearchBean> getShuiYin() throws JSONException, PackageManager.NameNotFoundException{
		// 设置webService接口
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		  
		List<TagSearchBean> tagSearchBeans = null;
		TagSearchBean tagSearchBean=new TagSearchBean();
		try {
			String strjson = getJsonData(METHOD_v4_0_3_get_watermark, URL, webModels);
			tagSearchBeans = new ArrayList<TagSearchBean>();
			JSONArray jsonArray=new JSONArray(strjson);

			for(int i=0;i<jsonArray.length();i++){
				JSONObject jo=jsonArray.getJSONObject(i);
				tagSearchBean=new TagSearchBean();				
				tagSearchBean.setName(jo.getString("name"));
				tagSearchBean.setImg_url(jo.getString("img_url"));				
				tagSearchBeans.add(tagSearchBean);
			}

		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}

		return tagSearchBeans;
	}
	
}
