// Stand-in server: the SOAP methods of the Cart area (orders, bookws.asmx). Seed/written kind
// "orders": {order_sn, user_id, shop_id, status, add_time, to_buyer, contact, address, postscript,
// delivery_time, items:[{goods_id, goods_number}]}; prices and names come from "products".
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CartMethods {
	private CartMethods() {
	}

	static void register(Map<String, Handler> m) {
		// one order per shop of the submitted goods
		m.put("add_book", p -> {
			int uid = Integer.parseInt(p.get("user_id"));
			if (uid <= 0) {
				return DetailMethods.err(false, "请先登录");
			}
			for (String f : new String[] { "to_buyer", "contact", "address" }) {
				if (p.get(f) == null || p.get(f).trim().isEmpty()) {
					return DetailMethods.err(false, "请填写相关配送信息");
				}
			}
			JSONArray goods = new JSONArray(p.get("product_data"));
			if (goods.length() == 0) {
				return DetailMethods.err(false, "没有商品");
			}
			Map<Integer, JSONArray> byShop = new LinkedHashMap<Integer, JSONArray>();
			for (int i = 0; i < goods.length(); i++) {
				JSONObject g = goods.getJSONObject(i);
				JSONObject product = DetailMethods.need("products", g.getString("goods_id"));
				int n = g.getInt("goods_number");
				if (n < 1) {
					return DetailMethods.err(false, "商品数量有误");
				}
				int shop = product.getInt("StarID");
				if (!byShop.containsKey(shop)) {
					byShop.put(shop, new JSONArray());
				}
				byShop.get(shop).put(new JSONObject().put("goods_id", product.getInt("AID")).put("goods_number", n));
			}
			for (Map.Entry<Integer, JSONArray> e : byShop.entrySet()) {
				int sn = Math.max(Store.nextId("orders", "order_sn"), 20261001);
				Store.add("orders", new JSONObject().put("order_sn", sn).put("user_id", uid).put("shop_id", e.getKey())
						.put("status", 0).put("add_time", DetailMethods.now()).put("to_buyer", p.get("to_buyer"))
						.put("contact", p.get("contact")).put("address", p.get("address"))
						.put("postscript", p.get("postscript")).put("delivery_time", p.get("delivery_time"))
						.put("items", e.getValue()));
			}
			return DetailMethods.err(true, "提交成功");
		});
		// the user's orders with the given status, newest first, one page
		m.put("get_my_book_list", p -> {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject o : DetailMethods.newestFirst(Store.where("orders", "user_id", p.get("user_id")))) {
				if (o.optString("status").equals(p.get("status"))) {
					mine.add(o);
				}
			}
			JSONArray a = new JSONArray();
			for (JSONObject o : Store.page(mine, Integer.parseInt(p.get("page_index")), Integer.parseInt(p.get("page_size")), 1)) {
				JSONObject shop = Store.find("brands", "GID", o.getInt("shop_id"));
				JSONObject book = new JSONObject().put("shop_id", o.getInt("shop_id"))
						.put("shop_name", shop == null ? "" : shop.optString("StarName"))
						.put("shop_logo", shop == null ? "" : shop.optString("StarSquareLogo"))
						.put("add_time", o.optString("add_time")).put("order_sn", o.getInt("order_sn"));
				JSONArray list = new JSONArray();
				JSONArray items = o.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					JSONObject it = items.getJSONObject(i);
					JSONObject pr = Store.find("products", "AID", it.getInt("goods_id"));
					list.put(new JSONObject().put("goods_id", it.getInt("goods_id"))
							.put("goods_name", pr == null ? "" : pr.optString("Name"))
							.put("sale_price", pr == null ? 0 : pr.optDouble("Sale"))
							.put("imgurl", pr == null ? "" : pr.optString("ImgUrl"))
							.put("goods_number", it.getInt("goods_number")).put("add_time", o.optString("add_time")));
				}
				a.put(new JSONObject().put("book", book).put("orderlist", list));
			}
			return a.toString();
		});
	}

	/** whether the user has ordered the product */
	static boolean ordered(String uid, int productId) {
		for (JSONObject o : Store.where("orders", "user_id", uid)) {
			JSONArray items = o.optJSONArray("items");
			for (int i = 0; items != null && i < items.length(); i++) {
				if (items.optJSONObject(i).optInt("goods_id") == productId) {
					return true;
				}
			}
		}
		return false;
	}
}
