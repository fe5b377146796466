/*
 * Links the app's users with Weibo accounts and sends Weibo invitations, posts and token
 * revocations. getSinaFriends sends an oauth type and open ids to the user web service and maps
 * the returned array to HotmanModel entries. invateSinaFriends posts straight to the Weibo invite
 * endpoint with an HTTP client. InvateSinafriendsNew and removeAccount instead hand their requests
 * to a ShareSDK Platform through customerProtocol. byte2bits is a standalone helper that formats
 * one byte as eight binary digits.
 */
package com.evvitix.autocitytime.common.service;

import cn.sharesdk.framework.Platform;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description: 新浪获取好友列表
 */
public class SinaFriendService extends WebService {

	private static final String TAG = "SinaFriendService";

	private static final short REMOVE_ACCOUNT = 563;

	public static final String CHILD_URL_MARKET = URL_MARKET + "userws.asmx";

	// 获取新浪用户好朋友信息
	public static final String METHOD_GET_SINA_FRIENDS = "v3_get_oauth_users";

	private static final short ACTION_SENDING_DIRECT_MESSAGE = 563 + 1;

	public static List<HotmanModel> getSinaFriends(int oauth_type,
			String open_ids) throws IOException, XmlPullParserException,
			JSONException {
		// 从网络获取json对象
		List<HotmanModel> users = new ArrayList<HotmanModel>();
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

		WebParameterModel webModel = new WebParameterModel("app_id",
				ConstData.APP_ID);
		WebParameterModel webModel2 = new WebParameterModel("oauth_type",
				oauth_type);
		WebParameterModel webModel3 = new WebParameterModel("open_ids",
				open_ids);

		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);

		// The reply must be a top-level JSON array. Each element needs all seven keys read below,
		// or JSONException reaches the caller.
		String strjson = getJsonData(METHOD_GET_SINA_FRIENDS, CHILD_URL_MARKET,
				webModels);

		// 将json对象转换成JSONObject对象
		JSONArray sArray = new JSONArray(strjson);

