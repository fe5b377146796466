/*
 * Calls the user web service at USER_URL for login, registration, phone binding, SMS codes,
 * profile lookups and profile updates, and turns each JSON reply into an ErrorInfo, UserAccount,
 * OtherUserModel or plain string. Every static method follows one path: build a list of
 * WebParameterModel name/value pairs (most add ConstData.TOHEN as "token"), pass it with a
 * method-name constant and USER_URL to the inherited getJsonData, then read the reply with
 * org.json by exact key. Calls share no state beyond ConstData values read at call time. Each
 * method catches any exception from the request or parsing, logs it, and returns what it has: null
 * if the failure came before the result object was created, otherwise that object partly filled.
 */
package com.evvitix.autocitytime.common.service;

import android.content.pm.PackageManager;
import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.OtherUserModel;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.model.UserMessageModel;
import com.evvitix.autocitytime.common.parser.CommonParserForJson;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户数据接口
 *
 */
public class UserService extends WebService {
    /**
     * Every request in this class goes to this one address, made by appending "userWS.asmx" to
     * ConstData.WEBSERVECE_ROOT. Only the method-name constant passed with it changes from call to
     * call.
     */
    protected final static String USER_URL = ConstData.WEBSERVECE_ROOT + "userWS.asmx";//用户

    /**
     * Server method names handed to getJsonData as its first argument. Each value must match the
     * remote name exactly, so changing a value redirects or breaks the method that uses it.
     */
    private final static String METHOD_v4_user_login_app = "v4_user_login_app";//v4_0_1登录获取jifen
    private final static String METHOD_update_user_avatar = "update_user_avatar";//修改头像
    /**
     * Used by getUserInfo, whose reply has the profile keys at top level rather than nested in
     * "content".
     */
    private final static String METHOD_get_user_info = "get_user_info";//判断用户信息
    private final static String METHOD_v4_0_2_send_sms = "v4_0_2_send_sms";// 发送短信验证码用于手机绑定
    private final static String METHOD_v4_0_2_bind_mobile = "v4_0_2_bind_mobile";// 绑定手机
    private final static String METHOD_v4_0_2_is_bind_mobile = "v4_0_2_is_bind_mobile";// 判断当前用户是否已经绑定了手机
    private final static String METHOD_v4_0_2_register_mobile = "v4_0_2_register_mobile";// 注册手机用户
    private final static String METHOD_update_user_nickname = "update_user_nickname";// 修改用户昵称
    /**
     * Used by v3_update_user_nickname; the server name is v3_update_user_info, not a nickname-only
     * call.
     */
    private final static String METHOD_update_user_nickname_v3 = "v3_update_user_info";// v3_修改用户部分信息
    /**
     * Used by v3_getUserInfo (lookup by user_id).
     */
    private final static String METHOD_get_user_info_v3 = "v3_get_user_info";// v3_获取用户基本数据
    /**
     * Used by v3_9_1getUserInfo (lookup by diminutive).
     */
    private final static String METHOD_get_user_info_v3_9_1 = "v3_9_1_get_user_info";// v3_9_1_获取用户基本数据
    private final static String METHOD_v4_get_other_user_info = "v4_0_1_get_other_user_info";
    /** 获取指定用户基本数据post方法 */
    private final static String METHOD_v4_0_1_get_other_userinfolist = "v4_0_1_get_other_userinfolist";
    /**
     * Shared by getPassword and v4_oauth_login_by_cmp, which send different parameter sets to the
     * same remote method. Being protected, it and the two constants below are also visible to
     * subclasses.
     */
    protected final static String METHOD_v4_oauth_login_by_cmp = "v4_oauth_login_by_cmp";//oAuth登陆
    protected final static String METHOD_v4_user_login_by_cmp = "v4_user_login_by_cmp";//用户登陆
    protected final static String METHOD_v4_register_by_cmp = "v4_register_by_cmp";//注册

