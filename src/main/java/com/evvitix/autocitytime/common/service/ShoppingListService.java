/*
 * Loads shop-mall data from the market web services: home banner ads, seven product category
 * lists, one product's details, and the content text of a product or activity. Each static method
 * builds its parameters, calls the inherited getJsonData with a method name and URL given by the
 * caller, and maps the JSON reply into models or a string. No method catches exceptions, so
 * network, XML and JSON errors all reach the caller. The method-name and URL constants declared
 * here are the values callers pass in.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.model.UserShopCar;
import com.evvitix.autocitytime.common.model.UserShopCarDetail;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 购物狂 
 * @ClassName: ShoppingListService
 */
public class ShoppingListService extends WebService {

	private static final String TAG = "ShoppingListService";
	//get_product_home_ads
	public static final String METHOD_GET_PRODUCT_HOME_ADS = "get_product_home_ads";
	//get_product_content
	public static final String METHOD_GET_PRODUCT_CONTENT = "get_product_content";
	//get_products_init
	public static final String METHOD_GET_PRODUCT_INIT = "get_products_init";
	//获取商品详情
	public static final String METHOD_GET_PRODUCT_DETAILS = "get_product_details";
	//get_preferential_content
	public static final String METHOD_GET_PREFERENTIAL_CONTENT = "get_preferential_content";
	// 商品信息
	public static final String CHILD_URL_MARKET = URL_MARKET
			+ "productWS.asmx";
	
	// 特惠信息
	public static final String Preferential = URL_MARKET
			+ "preferentialWS.asmx";
	//商城特价信息
	public static final String CHILD_URL_MARKET_PREFERENTIAL = URL_MARKET
			+ "preferentialWS.asmx";
    
	/**
	 * 获取购物狂广告条
	 * @param MethodNmae
	 * @param CompleteURL
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<AdvertModel> getProductHomeAds(String MethodNmae,String CompleteURL)
			throws IOException, XmlPullParserException, JSONException {
		
		// 从网络获取json对象
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

		// Only app_id is sent, and it is APP_ID without the APP_ID_FINAL override used in the
		// other services.
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);

		webModels.add(webModel);
		SystemUtil.log(TAG, "MethodNmae" + MethodNmae);
    	SystemUtil.log(TAG, "CompleteURL" + CompleteURL);
		String strjson = getJsonData(MethodNmae, CompleteURL,
				webModels);
		
		List<AdvertModel> advertModels = new ArrayList<AdvertModel>();
		// 将json对象转换成JSONObject对象
		JSONObject object = new JSONObject(strjson);

		// The reply must be an object with a content array, or getJSONArray throws JSONException.
		JSONArray jArray = object.getJSONArray("content");

		AdvertModel advertModel = null;

		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);

			// AID goes into setImageid and Name into setTitle, while the ImgUrl value is stored
			// through setDescribes.
			advertModel = new AdvertModel();
            advertModel.setImageid(jObject.getInt("AID"));
			advertModel.setTitle(jObject.getString("Name"));
			advertModel.setDescribes(jObject.getString("ImgUrl"));
			
		    advertModels.add(advertModel);
		}
		return advertModels;
	}
	
    /**
     * 获取购物狂分类
     * @param MethodNmae
     * @param CompleteURL
     * @return Map<String,List<UserShopCar>>
     * @throws IOException
     * @throws XmlPullParserException
     * @throws JSONException
     */
	public static Map<String,List<UserShopCar>> getProductsInitList(String MethodNmae,String CompleteURL)
			throws IOException, XmlPullParserException, JSONException {

		// 从网络获取json对象
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

		WebParameterModel webModel1 = new WebParameterModel("app_id",
				ConstData.APP_ID);
		// Seven comma-separated type ids are sent, and the loop below reads exactly seven arrays,
		// products_1 to products_7.
		WebParameterModel webModel2 = new WebParameterModel("product_types",
				"772,773,774,775,262,263,776");
		webModels.add(webModel1);
		webModels.add(webModel2);
		SystemUtil.log(TAG, "MethodNmae" + MethodNmae);
    	SystemUtil.log(TAG, "CompleteURL" + CompleteURL);
		String strjson = getJsonData(MethodNmae, CompleteURL, webModels);

		Map<String, List<UserShopCar>> ShopCarMaps = new HashMap<String, List<UserShopCar>>();

		// Each key must be present in the reply: getJSONArray throws on a missing one, so one
		// absent category fails the whole call. The reply string is parsed again on every pass.
		// The map uses the same products_N names as keys; for example, products_3 maps to the
		// items of the third array.
		for(int i = 1 ;i<=7;i++){
			// 将json对象转换成JSONObject对象
			JSONObject object = new JSONObject(strjson);

			JSONArray jArray = object.getJSONArray("products_"+i);
			
			List<UserShopCar> shopCars = new ArrayList<UserShopCar>();
			UserShopCar shopCar = null;
			for (int j = 0; j < jArray.length(); j++) {
				JSONObject jObject = jArray.getJSONObject(j);

				shopCar = new UserShopCar();
				// AID is read as a long here, while getProductDetails reads it with getInt.
				shopCar.setAid(jObject.getLong("AID"));
				shopCar.setShop_name(jObject.getString("Name"));
				shopCar.setUrl_img(jObject.getString("ImgUrl"));
				shopCar.setPrice(jObject.getDouble("Sale"));
				
				shopCars.add(shopCar);
			}
			
			ShopCarMaps.put("products_"+i, shopCars);
		}
		return ShopCarMaps;
	}
    
