// Stand-in server: the SOAP methods of the List area (product, deal and brand lists filtered by
// app, category and area, sorted; keyword searches; each list's categories).
// Records: the detail area's "products", "deals" and "brands" (a deal or product belongs to the
// brand StarID; the brand's app_id (default 1), area_id and X/Y place it; type_id is its category),
// the categories of each list, named as the list's category parameter: "product_type",
// "preferential_type", "shop_type" (TypeID, TypeName, ImgUrl, Remark, ParentID, app_id).
// Sorts: 1 推荐 (Jinghua / IsRecommand / IsRecom), 2 人气 (JoinCount), 3 附近 (X/Y), else newest.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ListMethods {
	private ListMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("v4_get_product_list", p -> content(list("products", p, "product_type"),
				"AID", "Name", "ImgUrl", "Sale", "ShopName", "MaxCount"));
		m.put("v4_get_preferential_list", p -> content(list("deals", p, "preferential_type"),
				"AID", "Name", "Address", "X", "Y", "StarID", "Number", "Dutch", "ShopName", "OpenTime",
				"Logo", "BigLogo", "JoinCount"));
		m.put("get_brand_list", p -> content(list("brands", p, "shop_type"),
				"GID", "StarName", "StarSquareLogo", "IsRecom", "Address", "DistanceString", "Declarative"));
		m.put("product_search", p -> content(search("products", p),
				"AID", "Name", "ImgUrl", "Sale", "Jinghua", "StarName", "MaxCount"));
		m.put("preferential_search", p -> content(search("deals", p),
				"AID", "Name", "ImgUrl", "ShopName", "IsRecommand", "JoinCount", "X", "Y"));
		m.put("brand_search", p -> content(search("brands", p),
				"GID", "StarName", "StarSquareLogo", "IsRecom", "Address", "DistanceString"));
		// the method name is shared: the endpoint (productWS, preferentialWS, brandws) picks the list's tree
		m.put("get_categories", p -> types(p, p.get("endpoint").contains("preferential") ? "preferential_type"
				: p.get("endpoint").contains("brand") ? "shop_type" : "product_type").toString());
		m.put("get_product_type_list", p -> types(p, "product_type").toString());
	}

	private static String content(List<JSONObject> l, String... fields) throws Exception {
		return new JSONObject().put("content", Store.outAll(l, fields)).toString();
	}

	private static int num(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
	}

	/** A record as a list row: with its brand's app, area, place and name, distance from (x, y). */
	private static JSONObject row(String kind, JSONObject o, double x, double y) throws Exception {
		JSONObject r = Store.out(o);
		JSONObject brand = "brands".equals(kind) ? o : Store.find("brands", "GID", o.optInt("StarID"));
		if (brand == null) {
			brand = new JSONObject();
		}
		r.put("app_id", brand.optInt("app_id", 1)).put("area_id", brand.optInt("area_id"));
		r.put("X", brand.optDouble("X", 0)).put("Y", brand.optDouble("Y", 0));
		r.put("ShopName", brand.optString("StarName")).put("StarName", brand.optString("StarName"));
		r.put("Address", brand.optString("Address"));
		r.put("recommend", "products".equals(kind) ? o.optInt("Jinghua")
				: "deals".equals(kind) ? o.optInt("IsRecommand") : o.optInt("IsRecom"));
		double km = Math.hypot(r.getDouble("X") - x, r.getDouble("Y") - y) * 111;
		r.put("distance", km).put("DistanceString", String.format("%.1fkm", km));
		r.put("Number", o.optString("Number", String.valueOf(o.optInt("ResidueCount"))));
		r.put("ImgUrl", o.optString("ImgUrl", o.optString("Logo")));
		r.put("IsRecommand", o.optString("IsRecommand", "0"));
		r.put("Declarative", o.optString("StarRemark"));
		r.put("Jinghua", o.optInt("Jinghua"));
		return r;
	}

	/** The app's rows, in a category (or its sub-categories) and an area (or its districts), sorted, one page. */
	private static List<JSONObject> list(String kind, Map<String, String> p, String typeParam) throws Exception {
		int app = num(p, "app_id"), type = num(p, typeParam), area = num(p, "area_id");
		double x = Double.parseDouble(p.getOrDefault("x", "0")), y = Double.parseDouble(p.getOrDefault("y", "0"));
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject o : Store.all(kind)) {
			JSONObject row = row(kind, o, x, y);
			if (row.getInt("app_id") == app && (type == 0 || within(typeParam, "TypeID", o.optInt("type_id"), type))
					&& (area == 0 || within("area", "AID", row.getInt("area_id"), area))) {
				r.add(row);
			}
		}
		String id = "brands".equals(kind) ? "GID" : "AID";
		Comparator<JSONObject> newest = Comparator.comparingInt(o -> -o.optInt(id));
		switch (num(p, "orderby")) {
		case 1: // 推荐
			r.sort(Comparator.<JSONObject>comparingInt(o -> -o.optInt("recommend")).thenComparing(newest));
			break;
		case 2: // 人气
			r.sort(Comparator.<JSONObject>comparingInt(o -> -o.optInt("JoinCount")).thenComparing(newest));
			break;
		case 3: // 附近
			r.sort(Comparator.comparingDouble(o -> o.optDouble("distance")));
			break;
		default: // 默认：最新
			r.sort(newest);
		}
		return Store.page(r, num(p, "page_index"), num(p, "page_size"), 1);
	}

	/** id is want, or a child (ParentID) of want, among the kind's records. */
	private static boolean within(String kind, String idField, int id, int want) {
		if (id == want) {
			return true;
		}
		JSONObject o = Store.find(kind, idField, id);
		return o != null && o.optInt("ParentID") == want;
	}

	/** The app's rows whose name holds the keywords, one page. */
	private static List<JSONObject> search(String kind, Map<String, String> p) throws Exception {
		String words = p.getOrDefault("keywords", "").trim();
		int app = num(p, "app_id");
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject o : Store.all(kind)) {
			JSONObject row = row(kind, o, 0, 0).put("DistanceString", ""); // a search carries no position
			String name = o.optString("brands".equals(kind) ? "StarName" : "Name");
			if (!words.isEmpty() && row.getInt("app_id") == app && name.contains(words)) {
				r.add(row);
			}
		}
		return Store.page(r, num(p, "page_index"), num(p, "page_size"), 1);
	}

	/** The app's top categories (ParentID 0) of a kind under type_id (0: all), each with its SubList. */
	private static JSONArray types(Map<String, String> p, String kind) throws Exception {
		int app = num(p, "app_id"), parent = num(p, "type_id");
		JSONArray a = new JSONArray();
		for (JSONObject o : Store.all(kind)) {
			if (o.optInt("app_id") == app && o.optInt("ParentID") == parent) {
				JSONObject t = Store.out(o, "TypeID", "TypeName", "ImgUrl", "Remark");
				t.put("SubList", Store.outAll(Store.where(kind, "ParentID", o.optInt("TypeID")),
						"TypeID", "TypeName", "ImgUrl", "ParentID"));
				a.put(t);
			}
		}
		return a;
	}
}