    /**
     * Log tag for both SystemUtil.log and android Log.e calls in this class.
     */
    private static final String TAG = "UserService";
    /**
     * 绑定手机
     * @param mobile
     * @param user_id
     * @return
     */
    public static ErrorInfo bindMobile(String mobile, int user_id) {
        // Parameters go into the list in the order mobile, user_id, token.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("mobile", mobile);
        WebParameterModel par2 = new WebParameterModel("user_id", user_id);
        WebParameterModel par3 = new WebParameterModel("token", ConstData.TOHEN);
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par3);
        // Stays null if getJsonData or the JSON parse throws, so callers must null-check the
        // result.
        ErrorInfo err = null;
        try {
            String strjson = getJsonData(METHOD_v4_0_2_bind_mobile, USER_URL, lstpar);
            // The reply is read as a flat object with IsTrue, ErrMessage, Code and Value. A
            // missing key throws JSONException, and the ErrorInfo is returned holding only the
            // fields set before that key.
            JSONObject jsonObject = new JSONObject(strjson);
            err = new ErrorInfo();
            err.setTrue(jsonObject.getBoolean("IsTrue"));
            err.setErrMessage(jsonObject.getString("ErrMessage"));
            err.setCode(jsonObject.getInt("Code"));
            // getString converts a numeric or boolean Value to its text, so Value is always stored
            // as a string.
            err.setValue(jsonObject.getString("Value"));
        } catch (Exception e) {
            // All failures, network or parsing, end here without rethrowing.
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return err;
    }

