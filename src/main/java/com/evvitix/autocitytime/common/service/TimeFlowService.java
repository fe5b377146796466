/*
 * Client calls for a share-feed web service. Each public static method puts its arguments into a
 * list of WebParameterModel name/value pairs and passes that list, an operation name and the
 * shared URL to the inherited getJsonData. It then turns the JSON text that comes back into model
 * beans. Every list feed sends its reply through actionJsonToShareList_v4, which builds
 * ShareListBean items with their user, location, photos, tags, favour users and placed tag
 * markers, plus an optional notice. Most calls send ConstData.TOHEN as token and an app_id that
 * falls back from ConstData.APP_ID_FINAL to ConstData.APP_ID when the former is zero. Most calls
 * catch every exception and return null or a partial result, while getZanList_V4_2 and the three
 * spoof calls let exceptions reach the caller.
 */
package com.evvitix.autocitytime.common.service;

import android.content.pm.PackageManager;
import android.util.Log;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.GameModel;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.model.PiazzaBean;
import com.evvitix.autocitytime.common.model.ShareBean;
import com.evvitix.autocitytime.common.model.ShareChannelBean;
import com.evvitix.autocitytime.common.model.ShareCommentBean;
import com.evvitix.autocitytime.common.model.ShareDetailsBean;
import com.evvitix.autocitytime.common.model.ShareFavourUserBean;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.model.ShareLocationBean;
import com.evvitix.autocitytime.common.model.SharePhotosBean;
import com.evvitix.autocitytime.common.model.ShareTagBean;
import com.evvitix.autocitytime.common.model.ShareTagDetailBean;
import com.evvitix.autocitytime.common.model.ShareTagNiceBean;
import com.evvitix.autocitytime.common.model.ShareUserBean;
import com.evvitix.autocitytime.common.model.ShareUserListBean;
import com.evvitix.autocitytime.common.model.SpoofModle;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.parser.CommonParserForJson;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.nice.util.TagSearchBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 时光来往相关协议
 */
public class TimeFlowService extends WebService {
    /**
     * Every request in this class goes to this one endpoint, and each METHOD_ constant below names
     * the operation sent with it, so changing this root moves every call at once.
     */
    protected static final String URL = ConstData.WEBSERVECE_ROOT + "share_api.asmx";
    protected static final String METHOD_get_share_list = "get_share_list";
    @Deprecated
    protected static final String METHOD_get_user_share_list = "get_user_share_list";
    protected static final String METHOD_do_favour = "do_favour";

    @Deprecated
    protected static final String METHOD_v3_get_square_lists = "v3_get_square_lists";
    protected static final String METHOD_v3_get_share_list_by_sign = "v3_get_share_list_by_sign";
    protected static final String METHOD_v3_get_share_list_by_channel = "v3_get_share_list_by_channel";
    protected static final String METHOD_v3_get_share_list_by_tag = "v3_get_share_list_by_tag";
    /**
     * These operation names are passed as is as the first argument to getJsonData. The v3 and
     * v4_0_2 forms of the sign, channel and tag feeds are sent by separate methods whose replies
     * all go through actionJsonToShareList_v4.
     */
    protected static final String METHOD_v4_0_2_add_share = "v4_0_2_add_share";
    protected static final String METHOD_v4_0_2_get_hot_mood = "v4_0_2_get_hot_mood";
    protected static final String METHOD_v4_0_2_get_hot_shops = "v4_0_2_get_hot_shops";
    protected static final String METHOD_v4_0_2_get_hot_tags = "v4_0_2_get_hot_tags";
    protected static final String METHOD_v4_0_2_get_hot_dianping = "v4_0_2_get_hot_dianping";
    protected static final String METHOD_v4_0_2_get_hot_users = "v4_0_2_get_hot_users";
    protected static final String METHOD_v4_0_2_get_hot_map_address = "v4_0_2_get_hot_map_address";
    protected static final String METHOD_v4_0_2_get_favor_users = "v4_0_2_get_favor_users";
    protected static final String METHOD_v4_0_2_do_favour = "v4_0_2_do_favour";
    protected static final String METHOD_v4_0_2_get_square_lists = "v4_0_2_get_square_lists";
    protected static final String METHOD_v4_0_2_get_share_list_by_channel = "v4_0_2_get_share_list_by_channel";
    protected static final String METHOD_v4_0_2_get_share_list_by_sign = "v4_0_2_get_share_list_by_sign";
    protected static final String METHOD_v4_0_2_get_share_details = "v4_0_2_get_share_details";
    protected static final String METHOD_v4_0_2_get_share_list_by_tag = "v4_0_2_get_share_list_by_tag";
    protected static final String METHOD_v4_0_2_get_share_commment_list = "v4_0_2_get_share_commment_list";
    protected static final String METHOD_v4_0_2_add_comment = "v4_0_2_add_comment";
    protected static final String METHOD_v4_0_2_del_comment = "v4_0_2_del_comment";
    protected static final String METHOD_v4_0_2_get_user_share_list = "v4_0_2_get_user_share_list";
    /**
     * Private, unlike its neighbours, and read only by getTagsV4 below.
     */
    private static final String METHOD_oauth_v4_0_2_get_tags = "v4_0_2_get_tags";
    protected static final String METHOD_v4_0_2_del_share = "v4_0_2_del_share";
    //评论接口方法
    protected static final String METHOD_v3_9_1_get_msg_comment_list = "v3_9_1_get_msg_comment_list";
    protected static final String METHOD_v4_0_5_print_image = "v4_0_5_print_image";
    //垮界游戏(获取游戏标题和内容)
    protected static final String METHOD_v4_0_3_get_spoof_info = "v4_0_3_get_spoof_info";
    //垮界游戏(获取游戏标题、图片和编号)
    protected static final String METHOD_v4_0_3_get_spoof_games = "v4_0_3_get_spoof_games";
    //垮界游戏(获取图片列表)
    protected static final String METHOD_v4_0_3_get_spoof_images = "v4_0_3_get_spoof_images";

    /**
     * Log tag for every Log.e and SystemUtil.log call in this class; it equals the class's simple
     * name.
     */
    private static final String TAG = TimeFlowService.class.getSimpleName();

    /**
     * Fetches one share by id, with the viewer's user_id and position strings, and builds a
     * ShareDetailsBean from the top-level object. It then attaches the user, location, photos and
     * tags, each parsed on its own. Returns null when the request or the top-level JSON fails.
     * Returns a bean with no nested parts when a later step throws, because the four setters run
     * only after every nested parse has succeeded.
     */
    public static ShareDetailsBean getShareDetails(int share_id, int user_id,
                                                   String x, String y) throws JSONException, PackageManager.NameNotFoundException {
        String strjson = null;
        ShareDetailsBean shareDetailsBean = null;
        List<SharePhotosBean> sharePhotosBeans;
        List<ShareTagBean> shareTagBeans;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        // x and y are sent unchanged as the caller's strings, while the feed methods turn doubles
        // into text themselves.
        WebParameterModel model = new WebParameterModel("share_id", share_id);
        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel mode6 = new WebParameterModel("x", x);
        WebParameterModel mode7 = new WebParameterModel("y", y);

        webModels.add(model);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode7);


