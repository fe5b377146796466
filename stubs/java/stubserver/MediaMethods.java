// Stand-in server: the SOAP methods of the Media area (commonWS.asmx): picture sets and their
// pictures, videos and their categories, media details, the guestbook. Seed kinds: album and video
// {MediaID,Name,Ico,Src,Addtime,Clicks,Remark[,TypeID]}, album_image {MediaID,album_id,Name,Ico,Src,
// Addtime}, video_type {TypeID,TypeName}; written: guestbook.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class MediaMethods {
	private static final String[] MEDIA = { "Ico", "MediaID", "Name", "Src", "Addtime" };

	private MediaMethods() {
	}

	static void register(Map<String, Handler> m) {
		m.put("get_album_list", p -> list(Store.all("album"), p));
		m.put("get_images_by_album", p -> list(Store.where("album_image", "album_id", p.get("album_id")), p));
		m.put("get_video_list", p -> list(Store.all("video"), p));
		// video_type 0: every category
		m.put("v4_get_video_list", p -> {
			int type = NewsMethods.num(p, "video_type", 0);
			return list(type == 0 ? Store.all("video") : Store.where("video", "TypeID", type), p);
		});
		m.put("v4_get_video_categories", p -> new JSONObject()
				.put("content", Store.outAll(Store.all("video_type"), "TypeID", "TypeName")).toString());
		// a video's or picture set's details; each read counts a click
		m.put("get_media_details", p -> {
			JSONObject o = Store.find("video", "MediaID", p.get("media_id"));
			if (o == null) {
				o = Store.find("album", "MediaID", p.get("media_id"));
			}
			if (o == null) {
				return new JSONObject().put("content", "").toString();
			}
			o.put("Clicks", o.optInt("Clicks") + 1);
			return new JSONObject().put("content",
					Store.out(o, "Ico", "MediaID", "Name", "Src", "Clicks", "Remark", "Addtime")).toString();
		});
		m.put("add_guestbook", p -> {
			String name = text(p, "realName"), mobile = text(p, "mobile"), content = text(p, "content");
			if (name.isEmpty() || mobile.isEmpty()) {
				return NewsMethods.result(false, 1, "请填写姓名和手机号码", "");
			}
			if (content.isEmpty()) {
				return NewsMethods.result(false, 2, "留言内容不能为空", "");
			}
			JSONObject g = new JSONObject().put("ID", Store.nextId("guestbook", "ID"))
					.put("app_id", text(p, "app_id")).put("user_id", NewsMethods.num(p, "user_id", 0))
					.put("RealName", name).put("Mobile", mobile).put("Address", text(p, "address"))
					.put("Email", text(p, "email")).put("QQ", text(p, "qq")).put("Content", content)
					.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			Store.add("guestbook", g);
			return NewsMethods.result(true, 0, "留言成功", String.valueOf(g.getInt("ID")));
		});
	}

	/** one page (page_index from 1) of the records, as {"list":[...]} */
	private static String list(List<JSONObject> all, Map<String, String> p) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>(all);
		l = Store.page(l, NewsMethods.num(p, "page_index", 1), NewsMethods.num(p, "page_size", 10), 1);
		return new JSONObject().put("list", Store.outAll(l, MEDIA)).toString();
	}

	private static String text(Map<String, String> p, String name) {
		return p.get(name) == null ? "" : p.get(name).trim();
	}
}
