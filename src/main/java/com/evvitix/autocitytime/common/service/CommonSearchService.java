/*
 * Runs keyword searches for products, preferentials and brands against their web service
 * endpoints, and also builds fixed Brand data in memory. Each search sends app_id, page_index,
 * page_size and keywords through the inherited WebService.getJsonData. It then parses the reply's
 * "content" value as JSON array text and maps each item to a model object. Errors are logged and
 * swallowed, so a search returns an empty or partial list rather than throwing. getTestData and
 * getBrandTestData make no request and return brands built locally.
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

/**
 * 检索产品、优惠、品牌列表 接口
 */
public class CommonSearchService extends WebService {

	private static final String TAG = "CommonSearchService";

	/**
	 * These are the same three endpoints the collection and category services use; the search
	 * method name sent with each one selects the operation.
	 */
	protected static final String BRAND_URL = ConstData.WEBSERVECE_ROOT + "brandws.asmx";
	protected static final String PREFERENTIAL_URL = ConstData.WEBSERVECE_ROOT + "preferentialWS.asmx";
	protected static final String PRODUCT_URL = ConstData.WEBSERVECE_ROOT + "productWS.asmx";
	
	//获取品牌列表方法名
	protected static final String METHOD_BRAND_SEARCH = "brand_search";
	
	//获取优惠列表方法名
	protected static final String METHOD_PREFERENTIAL_SEARCH = "preferential_search";
	
	//获取产品列表方法名
	protected static final String METHOD_PRODUCT_SEARCH = "product_search";