    /**
     * 判断当前用户是否已经绑定了手机
     * @param user_id
     * @return
     */
    public static ErrorInfo isBindMobile(int user_id) {
        // Sends only user_id and token; the answer comes back in the same
        // IsTrue/ErrMessage/Code/Value shape as bindMobile.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("user_id", user_id);
        WebParameterModel par2 = new WebParameterModel("token", ConstData.TOHEN);
        lstpar.add(par1);
        lstpar.add(par2);
        ErrorInfo err = null;
        try {
            String strjson = getJsonData(METHOD_v4_0_2_is_bind_mobile, USER_URL, lstpar);
            JSONObject jsonObject = new JSONObject(strjson);
            // Created only after the reply parses as JSON, so an unparsable reply returns null
            // rather than an empty ErrorInfo.
            err = new ErrorInfo();
            err.setTrue(jsonObject.getBoolean("IsTrue"));
            err.setErrMessage(jsonObject.getString("ErrMessage"));
            err.setCode(jsonObject.getInt("Code"));
            err.setValue(jsonObject.getString("Value"));
        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return err;
    }

    /**
     * 注册手机用户
     * @param mobile
     * @param password
     * @return
     */
    public static ErrorInfo v4_0_2_register_mobile(String mobile, String password) {
        // The password is passed as an ordinary parameter value next to mobile and token.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("mobile", mobile);
        WebParameterModel par2 = new WebParameterModel("password", password);
        WebParameterModel par3 = new WebParameterModel("token", ConstData.TOHEN);
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par3);
        ErrorInfo err = null;
        try {
            // The reply uses the same four-key shape as bindMobile and isBindMobile.
            String strjson = getJsonData(METHOD_v4_0_2_register_mobile, USER_URL, lstpar);
            JSONObject jsonObject = new JSONObject(strjson);
            err = new ErrorInfo();
            err.setTrue(jsonObject.getBoolean("IsTrue"));
            err.setErrMessage(jsonObject.getString("ErrMessage"));
            err.setCode(jsonObject.getInt("Code"));
            err.setValue(jsonObject.getString("Value"));
        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return err;
    }

    /**
     * 发送短信验证码用于手机绑定
     * @param mobile
     * @return
     */
    public static ErrorInfo sendSMS(String mobile) {

        // The models are created before the list, but the list order is still mobile, then token.
        WebParameterModel par = new WebParameterModel("mobile", mobile);
        WebParameterModel par2 = new WebParameterModel("token", ConstData.TOHEN);
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        lstpar.add(par);
        lstpar.add(par2);

        ErrorInfo err = null;
        try {

            // A successful call gives an ErrorInfo whose IsTrue and Code report whether the SMS
            // was accepted; the code itself is not returned here.
            String strjson = getJsonData(METHOD_v4_0_2_send_sms, USER_URL, lstpar);
            JSONObject jsonObject = new JSONObject(strjson);
            err = new ErrorInfo();
            err.setTrue(jsonObject.getBoolean("IsTrue"));
            err.setErrMessage(jsonObject.getString("ErrMessage"));
            err.setCode(jsonObject.getInt("Code"));
            err.setValue(jsonObject.getString("Value"));

        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return err;
    }

    public static String getPassword(int userId){
        // Starts as an empty string, so a failed call returns "" rather than null.
        String mPassWord="";
        // With APP_ID_FINAL equal to 0 the request carries ConstData.APP_ID; any other value, for
        // example 5, is sent as is.
        WebParameterModel par1 = new WebParameterModel("app_id", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
        // The key is "userId" in camelCase, unlike "user_id" elsewhere. Keys must match what the
        // server expects, so it is kept as written.
        WebParameterModel par2 = new WebParameterModel("userId", userId);
        WebParameterModel par3 = new WebParameterModel("token", ConstData.TOHEN);
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par3);
        try {

            // Uses the oauth login method name, and the raw reply text is returned unparsed.
            String strjson = getJsonData(METHOD_v4_oauth_login_by_cmp, USER_URL, lstpar);
            mPassWord = strjson;

        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return mPassWord;
    }
    public static UserAccount v4_oauth_login_by_cmp(String open_id, int oauth_type, String x, String y,
                                                    String imei, String avatar, String diminutive, int sex) {
        // Eleven parameters are sent, ending with cmp_id taken from ConstData.QU_DAO_ID.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        // Same app_id choice as in getPassword: APP_ID when APP_ID_FINAL is 0, otherwise
        // APP_ID_FINAL.
        WebParameterModel par1 = new WebParameterModel("app_id", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
        WebParameterModel par2 = new WebParameterModel("open_id", open_id);
        WebParameterModel par3 = new WebParameterModel("token", ConstData.TOHEN);
        WebParameterModel par4 = new WebParameterModel("oauth_type", oauth_type);
        WebParameterModel par5 = new WebParameterModel("x", x);
        WebParameterModel par6 = new WebParameterModel("y", y);
        WebParameterModel par7 = new WebParameterModel("imei", imei);
        WebParameterModel par8 = new WebParameterModel("avatar", avatar);
        WebParameterModel par9 = new WebParameterModel("diminutive", diminutive);
        WebParameterModel par10 = new WebParameterModel("sex", sex);
        WebParameterModel par11 = new WebParameterModel("cmp_id", ConstData.QU_DAO_ID);
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par3);
        lstpar.add(par4);
        lstpar.add(par5);
        lstpar.add(par6);
        lstpar.add(par7);
        lstpar.add(par8);
        lstpar.add(par9);
        lstpar.add(par10);
        lstpar.add(par11);
        UserAccount account = null;
        try {

            String strjson = getJsonData(METHOD_v4_oauth_login_by_cmp, USER_URL, lstpar);


            // The reply has top-level msg, oauth_status, content (profile) and amount (counts).
            JSONObject jsonObject = new JSONObject(strjson);
            account = new UserAccount();
            account.setMsg(jsonObject.getString("msg"));
            account.setOauth_status(jsonObject.getInt("oauth_status"));
            // Reading content with getString and parsing it again works whether the server nests
            // an object or sends a JSON-encoded string.
            JSONObject content = new JSONObject(jsonObject.getString("content"));
            account.setuId(content.getInt("UID"));
            account.setUserName(content.getString("UserName"));
            account.setMyToken(content.getString("MyToken"));
            account.setDiminutive(content.getString("Diminutive"));
            account.setRealName(content.getString("RealName"));
            account.setMobile(content.getString("Mobile"));
            account.setEmail(content.getString("Email"));
            account.setAge(content.getString("Age"));
            account.setAvatar(content.getString("Avatar"));
            account.setSign(content.getString("Sign"));
            // getBoolean accepts a JSON boolean or the strings "true"/"false" in any case; any
            // other Sex value throws and ends parsing here.
            account.setSex(content.getBoolean("Sex"));
            account.setPassword(content.getString("Password"));
            // Reached only if every content key parsed. Otherwise the account is returned with
            // msg, oauth_status and the profile fields read so far, and no counts.
            JSONObject amount = new JSONObject(jsonObject.getString("amount"));
            account.setFans(amount.getInt("fans"));
            account.setAttention(amount.getInt("attention"));
            account.setShare(amount.getInt("share"));
            account.setFavour(amount.getInt("favour"));
        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return account;
    }

    /**
     * 注册接口
     *
     * @param email
     * @param password
     * @param x
     * @param y
     * @param imei
     * @return ErrorInfo
     */
    public static ErrorInfo v4_register_by_cmp(String email, String password, String x,
                                               String y, String imei) {

        // Eight parameters go out, including token, app_id and cmp_id, alongside the caller's
        // email, password, location x/y and imei.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("email", email);
        WebParameterModel par2 = new WebParameterModel("password", password);
        WebParameterModel par3 = new WebParameterModel("token",ConstData.TOHEN);
        WebParameterModel par4 = new WebParameterModel("app_id", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
        WebParameterModel par5 = new WebParameterModel("x", x);
        WebParameterModel par6 = new WebParameterModel("y", y);
        WebParameterModel par7 = new WebParameterModel("imei", imei);
        WebParameterModel par8 = new WebParameterModel("cmp_id", ConstData.QU_DAO_ID);
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par3);
        lstpar.add(par4);
        lstpar.add(par5);
        lstpar.add(par6);
        lstpar.add(par7);
        lstpar.add(par8);
        ErrorInfo err = null;
        try {

            String strjson = getJsonData(METHOD_v4_register_by_cmp, USER_URL, lstpar);
            JSONObject jsonObject = new JSONObject(strjson);

            // Unlike bindMobile, the IsTrue/ErrMessage/Code/Value fields sit inside the "msg"
            // value, which is itself parsed as a JSON object.
            JSONObject content = new JSONObject(jsonObject.getString("msg"));
            // Created only after both parse steps succeed, so any failure up to this point returns
            // null.
            err = new ErrorInfo();
            err.setTrue(content.getBoolean("IsTrue"));
            err.setErrMessage(content.getString("ErrMessage"));
            err.setCode(content.getInt("Code"));
            err.setValue(content.getString("Value"));

        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return err;
    }
    /**
     * 登录接口
     *
     * @param email
     * @param password
     * @param x
     * @param y
     * @param imei
     * @return UserAccount
     */
    public static UserAccount v4_user_login_by_cmp(String email, String password, String x,
                                                   String y, String imei) {

        // Seven parameters; this login sends no token, only app_id and cmp_id from ConstData
        // beside the caller's values.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("email", email);
        WebParameterModel par2 = new WebParameterModel("password", password);
        WebParameterModel par4 = new WebParameterModel("app_id", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
        WebParameterModel par5 = new WebParameterModel("x", x);
        WebParameterModel par6 = new WebParameterModel("y", y);
        WebParameterModel par7 = new WebParameterModel("imei", imei);
        WebParameterModel par8 = new WebParameterModel("cmp_id", ConstData.QU_DAO_ID);
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par4);
        lstpar.add(par5);
        lstpar.add(par6);
        lstpar.add(par7);
        lstpar.add(par8);
        UserAccount userAccount = null;
        try {

            String strjson = getJsonData(METHOD_v4_user_login_by_cmp, USER_URL, lstpar);
            JSONObject jsonObject = new JSONObject(strjson);
            userAccount = new UserAccount();
            userAccount.setMsg(jsonObject.getString("msg"));
            userAccount.setOauth_status(jsonObject.getInt("oauth_status"));
            // The top-level boolean "status" goes into status2, separate from the oauth_status
            // int.
            userAccount.setStatus2(jsonObject.getBoolean("status"));
            // When content is the empty string or "[]" (no profile returned, e.g. after a failed
            // login), the profile fields stay unset and parsing continues with amount.
            if(jsonObject.getString("content")==null||jsonObject.getString("content").equals("")||jsonObject.getString("content").equals("[]")){

            }else {
                JSONObject content = new JSONObject(jsonObject.getString("content"));
                userAccount.setuId(content.getInt("UID"));
                userAccount.setUserName(content.getString("UserName"));
                userAccount.setMyToken(content.getString("MyToken"));
                userAccount.setDiminutive(content.getString("Diminutive"));
                userAccount.setRealName(content.getString("RealName"));
                userAccount.setMobile(content.getString("Mobile"));
                userAccount.setEmail(content.getString("Email"));
                userAccount.setAge(content.getString("Age"));
                userAccount.setAvatar(content.getString("Avatar"));
                userAccount.setSign(content.getString("Sign"));
                userAccount.setSex(content.getBoolean("Sex"));
                userAccount.setPassword(content.getString("Password"));
            }
            // amount is required even when content was empty. If it is missing, the exception
            // leaves the account with only msg, oauth_status and status2, which is then returned.
            JSONObject amount = new JSONObject(jsonObject.getString("amount"));
            userAccount.setFans(amount.getInt("fans"));
            userAccount.setAttention(amount.getInt("attention"));
            userAccount.setShare(amount.getInt("share"));
            userAccount.setFavour(amount.getInt("favour"));

        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return userAccount;
    }
    /**
     * 得到积分的地址
     *
     * @param user_id
     * @return ErrorInfo
     */
    public static ErrorInfo v4_Login_jifen(Long user_id) {

        // user_id is a boxed Long here, unlike the int ids in the other methods, and is passed to
        // WebParameterModel as is.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();

        WebParameterModel par1 = new WebParameterModel("app_id", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
        WebParameterModel par2 = new WebParameterModel("user_id", user_id);
        WebParameterModel par3 = new WebParameterModel("token", ConstData.TOHEN);
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par3);
        ErrorInfo errorInfo = null;

        try {
            String strjson = getJsonData(METHOD_v4_user_login_app, USER_URL, lstpar);

            // 将字符串转换成json对象
            JSONObject jsonObject = new JSONObject(strjson);
            errorInfo = new ErrorInfo();
            // Only Score and ErrMessage are read; IsTrue, Code and Value remain at ErrorInfo's
            // defaults.
            errorInfo.setScore(jsonObject.getInt("Score"));
            errorInfo.setErrMessage(jsonObject.getString("ErrMessage"));

        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return errorInfo;
    }

    /**
     * 更新用户头像
     *
     *
     * @param user_id
     * @param img_stream
     * @return ErrorInfo
     * @throws JSONException
     * @throws NameNotFoundException
     */
    public static ErrorInfo updateUserAvatar(String img_stream, int user_id) throws JSONException,
            PackageManager.NameNotFoundException {

        // img_stream is sent as the caller gives it; no encoding is applied here.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("img_stream", img_stream);
        WebParameterModel par2 = new WebParameterModel("user_id", user_id);
        WebParameterModel par3 = new WebParameterModel("token", ConstData.TOHEN);
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par3);
        ErrorInfo errorInfo = null;

        try {
            String strjson = getJsonData(METHOD_update_user_avatar, USER_URL, lstpar);
            // An empty ErrorInfo is assigned before the reply is parsed. A reply that is not a
            // JSON object therefore returns this empty object, while a failed getJsonData still
            // returns null.
            errorInfo = new ErrorInfo();
            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson commonParserForJson = new CommonParserForJson(ErrorInfo.class);
            // The reply is turned back into text and handed as bytes (UTF-8, Android's default
            // charset) to CommonParserForJson, which builds the ErrorInfo from it. The earlier
            // JSONObject step rejects non-object replies before that parser runs.
            errorInfo = (ErrorInfo) commonParserForJson.parse(jSONObject.toString().getBytes());

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return errorInfo;
    }

    /**
     * 根据 使用diminutive获取用户信息 判断用户状态。
     *
     * @param diminutive
     * @return UserAccount
     */
    public static UserAccount v3_9_1getUserInfo(String diminutive, int my_user_id) {

        // Looks the user up by diminutive; my_user_id goes along, presumably for viewer-relative
        // data.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("diminutive", diminutive);
        WebParameterModel par2 = new WebParameterModel("token", ConstData.TOHEN);
        WebParameterModel par3 = new WebParameterModel("my_user_id", my_user_id);
        SystemUtil.log(TAG, "app_id = " + ConstData.APP_ID);
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par3);
        UserAccount errorInfo = null;

        try {

            String strjson = getJsonData(METHOD_get_user_info_v3_9_1, USER_URL, lstpar);
            // The UserAccount exists before parsing, so a bad reply yields a non-null account that
            // may hold nothing.
            errorInfo = new UserAccount();
            JSONObject jsonObject = new JSONObject(strjson);
            // The top-level msg is stored through setErrormsg, not setMsg as in the login methods.
            errorInfo.setErrormsg(jsonObject.getString("msg"));
            // getString turns a JSON null into the text "null", so this test detects "no such
            // user". In that case only the message is filled and amount and unread counts are
            // skipped as well.
            if (!jsonObject.getString("content").equals("null")) {


            JSONObject content = new JSONObject(jsonObject.getString("content"));
            errorInfo.setUserName(content.getString("UserName"));

            errorInfo.setuId(content.getInt("UID"));
            errorInfo.setSex(content.getBoolean("Sex"));
            errorInfo.setDiminutive(content.getString("Diminutive"));
            errorInfo.setRealName(content.getString("RealName"));
            errorInfo.setMobile(content.getString("Mobile"));
            errorInfo.setEmail(content.getString("Email"));
            errorInfo.setAge(content.getString("Age"));
            errorInfo.setAvatar(content.getString("Avatar"));
            errorInfo.setSign(content.getString("Sign"));
            errorInfo.setUser_bg(content.getString("User_Bg"));
            // Status is read as an int here, distinct from the boolean status2 set by login.
            errorInfo.setStatus(content.getInt("Status"));


                // amount and no_read_message are parsed only inside the non-null branch, because
                // they describe the user found in content.
                JSONObject amount = new JSONObject(jsonObject.getString("amount"));
                errorInfo.setFans(amount.getInt("fans"));
                errorInfo.setAttention(amount.getInt("attention"));
                errorInfo.setShare(amount.getInt("share"));
                errorInfo.setFavour(amount.getInt("favour"));
                // The six unread counters are grouped into one UserMessageModel and attached to
                // the account.
                UserMessageModel userMessageModel = new UserMessageModel();
                JSONObject no_read_message = new JSONObject(jsonObject.getString("no_read_message"));
                userMessageModel.setFavour(no_read_message.getInt("favour"));
                userMessageModel.setMention(no_read_message.getInt("mention"));
                userMessageModel.setComment(no_read_message.getInt("comment"));
                userMessageModel.setSystem(no_read_message.getInt("system"));
                userMessageModel.setAll(no_read_message.getInt("all"));
                userMessageModel.setFans(no_read_message.getInt("fans"));
                errorInfo.setUserMessage(userMessageModel);
            }

        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return errorInfo;
    }
    /**
     * 根据 使用user_id获取用户信息 判断用户状态。
     *
     * @param user_id
     * @return UserAccount
     */
    public static UserAccount v3_getUserInfo(int user_id, int my_user_id) {

        // Same lookup as v3_9_1getUserInfo but keyed by user_id, and with no "null" content check.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("user_id", user_id);
        WebParameterModel par2 = new WebParameterModel("token", ConstData.TOHEN);
        WebParameterModel par3 = new WebParameterModel("my_user_id", my_user_id);
        SystemUtil.log(TAG, "app_id = " + ConstData.APP_ID);
        lstpar.add(par1);
        lstpar.add(par2);
        lstpar.add(par3);
        UserAccount errorInfo = null;

        try {

            String strjson = getJsonData(METHOD_get_user_info_v3, USER_URL, lstpar);

            // 将字符串转换成json对象
            JSONObject jsonObject = new JSONObject(strjson);
            // content is parsed before the account is created, so a missing or null content
            // returns null instead of an empty account.
            JSONObject content = new JSONObject(jsonObject.getString("content"));
            errorInfo = new UserAccount();
            errorInfo.setUserName(content.getString("UserName"));

            errorInfo.setuId(content.getInt("UID"));
            errorInfo.setSex(content.getBoolean("Sex"));
            errorInfo.setDiminutive(content.getString("Diminutive"));
            errorInfo.setRealName(content.getString("RealName"));
            errorInfo.setMobile(content.getString("Mobile"));
            errorInfo.setEmail(content.getString("Email"));
            errorInfo.setAge(content.getString("Age"));
            errorInfo.setAvatar(content.getString("Avatar"));
            errorInfo.setSign(content.getString("Sign"));
            errorInfo.setUser_bg(content.getString("User_Bg"));
            errorInfo.setStatus(content.getInt("Status"));
            // Score and Password are read here; v3_9_1getUserInfo does not read them.
            errorInfo.setScore(content.getInt("Score"));
            errorInfo.setPassword(content.getString("Password"));

            JSONObject amount = new JSONObject(jsonObject.getString("amount"));
            errorInfo.setFans(amount.getInt("fans"));
            errorInfo.setAttention(amount.getInt("attention"));
            errorInfo.setShare(amount.getInt("share"));
            errorInfo.setFavour(amount.getInt("favour"));
            UserMessageModel userMessageModel = new UserMessageModel();
            // Required keys: a missing no_read_message or any of its six counters stops parsing
            // and leaves the account without a UserMessageModel.
            JSONObject no_read_message = new JSONObject(jsonObject.getString("no_read_message"));
            userMessageModel.setFavour(no_read_message.getInt("favour"));
            userMessageModel.setMention(no_read_message.getInt("mention"));
            userMessageModel.setComment(no_read_message.getInt("comment"));
            userMessageModel.setSystem(no_read_message.getInt("system"));
            userMessageModel.setAll(no_read_message.getInt("all"));
            userMessageModel.setFans(no_read_message.getInt("fans"));
            errorInfo.setUserMessage(userMessageModel);

        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return errorInfo;
    }

    /**
     * 根据 使用user_id获取用户信息 判断用户状态。
     *
     * @param user_id
     * @return UserAccount
     */
    public static UserAccount getUserInfo(int user_id) {

        // Only user_id and token are sent; there is no my_user_id.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("user_id", user_id);
        WebParameterModel par2 = new WebParameterModel("token", ConstData.TOHEN);
        SystemUtil.log(TAG, "app_id = " + ConstData.APP_ID);
        lstpar.add(par1);
        lstpar.add(par2);
        UserAccount errorInfo = null;

        try {

            String strjson = getJsonData(METHOD_get_user_info, USER_URL, lstpar);

            // 将字符串转换成json对象
            JSONObject jsonObject = new JSONObject(strjson);

            errorInfo = new UserAccount();
            // The profile keys sit at the top level of this reply, not under content. Only seven
            // fields are read, so mobile, email, status and counts stay unset.
            errorInfo.setuId(jsonObject.getInt("UID"));
            errorInfo.setUserName(jsonObject.getString("UserName"));
            errorInfo.setDiminutive(jsonObject.getString("Diminutive"));
            errorInfo.setAge(jsonObject.getString("Age"));
            errorInfo.setAvatar(jsonObject.getString("Avatar"));
            errorInfo.setSign(jsonObject.getString("Sign"));
            errorInfo.setUser_bg(jsonObject.getString("User_Bg"));

        } catch (Exception e) {
            SystemUtil.log(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return errorInfo;
    }

    /**
     * 更新用户昵称
     *
     *
     * @param json
     * @return ErrorInfo
     * @throws JSONException
     * @throws NameNotFoundException
     */
    public static ErrorInfo update_user_nickname(String json) throws JSONException,
            PackageManager.NameNotFoundException {
        // The single "data" parameter carries a JSON string the caller built, and no token is
        // added here. The update's content depends entirely on that string.
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("data", json);
        lstpar.add(par1);
        ErrorInfo errorInfo = null;

        try {
            String strjson = getJsonData(METHOD_update_user_nickname, USER_URL, lstpar);
            // Same pattern as updateUserAvatar: an empty ErrorInfo is returned if the reply is not
            // a JSON object, and null if the request itself fails.
            errorInfo = new ErrorInfo();

            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson commonParserForJson = new CommonParserForJson(ErrorInfo.class);
            errorInfo = (ErrorInfo) commonParserForJson.parse(jSONObject.toString().getBytes());

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return errorInfo;
    }

    /**
     * 更新用户昵称
     *
     *
     * @param json
     * @return ErrorInfo
     * @throws JSONException
     * @throws NameNotFoundException
     */
    public static ErrorInfo v3_update_user_nickname(String json) throws JSONException,
            PackageManager.NameNotFoundException {
        System.out.println(json);
        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        WebParameterModel par1 = new WebParameterModel("data", json);
        lstpar.add(par1);
        ErrorInfo errorInfo = null;

        try {
            // Same flow as update_user_nickname, but it calls the v3 method that updates several
            // user fields from the data string.
            String strjson = getJsonData(METHOD_update_user_nickname_v3, USER_URL, lstpar);
            errorInfo = new ErrorInfo();

            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson commonParserForJson = new CommonParserForJson(ErrorInfo.class);
            errorInfo = (ErrorInfo) commonParserForJson.parse(jSONObject.toString().getBytes());

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return errorInfo;
    }

    public static OtherUserModel v4_get_other_user_info(int user_id)
            throws JSONException, PackageManager.NameNotFoundException {

        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        // The server key is other_user_id, although the Java parameter is named user_id.
        WebParameterModel par1 = new WebParameterModel("other_user_id", user_id);
        WebParameterModel par2 = new WebParameterModel("token", ConstData.TOHEN);
        lstpar.add(par1);
        lstpar.add(par2);
        OtherUserModel otherUserModel = null;
        List<OtherUserModel> list = new ArrayList<OtherUserModel>();
        try {
            String strjson = getJsonData(METHOD_v4_get_other_user_info, USER_URL, lstpar);
            JSONObject da = new JSONObject(strjson);
            // getJSONObject needs content to be a real JSON object; a JSON-encoded string here
            // throws, unlike the methods that re-parse getString output.
            JSONObject byhz_json = da.getJSONObject("content");
            otherUserModel = new OtherUserModel();
            otherUserModel.setAvatar(byhz_json.getString("Avatar"));
            // The Diminutive field is stored as the model's name; only avatar and name are filled.
            otherUserModel.setName(byhz_json.getString("Diminutive"));

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();

        }

        return otherUserModel;
    }

    public static List<OtherUserModel> v4_0_1_get_other_userinfolist(String[] params)
            throws JSONException, PackageManager.NameNotFoundException {

        List<WebParameterModel> lstpar = new ArrayList<WebParameterModel>();
        // Only params[0] is sent, so the caller packs all ids into that one string. It is read
        // outside the try, so a null or empty array throws to the caller instead of returning
        // null.
        WebParameterModel par1 = new WebParameterModel("other_user_ids", params[0]);
        SystemUtil.log(TAG, "测试数据" + params[0]);
        WebParameterModel par2 = new WebParameterModel("token", ConstData.TOHEN);
        lstpar.add(par1);
        lstpar.add(par2);
        List<OtherUserModel> list = null;
        try {
            String strjson = getJsonData(METHOD_v4_0_1_get_other_userinfolist, USER_URL, lstpar);
            JSONObject da = new JSONObject(strjson);
            // content must be a JSON array; an object or a missing key leaves list null.
            JSONArray byhz_json = da.getJSONArray("content");

            // The list is created only after content is read, so an empty array returns an empty
            // list rather than null.
            list = new ArrayList<OtherUserModel>();
            for (int i = 0; i < byhz_json.length(); i++) {
                // Entries are read in server order. If one lacks Avatar or Diminutive, the loop
                // stops and the entries before it are returned; for example, with three entries
                // and a bad third, the list holds two.
                JSONObject jsonObject = byhz_json.getJSONObject(i);
                OtherUserModel model = new OtherUserModel();
                model.setAvatar(jsonObject.getString("Avatar"));
                model.setName(jsonObject.getString("Diminutive"));
                list.add(model);
            }

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();

        }

        // The result can be null (request or content failure), empty, or partial, so callers must
        // handle all three.
        return list;
    }
}
