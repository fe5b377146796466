// Stand-in server: the SOAP methods of the News area (newsws.asmx): channels, channel pages with
// their ads, article details and comments. Seed kinds: news_type {TypeID,TypeName[,app_id]},
// news {InforID,I_TypeID,Flag,Title,SmallLogo,Logo,Description,Content,CreateTime,Clicks,ReplyNums,
// ShowType,Source,ImgList,TypeName}, news_ad {InforID,TypeID,Title,Flag,Logo}, news_comment
// {CID,C_KeyID,ReplyID,Content,C_UID,C_Nick,C_Avatar,CreateTime}.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class NewsMethods {
	private NewsMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("get_news_types", p -> {
			List<JSONObject> types = new ArrayList<JSONObject>();
			for (JSONObject t : Store.all("news_type")) {
				if (ofApp(t, p)) {
					types.add(t);
				}
			}
			return new JSONObject().put("content", Store.outAll(types, "TypeID", "TypeName")).toString();
		});
		// one page of a channel's news, newest first, with the channel's ads
		m.put("get_news_composition", p -> {
			String type = p.get("news_type");
			List<JSONObject> news = new ArrayList<JSONObject>();
			for (JSONObject n : Store.where("news", "I_TypeID", type)) {
				if (n.optInt("Flag", 4) == 4) {
					news.add(n);
				}
			}
			Collections.sort(news, (a, b) -> b.optString("CreateTime").compareTo(a.optString("CreateTime")));
			List<JSONObject> page = Store.page(news, num(p, "page_index", 1), num(p, "page_size", 10), 1);
			return new JSONObject()
					.put("list", Store.outAll(page, "InforID", "Title", "SmallLogo", "CreateTime", "Clicks",
							"ReplyNums", "Description", "ShowType", "Source", "ImgList"))
					.put("ads", Store.outAll(Store.where("news_ad", "TypeID", type), "InforID", "Title", "Flag", "Logo"))
					.toString();
		});
		// an article (flag 4, or none) or a single page of another flag; each read counts a click
		m.put("get_news_details", p -> {
			JSONObject n = null;
			for (JSONObject o : Store.where("news", "InforID", p.get("news_id"))) {
				if (p.get("flag") == null || o.optInt("Flag", 4) == num(p, "flag", 4)) {
					n = o;
				}
			}
			if (n == null) {
				return new JSONObject().put("content", "").toString();
			}
			n.put("Clicks", n.optInt("Clicks") + 1);
			return new JSONObject().put("content", Store.out(n, "InforID", "Title", "SmallLogo", "Logo", "I_TypeID",
					"Content", "CreateTime", "TypeName", "Clicks", "ReplyNums")).toString();
		});
		// orderby 0: newest first, else oldest first; replyID > 0: the replies to that comment
		m.put("get_news_comment_list", p -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject c : Store.where("news_comment", "C_KeyID", p.get("news_id"))) {
				if (c.optInt("ReplyID") == num(p, "replyID", 0)) {
					list.add(c);
				}
			}
			Collections.sort(list, (a, b) -> a.optInt("CID") - b.optInt("CID"));
			if (num(p, "orderby", 0) == 0) {
				Collections.reverse(list);
			}
			List<JSONObject> page = Store.page(list, num(p, "page_index", 1), num(p, "page_size", 10), 1);
			return new JSONObject().put("content",
					Store.outAll(page, "CID", "C_KeyID", "Content", "C_UID", "C_Avatar", "C_Nick", "CreateTime").toString())
					.toString();
		});
		m.put("add_comment", p -> {
			JSONObject news = Store.find("news", "InforID", p.get("news_id"));
			String content = p.get("content") == null ? "" : p.get("content").trim();
			int uid = num(p, "uid", 0);
			if (news == null) {
				return result(false, 1, "资讯不存在", "");
			}
			if (uid <= 0) {
				return result(false, 2, "请先登录", "");
			}
			if (content.isEmpty()) {
				return result(false, 3, "评论内容不能为空", "");
			}
			JSONObject user = Store.find("user", "UID", uid);
			JSONObject c = new JSONObject().put("CID", Store.nextId("news_comment", "CID"))
					.put("C_KeyID", news.getInt("InforID")).put("ReplyID", num(p, "replyID", 0))
					.put("Content", content).put("C_UID", uid)
					.put("C_Nick", user == null ? "用户" + uid : user.optString("Diminutive", user.optString("UserName")))
					.put("C_Avatar", user == null ? "" : user.optString("Avatar"))
					.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			Store.add("news_comment", c);
			news.put("ReplyNums", news.optInt("ReplyNums") + 1);
			return result(true, 0, "评论成功", String.valueOf(c.getInt("CID")));
		});
	}

	/** a record without app_id belongs to every app */
	static boolean ofApp(JSONObject o, Map<String, String> p) {
		return !o.has("app_id") || o.optString("app_id").equals(p.get("app_id"));
	}

	static int num(Map<String, String> p, String name, int dflt) {
		try {
			return Integer.parseInt(p.get(name).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/** the ErrorInfo shape the services read */
	static String result(boolean ok, int code, String message, String value) throws Exception {
		return new JSONObject().put("IsTrue", ok).put("Code", code).put("ErrMessage", message).put("Value", value)
				.put("Score", 0).toString();
	}
}
