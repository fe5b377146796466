/*
 * Wraps the user web service at CHILD_URL_MARKET for social features: nearby users, contacts,
 * recommended users, search, followed users, fans, and adding or removing follows. Each public
 * static method builds a list of named WebParameterModel values that always starts with app_id
 * from ConstData. It hands that list and a remote method name to WebService.getJsonData, then
 * parses the returned JSON text itself. List calls expect a JSON array and map each element to a
 * HotmanModel, while the two follow-change calls expect one object and map it to ErrorInfo. No
 * state is kept between calls, and every IOException, XmlPullParserException or JSONException goes
 * to the caller.
 */
package com.evvitix.autocitytime.common.service;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.util.ConstData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Extends WebService, which supplies the URL_MARKET base used below and the static getJsonData
 * that performs each request.
 */
public class HotManService extends WebService {

	private static final String TAG = "HotManService";

	/**
	 * Each of these strings is passed as the first argument to getJsonData together with
	 * CHILD_URL_MARKET, so editing one changes which remote operation a method invokes.
	 */
	public static final String METHOD_v4_0_1_get_my_nearby_list = "v4_0_1_get_my_nearby_list";// 我附近的车友

	public static final String METHOD_v3_search_users = "v3_9_1_search_users";// 搜索车友

	public static final String GET_FRIEND_LIST = "v3_get_friend_list";// 我的关注

	public static final String GET_FANS_LIST = "v3_get_myfans_list";// 我的粉丝

	public static final String METHOD_v3_9_1_get_friend_list = "v3_9_1_get_friend_list";// 我的好友列表

	public static final String METHOD_DEL_AENTION = "v3_del_attention";// 取消关注

	/**
	 * Endpoint shared by every call in this class: the inherited URL_MARKET base with userws.asmx
	 * appended.
	 */
	public static final String CHILD_URL_MARKET = URL_MARKET + "userws.asmx";

	public static final String METHOD_ADD_AENTION = "v3_9_3_add_attention";// 加关注

	public static final String METHOD_GET_HOT_USERS = "v3_get_hot_users"; // 取出达人列表

