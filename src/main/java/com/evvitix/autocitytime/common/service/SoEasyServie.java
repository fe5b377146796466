/*
 * Static wrappers around a news web service. Each method builds a list of named WebParameterModel
 * values (app_id in every call) and passes it, with a method name and the newsws.asmx endpoint, to
 * the inherited getJsonData. It then maps fields of the returned JSON into model objects. Menus,
 * both-tab lists, single-item content and search catch every exception, log it and return what was
 * parsed so far (null for getOneNewsByType). getNewsDetails and getHomeNews instead pass network
 * and parse errors to the caller. The methods share no mutable state, so they may be called in any
 * order.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.HomePageModel;
import com.evvitix.autocitytime.common.model.ListAndAds;
import com.evvitix.autocitytime.common.model.ListHomePageAds;
import com.evvitix.autocitytime.common.model.MenusMode;
import com.evvitix.autocitytime.common.util.ConstData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Soeasy 接口
 * 
 */
public class SoEasyServie extends WebService {


	private static final String TAG = "SoEasyServie";

	/**
	 * Single endpoint for every call in this class, formed by appending the service file name to
	 * the root taken from ConstData.
	 */
	protected static final String URL = ConstData.WEBSERVECE_ROOT + "newsws.asmx";

	/** get_app_menus 获取app菜单 */
	protected static final String METHOD_GET_APP_MENUS = "get_app_menus";
	
	/** get_news_details 获取单篇新闻详细内容 */
	protected static final String METHOD_GET_NEWS_DETAILS = "get_news_details";
	
	/**METHOD_NEWS_SERACH 新闻搜索*/
	protected static final String METHOD_NEWS_SERACH="news_search";
	
	/**METHOD_GET_HOME_NEWS 首页新闻内容*/
	protected static final String METHOD_GET_HOME_NEWS="get_news_details";
	
	/**METHOD_GET_ONE_NEWS_BY_TYPE 按类别取新闻*/
	protected static final String METHOD_GET_ONE_NEWS_BY_TYPE="get_one_news_by_type";
	
	/**METHOD_GET_NEWS_BOTH_TAB 头条和列表*/
	protected static final String METHOD_GET_NEWS_BOTH_TAB="get_news_both_tab";
	
	/**
	 * Fetches the app's menu types. Each element must carry TypeID, TypeName, ParentID, ImgUrl,
	 * Flag and OnePage. The first missing or mistyped field stops the loop, so with three items
	 * where the third lacks Flag the caller receives two menus. Never returns null.
	 */
	public static List<MenusMode> getAppMenus() {
		Log.v(TAG, "URL = " + URL);

		// 设置webService接口参数
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model2 = new WebParameterModel("app_id",
				ConstData.APP_ID);
		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		webModels.add(model2);

		List<MenusMode> list = new ArrayList<MenusMode>();
		try {
			String strjson = getJsonData(METHOD_GET_APP_MENUS, URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			// content is read as text and reparsed as an array, so this works whether the server
			// sends the array inline or as a JSON-encoded string.
			JSONArray jArray = new JSONArray(jo.getString("content"));

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				MenusMode mode = new MenusMode();

				mode.setId(jObject.getInt("TypeID"));
				mode.setName(jObject.getString("TypeName"));
				mode.setParentId(jObject.getInt("ParentID"));
				mode.setImgUrl(jObject.getString("ImgUrl"));
				mode.setFlag(jObject.getInt("Flag"));
				mode.setOnePage(jObject.getString("OnePage"));

				list.add(mode);
			}
		} catch (Exception e) {
			// Any failure, network or JSON, ends up here; the list keeps the menus added before
			// it.
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}

		return list;
	}
	
	
	
