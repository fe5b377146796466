/*
 * Fetches product categories for a given type from the market productWS service and builds a
 * two-level tree of Classify objects with their SubClassify children. The request carries the app
 * id and type_id. Each category's SubList string is parsed as its own JSON array. The request
 * values and each parsed category are written out through SystemUtil.log.
 */
package com.evvitix.autocitytime.common.service;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.Classify;
import com.evvitix.autocitytime.common.model.SubClassify;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**商品分类  类
 */
public class ClassifyService extends WebService {

	private final static String TAG = "ClassifyService";
	public final static String URL = URL_MARKET + "productWS.asmx";
	public final static String METHOD_get_product_type_list = "get_product_type_list";
	public final static String METHOD_get_products_list_bytype = "get_products_list_bytype";
	
	public static List<Classify> getProductTypeList(int type_id) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// Uses APP_ID_FINAL unless it is 0, in which case APP_ID is sent; the log line below
		// repeats the same choice.
		WebParameterModel model2 = new WebParameterModel("app_id", ConstData.APP_ID_FINAL == 0 ?  ConstData.APP_ID : ConstData.APP_ID_FINAL);
		WebParameterModel model3= new WebParameterModel("type_id", type_id);
		SystemUtil.log(TAG, "app_id = " + (ConstData.APP_ID_FINAL == 0 ?  ConstData.APP_ID : ConstData.APP_ID_FINAL));
		SystemUtil.log(TAG, "type_id = " + type_id);
		webModels.add(model2);
		webModels.add(model3);
		
		// Stays null if getJsonData throws, because the list is created only after the reply
		// arrives.
		List<Classify> classifies = null;
		try {
			String strjson = getJsonData(METHOD_get_product_type_list, URL, webModels);
			
			// From here on, a parse error returns the categories built so far.
			classifies = new ArrayList<Classify>();
			
			JSONArray ja = new JSONArray(strjson);
			
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = new JSONObject(ja.get(i).toString());
				
				Classify classify = new Classify();
				
				classify.setTypeName(jo.getString("TypeName"));
				classify.setImgUrl(jo.getString("ImgUrl"));
				classify.setId(jo.getInt("TypeID"));
				classify.setRemark(jo.getString("Remark"));
				
				// SubList is read as a string and reparsed. Every category must carry TypeName,
				// ImgUrl, TypeID, Remark and SubList, or getString and getInt throw and end the
				// loop.
				JSONArray jay = new JSONArray(jo.getString("SubList"));
				List<SubClassify> subClassifies = new ArrayList<SubClassify>();
				
				for (int j = 0; j < jay.length(); j++) {
					JSONObject jot = new JSONObject(jay.get(j).toString());
					SubClassify subClassify = new SubClassify();
					
					subClassify.setId(jot.getInt("TypeID"));
					subClassify.setTypeName(jot.getString("TypeName"));
					subClassify.setImgUrl(jot.getString("ImgUrl"));
					
					subClassifies.add(subClassify);
				}
				
				classify.setSubClassifies(subClassifies);
				
				classifies.add(classify);
				
				SystemUtil.log(TAG, "classify = " + classify.toString());
				SystemUtil.log(TAG, "jay = " + jay.toString());
			}
			
		} catch (Exception e) {
			SystemUtil.log(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return classifies;
	}
}
