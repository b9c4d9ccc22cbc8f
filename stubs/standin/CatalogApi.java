/*
 * Stand-in for the app's server (which can't be had): its catalogue requests.
 * Brands, series, goods (with their images, purchase records, show posts and fans), the search types
 * (by word, or by the JSON filter body of the *Type searches: bid, movement, style, cases, band, dial,
 * size, function, price) and the shops. Lists are what the data holds, paged by startid (10 a page).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.Store.page;
import static standin.Store.s;
import static standin.Views.o;

final class CatalogApi {
	static void register(Map<String, ApiServer.Handler> m, Store st, Views v) {
		// ---- brands
		m.put("brandlist", r -> {
			List<JsonObject> bs = st.all("brands");
			bs.sort((a, b) -> s(a, "PinYin").compareToIgnoreCase(s(b, "PinYin")));
			JsonArray hot = new JsonArray(), rest = new JsonArray();
			boolean split = r.get("istype").equals("0");
			for (JsonObject b : bs) {
				if (split && s(b, "hot").equals("1")) hot.add(v.brand(b, r.get("userid")));
				else rest.add(v.brand(b, r.get("userid")));
			}
			return split ? o("HotBrand", hot, "Brand", rest) : o("Brand", rest);
		});
		m.put("brandindex", r -> {
			String bid = r.get("bid"), me = r.get("userid");
			JsonObject b = st.byId("brands", bid);
			JsonArray brand = new JsonArray(), watches = new JsonArray(), fans = new JsonArray(), shops = new JsonArray();
			if (b != null) {
				brand.add(v.brand(b, me));
				for (JsonObject p : page(Store.newestFirst(st.where("posts", "Bid", bid)), 0)) watches.add(v.postShort(p));
				for (JsonObject u : page(st.fans("brand", bid), 0)) fans.add(v.user(u, me));
				for (JsonObject x : shopsOf(st, bid)) shops.add(v.shop(x, me));
			}
			return o("Brand", brand, "UserWatch", watches, "FansUser", fans, "Shop", shops);
		});
		m.put("getbrandinfo", r -> {
			JsonObject b = st.byId("brands", r.get("bid"));
			JsonArray a = new JsonArray();
			if (b != null) a.add(v.brand(b, r.get("userid")));
			return o("Brand", a, "Num", a.size());
		});
		m.put("brand_userfav", r -> {
			String bid = r.get("bid"), me = r.get("userid");
			List<JsonObject> fans = st.fans("brand", bid);
			JsonArray a = new JsonArray();
			for (JsonObject u : page(fans, r.num("startid", 0))) a.add(v.userPlain(u, me));
			return o("BrandUserFav", a, "Num", fans.size(), "FavStat", st.favStat(me, "brand", bid));
		});
		m.put("brand_looprecommend", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject b : st.where("brands", "loop", "1"))
				a.add(o("BrandId", s(b, "Id"), "LoopImg", s(b, "LoopImg")));
			return o("Brand", a);
		});
		m.put("brand_listrecommend", r -> {
			JsonArray a = new JsonArray();
			for (JsonObject b : st.where("brands", "recommended", "1"))
				a.add(o("BrandId", s(b, "Id"), "BrandLogo", absolute(s(b, "BrandLogo"))));
			return o("Brand", a);
		});

		// ---- series and goods
		m.put("getbrandseries", r -> seriesPage(v, st.where("series", "BrandId", r.get("bid")), r.num("startid", 0)));
		m.put("getseriesinfo", r -> seriesPage(v, st.where("series", "Id", r.get("sid")), 0));
		m.put("getseriesgoods", r -> goodsPage(v, st.where("goods", "SeriesId", r.get("sid")), r.num("startid", 0)));
		m.put("gethotgoods", r -> goodsPage(v, hotFirst(st, st.where("goods", "BrandId", r.get("bid"))), r.num("startid", 0)));
		m.put("index_goodsrecommend", r -> goodsPage(v, st.where("goods", "recommended", "1"), r.num("startid", 0)));
		m.put("index_discourecommend", r -> goodsPage(v,
				st.where("goods", g -> s(g, "discount").equals("1") || !s(g, "PromotionPrice").isEmpty()), r.num("startid", 0)));
		m.put("index_hotrecommend", r -> goodsPage(v, st.where("goods", "hot", "1"), r.num("startid", 0)));
		m.put("getgoodsinfo", r -> {
			// BuyGoods and HotShowWatch have screens and requests of their own: no reader takes them from here
			String cid = r.get("cid");
			JsonObject g = st.byId("goods", cid);
			JsonArray goods = new JsonArray(), imgs = new JsonArray(), favs = new JsonArray();
			if (g != null) {
				goods.add(v.goods(g));
				int i = 0;
				for (String key : Store.strings(g, "images")) imgs.add(o("Id", ++i, "Cid", cid, "ImgURL", key));
				for (JsonObject u : st.fans("goods", cid)) favs.add(v.userPlain(u, r.get("userid")));
			}
			return o("Goods", goods, "Goodsimg", imgs, "BuyGoodsNum", st.count("purchases", "GoodsId", cid),
					"FavUser", favs);
		});
		m.put("buygoods", r -> {
			List<JsonObject> bought = Store.newestFirst(st.where("purchases", "GoodsId", r.get("cid")));
			JsonArray a = new JsonArray();
			for (JsonObject b : page(bought, r.num("startid", 0))) a.add(purchase(st, b));
			return o("BuyGoods", a, "Num", bought.size());
		});
		m.put("hotshowwatch", r -> {
			List<JsonObject> ps = hotPosts(st, r.get("cid"));
			JsonArray a = new JsonArray();
			for (JsonObject p : page(ps, r.num("startid", 0))) a.add(v.post(p, r.get("uid")));
			return o("HotShowWatch", a, "Num", ps.size());
		});

		// ---- search
		m.put("wordlist", r -> {
			Set<String> words = new LinkedHashSet<>();
			String w = r.get("word");
			if (!w.isEmpty()) {
				for (JsonObject b : st.all("brands")) addIf(words, w, s(b, "Brand"), s(b, "English"));
				for (JsonObject x : st.all("series")) addIf(words, w, s(x, "SeriesName"));
				for (JsonObject g : st.all("goods")) addIf(words, w, s(g, "CommodityName"));
			}
			JsonArray a = new JsonArray();
			for (String x : page(new ArrayList<>(words), 0)) a.add(o("word", x));
			return o("WordList", a);
		});
		m.put("hotwordlist", r -> {
			JsonArray a = new JsonArray();
			for (JsonElement e : st.arr("hotWords")) a.add(o("word", e.getAsString()));
			return o("HotWordList", a);
		});
		m.put("searchword", r -> goodsPage(v, st.where("goods", g -> goodsMatch(st, g, r.get("word"))), r.num("startid", 0)));
		m.put("searchwordtype", r -> goodsPage(v, st.where("goods", g -> goodsMatch(st, g, r.get("word"))
				&& bidOk(r.json, s(g, "BrandId")) && goodsFilter(r.json, g)), r.num("startid", 0)));
		m.put("searchcommodity", r -> goodsPage(v, st.where("goods", g -> goodsMatch(st, g, r.get("word"))
				&& (r.get("bid").isEmpty() || s(g, "BrandId").equals(r.get("bid")))
				&& (r.get("sid").isEmpty() || s(g, "SeriesId").equals(r.get("sid")))), r.num("startid", 0)));
		m.put("searchseries", r -> seriesPage(v, st.where("series", x -> seriesMatch(st, x, r.get("word"))), r.num("startid", 0)));
		m.put("searchseriestype", r -> seriesPage(v, st.where("series", x -> seriesMatch(st, x, r.get("word"))
				&& bidOk(r.json, s(x, "BrandId")) && (!hasGoodsFilter(r.json) || !st.where("goods",
				g -> s(g, "SeriesId").equals(s(x, "Id")) && goodsFilter(r.json, g)).isEmpty())), r.num("startid", 0)));
		m.put("searchbrand", r -> brandPage(st.where("brands", b -> brandMatch(b, r.get("word"))), r.num("startid", 0)));
		m.put("searchbrandtype", r -> brandPage(st.where("brands", b -> brandMatch(b, r.get("word"))
				&& bidOk(r.json, s(b, "Id")) && (!hasGoodsFilter(r.json) || !st.where("goods",
				g -> s(g, "BrandId").equals(s(b, "Id")) && goodsFilter(r.json, g)).isEmpty())), -1));

		// ---- shops
		m.put("shoplist", r -> {
			List<JsonObject> shops = shopsOf(st, r.get("bid"));
			JsonArray a = new JsonArray();
			for (JsonObject x : page(shops, r.num("startid", 0))) a.add(v.shop(x, r.get("userid")));
			return o("ShopNum", shops.size(), "ShopList", a);
		});
		m.put("shopindex", r -> {
			JsonObject x = st.byId("shops", r.get("shopid"));
			JsonArray shop = new JsonArray(), brands = new JsonArray(), watches = new JsonArray();
			if (x != null) {
				shop.add(v.shop(x, r.get("userid")));
				for (String id : Store.strings(x, "BrandIds")) {
					JsonObject b = st.byId("brands", id);
					if (b != null)
						brands.add(o("BrandId", id, "BrandImg", s(b, "BrandLogo"), "BrandName", s(b, "Brand")));
				}
				for (JsonObject p : page(v.shopPosts(x), r.num("startid", 0))) watches.add(v.postShort(p));
			}
			return o("Shop", shop, "Brand", brands, "UserWatch", watches);
		});
	}

	// ---- helpers

	static List<JsonObject> shopsOf(Store st, String bid) {
		return st.where("shops", x -> Store.strings(x, "BrandIds").contains(bid));
	}

	/** An absolute URL for an image key (any host reaches this server through the proxy). */
	static String absolute(String key) {
		return key.isEmpty() || key.startsWith("http") ? key : "http://img.watchapp.example/" + key;
	}

	private static JsonObject seriesPage(Views v, List<JsonObject> xs, int startid) {
		JsonArray a = new JsonArray();
		for (JsonObject x : page(xs, startid)) a.add(v.series(x));
		return o("Series", a, "Num", xs.size());
	}

	private static JsonObject goodsPage(Views v, List<JsonObject> gs, int startid) {
		return o("Goods", v.goodsList(page(gs, startid)), "Num", gs.size(), "Favorites", "");
	}

	private static JsonObject brandPage(List<JsonObject> bs, int startid) {
		JsonArray a = new JsonArray();
		for (JsonObject b : page(bs, startid))
			a.add(o("Id", s(b, "Id"), "Brand", s(b, "Brand"), "BrandLogo", s(b, "BrandLogo")));
		return o("Brand", a, "Num", bs.size());
	}

	/** Goods flagged hot first, then by the number of users who favourited them. */
	private static List<JsonObject> hotFirst(Store st, List<JsonObject> gs) {
		return Store.byDesc(gs, g -> (s(g, "hot").equals("1") ? 10000 : 0) + st.favoritesOf("goods", s(g, "Id")).size());
	}

	/** The show posts of a goods item, most liked first. */
	private static List<JsonObject> hotPosts(Store st, String cid) {
		return Store.byDesc(Store.newestFirst(st.where("posts", "GoodsId", cid)), p -> st.likeNum(s(p, "Id")));
	}

	private static JsonObject purchase(Store st, JsonObject b) {
		JsonObject u = st.byId("users", s(b, "UserId"));
		return o("WatchId", s(b, "WatchId"), "UserId", s(b, "UserId"), "NickName", s(u, "NickName"),
				"HeadURL", s(u, "HeadURL"), "AddTime", s(b, "AddTime"), "Label", Store.or(s(u, "Label"), "0"),
				"IsBuyShop", Store.or(s(u, "IsBuyShop"), "0"), "WebURL", s(b, "WebURL"),
				"PromotionPrice", s(b, "PromotionPrice"));
	}

	private static void addIf(Set<String> words, String w, String... names) {
		for (String n : names) if (!n.isEmpty() && n.toLowerCase().contains(w.toLowerCase())) words.add(n);
	}

	static boolean goodsMatch(Store st, JsonObject g, String word) {
		if (word.isEmpty()) return true;
		JsonObject b = st.byId("brands", s(g, "BrandId")), x = st.byId("series", s(g, "SeriesId"));
		return Store.matches(g, word, "CommodityName", "CommodityInfo", "Name", "Word", "Movement")
				|| Store.matches(b, word, "Brand", "English") || Store.matches(x, word, "SeriesName");
	}

	private static boolean seriesMatch(Store st, JsonObject x, String word) {
		return Store.matches(x, word, "SeriesName", "SeriesInfo")
				|| Store.matches(st.byId("brands", s(x, "BrandId")), word, "Brand", "English");
	}

	private static boolean brandMatch(JsonObject b, String word) {
		return Store.matches(b, word, "Brand", "English", "PinYin", "Word");
	}

	// ---- the JSON filter body of the *Type searches (SearchTypeModel)

	private static final String[][] FILTERS = {{"movement", "Movement"}, {"style", "Style"}, {"cases", "Case"},
			{"band", "Band"}, {"dial", "Dial"}, {"size", "Size"}, {"function", "Function"}};
	/** The strings of a filter list: items {"str":..} or {"id":..}; "" left out (the app sends "全部", all, as no item). */
	private static List<String> values(JsonObject q, String key, String item) {
		List<String> out = new ArrayList<>();
		for (JsonObject i : Store.objects(q, key)) {
			String x = s(i, item);
			if (!x.isEmpty()) out.add(x);
		}
		return out;
	}

	private static boolean bidOk(JsonObject q, String bid) {
		List<String> bids = values(q, "bid", "id");
		return bids.isEmpty() || bids.contains(bid);
	}

	private static boolean hasGoodsFilter(JsonObject q) {
		for (String[] f : FILTERS) if (!values(q, f[0], "str").isEmpty()) return true;
		return priceRange(s(q, "price")) != null;
	}

	/** The goods passes every filter given (a list filter: its field contains one of the choices). */
	private static boolean goodsFilter(JsonObject q, JsonObject g) {
		for (String[] f : FILTERS) {
			List<String> want = values(q, f[0], "str");
			if (want.isEmpty()) continue;
			boolean any = false;
			for (String w : want) any |= s(g, f[1]).toLowerCase().contains(w.toLowerCase());
			if (!any) return false;
		}
		double[] range = priceRange(s(q, "price"));
		if (range == null) return true;
		String p = Store.or(s(g, "PromotionPrice"), s(g, "Price")).replaceAll("[^0-9.]", "");
		if (p.isEmpty()) return false;
		double price = Double.parseDouble(p);
		return price >= range[0] && price <= range[1];
	}

	private static final Pattern NUMBER = Pattern.compile("(\\d+(?:\\.\\d+)?)");

	/**
	 * The price choice is display text, e.g. "1-3万", "5000以下", "10万以上": its numbers ("万" = x10000);
	 * two numbers give a range, one number with "下" an upper bound, else a lower bound. null = no filter.
	 */
	static double[] priceRange(String text) {
		if (text.isEmpty()) return null;
		double unit = text.contains("\u4e07") ? 10000 : 1;
		List<Double> n = new ArrayList<>();
		Matcher m = NUMBER.matcher(text);
		while (m.find()) n.add(Double.parseDouble(m.group(1)) * unit);
		if (n.isEmpty()) return null;
		if (n.size() >= 2) return new double[]{n.get(0), n.get(1)};
		return text.contains("\u4e0b") ? new double[]{0, n.get(0)} : new double[]{n.get(0), Double.MAX_VALUE};
	}
}
