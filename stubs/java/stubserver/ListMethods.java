// Stand-in server: the SOAP methods of the List area (product, deal and brand lists filtered by
// app, category and area, sorted; keyword searches; product categories).
// Records: "product", "preferential", "brand" (the fields the app reads, plus app_id, type_id,
// area_id, hits, recommend), "product_type" (TypeID, TypeName, ImgUrl, Remark, ParentID, app_id).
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
		m.put("v4_get_product_list", p -> content(list("product", p, "product_type"),
				"AID", "Name", "ImgUrl", "Sale", "ShopName", "MaxCount"));
		m.put("v4_get_preferential_list", p -> content(list("preferential", p, "preferential_type"),
				"AID", "Name", "Address", "X", "Y", "StarID", "Number", "Dutch", "ShopName", "OpenTime",
				"Logo", "BigLogo", "JoinCount"));
		m.put("get_brand_list", p -> content(list("brand", p, "shop_type"),
				"GID", "StarName", "StarSquareLogo", "IsRecom", "Address", "DistanceString", "Declarative"));
		m.put("product_search", p -> content(search("product", p),
				"AID", "Name", "ImgUrl", "Sale", "Jinghua", "StarName", "MaxCount"));
		m.put("preferential_search", p -> content(search("preferential", p),
				"AID", "Name", "ImgUrl", "ShopName", "IsRecommand", "JoinCount", "X", "Y"));
		m.put("brand_search", p -> content(search("brand", p),
				"GID", "StarName", "StarSquareLogo", "IsRecom", "Address", "DistanceString"));
		// one category tree for the product, deal and brand endpoints (the method name is shared)
		m.put("get_categories", p -> types(p).toString());
		m.put("get_product_type_list", p -> types(p).toString());
	}

	private static String content(List<JSONObject> l, String... fields) throws Exception {
		return new JSONObject().put("content", Store.outAll(l, fields)).toString();
	}

	private static int num(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
	}

	/** The app's records, in a category (or its sub-categories) and an area (or its districts), sorted, one page. */
	private static List<JSONObject> list(String kind, Map<String, String> p, String typeParam) {
		int app = num(p, "app_id"), type = num(p, typeParam), area = num(p, "area_id");
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject o : Store.all(kind)) {
			if (o.optInt("app_id") == app && (type == 0 || within("product_type", "TypeID", o.optInt("type_id"), type))
					&& (area == 0 || within("area", "AID", o.optInt("area_id"), area))) {
				r.add(o);
			}
		}
		final double x = Double.parseDouble(p.getOrDefault("x", "0")), y = Double.parseDouble(p.getOrDefault("y", "0"));
		String id = "brand".equals(kind) ? "GID" : "AID";
		Comparator<JSONObject> newest = Comparator.comparingInt(o -> -o.optInt(id));
		switch (num(p, "orderby")) {
		case 1: // 推荐
			r.sort(Comparator.<JSONObject>comparingInt(o -> -o.optInt("recommend")).thenComparing(newest));
			break;
		case 2: // 人气
			r.sort(Comparator.<JSONObject>comparingInt(o -> -o.optInt("hits")).thenComparing(newest));
			break;
		case 3: // 附近
			r.sort(Comparator.comparingDouble(o -> Math.hypot(o.optDouble("X", 0) - x, o.optDouble("Y", 0) - y)));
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

	/** The app's records whose name holds the keywords, one page. */
	private static List<JSONObject> search(String kind, Map<String, String> p) {
		String words = p.getOrDefault("keywords", "").trim();
		int app = num(p, "app_id");
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject o : Store.all(kind)) {
			String name = o.optString("brand".equals(kind) ? "StarName" : "Name");
			if (!words.isEmpty() && o.optInt("app_id") == app && name.contains(words)) {
				r.add(o);
			}
		}
		return Store.page(r, num(p, "page_index"), num(p, "page_size"), 1);
	}

	/** The app's top categories (ParentID 0) under type_id (0: all), each with its SubList. */
	private static JSONArray types(Map<String, String> p) throws Exception {
		int app = num(p, "app_id"), parent = num(p, "type_id");
		JSONArray a = new JSONArray();
		for (JSONObject o : Store.all("product_type")) {
			if (o.optInt("app_id") == app && o.optInt("ParentID") == parent) {
				JSONObject t = Store.out(o, "TypeID", "TypeName", "ImgUrl", "Remark");
				t.put("SubList", Store.outAll(Store.where("product_type", "ParentID", o.optInt("TypeID")),
						"TypeID", "TypeName", "ImgUrl", "ParentID"));
				a.put(t);
			}
		}
		return a;
	}
}
