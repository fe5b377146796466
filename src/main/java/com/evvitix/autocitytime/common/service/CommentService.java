/*
 * Static helpers that send comment and message requests to two web-service endpoints and turn the
 * JSON replies into ErrorInfo results or CommentList data. Each method builds an ordered list of
 * WebParameterModel name/value pairs and passes it, with a method name and endpoint URL, to the
 * getJsonData it inherits from WebService. It then reads fixed keys from the returned text. Write
 * methods copy IsTrue, ErrMessage, Code and Value into a new ErrorInfo, while read methods walk a
 * JSON array found under "content" or "list". Every method catches Exception, logs it and returns
 * whatever it had built so far, so callers must handle null results or short lists.
 */
package com.evvitix.autocitytime.common.service;

import android.util.Log;

import com.evvitix.autocitytime.common.jsonweb.WebParameterModel;
import com.evvitix.autocitytime.common.jsonweb.WebService;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.PinglunModel;
import com.evvitix.autocitytime.common.util.ConstData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点评服务
 */
public class CommentService extends WebService {

	/**
	 * Tag used by every Log call in this class, including the shared parse-failure message in each
	 * catch block.
	 */
	private final static String TAG = "CommentService";

	@Deprecated
	protected static final String METHOD_GET_PREFERENTIAL_DIANPING = "get_preferential_dianping";
	@Deprecated
	protected static final String METHOD_ADD_PREFERENTIAL_DIANPING = "add_preferential_dianping";
	/**
	 * Holds the same server method name as METHOD_GET_PREFERENTIAL_DIANPING, so
	 * getNewPreferentialDianPing and getPreferentialDianPing send an identical request and differ
	 * only in which reply keys they read.
	 */
	@Deprecated
	protected static final String METHOD_GET_PREFERENTIAL_DIANPING_V2 = "get_preferential_dianping";
	protected static final String METHOD_ADD_PREFERENTIAL_DIANPING_V2 = "add_preferential_dianping_v2";
	protected static final String METHOD_GET_PRODUCT_URL_DIANPING = "get_product_dianping";
	protected static final String METHOD_ADD_PRODUCT_DIANPING = "add_product_dianping";
	protected static final String METHOD_ADD_PRODUCT_DIANPING_V2 = "add_product_dianping_v2";
	// 添加优惠点评
	protected static final String METHOD_v4_add_preferential_dianping = "v4_add_preferential_dianping";
	// 获取优惠留言
	protected static final String METHOD_v4_get_preferential_dianping = "v4_get_preferential_dianping";
	// 获取点评
	protected static final String METHOD_v4_get_preferential_comment = "v4_get_preferential_comment";
	/**
	 * Points at the same server method name as the preferential comment fetch, so a product
	 * comment fetch built on it reaches v4_get_preferential_comment.
	 */
	protected static final String METHOD_v4_get_product_comment = METHOD_v4_get_preferential_comment;
	// 添加点评
	protected static final String METHOD_v4_add_preferential_comment = "v4_add_preferential_comment";
	protected static final String METHOD_v4_add_product_comment = "v4_add_product_comment";

	/**
	 * Both endpoints are plain concatenations onto ConstData.WEBSERVECE_ROOT, so changing that
	 * root moves every request in this class.
	 */
	protected static final String COMMENT_URL = ConstData.WEBSERVECE_ROOT
			+ "preferentialWS.asmx";
	protected static final String PRODUCT_URL = ConstData.WEBSERVECE_ROOT
			+ "productWS.asmx";

