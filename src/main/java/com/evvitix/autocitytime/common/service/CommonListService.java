/*
 * Loads the category tree for products, preferentials or brands from the matching web service
 * endpoint. getProductCategories picks the endpoint from a numeric flag and sends only app_id with
 * the get_categories method. It builds a two-level list of CommonClassifyBean objects: top-level
 * categories, each holding its sub-categories.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.CommonClassifyBean;
import com.evvitix.autocitytime.common.util.ConstData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取分类接口
 */
public class CommonListService extends WebService {

	private static final String TAG = "CommonListService";

	protected static final String BRAND_URL = ConstData.WEBSERVECE_ROOT + "brandws.asmx";
	protected static final String PREFERENTIAL_URL = ConstData.WEBSERVECE_ROOT + "preferentialWS.asmx";
	protected static final String PRODUCT_URL = ConstData.WEBSERVECE_ROOT + "productWS.asmx";
	
	//获取分类方法名
	protected static final String METHOD_get_categories = "get_categories";

	//获取分类列表接口（flag：1 产品，2 优惠，3 品牌，其他返回 null）
	public static List<CommonClassifyBean> getProductCategories(int flag){
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appId = new WebParameterModel("app_id", ConstData.APP_ID);
		webModels.add(appId);
		// url and method stay null until the flag matches; only the values 1, 2 and 3 reach the
		// request.
		String url = null;
		String method = null;
		List<CommonClassifyBean> commentClassifyBeans = new ArrayList<CommonClassifyBean>();
		List<CommonClassifyBean> classifyBeanlist = null;
		try {
			if(flag == 1){
				url = PRODUCT_URL;
				method = METHOD_get_categories;
			}else if(flag == 2){
				url = PREFERENTIAL_URL;
				method = METHOD_get_categories;
			}else if(flag == 3){
				url = BRAND_URL;
				method = METHOD_get_categories;
			}else{
				// An unknown flag returns null before any request is made, whereas a failure below
				// returns the possibly empty list.
				return null;
			}
			String strjson = WebService.getJsonData(method, url,webModels);
			// Unlike the other services, this reply is parsed as a bare top-level JSON array, not
			// as an object with a "content" key.
			JSONArray jArray = new JSONArray(strjson);
			for(int i = 0; i < jArray.length(); i++){
				JSONObject obj = jArray.getJSONObject(i);
				CommonClassifyBean bean = new CommonClassifyBean();
				bean.setTypeID(obj.getInt("TypeID"));
				bean.setTypeName(obj.getString("TypeName"));
				bean.setImgUrl(obj.getString("ImgUrl"));
				bean.setRemark(obj.getString("Remark"));

				// A missing SubList key throws and ends parsing; an empty SubList leaves that
				// category's children null.
				JSONArray subArray = obj.getJSONArray("SubList");
				if (subArray.length() > 0) {
					classifyBeanlist = new ArrayList<CommonClassifyBean>();
					for(int j = 0; j < subArray.length(); j++){
						JSONObject o = subArray.getJSONObject(j);
						CommonClassifyBean b = new CommonClassifyBean();
						b.setTypeID(o.getInt("TypeID"));
						b.setTypeName(o.getString("TypeName"));
						b.setImgUrl(o.getString("ImgUrl"));
						// Children carry ParentID instead of the Remark read for top-level
						// entries.
						b.setParentID(o.getInt("ParentID"));
						classifyBeanlist.add(b);
					}
				}
				bean.setCommentClassifyBeans(classifyBeanlist);
				// The list is reset after each category so that one with an empty SubList gets
				// null rather than the previous category's children. For example, a first category
				// with two children followed by one with none leaves the second with null.
				classifyBeanlist = null;
				commentClassifyBeans.add(bean);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return commentClassifyBeans;
	}
}
