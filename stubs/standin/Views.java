/*
 * Stand-in for the app's server (which can't be had): the response shapes shared by many types
 * (user, post, comment, goods, brand, series, box and shop items), built from the store with every
 * field present ("" rather than null), ids and counts as numeric strings, flags for the requesting user,
 * and the text fields the app URL-decodes sent URL-encoded.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.Store.enc;
import static standin.Store.or;
import static standin.Store.s;

final class Views {
	/** Every goods field of GetGoodsInfo (taken from the goods record, "" when it has none). */
	static final String[] GOODS_FIELDS = {"CommodityName", "CommodityInfo", "Style", "Price", "Country",
			"Movement", "MovementType", "Function", "Size", "Thickness", "Case", "Dial", "WatchFaceShape", "Band",
			"Mirror", "Clasp", "Bottom", "WaterProof", "PublishTime", "ItemPic", "Crown", "Color", "PriceUrl",
			"HKPrice", "DialScale", "StrapColor", "ClaspMaterial", "WatchWeight", "FromVendor", "BasedMovement",
			"MovementDiameter", "MovementThickness", "BalanceWheel", "Amplitude", "BalanceSpring", "Suspension",
			"GemNum", "PartsNum", "PowerReserve", "Word", "UpYear", "Sortid", "DialMaterial", "UserText",
			"PromotionPrice", "MarketPrice"};

	final Store st;

	Views(Store st) {
		this.st = st;
	}

	/** A JSON object from name/value pairs; null becomes "", numbers become numeric strings. */
	static JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
		return j;
	}

	static void put(JsonObject j, String k, Object v) {
		if (v == null) j.addProperty(k, "");
		else if (v instanceof JsonElement) j.add(k, (JsonElement) v);
		else if (v instanceof List) j.add(k, list((List<?>) v));
		else j.addProperty(k, v.toString());
	}

	static JsonArray list(List<?> items) {
		JsonArray a = new JsonArray();
		for (Object x : items) {
			if (x instanceof JsonElement) a.add((JsonElement) x);
			else a.add(String.valueOf(x));
		}
		return a;
	}

	/** Plain success / failure in both status styles (Stat and stat). */
	static JsonObject stat(String v) {
		return o("Stat", v, "stat", v);
	}

	// ---- users

	JsonObject user(String id, String viewer) {
		JsonObject u = st.byId("users", id);
		return u == null ? user(Views.o("Id", id, "NickName", ""), viewer) : user(u, viewer);
	}

	/** The user item (domain UserInfo and its list variants); UserInfo encoded. */
	JsonObject user(JsonObject u, String viewer) {
		String id = s(u, "Id");
		String age = or(s(u, "Age"), "0");
		String fans = String.valueOf(st.count("follows", "FollowId", id));
		String boxes = String.valueOf(st.count("boxes", "UserId", id));
		return o("Id", id, "UserId", id, "NickName", s(u, "NickName"), "UserName", s(u, "UserName"),
				"HeadURL", s(u, "HeadURL"), "BackGround", s(u, "BackGround"), "Sex", or(s(u, "Sex"), "2"),
				"Age", age, "age", age, "Birthday", s(u, "Birthday"), "UserInfo", enc(s(u, "UserInfo")),
				"Province", s(u, "Province"), "City", s(u, "City"), "Label", or(s(u, "Label"), "0"),
				"IsBuyShop", or(s(u, "IsBuyShop"), "0"),
				"FollowsNum", st.count("follows", "UserId", id), "FansNum", fans, "FansCount", fans,
				"BoxNum", boxes, "Boxnum", boxes, "WatchNum", st.count("posts", "UserId", id),
				"BrandNum", st.favoritesBy(id, "brand").size(),
				"MoodNum", "0", "TZFans", or(s(u, "TZFans"), "0"), "TZMoodMsg", or(s(u, "TZMoodMsg"), "0"),
				"TZNum", or(s(u, "TZNum"), "0"), "RENum", or(s(u, "RENum"), "0"),
				"FollowStat", st.followStat(viewer, id), "RegTime", s(u, "RegTime"), "UpdateTime", s(u, "UpdateTime"));
	}

	/** The user item with the profile text plain (where the app does not decode it). */
	JsonObject userPlain(JsonObject u, String viewer) {
		JsonObject j = user(u, viewer);
		j.addProperty("UserInfo", s(u, "UserInfo"));
		return j;
	}

	JsonArray users(List<JsonObject> us, String viewer) {
		JsonArray a = new JsonArray();
		for (JsonObject u : us) a.add(user(u, viewer));
		return a;
	}

	// ---- posts

	/** The post item (FollowList / ShowWatch / HotShowWatch shape) with its image array. */
	JsonObject post(JsonObject p, String viewer) {
		String id = s(p, "Id");
		JsonObject a = st.byId("users", s(p, "UserId"));
		JsonObject b = st.byId("brands", s(p, "Bid"));
		JsonArray imgs = new JsonArray();
		for (JsonObject i : Store.objects(p, "images"))
			imgs.add(o("Id", s(i, "Id"), "MyWatchid", id, "ImgUrl", s(i, "ImgUrl"), "IsCover", or(s(i, "IsCover"), "0")));
		return o("WatchId", id, "Id", id, "WatchInfo", enc(s(p, "WatchInfo")),
				"WatchTitle", enc(s(p, "WatchTitle")), "WatchName", s(p, "WatchName"), "WatchImg", imgs,
				"CoverImg", Store.cover(p), "UserId", s(p, "UserId"), "NickName", s(a, "NickName"),
				"HeadURL", s(a, "HeadURL"), "Label", or(s(a, "Label"), "0"), "IsBuyShop", or(s(a, "IsBuyShop"), "0"),
				"UserInfo", enc(s(a, "UserInfo")), "AddTime", s(p, "AddTime"), "UpdateTime", or(s(p, "UpdateTime"), s(p, "AddTime")),
				"LikeNum", st.likeNum(id), "MsgNum", st.commentsOf(id).size(), "FavNum", st.favoritesOf("post", id).size(),
				"LikeStat", st.likeStat(viewer, id), "FavStat", st.favStat(viewer, "post", id),
				"FollowStat", st.followStat(viewer, s(p, "UserId")), "BSWatchId", s(p, "BSWatchId"),
				"IsBuy", or(s(p, "IsBuy"), "0"), "WebURL", s(p, "WebURL"), "Movement", s(p, "Movement"),
				"CommodityInfo", s(p, "CommodityInfo"), "Bid", s(p, "Bid"), "Brand", s(b, "Brand"),
				"NowPrice", s(p, "NowPrice"), "Price", s(p, "Price"), "MarketPrice", s(p, "MarketPrice"),
				"PromotionPrice", s(p, "PromotionPrice"), "Tag", s(p, "Tag"), "GoodsId", s(p, "GoodsId"),
				"IsGoods", Store.flag(!s(p, "GoodsId").isEmpty()));
	}

	/** A feed item (FollowList): the post with its like users and its comments (Msg plain). */
	JsonObject feedItem(JsonObject p, String viewer) {
		JsonObject j = post(p, viewer);
		j.add("LikeUser", likeUsers(s(p, "Id"), viewer));
		JsonArray msgs = new JsonArray();
		for (JsonObject c : st.commentsOf(s(p, "Id"))) msgs.add(comment(c, false));
		j.add("MsgList", msgs);
		return j;
	}

	JsonArray likeUsers(String post, String viewer) {
		JsonArray a = new JsonArray();
		for (JsonObject l : st.where("likes", "WatchId", post)) a.add(user(s(l, "UserId"), viewer));
		return a;
	}

	/** A short post item (UserWatch of UserIndex / ShopIndex / BrandIndex): WatchImg is the cover key. */
	JsonObject postShort(JsonObject p) {
		String id = s(p, "Id");
		JsonObject b = st.byId("brands", s(p, "Bid"));
		return o("WatchId", id, "WatchImg", Store.cover(p), "LikeNum", st.likeNum(id), "Price", s(p, "Price"),
				"MarketPrice", s(p, "MarketPrice"), "PromotionPrice", s(p, "PromotionPrice"),
				"WatchInfo", enc(s(p, "WatchInfo")), "Brand", s(b, "Brand"),
				"WatchNum", st.count("posts", "UserId", s(p, "UserId")));
	}

	/** A comment (MsgList item); encodeText for Msg. */
	JsonObject comment(JsonObject c, boolean encodeText) {
		JsonObject u = st.byId("users", s(c, "UserId"));
		String re = s(c, "ReMsgId");
		JsonObject parent = st.byId("comments", re);
		JsonArray reContent = new JsonArray();
		if (parent != null) {
			JsonObject pu = st.byId("users", s(parent, "UserId"));
			reContent.add(o("UserId", s(parent, "UserId"), "NickName", s(pu, "NickName"), "HeadURL", s(pu, "HeadURL"),
					"Msg", encodeText ? enc(s(parent, "Msg")) : s(parent, "Msg")));
		}
		return o("MsgId", s(c, "Id"), "UserId", s(c, "UserId"), "NickName", s(u, "NickName"), "HeadURL", s(u, "HeadURL"),
				"WatchId", s(c, "WatchId"), "Msg", encodeText ? enc(s(c, "Msg")) : s(c, "Msg"), "MsgDate", s(c, "MsgDate"),
				"RemsgId", re, "ReMsgId", re, "CommentType", or(s(c, "CommentType"), "1"), "ReMsgContent", reContent);
	}

	// ---- brands, series, goods

	JsonObject brand(JsonObject b, String viewer) {
		String id = s(b, "Id");
		return o("Id", id, "BrandId", id, "Brand", s(b, "Brand"), "BrandName", s(b, "Brand"),
				"BrandLogo", s(b, "BrandLogo"), "HeadURL", s(b, "BrandLogo"), "BrandImg", s(b, "BrandLogo"),
				"LoopImg", s(b, "LoopImg"), "CoverImg", s(b, "CoverImg"), "Profile", s(b, "Profile"),
				"BrandInfo", s(b, "BrandInfo"), "BrandHistory", s(b, "BrandHistory"), "Country", s(b, "Country"),
				"Level", s(b, "Level"), "GradeName", s(b, "GradeName"), "PinYin", s(b, "PinYin"),
				"English", s(b, "English"), "Word", s(b, "Word"), "FavStat", st.favStat(viewer, "brand", id),
				"FansNum", st.favoritesOf("brand", id).size(), "WatchNum", st.count("posts", "Bid", id));
	}

	JsonObject series(JsonObject x) {
		JsonObject b = st.byId("brands", s(x, "BrandId"));
		return o("Id", s(x, "Id"), "BrandId", s(x, "BrandId"), "Brand", s(b, "Brand"), "BrandLogo", s(b, "BrandLogo"),
				"SeriesName", s(x, "SeriesName"), "SeriesInfo", s(x, "SeriesInfo"), "CoverImg", s(x, "CoverImg"));
	}

	/** The goods item with every GetGoodsInfo field. */
	JsonObject goods(JsonObject g) {
		JsonObject b = st.byId("brands", s(g, "BrandId"));
		JsonObject x = st.byId("series", s(g, "SeriesId"));
		JsonObject j = o("Id", s(g, "Id"), "BrandId", s(g, "BrandId"), "Brand", s(b, "Brand"),
				"Series", s(g, "SeriesId"), "SeriesId", s(g, "SeriesId"), "SeriesName", s(x, "SeriesName"),
				"Name", or(s(g, "Name"), s(g, "CommodityName")));
		for (String f : GOODS_FIELDS) j.addProperty(f, s(g, f));
		return j;
	}

	JsonArray goodsList(List<JsonObject> gs) {
		JsonArray a = new JsonArray();
		for (JsonObject g : gs) a.add(goods(g));
		return a;
	}

	// ---- boxes and shops

	JsonObject box(JsonObject x) {
		JsonObject u = st.byId("users", s(x, "UserId"));
		String id = s(x, "Id");
		return o("Id", id, "id", id, "BoxName", s(x, "BoxName"), "BoxInfo", enc(s(x, "BoxInfo")),
				"CoverImg", s(x, "CoverImg"), "Word", s(x, "Word"), "BrowseNum", or(s(x, "BrowseNum"), "0"),
				"WatchNum", st.byIds("posts", Store.strings(x, "WatchIds")).size(), "UserId", s(x, "UserId"), "NickName", s(u, "NickName"),
				"UserName", or(s(u, "UserName"), s(u, "NickName")), "HeadURL", s(u, "HeadURL"));
	}

	JsonArray boxes(List<JsonObject> bs) {
		JsonArray a = new JsonArray();
		for (JsonObject x : bs) a.add(box(x));
		return a;
	}

	List<JsonObject> shopPosts(JsonObject shop) {
		List<String> staff = Store.strings(shop, "UserIds");
		return Store.newestFirst(st.where("posts", p -> staff.contains(s(p, "UserId"))));
	}

	JsonObject shop(JsonObject x, String viewer) {
		String id = s(x, "Id");
		return o("ShopId", id, "ShopName", s(x, "ShopName"), "ShopImg", s(x, "ShopImg"), "ShopAddr", s(x, "ShopAddr"),
				"WatchNum", shopPosts(x).size(), "FansNum", st.favoritesOf("shop", id).size(),
				"FavStat", st.favStat(viewer, "shop", id), "WebUrl", s(x, "WebUrl"),
				"ShopUserNum", Store.strings(x, "UserIds").size(), "Phone", s(x, "Phone"),
				"ShopCount", or(s(x, "ShopCount"), "1"));
	}
}
