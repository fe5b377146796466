/*
 * Calls the share web service at One_Hour_URL for one-hour posts. It offers two versions of the
 * favor-user lookup, a paged list of posts near a location, and posting a new one. Each method
 * builds its named parameters in order and hands them, with a method name, to the inherited
 * getJsonData. The two favor-user methods let every request and JSON error reach the caller, while
 * getOneHourList and addOneHour catch everything and return null or a partly built result. App id
 * and token come from ConstData, with a nonzero APP_ID_FINAL preferred over APP_ID.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.parser.CommonParserForJson;
import com.evvitix.autocitytime.common.util.ConstData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 一小时动态service 接口获取
 *         
 */
public class OneHourService extends TimeFlowService {


    /**
     * 添加一小时动态
     */
    protected final static String METHOD_v4_0_1_add_onehour =  "v4_0_1_add_onehour";

    /**
     * 获取一小时动态列表
     */
    protected final static String METHOD_v4_0_1_get_onehour_list =  "v4_0_1_get_onehour_list";
    
    /**
     * 获取一小时动态赞美用户
     */
    protected final static String METHOD_v4_0_1_get_favor_users ="v4_0_1_get_favor_users";
    
    /**
     * 获取一小时动态赞美用户 （新）
     */
    
    protected final static String METHOD_v4_0_2_get_favor_users = "v4_0_2_get_favor_users";
    
    
    protected final static String METHOD_v4_0_2_get_share_list_by_sign = "v4_0_2_get_share_list_by_sign";
    
    private static final String TAG = "OneHourService";
    
