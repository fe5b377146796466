// Stand-in server: the SOAP methods of the Home area (the home tab's layout: title bar, menu and
// ad modules, page colours, the city's districts).
// Records: "home" (one per app id: app_id, city_id, Name, the page colours, Pay) and
// "home_module" (app_id, sort, Module_id such as Ads_10014 / Menus_10002, Module_bg,
// Module_bgColor, Data: the entries as the app reads them).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeMethods {
	private HomeMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("get_app_dynamic_home_menus_v4", HomeMethods::homeMenus);
		m.put("get_dynamic_home_ads", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject mod : modules(p.get("app_id"))) {
				if (mod.getString("Module_id").startsWith("Ads_")) {
					JSONArray d = mod.optJSONArray("Data");
					for (int i = 0; d != null && i < d.length(); i++) {
						a.put(d.get(i));
					}
				}
			}
			return a.toString();
		});
	}

	private static List<JSONObject> modules(String app) {
		List<JSONObject> l = new ArrayList<JSONObject>(Store.where("home_module", "app_id", app));
		l.sort(Comparator.comparingInt(o -> o.optInt("sort")));
		return l;
	}

	/** The app's home layout: one footer tab (Flag 22) holding the title bar and the modules in order. */
	private static String homeMenus(Map<String, String> p) throws Exception {
		JSONObject home = Store.find("home", "app_id", p.get("app_id"));
		if (home == null) {
			throw new IllegalArgumentException("no home layout for app " + p.get("app_id"));
		}
		JSONObject r = Store.out(home, "Footer_bg", "Header_bg", "Head_font_color", "Page_bg", "Footer_font_color",
				"Footer_highlight_color", "Pay");
		JSONArray apps = new JSONArray();
		for (JSONObject o : Store.where("home", "city_id", home.opt("city_id"))) {
			apps.put(new JSONObject().put("Name", o.getString("Name")).put("ID", o.getInt("app_id")));
		}
		r.put("App_list", apps);
		r.put("Middle", new JSONArray());
		JSONArray middle = new JSONArray();
		for (JSONObject mod : modules(p.get("app_id"))) {
			middle.put(Store.out(mod, "Module_id", "Module_bg", "Module_bgColor", "Data"));
		}
		JSONObject top = new JSONObject().put("Module_id", "Header_10020").put("Module_bg", "")
				.put("Module_bgColor", "").put("Module_Title", home.getString("Name")).put("Module_Align", 2)
				.put("Data", new JSONArray());
		JSONObject tab = new JSONObject().put("Title", "首页").put("Ico", "").put("Ico_h", "").put("InnerStyle", 0)
				.put("TypeID", 0).put("UrlSite", "").put("Flag", 22).put("ChannelStyle", 0)
				.put("Page_bg", home.optString("Page_bg")).put("Middle", middle).put("Top", top);
		r.put("Footer", new JSONArray().put(tab));
		return r.toString();
	}
}
