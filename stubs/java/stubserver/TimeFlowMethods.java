// Stand-in server: the SOAP methods of the TimeFlow area (share_api.asmx / sharews.asmx: the photo
// feed, its posts, likes and comments, the square, tags and the spoof share; userws.asmx: Sina friends).
// Data kinds: user, share (one-hour offers are shares with "onehour":true), share_comment, follow,
// share_channel, share_tag, share_hot, spoof_info, spoof_game, spoof_image, watermark.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TimeFlowMethods {
	private TimeFlowMethods() {
	}

	static void register(Map<String, Handler> m) {
		Handler bySign = p -> shareList(filterBySign(p), p, 10);
		m.put("v4_0_2_get_share_list_by_sign", bySign);
		m.put("v3_get_share_list_by_sign", bySign);
		m.put("get_share_list", p -> shareList(sorted(feed(p, s -> keywordMatch(s, p.get("keywords")))), p, 10));
		Handler byChannel = p -> shareList(sorted(feed(p, s -> s.optInt("channel_id") == num(p, "channel_id"))), p, 10);
		m.put("v4_0_2_get_share_list_by_channel", byChannel);
		m.put("v3_get_share_list_by_channel", byChannel);
		Handler byTag = p -> {
			String tag = p.containsKey("bname") ? p.get("bname") : p.get("keywords");
			return shareList(sorted(feed(p, s -> keywordMatch(s, tag))), p, 10);
		};
		m.put("v4_0_2_get_share_list_by_tag", byTag);
		m.put("v3_get_share_list_by_tag", byTag);
		m.put("v4_0_2_get_user_share_list", TimeFlowMethods::userShareList);
		m.put("get_user_share_list", TimeFlowMethods::userShareList);
		m.put("v4_0_2_get_share_details", p -> {
			JSONObject s = Store.find("share", "share_id", p.get("share_id"));
			return s == null ? "{}" : shareJson(s, num(p, "user_id"), dbl(p, "x"), dbl(p, "y")).toString();
		});
		m.put("v4_0_2_get_share_commment_list", TimeFlowMethods::commentList);
		m.put("v4_0_2_add_comment", TimeFlowMethods::addComment);
		m.put("v4_0_2_del_comment", p -> {
			JSONObject c = Store.find("share_comment", "comment_id", p.get("comment_id"));
			if (c == null || c.optInt("user_id") != num(p, "user_id")) {
				return err(false, "不能删除这条评论", "");
			}
			Store.all("share_comment").remove(c);
			return err(true, "删除成功", "");
		});
		Handler favour = TimeFlowMethods::favour;
		m.put("do_favour", favour);
		m.put("v4_0_2_do_favour", favour);
		Handler favourUsers = p -> {
			JSONObject s = Store.find("share", "share_id", p.get("share_id"));
			List<JSONObject> users = new ArrayList<JSONObject>();
			if (s != null) {
				JSONArray f = s.optJSONArray("favours");
				for (int i = f == null ? -1 : f.length() - 1; i >= 0; i--) {
					users.add(user(f.getInt(i)));
				}
			}
			return hotmen(Store.page(users, num(p, "page_index"), num(p, "page_size"), 1), num(p, "user_id"), null, 0, 0).toString();
		};
		m.put("v4_0_2_get_favor_users", favourUsers);
		m.put("v4_0_1_get_favor_users", favourUsers);
		m.put("v4_0_2_add_share", p -> addShare(p, false));
		m.put("v4_0_2_del_share", p -> {
			JSONObject s = Store.find("share", "share_id", p.get("share_id"));
			if (s == null || s.optInt("user_id") != num(p, "user_id")) {
				return err(false, "不能删除这条分享", "");
			}
			Store.all("share").remove(s);
			bump(s.optInt("user_id"), "share", -1);
			return err(true, "删除成功", "");
		});
		m.put("v4_0_2_get_square_lists", p -> {
			JSONArray photos = new JSONArray();
			for (JSONObject s : sorted(feed(p, s -> true))) {
				if (photos.length() < 5 && s.optJSONArray("photos") != null && s.getJSONArray("photos").length() > 0) {
					photos.put(new JSONObject().put("id", s.getInt("share_id")).put("img_url", s.getJSONArray("photos").getString(0)));
				}
			}
			return new JSONObject().put("photos", photos).put("tag", Store.outAll(Store.all("share_tag"), "id", "name"))
					.put("channel", Store.outAll(Store.all("share_channel"), "id", "img_url", "title")).toString();
		});
		m.put("v4_0_2_get_tags", p -> Store.outAll(Store.all("share_tag"), "id", "name").toString());
		for (String type : new String[] {"shops", "dianping", "map_address", "mood", "tags"}) {
			m.put("v4_0_2_get_hot_" + type, p -> {
				JSONArray a = new JSONArray();
				for (JSONObject h : Store.where("share_hot", "type", type)) {
					if (contains(h.optString("bname"), p.get("keywords"))) {
						a.put(Store.out(h, "bid", "bname"));
					}
				}
				return a.toString();
			});
		}
		m.put("v4_0_2_get_hot_users", p -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject u : Store.all("user")) {
				if (contains(u.optString("Diminutive"), p.get("keywords"))) {
					l.add(u);
				}
			}
			return TimeFlowMethods.hotmen(l, 0, null, 0, 0).toString();
		});
		m.put("v4_0_3_get_spoof_info", p -> Store.outAll(Store.all("spoof_info"), "title", "content").toString());
		m.put("v4_0_3_get_spoof_games", p -> Store.outAll(Store.all("spoof_game"), "id", "title", "img_url").toString());
		m.put("v4_0_3_get_spoof_images", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject o : Store.all("spoof_image")) {
				a.put(o.getString("img_url"));
			}
			return a.toString();
		});
		m.put("v4_0_3_get_watermark", p -> Store.outAll(Store.all("watermark"), "name", "img_url").toString());
		m.put("v3_get_oauth_users", p -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (String id : String.valueOf(p.get("open_ids")).split(",")) {
				JSONObject u = Store.find("user", "open_id", id.trim());
				if (u != null && !id.trim().isEmpty()) {
					l.add(u);
				}
			}
			JSONArray a = hotmen(l, 0, null, 0, 0);
			for (int i = 0; i < a.length(); i++) {
				a.getJSONObject(i).put("open_id", l.get(i).optString("open_id"));
			}
			return a.toString();
		});
	}

	// ---- shared with DiscoveryMethods ----

	interface Test {
		boolean ok(JSONObject share) throws Exception;
	}

	static int num(Map<String, String> p, String k) {
		return toInt(p.get(k));
	}

	static int toInt(String s) {
		try {
			return (int) Double.parseDouble(String.valueOf(s).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double dbl(Map<String, String> p, String k) {
		try {
			return Double.parseDouble(String.valueOf(p.get(k)).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean contains(String text, String keyword) {
		return keyword == null || keyword.trim().isEmpty() || (text != null && text.contains(keyword.trim()));
	}

	/** the error shape the app reads (ErrorInfo) */
	static String err(boolean ok, String msg, Object value) throws JSONException {
		return new JSONObject().put("Code", ok ? 0 : 1).put("IsTrue", ok).put("ErrMessage", msg)
				.put("Value", String.valueOf(value)).put("Score", ok ? 2 : 0).toString();
	}

	/** keeps a user record's counters (fans, attention, share, favour: what the user pages show) in step with a write */
	static void bump(int uid, String field, int delta) throws JSONException {
		JSONObject u = Store.find("user", "UID", uid);
		if (u != null) {
			u.put(field, Math.max(0, u.optInt(field) + delta));
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** a user record, or a plain one when the seed has none with that id */
	static JSONObject user(int id) throws JSONException {
		JSONObject u = Store.find("user", "UID", id);
		return u != null ? u : new JSONObject().put("UID", id).put("Diminutive", "用户" + id)
				.put("Avatar", "").put("Sex", true).put("Sign", "");
	}

	/** metres between two points given as longitude x, latitude y */
	static double metres(double x1, double y1, double x2, double y2) {
		double r = 6371000, la1 = Math.toRadians(y1), la2 = Math.toRadians(y2);
		double a = Math.pow(Math.sin((la2 - la1) / 2), 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(x2 - x1) / 2), 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	static String distance(double m) {
		return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
	}

	static boolean follows(int from, int to) {
		for (JSONObject f : Store.where("follow", "user_id", from)) {
			if (f.optInt("follow_id") == to) {
				return true;
			}
		}
		return false;
	}

	/** 0: not followed by viewer, 1: followed, 3: both follow each other */
	static int status(int viewer, int other) {
		if (!follows(viewer, other)) {
			return 0;
		}
		return follows(other, viewer) ? 3 : 1;
	}

	/** users in the shape HotManService reads; distance from (x,y) when where is given */
	static JSONArray hotmen(List<JSONObject> users, int viewer, Object where, double x, double y) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject u : users) {
			JSONObject o = new JSONObject().put("user_id", String.valueOf(u.optInt("UID")))
					.put("user_name", u.optString("Diminutive")).put("avatar", u.optString("Avatar"))
					.put("status", status(viewer, u.optInt("UID"))).put("rank_img_url", u.optString("rank_img_url"))
					.put("description", u.optString("Sign")).put("sex", u.optBoolean("Sex"));
			if (where != null) {
				o.put("distance", distance(metres(x, y, u.optDouble("x", 0), u.optDouble("y", 0))));
			}
			a.put(o);
		}
		return a;
	}

	/** shares (one-hour offers apart unless onehour) passing the test */
	static List<JSONObject> feed(Map<String, String> p, Test t) throws Exception {
		return select(false, t);
	}

	static List<JSONObject> select(boolean onehour, Test t) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : Store.all("share")) {
			if (s.optBoolean("onehour") == onehour && t.ok(s)) {
				l.add(s);
			}
		}
		return l;
	}

	/** newest first */
	static List<JSONObject> sorted(List<JSONObject> l) {
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("share_id") - a.optInt("share_id");
			}
		});
		return l;
	}

	static boolean keywordMatch(JSONObject s, String keyword) throws JSONException {
		if (contains(s.optString("content"), keyword)) {
			return true;
		}
		JSONArray tags = s.optJSONArray("tags");
		for (int i = 0; tags != null && i < tags.length(); i++) {
			if (tags.getString(i).equals(keyword)) {
				return true;
			}
		}
		return false;
	}

	static int commentCount(int shareId) {
		return Store.where("share_comment", "share_id", shareId).size();
	}

	/** one share in the shape actionJsonToShareList(_v4) and getShareDetails read */
	static JSONObject shareJson(JSONObject s, int viewer, double x, double y) throws JSONException {
		int id = s.getInt("share_id");
		JSONObject author = user(s.optInt("user_id"));
		JSONArray favours = s.optJSONArray("favours");
		if (favours == null) {
			favours = new JSONArray();
		}
		boolean isFavour = false;
		JSONArray favourUsers = new JSONArray();
		for (int i = 0; i < favours.length(); i++) {
			isFavour |= favours.getInt(i) == viewer;
			JSONObject u = user(favours.getInt(i));
			favourUsers.put(new JSONObject().put("user_id", u.optInt("UID")).put("avatar", u.optString("Avatar")));
		}
		JSONArray photos = new JSONArray();
		JSONArray urls = s.optJSONArray("photos");
		for (int i = 0; urls != null && i < urls.length(); i++) {
			photos.put(new JSONObject().put("id", i + 1).put("img_url", urls.getString(i)));
		}
		JSONArray tags = new JSONArray();
		JSONArray names = s.optJSONArray("tags");
		for (int i = 0; names != null && i < names.length(); i++) {
			JSONObject t = Store.find("share_tag", "name", names.getString(i));
			tags.put(new JSONObject().put("id", t == null ? 0 : t.optInt("id")).put("name", names.getString(i)));
		}
		String dist = x == 0 && y == 0 ? "" : distance(metres(x, y, s.optDouble("x", 0), s.optDouble("y", 0)));
		return new JSONObject().put("share_id", id).put("content", s.optString("content"))
				.put("createtime", s.optString("createtime")).put("endtime", s.optString("endtime"))
				.put("favour_count", favours.length()).put("comment_count", commentCount(id))
				.put("share_count", s.optInt("share_count")).put("is_favour", isFavour)
				.put("is_attention", follows(viewer, author.optInt("UID"))).put("source", s.optString("source"))
				.put("share_type", s.optInt("share_type"))
				.put("user", new JSONObject().put("user_id", author.optInt("UID")).put("user_name", author.optString("Diminutive"))
						.put("avatar", author.optString("Avatar")).put("sex", author.optBoolean("Sex")))
				.put("location", new JSONObject().put("name", s.optString("address")).put("distance", dist))
				.put("photos", photos).put("tags", tags)
				.put("favour_users", new JSONObject().put("users_count", favours.length()).put("users", favourUsers))
				.put("relative_info", s.optString("relative_info", ""));
	}

	static JSONArray shareArray(List<JSONObject> l, Map<String, String> p) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject s : l) {
			a.put(shareJson(s, num(p, "user_id"), dbl(p, "x"), dbl(p, "y")));
		}
		return a;
	}

	/** {"share_list":[...]} for one page; page_size as sent, else the default */
	static String shareList(List<JSONObject> all, Map<String, String> p, int defaultSize) throws JSONException {
		int size = p.containsKey("page_size") ? num(p, "page_size") : defaultSize;
		int page = Math.max(1, num(p, "page_index"));
		return new JSONObject().put("share_list", shareArray(Store.page(all, page, size, 1), p)).toString();
	}

	/** adds a post (or a one-hour offer): needs a user and an image; an offer needs a title */
	static String addShare(Map<String, String> p, boolean onehour) throws Exception {
		int uid = num(p, "user_id");
		String content = p.get("content") == null ? "" : p.get("content").trim();
		if (uid == 0) {
			return err(false, "请先登录", "");
		}
		if (p.get("img_stream") == null || p.get("img_stream").trim().isEmpty()) {
			return err(false, "请上传图片", "");
		}
		if (onehour && content.isEmpty()) {
			return err(false, "请填写标题", "");
		}
		int id = Store.nextId("share", "share_id");
		JSONObject s = new JSONObject().put("share_id", id).put("user_id", uid).put("content", content)
				.put("createtime", now()).put("photos", new JSONArray().put(System.getProperty("stub.root", "") + "img/share_" + id + ".png"))
				.put("x", dbl(p, "x")).put("y", dbl(p, "y")).put("address", p.get("name") == null ? "" : p.get("name"))
				.put("favours", new JSONArray()).put("tags", new JSONArray()).put("onehour", onehour);
		if (onehour) {
			s.put("endtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000L)));
		}
		String tagJson = p.get("tag_json");
		if (tagJson != null && tagJson.trim().startsWith("[")) {
			JSONArray tags = new JSONArray(tagJson);
			// the tags with their places on the picture, as the feed reads them back
			if (tags.optJSONObject(0) != null && tags.getJSONObject(0).has("pic_x")) {
				s.put("relative_info", tagJson);
			}
			for (int i = 0; i < tags.length(); i++) {
				JSONObject t = tags.optJSONObject(i);
				s.getJSONArray("tags").put(t != null ? t.optString("bname", t.optString("name")) : tags.getString(i));
			}
		}
		Store.add("share", s);
		if (!onehour) {
			bump(uid, "share", 1);
		}
		return err(true, "发表成功", id);
	}

	private static List<JSONObject> filterBySign(Map<String, String> p) throws Exception {
		final int uid = num(p, "user_id");
		final double x = dbl(p, "x"), y = dbl(p, "y");
		switch (num(p, "sign")) {
			case 1: { // 推荐: most liked first
				List<JSONObject> l = sorted(feed(p, s -> true));
				Collections.sort(l, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						return b.optJSONArray("favours").length() - a.optJSONArray("favours").length();
					}
				});
				return l;
			}
			case 2: // 朋友圈: one's own posts and those of the people one follows
				return sorted(feed(p, s -> s.optInt("user_id") == uid || follows(uid, s.optInt("user_id"))));
			case 3: // 当前城市: within 50 km
				return sorted(feed(p, s -> metres(x, y, s.optDouble("x", 0), s.optDouble("y", 0)) <= 50000));
			default:
				return sorted(feed(p, s -> true));
		}
	}

	private static String userShareList(Map<String, String> p) throws Exception {
		// user_id: whose posts (type 1: the posts they liked); visit_user_id: the viewer, for is_favour/is_attention
		final int owner = num(p, "user_id");
		final boolean liked = num(p, "type") == 1;
		Map<String, String> viewer = new HashMap<String, String>(p);
		if (num(p, "visit_user_id") != 0) {
			viewer.put("user_id", p.get("visit_user_id"));
		}
		return shareList(sorted(select(false, s -> {
			if (!liked) {
				return s.optInt("user_id") == owner;
			}
			JSONArray f = s.optJSONArray("favours");
			for (int i = 0; f != null && i < f.length(); i++) {
				if (f.getInt(i) == owner) {
					return true;
				}
			}
			return false;
		})), viewer, 10);
	}

	private static String commentList(Map<String, String> p) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>(Store.where("share_comment", "share_id", p.get("share_id")));
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("comment_id") - a.optInt("comment_id");
			}
		});
		JSONArray a = new JSONArray();
		for (JSONObject c : Store.page(l, Math.max(1, num(p, "page_index")), num(p, "page_size"), 1)) {
			JSONObject u = user(c.optInt("user_id"));
			a.put(new JSONObject().put("comment_id", c.getInt("comment_id")).put("root_id", c.optInt("root_id"))
					.put("content", c.optString("content")).put("comment_time", c.optString("comment_time"))
					.put("user", new JSONObject().put("user_id", u.optInt("UID")).put("user_name", u.optString("Diminutive"))
							.put("avatar", u.optString("Avatar")).put("sex", u.optBoolean("Sex"))));
		}
		return a.toString();
	}

	private static String addComment(Map<String, String> p) throws Exception {
		String content = p.get("content") == null ? "" : p.get("content").trim();
		if (num(p, "user_id") == 0) {
			return err(false, "请先登录", "");
		}
		if (content.isEmpty()) {
			return err(false, "评论内容不能为空", "");
		}
		if (Store.find("share", "share_id", p.get("share_id")) == null) {
			return err(false, "分享不存在", "");
		}
		int id = Store.nextId("share_comment", "comment_id");
		Store.add("share_comment", new JSONObject().put("comment_id", id).put("share_id", num(p, "share_id"))
				.put("user_id", num(p, "user_id")).put("root_id", num(p, "root_id")).put("content", content)
				.put("comment_time", now()));
		return err(true, "评论成功", id);
	}

	/** operate 1 turns the viewer's like on or off (the app flips it on screen and sends 1), 0 takes it back */
	private static String favour(Map<String, String> p) throws Exception {
		int uid = num(p, "user_id");
		JSONObject s = Store.find("share", "share_id", p.get("share_id"));
		if (uid == 0 || s == null) {
			return err(false, uid == 0 ? "请先登录" : "分享不存在", "");
		}
		JSONArray f = s.optJSONArray("favours");
		if (f == null) {
			s.put("favours", f = new JSONArray());
		}
		int at = -1;
		for (int i = 0; i < f.length(); i++) {
			if (f.getInt(i) == uid) {
				at = i;
			}
		}
		boolean on = num(p, "operate") == 1 && at < 0;
		if (at >= 0) {
			f.remove(at);
			bump(uid, "favour", -1);
		}
		if (on) {
			f.put(uid);
			bump(uid, "favour", 1);
		}
		return err(true, on ? "赞成功" : "已取消赞", on ? 1 : 0);
	}
}