	/**
	 * 获取单篇新闻详细内容
	 * 
	 * @param news_id 新闻id
	 * @param flag 头条的类型
	 * @return 内容为空时返回null
	 */
	public static HomePageModel getNewsDetails(int news_id, int flag)
			throws IOException, XmlPullParserException, JSONException {
		// The request carries news_id, app_id and flag in that order. Exceptions from getJsonData
		// and from JSON parsing propagate, so callers must catch IOException,
		// XmlPullParserException and JSONException.
		Log.v(TAG, "URL = " + URL);

		// 设置webService接口参数
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model1 = new WebParameterModel("news_id", news_id);
		WebParameterModel model2 = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel model3 = new WebParameterModel("flag", flag);

		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "news_id = " + news_id);
		Log.v(TAG, "flag = " + flag);

		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);

		String strjson = getJsonData(METHOD_GET_NEWS_DETAILS, URL, webModels);
		JSONObject jo = new JSONObject(strjson);
		HomePageModel mode = null;
		// content is read as a string first to test for emptiness: a value of " " trims to "" and
		// yields null, while an object value is then reread as a JSONObject. A non-empty string
		// that is not an object makes getJSONObject throw JSONException.
		if (jo.getString("content").trim().equals("")) {
			mode = null;
		} else {
			JSONObject jObject = jo.getJSONObject("content");
			mode = new HomePageModel();

			mode.setInforId(jObject.getInt("InforID"));
			mode.setTitle(jObject.getString("Title"));	
			mode.setSmallLogo(jObject.getString("SmallLogo"));
			mode.setLogo(jObject.getString("Logo"));
			mode.setTypeId(jObject.getInt("I_TypeID"));
			// Content holds the full body here, whereas the list methods fill the same setter from
			// Description.
			mode.setContent(jObject.getString("Content"));
			
			mode.setCreatTime(jObject.getString("CreateTime"));
			mode.setTypeName(jObject.getString("TypeName"));

		}

		return mode;
	}
	
	/**
	 * 首页新闻内容
	 * 
	 * @param page_index 请求分页的第几页
	 */
	public static ListHomePageAds getHomeNews(int page_index) throws IOException,
			XmlPullParserException, JSONException {
		// Requests one page with page_size fixed at 10. It uses the same get_news_details method
		// name as getNewsDetails, but without news_id or flag. The response must hold both a list
		// and an ads array; if either is missing, JSONException reaches the caller.
		Log.v(TAG, "URL = " + URL);

		// 设置webService接口参数
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model1 = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel model4 = new WebParameterModel("page_index",
				page_index);
		WebParameterModel model5 = new WebParameterModel("page_size", 10);

		Log.e(TAG, "app_id = " + ConstData.APP_ID);
		Log.e(TAG, "news_type = " + 0);
		Log.e(TAG, "client_type = " + 0);
		Log.e(TAG, "page_index = " + page_index);
		Log.e(TAG, "page_size = " + 10);

		webModels.add(model1);
		webModels.add(model4);
		webModels.add(model5);
		ListHomePageAds list = new ListHomePageAds();
		String strjson = getJsonData(METHOD_GET_NEWS_DETAILS, URL, webModels);
		JSONObject jo = new JSONObject(strjson);
		JSONArray jArray = jo.getJSONArray("list");
		List<HomePageModel> pageModels = new ArrayList<HomePageModel>();
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			HomePageModel mode = new HomePageModel();

			mode.setInforId(jObject.getInt("InforID"));
			mode.setTitle(jObject.getString("Title"));
			mode.setSmallLogo(jObject.getString("SmallLogo"));
			mode.setLogo(jObject.getString("Logo"));
			mode.setTypeId(jObject.getInt("I_TypeID"));
			mode.setContent(jObject.getString("Description"));
			mode.setCreatTime(jObject.getString("CreateTime"));
			mode.setTypeName(jObject.getString("TypeName"));

			mode.setFlag(jObject.getInt("Flag"));

			pageModels.add(mode);
		}

		// Home ads map InforID to the image id, Logo to the image path, TypeID to the module id,
		// and also set Flag; getNewsBothTab maps its ads from different keys.
		JSONArray jArrayads = jo.getJSONArray("ads");
		List<AdvertModel> advertModels = new ArrayList<AdvertModel>();
		for (int j = 0; j < jArrayads.length(); j++) {
			JSONObject jObject = jArrayads.getJSONObject(j);
			AdvertModel advertModel = new AdvertModel();
			advertModel.setImageid(jObject.getInt("InforID"));
			advertModel.setTitle(jObject.getString("Title"));
			advertModel.setImagePath(jObject.getString("Logo"));
			advertModel.setModuleID(jObject.getInt("TypeID"));

			advertModel.setFlag(jObject.getInt("Flag"));
			advertModels.add(advertModel);

		}
		// Both lists are attached only after every item has parsed, since any failure above throws
		// out of the method before the result is built.
		list.setPageModels(pageModels);
		list.setAdvertModels(advertModels);

		return list;
	}

	
	
	/**
	 * 头条和列表
	 * 
	 * @param news_type
	 *            新闻类型
	 * @param client_type
	 *            客户端类型
	 * @param page_index
	 *            请求分页的第几页
	 * @param page_size
	 *            每页请求记录数
	 * @param flag
	 *            头条的类型
	 * @return 解析出错时内容可能不完整
	 */
	public static ListAndAds getNewsBothTab(int news_type, int client_type,
			int page_index, int page_size,int flag) {
		Log.v(TAG, "URL = " + URL);

		// 设置webService接口参数
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model2 = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel model3 = new WebParameterModel("news_type", news_type);
		WebParameterModel model6 = new WebParameterModel("client_type",
				client_type);
		WebParameterModel model4 = new WebParameterModel("page_index",
				page_index);
		WebParameterModel model5 = new WebParameterModel("page_size", page_size);

		WebParameterModel model7 = new WebParameterModel("flag", flag);

		Log.v(TAG, "news_type = " + news_type);
		Log.v(TAG, "client_type = " + client_type);
		Log.v(TAG, "flag = " + flag);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);

		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model6);
		webModels.add(model4);
		webModels.add(model5);
		webModels.add(model7);
		
		ListAndAds ads = null;
		try {

			// The result object exists before the request, so on failure the caller gets a
			// ListAndAds whose comments or adverts may never have been set, not null.
			ads = new ListAndAds();
			List<CommonComment> comments = new ArrayList<CommonComment>();

			String strjson = getJsonData(METHOD_GET_NEWS_BOTH_TAB, URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);

			JSONArray jArray = jo.getJSONArray("list");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				CommonComment comment = new CommonComment();

				// InforID is read as a long here, while the HomePageModel mappings read it as an
				// int.
				comment.setCid(jObject.getLong("InforID"));

				comment.setTitle(jObject.getString("Title"));
				comment.setLogo(jObject.getString("Logo"));
				comment.setSmallLogo(jObject.getString("SmallLogo"));
				comment.setI_TypeID(jObject.getInt("I_TypeID"));
				comment.setCommentTime(jObject.getString("CreateTime"));
				comment.setContent(jObject.getString("Description"));
				comment.setTypeName(jObject.getString("TypeName"));
				comments.add(comment);
			}
			// Comments are attached only after the whole list parses, so a bad list item leaves
			// both lists unset.
			ads.setComments(comments);

			List<AdvertModel> advertModels = new ArrayList<AdvertModel>();
			// The ads array comes from a second parse of the same response text. These ads use
			// ModuleID as the image id and ImgUrl as the path, and set no flag or module id.
			JSONArray joAds = new JSONObject(strjson).getJSONArray("ads");
			for (int j = 0; j < joAds.length(); j++) {
				JSONObject jObject = joAds.getJSONObject(j);
				AdvertModel advertModel = new AdvertModel();
				advertModel.setTitle(jObject.getString("Title"));
				advertModel.setImageid(jObject.getInt("ModuleID"));
				advertModel.setImagePath(jObject.getString("ImgUrl"));
				advertModels.add(advertModel);
			}
			ads.setAdvertModels(advertModels);

		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return ads;

	}
	
	/**
	 * 获得一条特定id新闻
	 * 
	 * @param news_type 作为news_id传给接口
	 * @return 出错时返回null
	 */
	public static String getOneNewsByType(int news_type) {
		Log.v(TAG, "URL = " + URL);

		// 设置webService接口参数
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// The news_type argument is sent under the key news_id.
		WebParameterModel model1 = new WebParameterModel("news_id",
				news_type);
		WebParameterModel model2 = new WebParameterModel("app_id",
				ConstData.APP_ID);

		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "news_type = " + news_type);

		webModels.add(model1);
		webModels.add(model2);
		String temp=null;
		try {
			String strjson = getJsonData(METHOD_GET_ONE_NEWS_BY_TYPE, URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);
			// content is returned as raw text, whether the server sent a string or a nested JSON
			// value; temp stays null if the request or the parse fails.
			temp=jo.getString("content");
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return temp;
	}
	
	/**
	 * 新闻搜索
	 * 
	 * @param page_index
	 *            请求分页的第几页
	 * @param page_size
	 *            每页请求记录数
	 * @param keywords
	 *            搜索关键字
	 */
	public static List<HomePageModel> newsSearch(int page_index, int page_size,
			String keywords) {
		Log.v(TAG, "URL = " + URL);

		// 设置webService接口参数
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model2 = new WebParameterModel("app_id",
				ConstData.APP_ID);

		WebParameterModel model3 = new WebParameterModel("page_index",
				page_index);
		WebParameterModel model4 = new WebParameterModel("page_size", page_size);
		WebParameterModel model5 = new WebParameterModel("keywords", keywords);

		Log.v(TAG, "app_id = " + ConstData.APP_ID);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		Log.v(TAG, "keywords = " + keywords);

		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		webModels.add(model5);

		List<HomePageModel> homePageModels = new ArrayList<HomePageModel>();
		try {
			String strjson = getJsonData(METHOD_NEWS_SERACH, URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			// list is read as text and reparsed, as content is in getAppMenus. Items are mapped
			// like home news, with Description as content and Flag set.
			JSONArray jArray = new JSONArray(jo.getString("list"));

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				HomePageModel mode = new HomePageModel();

				mode.setInforId(jObject.getInt("InforID"));
				mode.setTitle(jObject.getString("Title"));
				mode.setSmallLogo(jObject.getString("SmallLogo"));
				mode.setLogo(jObject.getString("Logo"));
				mode.setTypeId(jObject.getInt("I_TypeID"));
				mode.setContent(jObject.getString("Description"));
				mode.setCreatTime(jObject.getString("CreateTime"));
				mode.setTypeName(jObject.getString("TypeName"));

				mode.setFlag(jObject.getInt("Flag"));
				homePageModels.add(mode);
			}

		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}

		// Empty if the failure comes before the first item, partial if an item fails, never null.
		return homePageModels;
	}

}