        try {


            // Any exception from getJsonData lands in the catch below with shareDetailsBean still
            // null, so callers must null-check the result.
            strjson = getJsonData(METHOD_v4_0_2_get_share_details, URL, webModels);
            JSONObject jsonObject = new JSONObject(strjson);

            // This is a placeholder that the parser result replaces on the next statement. It is
            // what gets returned when that parse itself throws.
            shareDetailsBean = new ShareDetailsBean();

            CommonParserForJson commonParserForJson = new CommonParserForJson(ShareDetailsBean.class);
            shareDetailsBean = (ShareDetailsBean) commonParserForJson.parse(jsonObject.toString().getBytes());
            CommonParserForJson commonParserForJson2 = new CommonParserForJson(ShareUserBean.class);
            // get throws JSONException when "user" or "location" is missing, which ends the whole
            // detail build and leaves the nested parts unset.
            ShareUserBean shareUserBean = (ShareUserBean) commonParserForJson2.parse(jsonObject.get("user").toString().getBytes());
            CommonParserForJson commonParserForJson3 = new CommonParserForJson(ShareLocationBean.class);
            ShareLocationBean shareLocationBean = (ShareLocationBean) commonParserForJson3.parse(jsonObject.get("location").toString().getBytes());

            sharePhotosBeans = new ArrayList<SharePhotosBean>();
            // photos is read with getString and parsed again, so the server may send either a real
            // array or a string holding array text. An empty array gives an empty list, not null.
            JSONArray photos = new JSONArray(jsonObject.getString("photos"));
            for (int j = 0; j < photos.length(); j++) {
                CommonParserForJson commonParserForJson4 = new CommonParserForJson(SharePhotosBean.class);
                SharePhotosBean sharePhotosBean2 = (SharePhotosBean) commonParserForJson4.parse(photos.get(j).toString().getBytes());

                sharePhotosBeans.add(sharePhotosBean2);
            }
            shareTagBeans = new ArrayList<ShareTagBean>();
            // tags follows the same read-as-text-then-parse rule as photos, and each element is
            // mapped on its own by the generic parser.
            JSONArray tags = new JSONArray(jsonObject.getString("tags"));
            for (int j = 0; j < tags.length(); j++) {
                CommonParserForJson commonParserForJson5 = new CommonParserForJson(ShareTagBean.class);
                ShareTagBean shareTagBean2 = (ShareTagBean) commonParserForJson5.parse(tags.get(j).toString().getBytes());
                shareTagBeans.add(shareTagBean2);
            }
            // These setters run last, so a failure anywhere above leaves the bean with no nested
            // part at all, never with only some of them.
            shareDetailsBean.setShareLocationBean(shareLocationBean);
            shareDetailsBean.setShareUserBean(shareUserBean);
            shareDetailsBean.setSharePhotosBeans(sharePhotosBeans);
            shareDetailsBean.setShareTagBeans(shareTagBeans);


        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareDetailsBean;
    }

