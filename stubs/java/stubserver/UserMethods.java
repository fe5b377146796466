// Stand-in server: the SOAP methods of the User area: users (userws.asmx: register, login, oauth
// login, user info, update info, avatar, mobile binding), user settings (SettingService), census
// (CensusService), areas and cities (AreaService, ChangeCityService).
// Records: "user" (fields as the app reads them: UID, UserName, Email, Password, Diminutive, ...;
// counts fans/attention/share/favour and unread counts no_read_* default 0, other areas may set
// them), "user_setting", "census", "city" (id = the city's app id, group = index letter, hot),
// "area" (app_id, AID, AName, ParentID).
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserMethods {
	private static final String[] SETTINGS = { "push_all", "push_comment", "push_fans", "push_favour",
			"push_mention", "remind_comment", "remind_fans", "remind_favour", "remind_mention" };

	private UserMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("v4_register_by_cmp", UserMethods::registerUser);
		m.put("v4_user_login_by_cmp", UserMethods::login);
		m.put("v4_oauth_login_by_cmp", UserMethods::oauthLogin);
		m.put("v4_user_login_app", p -> {
			JSONObject u = user(p.get("user_id"));
			return new JSONObject().put("Score", u == null ? 0 : u.optInt("Score"))
					.put("ErrMessage", u == null ? "用户不存在" : "登录成功，积分+" + u.optInt("Score")).toString();
		});
		m.put("get_user_info", p -> {
			JSONObject u = user(p.get("user_id"));
			if (u == null) {
				return error(false, "用户不存在", 0, "").toString();
			}
			return Store.out(u, "UID", "UserName", "Diminutive", "Age", "Avatar", "Sign", "User_Bg").toString();
		});
		m.put("v3_get_user_info", p -> info(user(p.get("user_id")), p));
		m.put("v3_9_1_get_user_info", p -> info(Store.find("user", "Diminutive", p.get("diminutive")), p));
		m.put("v3_update_user_info", UserMethods::update);
		m.put("update_user_nickname", UserMethods::update);
		m.put("update_user_avatar", p -> {
			JSONObject u = user(p.get("user_id"));
			if (u == null) {
				return error(false, "用户不存在", 0, "").toString();
			}
			String url = StubServer.root() + "img/avatar_" + u.getInt("UID") + "_" + System.nanoTime() + ".png";
			u.put("Avatar", url);
			return error(true, "修改成功", u.getInt("UID"), url).toString();
		});
		m.put("v4_0_2_is_bind_mobile", p -> {
			JSONObject u = user(p.get("user_id"));
			boolean bound = u != null && !u.optString("Mobile").isEmpty();
			return error(bound, bound ? "已绑定手机" : "未绑定手机", 0, bound ? u.getString("Mobile") : "").toString();
		});
		m.put("v4_0_2_send_sms", p -> error(true, "验证码已发送", 0, "").toString());
		m.put("v4_0_2_bind_mobile", p -> {
			JSONObject u = user(p.get("user_id"));
			if (u == null) {
				return error(false, "用户不存在", 0, "").toString();
			}
			u.put("Mobile", p.get("mobile"));
			return error(true, "绑定成功", u.getInt("UID"), p.get("mobile")).toString();
		});
		m.put("v4_0_2_register_mobile", p -> {
			if (Store.find("user", "Mobile", p.get("mobile")) != null) {
				return error(false, "该手机号已注册", 0, "").toString();
			}
			JSONObject u = newUser(p.get("mobile"), "", p.get("password"));
			u.put("Mobile", p.get("mobile"));
			return error(true, "注册成功", u.getInt("UID"), "").toString();
		});
		m.put("v4_0_1_get_other_user_info", p -> {
			JSONObject u = user(p.get("other_user_id"));
			return new JSONObject().put("content", u == null ? JSONObject.NULL : Store.out(u, "UID", "Avatar", "Diminutive")).toString();
		});
		m.put("v4_0_1_get_other_userinfolist", p -> {
			JSONArray a = new JSONArray();
			for (String id : p.get("other_user_ids").split(",")) {
				JSONObject u = user(id.trim());
				if (u != null) {
					a.put(Store.out(u, "UID", "Avatar", "Diminutive"));
				}
			}
			return new JSONObject().put("content", a).toString();
		});
		// settings (SettingService)
		m.put("v3_9_1_get_user_setting", p -> new JSONObject().put("user_setting", Store.out(setting(p.get("user_id")), SETTINGS)).toString());
		m.put("v3_9_1_update_user_setting", p -> {
			String name = p.get("setting_name");
			if (user(p.get("user_id")) == null || !java.util.Arrays.asList(SETTINGS).contains(name)) {
				return error(false, "设置失败", 0, "").toString();
			}
			setting(p.get("user_id")).put(name, Integer.parseInt(p.get("status")));
			return error(true, "设置成功", 0, p.get("status")).toString();
		});
		// census (CensusService): the record is kept, the answer only logged by the app
		Handler census = p -> {
			Store.add("census", new JSONObject(p.get("json")));
			return error(true, "", 0, "").toString();
		};
		m.put("app_install", census);
		m.put("app_login", census);
		m.put("app_loginout", census);
		m.put("get_area_options", UserMethods::areas);
		m.put("get_city_options", UserMethods::cities);
	}

	/** ErrorInfo as the app reads it */
	static JSONObject error(boolean ok, String message, int code, String value) throws JSONException {
		return new JSONObject().put("IsTrue", ok).put("ErrMessage", message).put("Code", code).put("Value", value);
	}

	static JSONObject user(String uid) {
		return Store.find("user", "UID", uid);
	}

	private static JSONObject newUser(String name, String email, String password) throws JSONException {
		JSONObject u = new JSONObject().put("UID", Store.nextId("user", "UID")).put("UserName", name)
				.put("Email", email).put("Password", password).put("Diminutive", "").put("RealName", "")
				.put("Mobile", "").put("Age", "").put("Avatar", StubServer.root() + "img/avatar.png").put("Sign", "")
				.put("Sex", true).put("User_Bg", StubServer.root() + "img/user_bg.png").put("Status", 1).put("Score", 0);
		u.put("MyToken", "token" + u.getInt("UID"));
		return Store.add("user", u);
	}

	private static String registerUser(Map<String, String> p) throws JSONException {
		String email = p.get("email") == null ? "" : p.get("email").trim();
		String password = p.get("password") == null ? "" : p.get("password");
		JSONObject msg;
		if (email.isEmpty() || password.isEmpty()) {
			msg = error(false, "请输入注册信息", 0, "");
		} else if (Store.find("user", "Email", email) != null || Store.find("user", "UserName", email) != null) {
			msg = error(false, "该邮箱已被注册", 0, "");
		} else {
			JSONObject u = newUser(email, email, password);
			msg = error(true, "注册成功", u.getInt("UID"), u.getString("MyToken"));
		}
		return new JSONObject().put("msg", msg).toString();
	}

	private static String login(Map<String, String> p) throws JSONException {
		String name = p.get("email") == null ? "" : p.get("email").trim();
		JSONObject u = Store.find("user", "Email", name);
		if (u == null) {
			u = Store.find("user", "UserName", name);
		}
		if (u == null) {
			u = Store.find("user", "Diminutive", name);
		}
		if (u == null || !u.getString("Password").equals(p.get("password"))) {
			return new JSONObject().put("msg", u == null ? "用户名不存在" : "用户名或密码错误").put("status", false)
					.put("oauth_status", 0).put("content", "").put("amount", amount(null)).toString();
		}
		return account(u, "登录成功").toString();
	}

	/** oauth sign-in; also asked with a userId only, then it answers that user's password (getPassword) */
	private static String oauthLogin(Map<String, String> p) throws JSONException {
		if (p.containsKey("userId")) {
			JSONObject u = user(p.get("userId"));
			return u == null ? "" : u.getString("Password");
		}
		String openId = p.get("oauth_type") + ":" + p.get("open_id");
		JSONObject u = Store.find("user", "open_id", openId);
		if (u == null) {
			u = newUser(openId, "", "oauth" + Math.abs(openId.hashCode()));
			u.put("open_id", openId).put("Diminutive", p.get("diminutive") == null ? "" : p.get("diminutive"))
					.put("Sex", "1".equals(p.get("sex")));
			if (p.get("avatar") != null && !p.get("avatar").isEmpty()) {
				u.put("Avatar", p.get("avatar"));
			}
		}
		return account(u, "登录成功").toString();
	}

	/** login answer: oauth_status 1 when the profile has a nickname, else 0 (the app opens the editor) */
	private static JSONObject account(JSONObject u, String msg) throws JSONException {
		return new JSONObject().put("msg", msg).put("status", true)
				.put("oauth_status", u.optString("Diminutive").isEmpty() ? 0 : 1)
				.put("content", Store.out(u, "UID", "UserName", "MyToken", "Diminutive", "RealName", "Mobile", "Email",
						"Age", "Avatar", "Sign", "Sex", "Password"))
				.put("amount", amount(u));
	}

	private static JSONObject amount(JSONObject u) throws JSONException {
		JSONObject a = new JSONObject();
		for (String k : new String[] { "fans", "attention", "share", "favour" }) {
			a.put(k, u == null ? 0 : u.optInt(k));
		}
		return a;
	}

	/** Status: the visitor's (my_user_id) follow status toward the user, as TimeFlowMethods.status */
	private static String info(JSONObject u, Map<String, String> p) throws JSONException {
		if (u == null) {
			return new JSONObject().put("msg", "用户不存在").put("content", "null").toString();
		}
		JSONObject unread = new JSONObject();
		int all = 0;
		for (String k : new String[] { "favour", "mention", "comment", "system", "fans" }) {
			unread.put(k, u.optInt("no_read_" + k));
			all += u.optInt("no_read_" + k);
		}
		unread.put("all", all);
		return new JSONObject().put("msg", "").put("amount", amount(u)).put("no_read_message", unread)
				.put("content", Store.out(u, "UID", "UserName", "Sex", "Diminutive", "RealName", "Mobile", "Email",
						"Age", "Avatar", "Sign", "User_Bg", "Score", "Password")
						.put("Status", TimeFlowMethods.status(TimeFlowMethods.num(p, "my_user_id"), u.getInt("UID"))))
				.toString();
	}

	/** data: a JSON object with user_id (or UID) and the fields to change, named as the user record's (any case) */
	private static String update(Map<String, String> p) throws JSONException {
		JSONObject data = new JSONObject(p.get("data"));
		JSONObject u = user(data.has("user_id") ? data.getString("user_id") : data.optString("UID"));
		if (u == null) {
			return error(false, "用户不存在", 0, "").toString();
		}
		String nick = data.optString("diminutive", data.optString("Diminutive", null));
		if (nick != null && !nick.equals(u.optString("Diminutive")) && Store.find("user", "Diminutive", nick) != null) {
			return error(false, "该昵称已被使用", 0, "").toString();
		}
		for (Iterator<String> it = data.keys(); it.hasNext();) {
			String k = it.next();
			for (Iterator<String> f = u.keys(); f.hasNext();) {
				String field = f.next();
				if (field.equalsIgnoreCase(k) && !field.equals("UID") && !field.equals("kind")) {
					u.put(field, data.get(k));
					break;
				}
			}
		}
		return error(true, "修改成功", u.getInt("UID"), "").toString();
	}

	private static JSONObject setting(String uid) throws JSONException {
		JSONObject s = Store.find("user_setting", "user_id", uid);
		if (s == null) {
			s = new JSONObject().put("user_id", Integer.parseInt(uid));
			for (String k : SETTINGS) {
				s.put(k, 1);
			}
			Store.add("user_setting", s);
		}
		return s;
	}

	/** areas of a city (app_id): the top ones (ParentID 0) each with its SubList */
	private static String areas(Map<String, String> p) throws JSONException {
		JSONArray a = new JSONArray();
		List<JSONObject> all = Store.where("area", "app_id", p.get("app_id"));
		for (JSONObject top : all) {
			if (top.getInt("ParentID") != 0) {
				continue;
			}
			JSONArray sub = new JSONArray();
			for (JSONObject s : all) {
				if (s.getInt("ParentID") == top.getInt("AID")) {
					sub.put(Store.out(s, "AID", "AName", "ParentID"));
				}
			}
			a.put(Store.out(top, "AID", "AName", "ParentID").put("SubList", sub));
		}
		return a.toString();
	}

	/** cities grouped: "热门城市" (hot ones) first, then one group per index letter, each row as ChageCityBean */
	private static String cities(Map<String, String> p) throws JSONException {
		Map<String, List<JSONObject>> groups = new TreeMap<String, List<JSONObject>>();
		List<JSONObject> hot = new ArrayList<JSONObject>();
		for (JSONObject c : Store.all("city")) {
			String g = c.getString("group");
			if (!groups.containsKey(g)) {
				groups.put(g, new ArrayList<JSONObject>());
			}
			groups.get(g).add(c);
			if (c.optBoolean("hot")) {
				hot.add(c);
			}
		}
		JSONArray a = new JSONArray();
		a.put(group("热门城市", hot));
		for (Map.Entry<String, List<JSONObject>> e : groups.entrySet()) {
			a.put(group(e.getKey(), e.getValue()));
		}
		return a.toString();
	}

	private static JSONObject group(String name, List<JSONObject> cities) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject c : cities) {
			list.put(Store.out(c, "id", "name", "pinyin", "divisionStr", "lat", "lng", "isCity", "isOpen"));
		}
		return new JSONObject().put("id", 0).put("name", name).put("pinyin", name).put("divisionStr", "")
				.put("lat", 0).put("lng", 0).put("isCity", false).put("isOpen", false).put("list", list);
	}
}