    /**
     * 一小时动态webservice路径
     */
    protected final static String One_Hour_URL =  ConstData.WEBSERVECE_ROOT + "sharews.asmx";
    /**
     * 获取一小时动态赞美用户
     */
    public static List<HotmanModel> getOneHourFavorUsers_V4_2(int share_id,int user_id,int page_index,int page_size)
    		throws IOException, XmlPullParserException, JSONException {
		// Only share_id, user_id, page_index and page_size are sent, in that order, with no app id
		// or token.
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		WebParameterModel webModel = new WebParameterModel("share_id", share_id);
		WebParameterModel webModel2 = new WebParameterModel("user_id", user_id);
		WebParameterModel webModel3 = new WebParameterModel("page_index", page_index);
		WebParameterModel webModel4 = new WebParameterModel("page_size", page_size);
		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		String strjson = OneHourService.getJsonData(METHOD_v4_0_2_get_favor_users, One_Hour_URL, webModels);
		List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
		
		// The reply must be a bare JSON array rather than an object with a content member, and
		// each element needs all six keys read below, or a JSONException ends the call with
		// nothing returned.
		JSONArray jArray  = new JSONArray (strjson);
		
		for (int i = 0; i < jArray .length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			
			HotmanModel hotman = new HotmanModel();

			hotman.setAvatar(jObject.getString("avatar"));
			// user_id is read back as a string even though it is sent as an int.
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
     * 获取一小时动态赞美用户
     */
    public static List<HotmanModel> getOneHourFavorUsers_V4(int share_id,int user_id,int page_index,int page_size)
    		throws IOException, XmlPullParserException, JSONException {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		
		WebParameterModel webModel = new WebParameterModel("share_id", share_id);
		WebParameterModel webModel2 = new WebParameterModel("user_id", user_id);
		WebParameterModel webModel3 = new WebParameterModel("page_index", page_index);
		WebParameterModel webModel4 = new WebParameterModel("page_size", page_size);
		webModels.add(webModel);
		webModels.add(webModel2);
		webModels.add(webModel3);
		webModels.add(webModel4);
		// The request has the same shape as in getOneHourFavorUsers_V4_2 but goes to the v4_0_1
		// method name.
		String strjson = OneHourService.getJsonData(METHOD_v4_0_1_get_favor_users, One_Hour_URL, webModels);
		List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
		
		JSONArray jArray  = new JSONArray (strjson);
		
		for (int i = 0; i < jArray .length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			
			HotmanModel hotman = new HotmanModel();

			hotman.setAvatar(jObject.getString("avatar"));
			hotman.setUser_id(jObject.getString("user_id"));
			// Only this version strips newline characters from user names, so a name sent on two
			// lines comes back as one joined line.
			hotman.setUser_name(jObject.getString("user_name").replace("\n",""));
			hotman.setStatus(jObject.getInt("status"));
			hotman.setRank_img_url(jObject.getString("rank_img_url"));
			hotman.setDescription(jObject.getString("description"));
			hotmans.add(hotman);
		}
		return hotmans;
	}

    public static List<ShareListBean> getOneHourList(int user_id,int page_index, int page_size, double x, double y) {
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        
        // A nonzero APP_ID_FINAL takes precedence; with APP_ID_FINAL 0 the plain APP_ID is sent.
        WebParameterModel model = new WebParameterModel("app_id", ConstData.APP_ID_FINAL == 0? ConstData.APP_ID : ConstData.APP_ID_FINAL);
        WebParameterModel model2 = new WebParameterModel("token", ConstData.TOHEN);
        WebParameterModel model3 = new WebParameterModel("user_id", user_id);
        // Coordinates are sent as text built by string concatenation, so 31.5 becomes 31.5 and a
        // whole value such as 120.0 keeps its .0 suffix.
        WebParameterModel model4 = new WebParameterModel("x", x + "");
        WebParameterModel model5 = new WebParameterModel("y", y + "");
        WebParameterModel model6 = new WebParameterModel("page_index", page_index);
        WebParameterModel model7 = new WebParameterModel("page_size", page_size);
        webModels.add(model);
        webModels.add(model2);
        webModels.add(model3);
        webModels.add(model4);
        webModels.add(model5);
        webModels.add(model6);
        webModels.add(model7);
        
        List<ShareListBean> getShareList = null;
        
        try {
            // Turning the reply into beans is left to the inherited actionJsonToShareList; any
            // exception from the request or from that step leaves the result null, which callers
            // must check.
            getShareList = actionJsonToShareList(getJsonData(METHOD_v4_0_1_get_onehour_list, One_Hour_URL, webModels));
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        
        return getShareList;
    }
    
    public static ErrorInfo addOneHour(int user_id,String content,String img_stream,String x,String y,String addressname){
    	List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
    	ErrorInfo errorInfo = null; 
        // Unlike getOneHourList, x and y arrive as strings and go out unchanged, and the address
        // name is sent under the key name.
        WebParameterModel mode1 = new WebParameterModel("app_id", ConstData.APP_ID_FINAL == 0? ConstData.APP_ID : ConstData.APP_ID_FINAL);
           WebParameterModel mode2 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode3 = new WebParameterModel("content", content);
        WebParameterModel mode4 = new WebParameterModel("token", ConstData.TOHEN);
        
        WebParameterModel mode5 = new WebParameterModel("img_stream", img_stream);
        WebParameterModel mode6 = new WebParameterModel("x", x);
        WebParameterModel mode7 = new WebParameterModel("y", y);
       
        WebParameterModel mode9 = new WebParameterModel("name", addressname);

        webModels.add(mode1);
        webModels.add(mode2);
        webModels.add(mode3);
        webModels.add(mode4);
       

        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode7);
        
        webModels.add(mode9);
        try {
        	String strjson = OneHourService.getJsonData(METHOD_v4_0_1_add_onehour, One_Hour_URL, webModels);
            // The empty ErrorInfo is made before the reply is parsed. A failed request therefore
            // returns null, but a reply that is not a JSON object, or that the parser rejects,
            // returns this empty instance instead.
            errorInfo = new ErrorInfo();
            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson parserForJson = new CommonParserForJson(ErrorInfo.class);
            // The reply is parsed once to confirm it is an object and then serialized back to
            // bytes for CommonParserForJson, whose result replaces the empty instance.
            errorInfo = (ErrorInfo) parserForJson.parse(jSONObject.toString().getBytes());
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
		return errorInfo;
    }
}
