/*
 * Stand-in for the app's server (which can't be had): its requests for messages, favourites and other content.
 * Messages to a user (comments and replies on their posts, likes and favourites of their posts, shop
 * recommendations) and their read state; favourites (toggle and lists of brands, boxes, goods, posts);
 * banners, cover slots and experience articles.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static standin.Store.page;
import static standin.Store.s;
import static standin.Views.o;
import static standin.Views.stat;

final class MessageApi {
	static void register(Map<String, ApiServer.Handler> m, Store st, Views v) {
		// ---- messages
		m.put("usermsg_msg", r -> {
			String me = r.get("userid");
			List<JsonObject> cs = Store.newestFirst(st.where("comments", c -> {
				// nobody logged in (userid "") has no messages
				if (me.isEmpty() || s(c, "UserId").equals(me) || !Store.isWatchComment(c)) return false;
				JsonObject p = st.byId("posts", s(c, "WatchId"));
				JsonObject parent = st.byId("comments", s(c, "ReMsgId"));
				return s(p, "UserId").equals(me) || s(parent, "UserId").equals(me);
			}));
			JsonArray a = new JsonArray();
			for (JsonObject c : page(cs, r.num("startid", 0))) {
				JsonObject u = st.byId("users", s(c, "UserId"));
				JsonObject p = st.byId("posts", s(c, "WatchId"));
				JsonObject parent = st.byId("comments", s(c, "ReMsgId"));
				JsonArray re = new JsonArray();
				if (parent != null)
					re.add(o("UserId", s(parent, "UserId"), "NickName", s(st.byId("users", s(parent, "UserId")), "NickName"),
							"Msg", Store.enc(s(parent, "Msg"))));
				a.add(o("MsgId", s(c, "Id"), "UserId", s(c, "UserId"), "NickName", s(u, "NickName"),
						"HeadURL", s(u, "HeadURL"), "MsgDate", s(c, "MsgDate"), "Msg", Store.enc(s(c, "Msg")),
						"ReMsgContent", re, "Type", "5", "Mood", s(p, "WatchInfo"), "MoodId", s(c, "WatchId"),
						"MoodImg", "", "WatchImg", Store.cover(p)));
			}
			return o("UserMsg", a, "Num", cs.size());
		});
		m.put("usermsg_tz", r -> {
			String me = r.get("userid");
			List<JsonObject> events = new ArrayList<>();
			for (JsonObject l : st.all("likes")) events.add(l);
			events.addAll(st.where("favorites", "Type", "post"));
			events.removeIf(e -> s(e, "UserId").equals(me)
					|| !s(st.byId("posts", s(e, e.has("WatchId") ? "WatchId" : "Id")), "UserId").equals(me));
			Collections.reverse(events);
			events.sort((a, b) -> s(b, "AddTime").compareTo(s(a, "AddTime")));
			JsonArray a = new JsonArray();
			for (JsonObject e : page(events, r.num("startid", 0))) {
				JsonObject u = st.byId("users", s(e, "UserId"));
				JsonObject p = st.byId("posts", s(e, e.has("WatchId") ? "WatchId" : "Id"));
				a.add(o("UserId", s(u, "Id"), "NickName", s(u, "NickName"), "HeadURL", s(u, "HeadURL"), "Type", "5",
						"LikeDate", s(e, "AddTime"), "MoodId", s(p, "Id"), "MoodImg", "", "WatchBoxImg", "",
						"WatchImg", Store.cover(p)));
			}
			return o("UserMsgTZ", a, "Num", events.size());
		});
		m.put("srwatch", r -> {
			List<JsonObject> rs = Store.newestFirst(st.where("rewatches", "UserId", r.get("userid")));
			JsonArray a = new JsonArray();
			for (JsonObject x : page(rs, r.num("startid", 0))) {
				JsonObject u = st.byId("users", s(x, "ShopUserId"));
				JsonArray imgs = new JsonArray();
				int i = 0;
				for (String key : Store.strings(x, "images"))
					imgs.add(o("StId", ++i, "WatchImg", key, "IsCover", i == 1 ? "1" : "0"));
				a.add(o("SRId", s(x, "Id"), "WatchInfo", Store.enc(s(x, "WatchInfo")), "WatchImg", imgs,
						"ShopUserId", s(x, "ShopUserId"), "NickName", s(u, "NickName"), "HeadURL", s(u, "HeadURL"),
						"AddTime", s(x, "AddTime"), "Label", Store.or(s(u, "Label"), "0"),
						"IsBuyShop", Store.or(s(u, "IsBuyShop"), "0"), "Price", s(x, "Price"), "WatchName", s(x, "WatchName"),
						"Bid", s(x, "Bid"), "Brand", s(st.byId("brands", s(x, "Bid")), "Brand")));
			}
			return o("SRWatch", a, "Num", rs.size());
		});
		m.put("update_noticestat", r -> {
			JsonObject u = st.byId("users", r.get("userid"));
			String[] counters = {"TZMoodMsg", "TZFans", "TZNum", "RENum"};
			int t = r.num("istype", 0);
			if (u == null || t < 1 || t > 4) return stat("0");
			u.addProperty(counters[t - 1], "0");
			return stat("1");
		});

		// ---- favourites
		m.put("addfavorites", r -> {
			// posts are marked public=2
			String me = r.get("userid"), id = r.get("id"), kind = kind(r, !r.get("public").equals("2"));
			String list = kind.equals("brand") ? "brands" : kind.equals("box") ? "boxes" : kind.equals("goods") ? "goods" : "posts";
			if (st.byId("users", me) == null || st.byId(list, id) == null) return stat("0");
			JsonObject f = st.favorite(me, kind, id);
			if (r.get("istype").equals("1")) {
				if (f != null) st.remove("favorites", f);
			} else if (f == null) {
				st.arr("favorites").add(o("UserId", me, "Type", kind, "Id", id, "AddTime", Store.now()));
				String owner = s(st.byId(list, id), "UserId");
				if (kind.equals("post") && !owner.equals(me)) st.bump(owner, "TZNum");
			}
			return stat("1");
		});
		m.put("getfavoriteslist", r -> {
			// goods are asked with istype=1, posts with istype=2
			String me = r.get("userid"), kind = kind(r, r.get("istype").equals("1"));
			List<JsonObject> fs = st.favoritesBy(me, kind);
			Collections.reverse(fs);
			JsonArray brands = new JsonArray(), boxes = new JsonArray(), watches = new JsonArray();
			for (JsonObject f : page(fs, r.num("startid", 0))) {
				String id = s(f, "Id");
				if (kind.equals("brand")) {
					JsonObject b = st.byId("brands", id);
					if (b != null) brands.add(o("Id", id, "Brand", s(b, "Brand"), "HeadURL", s(b, "BrandLogo")));
				} else if (kind.equals("box")) {
					JsonObject b = st.byId("boxes", id);
					if (b != null) boxes.add(v.box(b));
				} else if (kind.equals("goods")) {
					JsonObject g = st.byId("goods", id);
					if (g != null) watches.add(o("Id", id, "Name", Store.or(s(g, "Name"), s(g, "CommodityName")),
							"Brand", s(st.byId("brands", s(g, "BrandId")), "Brand"), "Movement", s(g, "Movement"),
							"Public", "1", "CoverImg", s(g, "ItemPic"), "BrandId", s(g, "BrandId"), "LikeNum",
							st.favoritesOf("goods", id).size(), "LikeStat", "0", "Price", s(g, "Price"),
							"WatchInfo", Store.enc(s(g, "CommodityInfo")), "PromotionPrice", s(g, "PromotionPrice"),
							"MarketPrice", s(g, "MarketPrice")));
				} else {
					JsonObject p = st.byId("posts", id);
					if (p != null) {
						JsonObject x = v.post(p, me);
						watches.add(o("Id", id, "Name", s(p, "WatchName"), "Brand", x.get("Brand"), "Movement", s(p, "Movement"),
								"Public", "2", "CoverImg", Store.cover(p), "BrandId", s(p, "Bid"), "LikeNum", x.get("LikeNum"),
								"LikeStat", x.get("LikeStat"), "Price", s(p, "Price"), "WatchInfo", x.get("WatchInfo"),
								"PromotionPrice", s(p, "PromotionPrice"), "MarketPrice", s(p, "MarketPrice")));
					}
				}
			}
			return o("BrandList", brands, "BoxList", boxes, "WatchList", watches, "Num", fs.size());
		});

		// ---- misc content
		m.put("loopimg", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject b : st.all("banners"))
				a.add(o("Id", s(b, "Id"), "Name", s(b, "Name"), "ImgUrl", s(b, "ImgUrl"), "BoxId", s(b, "BoxId"),
						"WebUrl", s(b, "WebUrl")));
			return o("Loopimg", a);
		});
		m.put("getcoverimgs", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject c : st.where("covers", "istype", r.get("istype")))
				a.add(o("ImgUrl", s(c, "ImgUrl"), "Text", s(c, "Text")));
			return o("Coverimgs", a);
		});
		m.put("exlist", r -> {
			List<JsonObject> xs = Store.newestFirst(st.all("articles"));
			JsonArray a = new JsonArray();
			for (JsonObject x : page(xs, r.num("startid", 0)))
				a.add(o("Id", s(x, "Id"), "Title", s(x, "Title"), "NickName", s(x, "NickName"), "Abstract", s(x, "Abstract"),
						"HeadURL", s(x, "HeadURL"), "CoverImg", s(x, "CoverImg")));
			return o("ExList", a, "Num", xs.size());
		});
	}

	/** The favourite kind of savetype: 1 brand, 2 box, 3 goods or post (as the caller tells them apart). */
	private static String kind(Req r, boolean goods) {
		switch (r.get("savetype")) {
			case "1":
				return "brand";
			case "2":
				return "box";
			default:
				return goods ? "goods" : "post";
		}
	}
}
