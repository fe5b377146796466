// Stand-in server: the SOAP methods of the Message area: the message centre list and private
// letters (chat service push.asmx), the comment / like / @ lists and the share reward (shareWS.asmx).
// Records: "message" (flag 11 system (to_user 0 = everyone), 13 like, 14 comment, 15 @; from_user,
// to_user, content (the centre's line), title (the comment or mention text), create_time, share_id,
// comment_id, img_url and share_content (the post), read) and "chat" (a letter:
// id, from, to, content, msg_type 1 text / 2 image, create_time, read).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessageMethods {
	private MessageMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("get_message_list", MessageMethods::messageList);
		m.put("v4_get_message_list", MessageMethods::messageList);
		m.put("get_chat_history", MessageMethods::chatHistory);
		m.put("chat", p -> send(p, false));
		m.put("upload_img", p -> send(p, true));
		m.put("v3_9_1_get_msg_comment_list", p -> shareMessages(p, 14));
		m.put("v3_9_1_get_msg_favour_list", p -> shareMessages(p, 13));
		m.put("v3_9_1_get_msg_mention_list", p -> shareMessages(p, 15));
		m.put("share_info", MessageMethods::shareInfo);
	}

	/** A user record by id (the User area's "user" records), or null. */
	static JSONObject user(long id) {
		JSONObject u = Store.find("user", "UID", id);
		return u != null ? u : Store.find("user", "user_id", id);
	}

	static String userName(long id) {
		JSONObject u = user(id);
		if (u == null) {
			return "用户" + id;
		}
		String n = u.optString("Diminutive", "");
		return n.isEmpty() ? u.optString("UserName", "用户" + id) : n;
	}

	static String avatar(long id) {
		JSONObject u = user(id);
		return u == null ? "" : u.optString("Avatar", "");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JSONObject result(boolean ok, int code, String err, String value) throws Exception {
		return new JSONObject().put("Code", code).put("IsTrue", ok).put("ErrMessage", err).put("Value", value);
	}

	/** The message centre: one row per kind of message for user_id, then one per chat partner. */
	static String messageList(Map<String, String> p) throws Exception {
		JSONObject d = new JSONObject(p.get("data"));
		long me = d.optLong("user_id");
		JSONArray list = new JSONArray();
		for (int flag : new int[] { 11, 13, 14, 15 }) {
			JSONObject last = null;
			int unread = 0;
			for (JSONObject o : Store.where("message", "flag", flag)) {
				long to = o.optLong("to_user");
				if (to != me && !(flag == 11 && to == 0)) {
					continue;
				}
				last = o;
				if (!o.optBoolean("read")) {
					unread++;
				}
			}
			if (last != null) {
				long from = last.optLong("from_user");
				list.put(new JSONObject().put("user_id", from).put("avatar", avatar(from))
						.put("content", last.optString("content")).put("user_name", flag == 11 ? "系统消息" : userName(from))
						.put("create_time", last.optString("create_time")).put("flag", flag).put("total", unread));
			}
		}
		// letters: the last one exchanged with each partner, newest partner first
		Map<Long, JSONObject> lastByPartner = new LinkedHashMap<Long, JSONObject>();
		Map<Long, Integer> unreadByPartner = new LinkedHashMap<Long, Integer>();
		for (JSONObject c : Store.all("chat")) {
			long from = c.optLong("from"), to = c.optLong("to");
			if (from != me && to != me) {
				continue;
			}
			long other = from == me ? to : from;
			lastByPartner.remove(other);
			lastByPartner.put(other, c);
			int n = unreadByPartner.containsKey(other) ? unreadByPartner.get(other) : 0;
			unreadByPartner.put(other, n + (to == me && !c.optBoolean("read") ? 1 : 0));
		}
		List<Long> partners = new ArrayList<Long>(lastByPartner.keySet());
		Collections.reverse(partners);
		for (long other : partners) {
			JSONObject c = lastByPartner.get(other);
			list.put(new JSONObject().put("user_id", other).put("avatar", avatar(other))
					.put("content", c.optInt("msg_type", 1) == 2 ? "[图片]" : c.optString("content"))
					.put("user_name", userName(other)).put("create_time", c.optString("create_time"))
					.put("flag", 17).put("total", unreadByPartner.get(other)));
		}
		JSONArray page = new JSONArray();
		int size = d.optInt("page_size", 0), from = (d.optInt("page_index", 1) - 1) * size;
		for (int i = 0; i < list.length(); i++) {
			if (size <= 0 || (i >= from && i < from + size)) {
				page.put(list.get(i));
			}
		}
		return new JSONObject().put("list", page).toString();
	}

	/** Letters between from and to, newest first; the ones to `from` are then read. */
	static String chatHistory(Map<String, String> p) throws Exception {
		JSONObject d = new JSONObject(p.get("data"));
		long me = d.optLong("from"), other = d.optLong("to");
		List<JSONObject> letters = new ArrayList<JSONObject>();
		for (JSONObject c : Store.all("chat")) {
			long f = c.optLong("from"), t = c.optLong("to");
			if ((f == me && t == other) || (f == other && t == me)) {
				letters.add(0, c);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject c : Store.page(letters, d.optInt("page_index", 1), d.optInt("page_size", 0), 1)) {
			long f = c.optLong("from");
			list.put(new JSONObject().put("content", c.optString("content")).put("status", 1)
					.put("avatar", avatar(f)).put("from", f).put("to", c.optLong("to"))
					.put("is_mine", f == me ? 1 : 0).put("create_time", c.optString("create_time"))
					.put("msg_type", c.optInt("msg_type", 1)));
			if (f == other) {
				c.put("read", true);
			}
		}
		return new JSONObject().put("list", list).toString();
	}

	/** A letter (text, or an image whose bytes come in fileStr) from `from` to `to`. */
	static String send(Map<String, String> p, boolean image) throws Exception {
		JSONObject d = new JSONObject(p.get("data"));
		long from = d.optLong("from"), to = d.optLong("to");
		String content = image ? d.optString("fileStr", "") : d.optString("content", "").trim();
		if (from <= 0) {
			return result(false, 0, "请先登录", "").toString();
		}
		if (to <= 0 || to == from) {
			return result(false, 0, "收信人不存在", "").toString();
		}
		if (content.isEmpty()) {
			return result(false, 0, "内容不能为空", "").toString();
		}
		int id = Store.nextId("chat", "id");
		String root = System.getProperty("stub.root", "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/");
		Store.add("chat", new JSONObject().put("id", id).put("from", from).put("to", to)
				.put("content", image ? root + "img/chat_" + id + ".png" : content)
				.put("msg_type", image ? 2 : 1).put("create_time", now()).put("read", false));
		return result(true, id, "", String.valueOf(id)).toString();
	}

	/** Comments (14), likes (13) or mentions (15) on user_id's posts, newest first, paged; then read. */
	static String shareMessages(Map<String, String> p, int flag) throws Exception {
		long me = Long.parseLong(p.get("user_id"));
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject o : Store.where("message", "flag", flag)) {
			if (o.optLong("to_user") == me) {
				mine.add(0, o);
			}
		}
		int index = Integer.parseInt(p.getOrDefault("page_index", "1"));
		int size = Integer.parseInt(p.getOrDefault("page_size", "0"));
		JSONArray list = new JSONArray();
		for (JSONObject o : Store.page(mine, index, size, 1)) {
			long from = o.optLong("from_user");
			JSONObject share = new JSONObject().put("share_id", o.optInt("share_id"))
					.put("img_url", o.optString("img_url")).put("content", o.optString("share_content"));
			list.put(new JSONObject().put("title", o.optString("title")).put("comment_id", o.optInt("comment_id"))
					.put("createtime", o.optString("create_time")).put("share_id", o.optInt("share_id"))
					.put("user", new JSONObject().put("user_id", from).put("user_name", userName(from))
							.put("avatar", avatar(from)).put("rank_img_url", ""))
					.put("share", share));
			o.put("read", true);
		}
		boolean more = size > 0 && index * size < mine.size();
		return new JSONObject().put("share_list", list).put("more", more).toString();
	}

	/** Sharing an item earns the user points (once per item and type). */
	static String shareInfo(Map<String, String> p) throws Exception {
		String key = p.get("user_id") + "/" + p.get("share_type") + "/" + p.get("info_id");
		if (Store.find("shared", "key", key) != null) {
			return new JSONObject().put("Score", 0).put("ErrMessage", "已分享过").toString();
		}
		Store.add("shared", new JSONObject().put("key", key));
		int score = 5;
		JSONObject u = user(Long.parseLong(p.get("user_id")));
		if (u != null) {
			u.put("Score", u.optInt("Score") + score);
		}
		return new JSONObject().put("Score", score).put("ErrMessage", "分享成功").toString();
	}
}