    /**
     * Fetches one page of comments for a share, and the reply must be a top-level JSON array. Each
     * element becomes a ShareCommentBean, with its "user" object parsed into a ShareUserBean and
     * attached to it.
     */
    public static List<ShareCommentBean> getShareCommmentList_v4(int share_id, int user_id, int page_index, int page_size) throws JSONException, PackageManager.NameNotFoundException {

        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        // page_index and page_size come from the caller here, unlike the feed methods, which fix
        // the page size at 10.
        WebParameterModel mode1 = new WebParameterModel("share_id", share_id);
        WebParameterModel mode2 = new WebParameterModel("page_index", page_index
        );
        WebParameterModel mode3 = new WebParameterModel("page_size", page_size
        );
        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );

        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode2);
        webModels.add(mode3);


        // Stays null when getJsonData throws, because the list is created only after the request
        // returns.
        List<ShareCommentBean> shareCommentBeans = null;
        try {
            strjson = getJsonData(METHOD_v4_0_2_get_share_commment_list, URL,
                    webModels);
            shareCommentBeans = new ArrayList<ShareCommentBean>();
            // If an element fails partway, the comments parsed so far are returned, because the
            // list already exists and the catch does not clear it.
            JSONArray jsonArray = new JSONArray(strjson);
            for (int i = 0; i < jsonArray.length(); i++) {
                CommonParserForJson commonParserForJson = new CommonParserForJson(ShareCommentBean.class);
                ShareCommentBean shareCommentBean = (ShareCommentBean) commonParserForJson.parse(jsonArray.get(i).toString().getBytes());
                CommonParserForJson commonParserForJson2 = new CommonParserForJson(ShareUserBean.class);
                // The same element is read a second time as a JSONObject to reach "user". An
                // element without that key throws and ends the loop.
                ShareUserBean shareUserBean = (ShareUserBean) commonParserForJson2.parse(jsonArray.getJSONObject(i).get("user").toString().getBytes());
                shareCommentBean.setShareUserBean(shareUserBean);
                shareCommentBeans.add(shareCommentBean);
            }

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareCommentBeans;
    }

    /**
     * 点赞
     */
    public static ErrorInfo doFavour(int share_id, int user_id, int operate) throws JSONException, PackageManager.NameNotFoundException {


        // Sends operate unchanged, with share_id and user_id, to the older do_favour operation.
        // doFavourV4 sends the same five parameters under the v4_0_2 operation.
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel mode1 = new WebParameterModel("operate", operate
        );
        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel mode6 = new WebParameterModel("share_id", share_id
        );

        // app_id falls back to ConstData.APP_ID only when APP_ID_FINAL is exactly zero. For
        // example, APP_ID_FINAL 0 sends APP_ID, while any other value, negatives included, is sent
        // as it is.
        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);


        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(model);

        SystemUtil.log(TAG, "operate = " + operate);
        SystemUtil.log(TAG, "user_id = " + user_id);
        SystemUtil.log(TAG, "share_id = " + share_id);

        ErrorInfo errorInfo = null;

        try {
            strjson = getJsonData(METHOD_do_favour, URL, webModels);
            // The blank ErrorInfo set before parsing lets callers tell outcomes apart. Null means
            // getJsonData threw. A blank ErrorInfo means the reply was not a JSON object or could
            // not be mapped. A filled one holds the mapped reply.
            errorInfo = new ErrorInfo();
            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson parserForJson = new CommonParserForJson(ErrorInfo.class);
            // The reply is turned into a JSONObject and back into text before mapping, so a reply
            // that is not a single JSON object fails at the constructor above, not inside the
            // parser.
            errorInfo = (ErrorInfo) parserForJson.parse(jSONObject.toString().getBytes());


        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return errorInfo;

    }

    /**
     * v4 点赞
     */
    public static ErrorInfo doFavourV4(int share_id, int user_id, int operate) throws JSONException, PackageManager.NameNotFoundException {


        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel mode1 = new WebParameterModel("operate", operate
        );
        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel mode6 = new WebParameterModel("share_id", share_id
        );
        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);


        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(model);

        SystemUtil.log(TAG, "operate = " + operate);
        SystemUtil.log(TAG, "user_id = " + user_id);
        SystemUtil.log(TAG, "share_id = " + share_id);

        ErrorInfo errorInfo = null;
        try {
            // This is the same request as doFavour, sent under the v4_0_2 operation name, with the
            // same null-or-blank ErrorInfo outcomes.
            strjson = getJsonData(METHOD_v4_0_2_do_favour, URL, webModels);
            errorInfo = new ErrorInfo();
            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson parserForJson = new CommonParserForJson(ErrorInfo.class);
            errorInfo = (ErrorInfo) parserForJson.parse(jSONObject.toString().getBytes());


        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return errorInfo;

    }

    /**
     * Posts a comment on a share. root_id and content are sent as given, and app_id uses the same
     * zero fallback as the other write calls. Returns null if the request throws, a blank
     * ErrorInfo if the reply cannot be read as an object, and otherwise the mapped ErrorInfo.
     */
    public static ErrorInfo addCommentV4(int user_id, int share_id, int root_id, String content) throws JSONException, PackageManager.NameNotFoundException {
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel mode1 = new WebParameterModel("share_id", share_id
        );
        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode6 = new WebParameterModel("root_id", root_id
        );
        WebParameterModel mode7 = new WebParameterModel("content", content
        );

        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode7);
        webModels.add(model);

        ErrorInfo errorInfo = null;
        try {
            strjson = getJsonData(METHOD_v4_0_2_add_comment, URL, webModels);
            errorInfo = new ErrorInfo();
            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson parserForJson = new CommonParserForJson(ErrorInfo.class);
            errorInfo = (ErrorInfo) parserForJson.parse(jSONObject.toString().getBytes());
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return errorInfo;

    }

    /**
     * Deletes the comment given by comment_id, sending share_id, user_id, token and app_id with
     * it. The reply is handled exactly as in addCommentV4.
     */
    public static ErrorInfo delCommentV4(int user_id, int share_id, int comment_id) throws JSONException, PackageManager.NameNotFoundException {
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode2 = new WebParameterModel("share_id", share_id
        );
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel mode1 = new WebParameterModel("comment_id", comment_id
        );
        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(model);
        webModels.add(mode2);

        ErrorInfo errorInfo = null;
        try {
            strjson = getJsonData(METHOD_v4_0_2_del_comment, URL, webModels);
            errorInfo = new ErrorInfo();
            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson parserForJson = new CommonParserForJson(ErrorInfo.class);
            errorInfo = (ErrorInfo) parserForJson.parse(jSONObject.toString().getBytes());
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return errorInfo;

    }

    /**
     * Publishes a new share with text content, image data as the string img_stream, the position
     * strings x and y, shop_id, the place name and tag_json as the caller prepared it. The
     * outcomes are the mapped ErrorInfo, a blank one when the reply is not an object, or null when
     * the request throws.
     */
    public static ErrorInfo V_4addShare(int user_id,
                                        String content,
                                        String img_stream,
                                        String x,
                                        String y,
                                        int shop_id,
                                        String addressname,
                                        String tag_json
    ) throws JSONException, PackageManager.NameNotFoundException {
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel mode1 = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode2 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode3 = new WebParameterModel("content", content);

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);

        WebParameterModel mode5 = new WebParameterModel("img_stream", img_stream
        );
        WebParameterModel mode6 = new WebParameterModel("x", x);
        WebParameterModel mode7 = new WebParameterModel("y", y);
        WebParameterModel mode8 = new WebParameterModel("shop_id", shop_id
        );
        // addressname is sent under the key "name", not "addressname".
        WebParameterModel mode9 = new WebParameterModel("name", addressname);

        // tag_json is passed through untouched, so the caller must build text the server accepts.
        // This class does not check or encode it.
        WebParameterModel mode10 = new WebParameterModel("tag_json", tag_json);

        webModels.add(mode1);
        webModels.add(mode2);
        webModels.add(mode3);

        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode7);
        webModels.add(mode8);
        webModels.add(mode9);
        webModels.add(mode10);


        SystemUtil.log(TAG, webModels.toString());

        ErrorInfo errorInfo = null;
        try {
            strjson = getJsonData(METHOD_v4_0_2_add_share, URL, webModels);

            errorInfo = new ErrorInfo();
            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson parserForJson = new CommonParserForJson(ErrorInfo.class);
            errorInfo = (ErrorInfo) parserForJson.parse(jSONObject.toString().getBytes());
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return errorInfo;

    }

    /**
     * Deletes the given share with only app_id, user_id, share_id and token. The three ErrorInfo
     * outcomes are the same as for the other write calls.
     */
    public static ErrorInfo delShareV4(int user_id, int share_id) throws JSONException, PackageManager.NameNotFoundException {
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel mode1 = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode2 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel mode3 = new WebParameterModel("share_id", share_id
        );


        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);


        webModels.add(mode1);
        webModels.add(mode2);
        webModels.add(mode3);
        webModels.add(mode4);

        ErrorInfo errorInfo = null;
        try {
            strjson = getJsonData(METHOD_v4_0_2_del_share, URL, webModels);

            errorInfo = new ErrorInfo();
            JSONObject jSONObject = new JSONObject(strjson);
            CommonParserForJson parserForJson = new CommonParserForJson(ErrorInfo.class);
            errorInfo = (ErrorInfo) parserForJson.parse(jSONObject.toString().getBytes());
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return errorInfo;

    }

    /**
     * Fetches one page of the main feed, filtered by keywords and sorted by order_by_type. It
     * calls the unversioned get_share_list operation but reads the reply with
     * actionJsonToShareList_v4, so that parser's required keys must be present.
     */
    public static ShareBean getShareList(int user_id, String keywords,
                                         int order_by_type, int page_index, double x, double y) throws JSONException, PackageManager.NameNotFoundException {
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        // x + "" uses Double.toString, so 31.2 is sent as "31.2", but very small or very large
        // values switch to exponent form. For example, 0.0001 becomes "1.0E-4".
        WebParameterModel mode2 = new WebParameterModel("x", x + "");
        WebParameterModel mode3 = new WebParameterModel("y", y + "");
        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode6 = new WebParameterModel("keywords", keywords);
        WebParameterModel mode7 = new WebParameterModel("order_by_type", order_by_type);
        WebParameterModel mode8 = new WebParameterModel("page_index", page_index);
        // Page size is fixed at 10 here, because the signature offers no page_size.
        WebParameterModel mode9 = new WebParameterModel("page_size", 10);


        webModels.add(model);
        webModels.add(mode2);
        webModels.add(mode3);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode7);
        webModels.add(mode8);
        webModels.add(mode9);
        SystemUtil.log(TAG, "user_id = " + user_id);
        SystemUtil.log(TAG, "x = " + x);
        SystemUtil.log(TAG, "y = " + y);

        // Created up front so this method never returns null. If the request or the parse throws,
        // this empty bean is returned without its list setter ever having been called.
        ShareBean shareBean = new ShareBean();
        try {

            strjson = getJsonData(METHOD_get_share_list, URL, webModels);
            shareBean = actionJsonToShareList_v4(strjson);

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareBean;
    }

    /**
     * Older feed parser for a reply object whose "share_list" holds the items. It builds one
     * ShareListBean per item with user, location, photos and tags, but reads no favour,
     * relative_info or notice data. Any missing key throws JSONException to the caller, and no
     * partial list is returned.
     */
    protected static List<ShareListBean> actionJsonToShareList(String strjson) throws JSONException {
        ShareListBean shareListBean;
        List<ShareListBean> shareList = new ArrayList<ShareListBean>();
        JSONObject jsonObject = new JSONObject(strjson);
        // share_list is read as text and parsed again, so it may arrive as an array or as a string
        // that contains one.
        JSONArray jsonArray = new JSONArray(jsonObject.getString("share_list"));
        for (int i = 0; i < jsonArray.length(); i++) {
            CommonParserForJson commonParserForJson2 = new CommonParserForJson(ShareUserBean.class);
            ShareUserBean shareUserBean = (ShareUserBean) commonParserForJson2.parse(jsonArray.getJSONObject(i).get("user").toString().getBytes());
            CommonParserForJson commonParserForJson3 = new CommonParserForJson(ShareLocationBean.class);
            ShareLocationBean shareLocationBean = (ShareLocationBean) commonParserForJson3.parse(jsonArray.getJSONObject(i).get("location").toString().getBytes());

            List<SharePhotosBean> sharePhotosBeans = new ArrayList<SharePhotosBean>();
            JSONArray photos = new JSONArray(jsonArray.getJSONObject(i).getString("photos"));
            for (int j = 0; j < photos.length(); j++) {
                CommonParserForJson commonParserForJson4 = new CommonParserForJson(SharePhotosBean.class);
                SharePhotosBean sharePhotosBean = (SharePhotosBean) commonParserForJson4.parse(photos.get(j).toString().getBytes());
                sharePhotosBeans.add(sharePhotosBean);
            }
            List<ShareTagBean> shareTagBeans = new ArrayList<ShareTagBean>();
            JSONArray tags = new JSONArray(jsonArray.getJSONObject(i).getString("tags"));
            for (int j = 0; j < tags.length(); j++) {
                CommonParserForJson commonParserForJson5 = new CommonParserForJson(ShareTagBean.class);
                ShareTagBean shareTagBean = (ShareTagBean) commonParserForJson5.parse(tags.get(j).toString().getBytes());
                shareTagBeans.add(shareTagBean);
            }

            // The item is mapped to ShareListBean after its nested parts, and the setters below
            // then attach the objects that were parsed on their own.
            CommonParserForJson commonParserForJson = new CommonParserForJson(ShareListBean.class);
            shareListBean = (ShareListBean) commonParserForJson.parse(jsonArray.get(i).toString().getBytes());

            shareListBean.setShareUserBean(shareUserBean);
            shareListBean.setShareLocationBean(shareLocationBean);
            shareListBean.setSharePhotosBeans(sharePhotosBeans);
            shareListBean.setShareTagBeans(shareTagBeans);

            shareList.add(shareListBean);
        }
        return shareList;

    }

    /**
     * Parses a feed reply into a ShareBean. Each "share_list" entry becomes a ShareListBean with
     * its user, location, photos, tags, favour users and placed tag markers, and an optional
     * "notice" fills the banner fields. Every feed method here and getUserShareList use this
     * parser. Any missing required key throws JSONException out of this method and discards all
     * parsed items, so each caller's catch block decides the fallback.
     */
    protected static ShareBean actionJsonToShareList_v4(String strjson) throws JSONException {
        ShareBean shareBean = new ShareBean();
        ShareListBean shareListBean;
        List<ShareListBean> shareList = new ArrayList<ShareListBean>();
        JSONObject jsonObject = new JSONObject(strjson);
        JSONArray jsonArray = new JSONArray(jsonObject.getString("share_list"));
        for (int i = 0; i < jsonArray.length(); i++) {
            CommonParserForJson commonParserForJson2 = new CommonParserForJson(ShareUserBean.class);
            // user and location are required on every item, because get throws when either key is
            // missing.
            ShareUserBean shareUserBean = (ShareUserBean) commonParserForJson2.parse(jsonArray.getJSONObject(i).get("user").toString().getBytes());
            CommonParserForJson commonParserForJson3 = new CommonParserForJson(ShareLocationBean.class);
            ShareLocationBean shareLocationBean = (ShareLocationBean) commonParserForJson3.parse(jsonArray.getJSONObject(i).get("location").toString().getBytes());

            List<SharePhotosBean> sharePhotosBeans = new ArrayList<SharePhotosBean>();
            JSONArray photos = new JSONArray(jsonArray.getJSONObject(i).getString("photos"));
            for (int j = 0; j < photos.length(); j++) {
                CommonParserForJson commonParserForJson4 = new CommonParserForJson(SharePhotosBean.class);
                SharePhotosBean sharePhotosBean = (SharePhotosBean) commonParserForJson4.parse(photos.get(j).toString().getBytes());
                sharePhotosBeans.add(sharePhotosBean);
            }
            List<ShareTagBean> shareTagBeans = new ArrayList<ShareTagBean>();
            JSONArray tags = new JSONArray(jsonArray.getJSONObject(i).getString("tags"));
            for (int j = 0; j < tags.length(); j++) {
                CommonParserForJson commonParserForJson5 = new CommonParserForJson(ShareTagBean.class);
                ShareTagBean shareTagBean = (ShareTagBean) commonParserForJson5.parse(tags.get(j).toString().getBytes());
                shareTagBeans.add(shareTagBean);
            }
            // favour_users is read as text and parsed again, so it may be a nested object or its
            // text form.
            JSONObject jofavour = new JSONObject(jsonArray.getJSONObject(i).getString("favour_users"));
            ShareFavourUserBean shareFavourUserBean = new ShareFavourUserBean();
            List<UserAccount> userAccounts = new ArrayList<UserAccount>();
            // users_count is optional and keeps the bean's default when it is missing.
            if (jofavour.has("users_count")) {
                shareFavourUserBean.setUsers_count(jofavour.getInt("users_count"));
            }
            // Unlike users_count, "users" must exist and must be an array, or getJSONArray throws
            // and the whole page is lost.
            JSONArray jsfavourList = jofavour.getJSONArray("users");
            for (int j = 0; j < jsfavourList.length(); j++) {
                JSONObject object = jsfavourList.getJSONObject(j);
                UserAccount userAccount = new UserAccount();
                // Only user_id and avatar are copied from each favour user, and both keys are
                // required.
                userAccount.setuId(object.getInt("user_id"));
                userAccount.setAvatar(object.getString("avatar"));
                userAccounts.add(userAccount);

            }
            shareFavourUserBean.setUserAccounts(userAccounts);
            // Created for every item, so an item without markers still gets an empty, non-null
            // list.
            List<ShareTagNiceBean> shareTagNiceBeans = new ArrayList<ShareTagNiceBean>();

            // relative_info is optional, and an empty string counts the same as a missing key: no
            // markers are built.
            if (jsonArray.getJSONObject(i).has("relative_info") && !jsonArray.getJSONObject(i).getString("relative_info").equals("")) {
                String relatives_str = jsonArray.getJSONObject(i).getString("relative_info");
                // Every backslash is removed before parsing, which turns escaped quotes in a
                // string-encoded array back into plain JSON. A backslash inside a name or title is
                // removed as well.
                relatives_str = relatives_str.replace("\\", "");

                // Read once for each item that has markers, and both coordinates below are scaled
                // by this value.
                int screenWidth = BaseApplication.getInstance().getScreenWidth();
                JSONArray relatives = new JSONArray(relatives_str);
                for (int j = 0; j < relatives.length(); j++) {
                    JSONObject info = relatives.getJSONObject(j);
                    ShareTagNiceBean shareTagNiceBean = new ShareTagNiceBean();
                    // bid and bname are optional and keep the bean defaults when missing, but
                    // type, pic_x and pic_y are required and throw when absent.
                    if (info.has("bid")) {
                        shareTagNiceBean.setId(info.getInt("bid"));
                    }
                    if (info.has("bname")) {
                        shareTagNiceBean.setName(info.getString("bname"));
                    }

                    shareTagNiceBean.setType(info.getInt("type"));
                    // 标签坐标是相对比例，按屏幕宽度换算成像素
                    int x = (int) (screenWidth * info.getDouble("pic_x"));
                    // pic_y is also multiplied by the screen width, not the height, and the cast
                    // truncates. With a width of 1080, pic_x 0.5 gives 540, and pic_y 0.333 gives
                    // 359 (359.64 cut down).
                    int y = (int) (screenWidth * info.getDouble("pic_y"));
                    shareTagNiceBean.setX(x);
                    shareTagNiceBean.setY(y);
                    // details is skipped when it is missing or when its text is exactly "{}". Any
                    // other value must be a JSON object, or getJSONObject throws.
                    if (info.has("details") && !info.getString("details").equals("{}")) {
                        ShareTagDetailBean shareTagDetailBean = new ShareTagDetailBean();
                        JSONObject jodetails = info.getJSONObject("details");
                        // shop_name and shop_address are each optional objects. Their title and id
                        // fill the brand and address fields independently, and a missing title or
                        // id leaves that field at its default.
                        if (jodetails.has("shop_name")) {
                            JSONObject temp = jodetails.getJSONObject("shop_name");
                            if (temp.has("title")) {
                                shareTagDetailBean.setBrandName(temp.getString("title"));

                            }
                            if (temp.has("id")) {
                                shareTagDetailBean.setBrandId(temp.getInt("id"));

                            }
                        }
                        if (jodetails.has("shop_address")) {
                            JSONObject temp = jodetails.getJSONObject("shop_address");
                            if (temp.has("title")) {
                                shareTagDetailBean.setAddressName(temp.getString("title"));

                            }
                            if (temp.has("id")) {
                                shareTagDetailBean.setAddressId(temp.getInt("id"));

                            }
                        }
                        // The detail bean is attached only when details passed the check above.
                        // Otherwise the marker gets no detail bean at all, not an empty one.
                        shareTagNiceBean.setShareTagDetailBean(shareTagDetailBean);
                    }

                    shareTagNiceBeans.add(shareTagNiceBean);
                }

            }
            // The whole item is mapped last and then receives, through its setters, the six parts
            // built separately above.
            CommonParserForJson commonParserForJson = new CommonParserForJson(ShareListBean.class);
            shareListBean = (ShareListBean) commonParserForJson.parse(jsonArray.get(i).toString().getBytes());


            shareListBean.setShareUserBean(shareUserBean);
            shareListBean.setShareLocationBean(shareLocationBean);
            shareListBean.setSharePhotosBeans(sharePhotosBeans);
            shareListBean.setShareTagBeans(shareTagBeans);
            shareListBean.setShareFavourUserBean(shareFavourUserBean);
            shareListBean.setShareTagNiceBeans(shareTagNiceBeans);

            shareList.add(shareListBean);
        }
        // The notice is used only when it is present and its text is neither empty nor "{}".
        if (jsonObject.has("notice") && !jsonObject.getString("notice").equals("") && !jsonObject.getString("notice").equals("{}")) {
            JSONObject joNotice = jsonObject.getJSONObject("notice");
            // Once a notice is used, img_url, jump_url and big_img_url are all required, and a
            // missing one throws and discards the whole page.
            shareBean.setImg_url(joNotice.getString("img_url"));
            shareBean.setJump_url(joNotice.getString("jump_url"));
            shareBean.setBig_img_url(joNotice.getString("big_img_url"));
        }
        // A non-null list is passed here even when share_list was empty.
        shareBean.setShareListBeans(shareList);
        return shareBean;

    }

    /**
     * Loads the square page in one call: a reply object whose "photos", "tag" and "channel" arrays
     * are read by hand into three lists. The PiazzaBean is created only after all three loops
     * finish, so any request or parse failure returns null, not a partial result.
     */
    public static PiazzaBean getPiazzaData() throws JSONException, PackageManager.NameNotFoundException {
        String strjson = null;
        PiazzaBean piazzaBean = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        webModels.add(mode4);
        webModels.add(model);
        try {
            strjson = getJsonData(METHOD_v4_0_2_get_square_lists, URL, webModels);
            JSONObject jsonObject = new JSONObject(strjson);
            SharePhotosBean sharePhotosBean;
            List<SharePhotosBean> sharePhotosBeans = new ArrayList<SharePhotosBean>();

            ShareTagBean shareTagBean;
            List<ShareTagBean> shareTagBeans = new ArrayList<ShareTagBean>();

            ShareChannelBean shareChannelBean;
            List<ShareChannelBean> shareChannelBeans = new ArrayList<ShareChannelBean>();
            // getJSONArray needs a real array here, while the feed parser also accepts array text
            // held in a string.
            JSONArray jsonPhotos = jsonObject.getJSONArray("photos");
            for (int i = 0; i < jsonPhotos.length(); i++) {
                JSONObject jObject = jsonPhotos.getJSONObject(i);
                sharePhotosBean = new SharePhotosBean();
                sharePhotosBean.setImg_url(jObject.getString("img_url"));
                sharePhotosBean.setId(jObject.getInt("id"));
                sharePhotosBeans.add(sharePhotosBean);
            }
            // The key here is "tag", singular, unlike "tags" on feed items.
            JSONArray jsonTags = jsonObject.getJSONArray("tag");
            for (int i = 0; i < jsonTags.length(); i++) {

                JSONObject jObject = jsonTags.getJSONObject(i);
                shareTagBean = new ShareTagBean();
                shareTagBean.setId(jObject.getInt("id"));
                shareTagBean.setName(jObject.getString("name"));
                shareTagBeans.add(shareTagBean);
            }
            JSONArray jsonChannels = jsonObject.getJSONArray("channel");
            for (int i = 0; i < jsonChannels.length(); i++) {
                JSONObject jObject = jsonChannels.getJSONObject(i);
                shareChannelBean = new ShareChannelBean();
                shareChannelBean.setId(jObject.getInt("id"));
                // Channel images are read from "img_url" and stored through setImage_url.
                shareChannelBean.setImage_url(jObject.getString("img_url"));
                shareChannelBean.setTitle(jObject.getString("title"));
                shareChannelBeans.add(shareChannelBean);
            }
            piazzaBean = new PiazzaBean();
            piazzaBean.setShareChannelBeans(shareChannelBeans);
            piazzaBean.setSharePhotosBeans(sharePhotosBeans);
            piazzaBean.setShareTagBeans(shareTagBeans);

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return piazzaBean;

    }

    /**
     * 点赞用户列表
     * */
    public static List<HotmanModel> getZanList_V4_2(int share_id, int user_id,
                                                    int page_index, int page_size) throws IOException, XmlPullParserException, JSONException {

        // Unlike most calls here, this one sends no token or app_id and has no catch. Failures
        // from getJsonData or from parsing reach the caller as the declared exceptions.
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel = new WebParameterModel("share_id", share_id);
        WebParameterModel webModel2 = new WebParameterModel("user_id", user_id);
        WebParameterModel webModel3 = new WebParameterModel("page_index", page_index);
        WebParameterModel webModel4 = new WebParameterModel("page_size", page_size);
        webModels.add(webModel);
        webModels.add(webModel2);
        webModels.add(webModel3);
        webModels.add(webModel4);
        String strjson = getJsonData(METHOD_v4_0_2_get_favor_users, URL, webModels);
        List<HotmanModel> hotmans = null;
        hotmans = new ArrayList<HotmanModel>();
        JSONObject jObject;
        // The reply must be a top-level array of users, and an empty array gives an empty list.
        JSONArray jArray = new JSONArray(strjson);
        for (int i = 0; i < jArray.length(); i++) {
            jObject = jArray.getJSONObject(i);
            HotmanModel hotman = new HotmanModel();
            hotman.setAvatar(jObject.getString("avatar"));
            hotman.setUser_id(jObject.getString("user_id"));
            // Newlines are stripped from user_name only in this method, while v4_0_2_get_hot_users
            // keeps names as sent.
            hotman.setUser_name(jObject.getString("user_name").replace("\n", ""));
            // status, rank_img_url and description are required here. A missing key throws
            // JSONException, and no list is returned.
            hotman.setStatus(jObject.getInt("status"));

            hotman.setRank_img_url(jObject.getString("rank_img_url"));
            hotman.setDescription(jObject.getString("description"));
            hotmans.add(hotman);

        }
        return hotmans;

    }

    /**
     * Fetches all tags from a top-level array and maps each element with the generic parser.
     * Returns null if the request throws.
     */
    public static List<ShareTagBean> getTagsV4() throws JSONException, PackageManager.NameNotFoundException {
        String strjson = null;
        ShareTagBean shareTagBean;
        List<ShareTagBean> shareTagBeans = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);

        webModels.add(mode4);
        webModels.add(model);

        try {

            strjson = getJsonData(METHOD_oauth_v4_0_2_get_tags, URL, webModels);
            shareTagBeans = new ArrayList<ShareTagBean>();
            // The list already exists at this point, so a failing element returns the tags parsed
            // before it, not null.
            JSONArray tags = new JSONArray(strjson);
            for (int j = 0; j < tags.length(); j++) {
                CommonParserForJson commonParserForJson5 = new CommonParserForJson(ShareTagBean.class);
                shareTagBean = (ShareTagBean) commonParserForJson5.parse(tags.get(j).toString().getBytes());
                shareTagBeans.add(shareTagBean);
            }

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }

        return shareTagBeans;
    }

    /**
     * 获取用户分享列表
     * */
    public static ShareUserListBean getUserShareList(int user_id,
                                                     int visit_user_id, int type, int page_index, int page_size, String x, String y) throws JSONException, PackageManager.NameNotFoundException {
        // Fetches one page of shares for user_id and visit_user_id, filtered by type and paged by
        // the caller's page_size, with x and y as strings. The reply is read by the shared feed
        // parser.
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);


        WebParameterModel mode2 = new WebParameterModel("token", ConstData.TOHEN);
        WebParameterModel mode3 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode4 = new WebParameterModel("visit_user_id", visit_user_id);
        WebParameterModel mode5 = new WebParameterModel("type", type);
        WebParameterModel mode6 = new WebParameterModel("page_index", page_index);
        WebParameterModel mode7 = new WebParameterModel("page_size", page_size);
        WebParameterModel mode8 = new WebParameterModel("x", x);
        WebParameterModel mode9 = new WebParameterModel("y", y);


        webModels.add(mode2);
        webModels.add(model);
        webModels.add(mode3);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode7);
        webModels.add(mode8);
        webModels.add(mode9);


        SystemUtil.log(TAG, "user_id = " + user_id);
        SystemUtil.log(TAG, "visit_user_id = " + visit_user_id);
        ShareBean shareBean = null;
        ShareUserListBean shareUserListBean = null;
        try {

            strjson = getJsonData(METHOD_v4_0_2_get_user_share_list, URL, webModels);
            // Only the item list is copied into ShareUserListBean, so any notice in the reply is
            // dropped.
            shareBean = actionJsonToShareList_v4(strjson);
            // The result is built only after the request and the parse both succeed, so any
            // failure returns null.
            shareUserListBean = new ShareUserListBean();
            shareUserListBean.setShareListBeans(shareBean.getShareListBeans());
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareUserListBean;
    }

    /**
     * 获取签到分享列表
     * */
    public static ShareBean v4_0_2_get_share_list_by_sign(int user_id,
                                                          int sign,
                                                          String location,
                                                          int page_index,
                                                          double x,
                                                          double y
    ) throws JSONException, PackageManager.NameNotFoundException {
        // Sign feed through the v4_0_2 operation. location, x, y and sign are sent with the page
        // size fixed at 10, and any failure returns the empty ShareBean made before the request.
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode1 = new WebParameterModel("location", location
        );

        // Doubles become text through Double.toString, the same as in getShareList, including
        // exponent form for very small values.
        WebParameterModel mode2 = new WebParameterModel("x", x + "");
        WebParameterModel mode3 = new WebParameterModel("y", y + "");

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);

        WebParameterModel mode5 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode6 = new WebParameterModel("sign", sign);
        WebParameterModel mode8 = new WebParameterModel("page_index", page_index);
        WebParameterModel mode9 = new WebParameterModel("page_size", 10);


        webModels.add(model);
        webModels.add(mode1);
        webModels.add(mode2);
        webModels.add(mode3);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode8);
        webModels.add(mode9);

        ShareBean shareBean = new ShareBean();
        try {
            // getShareListBySign sends these same nine parameters, differing only in the operation
            // name.
            strjson = getJsonData(METHOD_v4_0_2_get_share_list_by_sign, URL, webModels);
            shareBean = actionJsonToShareList_v4(strjson);

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareBean;

    }

    /**
     * Same request as v4_0_2_get_share_list_by_sign, but sent under
     * METHOD_v3_get_share_list_by_sign. The reply still goes through actionJsonToShareList_v4, so
     * that parser's required keys must also be present in the v3 reply.
     */
    public static ShareBean getShareListBySign(int user_id,
                                               int sign,
                                               String location,
                                               int page_index,
                                               double x,
                                               double y
    ) throws JSONException, PackageManager.NameNotFoundException {
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode1 = new WebParameterModel("location", location
        );

        WebParameterModel mode2 = new WebParameterModel("x", x + "");
        WebParameterModel mode3 = new WebParameterModel("y", y + "");

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);

        WebParameterModel mode5 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode6 = new WebParameterModel("sign", sign);
        WebParameterModel mode8 = new WebParameterModel("page_index", page_index);
        WebParameterModel mode9 = new WebParameterModel("page_size", 10);


        webModels.add(model);
        webModels.add(mode1);
        webModels.add(mode2);
        webModels.add(mode3);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode8);
        webModels.add(mode9);

        ShareBean shareBean = new ShareBean();
        try {
            // Only this operation name tells it apart from the v4_0_2 sign feed. On failure the
            // empty ShareBean is returned, as there.
            strjson = getJsonData(METHOD_v3_get_share_list_by_sign, URL, webModels);
            shareBean = actionJsonToShareList_v4(strjson);


        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareBean;

    }

    /**
     * Channel feed through the v3 operation, with only app_id, token, user_id, channel_id and
     * paging. No position is sent, and the page size is fixed at 10.
     */
    public static ShareBean getShareListByChannel(int user_id,
                                                  int channel_id,

                                                  int page_index

    ) throws JSONException, PackageManager.NameNotFoundException {

        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);


        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);

        WebParameterModel mode5 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode6 = new WebParameterModel("channel_id", channel_id);
        WebParameterModel mode8 = new WebParameterModel("page_index", page_index);
        WebParameterModel mode9 = new WebParameterModel("page_size", 10);


        webModels.add(model);

        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode8);
        webModels.add(mode9);
        SystemUtil.log(TAG, "channel_id = " + channel_id);
        ShareBean shareBean = new ShareBean();
        try {
            // On failure the empty ShareBean created just above is returned, not null.
            strjson = getJsonData(METHOD_v3_get_share_list_by_channel, URL, webModels);
            shareBean = actionJsonToShareList_v4(strjson);

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareBean;


    }

    /**
     * 按频道获取分享列表
     */
    public static ShareBean getShareListByChannel_v4(int user_id,
                                                     int channel_id,

                                                     int page_index

    ) throws JSONException, PackageManager.NameNotFoundException {

        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);


        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);

        WebParameterModel mode5 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode6 = new WebParameterModel("channel_id", channel_id);
        WebParameterModel mode8 = new WebParameterModel("page_index", page_index);
        WebParameterModel mode9 = new WebParameterModel("page_size", 10);


        webModels.add(model);

        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode8);
        webModels.add(mode9);
        SystemUtil.log(TAG, "channel_id = " + channel_id);
        ShareBean shareBean = new ShareBean();
        try {
            // The only difference from getShareListByChannel is this operation name, and the
            // v4_0_2 reply is read by the same parser.
            strjson = getJsonData(METHOD_v4_0_2_get_share_list_by_channel, URL, webModels);
            shareBean = actionJsonToShareList_v4(strjson);

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareBean;


    }

    /**
     * Tag feed through the v3 operation, filtered by a keywords string. Page size is fixed at 10,
     * and the empty ShareBean is returned on failure.
     */
    public static ShareBean getShareListByTag(int user_id,
                                              String keywords,


                                              int page_index

    ) throws JSONException, PackageManager.NameNotFoundException {

        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);


        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);

        WebParameterModel mode5 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode6 = new WebParameterModel("keywords", keywords);
        WebParameterModel mode8 = new WebParameterModel("page_index", page_index);
        WebParameterModel mode9 = new WebParameterModel("page_size", 10);


        webModels.add(model);

        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode6);
        webModels.add(mode8);
        webModels.add(mode9);

        ShareBean shareBean = new ShareBean();
        try {
            strjson = getJsonData(METHOD_v3_get_share_list_by_tag, URL, webModels);
            shareBean = actionJsonToShareList_v4(strjson);

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareBean;


    }

    /**
     * Tag feed through the v4_0_2 operation, keyed by bname, type and bid. These are the same
     * three values that actionJsonToShareList_v4 reads from relative_info into each
     * ShareTagNiceBean.
     */
    public static ShareBean getShareListByTag_v4(int user_id,
                                                 String bname,
                                                 int page_index,
                                                 int type,
                                                 int bid
    ) throws JSONException, PackageManager.NameNotFoundException {

        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);


        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);

        WebParameterModel mode5 = new WebParameterModel("user_id", user_id);
        WebParameterModel mode8 = new WebParameterModel("page_index", page_index);
        WebParameterModel mode9 = new WebParameterModel("page_size", 10);
        // Unlike the v3 tag feed, no keywords parameter is sent. The tag is named by bname alone,
        // together with type and bid.
        WebParameterModel mode10 = new WebParameterModel("bname", bname);
        WebParameterModel mode11 = new WebParameterModel("type", type);
        WebParameterModel mode12 = new WebParameterModel("bid", bid);


        webModels.add(model);

        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode8);
        webModels.add(mode9);
        webModels.add(mode10);
        webModels.add(mode11);
        webModels.add(mode12);
        SystemUtil.log(TAG, "bname = " + bname);
        SystemUtil.log(TAG, "type = " + type);
        SystemUtil.log(TAG, "bid = " + bid);
        ShareBean shareBean = new ShareBean();
        try {
            strjson = getJsonData(METHOD_v4_0_2_get_share_list_by_tag, URL, webModels);
            shareBean = actionJsonToShareList_v4(strjson);

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return shareBean;


    }

    /**
     * 上传图片数据，返回服务端原始结果
     * */
    public static String v4_0_5_print_image(
            String img_stream,
            int user_id,
            String client_key
    ) throws JSONException, PackageManager.NameNotFoundException {
        // Returns getJsonData's text without parsing it, or null if the request throws. Callers
        // must read and interpret that text themselves.
        String strjson = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        // client_key is sent as given, with no check.
        WebParameterModel mode3 = new WebParameterModel("client_key", client_key);
        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);

        WebParameterModel mode2 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel mode5 = new WebParameterModel("img_stream", img_stream
        );


        webModels.add(model);
        webModels.add(mode2);
        webModels.add(mode3);
        webModels.add(mode4);
        webModels.add(mode5);
        SystemUtil.log(TAG, webModels.toString());

        try {
            strjson = getJsonData(METHOD_v4_0_5_print_image, URL, webModels);
        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return strjson;

    }

    /**
     * 热门商铺
     * */
    public static List<TagSearchBean> METHOD_v4_0_2_get_hot_shops(String keywords, int user_id, double x, double y) throws JSONException, PackageManager.NameNotFoundException {
        // Hot-shop lookup by keywords, user and position. The four hot lookups that return
        // TagSearchBean share one shape: a top-level array whose items need "bname" and "bid". The
        // list is created only after the request returns, so null means the request threw, while a
        // partial list means an item failed.
        String strjson = null;
        List<TagSearchBean> tagSearchBeans = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();


        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode1 = new WebParameterModel("keywords", keywords
        );

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel mode2 = new WebParameterModel("x", x + "");
        WebParameterModel mode3 = new WebParameterModel("y", y + "");

        webModels.add(model);
        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode2);
        webModels.add(mode3);


        TagSearchBean bean;
        JSONArray jArray;
        try {
            // The argument here is the String constant of the same name as this method. Without
            // parentheses it is a field read, not a recursive call.
            strjson = getJsonData(METHOD_v4_0_2_get_hot_shops, URL, webModels);
            tagSearchBeans = new ArrayList<TagSearchBean>();
            JSONObject jObject;
            jArray = new JSONArray(strjson);

            for (int i = 0; i < jArray.length(); i++) {
                jObject = jArray.getJSONObject(i);
                bean = new TagSearchBean();
                // Only bname and bid are kept from each item, and any other keys in the reply are
                // ignored.
                bean.setName(jObject.getString("bname"));
                bean.setId(jObject.getInt("bid"));
                tagSearchBeans.add(bean);

            }

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return tagSearchBeans;
    }

    /**
     * 热门点评
     * */
    public static List<TagSearchBean> v4_0_2_get_hot_dianping(String keywords, int user_id, double x, double y) throws JSONException, PackageManager.NameNotFoundException {
        // Same request and parsing as METHOD_v4_0_2_get_hot_shops, sent under a different
        // operation name, with the same null-or-partial outcomes.
        String strjson = null;
        List<TagSearchBean> tagSearchBeans = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode1 = new WebParameterModel("keywords", keywords
        );

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel mode2 = new WebParameterModel("x", x + "");
        WebParameterModel mode3 = new WebParameterModel("y", y + "");

        webModels.add(model);
        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode2);
        webModels.add(mode3);

        TagSearchBean bean;
        JSONArray jArray;
        try {
            strjson = getJsonData(METHOD_v4_0_2_get_hot_dianping, URL, webModels);
            tagSearchBeans = new ArrayList<TagSearchBean>();
            JSONObject jObject;
            jArray = new JSONArray(strjson);

            for (int i = 0; i < jArray.length(); i++) {
                jObject = jArray.getJSONObject(i);
                bean = new TagSearchBean();
                bean.setName(jObject.getString("bname"));
                bean.setId(jObject.getInt("bid"));
                tagSearchBeans.add(bean);

            }

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return tagSearchBeans;
    }

    /**
     * 热门Kol
     * */
    public static List<HotmanModel> v4_0_2_get_hot_users(String keywords, int user_id, double x, double y) throws JSONException, PackageManager.NameNotFoundException {


            // Unlike the other hot lookups, this list exists before the request, and the catch
            // neither logs nor returns null. Any failure therefore gives an empty or partial list.
            String strjson = null;
            List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();


            WebParameterModel model = new WebParameterModel("app_id",
                    ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                            : ConstData.APP_ID_FINAL);
            WebParameterModel mode1 = new WebParameterModel("keywords", keywords
            );

            WebParameterModel mode4 = new WebParameterModel("token",
                    ConstData.TOHEN);
            WebParameterModel mode5 = new WebParameterModel("user_id", user_id
            );
            WebParameterModel mode2 = new WebParameterModel("x", x + "");
            WebParameterModel mode3 = new WebParameterModel("y", y + "");

            webModels.add(model);
            webModels.add(mode1);
            webModels.add(mode4);
            webModels.add(mode5);
            webModels.add(mode2);
            webModels.add(mode3);


            List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
            JSONArray jArray;
            try {
                strjson = getJsonData(METHOD_v4_0_2_get_hot_users, URL, webModels);

                jArray = new JSONArray(strjson);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    HotmanModel hotman = new HotmanModel();
                    hotman.setAvatar(jObject.getString("avatar"));
                    // user_id is read with getString, which also turns a numeric value into text
                    // instead of rejecting it.
                    hotman.setUser_id(jObject.getString("user_id"));
                    hotman.setUser_name(jObject.getString("user_name"));
                    hotmans.add(hotman);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return hotmans;

    }

    /**
     * 热门POI
     * */
    public static List<TagSearchBean> v4_0_2_get_hot_map_address(String keywords, int user_id, double x, double y) throws JSONException, PackageManager.NameNotFoundException {
        // Same keywords, user and position request as the two TagSearchBean lookups above, sent to
        // the map-address operation. Items are read the same way, and the same null-or-partial
        // rule holds.
        String strjson = null;
        List<TagSearchBean> tagSearchBeans = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();

        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode1 = new WebParameterModel("keywords", keywords
        );

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );
        WebParameterModel mode2 = new WebParameterModel("x", x + "");
        WebParameterModel mode3 = new WebParameterModel("y", y + "");

        webModels.add(model);
        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);
        webModels.add(mode2);
        webModels.add(mode3);


        TagSearchBean bean;
        JSONArray jArray;
        try {
            strjson = getJsonData(METHOD_v4_0_2_get_hot_map_address, URL, webModels);
            tagSearchBeans = new ArrayList<TagSearchBean>();
            JSONObject jObject;
            jArray = new JSONArray(strjson);

            for (int i = 0; i < jArray.length(); i++) {
                jObject = jArray.getJSONObject(i);
                bean = new TagSearchBean();
                bean.setName(jObject.getString("bname"));
                bean.setId(jObject.getInt("bid"));
                tagSearchBeans.add(bean);

            }

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return tagSearchBeans;
    }

    /**
     * 热门心情
     * */
    public static List<TagSearchBean> v4_0_2_get_hot_mood(String keywords, int user_id) throws JSONException, PackageManager.NameNotFoundException {
        // Mood lookup without position: only app_id, keywords, token and user_id are sent. The
        // reply is read like the other TagSearchBean lookups.
        String strjson = null;
        List<TagSearchBean> tagSearchBeans = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();


        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode1 = new WebParameterModel("keywords", keywords
        );

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );

        webModels.add(model);
        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);

        TagSearchBean bean;
        JSONArray jArray;
        try {
            strjson = getJsonData(METHOD_v4_0_2_get_hot_mood, URL, webModels);
            tagSearchBeans = new ArrayList<TagSearchBean>();
            JSONObject jObject;
            jArray = new JSONArray(strjson);

            for (int i = 0; i < jArray.length(); i++) {
                jObject = jArray.getJSONObject(i);
                bean = new TagSearchBean();
                bean.setName(jObject.getString("bname"));
                bean.setId(jObject.getInt("bid"));
                tagSearchBeans.add(bean);

            }

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return tagSearchBeans;
    }

    /**
     * 热门标签
     * */
    public static List<TagSearchBean> v4_0_2_get_hot_tags(String keywords, int user_id) throws JSONException, PackageManager.NameNotFoundException {
        // Tag lookup with the same four parameters as v4_0_2_get_hot_mood. Its items also need
        // "bname" and "bid", and null means the request threw.
        String strjson = null;
        List<TagSearchBean> tagSearchBeans = null;
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();


        WebParameterModel model = new WebParameterModel("app_id",
                ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID
                        : ConstData.APP_ID_FINAL);
        WebParameterModel mode1 = new WebParameterModel("keywords", keywords
        );

        WebParameterModel mode4 = new WebParameterModel("token",
                ConstData.TOHEN);
        WebParameterModel mode5 = new WebParameterModel("user_id", user_id
        );

        webModels.add(model);
        webModels.add(mode1);
        webModels.add(mode4);
        webModels.add(mode5);

        TagSearchBean bean;
        JSONArray jArray;
        try {
            strjson = getJsonData(METHOD_v4_0_2_get_hot_tags, URL, webModels);
            tagSearchBeans = new ArrayList<TagSearchBean>();
            JSONObject jObject;
            jArray = new JSONArray(strjson);

            for (int i = 0; i < jArray.length(); i++) {
                jObject = jArray.getJSONObject(i);
                bean = new TagSearchBean();
                bean.setName(jObject.getString("bname"));
                bean.setId(jObject.getInt("bid"));
                tagSearchBeans.add(bean);

            }

        } catch (Exception e) {
            Log.e(TAG, "解析json出现错误！");
            e.printStackTrace();
        }
        return tagSearchBeans;
    }

    /**
     * 垮界游戏(获取游戏标题和内容)
     */
    public static List<SpoofModle> v4_0_3_get_spoof_info() throws IOException, XmlPullParserException, JSONException {
        // Each of the three spoof calls sends only app_id, taken straight from ConstData.APP_ID
        // without the APP_ID_FINAL fallback used elsewhere. None of them has a catch, so failures
        // reach the caller.
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID
        );

        webModels.add(webModel);


        String strjson = getJsonData(METHOD_v4_0_3_get_spoof_info, URL, webModels);
        List<SpoofModle> hotmans = null;
        SpoofModle spoof;
        hotmans = new ArrayList<SpoofModle>();
        JSONObject jObject;
        // The reply must be a top-level array, and each element needs "title" and "content". The
        // list keeps the array's order.
        JSONArray jArray = new JSONArray(strjson);
        for (int i = 0; i < jArray.length(); i++) {
            jObject = jArray.getJSONObject(i);
            spoof = new SpoofModle();
            spoof.setTittle(jObject.getString("title"));
            spoof.setContent(jObject.getString("content"));
            hotmans.add(spoof);

        }

        return hotmans;

    }

    /**
     * 垮界游戏(获取游戏标题、图片和编号)
     */
    public static GameModel v4_0_3_get_spoof_games() throws IOException, XmlPullParserException, JSONException {
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID
        );
        webModels.add(webModel);
        // The reply is split into three parallel lists, so index i in titles, imageUrls and ids
        // always refers to the same array element.
        String strjson = getJsonData(METHOD_v4_0_3_get_spoof_games, URL, webModels);
        List<String> titles = new ArrayList<String>();
        List<String> imageUrls = new ArrayList<String>();
        List<Integer> ids = new ArrayList<Integer>();
        GameModel game = new GameModel();
        JSONObject jObject;
        JSONArray jArray = new JSONArray(strjson);
        for (int i = 0; i < jArray.length(); i++) {
            jObject = jArray.getJSONObject(i);
            titles.add(jObject.getString("title"));
            imageUrls.add(jObject.getString("img_url"));
            ids.add(jObject.getInt("id"));
        }
        // The GameModel is filled only after every element has been read, so a missing key throws
        // before any list is set on it.
        game.setId(ids);
        game.setImg_url(imageUrls);
        game.setTittle(titles);
        return game;
    }

    /**
     * 垮界游戏(获取图片列表)
     */
    public static List<String> v4_0_3_get_spoof_images() throws IOException, XmlPullParserException, JSONException {
        List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
        WebParameterModel webModel = new WebParameterModel("app_id", ConstData.APP_ID
        );

        webModels.add(webModel);


        String strjson = getJsonData(METHOD_v4_0_3_get_spoof_images, URL, webModels);
        List<String> hotmans = null;

        hotmans = new ArrayList<String>();
        // The reply must be a top-level array of image values, and an empty array gives an empty
        // list.
        JSONArray jArray = new JSONArray(strjson);
        for (int i = 0; i < jArray.length(); i++) {

            // Each element is taken with getString, so a number is turned into text instead of
            // being rejected.
            hotmans.add(jArray.getString(i));
        }

        return hotmans;

    }
}
