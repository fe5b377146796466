/*
 * Fetches a user's saved products, preferentials and brands, each from its own web service
 * endpoint. Every method builds an app_id, user_id and token parameter list and calls the
 * inherited WebService.getJsonData with a collection-list method name. It then maps the reply's
 * "content" array onto Product, Preferential or Brand objects. Request and parsing failures are
 * logged and swallowed, so each method returns an empty or partial list and never null.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.util.ConstData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonCollectionService  extends WebService
{
	private static final String TAG = "CommonCollectionService";
	
	/**
	 * Each collection type is requested from its own endpoint under ConstData.WEBSERVECE_ROOT,
	 * paired with its own method name below.
	 */
	protected static final String PRODUCT_URL = ConstData.WEBSERVECE_ROOT + "productWS.asmx";
	protected static final String PREFERENTIAL_URL = ConstData.WEBSERVECE_ROOT + "preferentialWS.asmx";
	protected static final String BRAND_URL = ConstData.WEBSERVECE_ROOT + "brandws.asmx";
	
    // 获取 产品收藏列表
    protected static final String METHOD_GET_PRODUCT_COLLECTION_LIST = "get_product_collection_list";
    
    // 获取 优惠收藏列表
    protected static final String METHOD_GET_Preferential_COLLECTION_LIST = "get_preferential_collection_list";
    
    // 获取 品牌收藏列表
    protected static final String METHOD_GET_BRAND_COLLECTION_LIST = "get_brand_collection_list";
    
	
	
	//获取产品收藏列表
	public static List<Product> getProductCollectionList(int user_id){
		Log.v(TAG, "CHILD_URL_MARKET = " + PRODUCT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// Here app_id and token both come from ConstData, so the caller supplies only user_id;
		// getBrandCollectionList instead takes the token as an argument.
		WebParameterModel appId = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel WapUserId = new WebParameterModel("user_id",user_id);
		WebParameterModel token = new WebParameterModel("token", ConstData.TOHEN);
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "user_id = " + user_id);
		webModels.add(appId);
		webModels.add(WapUserId);
		webModels.add(token);
		List<Product> products = new ArrayList<Product>();

		try {
			String strjson = WebService.getJsonData(METHOD_GET_PRODUCT_COLLECTION_LIST, PRODUCT_URL,webModels);
			JSONObject jo = new JSONObject(strjson);
			// The reply must hold "content" as a JSON array; a missing or non-array value throws,
			// and the list is returned empty.
			JSONArray jArray = jo.getJSONArray("content");
			jArray.length();
			for(int i = 0; i < jArray.length(); i++){
				JSONObject obj = jArray.getJSONObject(i);
				Product product = new Product();
				// The field mapping matches the brand-product and product-search parsers. Every
				// key must be present, or the loop stops and only the items read before it are
				// returned.
				product.setAid(obj.getInt("AID"));
				product.setName(obj.getString("Name"));
				product.setImgUrl(obj.getString("ImgUrl"));
				product.setSale(obj.getDouble("Sale"));
				product.setJinghua(obj.getInt("Jinghua"));
				product.setStarName(obj.getString("StarName"));
				product.setMaxCount(obj.getDouble("MaxCount"));
				products.add(product);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return products;

	}
	
	//获取优惠收藏列表
	public static List<Preferential> getPreferentialCollectionList(int user_id){
		Log.v(TAG, "URL = " + PREFERENTIAL_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appId = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel WapUserId = new WebParameterModel("user_id",user_id);
		// This uses the same constant token as getProductCollectionList.
		WebParameterModel token = new WebParameterModel("token", ConstData.TOHEN);
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "user_id = " + user_id);
		webModels.add(appId);
		webModels.add(WapUserId);
		webModels.add(token);
		List<Preferential> preferentials = new ArrayList<Preferential>();

		try {
			// This call goes to the preferential endpoint, and its items are parsed with the same
			// keys as getBrandPreferentials.
			String strjson = WebService.getJsonData(METHOD_GET_Preferential_COLLECTION_LIST, PREFERENTIAL_URL,webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = jo.getJSONArray("content");
			for(int i = 0; i < jArray.length(); i++){
				JSONObject obj = jArray.getJSONObject(i);
				Preferential preferential = new Preferential();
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
	
	//获取品牌收藏列表
	public static List<Brand> getBrandCollectionList(int user_id,String token){
		Log.v(TAG, "CHILD_URL_MARKET = " + BRAND_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appId = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel WapUserId = new WebParameterModel("user_id",user_id);
		// Unlike the two methods above, the token sent here is whatever the caller passes,
		// unchanged.
		WebParameterModel WapToken = new WebParameterModel("token", token);
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "user_id = " + user_id);
		webModels.add(appId);
		webModels.add(WapUserId);
		webModels.add(WapToken);
		List<Brand> brands = new ArrayList<Brand>();

		try {
			String strjson = WebService.getJsonData(METHOD_GET_BRAND_COLLECTION_LIST, BRAND_URL,webModels);
			JSONObject jo = new JSONObject(strjson);
			// Here "content" is read as a string and its text is parsed again, so the brand reply
			// can carry the array as JSON-encoded text rather than a nested array.
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for(int i = 0; i < jArray.length(); i++){
				JSONObject obj = jArray.getJSONObject(i);
				Brand brand = new Brand();
				// Brands are keyed by GID, and the logo comes from StarSquareLogo; IsRecom is read
				// as an int, whereas preferentials keep IsRecommand as a string.
				brand.setgId(obj.getInt("GID"));
				brand.setStarName(obj.getString("StarName"));
				brand.setStarLogo(obj.getString("StarSquareLogo"));
				brand.setIsRecom(obj.getInt("IsRecom"));
				brand.setAddress(obj.getString("Address"));
				brand.setDistanceString(obj.getString("DistanceString"));

				brands.add(brand);
			}
		} catch (Exception e) {
			// Any failure ends up here, and the brands parsed before it are still returned.
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return brands;

	}
}
