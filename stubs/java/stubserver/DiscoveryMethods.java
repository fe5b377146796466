// Stand-in server: the SOAP methods of the Discovery area (userws.asmx: nearby people, hot people,
// search, followees, fans, contacts, follow; sharews.asmx: one-hour offers).
// Data kinds: user (with x/y as longitude/latitude), follow ({user_id, follow_id}), share ("onehour":true).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class DiscoveryMethods {
	private DiscoveryMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("v4_0_1_get_my_nearby_list", p -> {
			final int uid = TimeFlowMethods.num(p, "user_id");
			final int sex = TimeFlowMethods.num(p, "sex");
			final double x = TimeFlowMethods.dbl(p, "x"), y = TimeFlowMethods.dbl(p, "y");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject u : Store.all("user")) {
				// sex: 1 men, 0 women, -1 everyone
				if (u.optInt("UID") != uid && u.has("x") && (sex < 0 || u.optBoolean("Sex") == (sex == 1))) {
					l.add(u);
				}
			}
			Collections.sort(l, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(TimeFlowMethods.metres(x, y, a.optDouble("x"), a.optDouble("y")),
							TimeFlowMethods.metres(x, y, b.optDouble("x"), b.optDouble("y")));
				}
			});
			return TimeFlowMethods.hotmen(Store.page(l, Math.max(1, TimeFlowMethods.num(p, "page_index")),
					TimeFlowMethods.num(p, "page_size"), 1), uid, "", x, y).toString();
		});
		m.put("v3_get_hot_users", p -> {
			List<JSONObject> l = new ArrayList<JSONObject>(Store.all("user"));
			Collections.sort(l, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return fans(b).size() - fans(a).size();
				}
			});
			return TimeFlowMethods.hotmen(l, TimeFlowMethods.num(p, "user_id"), null, 0, 0).toString();
		});
		m.put("v3_9_1_search_users", p -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			String keyword = p.get("keyword");
			for (JSONObject u : Store.all("user")) {
				if (keyword != null && !keyword.trim().isEmpty() && u.optString("Diminutive").contains(keyword.trim())) {
					l.add(u);
				}
			}
			return TimeFlowMethods.hotmen(l, TimeFlowMethods.num(p, "user_id"), null, 0, 0).toString();
		});
		// 我的关注: the people user_id follows, newest first; status as seen by visit_user_id (or user_id)
		m.put("v3_get_friend_list", p -> people(p, false, false));
		// 我的粉丝: the people who follow them
		m.put("v3_get_myfans_list", p -> people(p, true, false));
		// 我的好友: those who follow each other
		m.put("v3_9_1_get_friend_list", p -> people(p, false, true));
		// 加关注: turns following each of user_ids on or off; Value is the new status (0, 1 or 3)
		m.put("v3_9_3_add_attention", p -> {
			int me = TimeFlowMethods.num(p, "my_user_id");
			String last = "";
			for (String id : String.valueOf(p.get("user_ids")).split(",")) {
				int other = TimeFlowMethods.toInt(id);
				if (me == 0 || other == 0 || other == me) {
					return TimeFlowMethods.err(false, me == 0 ? "请先登录" : "不能关注自己", "");
				}
				JSONObject f = follow(me, other);
				if (f != null) {
					Store.all("follow").remove(f);
				} else {
					Store.add("follow", new JSONObject().put("user_id", me).put("follow_id", other));
				}
				TimeFlowMethods.bump(me, "attention", f != null ? -1 : 1);
				TimeFlowMethods.bump(other, "fans", f != null ? -1 : 1);
				last = String.valueOf(TimeFlowMethods.status(me, other));
			}
			return TimeFlowMethods.err(true, "0".equals(last) ? "已取消关注" : "关注成功", last);
		});
		m.put("v3_del_attention", p -> {
			int me = TimeFlowMethods.num(p, "my_user_id");
			for (String id : String.valueOf(p.get("user_ids")).split(",")) {
				JSONObject f = follow(me, TimeFlowMethods.toInt(id));
				if (f != null) {
					Store.all("follow").remove(f);
					TimeFlowMethods.bump(me, "attention", -1);
					TimeFlowMethods.bump(TimeFlowMethods.toInt(id), "fans", -1);
				}
			}
			return TimeFlowMethods.err(true, "已取消关注", "0");
		});
		m.put("v4_0_1_get_onehour_list", p -> TimeFlowMethods.shareList(
				TimeFlowMethods.sorted(TimeFlowMethods.select(true, s -> true)), p, 10));
		m.put("v4_0_1_add_onehour", p -> TimeFlowMethods.addShare(p, true));
	}

	private static JSONObject follow(int from, int to) {
		for (JSONObject f : Store.where("follow", "user_id", from)) {
			if (f.optInt("follow_id") == to) {
				return f;
			}
		}
		return null;
	}

	private static List<JSONObject> fans(JSONObject u) {
		return Store.where("follow", "follow_id", u.optInt("UID"));
	}

	private static String people(Map<String, String> p, boolean fansOf, boolean mutual) throws Exception {
		int who = TimeFlowMethods.num(p, "user_id");
		int viewer = TimeFlowMethods.num(p, "visit_user_id") != 0 ? TimeFlowMethods.num(p, "visit_user_id") : who;
		List<JSONObject> l = new ArrayList<JSONObject>();
		List<JSONObject> links = new ArrayList<JSONObject>(Store.where("follow", fansOf ? "follow_id" : "user_id", who));
		Collections.reverse(links);
		for (JSONObject f : links) {
			int other = f.optInt(fansOf ? "user_id" : "follow_id");
			if (!mutual || TimeFlowMethods.follows(other, who)) {
				l.add(TimeFlowMethods.user(other));
			}
		}
		return TimeFlowMethods.hotmen(Store.page(l, Math.max(1, TimeFlowMethods.num(p, "page_index")),
				TimeFlowMethods.num(p, "page_size"), 1), viewer, p.containsKey("x") ? "" : null,
				TimeFlowMethods.dbl(p, "x"), TimeFlowMethods.dbl(p, "y")).toString();
	}
}
