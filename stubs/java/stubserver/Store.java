// Stand-in server: the data, in memory, seeded from stubs/data/seed.jsonl (one JSON object a line,
// each with "kind"). In a seed line "{root}" stands for the server's root URL (e.g. image URLs).
// Handlers run one at a time (the server holds the Store lock), so plain lists suffice.
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Store {
	private static final Map<String, List<JSONObject>> DATA = new LinkedHashMap<String, List<JSONObject>>();

	private Store() {
	}

	static synchronized void load(File seed, String root) throws Exception {
		DATA.clear();
		for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("//")) {
				continue;
			}
			JSONObject o = new JSONObject(line.replace("{root}", root));
			all(o.getString("kind")).add(o);
		}
	}

	/** All records of a kind, live: add/remove on it to write. */
	public static List<JSONObject> all(String kind) {
		List<JSONObject> l = DATA.get(kind);
		if (l == null) {
			l = new ArrayList<JSONObject>();
			DATA.put(kind, l);
		}
		return l;
	}

	/** Records of a kind whose field equals value (compared as text). */
	public static List<JSONObject> where(String kind, String field, Object value) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject o : all(kind)) {
			if (String.valueOf(value).equals(o.optString(field, null))) {
				r.add(o);
			}
		}
		return r;
	}

	/** First record of a kind whose field equals value, or null. */
	public static JSONObject find(String kind, String field, Object value) {
		List<JSONObject> r = where(kind, field, value);
		return r.isEmpty() ? null : r.get(0);
	}

	/** One more than the largest numeric value of field among the kind's records. */
	public static int nextId(String kind, String field) {
		int max = 0;
		for (JSONObject o : all(kind)) {
			max = Math.max(max, o.optInt(field, 0));
		}
		return max + 1;
	}

	/** Adds a record (its "kind" set) and returns it. */
	public static JSONObject add(String kind, JSONObject o) throws JSONException {
		o.put("kind", kind);
		all(kind).add(o);
		return o;
	}

	/** Page `page` (counting from firstPage) of `size` items; size <= 0 means all. */
	public static <T> List<T> page(List<T> l, int page, int size, int firstPage) {
		if (size <= 0) {
			return l;
		}
		int from = Math.max(0, (page - firstPage) * size);
		return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + size));
	}

	/** A copy of o without "kind", holding only the given fields when any are named. */
	public static JSONObject out(JSONObject o, String... fields) throws JSONException {
		JSONObject r = new JSONObject();
		if (fields.length == 0) {
			for (java.util.Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				if (!"kind".equals(k)) {
					r.put(k, o.get(k));
				}
			}
		} else {
			for (String f : fields) {
				r.put(f, o.opt(f));
			}
		}
		return r;
	}

	/** A JSON array of out(o, fields) for each record. */
	public static JSONArray outAll(List<JSONObject> l, String... fields) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject o : l) {
			a.put(out(o, fields));
		}
		return a;
	}
}
