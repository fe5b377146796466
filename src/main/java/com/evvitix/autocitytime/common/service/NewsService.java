/*
 * Wraps the news web service: each static method builds an ordered list of named parameters and
 * passes it, with a method name and CHILD_URL_MARKET, to the inherited getJsonData. It then maps
 * the JSON text that comes back onto model objects. The methods share no mutable state and read
 * app id and token values from ConstData. GetNewTypeList and GetCityNewsListComposition let
 * request and JSON errors reach the caller. getNewsDetails, getNewsCommentList and addComment
 * catch every exception and return null or whatever they had built so far.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.NewsDetailes;
import com.evvitix.autocitytime.common.model.NewsInfor;
import com.evvitix.autocitytime.common.model.NewsInforTwo;
import com.evvitix.autocitytime.common.model.NewsTypes;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**   
 *  新闻frameService
 */
public class NewsService extends WebService {
	
	
	/**
	 * 返回对象里面包括两个列表
	 */
	public final static String METHOD_GET_NEWS_COMPOSITION ="get_news_composition";
	
	@Deprecated
	public final static String METHOD_GETNEW_BOTH_TTAB = "get_news_both_tab"; 
	
	
	
	protected final static String METHOD_GET_CITY_NEWS_LIST = "GetCityNewsList";
	
	/**
	 * 评论详细内容
	 */
	protected final static String METHOD_GET_NEWS_COMMENT_LIST = "get_news_comment_list";
	
	/**
	 * 发表评论
	 */
	protected final static String METHOD_ADD_COMMENT = "add_comment";
	
	public final static String METHOD_GETHOMEADS = "get_news_ads";
	public final static String METHOD_GETNEWSTYPES = "get_news_types";
	/**
	 * 新闻webservice路径
	 */
	public static final String CHILD_URL_MARKET = URL_MARKET + "newsws.asmx";
	protected final static String METHOD_GET_NEWS_DETAILS = "get_news_details";


	private static final String TAG = "NewsService";
	
	
	
	/**
	 * 获取新闻类型列表
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<NewsTypes> GetNewTypeList()throws IOException, XmlPullParserException, JSONException
	 {
			 List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			 // Unlike getNewsDetails and addComment, this sends ConstData.APP_ID as it is, without
			 // preferring a nonzero APP_ID_FINAL.
			 WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID);		        
			 webModels.add(webModel);
			 SystemUtil.log(TAG, "MethodNmae == "+METHOD_GETNEWSTYPES);
			 SystemUtil.log(TAG, "app_id == "+ConstData.APP_ID);
			 String strjson =NewsService.getJsonData(METHOD_GETNEWSTYPES, CHILD_URL_MARKET, webModels);
				List<NewsTypes> types = new ArrayList<NewsTypes>();
				JSONObject jO=new JSONObject(strjson);
			        // The reply must be an object whose content member is an array, or
			        // getJSONArray throws JSONException, which reaches the caller because this
			        // method does not catch it.
			        JSONArray jArray = jO.getJSONArray("content");
			        for(int i = 0;i<jArray.length();i++)
			        {
			        	JSONObject jObject=jArray.getJSONObject(i);
			        	NewsTypes type=new NewsTypes();
			        	
			        	// Every element needs both TypeID and TypeName; one element missing either
			        	// aborts the whole call, so a partial list is never returned.
			        	type.setTypeID(jObject.getLong("TypeID"));
			        	type.setTypeName(jObject.getString("TypeName"));
			        	
			        	types.add(type);
			        }                   
				
				return types;
	     
	 }
	
	/**
	 * 新闻详情
	 * @param news_id
	 * @return NewsDetailes，出错时为null
	 */
	
	public static NewsDetailes getNewsDetails(int news_id) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		WebParameterModel webModel = new WebParameterModel("news_id", news_id);
		// A nonzero APP_ID_FINAL wins over APP_ID: with APP_ID_FINAL 0 and APP_ID 12 the request
		// sends app_id 12, while APP_ID_FINAL 30 sends 30.
		int i = ConstData.APP_ID_FINAL==0 ? ConstData.APP_ID : ConstData.APP_ID_FINAL;
		WebParameterModel webModel_4 = new WebParameterModel("app_id", i);
		webModels.add(webModel);
		webModels.add(webModel_4);
		