    /**
     * 获取产品详情
     * @param MethodNmae
     * @param CompleteURL
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     * @throws JSONException
     */
	public static UserShopCarDetail getProductDetails(String MethodNmae,String CompleteURL,long product_id)
			throws IOException, XmlPullParserException, JSONException {
		
		// 从网络获取json对象
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

		// This call sends only product_id, with no app_id.
		WebParameterModel webModel = new WebParameterModel("product_id",
				product_id);

		webModels.add(webModel);
		
		Log.i(TAG, "MethodNmae" + MethodNmae);
    	Log.i(TAG, "CompleteURL" + CompleteURL);
    	Log.i(TAG, "product_id" + product_id);

		String strjson = getJsonData(MethodNmae, CompleteURL,
				webModels);
		
		UserShopCarDetail shopCarDetail = new UserShopCarDetail();
		
		// 将json对象转换成JSONObject对象
		JSONObject object = new JSONObject(strjson);

		// The scalar fields come from the content object, while imgs is read from the top level of
		// the same reply, which is parsed a second time for it.
		JSONObject contentObject = object.getJSONObject("content");
        
		shopCarDetail.setAid(contentObject.getInt("AID"));
		shopCarDetail.setName(contentObject.getString("Name"));
		shopCarDetail.setThemeID(contentObject.getInt("ThemeID"));
		shopCarDetail.setImgUrl(contentObject.getString("ImgUrl"));
		shopCarDetail.setSale(contentObject.getDouble("Sale"));
		shopCarDetail.setRemark(contentObject.getString("Remark"));
		shopCarDetail.setStarId(contentObject.getInt("StarId"));
		shopCarDetail.setBrief(contentObject.getString("Brief"));
		
		// 将json对象转换成JSONObject对象
       JSONObject imgsObject = new JSONObject(strjson);
       JSONArray imgsArray = imgsObject.getJSONArray("imgs");
       List<String> imgurls = new ArrayList<String>();
       // Image URLs keep the reply's order; an empty imgs array gives an empty list, not null.
       for (int j = 0; j < imgsArray.length(); j++) {
       	String imgurl = imgsArray.getString(j);
       	imgurls.add(imgurl);
       }
       shopCarDetail.setImgs(imgurls);
      
		return shopCarDetail;
	}

	
	/**
	 * 获取商城主题详情
	 * @param product_id
	 * @return
	 */
	public static String getProductContent(String MethodNmae,String CompleteURL,long product_id)
			throws IOException, XmlPullParserException, JSONException  {
		// 从网络获取json对象
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        
		WebParameterModel webModel = null;
		// The same id is sent as product_id for product content and as activity_id for
		// preferential content; only these two method names set a parameter.
		if(MethodNmae.equals(METHOD_GET_PRODUCT_CONTENT)){
			webModel = new WebParameterModel("product_id",
					product_id);
			Log.i(TAG, "product_id" + product_id);
		}else if (MethodNmae.equals(METHOD_GET_PREFERENTIAL_CONTENT)){
			webModel = new WebParameterModel("activity_id",
					product_id);
			Log.i(TAG, "activity_id" + product_id);
		}
		webModels.add(webModel);
		
		Log.i(TAG, "MethodNmae" + MethodNmae);
    	Log.i(TAG, "CompleteURL" + CompleteURL);
		String strjson = getJsonData(MethodNmae, CompleteURL,
				webModels);

		JSONObject jsonObject = new JSONObject(strjson);
        // Returns the content field as a string; getString throws JSONException if it is absent.
        return jsonObject.getString("content");
	}
}