	/**
	 * 根据关键字及分页参数检索产品列表
	 * @param pageIndex 页数index
	 * @param pageSize  每页个数
	 * @param keywords  关键字
	 */
	public static List<Product> ProductSearch(int pageIndex,int pageSize,String keywords){
		Log.v(TAG, "CHILD_URL_MARKET = product_search");
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appId = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel page_index = new WebParameterModel("page_index", pageIndex);
		WebParameterModel page_size = new WebParameterModel("page_size",pageSize);
		// keywords is passed as given; nothing here checks it for null or for an empty string.
		WebParameterModel Keywords = new WebParameterModel("keywords",keywords);
		Log.v(TAG, "page_index = " + pageIndex);
		Log.v(TAG, "page_size = " + pageSize);
		Log.v(TAG, "keywords = " + keywords);
		webModels.add(appId);
		webModels.add(page_index);
		webModels.add(page_size);
		webModels.add(Keywords);
		List<Product> products = new ArrayList<Product>();

		try {
			String strjson = WebService.getJsonData(METHOD_PRODUCT_SEARCH, PRODUCT_URL,webModels);
			JSONObject jo = new JSONObject(strjson);
			// content is read as a string and parsed again, so the array may arrive as
			// JSON-encoded text inside the reply object.
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for(int i = 0; i < jArray.length(); i++){
				JSONObject obj = jArray.getJSONObject(i);
				Product product = new Product();
				// Keys and setters match the product parsers in the brand and collection services;
				// a missing key stops the loop and keeps only the earlier items.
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
	
	/**
	 * 根据关键字及分页参数检索优惠列表
	 * @param pageIndex 页数index
	 * @param pageSize  每页个数
	 * @param keywords  关键字
	 */
	public static List<Preferential> PreferentialSearch(int pageIndex,int pageSize,String keywords){
		Log.v(TAG, "CHILD_URL_MARKET = " + PREFERENTIAL_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appId = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel page_index = new WebParameterModel("page_index", pageIndex);
		WebParameterModel page_size = new WebParameterModel("page_size",pageSize);
		WebParameterModel Keywords = new WebParameterModel("keywords",keywords);
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "page_index = " + pageIndex);
		Log.v(TAG, "page_size = " + pageSize);
		Log.v(TAG, "keywords = " + keywords);
		webModels.add(appId);
		webModels.add(page_index);
		webModels.add(page_size);
		webModels.add(Keywords);
		List<Preferential> preferentials = new ArrayList<Preferential>();

		try {
			String strjson = WebService.getJsonData(METHOD_PREFERENTIAL_SEARCH, PREFERENTIAL_URL,webModels);
			JSONObject jo = new JSONObject(strjson);
			// This parsing uses the same string-then-array step as ProductSearch.
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for(int i = 0; i < jArray.length(); i++){
				JSONObject obj = jArray.getJSONObject(i);
				Preferential preferential = new Preferential();
				preferential.setAid(obj.getInt("AID"));
				preferential.setName(obj.getString("Name"));
				preferential.setImgUrl(obj.getString("ImgUrl"));
				// Preferential search results use their own key set: JoinCount and the X and Y
				// coordinates instead of Address and DistanceString, which are not set here.
				preferential.setShopName(obj.getString("ShopName"));
				preferential.setIsRecommand(obj.getString("IsRecommand"));
				preferential.setJoinCount(obj.getInt("JoinCount"));
				preferential.setX(obj.getDouble("X"));
				preferential.setY(obj.getDouble("Y"));
				preferentials.add(preferential);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return preferentials;
	}
	
	/**
	 * 根据关键字及分页参数检索品牌列表
	 * @param pageIndex 页数index
	 * @param pageSize  每页个数
	 * @param keywords  关键字
	 */
	public static List<Brand> BrandSearch(int pageIndex,int pageSize,String keywords){
		Log.v(TAG, "CHILD_URL_MARKET = " + BRAND_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appId = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel page_index = new WebParameterModel("page_index", pageIndex);
		WebParameterModel page_size = new WebParameterModel("page_size",pageSize);
		WebParameterModel Keywords = new WebParameterModel("keywords",keywords);
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "page_index = " + pageIndex);
		Log.v(TAG, "page_size = " + pageSize);
		Log.v(TAG, "keywords = " + keywords);
		webModels.add(appId);
		webModels.add(page_index);
		webModels.add(page_size);
		webModels.add(Keywords);
		List<Brand> brands = new ArrayList<Brand>();

		try {
			// The brand search sends the same four parameters as the two searches above.
			String strjson = WebService.getJsonData(METHOD_BRAND_SEARCH, BRAND_URL,webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for(int i = 0; i < jArray.length(); i++){
				JSONObject obj = jArray.getJSONObject(i);
				Brand brand = new Brand();
				// The brand fields match getBrandCollectionList, including the logo taken from
				// StarSquareLogo and IsRecom read as an int.
				brand.setgId(obj.getInt("GID"));
				brand.setStarName(obj.getString("StarName"));
				brand.setStarLogo(obj.getString("StarSquareLogo"));
				brand.setIsRecom(obj.getInt("IsRecom"));
				brand.setAddress(obj.getString("Address"));
				brand.setDistanceString(obj.getString("DistanceString"));
				brands.add(brand);
			}
		} catch (Exception e) {
			// Any failure lands here, and the brands parsed before it are still returned.
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return brands;
	}
	/**
	 * 获取测试数据(测试用)
	 * @param index   页数
	 * @param orderby 排序（0 推荐，1 离我最近，2 最新）
	 */
	public static List<Brand> getTestData(int index,int orderby){
		// This builds ten brands with gId 1 to 10 and makes no network call; index only appears in
		// the address text, so page 3 puts the same page label on every item.
		List<Brand> Brands = new ArrayList<Brand>();
		for (int i = 0; i < 10; i++) {
			Brand testBrand = new Brand();
			testBrand.setgId(i+1);
			testBrand.setStarName("名字=" + (i+1));
			testBrand.setStarLogo("bb");
			testBrand.setIsRecom(1);
			testBrand.setAddress("第 "+index+"页");
			// orderby 0, 1 or 2 picks the DistanceString label; any other value leaves
			// DistanceString not set on every item.
			switch (orderby) {
			case 0:
				testBrand.setDistanceString("推荐");
				break;
			case 1:
				testBrand.setDistanceString("离我最近");
				break;
			case 2:
				testBrand.setDistanceString("最新");
				break;

			default:
				break;
			}

			Brands.add(testBrand);
		}
		return Brands;
	}
	/**
	 * 获取品牌详情测试数据
	 */
	public static Brand getBrandTestData(){
		// Returns one fixed brand with gId 1, including tel, business time and remark values that
		// none of the search parsers above set.
		Brand Brands = new Brand();
		Brands.setgId(1);
		Brands.setStarName("名字=" + (1));
		Brands.setStarLogo("bb");
		Brands.setIsRecom(1);
		Brands.setAddress("广州");
		Brands.setTel("10086");
		Brands.setBusinessTime("22:10 - 23:10");
		Brands.setStarRemark("这是个米粉店");

		return Brands;
	}
}
