/*
 * Reads and updates a user's notification settings through the user web service. Both static
 * methods send app_id, user_id and the token; updates also send the setting name and its new
 * status. Each calls the inherited getJsonData and maps the JSON reply. IOException and
 * XmlPullParserException are caught and printed, while JSONException and NameNotFoundException are
 * left to the caller.
 */
package com.evvitix.autocitytime.common.service;

import android.content.pm.PackageManager;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.SettingSystem;
import com.evvitix.autocitytime.common.util.ConstData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class SettingService extends WebService{

    private static final String TAG = "SettingService";
    protected static final String URL = ConstData.WEBSERVECE_ROOT+"userws.asmx";
	protected static final String METHOD_v3_9_1_update_user_setting = "v3_9_1_update_user_setting";//更新用户设置
	protected static final String METHOD_v3_9_1_get_user_setting = "v3_9_1_get_user_setting";//获取用户设置
    
	/**
	 * 获取用户个人的设置信息
	 * @param user_id
	 * @throws PackageManager.NameNotFoundException 
	 * @throws JSONException 
	 */
	public static SettingSystem getUserSetting(int user_id) throws JSONException, PackageManager.NameNotFoundException{
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		SettingSystem setting = new SettingSystem();
		
		// A non-zero APP_ID_FINAL is sent; zero falls back to APP_ID, as in the update call below.
		WebParameterModel model = new WebParameterModel("app_id", (ConstData.APP_ID_FINAL == 0)?ConstData.APP_ID:ConstData.APP_ID_FINAL);//添加应用程序Id
		WebParameterModel mode2 = new WebParameterModel("user_id", user_id);//用户 Id
		WebParameterModel mode3 = new WebParameterModel("token", ConstData.TOHEN);//添加令牌
		
        webModels.add(model);
        webModels.add(mode2);
        webModels.add(mode3);
        
        try {
			// If this call throws IOException or XmlPullParserException, the catches below return
			// the SettingSystem as newly built, with none of its fields set from the server.
			String strjson = getJsonData(METHOD_v3_9_1_get_user_setting, URL, webModels);
			JSONObject jsobj1 = new JSONObject(strjson);
			//取得用户的设置信息
			jsobj1 = (JSONObject) jsobj1.get("user_setting");
			
			// push_all sets messagePush only for 0 and 1; any other number leaves the value a new
			// SettingSystem starts with. This cast and the ones below throw ClassCastException for
			// a field that is not an int, and that exception is not caught here.
			if((Integer)jsobj1.get("push_all") == 0){
				setting.setMessagePush(false);
			}
			
			if((Integer)jsobj1.get("push_all") == 1){
				setting.setMessagePush(true);
			}
			
			//评论 (选中为1，不选为0，下同)
			setting.setPush_comment((Integer)jsobj1.get("push_comment"));
			//新好友
			setting.setPush_fans((Integer)jsobj1.get("push_fans"));
			//赞
			setting.setPush_favour((Integer)jsobj1.get("push_favour"));
			//提到我的
			setting.setPush_mention((Integer)jsobj1.get("push_mention"));
			//评论
			setting.setRemind_comment((Integer)jsobj1.get("remind_comment"));
			//新好友
			setting.setRemind_fans((Integer)jsobj1.get("remind_fans"));
			//赞
			setting.setRemind_favour((Integer)jsobj1.get("remind_favour"));
			//提到我的
			setting.setRemind_mention((Integer)jsobj1.get("remind_mention"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
        
        return setting; 
	}
    
    /**
     * Sends one setting change, named by settingname with its new status, and returns the server's
     * Code, ErrMessage, IsTrue and Value as an ErrorInfo. The result is null when the request
     * throws IOException or XmlPullParserException, because err is only created after a reply
     * arrives. A reply missing any of the four keys throws JSONException to the caller.
     */
    public static ErrorInfo updateUserSetting(int user_id,String settingname,int status) throws JSONException, PackageManager.NameNotFoundException{
    	List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
    	
    	WebParameterModel model = new WebParameterModel("app_id", (ConstData.APP_ID_FINAL == 0)?ConstData.APP_ID:ConstData.APP_ID_FINAL);//添加应用程序Id
    	WebParameterModel mode2 = new WebParameterModel("user_id", user_id);//用户 Id
    	WebParameterModel mode3 = new WebParameterModel("setting_name", settingname);//修改的类型
    	WebParameterModel mode4 = new WebParameterModel("status", status);//修改后的状态
		WebParameterModel mode5 = new WebParameterModel("token", ConstData.TOHEN);//添加令牌
		
    	webModels.add(model);
    	webModels.add(mode2);
    	webModels.add(mode3);
    	webModels.add(mode4);
    	webModels.add(mode5);
    	
    	ErrorInfo err = null;
        
    	try {
			String strjson = getJsonData(METHOD_v3_9_1_update_user_setting, URL, webModels);
			JSONObject jObject = new JSONObject(strjson); 
			err =  new ErrorInfo();
			
    		err.setCode(jObject.getInt("Code"));
    		err.setErrMessage(jObject.getString("ErrMessage"));
    		err.setTrue(jObject.getBoolean("IsTrue"));
    		err.setValue(jObject.getString("Value"));
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		
    	return err;
    }
}
