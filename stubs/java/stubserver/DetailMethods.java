// Stand-in server: the SOAP methods of the Detail area (product, deal and brand details, their
// comments and messages, favourites and likes). Seed kinds: products, deals, brands, comments
// (type "product"/"deal", id, UID, Score, Content...), liuyan (deal messages), favourites
// (type "product"/"deal"/"brand", id, user_id), favors (deal likes: id, user_id), deal_applies
// (id, user_id, status). Orders (CartMethods) give a product's ApplyStatus: 2 once the user ordered it.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class DetailMethods {
	private DetailMethods() {
	}

	static final String[] PRODUCT_FIELDS = { "AID", "Name", "StarID", "ShopName", "Sale", "MaxCount", "MinCount",
			"JoinCount", "ImgUrl", "BigImgUrl", "Remark" };
	static final String[] DEAL_FIELDS = { "AID", "Name", "Address", "X", "Y", "StarID", "Number", "Dutch", "ShopName",
			"OpenTime", "Logo", "BigLogo", "JoinCount" };

	static void register(Map<String, Handler> m) {
		// ---- products (productWS.asmx)
		m.put("v4_get_product_details", p -> content(withShop(need("products", p.get("product_id")), "ShopName"),
				PRODUCT_FIELDS));
		m.put("v4_get_product_details_more", p -> {
			JSONObject pr = need("products", p.get("product_id"));
			JSONObject r = new JSONObject();
			r.put("shop", shop(pr.getInt("StarID"), p));
			r.put("comment", comments("product", pr.getInt("AID"), 1, 3));
			r.put("recommand", new JSONObject().put("list", others("products", pr, PRODUCT_FIELDS).toString()));
			r.put("brief", pr.optString("brief"));
			r.put("detail_imgs", pr.optJSONArray("detail_imgs") == null ? new JSONArray() : pr.getJSONArray("detail_imgs"));
			return r.toString();
		});
		m.put("v4_get_product_other", p -> {
			int id = Integer.parseInt(p.get("product_id"));
			String uid = p.get("user_id");
			return new JSONObject().put("IsJoin", isFavourite("product", id, uid))
					.put("ApplyStatus", CartMethods.ordered(uid, id) ? 2 : 0).toString();
		});
		m.put("v4_add_product_interest", p -> toggleFavourite("product", p.get("product_id"), p.get("user_id")));
		m.put("v4_get_product_comment", p -> comments("product", Integer.parseInt(p.get("product_id")),
				Integer.parseInt(p.get("page_index")), Integer.parseInt(p.get("page_size"))).toString());
		m.put("v4_add_product_comment", p -> addComment("product", "products", p.get("product_id"), p));
		m.put("get_product_content", p -> new JSONObject().put("content",
				need("products", p.get("product_id")).optString("Content")).toString());
		m.put("get_product_collection_list", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject pr : favourites("product", "products", p.get("user_id"))) {
				JSONObject o = Store.out(pr, "AID", "Name", "ImgUrl", "Sale", "Jinghua", "MaxCount");
				a.put(o.put("StarName", shopName(pr)));
			}
			return new JSONObject().put("content", a).toString();
		});

		m.put("get_product_dianping", p -> dianping("product", p.get("product_id"), p));
		// ---- deals (preferentialWS.asmx)
		m.put("v4_get_preferential_details", p -> content(deal(need("deals", p.get("activity_id"))), DEAL_FIELDS));
		m.put("v4_get_preferential_details_more", p -> {
			JSONObject d = need("deals", p.get("activity_id"));
			JSONObject r = new JSONObject();
			r.put("shop", shop(d.getInt("StarID"), p));
			r.put("comment", comments("deal", d.getInt("AID"), 1, 3));
			List<JSONObject> others = new ArrayList<JSONObject>();
			for (JSONObject o : Store.all("deals")) {
				if (o != d) {
					others.add(deal(o));
				}
			}
			r.put("recommand", new JSONObject().put("list", Store.outAll(others, DEAL_FIELDS).toString()));
			r.put("brief", d.optString("brief"));
			r.put("detail_imgs", d.optJSONArray("detail_imgs") == null ? new JSONArray() : d.getJSONArray("detail_imgs"));
			r.put("gameUrl", d.optString("gameUrl"));
			return r.toString();
		});
		m.put("v4_get_preferential_other", p -> {
			JSONObject d = need("deals", p.get("activity_id"));
			int id = d.getInt("AID");
			String uid = p.get("user_id");
			JSONObject apply = null;
			for (JSONObject a : Store.where("deal_applies", "id", id)) {
				if (a.optString("user_id").equals(uid)) {
					apply = a;
				}
			}
			int joined = Store.where("deal_applies", "id", id).size();
			return new JSONObject().put("IsJoin", isFavourite("deal", id, uid))
					.put("IsFavor", !matching("favors", id, uid).isEmpty())
					.put("ApplyStatus", apply == null ? 0 : apply.getInt("status"))
					.put("FavorCount", Store.where("favors", "id", id).size())
					.put("CommentCount", Store.where("comments", "id", id).size())
					// the app reads JoinCount as the quota (the seed's joined people plus places left) and
					// ResidueCount as the places left: the quota minus the applications (seeded joined and deal_applies)
					.put("JoinCount", d.optInt("JoinCount") + d.optInt("ResidueCount"))
					.put("ResidueCount", Math.max(0, d.optInt("ResidueCount") - joined)).toString();
		});
		m.put("v4_add_preferential_interest", p -> toggleFavourite("deal", p.get("activity_id"), p.get("user_id")));
		m.put("v4_add_preferential_favor", p -> {
			int id = need("deals", p.get("activity_id")).getInt("AID");
			String uid = p.get("user_id");
			List<JSONObject> mine = matching("favors", id, uid);
			if (mine.isEmpty()) {
				Store.add("favors", new JSONObject().put("id", id).put("user_id", Integer.parseInt(uid)));
				return err(true, "点赞成功");
			}
			Store.all("favors").removeAll(mine);
			return err(false, "取消点赞");
		});
		m.put("v4_get_favor_users", p -> {
			List<JSONObject> l = Store.where("favors", "id", Integer.parseInt(p.get("activity_id")));
			JSONArray a = new JSONArray();
			for (JSONObject f : Store.page(l, Integer.parseInt(p.get("page_index")), Integer.parseInt(p.get("page_size")), 1)) {
				JSONObject u = user(f.optString("user_id"));
				a.put(new JSONObject().put("avatar", u.optString("Avatar")).put("user_id", f.optString("user_id"))
						.put("user_name", u.optString("Diminutive")).put("status", 0)
						.put("rank_img_url", "").put("description", u.optString("Description")));
			}
			return a.toString();
		});
		m.put("v4_get_preferential_comment", p -> comments("deal", Integer.parseInt(p.get("activity_id")),
				Integer.parseInt(p.get("page_index")), Integer.parseInt(p.get("page_size"))).toString());
		m.put("v4_add_preferential_comment", p -> addComment("deal", "deals", p.get("activity_id"), p));
		m.put("v4_get_preferential_dianping", p -> {
			List<JSONObject> l = Store.where("liuyan", "id", Integer.parseInt(p.get("activity_id")));
			List<JSONObject> page = Store.page(newestFirst(l), Integer.parseInt(p.get("page_index")),
					Integer.parseInt(p.get("page_size")), 1);
			return new JSONObject().put("list", Store.outAll(page, "UID", "Score", "Diminutive", "CreateTime", "Content", "Avatar")
					.toString()).toString();
		});
		m.put("v4_add_preferential_dianping", p -> {
			JSONObject d = need("deals", p.get("activity_id"));
			String content = p.get("content");
			if (content == null || content.trim().isEmpty()) {
				return err(false, "请输入内容");
			}
			JSONObject u = user(p.get("user_id"));
			Store.add("liuyan", new JSONObject().put("id", d.getInt("AID")).put("UID", Integer.parseInt(p.get("user_id")))
					.put("Score", 0).put("Diminutive", u.optString("Diminutive")).put("Avatar", u.optString("Avatar"))
					.put("CreateTime", now()).put("Content", content));
			return err(true, "留言成功");
		});
		m.put("get_preferential_content", p -> new JSONObject().put("content",
				need("deals", p.get("activity_id")).optString("Content")).toString());
		m.put("get_preferential_collection_list", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject d : favourites("deal", "deals", p.get("user_id"))) {
				a.put(Store.out(deal(d), "AID", "Name", "Address", "IsRecommand", "ShopName").put("ImgUrl", d.optString("Logo"))
						.put("DistanceString", ""));
			}
			return new JSONObject().put("content", a).toString();
		});

		m.put("get_preferential_dianping", p -> dianping("deal", p.get("activity_id"), p));

		// ---- brands (brandws.asmx)
		m.put("v4_get_brand_details", p -> new JSONObject().put("content", Store.out(need("brands", p.get("shop_id")),
				"GID", "StarName", "StarSquareLogo", "X", "Y", "Address", "BusinessTime", "Tel", "Rate", "Cover",
				"StarRemark").toString()).toString());
		m.put("v4_get_brand_more", p -> {
			JSONObject b = need("brands", p.get("shop_id"));
			JSONObject r = new JSONObject();
			r.put("activity", new JSONObject().put("list", Store.outAll(ofBrand("deals", b), DEAL_FIELDS).toString()).toString());
			r.put("product", new JSONObject().put("list", Store.outAll(ofBrand("products", b), PRODUCT_FIELDS).toString()).toString());
			r.put("detail_imgs", (b.optJSONArray("detail_imgs") == null ? new JSONArray() : b.getJSONArray("detail_imgs")).toString());
			r.put("brief", b.optString("brief"));
			return r.toString();
		});
		m.put("v4_get_brand_other", p -> {
			JSONObject b = need("brands", p.get("shop_id"));
			return new JSONObject().put("IsJoin", isFavourite("brand", b.getInt("GID"), p.get("user_id")))
					.put("IsLottery", b.optBoolean("IsLottery")).put("Url", b.optString("Url"))
					.put("Title", b.optString("Title")).toString();
		});
		m.put("v4_add_brand_interest", p -> toggleFavourite("brand", p.get("shop_id"), p.get("user_id")));
		m.put("v4_get_brand_preferentials", p -> brandPage("deals", DEAL_FIELDS, p));
		m.put("v4_get_brand_products", p -> brandPage("products", PRODUCT_FIELDS, p));
		m.put("get_brand_products", p -> brandPage("products", new String[] { "AID", "Name", "ImgUrl", "Sale", "Jinghua",
				"MaxCount", "ShopName" }, p).replace("\"ShopName\"", "\"StarName\""));
		m.put("get_brand_preferentials", p -> {
			JSONObject b = need("brands", p.get("shop_id"));
			JSONArray a = new JSONArray();
			for (JSONObject d : ofBrand("deals", b)) {
				a.put(Store.out(d, "AID", "Name", "Address", "IsRecommand", "ShopName").put("ImgUrl", d.optString("Logo"))
						.put("DistanceString", ""));
			}
			return new JSONObject().put("content", a).toString();
		});
		m.put("get_brand_collection_list", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject b : favourites("brand", "brands", p.get("user_id"))) {
				a.put(Store.out(b, "GID", "StarName", "StarSquareLogo", "IsRecom", "Address").put("DistanceString", ""));
			}
			return new JSONObject().put("content", a.toString()).toString();
		});
	}

	// ---- helpers

	/** the record of kind with the given id (AID, or GID for brands); a fault when there is none */
	static JSONObject need(String kind, String id) {
		JSONObject o = Store.find(kind, "brands".equals(kind) ? "GID" : "AID", Integer.parseInt(id));
		if (o == null) {
			throw new IllegalArgumentException("no " + kind + " " + id);
		}
		return o;
	}

	static String content(JSONObject o, String... fields) throws Exception {
		return new JSONObject().put("content", Store.out(o, fields)).toString();
	}

	static String shopName(JSONObject item) {
		JSONObject b = Store.find("brands", "GID", item.optInt("StarID"));
		return b == null ? "" : b.optString("StarName");
	}

	static JSONObject withShop(JSONObject item, String field) throws Exception {
		return Store.out(item).put(field, shopName(item));
	}

	/** a deal as the app reads it: shop name, address, place and phone from its brand */
	static JSONObject deal(JSONObject d) throws Exception {
		JSONObject r = withShop(d, "ShopName");
		JSONObject b = Store.find("brands", "GID", d.optInt("StarID"));
		if (b != null) {
			r.put("Address", b.optString("Address")).put("X", b.optDouble("X")).put("Y", b.optDouble("Y"))
					.put("Number", b.optString("Tel"));
		}
		return r;
	}

	static JSONObject shop(int gid, Map<String, String> p) throws Exception {
		JSONObject b = need("brands", String.valueOf(gid));
		return new JSONObject().put("GID", gid).put("StarName", b.optString("StarName")).put("Tel", b.optString("Tel"))
				.put("Address", b.optString("Address")).put("StarLogo", b.optString("StarSquareLogo"))
				.put("DistanceString", distance(p.get("x"), p.get("y"), b.optDouble("X"), b.optDouble("Y")));
	}

	/** distance from (x, y) (longitude, latitude) to the place, "" when the caller's place is unknown */
	static String distance(String x, String y, double px, double py) {
		double lon = x == null ? 0 : Double.parseDouble(x), lat = y == null ? 0 : Double.parseDouble(y);
		if (lon == 0 && lat == 0) {
			return "";
		}
		long m = Math.round(TimeFlowMethods.metres(lon, lat, px, py));
		return m < 1000 ? m + "m" : String.format("%.1fkm", m / 1000.0);
	}

	/** the same kind's other records from the same shop */
	static JSONArray others(String kind, JSONObject item, String[] fields) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : Store.where(kind, "StarID", item.optInt("StarID"))) {
			if (o != item) {
				l.add(withShop(o, "ShopName"));
			}
		}
		return Store.outAll(l, fields);
	}

	static List<JSONObject> ofBrand(String kind, JSONObject b) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : Store.where(kind, "StarID", b.getInt("GID"))) {
			l.add("deals".equals(kind) ? deal(o) : withShop(o, "ShopName"));
		}
		return l;
	}

	/** a brand's products or deals, one page; orderby 1 = cheapest first, else newest first */
	static String brandPage(String kind, String[] fields, Map<String, String> p) throws Exception {
		List<JSONObject> l = ofBrand(kind, need("brands", p.get("shop_id")));
		if ("1".equals(p.get("orderby"))) {
			l.sort((a, b) -> Double.compare(a.optDouble("Sale", a.optDouble("Dutch")), b.optDouble("Sale", b.optDouble("Dutch"))));
		} else {
			l.sort((a, b) -> b.optInt("AID") - a.optInt("AID"));
		}
		List<JSONObject> page = Store.page(l, Integer.parseInt(p.get("page_index")), Integer.parseInt(p.get("page_size")), 1);
		return new JSONObject().put("content", Store.outAll(page, fields)).toString();
	}

	/** the comments of an item for the comment list screen: {content: JSON text of one page, newest first} */
	static String dianping(String type, String id, Map<String, String> p) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		int tid = 0;
		for (JSONObject c : Store.all("comments")) {
			tid++;
			if (type.equals(c.optString("type")) && c.optString("id").equals(id)) {
				JSONObject u = user(c.optString("UID"));
				l.add(new JSONObject().put("TID", tid).put("Content", c.optString("Content"))
						.put("CreateTime", c.optString("CreateTime")).put("UserName", c.optString("Diminutive"))
						.put("Avatar", u.optString("Avatar")).put("SmallImgUrl", "").put("ImgUrl", ""));
			}
		}
		List<JSONObject> page = Store.page(newestFirst(l), Integer.parseInt(p.get("page_index")),
				Integer.parseInt(p.get("page_size")), 1);
		return new JSONObject().put("content", new JSONArray(page).toString()).toString();
	}

	static List<JSONObject> newestFirst(List<JSONObject> l) {
		List<JSONObject> r = new ArrayList<JSONObject>(l);
		java.util.Collections.reverse(r);
		return r;
	}

	/** {grade, count, module_title, list}: list is a JSON text of one page, newest first; grade the mean score */
	static JSONObject comments(String type, int id, int page, int size) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		double sum = 0;
		for (JSONObject c : Store.where("comments", "id", id)) {
			if (type.equals(c.optString("type"))) {
				l.add(c);
				sum += c.optDouble("Score");
			}
		}
		double grade = l.isEmpty() ? 0 : Math.round(sum / l.size() * 10) / 10.0;
		List<JSONObject> p = Store.page(newestFirst(l), page, size, 1);
		return new JSONObject().put("grade", grade).put("count", l.size()).put("module_title", "点评")
				.put("list", Store.outAll(p, "UID", "Score", "Diminutive", "CreateTime", "Content").toString());
	}

	static String addComment(String type, String kind, String id, Map<String, String> p) throws Exception {
		JSONObject item = need(kind, id);
		String content = p.get("content");
		int score = Integer.parseInt(p.get("score"));
		if (content == null || content.trim().isEmpty()) {
			return err(false, "请输入内容");
		}
		if (score < 1 || score > 5) {
			return err(false, "亲，请进行评分");
		}
		String uid = p.get("user_id");
		if ("product".equals(type) ? !CartMethods.ordered(uid, item.getInt("AID")) : !applied(item.getInt("AID"), uid)) {
			return err(false, "亲，您还不能评论哦");
		}
		Store.add("comments", new JSONObject().put("type", type).put("id", item.getInt("AID")).put("UID", Integer.parseInt(uid))
				.put("Score", score).put("Diminutive", user(uid).optString("Diminutive")).put("CreateTime", now())
				.put("Content", content));
		return err(true, "点评成功");
	}

	static boolean applied(int dealId, String uid) {
		for (JSONObject a : Store.where("deal_applies", "id", dealId)) {
			if (a.optString("user_id").equals(uid) && a.optInt("status") == 2) {
				return true;
			}
		}
		return false;
	}

	static List<JSONObject> matching(String kind, int id, String uid) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject o : Store.where(kind, "id", id)) {
			if (o.optString("user_id").equals(uid)) {
				r.add(o);
			}
		}
		return r;
	}

	static boolean isFavourite(String type, int id, String uid) {
		for (JSONObject o : matching("favourites", id, uid)) {
			if (type.equals(o.optString("type"))) {
				return true;
			}
		}
		return false;
	}

	/** adds the favourite (IsTrue) or, when it is there, removes it (IsFalse) */
	static String toggleFavourite(String type, String id, String uid) throws Exception {
		JSONObject item = need("brand".equals(type) ? "brands" : "product".equals(type) ? "products" : "deals", id);
		int key = item.optInt("brand".equals(type) ? "GID" : "AID");
		if (uid == null || "0".equals(uid)) {
			return err(false, "请先登录");
		}
		for (JSONObject o : matching("favourites", key, uid)) {
			if (type.equals(o.optString("type"))) {
				Store.all("favourites").remove(o);
				return err(false, "取消收藏");
			}
		}
		Store.add("favourites", new JSONObject().put("type", type).put("id", key).put("user_id", Integer.parseInt(uid)));
		return err(true, "收藏成功");
	}

	/** the user's favourites of a type, newest first, as the records of kind */
	static List<JSONObject> favourites(String type, String kind, String uid) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject f : newestFirst(Store.where("favourites", "user_id", uid))) {
			if (type.equals(f.optString("type"))) {
				JSONObject o = Store.find(kind, "brands".equals(kind) ? "GID" : "AID", f.optInt("id"));
				if (o != null) {
					r.add(o);
				}
			}
		}
		return r;
	}

	/** a user record as the user area keeps it (kind "user", key "UID"), or a stand-in with a name */
	static JSONObject user(String uid) throws Exception {
		JSONObject u = Store.find("user", "UID", uid);
		if (u == null) {
			u = new JSONObject();
		}
		JSONObject r = new JSONObject();
		r.put("Diminutive", u.optString("Diminutive", u.optString("NickName", u.optString("UserName", "用户" + uid))));
		r.put("Avatar", u.optString("Avatar", u.optString("Img", "")));
		r.put("Description", u.optString("Description", ""));
		return r;
	}

	static String err(boolean ok, String message) throws Exception {
		return new JSONObject().put("IsTrue", ok).put("ErrMessage", message).put("Code", ok ? 0 : 1).put("Value", "").toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
