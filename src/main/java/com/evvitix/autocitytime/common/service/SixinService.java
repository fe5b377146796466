/*
 * Sends and fetches chat messages through one remote chat endpoint. Each of the three static
 * methods builds a JSONObject holding the app id, the sender and receiver ids and ConstData.TOHEN,
 * wraps its text as a single parameter named "data", and passes it to getJsonData with a
 * method-name constant. getChatHistory turns the reply's "list" array into TalkHistoryModel
 * objects, while sendChat and sendImage copy the reply's Code, ErrMessage, IsTrue and Value fields
 * into an ErrorInfo. The methods share no mutable state and need no particular call order.
 */
package com.evvitix.autocitytime.common.service;

import android.content.pm.PackageManager;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.TalkHistoryModel;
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
 * 消息中心 相关接口service
 * 
 */
public class SixinService extends MessageCenterService {


	/** 获取聊天记录 **/
	protected static final String METHOD_get_chat_history = "get_chat_history";

	/** 发消息 **/
	protected static final String METHOD_chat = "chat";
	/** 聊天图片发送 **/
	protected static final String METHOD_sendimage = "upload_img";

	private static final String TAG = "SixinService";

	/**
	 * 发消息的设备：android=1
	 */
	private static final int device = 1;


	/**
	 * 获取聊天记录
	 */
	public static List<TalkHistoryModel> getChatHistory(int from, int to,String x,String y,
			 int page_index,int page_size,String imei )
					throws JSONException, PackageManager.NameNotFoundException {

		JSONObject js = new JSONObject();
		// APP_ID_FINAL wins unless it is 0: with APP_ID_FINAL 0 and APP_ID 7 the request sends 7,
		// and with APP_ID_FINAL 3 it sends 3 whatever APP_ID holds.
		js.put("app_id", (ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL));
		js.put("from", from);
		js.put("to", to);
		js.put("token",  ConstData.TOHEN);
		js.put("x", x);
		js.put("y", y);
		js.put("page_index", page_index);
		js.put("page_size", page_size);
		js.put("imei", imei);
		SystemUtil.log(TAG, "json数据" + js);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// The server receives one form parameter named "data" whose value is the whole JSON text,
		// not one parameter per field.
		WebParameterModel model = new WebParameterModel("data", js.toString());
		webModels.add(model);
		List<TalkHistoryModel> list = new ArrayList<TalkHistoryModel>();
		try {
			// An IOException or XmlPullParserException from this call is caught below, and the
			// method then returns the still empty list, so a failed request looks the same as a
			// history with no messages; a JSONException while parsing is not caught and reaches
			// the caller.
			String strjson = getJsonData(METHOD_get_chat_history, "http://api.service-host.example:4433/chat/push.asmx", webModels);
			System.out.println(strjson);
			// The reply must be a JSON object holding a "list" array; a missing key, here or in
			// any element, throws JSONException and discards the entries already parsed.
			JSONArray jarr = new JSONObject(strjson).getJSONArray("list");
			for (int i = 0; i < jarr.length(); i++) {
				TalkHistoryModel chat = new TalkHistoryModel();
				JSONObject jsobj1 = (JSONObject) jarr.get(i);
				chat.setContent(jsobj1.getString("content"));
		
				chat.setStatus(jsobj1.getInt("status") );
				chat.setAvatar(jsobj1.getString("avatar"));
				chat.setFrom(jsobj1.getInt("from"));
				chat.setTo(jsobj1.getInt("to"));
				// Any non-zero is_mine marks the message as the user's own, so 1 or 2 gives true
				// and only 0 gives false.
				chat.setIs_mine(jsobj1.getInt("is_mine") == 0 ? false : true);
				chat.setCreate_time(jsobj1.getString("create_time"));
				chat.setMsg_type(jsobj1.getInt("msg_type"));
				list.add(chat);
			}
			
		} catch (IOException e) {
		
			e.printStackTrace();
		} catch (XmlPullParserException e) {
		
			e.printStackTrace();
		}
		return list;
	}

	/**
	 *发消息
	 */
	public static ErrorInfo  sendChat(int from, int to, String content)
			throws JSONException, PackageManager.NameNotFoundException, IOException, XmlPullParserException {


		JSONObject js = new JSONObject();
		js.put("app_id", (ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL));
		js.put("from", from);
		js.put("to", to);
		js.put("token",  ConstData.TOHEN);
		js.put("device", device);
		js.put("content", content);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("data", js.toString());
		webModels.add(model);
		SystemUtil.log(TAG, js.toString());
		// Unlike getChatHistory, nothing is caught here, so network, XML and JSON failures all
		// propagate to the caller.
		String strjson = getJsonData(METHOD_chat, "http://api.service-host.example:4433/chat/push.asmx", webModels);
		
			JSONObject jObject = new JSONObject(strjson);
			ErrorInfo err = new ErrorInfo();
			// All four reply keys are required; if any is absent the getter throws JSONException
			// and no ErrorInfo is returned.
			err.setCode(jObject.getInt("Code"));
			err.setErrMessage(jObject.getString("ErrMessage"));
			err.setTrue(jObject.getBoolean("IsTrue"));
			err.setValue(jObject.getString("Value"));
			return err;
	}

	/**
	 * Same payload and reply handling as sendChat, but it calls the upload_img method and carries
	 * the image data in fileStr instead of content.
	 */
	public static ErrorInfo sendImage(int from,int to,String content) throws JSONException, PackageManager.NameNotFoundException, IOException, XmlPullParserException{

		JSONObject js = new JSONObject();
		js.put("app_id", (ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL));
		js.put("from", from);
		js.put("to", to);
		js.put("token",  ConstData.TOHEN);
		js.put("device", device);
		js.put("content", ""); //图片放在 fileStr 字段, content 传空
		js.put("fileStr", content);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model = new WebParameterModel("data", js.toString());
		webModels.add(model);
		SystemUtil.log(TAG, js.toString());
		String strjson = getJsonData(METHOD_sendimage, "http://api.service-host.example:4433/chat/push.asmx", webModels);
		JSONObject jObject = new JSONObject(strjson);
		ErrorInfo err = new ErrorInfo();
		err.setCode(jObject.getInt("Code"));
		err.setErrMessage(jObject.getString("ErrMessage"));
		err.setTrue(jObject.getBoolean("IsTrue"));
		err.setValue(jObject.getString("Value"));

		return err;
	}
}