	/**
	 * Posts a scored comment for an activity through v4_add_preferential_comment on COMMENT_URL.
	 * The parameters go out in the order they are added below: activity_id, user_id, content,
	 * token, score. For example, a reply of {"IsTrue":true,"ErrMessage":"","Code":0,"Value":"1"}
	 * yields an ErrorInfo with true, "", 0 and "1". If the request or the parse of the reply
	 * fails, the method returns null.
	 */
	public static ErrorInfo addPreferentialComment_V4(int activity_id,
			int user_id, String content, int score) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("activity_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("user_id",
				user_id);
		final WebParameterModel model3 = new WebParameterModel("content",
				content);
		final WebParameterModel model4 = new WebParameterModel("token",
				ConstData.TOHEN);
		final WebParameterModel model5 = new WebParameterModel("score", score);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		webModels.add(model5);
		// err is created only after the reply parses as a JSON object. If a later key such as
		// "Code" is missing, the caller gets a partly filled ErrorInfo rather than null.
		ErrorInfo err = null;
		try {
			String strjson = getJsonData(
					CommentService.METHOD_v4_add_preferential_comment,
					COMMENT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			err = new ErrorInfo();
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}

	/**
	 * Product variant of addPreferentialComment_V4. It sends product_id in place of activity_id
	 * and adds an img_stream parameter, and it calls v4_add_product_comment on COMMENT_URL. Reply
	 * handling and the null or partial result on failure are the same.
	 */
	public static ErrorInfo addProductComment_V4(int product_id,
			int user_id, String content, int score) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("product_id",
				product_id);
		final WebParameterModel model2 = new WebParameterModel("user_id",
				user_id);
		final WebParameterModel model3 = new WebParameterModel("content",
				content);
		final WebParameterModel model4 = new WebParameterModel("token",
				ConstData.TOHEN);
		final WebParameterModel model5 = new WebParameterModel("score", score);
		// img_stream is fixed to the empty string, so this call never carries image data, whatever
		// the caller has.
		final WebParameterModel model6 = new WebParameterModel("img_stream", "");
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		webModels.add(model5);
		webModels.add(model6);
		ErrorInfo err = null;
		try {
			String strjson = getJsonData(
					CommentService.METHOD_v4_add_product_comment, COMMENT_URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);
			err = new ErrorInfo();
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}

	/**
	 * Fetches one page of activity comments together with the summary fields grade, count and
	 * module_title, and packs them into a PinglunModel. The page_size argument is only accepted:
	 * the request always sends page_size 10, so page_size 20 still asks the server for 10 items.
	 */
	public static PinglunModel getPreferentialCommentV4(int activity_id,
			int page_index, int page_size) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("activity_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("page_index",
				page_index);
		final WebParameterModel model3 = new WebParameterModel("page_size", 10);
		final WebParameterModel model4 = new WebParameterModel("token",
				ConstData.TOHEN);
		Log.v(TAG, "activity_id = " + activity_id);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		PinglunModel pl = null;
		// The list is attached to pl only after the loop completes. If any item fails to parse, pl
		// is returned without a comment list even though its summary fields are set.
		List<CommonComment> comments = new ArrayList<CommonComment>();
		try {
			String strjson = getJsonData(METHOD_v4_get_preferential_comment,
					COMMENT_URL, webModels);
			// pl is created before the reply is parsed. A reply that is not valid JSON therefore
			// returns an empty PinglunModel. The method returns null only when getJsonData itself
			// throws.
			pl = new PinglunModel();
			JSONObject jo = new JSONObject(strjson);
			// The server value is read as a double and narrowed to float, so precision beyond
			// float is dropped, for example 4.123456789 becomes about 4.1234567.
			pl.setGrade((float) jo.getDouble("grade"));
			pl.setCount(jo.getInt("count"));
			pl.setModule_title(jo.getString("module_title"));
			// The "list" value is read with getString and parsed a second time, so the array may
			// arrive as JSON-encoded text inside the outer object.
			JSONArray jArray = new JSONArray(jo.getString("list")); 
			for (int i = 0; i < jArray.length(); i++) {  
				JSONObject jObject = jArray.getJSONObject(i);  
				CommonComment comment = new CommonComment();
				comment.setUID(jObject.getInt("UID"));
				comment.setScore((float) jObject.getDouble("Score"));
				comment.setDiminutive(jObject.getString("Diminutive"));
				comment.setCreateTime(jObject.getString("CreateTime"));
				comment.setContent(jObject.getString("Content"));
				comments.add(comment);
			}

			pl.setCommentList(comments);

		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return pl;
	}

	/**
	 * Reads one page of product comments from get_product_dianping on PRODUCT_URL. The activity_id
	 * argument is sent under the key product_id, and no token is sent. The result is never null.
	 * It is empty when the request fails and holds only the items parsed before the first failure.
	 */
	public static List<CommonComment> getProductDianPing(int activity_id,
			int page_index, int page_size) {
		Log.v(TAG, "URL = " + PRODUCT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("product_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("page_index",
				page_index);
		final WebParameterModel model3 = new WebParameterModel("page_size",
				page_size);

		Log.v(TAG, "product_id = " + activity_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		List<CommonComment> comments = new ArrayList<CommonComment>();
		try {
			String strjson = getJsonData(CommentService.METHOD_GET_PRODUCT_URL_DIANPING,
					PRODUCT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				CommonComment comment = new CommonComment();
				// TID is read as a long into cid, while the v4 readers fill an int UID instead, so
				// CommentList items from different methods populate different id fields.
				comment.setCid(jObject.getLong("TID"));
				comment.setContent(jObject.getString("Content"));
				comment.setCommentTime(jObject.getString("CreateTime"));
				comment.setcNick(jObject.getString("UserName"));
				comment.setcAvatar(jObject.getString("Avatar"));
				comments.add(comment);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return comments;
	}

	/**
	 * Sends exactly the same request as getProductDianPing, with the same method name and URL. It
	 * also reads SmallImgUrl and ImgUrl for each item. A reply lacking those keys stops the loop
	 * at the first such item: if item 0 has no ImgUrl, the list comes back empty.
	 */
	public static List<CommonComment> getNewProductDianPing(int activity_id,
			int page_index, int page_size) {
		Log.v(TAG, "URL = " + PRODUCT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("product_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("page_index",
				page_index);
		final WebParameterModel model3 = new WebParameterModel("page_size",
				page_size);

		Log.v(TAG, "product_id = " + activity_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		List<CommonComment> comments = new ArrayList<CommonComment>();
		try {
			String strjson = getJsonData(CommentService.METHOD_GET_PRODUCT_URL_DIANPING,
					PRODUCT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				CommonComment comment = new CommonComment();
				comment.setCid(jObject.getLong("TID"));
				comment.setContent(jObject.getString("Content"));
				comment.setCommentTime(jObject.getString("CreateTime"));
				comment.setcNick(jObject.getString("UserName"));
				comment.setcAvatar(jObject.getString("Avatar"));
				comment.setSmallLogo(jObject.getString("SmallImgUrl"));
				comment.setLogo(jObject.getString("ImgUrl"));
				comments.add(comment);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return comments;
	}
	
	/**
	 * Adds a product comment through add_product_dianping on PRODUCT_URL. Unlike the preferential
	 * writers, the user id goes out under the key "uid". The result is null when the request or
	 * the JSON parse fails, and partly filled when a key is missing.
	 */
	public static ErrorInfo addProdectDianPing(int activity_id, int user_id,
			String content) {
		Log.v(TAG, "URL = " + PRODUCT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("product_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("uid", user_id);
		final WebParameterModel model3 = new WebParameterModel("content",
				content);
		final WebParameterModel model4 = new WebParameterModel("token",
				ConstData.TOHEN);

		Log.v(TAG, "product_id = " + activity_id);
		Log.v(TAG, "user_id = " + user_id);
		Log.v(TAG, "content = " + content);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		ErrorInfo err = null;
		try {
			String strjson = getJsonData(CommentService.METHOD_ADD_PRODUCT_DIANPING,
					PRODUCT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			err = new ErrorInfo();
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}

	/**
	 * Same as addProdectDianPing plus an img_stream parameter, sent to add_product_dianping_v2.
	 * img_stream is passed through as the given String, so any encoding of the image is the
	 * caller's job, and the whole value is written to the verbose log.
	 */
	public static ErrorInfo addNewProdectDianPing(int activity_id,
			int user_id, String content, String img_stream) {
		Log.v(TAG, "URL = " + PRODUCT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("product_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("uid", user_id);
		final WebParameterModel model3 = new WebParameterModel("content",
				content);
		final WebParameterModel model4 = new WebParameterModel("token",
				ConstData.TOHEN);
		final WebParameterModel model5 = new WebParameterModel("img_stream",
				img_stream);

		Log.v(TAG, "product_id = " + activity_id);
		Log.v(TAG, "user_id = " + user_id);
		Log.v(TAG, "content = " + content);
		Log.v(TAG, "img_stream = " + img_stream);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		webModels.add(model5);
		ErrorInfo err = null;
		try {
			String strjson = getJsonData(CommentService.METHOD_ADD_PRODUCT_DIANPING_V2,
					PRODUCT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			err = new ErrorInfo();
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}

	/**
	 * Adds an activity comment without image or score through the deprecated
	 * add_preferential_dianping method on COMMENT_URL. It uses the "user_id" key, and failure
	 * handling is the same as in the other writers.
	 */
	public static ErrorInfo addPreferentialDianPing(int activity_id,
			int user_id, String content) {
		Log.v(TAG, "URL = " + COMMENT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("activity_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("user_id",
				user_id);
		final WebParameterModel model3 = new WebParameterModel("content",
				content);
		final WebParameterModel model4 = new WebParameterModel("token",
				ConstData.TOHEN);
		Log.v(TAG, "activity_id = " + activity_id);
		Log.v(TAG, "user_id = " + user_id);
		Log.v(TAG, "content = " + content);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		ErrorInfo err = null;
		try {
			String strjson = getJsonData(CommentService.METHOD_ADD_PREFERENTIAL_DIANPING,
					COMMENT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			err = new ErrorInfo();
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}

	/**
	 * Adds an activity comment with an image string through add_preferential_dianping_v2. The five
	 * parameters match addPreferentialLiuYan_v4 exactly, and only the server method name differs
	 * between them.
	 */
	public static ErrorInfo addNewPreferentialDianPing(int activity_id,
			int user_id, String content, String img_stream) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("activity_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("user_id",
				user_id);
		final WebParameterModel model3 = new WebParameterModel("content",
				content);
		final WebParameterModel model4 = new WebParameterModel("token",
				ConstData.TOHEN);
		final WebParameterModel model5 = new WebParameterModel("img_stream",
				img_stream);

		Log.v(TAG, "activity_id = " + activity_id);
		Log.v(TAG, "content = " + content);
		Log.v(TAG, "img_stream = " + img_stream);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		webModels.add(model5);
		ErrorInfo err = null;
		try {
			String strjson = getJsonData(
					CommentService.METHOD_ADD_PREFERENTIAL_DIANPING_V2, COMMENT_URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);
			err = new ErrorInfo();
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}

	/**
	 * Posts a message for an activity through v4_add_preferential_dianping on COMMENT_URL. It
	 * sends activity_id, user_id, content, token and img_stream in that order, and reply handling
	 * matches the other writers.
	 */
	public static ErrorInfo addPreferentialLiuYan_v4(int activity_id,
			int user_id, String content, String img_stream) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("activity_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("user_id",
				user_id);
		final WebParameterModel model3 = new WebParameterModel("content",
				content);
		final WebParameterModel model4 = new WebParameterModel("token",
				ConstData.TOHEN);
		final WebParameterModel model5 = new WebParameterModel("img_stream",
				img_stream);

		Log.v(TAG, "activity_id = " + activity_id);
		Log.v(TAG, "content = " + content);
		Log.v(TAG, "img_stream = " + img_stream);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		webModels.add(model4);
		webModels.add(model5);
		ErrorInfo err = null;
		try {
			String strjson = getJsonData(
					CommentService.METHOD_v4_add_preferential_dianping,
					COMMENT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			err = new ErrorInfo();
			err.setTrue(jo.getBoolean("IsTrue"));
			err.setErrMessage(jo.getString("ErrMessage"));
			err.setCode(jo.getInt("Code"));
			err.setValue(jo.getString("Value"));
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return err;
	}

	/**
	 * Reads one page of activity messages from v4_get_preferential_dianping. It sends no token and
	 * passes page_size through as given. It parses the array under "list" and, unlike
	 * getPreferentialCommentV4, also reads Avatar and returns no summary fields.
	 */
	public static List<CommonComment> getPreferentialLiuYan_V4(
			int activity_id, int page_index, int page_size) {
		Log.v(TAG, "URL = " + COMMENT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("activity_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("page_index",
				page_index);
		final WebParameterModel model3 = new WebParameterModel("page_size",
				page_size);

		Log.v(TAG, "activity_id = " + activity_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		List<CommonComment> comments = new ArrayList<CommonComment>();
		try {
			String strjson = getJsonData(CommentService.METHOD_v4_get_preferential_dianping,
					COMMENT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = new JSONArray(jo.getString("list")); 
			// Items are appended in reply order, and any missing key ends the loop through the
			// catch. For example, if the second of three items has no Avatar, only the first is
			// returned.
			for (int i = 0; i < jArray.length(); i++) {  
				JSONObject jObject = jArray.getJSONObject(i);  
				CommonComment comment = new CommonComment();
				comment.setUID(jObject.getInt("UID"));
				comment.setScore((float) jObject.getDouble("Score"));
				comment.setDiminutive(jObject.getString("Diminutive"));
				comment.setCreateTime(jObject.getString("CreateTime"));
				comment.setContent(jObject.getString("Content"));
				comment.setcAvatar(jObject.getString("Avatar"));
				comments.add(comment);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return comments;
	}
	
	/**
	 * Reads one page of activity comments from the deprecated get_preferential_dianping method. It
	 * expects the array under "content" and fills cid, nickname and avatar in the same way as
	 * getProductDianPing.
	 */
	public static List<CommonComment> getPreferentialDianPing(int activity_id,
			int page_index, int page_size) {
		Log.v(TAG, "URL = " + COMMENT_URL);
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("activity_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("page_index",
				page_index);
		final WebParameterModel model3 = new WebParameterModel("page_size",
				page_size);

		Log.v(TAG, "activity_id = " + activity_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		List<CommonComment> comments = new ArrayList<CommonComment>();
		try {
			String strjson = getJsonData(CommentService.METHOD_GET_PREFERENTIAL_DIANPING,
					COMMENT_URL, webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				CommonComment comment = new CommonComment();
				comment.setCid(jObject.getLong("TID"));
				comment.setContent(jObject.getString("Content"));
				comment.setCommentTime(jObject.getString("CreateTime"));
				comment.setcNick(jObject.getString("UserName"));
				comment.setcAvatar(jObject.getString("Avatar"));
				comments.add(comment);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return comments;
	}
	
	/**
	 * Issues the same request as getPreferentialDianPing, because both method constants hold the
	 * same server name. It additionally requires SmallImgUrl and ImgUrl on every item, so a reply
	 * without them yields only the items before the first one missing a key.
	 */
	public static List<CommonComment> getNewPreferentialDianPing(
			int activity_id, int page_index, int page_size) {
		List<WebParameterModel> webModels = new ArrayList<WebParameterModel>();
		final WebParameterModel model1 = new WebParameterModel("activity_id",
				activity_id);
		final WebParameterModel model2 = new WebParameterModel("page_index",
				page_index);
		final WebParameterModel model3 = new WebParameterModel("page_size",
				page_size);

		Log.v(TAG, "activity_id = " + activity_id);
		Log.v(TAG, "page_index = " + page_index);
		Log.v(TAG, "page_size = " + page_size);
		webModels.add(model1);
		webModels.add(model2);
		webModels.add(model3);
		List<CommonComment> comments = new ArrayList<CommonComment>();
		try {
			String strjson = getJsonData(
					CommentService.METHOD_GET_PREFERENTIAL_DIANPING_V2, COMMENT_URL,
					webModels);
			JSONObject jo = new JSONObject(strjson);
			JSONArray jArray = new JSONArray(jo.getString("content"));
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				CommonComment comment = new CommonComment();
				comment.setCid(jObject.getLong("TID"));
				comment.setContent(jObject.getString("Content"));
				comment.setCommentTime(jObject.getString("CreateTime"));
				comment.setcNick(jObject.getString("UserName"));
				comment.setcAvatar(jObject.getString("Avatar"));
				comment.setSmallLogo(jObject.getString("SmallImgUrl"));
				comment.setLogo(jObject.getString("ImgUrl"));
				comments.add(comment);
			}
		} catch (Exception e) {
			Log.e(TAG, "解析json出现错误！");
			e.printStackTrace();
		}
		return comments;
	}

}
