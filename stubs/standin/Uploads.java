/*
 * Stand-in for the app's server (which can't be had): the three image upload pages.
 * Each takes one file (multipart, any field name) with its parameters in the query, stores the bytes
 * under a new key (served back by GET of that key on any host) and sets it on the user, box or post.
 * The box and post pages take the image only from the box's or post's owner (userid).
 * Answer: {"Stat":"1","stat":"1","Key":"<key>"}; Stat "0" when there is no file or no such box/post of userid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.Store.s;
import static standin.Views.o;
import static standin.Views.stat;

final class Uploads {
	/** page: the lower-case page name, e.g. "updatemywatchimg.aspx". */
	static JsonObject handle(String page, Req r, Store st) {
		if (r.file == null || r.file.length == 0) return stat("0");
		if (page.equals("updateuserimg.aspx")) {
			JsonObject u = st.byId("users", r.get("userid"));
			if (u == null) return stat("0");
			String key = st.storeImage(r.file, r.fileName);
			u.addProperty(r.get("istype").equals("2") ? "BackGround" : "HeadURL", key);
			u.addProperty("UpdateTime", Store.now());
			return done(key);
		}
		if (page.equals("updateboximg.aspx")) {
			JsonObject b = st.byId("boxes", r.get("boxid"));
			if (b == null || !s(b, "UserId").equals(r.get("userid"))) return stat("0");
			String key = st.storeImage(r.file, r.fileName);
			b.addProperty("CoverImg", key);
			return done(key);
		}
		JsonObject p = st.byId("posts", r.get("mywatchid"));
		if (p == null || !s(p, "UserId").equals(r.get("userid"))) return stat("0");
		String key = st.storeImage(r.file, r.fileName);
		if (!p.has("images") || !p.get("images").isJsonArray()) p.add("images", new JsonArray());
		JsonArray imgs = p.getAsJsonArray("images");
		boolean cover = r.get("iscover").equals("1");
		int max = 0;
		for (JsonObject i : Store.objects(p, "images")) {
			max = Math.max(max, Store.toInt(s(i, "Id")));
			if (cover) i.addProperty("IsCover", "0");
		}
		imgs.add(o("Id", max + 1, "ImgUrl", key, "IsCover", cover ? "1" : "0"));
		return done(key);
	}

	private static JsonObject done(String key) {
		JsonObject j = stat("1");
		j.addProperty("Key", key);
		return j;
	}
}