	/**
	 * 我附近的车友列表
	 * 
	 * @param user_id
	 * @param page_index
	 * @param page_size
	 * @param x
	 * @param y
	 * @param sex
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<HotmanModel> getMyNearbyList(int user_id,
			int page_index, int page_size, String x, String y, int sex)
			throws IOException, XmlPullParserException, JSONException {
		// The list is handed to getJsonData as-is; x, y and sex go out exactly as the caller
		// passed them, with no range or format check here.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel webModel2 = new WebParameterModel("user_id", user_id);
		WebParameterModel webModel3 = new WebParameterModel("page_index",
				page_index);
		WebParameterModel webModel4 = new WebParameterModel("page_size",
				page_size);
		WebParameterModel webModel5 = new WebParameterModel("token",
				ConstData.TOHEN);
		WebParameterModel webModel6 = new WebParameterModel("x", x);
		WebParameterModel webModel7 = new WebParameterModel("y", y);
		WebParameterModel webModel8 = new WebParameterModel("sex", sex);

		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		webModels.add(webModel7);
		webModels.add(webModel8);

		String strjson = WebService.getJsonData(
				METHOD_v4_0_1_get_my_nearby_list, CHILD_URL_MARKET, webModels);
		List<HotmanModel> hotmans = new ArrayList<HotmanModel>();

		// Throws JSONException if the reply text is not a JSON array; an empty array simply yields
		// an empty list.
		JSONArray jArray = new JSONArray(strjson);
		for (int i = 0; i < jArray.length(); i++) {
			// Each field is read with a get* call, so one element missing any of these keys aborts
			// the whole call with JSONException instead of skipping that element.
			JSONObject jObject = jArray.getJSONObject(i);
			HotmanModel hotman = new HotmanModel();
			hotman.setAvatar(jObject.getString("avatar"));
			hotman.setUser_id(jObject.getString("user_id"));
			hotman.setUser_name(jObject.getString("user_name"));
			hotman.setStatus(jObject.getInt("status"));
			hotman.setRank_img_url((jObject.getString("rank_img_url")));
			hotman.setDescription(jObject.getString("description"));
			// Only this method fills distance and sex; the other list parsers in this class leave
			// them unset on each model.
			hotman.setDistance((jObject.getString("distance")));
			// The request sends sex as an int, but the reply is read as a boolean; org.json
			// accepts true/false or the strings "true"/"false", and any other value throws
			// JSONException.
			hotman.setSex(jObject.getBoolean("sex"));
			hotmans.add(hotman);
		}
		return hotmans;
	}

	/**
	 * 我的联系人列表
	 * 
	 * @param user_id
	 * @param page_index
	 * @param x
	 * @param y
	 * @param visit_user_id
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<HotmanModel> getMyContacts(int user_id,
			int page_index, String x, String y, int visit_user_id)
			throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel webModel2 = new WebParameterModel("user_id", user_id);
		WebParameterModel webModel3 = new WebParameterModel("page_index",
				page_index);
		// Page size is fixed at 10 here rather than taken from the caller, so only page_index
		// controls which slice is requested.
		WebParameterModel webModel4 = new WebParameterModel("page_size", 10);
		WebParameterModel webModel5 = new WebParameterModel("token",
				ConstData.TOHEN);
		WebParameterModel webModel6 = new WebParameterModel("x", x);
		WebParameterModel webModel7 = new WebParameterModel("y", y);
		WebParameterModel webModel8 = new WebParameterModel("visit_user_id", visit_user_id);

		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		webModels.add(webModel7);
		webModels.add(webModel8);

		// Uses the v3_9_1 friend-list method, distinct from the v3_get_friend_list method behind
		// getMyAttention, and delegates parsing to actionJson.
		String strjson = WebService.getJsonData(
				METHOD_v3_9_1_get_friend_list, CHILD_URL_MARKET, webModels);
		return actionJson(strjson);
	}

	/**
	 * Turns a JSON array reply into HotmanModels with avatar, user_id, user_name, status,
	 * rank_img_url and description, throwing JSONException on a non-array reply or on any element
	 * that lacks one of these keys.
	 */
	private static List<HotmanModel> actionJson(String strjson)
			throws JSONException {
		List<HotmanModel> hotmans = new ArrayList<HotmanModel>();

		JSONArray jArray = new JSONArray(strjson);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			HotmanModel hotman = new HotmanModel();
			hotman.setAvatar(jObject.getString("avatar"));// 头像
			hotman.setUser_id(jObject.getString("user_id"));// id
			hotman.setUser_name(jObject.getString("user_name"));// 用户名称
			hotman.setStatus(jObject.getInt("status"));// 关注状态
			hotman.setRank_img_url((jObject.getString("rank_img_url")));//rankurl
			hotman.setDescription(jObject.getString("description"));//个人心情
			hotmans.add(hotman);
		}
		return hotmans;
	}

	/**
	 * 获取首页推荐达人
	 * 
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<HotmanModel> getProductHomeAds() throws IOException,
			XmlPullParserException, JSONException {

		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		// The account returned by getUserAccount() is dereferenced without a check, so this call
		// depends on an account being present in the application singleton.
		WebParameterModel webModel2 = new WebParameterModel("user_id",
				BaseApplication.getInstance().getUserAccount().getuId());
		// Only app_id and user_id are sent; unlike the other calls in this class, no token
		// parameter is included.
		webModels.add(webModel);
		webModels.add(webModel2);

		String strjson = WebService.getJsonData(METHOD_GET_HOT_USERS,
				CHILD_URL_MARKET, webModels);
		List<HotmanModel> hotmans = new ArrayList<HotmanModel>();

		JSONArray jArray = new JSONArray(strjson);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			HotmanModel hotman = new HotmanModel();
			hotman.setAvatar(jObject.getString("avatar"));
			hotman.setUser_id(jObject.getString("user_id"));
			hotman.setUser_name(jObject.getString("user_name"));
			hotman.setStatus(jObject.getInt("status"));
			hotman.setRank_img_url((jObject.getString("rank_img_url")));
			hotman.setDescription(jObject.getString("description"));
			hotmans.add(hotman);
		}
		return hotmans;
	}

	
	/**
	 * 搜索车友
	 * 
	 * @return 
	 */
	public static List<HotmanModel> searchUsers(String keyword,String x,String y)
			throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		// The searching user is taken from the current account in the application singleton, not
		// from a parameter.
		WebParameterModel webModel2 = new WebParameterModel("user_id",
				BaseApplication.getInstance().getUserAccount().getuId());
		WebParameterModel webModel5 = new WebParameterModel("keyword",
				keyword);
		WebParameterModel webModel3 = new WebParameterModel("x", x);
		WebParameterModel webModel4 = new WebParameterModel("y", y);
		WebParameterModel webModel6 = new WebParameterModel("token", ConstData.TOHEN);

		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel5);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel6);

		String strjson = WebService.getJsonData(METHOD_v3_search_users,
				CHILD_URL_MARKET, webModels);
		List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
		JSONArray jArray = new JSONArray(strjson);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			HotmanModel hotman = new HotmanModel();
			hotman.setAvatar(jObject.getString("avatar"));// 头像
			hotman.setUser_id(jObject.getString("user_id"));// id
			// Only "\n" is stripped from the name, so "Tom\nLee" becomes "TomLee" while any "\r"
			// stays in place.
			hotman.setUser_name(jObject.getString("user_name").replace("\n",//名称
					""));
			hotman.setStatus(jObject.getInt("status"));//状态
			hotman.setRank_img_url((jObject.getString("rank_img_url")));//rank_img
			hotman.setDescription(jObject.getString("description"));
			hotmans.add(hotman);
		}
		return hotmans;

	}

	/**
	 * 加关注
	 * 
	 * @param uids
	 * @param userid
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static ErrorInfo getHotmanGuanZhu(String uids, int userid)
			throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		// my_user_id names the acting user; user_ids is sent as the single string the caller
		// passed, so any joining of several ids must already be done by the caller.
		WebParameterModel webModel2 = new WebParameterModel("my_user_id", userid);
		WebParameterModel webModel3 = new WebParameterModel("user_ids", uids);
		WebParameterModel webModel4 = new WebParameterModel("token", ConstData.TOHEN);

		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		String strjson = WebService.getJsonData(METHOD_ADD_AENTION,
				CHILD_URL_MARKET, webModels);
		System.out.println(strjson);
		// The reply must be one JSON object rather than an array, and Code, ErrMessage, IsTrue and
		// Value are all required; returning normally does not mean the follow succeeded, so
		// callers must inspect the flag set from IsTrue and the code.
		JSONObject jObject = new JSONObject(strjson);
		ErrorInfo err = new ErrorInfo();
		err.setCode(jObject.getInt("Code"));
		err.setErrMessage(jObject.getString("ErrMessage"));
		err.setTrue(jObject.getBoolean("IsTrue"));
		err.setValue(jObject.getString("Value"));
		return err;
	}

	/**
	 * 获取我的关注
	 * 
	 * @param userid
	 * @param page_index
	 * @param page_size
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<HotmanModel> getMyAttention(long userid,
			int page_index, int page_size,long visitId) throws IOException,
			XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		// Both user_id and visit_user_id are sent as longs here, while other methods in this class
		// pass ids as int.
		WebParameterModel webModel2 = new WebParameterModel("user_id", userid);
		WebParameterModel webModel3 = new WebParameterModel("page_index",
				page_index);
		WebParameterModel webModel4 = new WebParameterModel("page_size",
				page_size);
		WebParameterModel webModel5 = new WebParameterModel("token", ConstData.TOHEN);
		WebParameterModel webModel6 = new WebParameterModel("visit_user_id",visitId);

		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		String strjson = WebService.getJsonData(GET_FRIEND_LIST,
				CHILD_URL_MARKET, webModels);
		List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
		JSONArray jArray = new JSONArray(strjson);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			HotmanModel hotman = new HotmanModel();
			hotman.setAvatar(jObject.getString("avatar"));
			hotman.setUser_id(jObject.getString("user_id"));
			// Newlines are removed from names here just as in searchUsers, so "A\nB" is stored as
			// "AB".
			hotman.setUser_name(jObject.getString("user_name").replace("\n", ""));
			hotman.setStatus(jObject.getInt("status"));
			hotman.setRank_img_url((jObject.getString("rank_img_url")));
			hotman.setDescription(jObject.getString("description"));
			hotmans.add(hotman);
		}
		return hotmans;
	}

	/**
	 * 我的粉丝
	 * 
	 * @param userid
	 * @param page_index
	 * @param page_size
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static List<HotmanModel> getMyFans(long userid, int page_index,
			int page_size,long visitId) throws IOException,
			XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel webModel2 = new WebParameterModel("user_id", userid);
		WebParameterModel webModel3 = new WebParameterModel("page_index",
				page_index);
		WebParameterModel webModel4 = new WebParameterModel("page_size",
				page_size);
		WebParameterModel webModel5 = new WebParameterModel("token", ConstData.TOHEN);
		WebParameterModel webModel6 = new WebParameterModel("visit_user_id",visitId);
		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		// Apart from using GET_FANS_LIST, the request and parsing are identical to getMyAttention,
		// so a change to one usually belongs in both.
		String strjson = WebService.getJsonData(GET_FANS_LIST,
				CHILD_URL_MARKET, webModels);
		List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
		JSONArray jArray = new JSONArray(strjson);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			HotmanModel hotman = new HotmanModel();
			hotman.setAvatar(jObject.getString("avatar"));
			hotman.setUser_id(jObject.getString("user_id"));
			hotman.setUser_name(jObject.getString("user_name").replace("\n", ""));
			hotman.setStatus(jObject.getInt("status"));
			hotman.setRank_img_url((jObject.getString("rank_img_url")));
			hotman.setDescription(jObject.getString("description"));
			hotmans.add(hotman);
		}
		return hotmans;
	}

	/**
	 * 取消关注
	 * 
	 * @param hotmans
	 * @param userid
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws JSONException
	 */
	public static ErrorInfo delAttention(String hotmans, int userid)
			throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		// Same parameter set as getHotmanGuanZhu; only the remote method differs.
		WebParameterModel webModel2 = new WebParameterModel("my_user_id", userid);
		WebParameterModel webModel3 = new WebParameterModel("user_ids",
				hotmans);
		WebParameterModel webModel4 = new WebParameterModel("token", ConstData.TOHEN);

		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		String strjson = WebService.getJsonData(METHOD_DEL_AENTION,
				CHILD_URL_MARKET, webModels);
		System.out.println(strjson);
		// The reply is mapped to ErrorInfo exactly as in getHotmanGuanZhu, with all four keys
		// required.
		JSONObject jObject = new JSONObject(strjson);
		ErrorInfo err = new ErrorInfo();
		err.setCode(jObject.getInt("Code"));
		err.setErrMessage(jObject.getString("ErrMessage"));
		err.setTrue(jObject.getBoolean("IsTrue"));
		err.setValue(jObject.getString("Value"));
		return err;
	}
}
