/*
 * Stand-in for the app's server (which can't be had): its requests for show posts and boxes.
 * Post detail, publish / edit (JSON body), likes, comments (AddMsg from WatchCommentActivity: watchid, uid,
 * msg, msgid = the replied comment id or "", istype = CommentType as DelMsg sends it; and DelMsg),
 * the feeds (followed users, all, buyers, editor picks, by brand, hot / new), and the watch boxes
 * (create with a JSON body, edit, the user's boxes, hot / new / by label lists).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.Store.page;
import static standin.Store.s;
import static standin.Views.o;
import static standin.Views.stat;

final class PostApi {
	static void register(Map<String, ApiServer.Handler> m, Store st, Views v) {
		// ---- posts
		m.put("showwatch", r -> {
			String me = r.get("uid");
			JsonObject p = st.byId("posts", r.get("watchid"));
			JsonArray show = new JsonArray(), imgs = new JsonArray(), likes = new JsonArray(), msgs = new JsonArray(),
					goods = new JsonArray();
			if (p != null) {
				JsonObject item = v.post(p, me);
				imgs = item.remove("WatchImg").getAsJsonArray();
				show.add(item);
				likes = v.likeUsers(s(p, "Id"), me);
				for (JsonObject c : page(Store.newestFirst(st.commentsOf(s(p, "Id"))), r.num("startid", 0)))
					msgs.add(v.comment(c, true));
				JsonObject g = st.byId("goods", s(p, "GoodsId"));
				if (g != null) goods.add(v.goods(g));
			}
			return o("ShowWatch", show, "WatchImg", imgs, "LikeUser", likes, "MsgList", msgs, "Goods", goods);
		});
		m.put("addmywatch", r -> {
			String uid = r.get("userid");
			if (st.byId("users", uid) == null) return stat("0");
			JsonObject p = st.byId("posts", r.get("watchid"));
			String now = Store.now();
			if (p == null || !s(p, "UserId").equals(uid))
				p = st.add("posts", o("UserId", uid, "WatchInfo", "", "AddTime", now, "images", new JsonArray()));
			if (r.has("watchinfo")) p.addProperty("WatchInfo", Store.textIn(r.get("watchinfo")));
			p.addProperty("UpdateTime", now);
			String[] fields = {"Bid", "Price", "GoodsId"};
			for (String f : fields) if (r.has(f)) p.addProperty(f, r.get(f));
			JsonObject g = st.byId("goods", s(p, "GoodsId"));
			if (g != null) {
				p.addProperty("Movement", s(g, "Movement"));
				p.addProperty("CommodityInfo", s(g, "CommodityInfo"));
				if (s(p, "Bid").isEmpty()) p.addProperty("Bid", s(g, "BrandId"));
			}
			for (String box : r.get("boxids").split(",")) {
				JsonObject b = st.byId("boxes", box.trim());
				if (b != null && !Store.strings(b, "WatchIds").contains(s(p, "Id"))) {
					if (!b.has("WatchIds")) b.add("WatchIds", new JsonArray());
					b.getAsJsonArray("WatchIds").add(s(p, "Id"));
				}
			}
			return stat(s(p, "Id"));
		});
		m.put("watch_addlike", r -> {
			String me = r.get("userid"), id = r.get("likesid");
			JsonObject p = st.byId("posts", id);
			if (p == null || st.byId("users", me) == null) return stat("0");
			JsonObject l = st.like(me, id);
			if (r.get("istype").equals("2")) {
				if (l != null) st.remove("likes", l);
				return stat("1");
			}
			if (l != null) return stat("2");
			st.arr("likes").add(o("UserId", me, "WatchId", id, "AddTime", Store.now()));
			if (!s(p, "UserId").equals(me)) st.bump(s(p, "UserId"), "TZNum");
			return stat("1");
		});
		m.put("addmsg", r -> {
			String me = r.get("uid"), id = r.get("watchid"), type = Store.or(r.get("istype"), "1");
			String msg = Store.textIn(r.get("msg"));
			JsonObject p = st.byId("posts", id);
			if (st.byId("users", me) == null || msg.isEmpty() || (type.equals("1") && p == null)) return stat("0");
			JsonObject parent = st.byId("comments", r.get("msgid"));
			st.add("comments", o("WatchId", id, "UserId", me, "Msg", msg, "MsgDate", Store.now(),
					"ReMsgId", parent == null ? "" : s(parent, "Id"), "CommentType", type));
			if (p != null && !s(p, "UserId").equals(me)) st.bump(s(p, "UserId"), "TZMoodMsg");
			if (parent != null && !s(parent, "UserId").equals(me) && (p == null || !s(parent, "UserId").equals(s(p, "UserId"))))
				st.bump(s(parent, "UserId"), "TZMoodMsg");
			return stat("1");
		});
		m.put("delmsg", r -> {
			JsonObject c = st.byId("comments", r.get("msgid"));
			if (c == null) return stat("0");
			st.remove("comments", c);
			return stat("1");
		});

		// ---- feeds
		m.put("followlist", r -> feed(st, v, r, p -> st.follow(r.get("userid"), s(p, "UserId")) != null));
		m.put("followlist2", r -> feed(st, v, r, p -> true));
		m.put("followlist3", r -> feed(st, v, r, p -> {
			JsonObject u = st.byId("users", s(p, "UserId"));
			return s(u, "Label").equals("4") || s(u, "IsBuyShop").equals("1");
		}));
		m.put("index_recommend2", r -> feed(st, v, r, p -> s(p, "editorPick").equals("1")));
		m.put("brand_mywatch", r -> feed(st, v, r, p -> s(p, "Bid").equals(r.get("bid"))));
		m.put("hotwatch", r -> o("HotWatch", watchTiles(st, Store.byDesc(Store.newestFirst(st.all("posts")),
				p -> st.likeNum(s(p, "Id"))), r)));
		m.put("newwatch", r -> o("NewWatch", watchTiles(st, Store.newestFirst(st.all("posts")), r)));

		// ---- boxes
		m.put("addwatchbox2", r -> {
			String uid = r.get("uid");
			if (st.byId("users", uid) == null || r.get("name").isEmpty()) return o("boxid", "0");
			JsonObject b = st.add("boxes", o("UserId", uid, "BoxName", r.get("name"), "BoxInfo", Store.textIn(r.get("info")),
					"AddTime", Store.now()));
			return o("boxid", s(b, "Id"));
		});
		m.put("getwatchbox", r -> boxPage(v, st.where("boxes", "Id", r.get("boxid")), 0));
		m.put("updatewatchbox", r -> {
			JsonObject b = st.byId("boxes", r.get("boxid"));
			if (b == null) return stat("0");
			if (r.has("boxname")) b.addProperty("BoxName", r.get("boxname"));
			if (r.has("boxinfo")) b.addProperty("BoxInfo", Store.textIn(r.get("boxinfo")));
			return stat("1");
		});
		m.put("getuserboxlist", r -> boxPage(v, Store.newestFirst(st.where("boxes", "UserId", r.get("uid"))),
				r.num("startid", 0)));
		m.put("hotwatchbox", r -> boxPage(v, hotBoxes(st), r.num("startid", 0)));
		// the app asks these with istype 1 (hot) and labelsid "" (no label) only
		m.put("newwatchboxlist", r -> boxPage(v, hotBoxes(st), r.num("startid", 0)));
		m.put("getboxlistbylabels", r -> boxPage(v, st.all("boxes"), r.num("startid", 0)));
		m.put("searchwatchbox", r -> boxPage(v, st.where("boxes",
				b -> Store.matches(b, r.get("word"), "BoxName", "BoxInfo", "Word")), r.num("startid", 0)));
	}

	/** A feed page: the posts passing the test, newest first, as FollowList items for userid. */
	private static JsonObject feed(Store st, Views v, Req r, Predicate<JsonObject> test) {
		List<JsonObject> ps = Store.newestFirst(st.where("posts", test));
		JsonArray a = new JsonArray();
		for (JsonObject p : page(ps, r.num("startid", 0))) a.add(v.feedItem(p, r.get("userid")));
		return o("FollowList", a, "Num", ps.size());
	}

	private static JsonArray watchTiles(Store st, List<JsonObject> ps, Req r) {
		JsonArray a = new JsonArray();
		for (JsonObject p : page(ps, r.num("startid", 0)))
			a.add(o("WatchId", s(p, "Id"), "ImgUrl", Store.cover(p), "LikeNum", st.likeNum(s(p, "Id")),
					"UpdateTime", Store.or(s(p, "UpdateTime"), s(p, "AddTime"))));
		return a;
	}

	private static List<JsonObject> hotBoxes(Store st) {
		return Store.byDesc(Store.newestFirst(st.all("boxes")), b -> Store.toInt(s(b, "BrowseNum")));
	}

	private static JsonObject boxPage(Views v, List<JsonObject> bs, int startid) {
		return o("WatchBox", v.boxes(page(bs, startid)), "Num", bs.size());
	}
}
