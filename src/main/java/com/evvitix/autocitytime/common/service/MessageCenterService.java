/*
 * Static helpers that fetch message-center data from two remote web-service endpoints and turn the
 * JSON replies into MessageCenterBean lists, ShareMessage lists or an ErrorInfo. The two
 * message-list methods post one "data" parameter holding a JSON string built by hand to the push
 * endpoint and read its "list" array. The comment, favour and mention methods post separate
 * app_id, user_id, paging and token parameters to the share endpoint and read "share_list". Each
 * method sends its request through getJsonData, reached through WebService, and catches any
 * exception from the call or the parsing, logging it. It then returns whatever it had built by
 * that point. No state is shared besides constants, so the methods can be called in any order.
 */
package com.evvitix.autocitytime.common.service;

import android.content.pm.PackageManager;
import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MessageCenterBean;
import com.evvitix.autocitytime.common.model.ShareMessage;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterService  extends WebService {
	/**
	 * Share endpoint, built from ConstData's root; used by the comment, favour and mention lists
	 * and by v4_share_jifen.
	 */
	protected static final String URL = ConstData.WEBSERVECE_ROOT + "shareWS.asmx";
	protected static final String METHOD_get_message_list = "get_message_list";
	/**
	 * Endpoint used only by getMessageList and getMessageList_v4.
	 */
	protected static final String PUSH_URL = "http://api.push-service.example:4433/chat/push.asmx";
	private static final String TAG ="MessageCenterService";
	protected static final String METHOD_get_message_list_v4 = "v4_get_message_list";
	protected static final String METHOD_v3_9_1_get_msg_comment_list = "v3_9_1_get_msg_comment_list";
	protected static final String METHOD_v3_9_1_get_msg_favour_list= "v3_9_1_get_msg_favour_list ";
	protected static final String METHOD_v3_9_1_get_msg_mention_list= "v3_9_1_get_msg_mention_list  ";
	protected static final String METHOD_share_info = "share_info ";
	/**
	 * 获取系统发送和接收到的群（或用户）的消息列表
	 * 
	 * */
	public static List<MessageCenterBean> getMessageList(int fromUserId,int toUserId,int UserId,int page_index,int page_size) throws JSONException,PackageManager.NameNotFoundException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// Numbers go in unquoted and only the token is quoted, so fromUserId=3, toUserId=5,
		// UserId=7, page_index=1, page_size=20 yields
		// "from":3,"to":5,"user_id":7,"page_index":1,"page_size":20 after the token and app_id
		// entries.
		String data = "{"+
						"\"token\":"+"\"" +ConstData.TOHEN+"\","+
						"\"app_id\":"+ConstData.APP_ID+","+
						"\"from\":"+fromUserId+","+
						"\"to\":"+toUserId+","+
						"\"user_id\":"+UserId+","+
						"\"page_index\":"+page_index+","+
						"\"page_size\":"+page_size+
						"}";
		// The whole JSON text travels as one parameter named "data", not as separate fields.
		WebParameterModel model= new WebParameterModel("data",data);
		webModels.add(model);
		// Stays null if getJsonData throws, so a null result means the request itself failed.
		List<MessageCenterBean> messageCenterBeans = null;
		try {
			String strjson=getJsonData(METHOD_get_message_list,PUSH_URL,webModels);
			// The list is created only once a reply has arrived, so a parse failure gives a
			// non-null list holding the items parsed before the error.
			messageCenterBeans = new ArrayList<MessageCenterBean>();
			JSONObject obj=new JSONObject(strjson);
			JSONArray jsarr=obj.getJSONArray("list");
	        // Every element must carry all seven keys with matching types; a missing key or a
	        // non-numeric id throws JSONException, which ends the loop through the catch below.
	        for(int i=0;i<jsarr.length();i++){
				JSONObject object =jsarr.getJSONObject(i);
				MessageCenterBean messageCenterBean = new MessageCenterBean();
				messageCenterBean.setUser_id(object.getInt("user_id"));
				messageCenterBean.setAvatar(object.getString("avatar"));
				messageCenterBean.setContent(object.getString("content"));
				messageCenterBean.setUser_name(object.getString("user_name"));
				messageCenterBean.setCreate_time(object.getString("create_time"));
				messageCenterBean.setFlag(object.getInt("flag"));
				messageCenterBean.setTotal(object.getInt("total"));
				messageCenterBeans.add(messageCenterBean);
			}
			
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return messageCenterBeans;
	}
	
	/**
	 * v4获取系统发送和接收到的群（或用户）的消息列表
	 * 
	 * */
	public static List<MessageCenterBean> getMessageList_v4(int fromUserId,int toUserId,int UserId,int page_index,int page_size) throws JSONException,PackageManager.NameNotFoundException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		String data = "{"+
						"\"token\":"+"\"" +ConstData.TOHEN+"\","+
						"\"app_id\":"+ConstData.APP_ID+","+
						"\"from\":"+fromUserId+","+
						"\"to\":"+toUserId+","+
						"\"user_id\":"+UserId+","+
						"\"page_index\":"+page_index+","+
						"\"page_size\":"+page_size+
						"}";
		WebParameterModel model= new WebParameterModel("data",data);
		webModels.add(model);
		List<MessageCenterBean> messageCenterBeans = null;
		try {
			// Same request and parsing as getMessageList; only the remote method name differs.
			String strjson=getJsonData(METHOD_get_message_list_v4,PUSH_URL,webModels);
			messageCenterBeans = new ArrayList<MessageCenterBean>();
			JSONObject obj=new JSONObject(strjson);
			JSONArray jsarr=obj.getJSONArray("list");
	        for(int i=0;i<jsarr.length();i++){
				JSONObject object =jsarr.getJSONObject(i);
				MessageCenterBean messageCenterBean = new MessageCenterBean();
				messageCenterBean.setUser_id(object.getInt("user_id"));
				messageCenterBean.setAvatar(object.getString("avatar"));
				messageCenterBean.setContent(object.getString("content"));
				messageCenterBean.setUser_name(object.getString("user_name"));
				messageCenterBean.setCreate_time(object.getString("create_time"));
				messageCenterBean.setFlag(object.getInt("flag"));
				messageCenterBean.setTotal(object.getInt("total"));
				messageCenterBeans.add(messageCenterBean);
			}
			
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return messageCenterBeans;
	}
	
	
	public static List<ShareMessage> getComent_list(int user_id,int page_index,int page_size) throws JSONException,PackageManager.NameNotFoundException {
		
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		// APP_ID_FINAL is sent unless it is 0, in which case APP_ID is used; for example,
		// APP_ID_FINAL=0 sends APP_ID.
		WebParameterModel model = new WebParameterModel("app_id", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
		WebParameterModel mode2 = new WebParameterModel("user_id", user_id);
		WebParameterModel mode3 = new WebParameterModel("page_index", page_index);
		WebParameterModel mode4 = new WebParameterModel("page_size", page_size);
		// Unlike the message-list methods, the token is passed as its own parameter rather than
		// inside a JSON string.
		WebParameterModel mode5 = new WebParameterModel("token", ConstData.TOHEN);
		
		webModels.add(model);
		webModels.add(mode2);
		webModels.add(mode3);
		webModels.add(mode4);
		webModels.add(mode5);
		
		List<ShareMessage> shareMessage = null;
		
		
		try {
			String strjson = getJsonData(METHOD_v3_9_1_get_msg_comment_list,URL,webModels);
			// Created after the reply arrives: null means the request failed, and a non-null list
			// may be partial if parsing stopped partway.
			shareMessage=new ArrayList<ShareMessage>();
			   JSONObject jsobj=new JSONObject(strjson);
				JSONArray jsarr=jsobj.getJSONArray("share_list");
		        for(int j=0;j<jsarr.length();j++){
					ShareMessage userMessage = new ShareMessage();
					JSONObject jsobj1 = (JSONObject) jsarr.get(j);
					userMessage.setTitle(jsobj1.getString("title"));
					// Comment items take share_id from the item itself, while the favour and
					// mention lists take it from the nested share object.
					userMessage.setComment_id(jsobj1.getInt("comment_id"));
					userMessage.setCreatetime(jsobj1.getString("createtime"));
					userMessage.setShare_id(jsobj1.getInt("share_id"));
					// The nested "user" object is required; without it getJSONObject throws and
					// parsing stops at this item.
					JSONObject Jsobj2 = jsobj1.getJSONObject("user");
					userMessage.setUser_id(Jsobj2.getLong("user_id"));
					userMessage.setUser_name(Jsobj2.getString("user_name"));
					userMessage.setAvatar(Jsobj2.getString("avatar"));
					userMessage.setRank_img_url(Jsobj2.getString("rank_img_url"));
					JSONObject Jsobj3 = null;
					// org.json turns a JSON null into the text "null", so this check skips the
					// nested share object when it is null. img_url and content then stay unset,
					// but a missing "share" key still throws.
					if (jsobj1.getString("share")!=null&&!"null".equals(jsobj1.getString("share"))) {
						Jsobj3 = jsobj1.getJSONObject("share");
					}
					if (Jsobj3!=null) {
						userMessage.setImg_url(Jsobj3.getString("img_url"));
						userMessage.setContent(Jsobj3.getString("content"));
					}
					// "more" is read from the top-level reply, not the item, so every item in one
					// page carries the same paging flag.
					userMessage.setMore(jsobj.getBoolean("more"));
					shareMessage.add(userMessage);
				}
				
			} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return shareMessage;

	}
	public static List<ShareMessage> getZan_list(int user_id,int page_index,int page_size) throws JSONException,PackageManager.NameNotFoundException {
		
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		WebParameterModel model = new WebParameterModel("app_id", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
		WebParameterModel mode2 = new WebParameterModel("user_id", user_id);
		WebParameterModel mode3 = new WebParameterModel("page_index", page_index);
		WebParameterModel mode4 = new WebParameterModel("page_size", page_size);
		WebParameterModel mode5 = new WebParameterModel("token", ConstData.TOHEN);
		
		webModels.add(model);
		webModels.add(mode2);
		webModels.add(mode3);
		webModels.add(mode4);
		webModels.add(mode5);
		
		List<ShareMessage> shareMessage = null;
		
		
		try {
			// Favour items are parsed like comment items, except that no comment_id is read.
			String strjson = getJsonData(METHOD_v3_9_1_get_msg_favour_list,URL,webModels);
			shareMessage=new ArrayList<ShareMessage>();
			JSONObject jsobj=new JSONObject(strjson);
			JSONArray jsarr=jsobj.getJSONArray("share_list");
	       for(int j=0;j<jsarr.length();j++){
				ShareMessage userMessage = new ShareMessage();
				JSONObject jsobj1 = (JSONObject) jsarr.get(j);
				userMessage.setTitle(jsobj1.getString("title"));
				userMessage.setCreatetime(jsobj1.getString("createtime"));
				JSONObject Jsobj2 = jsobj1.getJSONObject("user");
				userMessage.setUser_id(Jsobj2.getLong("user_id"));
				userMessage.setUser_name(Jsobj2.getString("user_name"));
				userMessage.setAvatar(Jsobj2.getString("avatar"));
				userMessage.setRank_img_url(Jsobj2.getString("rank_img_url"));
				JSONObject Jsobj3 = null;
				if (jsobj1.getString("share")!=null&&!"null".equals(jsobj1.getString("share"))) {
					Jsobj3 = jsobj1.getJSONObject("share");
				}
				
				if (Jsobj3!=null) {
					userMessage.setImg_url(Jsobj3.getString("img_url"));
					userMessage.setContent(Jsobj3.getString("content"));
					// share_id is set only when the share object is present.
					userMessage.setShare_id(Jsobj3.getInt("share_id"));
				}
				userMessage.setMore(jsobj.getBoolean("more"));
				// Replaces the title read from the item with a fixed caption, so every favour
				// entry shows the same text.
				userMessage.setTitle("赞了这条时光流");
				shareMessage.add(userMessage);
			}
			
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return shareMessage;

		
		
	}
	public static List<ShareMessage> getAt_list(int user_id,int page_index,int page_size) throws JSONException,PackageManager.NameNotFoundException {
		
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		WebParameterModel model = new WebParameterModel("app_id", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
		WebParameterModel mode2 = new WebParameterModel("user_id", user_id);
		WebParameterModel mode3 = new WebParameterModel("page_index", page_index);
		WebParameterModel mode4 = new WebParameterModel("page_size", page_size);
		WebParameterModel mode5 = new WebParameterModel("token", ConstData.TOHEN);
		
		webModels.add(model);
		webModels.add(mode2);
		webModels.add(mode3);
		webModels.add(mode4);
		webModels.add(mode5);
		
		List<ShareMessage> shareMessage = null;
		
		
		try {
			// Mention items follow the favour layout, but keep the title sent by the server.
			String strjson = getJsonData(METHOD_v3_9_1_get_msg_mention_list,URL,webModels);
			shareMessage=new ArrayList<ShareMessage>();
			JSONObject jsobj=new JSONObject(strjson);
			JSONArray jsarr=jsobj.getJSONArray("share_list");
	       for(int j=0;j<jsarr.length();j++){
				ShareMessage userMessage = new ShareMessage();
				JSONObject jsobj1 = (JSONObject) jsarr.get(j);
				userMessage.setTitle(jsobj1.getString("title"));
				userMessage.setCreatetime(jsobj1.getString("createtime"));
				JSONObject Jsobj2 = jsobj1.getJSONObject("user");
				userMessage.setUser_id(Jsobj2.getLong("user_id"));
				userMessage.setUser_name(Jsobj2.getString("user_name"));
				userMessage.setAvatar(Jsobj2.getString("avatar"));
				userMessage.setRank_img_url(Jsobj2.getString("rank_img_url"));
				JSONObject Jsobj3 = null;
				if (jsobj1.getString("share")!=null&&!"null".equals(jsobj1.getString("share"))) {
					// Writes the raw share text to standard output before parsing it.
					System.out.println("aaaa"+jsobj1.getString("share"));
					Jsobj3 = jsobj1.getJSONObject("share");
				}
				
				if (Jsobj3!=null) {
					userMessage.setImg_url(Jsobj3.getString("img_url"));
					userMessage.setContent(Jsobj3.getString("content"));
					userMessage.setShare_id(Jsobj3.getInt("share_id"));
				}
				// As in the other lists, the page-level "more" flag is copied onto each item.
				userMessage.setMore(jsobj.getBoolean("more"));
				shareMessage.add(userMessage);
			}
			
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return shareMessage;

		
		
	}
	
	/**
	 * Sends the user, share type and item id to the share_info method and returns the Score and
	 * ErrMessage from the reply, or null if the request or reply parsing fails.
	 */
	public static ErrorInfo v4_share_jifen(Long user_id,int share_type,Long info_id) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		// Same app_id choice as the list methods: APP_ID_FINAL unless it is 0.
		WebParameterModel model = new WebParameterModel("app_id", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
		WebParameterModel model2 = new WebParameterModel("user_id", user_id);
		WebParameterModel model3 = new WebParameterModel("share_type", share_type);
		WebParameterModel model4 = new WebParameterModel("info_id", info_id);
		WebParameterModel model5 = new WebParameterModel("token", ConstData.TOHEN);
		
		webModels.add(model);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		webModels.add(model5);
		
		ErrorInfo errorInfo =null;
		
		
		try {
			String strjson = getJsonData(METHOD_share_info,URL,webModels);
			JSONObject oj=new JSONObject(strjson);
			// Created after the reply parses as JSON; if "Score" or "ErrMessage" is then missing,
			// the ErrorInfo is still returned without those fields set.
			errorInfo =new ErrorInfo();
			
			errorInfo.setScore(oj.getInt("Score"));
			errorInfo.setErrMessage(oj.getString("ErrMessage"));
			
		} catch (Exception e) {
			// Logs through SystemUtil.log instead of Log.e as the other methods do.
			SystemUtil.log(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return errorInfo;

		
		
	}
}
