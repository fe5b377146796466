/*
 * Wraps a set of remote web-service calls. Each static method builds a list of named parameters,
 * with the app id always added first, passes it with an operation name and an endpoint URL to the
 * inherited getJsonData, and maps the returned JSON text onto model objects. The guestbook,
 * media-detail and four list methods catch every exception and return null or a possibly partial
 * list. getVideoType, getAppMenusAds and getContactUs declare their exceptions and let them reach
 * the caller. Apart from the constant fields, no state is shared between calls.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.model.ContactUsModel;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MenusMode;
import com.evvitix.autocitytime.common.model.MenusModeAdsLists;
import com.evvitix.autocitytime.common.model.NewsTypes;
import com.evvitix.autocitytime.common.model.VedioDetailBean;
import com.evvitix.autocitytime.common.parser.CommonParserForJson;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.dynamic.model.ImageBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 精华的服务端接口
 */
public class SoEasyEssenceService extends WebService {
	private static final String TAG = "SoEasyEssenceService";
	/**
	 * Endpoint used only by getAppMenusAds; every other method sends its request to URL_commonWS.
	 */
	protected static final String URL = ConstData.WEBSERVECE_ROOT + "newsws.asmx";
	protected static final String URL_commonWS = ConstData.WEBSERVECE_ROOT + "commonWS.asmx";
	/**
	 * Operation names are passed as the first argument of getJsonData, so each string must match
	 * the service's operation name exactly.
	 */
	protected static final String METHOD_GET_APP_MENUS = "get_app_home_menus";
	protected static final String METHOD_get_video_list = "get_video_list";
	/**
	 * Used by getVideoListByType, which adds a video_type filter; METHOD_get_video_list backs the
	 * unfiltered getVideoList.
	 */
	protected static final String METHOD_v4_get_video_list ="v4_get_video_list";
	protected static final String METHOD_get_album_list = "get_album_list";
	protected static final String METHOD_get_images_by_album = "get_images_by_album";
	protected static final String METHOD_get_media_details = "get_media_details";
	protected static final String METHOD_v4_get_video_categories="v4_get_video_categories";
	protected static final String METHOD_contact_us = "contact_us";
	protected static final String METHOD_add_guestbook = "add_guestbook";
	
	
	/**
	 * Submits a guestbook entry built from the user id, contact fields and content, plus the app
	 * id and ConstData.TOHEN. Returns the ErrorInfo parsed from the whole response object, or null
	 * if the request, the JSON parse or the bean mapping throws.
	 */
	public static ErrorInfo addGuestbook(int user_id,String realName,String mobile,String address,String email,String content,String qq)
	{
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appIdModel = new WebParameterModel("app_id",ConstData.APP_ID);
		WebParameterModel userIdModel = new WebParameterModel("user_id",user_id);
		WebParameterModel realNameModel = new WebParameterModel("realName",realName);
		WebParameterModel mobileModel = new WebParameterModel("mobile",mobile);
		WebParameterModel addressModel = new WebParameterModel("address",address);
		WebParameterModel emailModel = new WebParameterModel("email",email);
		WebParameterModel contentModel = new WebParameterModel("content",content);
		WebParameterModel qqModel = new WebParameterModel("qq",qq);
		// The token is the last of the nine parameters and is not written to the log.
		WebParameterModel tokenModel = new WebParameterModel("token", ConstData.TOHEN);
		
		Log.v(TAG,"app_id = "+ConstData.APP_ID);
		Log.v(TAG,"media_id = "+user_id);
		Log.v(TAG,"realName = "+realName);
		Log.v(TAG,"mobile = "+mobile);
		Log.v(TAG,"address = "+address);
		Log.v(TAG,"email = "+email);
		Log.v(TAG,"content = "+content);
		Log.v(TAG,"qq = "+qq);
		webModels.add(appIdModel);
		webModels.add(userIdModel);
		webModels.add(realNameModel);
		webModels.add(mobileModel);
		webModels.add(addressModel);
		webModels.add(emailModel);
		webModels.add(contentModel);
		webModels.add(qqModel);
		webModels.add(tokenModel);
		
		ErrorInfo bean = null;
		
		try {
			String strjson = getJsonData(METHOD_add_guestbook, URL_commonWS, webModels);
			// Unlike the list methods, the whole top-level object is mapped, not a nested
			// "content" or "list" node.
			JSONObject jo = new JSONObject(strjson);
			CommonParserForJson parserForJson = new CommonParserForJson(ErrorInfo.class);
			// CommonParserForJson takes bytes, so the object is serialized back to text and
			// encoded before parsing.
			bean = (ErrorInfo) parserForJson.parse(jo.toString().getBytes());
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return bean;
	}
	/**
	 * Fetches one media record by id and maps the response's nested "content" object onto a
	 * VedioDetailBean. If "content" is missing, getJSONObject throws, the catch logs it, and null
	 * is returned.
	 */
	public static VedioDetailBean getMediaDetails(int media_id){
		
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appIdModel = new WebParameterModel("app_id",ConstData.APP_ID);
		WebParameterModel mediaIdModel = new WebParameterModel("media_id",media_id);
		Log.v(TAG,"app_id = "+ConstData.APP_ID);
		Log.v(TAG,"media_id = "+media_id);

		webModels.add(appIdModel);
		webModels.add(mediaIdModel);
		
		VedioDetailBean bean = null;
		
		try {
			// The detail lookup goes to the common endpoint with the operation name
			// METHOD_get_media_details.
			String strjson = getJsonData(METHOD_get_media_details, URL_commonWS, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONObject joo = jo.getJSONObject("content");
			CommonParserForJson parserForJson = new CommonParserForJson(VedioDetailBean.class);
			bean = (VedioDetailBean) parserForJson.parse(joo.toString().getBytes());
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return bean;
	}
	/**
	 * 根据专辑编号返回图片
	 */
	public static List<ImageBean> getImagesByAlbum(int album_id,int page_index,int page_size) {
		
		// Requests one page of images in an album and maps each element of the response's "list"
		// array to an ImageBean.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appIdModel = new WebParameterModel("app_id",ConstData.APP_ID);
		WebParameterModel albumIdModel = new WebParameterModel("album_id",album_id);
		WebParameterModel pageIndexModel = new WebParameterModel("page_index",page_index);
		WebParameterModel pageSizeModel = new WebParameterModel("page_size",page_size);
		Log.v(TAG,"app_id = "+ConstData.APP_ID);
		Log.v(TAG,"page_index = "+page_index);
		Log.v(TAG,"page_size = "+page_size);
		Log.v(TAG,"album_id = "+album_id);
		// The parameters are added in a different order from the one in which they were built,
		// with album_id last.
		webModels.add(appIdModel);
		webModels.add(pageIndexModel);
		webModels.add(pageSizeModel);
		webModels.add(albumIdModel);
		
		// The list is created before the try, so a failure never yields null. If the request or
		// the "list" lookup fails, the result is empty. If, say, the third element fails to parse,
		// the first two are returned and the loop stops.
		List<ImageBean> beans = new ArrayList<ImageBean>();
		
		try {
			String strjson = getJsonData(METHOD_get_images_by_album, URL_commonWS, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray array = jo.getJSONArray("list");
			// One parser instance is reused for every element in this call.
			CommonParserForJson parserForJson = new CommonParserForJson(ImageBean.class);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				// Each array element is serialized back to text and parsed on its own into a
				// separate ImageBean.
				ImageBean bean = (ImageBean) parserForJson.parse(jsonObject.toString().getBytes());
				beans.add(bean);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return beans;
	}
	/**
     * 取图集集合
     */
    public static List<ImageBean> getAlbumList(int page_index, int page_size) {

		// Requests one page of albums and returns them as ImageBean objects, with the same
		// empty-or-partial result on failure as getImagesByAlbum.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appIdModel = new WebParameterModel("app_id",ConstData.APP_ID);
		WebParameterModel pageIndexModel = new WebParameterModel("page_index",page_index);
		WebParameterModel pageSizeModel = new WebParameterModel("page_size",page_size);
		Log.v(TAG,"app_id = "+ConstData.APP_ID);
		Log.v(TAG,"page_index = "+page_index);
		Log.v(TAG,"page_size = "+page_size);
		webModels.add(appIdModel);
		webModels.add(pageIndexModel);
		webModels.add(pageSizeModel);

		List<ImageBean> beans = new ArrayList<ImageBean>();
		try {
			// Same "list" array layout as the image query, so the same per-element ImageBean
			// mapping is used.
			String strjson = getJsonData(METHOD_get_album_list, URL_commonWS, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray array = jo.getJSONArray("list");
			CommonParserForJson parserForJson = new CommonParserForJson(ImageBean.class);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				ImageBean bean = (ImageBean) parserForJson.parse(jsonObject.toString().getBytes());
				beans.add(bean);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return beans;
    }
    /**
     * 分页返回视频列表
     */
	public static List<ImageBean> getVideoList(int page_index, int page_size) {
		
		// Requests one page of videos and maps them to ImageBean as well, so the same bean type
		// carries images, albums and videos.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appIdModel = new WebParameterModel("app_id",ConstData.APP_ID);
		WebParameterModel pageIndexModel = new WebParameterModel("page_index",page_index);
		WebParameterModel pageSizeModel = new WebParameterModel("page_size",page_size);
		Log.v(TAG,"app_id = "+ConstData.APP_ID);
		Log.v(TAG,"page_index = "+page_index);
		Log.v(TAG,"page_size = "+page_size);
		webModels.add(appIdModel);
		webModels.add(pageIndexModel);
		webModels.add(pageSizeModel);
		
		List<ImageBean> beans = new ArrayList<ImageBean>();
		try {
			// Unfiltered operation; getVideoListByType uses the v4 operation instead.
			String strjson = getJsonData(METHOD_get_video_list, URL_commonWS, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray array = jo.getJSONArray("list");
			CommonParserForJson parserForJson = new CommonParserForJson(ImageBean.class);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				ImageBean bean = (ImageBean) parserForJson.parse(jsonObject.toString().getBytes());
				beans.add(bean);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return beans;
	}
	
	/**
     *  根据视频类型分类获取相应的视频列表
     */
	public static List<ImageBean> getVideoListByType(int video_type,int page_index, int page_size) {
		
		// Like getVideoList, but also sends a video_type filter, calls the v4 operation, and logs
		// none of its parameters.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appIdModel = new WebParameterModel("app_id",ConstData.APP_ID);
		WebParameterModel pageIndexModel = new WebParameterModel("page_index",page_index);
		WebParameterModel pageSizeModel = new WebParameterModel("page_size",page_size);
		// Category id filter, added last after the paging parameters.
		WebParameterModel videoTypeModel = new WebParameterModel("video_type",video_type);  //加视频分类参数
		webModels.add(appIdModel);
		webModels.add(pageIndexModel);
		webModels.add(pageSizeModel);
		webModels.add(videoTypeModel);
		
		List<ImageBean> beans = new ArrayList<ImageBean>();
		try {
			String strjson = getJsonData(METHOD_v4_get_video_list, URL_commonWS, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray array = jo.getJSONArray("list");
			CommonParserForJson parserForJson = new CommonParserForJson(ImageBean.class);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				ImageBean bean = (ImageBean) parserForJson.parse(jsonObject.toString().getBytes());
				beans.add(bean);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		
		return beans;
	}
	
	/**
	 * 根据应用编号获取应用的视频分类
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<NewsTypes> getVideoType() throws IOException, XmlPullParserException, JSONException{
		
		// Requests the video categories for the app and builds a NewsTypes for each entry of the
		// "content" array. Nothing is caught here: a failed request, a missing "content", or an
		// entry without TypeID or TypeName throws to the caller. An empty array yields an empty
		// list.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",ConstData.APP_ID);
		webModels.add(webModel);
		
		String strjson = getJsonData(METHOD_v4_get_video_categories, URL_commonWS, webModels);
		

		List<NewsTypes> types = new ArrayList<NewsTypes>();
		
		JSONObject jo = new JSONObject(strjson);
		JSONArray jArray = jo.getJSONArray("content");
		for (int i = 0; i < jArray.length(); i++) {
			
			JSONObject jObject = jArray.getJSONObject(i);
			NewsTypes type = new NewsTypes();
			// TypeID is read as a long here, while getAppMenusAds reads the same key name as an
			// int for menus.
			type.setTypeID(jObject.getLong("TypeID"));
			type.setTypeName(jObject.getString("TypeName"));
			types.add(type);
		}

		return types;
	}
	
	
	
	/**
	 * 获得app的配置界面
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 * @throws JSONException 
	 */
	public static MenusModeAdsLists getAppMenusAds() throws IOException, XmlPullParserException, JSONException{
		// Loads the home menus and advert entries from the news endpoint in one request and
		// returns both in a single MenusModeAdsLists.
		Log.v(TAG, "URL = "+URL);

		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appIdModel = new WebParameterModel("app_id",ConstData.APP_ID);
		Log.v(TAG,"app_id = "+ConstData.APP_ID);
		webModels.add(appIdModel);
		
		// The containers are built before the request, but if anything below throws, the exception
		// propagates and they are discarded.
		MenusModeAdsLists modeAdsLists = new MenusModeAdsLists();
		List<MenusMode> list = new ArrayList<MenusMode>();
		List<AdvertModel> advertModels = new ArrayList<AdvertModel>();
		
		String strjson = getJsonData(METHOD_GET_APP_MENUS, URL, webModels);
		
		JSONObject jo = new JSONObject(strjson);
		// Every menu entry must carry all seven keys; one missing key makes getInt or getString
		// throw and fails the whole call.
		JSONArray jArray = jo.getJSONArray("menus");
		for (int i = 0; i < jArray.length(); i++) {
			
			JSONObject jObject = jArray.getJSONObject(i);
			
			MenusMode mode = new MenusMode();
			
			mode.setId(jObject.getInt("TypeID"));
			mode.setName(jObject.getString("TypeName"));
			mode.setParentId(jObject.getInt("ParentID"));
			mode.setImgUrl(jObject.getString("Logo"));
			mode.setFlag(jObject.getInt("Flag"));
			mode.setOnePage(jObject.getString("OnePage"));
			mode.setUrlSite(jObject.getString("UrlSite"));
			
			
			list.add(mode);
		}
		// Menus are stored before the ads are parsed, yet a failure while parsing ads still
		// throws, so no partly filled result reaches the caller.
		modeAdsLists.setMenusModes(list);
		// The response must contain an "ads" array even when there are no adverts; an empty array
		// gives an empty advert list.
		JSONArray adsjson = jo.getJSONArray("ads");
		for (int i = 0; i < adsjson.length(); i++) {
			JSONObject adsObjet = adsjson.getJSONObject(i);
			
			AdvertModel adsmodel = new AdvertModel();
			adsmodel.setFlag(adsObjet.getInt("Flag"));
			// The advert's InforID is kept as the image id.
			adsmodel.setImageid(adsObjet.getInt("InforID"));
			adsmodel.setImagePath(adsObjet.getString("Logo"));
			adsmodel.setTitle(adsObjet.getString("Title"));
			advertModels.add(adsmodel);
		}
		modeAdsLists.setAdvertModels(advertModels);

		return modeAdsLists;
	}
	/**
	 * 获取联系我们
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static ContactUsModel getContactUs() throws IOException, XmlPullParserException, JSONException{
		
		// Fetches the contact details stored for the app from the "content" object of the
		// response; any missing key throws to the caller.
		Log.v(TAG,"URL_commonWS = "+URL_commonWS);

		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel appIdModel = new WebParameterModel("app_id",ConstData.APP_ID);
		Log.v(TAG,"app_id = "+ConstData.APP_ID);
		webModels.add(appIdModel);
		
		String strjson = getJsonData(METHOD_contact_us, URL_commonWS, webModels);
		
		JSONObject jo = new JSONObject(strjson);
		JSONObject jObject = jo.getJSONObject("content");
		
		ContactUsModel mode = new ContactUsModel();
		mode.setStarName(jObject.getString("StarName"));
		// X is read as the longitude and Y as the latitude.
		mode.setLongitude(jObject.getDouble("X"));
		mode.setLatitude(jObject.getDouble("Y"));
		mode.setAddress(jObject.getString("Address"));
		mode.setTel(jObject.getString("Tel"));
		mode.setEmail(jObject.getString("Email"));

		return mode;
	}
}
