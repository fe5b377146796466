// Stand-in server: the SOAP methods of the Market area (the app wall and the app-info/update check).
package stubserver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class MarketMethods {
	private MarketMethods() {
	}

	static void register(Map<String, Handler> m) {
		// appinfows.asmx: the app wall, a page of apps with the wall's ads
		m.put("get_application_list_android", p -> {
			List<JSONObject> page = Store.page(Store.all("app"), Integer.parseInt(p.get("page_index")),
					Integer.parseInt(p.get("page_size")), 1);
			JSONObject r = new JSONObject();
			r.put("list", Store.outAll(page, "AID", "AppLogo", "AppName", "AppInfo", "DownPath", "Scheme", "Downloads"));
			List<JSONObject> ads = Store.all("app_ad");
			r.put("ads", ads.isEmpty() ? "" : Store.outAll(ads, "InforID", "Title", "Logo"));
			return r.toString();
		});
		m.put("get_application_details_android", p -> {
			JSONObject app = Store.find("app", "AID", p.get("id"));
			if (app == null) {
				throw new IllegalArgumentException("no app " + p.get("id"));
			}
			JSONObject r = Store.out(app, "AppName", "WebUrl", "AppInfo", "Downloads", "AppLogo", "DownPath");
			r.put("ImgList", app.getJSONArray("ImgList").length() == 0 ? "" : app.getJSONArray("ImgList"));
			return r.toString();
		});
		// appInfoWS.asmx: the newest version of this app, as {"content": "<json text>"}
		Handler appInfo = p -> {
			JSONObject info = Store.all("app_info").get(0);
			return new JSONObject().put("content", Store.out(info).toString()).toString();
		};
		m.put("get_app_info", appInfo);
		m.put("v4_get_app_info_by_cmp", appInfo);
	}
}
