/*
 * Stand-in for the app's server (which can't be had): the data store.
 * Holds the starting data (one JSON object, schema in data.json: lists of entities, each with an "Id", and
 * the edge lists likes, follows and favorites, where a favorite's "Id" is its target) and everything the app
 * writes, in memory; stored images by key; id numbering; the counts and per-user flags computed from the
 * edges. Text is kept plain here; the handlers URL-encode the fields the app decodes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {
	/** The lists of data.json; each item is a JsonObject. */
	static final String[] LISTS = {"users", "brands", "series", "goods", "shops", "posts", "comments",
			"likes", "follows", "favorites", "boxes", "purchases", "rewatches", "articles", "banners",
			"covers", "hotWords"};

	final JsonObject data;
	final Map<String, byte[]> images = new HashMap<>();
	private int uploads;

	Store(JsonObject start) {
		data = start.deepCopy();
		for (String l : LISTS) if (!data.has(l) || !data.get(l).isJsonArray()) data.add(l, new JsonArray());
		if (!data.has("regions") || !data.get("regions").isJsonObject()) data.add("regions", new JsonObject());
		JsonElement img = data.remove("images");
		if (img != null && img.isJsonObject())
			for (Map.Entry<String, JsonElement> e : img.getAsJsonObject().entrySet())
				images.put(e.getKey(), Base64.getMimeDecoder().decode(e.getValue().getAsString()));
	}

	// ---- lists and lookups

	JsonArray arr(String list) {
		return data.getAsJsonArray(list);
	}

	List<JsonObject> all(String list) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : arr(list)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
		return out;
	}

	List<JsonObject> where(String list, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : all(list)) if (p.test(o)) out.add(o);
		return out;
	}

	List<JsonObject> where(String list, String field, String value) {
		return where(list, o -> s(o, field).equals(value));
	}

	JsonObject byId(String list, String id) {
		if (id == null || id.isEmpty()) return null;
		for (JsonObject o : all(list)) if (s(o, "Id").equals(id)) return o;
		return null;
	}

	int count(String list, String field, String value) {
		return where(list, field, value).size();
	}

	/** Adds an item under a new numeric Id (one more than the highest). */
	JsonObject add(String list, JsonObject o) {
		int max = 0;
		for (JsonObject x : all(list)) {
			try {
				max = Math.max(max, Integer.parseInt(s(x, "Id")));
			} catch (NumberFormatException ignored) {
			}
		}
		o.addProperty("Id", String.valueOf(max + 1));
		arr(list).add(o);
		return o;
	}

	void remove(String list, JsonObject o) {
		arr(list).remove(o);
	}

	/** Newest first (highest numeric Id first). */
	static List<JsonObject> newestFirst(List<JsonObject> l) {
		l.sort(Comparator.comparingInt((JsonObject o) -> toInt(s(o, "Id"))).reversed());
		return l;
	}

	/** Sorted by a computed number, highest first (stable: keeps the order of equal ones). */
	static List<JsonObject> byDesc(List<JsonObject> l, java.util.function.ToIntFunction<JsonObject> f) {
		l.sort(Comparator.comparingInt(f).reversed());
		return l;
	}

	// ---- edges, counts and flags

	JsonObject follow(String from, String to) {
		for (JsonObject f : all("follows"))
			if (s(f, "UserId").equals(from) && s(f, "FollowId").equals(to)) return f;
		return null;
	}

	JsonObject like(String user, String post) {
		for (JsonObject f : all("likes"))
			if (s(f, "UserId").equals(user) && s(f, "WatchId").equals(post)) return f;
		return null;
	}

	/** kind: brand, box, goods, post, shop. */
	JsonObject favorite(String user, String kind, String id) {
		for (JsonObject f : all("favorites"))
			if (s(f, "UserId").equals(user) && s(f, "Type").equals(kind) && s(f, "Id").equals(id)) return f;
		return null;
	}

	List<JsonObject> favoritesOf(String kind, String id) {
		return where("favorites", f -> s(f, "Type").equals(kind) && s(f, "Id").equals(id));
	}

	/** The favourites of a user of one kind, in the order they were added. */
	List<JsonObject> favoritesBy(String user, String kind) {
		return where("favorites", f -> s(f, "UserId").equals(user) && s(f, "Type").equals(kind));
	}

	String followStat(String viewer, String user) {
		return flag(follow(viewer, user) != null);
	}

	String likeStat(String viewer, String post) {
		return flag(like(viewer, post) != null);
	}

	String favStat(String viewer, String kind, String id) {
		return flag(favorite(viewer, kind, id) != null);
	}

	int likeNum(String post) {
		return count("likes", "WatchId", post);
	}

	List<JsonObject> commentsOf(String post) {
		return where("comments", c -> s(c, "WatchId").equals(post) && isWatchComment(c));
	}

	static boolean isWatchComment(JsonObject c) {
		String t = s(c, "CommentType");
		return t.isEmpty() || t.equals("1");
	}

	List<JsonObject> postsOf(String user) {
		return newestFirst(where("posts", "UserId", user));
	}

	/** The items of a list with these ids, in their order; unknown ids left out. */
	List<JsonObject> byIds(String list, List<String> ids) {
		List<JsonObject> out = new ArrayList<>();
		for (String id : ids) {
			JsonObject o = byId(list, id);
			if (o != null) out.add(o);
		}
		return out;
	}

	/** The users who favourited an item of a kind (see favorite), in the order they did. */
	List<JsonObject> fans(String kind, String id) {
		List<String> ids = new ArrayList<>();
		for (JsonObject f : favoritesOf(kind, id)) ids.add(s(f, "UserId"));
		return byIds("users", ids);
	}

	/** The cover image key of a post: the image marked IsCover "1", else the first, else "". */
	static String cover(JsonObject post) {
		String first = "";
		for (JsonObject i : objects(post, "images")) {
			if (first.isEmpty()) first = s(i, "ImgUrl");
			if (s(i, "IsCover").equals("1")) return s(i, "ImgUrl");
		}
		return first;
	}

	void bump(String user, String counter) {
		JsonObject u = byId("users", user);
		if (u != null) u.addProperty(counter, String.valueOf(toInt(s(u, counter)) + 1));
	}

	// ---- images

	String storeImage(byte[] bytes, String fileName) {
		String ext = ".jpg";
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		if (dot >= 0 && fileName.length() - dot <= 5) ext = fileName.substring(dot).toLowerCase();
		String key;
		do {
			key = "upload/" + (++uploads) + ext;
		} while (images.containsKey(key));
		images.put(key, bytes);
		return key;
	}

	// ---- value helpers

	/** A field as a string; "" when missing or null. */
	static String s(JsonObject o, String k) {
		if (o == null) return "";
		JsonElement e = o.get(k);
		if (e == null || e.isJsonNull()) return "";
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static String or(String v, String def) {
		return v == null || v.isEmpty() ? def : v;
	}

	static List<JsonObject> objects(JsonObject o, String k) {
		List<JsonObject> out = new ArrayList<>();
		if (o != null && o.has(k) && o.get(k).isJsonArray())
			for (JsonElement e : o.getAsJsonArray(k)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
		return out;
	}

	static List<String> strings(JsonObject o, String k) {
		List<String> out = new ArrayList<>();
		if (o != null && o.has(k) && o.get(k).isJsonArray())
			for (JsonElement e : o.getAsJsonArray(k)) if (e.isJsonPrimitive()) out.add(e.getAsString());
		return out;
	}

	static int toInt(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String flag(boolean b) {
		return b ? "1" : "0";
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** URL-encodes (form encoding, "+" for a space) a text field the app decodes. */
	static String enc(String v) {
		try {
			return URLEncoder.encode(v, "UTF-8");
		} catch (Exception e) {
			return v;
		}
	}

	/**
	 * Incoming text: some screens send it URL-encoded once, others raw. A value made only of the
	 * characters an encoder emits is taken as encoded and decoded; anything else is kept as it is.
	 */
	static String textIn(String v) {
		if (v == null) return "";
		if (!v.matches("[A-Za-z0-9%+*._-]*")) return v;
		try {
			return URLDecoder.decode(v, "UTF-8");
		} catch (Exception e) {
			return v;
		}
	}

	/** Case-insensitive "contains" of a word in any of the fields. */
	static boolean matches(JsonObject o, String word, String... fields) {
		if (word.isEmpty()) return true;
		String w = word.toLowerCase();
		for (String f : fields) if (s(o, f).toLowerCase().contains(w)) return true;
		return false;
	}

	/** One page of 10 from offset startid; startid -1 means all. */
	static <T> List<T> page(List<T> l, int startid) {
		if (startid < 0) return l;
		if (startid >= l.size()) return Collections.emptyList();
		return l.subList(startid, Math.min(l.size(), startid + 10));
	}
}
