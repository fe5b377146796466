/*
 * Fetches one brand's products or preferentials from the brand web service and turns the JSON
 * reply into model lists. Both methods follow the same steps. They wrap shop_id, page_index,
 * page_size and orderby as WebParameterModel entries, then call the inherited
 * WebService.getJsonData with a method name and BRAND_URL. They then read the reply's "content"
 * array into a new list. Failures inside the request or the parsing are logged rather than thrown,
 * and whatever was parsed so far is returned.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.util.ConstData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取品牌 接口  获取品牌产品，获取品牌优惠
 */
public class CommonBrandService extends WebService {
	private static final String TAG = "CommonBrandService";

	/**
	 * Both calls use this one endpoint, and the method name sent with it selects which list is
	 * requested.
	 */
	protected static final String BRAND_URL = ConstData.WEBSERVECE_ROOT + "brandws.asmx";

	//获取品牌产品地址方法名
	protected static final String METHOD_GET_BRAND_PRODECTS = "get_brand_products";
	//获取品牌优惠地址方法名
	protected static final String METHOD_GET_BRAND_PREFERENTIALS = "get_brand_preferentials";



	//获取品牌产品接口
	public static List<Product> getBrandProducts(int shop_id,int page_index,int page_size,int orderby){

		Log.v(TAG, "URL = " + BRAND_URL);
		// The four paging and sorting values are passed through unchanged; nothing here checks
		// ranges, so a zero or negative page reaches the server as given.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel shopid = new WebParameterModel("shop_id", shop_id);
		WebParameterModel pageindex = new WebParameterModel("page_index", page_index);
		WebParameterModel pagesize = new WebParameterModel("page_size", page_size);
		WebParameterModel orderBy = new WebParameterModel("orderby", orderby);
		Log.v(TAG, "shop_id = " + shop_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		Log.v(TAG, "orderby = " + orderby);
		webModels.add(shopid);
		webModels.add(pageindex);
		webModels.add(pagesize);
		webModels.add(orderBy);
		List<Product> products = new ArrayList<Product>();

		try {
			String strjson = WebService.getJsonData(METHOD_GET_BRAND_PRODECTS, BRAND_URL,webModels);
			JSONObject jo = new JSONObject(strjson);
			// getJSONArray requires "content" to be a JSON array; a missing key or any other type
			// throws, and the catch below returns the still empty list.
			JSONArray jArray = jo.getJSONArray("content");
			jArray.length();
			for(int i = 0; i < jArray.length(); i++){
				JSONObject obj = jArray.getJSONObject(i);
				Product product = new Product();
				// Each get call throws if its key is missing or cannot be converted, so every
				// listed key must be present in every item; a gap in item 3 ends the loop with
				// items 0 to 2 already in the list.
				product.setAid(obj.getInt("AID"));
				product.setName(obj.getString("Name"));
				product.setImgUrl(obj.getString("ImgUrl"));
				product.setSale(obj.getDouble("Sale"));
				product.setJinghua(obj.getInt("Jinghua"));
				product.setMaxCount(obj.getDouble("MaxCount"));
				product.setStarName(obj.getString("StarName"));
				products.add(product);
			}
		} catch (Exception e) {
			// Request and parsing failures all land here, so a caller cannot tell an empty result
			// from a failed one.
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return products;

	}


	//获取品牌优惠接口
	public static List<Preferential> getBrandPreferentials(int shop_id,int page_index,int page_size,int orderby){
		Log.v(TAG, "URL = " + BRAND_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel shopid = new WebParameterModel("shop_id", shop_id);
		WebParameterModel pageindex = new WebParameterModel("page_index", page_index);
		WebParameterModel pagesize = new WebParameterModel("page_size", page_size);
		WebParameterModel orderBy = new WebParameterModel("orderby", orderby);
		Log.v(TAG, "shop_id = " + shop_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		Log.v(TAG, "orderby = " + orderby);
		webModels.add(shopid);
		webModels.add(pageindex);
		webModels.add(pagesize);
		webModels.add(orderBy);


		List<Preferential> preferentials = new ArrayList<Preferential>();

		try {
			// The request is built the same way as in getBrandProducts; only the method name
			// differs.
			String strjson = WebService.getJsonData(METHOD_GET_BRAND_PREFERENTIALS, BRAND_URL,webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = jo.getJSONArray("content");
			for(int i = 0; i < jArray.length(); i++){
				JSONObject obj = jArray.getJSONObject(i);
				Preferential preferential = new Preferential();
				// Preferential items use a different key set from products: Address,
				// DistanceString, ShopName and IsRecommand, the last kept as a string.
				preferential.setAid(obj.getInt("AID"));
				preferential.setName(obj.getString("Name"));
				preferential.setImgUrl(obj.getString("ImgUrl"));
				preferential.setAddress(obj.getString("Address"));
				preferential.setDistanceString(obj.getString("DistanceString"));
				preferential.setShopName(obj.getString("ShopName"));
				preferential.setIsRecommand(obj.getString("IsRecommand"));

				preferentials.add(preferential);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return preferentials;

	}
}