		SystemUtil.log(TAG, "getNewsDetails");
		SystemUtil.log(TAG, "news_id = "+news_id);
		SystemUtil.log(TAG, "app_id = "+i);
		NewsDetailes detailes = null;
		try {
			String strjson = NewsService.getJsonData(METHOD_GET_NEWS_DETAILS, CHILD_URL_MARKET, webModels);
			JSONObject jO = new JSONObject(strjson);
			// content is read as text and then parsed a second time into an object, so it may
			// arrive as a JSON-encoded string rather than a nested object.
			JSONObject jObject = new JSONObject(jO.getString("content"));
			
				// Once this object exists, a missing or mistyped field throws before the remaining
				// setters run, and the catch leaves the partly filled object as the result; null
				// comes back only when the request or one of the two parses fails first.
				detailes = new NewsDetailes();
				
				detailes.setInforID(jObject.getInt("InforID"));
				detailes.setTitle(jObject.getString("Title"));
				detailes.setContent(jObject.getString("Content"));
				detailes.setiTypeID(jObject.getInt("I_TypeID"));
				detailes.setCreateTime(jObject.getString("CreateTime"));
				detailes.setClicks(jObject.getInt("Clicks"));
				detailes.setReplyNums(jObject.getInt("ReplyNums"));
				detailes.setLogo(jObject.getString("Logo"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return detailes;
	}

	/**
	 * 新闻评论
	 * @param news_id
	 * @return List<CommonComment>
	 */
	public static List<CommonComment> getNewsCommentList(int news_id,int page_index,int page_size,int orderby,int replyID) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		// Parameters go out in the order news_id, page_index, page_size, orderby, replyID, and the
		// values pass through unchecked, so paging rules such as where page_index starts are left
		// to the server.
		WebParameterModel webModel = new WebParameterModel("news_id", news_id);
		WebParameterModel webModel1 = new WebParameterModel("page_index", page_index);
		WebParameterModel webModel2 = new WebParameterModel("page_size", page_size);
		WebParameterModel webModel3 = new WebParameterModel("orderby", orderby);
		WebParameterModel webModel4 = new WebParameterModel("replyID", replyID);
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		
		SystemUtil.log(TAG, "getNewsCommentList");
		SystemUtil.log(TAG, "news_id = "+news_id);
		SystemUtil.log(TAG, "page_index = "+page_index);
		SystemUtil.log(TAG, "page_size = "+page_size);
		SystemUtil.log(TAG, "orderby = "+orderby);
		SystemUtil.log(TAG, "replyID = "+replyID);
		
		List<CommonComment> comments = new ArrayList<CommonComment>();
		try {
			String strjson = NewsService.getJsonData(METHOD_GET_NEWS_COMMENT_LIST, CHILD_URL_MARKET, webModels);
			JSONObject jO = new JSONObject(strjson);
		        // As in getNewsDetails, content is read as text and parsed again, here as an
		        // array.
		        JSONArray jArray = new JSONArray(jO.getString("content"));
		        for(int i = 0;i<jArray.length();i++)
		        {
		        	JSONObject jObject=jArray.getJSONObject(i);
		        	CommonComment comment = new CommonComment();
		        	comment.setCid(jObject.getLong("CID"));
		        	comment.setcKeyID(jObject.getLong("C_KeyID"));
		        	comment.setContent(jObject.getString("Content"));
		        	comment.setcUID(jObject.getLong("C_UID"));
		        	comment.setcAvatar(jObject.getString("C_Avatar"));
		        	comment.setcNick(jObject.getString("C_Nick"));
		        	
		        	// Comments are appended one at a time, so if element 3 lacks a field, elements
		        	// 0 to 2 stay in the list and the rest are dropped; the caller never gets
		        	// null, only a list that may be short or empty.
		        	comments.add(comment);
		        }
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return comments;
	}
	/**              
	 * 获取新闻列表和广告列表
	 * @return NewsInforTwo
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws JSONException
	 */
	
	public static NewsInforTwo  GetCityNewsListComposition(int typeid,int page_index ) throws IOException, XmlPullParserException,
			JSONException {
			// Only typeid and page_index vary, while client_type 0, page_size 10 and flag 4 are
			// fixed, so every call asks for pages of ten news items along with their ads.
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID);
			WebParameterModel webModel1 = new WebParameterModel("news_type", typeid);
			WebParameterModel webModel2 = new WebParameterModel("client_type", 0);
			WebParameterModel webModel3 = new WebParameterModel("page_index", page_index);
			WebParameterModel webModel4 = new WebParameterModel("page_size", 10);
			WebParameterModel webModel5 = new WebParameterModel("flag", 4);
		
			webModels.add(webModel);
			webModels.add(webModel1);
			webModels.add(webModel2);
			webModels.add(webModel3);
			webModels.add(webModel4);
			webModels.add(webModel5);
			SystemUtil.log(TAG, "GetCityNewsList");
			SystemUtil.log(TAG, "app_id"+" = "+ConstData.APP_ID);
			SystemUtil.log(TAG, "news_type"+" = "+typeid);
			SystemUtil.log(TAG, "page_index"+" = "+ page_index);
			SystemUtil.log(TAG, "page_size"+" = "+ 10);
			SystemUtil.log(TAG, "client_type"+" = "+ 0);
			
			
			// Unlike the other news calls, this reply keeps its data in top-level list and ads
			// arrays rather than in content, and any request or JSON error propagates to the
			// caller, discarding both lists.
			String strjson =NewsService.getJsonData(METHOD_GET_NEWS_COMPOSITION, CHILD_URL_MARKET, webModels);
			JSONObject response=new JSONObject(strjson);
			NewsInforTwo newsInfors = new NewsInforTwo();
			List<NewsInfor> newsInfor = new ArrayList<NewsInfor>();
			JSONArray jArraynews = response.getJSONArray("list");
			 for(int i = 0;i<jArraynews.length();i++)
		        {
		 		JSONObject jObject=jArraynews.getJSONObject(i);
		 		NewsInfor infor = new NewsInfor();
		 		infor.setInforID(jObject.getInt("InforID"));
		 		infor.setTitle(jObject.getString("Title"));
		 		infor.setImgUrl(jObject.getString("SmallLogo"));
		 		infor.setCreateTime(jObject.getString("CreateTime"));
		 		infor.setClicks(jObject.getLong("Clicks"));
		 		infor.setReplyNums(jObject.getLong("ReplyNums"));
		 		infor.setDescription(jObject.getString("Description"));
		 		infor.setShowType(jObject.getInt("ShowType"));
		 		infor.setSource(jObject.getString("Source"));
		 		// Each item must carry the ImgList key, since getString throws when it is absent;
		 		// reading it first as text lets a JSON null, which reads as the string null, or an
		 		// empty string leave the item's image list unset.
		 		String tmpstr = jObject.getString("ImgList");
		 		if (!(tmpstr == null || tmpstr.equals("") || tmpstr.equals("null"))) {
		 			// Any other value must be an array of strings, or getJSONArray throws and the
		 			// whole call fails; an empty array also leaves the image list unset, so no
		 			// item ever gets an empty list.
		 			JSONArray imgListarray = jObject.getJSONArray("ImgList");
			 		if (!(imgListarray == null || imgListarray.length() == 0)) {
			 			List<String> list=new ArrayList<String>();
			 			for(int j= 0;j<imgListarray.length();j++){
			 				String imgs=imgListarray.getString(j);
			 				list.add(imgs);
			 			}
			 			infor.setImgList(list);
					}
				}
		 		newsInfor.add(infor);
		 		
				 }
			 JSONArray jArrayads = response.getJSONArray("ads");
			 List<AdvertModel> advertModels=new ArrayList<AdvertModel>();
			 for(int i = 0;i<jArrayads.length();i++)
		        {
				 JSONObject jObject=jArrayads.getJSONObject(i);
		    		AdvertModel admodel=new AdvertModel();
		    		// Ads reuse the news field names: InforID fills the image id, Flag fills the
		    		// module id and Logo fills the describes field.
		    		admodel.setImageid(jObject.getInt("InforID"));
		    		admodel.setTitle(jObject.getString("Title"));
		    		admodel.setModuleID(jObject.getInt("Flag"));
		    		admodel.setDescribes(jObject.getString("Logo"));
		    		advertModels.add(admodel);
		        }
			 // Both lists are attached only after both loops finish, so the caller receives either
			 // a complete result or an exception.
			 newsInfors.setInfors(newsInfor);
			 newsInfors.setAdvertModels(advertModels);
		return newsInfors;
	}
	
	
	
	/**
	 * 发表新的评论
	 * @param news_id
	 * @param user_id
	 * @param content
	 * @param ip
	 * @return ErrorInfo
	 */
	public static ErrorInfo addComment(int news_id,int user_id,String content,String ip,int replyID) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		// app_id follows the same rule as getNewsDetails, taking APP_ID_FINAL when it is nonzero
		// and APP_ID otherwise; the token comes from ConstData.TOHEN.
		int i = ConstData.APP_ID_FINAL==0 ? ConstData.APP_ID : ConstData.APP_ID_FINAL;
		WebParameterModel webModel = new WebParameterModel("app_id", i);
		WebParameterModel webModel1 = new WebParameterModel("news_id", news_id);
		WebParameterModel webModel2 = new WebParameterModel("uid", user_id);
		WebParameterModel webModel3 = new WebParameterModel("content", content);
		WebParameterModel webModel4 = new WebParameterModel("ip", ip);
		WebParameterModel webModel5 = new WebParameterModel("replyID", replyID);
		WebParameterModel webModel6 = new WebParameterModel("token", ConstData.TOHEN);
		
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		
		ErrorInfo err = null;
		try {
			String strjson = NewsService.getJsonData(METHOD_ADD_COMMENT, CHILD_URL_MARKET, webModels);
			JSONObject jo = new JSONObject(strjson);
			// The result is created before its fields are read, so a reply lacking any of IsTrue,
			// ErrMessage, Code or Value returns a partly filled ErrorInfo, while a failed request
			// or unparsable text returns null.
			err = new ErrorInfo();
			err.setTrue(jo.getBoolean("IsTrue")); 
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return err;
	}
}