		for (int i = 0; i < sArray.length(); i++) {

			JSONObject jObject = sArray.getJSONObject(i);

			HotmanModel user = new HotmanModel();

			user.setAvatar(jObject.getString("avatar"));
			user.setUser_id(jObject.getString("user_id"));
			user.setUser_name(jObject.getString("user_name"));
			user.setStatus(jObject.getInt("status"));
			user.setRank_img_url(jObject.getString("rank_img_url"));
			user.setDescription(jObject.getString("description"));
			user.setOpen_id(jObject.getString("open_id"));

			users.add(user);
		}
		return users;
	}

	/**
	 * Posts an invitation to the given Weibo uid, using the token of a valid SinaWeibo platform
	 * found in BaseApplication.platforms; with none found, token stays null. Any request error is
	 * printed and leaves result null, which then surfaces as a JSONException, as does a reply that
	 * is not a JSON object.
	 */
	public static void invateSinaFriends(long uid) throws JSONException,
			UnsupportedEncodingException {
		String data = "{\"text\":\"这个游戏太好玩了，加入一起玩吧\",\"url\":\"http://app.sina.com.cn/appdetail.php?appID=YOUR_SINA_APP_ID\",\"invite_logo\":\"http://hubimage.com2us.com/hubweb/contents/123_499.jpg\"}";
		// The JSON payload is URL-encoded before it is added as a form value.
		data = URLEncoder.encode(data);
		System.out.println(data);

		String result = null;

		String token = null;

		BufferedReader reader = null;
		try {
			// The loop does not stop at a match, so if several valid SinaWeibo entries exist, the
			// last one's token is used.
			if (BaseApplication.platforms != null && BaseApplication.platforms.size() > 0) {
				for (Platform platform : BaseApplication.platforms) {
					if (platform.getName().equals("SinaWeibo")) {
						if (platform.isValid()) {
							token = platform.getDb().getToken();
						}
					}

				}
			}

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost();

			httpPost.setURI(new URI(
					"https://m.api.weibo.com/2/messages/invite.json"));
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("access_token", token));
			nameValuePair.add(new BasicNameValuePair("uid", uid + ""));
			nameValuePair.add(new BasicNameValuePair("data", data));

			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					nameValuePair);
			httpPost.setEntity(urlEncodedFormEntity);

			HttpResponse httpResponse = httpclient.execute(httpPost);

			reader = new BufferedReader(new InputStreamReader(httpResponse
					.getEntity().getContent()));
			StringBuffer strBuffer = new StringBuffer("");
			String line = null;
			// Lines are joined without separators, which keeps a JSON reply parseable.
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}

			result = strBuffer.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		finally {
			// The reader is closed whether or not the request succeeded; a failure to close is
			// only printed.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

		if (result == null) {
			throw new JSONException("No reply to the invite request");
		}
		JSONObject jso = new JSONObject(result);
		System.out.println(jso.toString());

	}

	public static void removeAccount(Long uid, Platform weibo) {
		String url = "https://api.weibo.com/oauth2/revokeoauth2";
		String method = "GET";
		// The action code passed is 564, from ACTION_SENDING_DIRECT_MESSAGE. Only access_token,
		// taken from weibo's db, is sent, as a GET to the revoke endpoint.
		short customerAction = ACTION_SENDING_DIRECT_MESSAGE;
		String token = weibo.getDb().getToken();
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("access_token", token);
		weibo.customerProtocol(url, method, customerAction, values, null);
	}

	/**
	 * Sends the same invitation payload as invateSinaFriends, but as a POST through the Platform's
	 * customerProtocol. The token is taken from weibo's db, and uid goes in as a Long object, not
	 * a string. Nothing is returned, so any reply is handled by the platform, not here.
	 */
	public static void InvateSinafriendsNew(Long uid, Platform weibo) {

		String token = weibo.getDb().getToken();

		String data = "{\"text\":\"这个游戏太好玩了，加入一起玩吧\",\"url\":\"http://app.sina.com.cn/appdetail.php?appID=YOUR_SINA_APP_ID\",\"invite_logo\":\"http://hubimage.com2us.com/hubweb/contents/123_499.jpg\"}";
		data = URLEncoder.encode(data);

		String url = "https://m.api.weibo.com/2/messages/invite.json";

		String method = "POST";
		short customerAction = ACTION_SENDING_DIRECT_MESSAGE;

		HashMap<String, Object> values = new HashMap<String, Object>();

		values.put("access_token", token);

		values.put("uid", uid);
		System.out.println("uid:" + uid);

		values.put("data", data);
		System.out.println("data:" + data);
		weibo.customerProtocol(url, method, customerAction, values, null);

	}

	// 新浪发微博
	public static void sendSinaWeiBo(String info, byte[] img)
			throws ClientProtocolException, UnsupportedEncodingException,
			IOException, URISyntaxException {
		String url = null;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String infoUrlCode = URLEncoder.encode(info);

		params.add(new BasicNameValuePair("source", "YOUR_WEIBO_APP_KEY"));// 微博开放平台申请的appKey
		params.add(new BasicNameValuePair("status", infoUrlCode));

		url = "https://api.weibo.com/2/statuses/update.json";

		// Only source and the URL-encoded status are sent, through the inherited sendPost; its
		// result is just logged.
		String result = sendPost(url, params);

		SystemUtil.log(TAG, "result = " + result);
	}

	/**
	 * Returns the eight bits of b, most significant first. Setting bit 8 makes the binary string
	 * at least nine digits long, so the last eight keep their leading zeros: 5 becomes 261, or
	 * 100000101, giving 00000101. A negative byte is sign-extended, so -1 stays -1, which is 32
	 * ones, giving 11111111.
	 */
	public static String byte2bits(byte b) {
		int withMarkerBit = b;
		withMarkerBit |= 256;
		String str = Integer.toBinaryString(withMarkerBit);
		int len = str.length();
		return str.substring(len - 8, len);
	}
}
