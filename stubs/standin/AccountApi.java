/*
 * Stand-in for the app's server (which can't be had): its account and user requests.
 * Login by phone (or user name) and password hash as the app sends it (md5 hex), registration, phone check,
 * password reset, push tokens, profile and region edits, the region table; user profiles, the follow toggle
 * and the user lists (fans, follows, hot / new / recommended users, search, brand fans, shop staff, buyers).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static standin.Store.page;
import static standin.Store.s;
import static standin.Views.o;
import static standin.Views.stat;

final class AccountApi {
	static void register(Map<String, ApiServer.Handler> m, Store st, Views v) {
		// ---- account
		m.put("userlogin", r -> {
			String name = r.get("username");
			for (JsonObject u : st.all("users"))
				if ((s(u, "Phone").equals(name) || (!name.isEmpty() && s(u, "UserName").equals(name)))
						&& s(u, "pass").equalsIgnoreCase(r.get("pass")))
					return num("Uid", Store.toInt(s(u, "Id")));
			return num("Uid", -1);
		});
		m.put("registration", r -> {
			String phone = r.get("Phone");
			if (phone.isEmpty() || !st.where("users", "Phone", phone).isEmpty()) return num("stat", -3);
			String now = Store.now();
			// the other fields start unset: Views.user answers their defaults
			JsonObject u = st.add("users", o("UserName", r.get("username"), "Phone", phone, "pass", r.get("pass"),
					"NickName", r.get("nickname"), "RegTime", now, "UpdateTime", now));
			return num("stat", Store.toInt(s(u, "Id")));
		});
		m.put("checkphone", r -> num("stat", st.where("users", "Phone", r.get("phone")).isEmpty() ? 0 : 1));
		m.put("updatepass", r -> {
			List<JsonObject> us = st.where("users", "Phone", r.get("phone"));
			if (us.isEmpty() || r.get("pass").isEmpty()) return num("Userid", 0);
			us.get(0).addProperty("pass", r.get("pass"));
			return num("Userid", Store.toInt(s(us.get(0), "Id")));
		});
		m.put("add_usertoken", r -> {
			JsonObject u = st.byId("users", r.get("userid"));
			if (u == null) return stat("0");
			u.addProperty("clientid", r.get("clientid"));
			return stat("1");
		});
		m.put("delusertoken", r -> {
			JsonObject u = st.byId("users", r.get("userid"));
			if (u == null) return stat("0");
			u.addProperty("clientid", "");
			return stat("1");
		});
		m.put("edituser", r -> {
			JsonObject u = st.byId("users", r.get("userid"));
			if (u == null) return stat("0");
			String[][] fields = {{"nickname", "NickName"}, {"sex", "Sex"}, {"province", "Province"},
					{"city", "City"}, {"age", "Age"}};
			for (String[] f : fields) if (r.has(f[0])) u.addProperty(f[1], r.get(f[0]));
			if (r.has("userinfo")) u.addProperty("UserInfo", Store.textIn(r.get("userinfo")));
			u.addProperty("UpdateTime", Store.now());
			return stat("1");
		});
		m.put("getregion", r -> {
			JsonObject reg = st.data.getAsJsonObject("regions");
			JsonObject j = new JsonObject();
			j.add("Province", reg.has("Province") ? reg.get("Province").deepCopy() : new JsonArray());
			j.add("City", reg.has("City") ? reg.get("City").deepCopy() : new JsonArray());
			return j;
		});

		// ---- users and the social graph
		m.put("userinfo", r -> {
			JsonObject u = st.byId("users", r.get("userid"));
			JsonArray a = new JsonArray();
			if (u != null) a.add(v.user(u, r.get("userid")));
			return o("UserInfo", a);
		});
		m.put("userindex", r -> {
			String owner = r.get("userid");
			JsonObject u = st.byId("users", owner);
			JsonArray info = new JsonArray(), brands = new JsonArray(), watches = new JsonArray();
			if (u != null) {
				info.add(v.user(u, r.get("uid")));
				for (JsonObject f : st.favoritesBy(owner, "brand")) {
					JsonObject b = st.byId("brands", s(f, "Id"));
					if (b != null) brands.add(o("BrandId", s(b, "Id"), "BrandName", s(b, "Brand")));
				}
				for (JsonObject p : page(st.postsOf(owner), r.num("startid", 0))) watches.add(v.postShort(p));
			}
			return o("UserIndex", info, "Brand", brands, "UserWatch", watches);
		});
		m.put("usersfollows", r -> {
			String me = r.get("userid"), target = r.get("followid");
			if (st.byId("users", me) == null || st.byId("users", target) == null || me.equals(target)) return stat("0");
			JsonObject f = st.follow(me, target);
			if (r.get("istype").equals("1")) {
				if (f != null) st.remove("follows", f);
				return stat("1");
			}
			if (f != null) return stat("2");
			st.arr("follows").add(o("UserId", me, "FollowId", target, "AddTime", Store.now()));
			st.bump(target, "TZFans");
			return stat("1");
		});
		m.put("fansusers", r -> o("UsersList", v.users(usersOf(st, "follows", "FollowId", r.get("userid"), "UserId"), r.get("uid"))));
		m.put("followsusers", r -> o("UsersList", v.users(usersOf(st, "follows", "UserId", r.get("userid"), "FollowId"), r.get("uid"))));
		m.put("userlist", r -> {
			List<JsonObject> us = r.get("issort").equals("0") ? hot(st) : newest(st);
			JsonArray a = v.users(page(us, r.num("startid", 0)), r.get("userid"));
			return o("UserList", a, "users", a.deepCopy(), "Num", us.size());
		});
		m.put("listuser", r -> {
			List<JsonObject> us = st.where("users", "recommended", "1");
			return o("ListUser", v.users(page(us, r.num("startid", 0)), r.get("uid")), "Num", us.size());
		});
		m.put("hotuser", r -> {
			List<JsonObject> us = hot(st);
			return o("HotUser", v.users(page(us, r.num("startid", 0)), r.get("userid")), "Num", us.size());
		});
		m.put("newuserlist", r -> {
			List<JsonObject> us = newest(st);
			return o("NewUserList", v.users(page(us, r.num("startid", 0)), r.get("uid")), "Num", us.size());
		});
		m.put("newuser", r -> o("NewUser", v.users(page(newest(st), r.num("startid", 0)), r.get("userid"))));
		m.put("searchusers", r -> {
			List<JsonObject> us = st.where("users", u -> Store.matches(u, r.get("word"), "NickName", "UserName"));
			return o("Num", us.size(), "UserList", v.users(page(us, r.num("startid", 0)), r.get("userid")));
		});
		m.put("brand_fanslist", r -> {
			List<JsonObject> us = st.fans("brand", r.get("bid"));
			return o("NewUserList", v.users(page(us, r.num("startid", -1)), r.get("userid")), "Num", us.size());
		});
		m.put("shopuser", r -> {
			List<JsonObject> us = st.byIds("users", Store.strings(st.byId("shops", r.get("shopid")), "UserIds"));
			// UserListActivity reads no list of this type (its loop meets a null array): the key is a guess
			return o("ShopUser", v.users(page(us, r.num("startid", -1)), r.get("userid")), "Num", us.size());
		});
		m.put("creditbuyuser", r -> {
			List<JsonObject> us = st.where("users", u -> s(u, "Label").equals("4") || s(u, "IsBuyShop").equals("1"));
			return o("UserInfo", v.users(page(us, r.num("startid", 0)), r.get("userid")), "Num", us.size());
		});
	}

	static JsonObject num(String key, int value) {
		JsonObject j = new JsonObject();
		j.addProperty(key, value);
		return j;
	}

	/** The users at the other end of the edges whose field key equals id. */
	private static List<JsonObject> usersOf(Store st, String edges, String key, String id, String other) {
		List<String> ids = new java.util.ArrayList<>();
		for (JsonObject e : st.where(edges, key, id)) ids.add(0, s(e, other)); // the latest edge first
		return st.byIds("users", ids);
	}

	/** Users with the most fans first. */
	static List<JsonObject> hot(Store st) {
		return Store.byDesc(st.all("users"), u -> st.count("follows", "FollowId", s(u, "Id")));
	}

	/** Newest users first (by registration time, then id). */
	static List<JsonObject> newest(Store st) {
		List<JsonObject> us = Store.newestFirst(st.all("users"));
		us.sort((a, b) -> s(b, "RegTime").compareTo(s(a, "RegTime")));
		return us;
	}
}
