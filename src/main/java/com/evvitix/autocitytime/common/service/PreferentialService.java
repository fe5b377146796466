/*
 * Wraps the preferential-activity web service. Each static method builds an ordered list of
 * WebParameterModel name/value pairs, passes it to the inherited getJsonData with an operation
 * name and endpoint URL, and maps the JSON reply onto model objects. The list, detail, shop and
 * type readers declare IOException, XmlPullParserException and JSONException and let any failure
 * reach the caller. The four ErrorInfo methods and getPreferentialOther catch every exception, log
 * it and return whatever object they hold at that point. The class keeps no instance state; its
 * only side effect beyond the network is the ad list caching its raw reply in SharedPreferences.
 */
package com.evvitix.autocitytime.common.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.model.PreferentialDetails;
import com.evvitix.autocitytime.common.model.PreferentialOther;
import com.evvitix.autocitytime.common.model.PreferentialOtherModel;
import com.evvitix.autocitytime.common.model.PreferentialType;
import com.evvitix.autocitytime.common.model.ProductDetails;
import com.evvitix.autocitytime.common.model.Zodiac;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class PreferentialService extends WebService {

	/**
	 * Endpoint for every fixed-method call below; built from URL_MARKET, which comes from
	 * WebService.
	 */
	public static final String CHILD_URL_MARKET = URL_MARKET + "preferentialWS.asmx";
	public static final String PRODUCT_URL = URL_MARKET + "productWS.asmx";
	/**
	 * Tag passed to SystemUtil.log for the parameter dumps and parse-failure messages.
	 */
	private static final String TAG = "PreferentialService";
	
	/**
	 * Operation names. Each value is passed as the first argument of getJsonData, either by the
	 * methods here or by callers that supply the name themselves.
	 */
	public static final String METHOD_GETHOMEADS = "get_home_ads";
    public static final String METHOD_GETPREFERENTIALLISTTABS = "get_preferential_list_tabs";
    public static final String METHOD_GET_PREFERENTIAL_DETAILS = "get_preferential_details";
    public static final String METHOD_get_preferential_details_webview = "get_preferential_details_webview";
    protected static final String METHOD_ADD_PREFERENTIAL_INTEREST = "add_preferential_interest";
    protected static final String METHOD_get_preferential_list = "v4_get_preferential_list";
    protected static final String METHOD_del_preferential_interest = "del_preferential_interest";
    protected static final String METHOD_GET_PREFERENTIAL_TYPES = "get_preferential_types";
    public static final String METHOD_GET_PREFERENTIAL_DETAILS_v4 = "v4_get_preferential_details";
    protected static final String METHOD_v4_add_preferential_interest = "v4_add_preferential_interest";
    protected static final String METHOD_v4_add_preferential_favor = "v4_add_preferential_favor";
    protected static final String METHOD_v4_get_favor_users = "v4_get_favor_users";
    protected static final String METHOD_v4_get_preferential_other = "v4_get_preferential_other";
    protected static final String METHOD_v4_get_preferential_shop_infor = "v4_get_preferential_shop_infor";
    protected static final String METHOD_v4_get_preferential_more = "v4_get_preferential_details_more";
    
	/**
	 * Sends only app_id, while the operation name and URL come from the caller. It returns one
	 * AdvertModel per element of the reply's "content" array and caches the raw reply string.
	 */
	public static List<AdvertModel> getPreferentialAdList(Context context,String MethodNmae, String CompleteURL)
			throws JSONException, IOException, XmlPullParserException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID);
		webModels.add(webModel);

		String strjson = getJsonData(MethodNmae, CompleteURL, webModels);
		List<AdvertModel> preferentialAds = new ArrayList<AdvertModel>();

		// getJSONArray throws JSONException when "content" is missing or is not an array, so a
		// malformed reply reaches the caller without touching the cache.
		JSONObject strjObject = new JSONObject(strjson);

		JSONArray jArray = strjObject.getJSONArray("content");
		// The reply is cached only when "content" has at least one element, so an empty reply
		// leaves the last non-empty one stored. It is kept under key "strjson" in the private
		// preference file "getPreferentialAdList", and commit() writes synchronously before
		// parsing continues.
		if (strjson != null&&jArray != null && jArray.length() != 0) {
			SharedPreferences mSharedPreferences = context.getSharedPreferences(
					 "getPreferentialAdList",
					Context.MODE_PRIVATE);
			mSharedPreferences.edit().putString("strjson", strjson)
					.commit();
		}
		// Each element needs AID, Name and ImgUrl. For example, {"AID":5,"Name":"A","ImgUrl":"u"}
		// yields imageid 5, title "A" and describes "u". The image URL lands in the describes
		// field.
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			AdvertModel series = new AdvertModel();
			series.setImageid(jObject.getInt("AID"));
			series.setTitle(jObject.getString("Name"));
			series.setDescribes(jObject.getString("ImgUrl"));
			preferentialAds.add(series);
		}

		return preferentialAds;
	}

	/**
	 * The operation name and URL come from the caller, and the page size is fixed at 10.
	 * Coordinates are sent as text via String.valueOf, so 113.25 becomes "113.25". themeID travels
	 * as the preferential_type parameter.
	 */
	public static List<Preferential> getPreferentialListTabs(String MethodNmae, String CompleteURL,
			int pageIndex, int themeID,int orderByID,double x,double y)
			throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel1 = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel webModel2 = new WebParameterModel("page_index", pageIndex);
		WebParameterModel webModel3 = new WebParameterModel("page_size", 10);
		WebParameterModel webModel4 = new WebParameterModel("preferential_type", themeID);
		WebParameterModel webModel5 = new WebParameterModel("orderby", orderByID);
		WebParameterModel webModel6 = new WebParameterModel("x", String.valueOf(x));
		WebParameterModel webModel7 = new WebParameterModel("y", String.valueOf(y));
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		webModels.add(webModel7);

		// Parameters reach getJsonData in the order they were added to webModels.
		String strjson = getJsonData(MethodNmae, CompleteURL, webModels);
		List<Preferential> preferentials = new ArrayList<Preferential>();

		JSONObject strjObject = new JSONObject(strjson);

		JSONArray jArray = strjObject.getJSONArray("content");

		// Every element must carry all eight keys. One missing key throws JSONException and the
		// whole page is lost, because the partly filled list is never returned.
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			Preferential series = new Preferential();
			series.setAid(jObject.getInt("AID"));
			series.setName(jObject.getString("Name"));
			series.setImgUrl(jObject.getString("ImgUrl"));
			series.setAddress(jObject.getString("Address"));
			series.setDistanceString(jObject.getString("DistanceString"));
			series.setShopName(jObject.getString("ShopName"));
			series.setIsRecommand(jObject.getString("IsRecommand"));
			series.setRecommandIco(jObject.getString("RecommandIco"));
			preferentials.add(series);
		}
		return preferentials;
	}
	
	/**
	 * Uses the fixed v4 list operation on CHILD_URL_MARKET with the same page size of 10 and text
	 * coordinates, and adds area_id. It maps each row onto a PreferentialDetails rather than a
	 * Preferential.
	 */
	public static List<PreferentialDetails> getPreferentialListTabs_4_0( int pageIndex,int orderByID,double x,double y,int preferential_typeId,int area_id)throws IOException, XmlPullParserException, JSONException{
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel1 = new WebParameterModel("app_id", ConstData.APP_ID);
		WebParameterModel webModel2 = new WebParameterModel("page_index", pageIndex);
		WebParameterModel webModel3 = new WebParameterModel("page_size", 10);
		WebParameterModel webModel4 = new WebParameterModel("preferential_type", preferential_typeId);
		WebParameterModel webModel5 = new WebParameterModel("orderby", orderByID);
		WebParameterModel webModel6 = new WebParameterModel("x", String.valueOf(x));
		WebParameterModel webModel7 = new WebParameterModel("y", String.valueOf(y));
		WebParameterModel webModel8 = new WebParameterModel("area_id", area_id);
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		webModels.add(webModel5);
		webModels.add(webModel6);
		webModels.add(webModel7);
		webModels.add(webModel8);

		String strjson = getJsonData(METHOD_get_preferential_list, CHILD_URL_MARKET, webModels);
		List<PreferentialDetails> preferentials = new ArrayList<PreferentialDetails>();

		JSONObject strjObject = new JSONObject(strjson);

		JSONArray jArray = strjObject.getJSONArray("content");

		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			PreferentialDetails preferentialDetails = new PreferentialDetails();
			preferentialDetails.setAid(jObject.getInt("AID"));
            preferentialDetails.setName(jObject.getString("Name"));
            preferentialDetails.setAddress(jObject.getString("Address"));
            // org.json getDouble also accepts numeric strings, so "22.5" and 22.5 both give 22.5.
            // Non-numeric text throws JSONException.
            preferentialDetails.setX(jObject.getDouble("X"));
            preferentialDetails.setY(jObject.getDouble("Y"));
            preferentialDetails.setStarID(jObject.getInt("StarID"));
            preferentialDetails.setNumber(jObject.getString("Number"));
            preferentialDetails.setDutch(jObject.getDouble("Dutch"));
            preferentialDetails.setShopName(jObject.getString("ShopName"));
            preferentialDetails.setOpentime(jObject.getString("OpenTime"));
            preferentialDetails.setLogo(jObject.getString("Logo"));
            preferentialDetails.setBiglogo(jObject.getString("BigLogo"));
            preferentialDetails.setJoinCount(jObject.getInt("JoinCount"));
			preferentials.add(preferentialDetails);
		}
		return preferentials;
	}

	/**
	 * Fetches the detail record used by the webview operation. It sends activity_id and user_id
	 * with no token, and reads the scalar fields from "content" and the images and zodiac from
	 * sibling top-level keys.
	 */
	public static PreferentialDetails getPreferentialDetails(int activity_id,int user_id)
			throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("activity_id", activity_id);
		WebParameterModel webModel1 = new WebParameterModel("user_id", user_id);
		webModels.add(webModel);
		webModels.add(webModel1);

		String strjson = getJsonData(METHOD_get_preferential_details_webview, CHILD_URL_MARKET, webModels);

		JSONObject strjObject = new JSONObject(strjson);

		// Only the scalar fields live under "content". "imgs" and "zodiac" are read from
		// strjObject, the outer object.
		JSONObject jObject = strjObject.getJSONObject("content");

		PreferentialDetails preferentialDetails = new PreferentialDetails();
		preferentialDetails.setAid(jObject.getInt("AID"));
		preferentialDetails.setName(jObject.getString("Name"));
		preferentialDetails.setAddress(jObject.getString("Address"));
		preferentialDetails.setBeginTime(jObject.getString("BeginTime"));
		preferentialDetails.setEndTime(jObject.getString("EndTime"));
		preferentialDetails.setX(jObject.getDouble("X"));
		preferentialDetails.setY(jObject.getDouble("Y"));
		preferentialDetails.setStarID(jObject.getInt("StarID"));
		preferentialDetails.setNumber(jObject.getString("Number"));
		// The server's Brief text is stored through setNotice.
		preferentialDetails.setNotice(jObject.getString("Brief"));
		preferentialDetails.setDutch(jObject.getDouble("Dutch"));
		preferentialDetails.setInterestCount(jObject.getInt("InterestCount"));
		// TalkCount is read as a long, while InterestCount is read as an int.
		preferentialDetails.setTalkCount(jObject.getLong("TalkCount"));
		// getBoolean also accepts the strings "true" and "false", ignoring case. Any other value
		// throws JSONException.
		preferentialDetails.setIsJoin(jObject.getBoolean("IsJoin"));
		preferentialDetails.setShopName(jObject.getString("ShopName"));
		preferentialDetails.setApplyStatus(jObject.getInt("ApplyStatus"));
		
		// "imgs" is an array of plain strings. Each string is wrapped in an AdvertModel with only
		// describes set, so ["a","b"] becomes two models whose describes are "a" and "b".
		JSONArray jArrayimgs = strjObject.getJSONArray("imgs");

		List<AdvertModel> advertModels = new ArrayList<AdvertModel>();
		for (int j = 0; j < jArrayimgs.length(); j++) {
			String jObjectimgs = jArrayimgs.getString(j);
			AdvertModel model =new AdvertModel();
			model.setDescribes(jObjectimgs);
			advertModels.add(model);
		}
		preferentialDetails.setImgUrl(advertModels);
		
		
		// getString throws when "zodiac" is absent and otherwise returns the value as text. A JSON
		// null reads as "null" and an empty object reads as "{}", so these cases and an empty
		// string leave the zodiac unset.
		String zoStr = strjObject.getString("zodiac");
		if (zoStr != null && !zoStr.equals("null")
				&& !zoStr.equals("") && ! zoStr.equals("{}")) {
			// getJSONObject throws JSONException if "zodiac" holds non-empty text that is not an
			// object. That loses the whole detail result, not just the zodiac.
			JSONObject zodiacjObject = strjObject.getJSONObject("zodiac");
			if (zodiacjObject != null) {
				Zodiac zodiac = new Zodiac();
				zodiac.setTitle(zodiacjObject.getString("Title"));
				zodiac.setImgUrl(zodiacjObject.getString("ImgUrl"));
				zodiac.setUrl(zodiacjObject.getString("Url"));
				preferentialDetails.setZodiac(zodiac);
			}
		}

		return preferentialDetails;
	}
	
	
	/**
	 * The v4 detail call adds the caller's coordinate strings unchanged, plus the token from
	 * ConstData. It maps only "content", with the same fields as the v4 list rows, and reads no
	 * images, zodiac, join flag or counts.
	 */
	public static PreferentialDetails getPreferentialDetails_v4(int activity_id,int user_id,String x,String y)
			throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("activity_id", activity_id);
		WebParameterModel webModel1 = new WebParameterModel("user_id", user_id);
		WebParameterModel webModel2 = new WebParameterModel("x", x);
		WebParameterModel webModel3 = new WebParameterModel("y", y);
		WebParameterModel webModel4 = new WebParameterModel("token", ConstData.TOHEN);
		webModels.add(webModel);
		webModels.add(webModel1);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		// Logs the requested id before the network call, so the id shows up in the log even when
		// the request then fails.
		SystemUtil.log(TAG, "activity_id = "+activity_id);
		String strjson = getJsonData(METHOD_GET_PREFERENTIAL_DETAILS_v4, CHILD_URL_MARKET, webModels);

		JSONObject strjObject = new JSONObject(strjson);

		JSONObject jObject = strjObject.getJSONObject("content");

		PreferentialDetails preferentialDetails = new PreferentialDetails();
		preferentialDetails.setAid(jObject.getInt("AID"));
        preferentialDetails.setName(jObject.getString("Name"));
        preferentialDetails.setAddress(jObject.getString("Address"));
        preferentialDetails.setX(jObject.getDouble("X"));
        preferentialDetails.setY(jObject.getDouble("Y"));
        preferentialDetails.setStarID(jObject.getInt("StarID"));
        preferentialDetails.setNumber(jObject.getString("Number"));
        preferentialDetails.setDutch(jObject.getDouble("Dutch"));
        preferentialDetails.setShopName(jObject.getString("ShopName"));
        preferentialDetails.setOpentime(jObject.getString("OpenTime"));
        preferentialDetails.setLogo(jObject.getString("Logo"));
        preferentialDetails.setBiglogo(jObject.getString("BigLogo"));
        preferentialDetails.setJoinCount(jObject.getInt("JoinCount"));
        
		return preferentialDetails;
	}
	
	/**
	 * The shop_id argument is sent as the activity_id parameter together with user_id and the
	 * token. The result is an ErrorInfo filled from the top-level IsTrue, ErrMessage, Code and
	 * Value keys of the reply.
	 */
	public static ErrorInfo addPreferentialInterest(int shop_id, int user_id) {
		ErrorInfo err = null;
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model2 = new WebParameterModel("activity_id", shop_id);
		WebParameterModel model3 = new WebParameterModel("user_id", user_id);
		WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);
		SystemUtil.log(TAG, "activity_id = "+shop_id);
		SystemUtil.log(TAG, "user_id = "+user_id);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);

		try { 
			// The ErrorInfo is created inside the try before the request. The method therefore
			// returns this object even when the request or parsing fails, with every field after
			// the failing step left as constructed.
			err = new ErrorInfo();
			String strjson = getJsonData(METHOD_ADD_PREFERENTIAL_INTEREST,CHILD_URL_MARKET, webModels);
			JSONObject jo = new JSONObject(strjson);
			// The keys are read in order and reading stops at the first missing or mistyped one.
			// If Code is missing, IsTrue and ErrMessage are set but Code and Value are not.
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			SystemUtil.log(TAG,"解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}
	
	/**
	 * Same request and reply shape as addPreferentialInterest, but against the v4 interest
	 * operation, and it takes activity_id under its real name.
	 */
	public static ErrorInfo addPreferentialInterest_V4(int activity_id, int user_id) {
		ErrorInfo err = null;
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model2 = new WebParameterModel("activity_id", activity_id);
		WebParameterModel model3 = new WebParameterModel("user_id", user_id);
		WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);
		SystemUtil.log(TAG, "activity_id = "+activity_id);
		SystemUtil.log(TAG, "user_id = "+user_id);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);

		try { 
			// As in the other ErrorInfo methods, the object exists before the call, so callers get
			// a non-null result whether or not the request succeeded.
			err = new ErrorInfo();
			String strjson = getJsonData(METHOD_v4_add_preferential_interest,CHILD_URL_MARKET, webModels);
			JSONObject jo = new JSONObject(strjson);
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			SystemUtil.log(TAG,"解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}
	
	
	
	/**
	 * Same parameters and ErrorInfo mapping as the v4 interest call, sent to the v4 favor
	 * operation. Unlike the interest calls, it logs nothing before the request.
	 */
	public static ErrorInfo addPreferentialFavor_V4(int activity_id, int user_id) {
		ErrorInfo err = null;
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model2 = new WebParameterModel("activity_id", activity_id);
		WebParameterModel model3 = new WebParameterModel("user_id", user_id);
		WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);

		try { 
			err = new ErrorInfo();
			String strjson = getJsonData(METHOD_v4_add_preferential_favor,CHILD_URL_MARKET, webModels);
			JSONObject jo = new JSONObject(strjson);
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			SystemUtil.log(TAG,"解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}
	
	/**
	 * Reads the per-user state of an activity from top-level keys of the reply, with no "content"
	 * wrapper: joined and favored flags, apply status and four counts.
	 */
	public static PreferentialOther getPreferentialOther(int activity_id, int user_id) {
		PreferentialOther other = null;
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model2 = new WebParameterModel("activity_id", activity_id);
		WebParameterModel model3 = new WebParameterModel("user_id", user_id);
		WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);

		try { 
			// If the request or the JSON parse fails, the method returns null because other is
			// still unset. A missing key after construction instead returns a partly filled
			// object.
			String strjson = getJsonData(METHOD_v4_get_preferential_other,CHILD_URL_MARKET, webModels);
			JSONObject jo = new JSONObject(strjson);
			// Built only after the reply parses, unlike the ErrorInfo methods, which build their
			// result before the request.
			other = new PreferentialOther();
			other.setIsJoin(jo.getBoolean("IsJoin"));
			other.setIsFavor(jo.getBoolean("IsFavor"));
			other.setApplyStatus(jo.getInt("ApplyStatus"));
			other.setFavorCount(jo.getInt("FavorCount"));
			other.setCommentCount(jo.getInt("CommentCount"));
			other.setJoinCount(jo.getInt("JoinCount"));
			// Keys are read in a fixed order. If ResidueCount is absent, only that field keeps its
			// initial value and the other six are set.
			other.setResidueCount(jo.getInt("ResidueCount"));
		} catch (Exception e) {
			SystemUtil.log(TAG,"解析json出现错误！");
			e.printStackTrace();
		}
		return other;
	}
	
	/**
	 * Lists users who favored an activity, with page index and size chosen by the caller. No token
	 * is sent, and any failure propagates as a declared exception.
	 */
	public static List<HotmanModel> getFavorUsers_V4(int activity_id, int user_id,int page_index,int page_size)
			throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("activity_id", activity_id);
		WebParameterModel webModel2 = new WebParameterModel("user_id", user_id);
	    WebParameterModel webModel3 = new WebParameterModel("page_index", page_index);
	    WebParameterModel webModel4 = new WebParameterModel("page_size", page_size);
		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);

		String strjson = getJsonData(METHOD_v4_get_favor_users, CHILD_URL_MARKET, webModels);
		List<HotmanModel> hotmans = new ArrayList<HotmanModel>();

		// The reply is parsed as a bare JSON array rather than an object holding "content". A
		// reply that is an object throws JSONException.
		JSONArray jArray = new JSONArray(strjson);

		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			HotmanModel hotman = new HotmanModel();
			hotman.setAvatar(jObject.getString("avatar"));
			// user_id is read as a string, so a numeric 42 arrives as "42".
			hotman.setUser_id(jObject.getString("user_id"));
			hotman.setUser_name(jObject.getString("user_name"));
			hotman.setStatus(jObject.getInt("status"));
			hotman.setRank_img_url(jObject.getString("rank_img_url"));
			hotman.setDescription(jObject.getString("description"));
			hotmans.add(hotman);
		}
		return hotmans;
	}
	
	
    /**
     * Mirrors addPreferentialInterest against the delete operation: shop_id is sent as
     * activity_id, with user_id and the token.
     */
    public static ErrorInfo delPreferentialInterest(int shop_id, int user_id) {
    	ErrorInfo err = null;
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel model2 = new WebParameterModel("activity_id", shop_id);
		WebParameterModel model3 = new WebParameterModel("user_id", user_id);
		WebParameterModel model4 = new WebParameterModel("token", ConstData.TOHEN);
		SystemUtil.log(TAG, "activity_id = "+shop_id);
		SystemUtil.log(TAG, "user_id = "+user_id);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);

		try {
			// Created before the request, so failures still yield a non-null ErrorInfo with the
			// unparsed fields left as constructed.
			err = new ErrorInfo();
			String strjson = getJsonData(METHOD_del_preferential_interest,CHILD_URL_MARKET, webModels);
			JSONObject jo = new JSONObject(strjson);
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			SystemUtil.log(TAG,"解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}
    
    
    /**
     * Fetches the list of activity types. No paging or user parameters are sent, only an app id.
     */
    public static List<PreferentialType> getPreferentialTypes()throws IOException, XmlPullParserException, JSONException{
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		// APP_ID_FINAL wins unless it is 0, in which case APP_ID is used. With APP_ID_FINAL 0 and
		// APP_ID 7, app_id is 7; with APP_ID_FINAL 3 it is 3.
		WebParameterModel model2 = new WebParameterModel("app_id", ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
				: ConstData.APP_ID_FINAL);
		webModels.add(model2);
		String strjson = getJsonData(METHOD_GET_PREFERENTIAL_TYPES, CHILD_URL_MARKET, webModels);
		// The types sit under "content". A reply without that array throws before any type is
		// built.
		JSONArray jsonArray=new JSONObject(strjson).getJSONArray("content");
		List<PreferentialType> advertModels = new ArrayList<PreferentialType>();
		for (int j = 0; j < jsonArray.length(); j++) {
			JSONObject jObject = jsonArray.getJSONObject(j);
			PreferentialType preferentialType =new PreferentialType();
			preferentialType.setTypeID(jObject.getInt("TypeID"));
			preferentialType.setTypeName(jObject.getString("TypeName"));
			preferentialType.setImgUrl(jObject.getString("ImgUrl"));
			advertModels.add(preferentialType);
		}
		return advertModels;
    }
    
    /**
     * Fetches the shop behind an activity from "content" and maps it onto ProductDetails. It sends
     * the id and the caller's coordinate strings with no token or app id.
     */
    public static ProductDetails v4_get_preferential_shop_infor(int activity_id,String x,String y)
		throws IOException,XmlPullParserException,JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		WebParameterModel webModel = new WebParameterModel("activity_id", activity_id);
		WebParameterModel webModel2 = new WebParameterModel("x", x);
		WebParameterModel webModel3 = new WebParameterModel("y", y);

		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		String strjson = getJsonData(METHOD_v4_get_preferential_shop_infor,CHILD_URL_MARKET, webModels);
		
		ProductDetails pro = new ProductDetails();

        JSONObject jObject = new JSONObject(strjson).getJSONObject("content");
        // The server's keys are stored under different model fields: GID becomes aid, StarName
        // becomes shopName and Tel becomes remark.
        pro.setAid(jObject.getInt("GID"));
        pro.setShopName(jObject.getString("StarName"));
        pro.setRemark(jObject.getString("Tel"));
        pro.setAddress(jObject.getString("Address"));
        pro.setDistanceString(jObject.getString("DistanceString"));
        
		return pro;

	}
    
    
    /**
     * Gathers the extra detail-page data in one call: shop info, comment summary and list,
     * recommended activities, brief, detail images and a game URL. All of it goes into a single
     * PreferentialOtherModel, and any missing key throws, with no partial result.
     */
    public static PreferentialOtherModel v4_get_preferential_more(int activity_id,String x,String y)
			throws IOException, XmlPullParserException, JSONException {
			List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
			WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID);
			WebParameterModel webModel1 = new WebParameterModel("activity_id", activity_id);
			WebParameterModel webModel2 = new WebParameterModel("x", x);
			WebParameterModel webModel3 = new WebParameterModel("y", y);
			WebParameterModel webModel4 = new WebParameterModel("token", ConstData.TOHEN);
			webModels.add(webModel);
			webModels.add(webModel1);
			webModels.add(webModel2);
			webModels.add(webModel3);
			webModels.add(webModel4);
			
			String strjson = getJsonData(METHOD_v4_get_preferential_more, CHILD_URL_MARKET, webModels);
			ProductDetails pro = new ProductDetails();
			PreferentialOtherModel pom = new PreferentialOtherModel();
			JSONObject strjObject = new JSONObject(strjson);
	        // The "shop" object is mapped exactly as v4_get_preferential_shop_infor maps its
	        // "content", so the two calls give matching ProductDetails.
	        JSONObject jObject = strjObject.getJSONObject("shop");
	        pro.setAid(jObject.getInt("GID"));
	        pro.setShopName(jObject.getString("StarName"));
	        pro.setRemark(jObject.getString("Tel"));
	        pro.setAddress(jObject.getString("Address"));
	        pro.setDistanceString(jObject.getString("DistanceString"));
	        pom.setProduct(pro);
	        
	        JSONObject jscomment = strjObject.getJSONObject("comment");
	        // The grade is read as a double and narrowed to float, so 4.5 stays 4.5 and long
	        // fractions lose precision.
	        pom.setGrade((float)jscomment.getDouble("grade"));
	        pom.setCount(jscomment.getInt("count"));
	        
	        List<CommonComment> comments = new ArrayList<CommonComment>();
	        // "list" is read as text and then parsed again. This accepts either a nested array,
	        // whose getString is its JSON text, or a string holding array JSON.
	        JSONArray jArray = new JSONArray(jscomment.getString("list"));
	        for (int i = 0; i < jArray.length(); i++) {
				JSONObject jo = jArray.getJSONObject(i);
				CommonComment comment = new CommonComment();
				comment.setUID(jo.getInt("UID"));
				// The score is narrowed to float like the grade above. UID must be an integer or a
				// numeric string.
				comment.setScore((float)jo.getDouble("Score"));
				comment.setDiminutive(jo.getString("Diminutive"));
				comment.setCreateTime(jo.getString("CreateTime"));
				comment.setContent(jo.getString("Content"));
				comments.add(comment);
	        }
	        pom.setComment(comments);
	        
	        List<PreferentialDetails> list = new ArrayList<PreferentialDetails>();
	        // The recommended activities sit under the key "recommand", with "list" holding them
	        // and re-parsed the same way as the comment list.
	        JSONObject recommended = strjObject.getJSONObject("recommand");
	        JSONArray jArray2 = new JSONArray(recommended.getString("list"));
	        for (int i = 0; i < jArray2.length(); i++) {
	        	JSONObject jo = jArray2.getJSONObject(i);
				// Each recommended row is mapped with the same fields as
				// getPreferentialListTabs_4_0 rows, so list adapters can treat both alike.
				PreferentialDetails preferentialDetails = new PreferentialDetails();
				preferentialDetails.setAid(jo.getInt("AID"));
	            preferentialDetails.setName(jo.getString("Name"));
	            preferentialDetails.setAddress(jo.getString("Address"));
	            preferentialDetails.setX(jo.getDouble("X"));
	            preferentialDetails.setY(jo.getDouble("Y"));
	            preferentialDetails.setStarID(jo.getInt("StarID"));
	            preferentialDetails.setNumber(jo.getString("Number"));
	            preferentialDetails.setDutch(jo.getDouble("Dutch"));
	            preferentialDetails.setShopName(jo.getString("ShopName"));
	            preferentialDetails.setOpentime(jo.getString("OpenTime"));
	            preferentialDetails.setLogo(jo.getString("Logo"));
	            preferentialDetails.setBiglogo(jo.getString("BigLogo"));
	            preferentialDetails.setJoinCount(jo.getInt("JoinCount"));
				list.add(preferentialDetails);
	        }
	        pom.setList(list);
	        
	        // The brief is a top-level string of the reply, outside the shop, comment and
	        // recommand objects.
	        pom.setBrief(strjObject.getString("brief"));
	        
	        JSONArray arrurls = strjObject.getJSONArray("detail_imgs");
	        List<String> imagelList = new ArrayList<String>();
	        for (int i = 0; i < arrurls.length(); i++) {
	        	// Each element is cast straight to String. An element of another JSON type throws
	        	// ClassCastException instead of a JSONException.
	        	imagelList.add((String)arrurls.get(i));
	        }
	        // gameUrl must be present. getString throws when it is absent, and then none of the
	        // gathered data is returned.
	        pom.setGameUrl(strjObject.getString("gameUrl"));
	        pom.setImagelist(imagelList);
	        
	        return pom;
		}
}
