/*
 * Checks the brand page, the shop list it opens and a shop's page against a server seeded with
 * brand 5, fifteen shops that sell it, one post by user 3 and user 3's favorite of brand 5. The
 * first two tests start from brandPage, which opens brand 5 directly and waits for its
 * description. Shops 1 to 3 differ in their notice address: an http address, an empty one and a
 * tel address. The last test uses them to check when the notice opens. Teardown closes all screens
 * before stopping the server.
 */
package com.welrivan.abx.ui.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.index.BrandMainPageActivity;
import com.welrivan.abx.ui.index.ShopListActivity;
import com.welrivan.abx.ui.index.ShopOfBrandActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/** J19 and J18: the legacy brand page, opened by the Intent its list builds, and the brand's shops. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

	private ApiServer server;

	@Before
	public void serve() {
		// Shops 4 to 15 add twelve to the three named shops, so brand 5 has fifteen: a first page
		// of ten and a second page of five.
		StringBuilder shops = new StringBuilder();
		for (int i = 4; i <= 15; i++)
			shops.append("{\"Id\": \"").append(i).append("\", \"ShopName\": \"分店").append(i).append("\", \"BrandIds\": [\"5\"]},");
		server = Screen.serve("""
				{"users": [{"Id": "1", "NickName": "表友"}, {"Id": "3", "NickName": "港湾店员"}],
				 "brands": [{"Id": "5", "Brand": "北极星", "Country": "瑞士", "BrandInfo": "以潜水表闻名"}, {"Id": "6", "Brand": "南风"}],
				 "posts": [{"Id": "1", "UserId": "3", "Bid": "5", "images": [{"Id": "1", "ImgUrl": "img/p.png", "IsCover": "1"}]}],
				 "favorites": [{"UserId": "3", "Type": "brand", "Id": "5"}],
				 "shops": [{"Id": "1", "ShopName": "港湾表行", "ShopAddr": "天河路1号", "Phone": "020-1234", "WebUrl": "http://m.shop.example/notice/1",
				            "BrandIds": ["5", "6"], "UserIds": ["3"]},
				           {"Id": "2", "ShopName": "北城钟表店", "WebUrl": "", "BrandIds": ["5"]},
				           {"Id": "3", "ShopName": "东门表店", "WebUrl": "tel:0201234", "BrandIds": ["5"]}, %s]}
				""".formatted(shops));
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	/**
	 * Opens brand 5's page and waits until its BrandInfo is drawn, so callers read a loaded page.
	 */
	private BrandMainPageActivity brandPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandMainPageActivity.class);
		intent.putExtra("id", "5");
		BrandMainPageActivity page = Screen.open(BrandMainPageActivity.class, intent);
		Screen.until(() -> Screen.shows(page, "以潜水表闻名"));
		return page;
	}

	@Test
	public void brandPageShowsItsWatchesFansAndShops_favoriteTogglesWithToasts() {
		// User 1 starts without a favorite, so the first favorite tap adds one and the second
		// removes it; the brand request carries userid 1.
		Screen.login("1");
		BrandMainPageActivity page = brandPage();
		assertEquals("1", server.last("BrandIndex").params.get("userid"));
		assertEquals("北极星", Screen.text(page, R.id.brand_str));
		assertEquals("瑞士", Screen.text(page, R.id.country_str));
		// Only user 3 favorites brand 5 and only one post names it, so both counts read 1.
		assertEquals("关注的用户(1)", Screen.text(page, R.id.UserNum));
		assertEquals("人气晒手表(1)", Screen.text(page, R.id.WatchNum));
		assertEquals(1, ((android.widget.GridView) page.findViewById(R.id.gv_image)).getCount());
		assertEquals(1, ((ListView) page.findViewById(R.id.lv_user)).getCount());
		// The brand page lists all fifteen shops at once, not a ten-row page.
		assertEquals(15, ((ListView) page.findViewById(R.id.lv_shop)).getCount());

		// The first tap sends istype 0 and stores a favorite for user 1; the label becomes the
		// addfav string, the same text as the toast.
		Screen.tap(page, R.id.add_fav_te);
		Screen.until(() -> page.getString(R.string.addfav).equals(Screen.lastToast()));
		assertEquals("0", server.last("AddFavorites").params.get("istype"));
		assertEquals(page.getString(R.string.addfav), Screen.text(page, R.id.add_fav_te));
		assertTrue(server.data().get("favorites").toString().contains("{\"UserId\":\"1\",\"Type\":\"brand\",\"Id\":\"5\""));
		// The second tap sends istype 1 and removes the favorite; the label goes back to add_fav,
		// a different string from the cancelfav toast.
		Screen.tap(page, R.id.add_fav_te);
		Screen.until(() -> page.getString(R.string.cancelfav).equals(Screen.lastToast()));
		assertEquals("1", server.last("AddFavorites").params.get("istype"));
		assertEquals(page.getString(R.string.add_fav), Screen.text(page, R.id.add_fav_te));
		assertFalse(server.data().get("favorites").toString().contains("{\"UserId\":\"1\",\"Type\":\"brand\",\"Id\":\"5\""));

		// The fans link passes type 5 as an int and the brand id as Bid.
		Screen.tap(page, R.id.user_more);
		Intent fans = shadowOf(page).getNextStartedActivity();
		assertEquals(5, fans.getExtras().getInt("type"));
		assertEquals("5", fans.getExtras().getString("Bid"));
	}

	@Test
	public void shopListLoadsTheNextTenAndSaysWhenAllAreShown_aShopShowsItsPage() {
		BrandMainPageActivity page = brandPage();
		Screen.tap(page, R.id.dianpu_more);
		ShopListActivity list = Screen.next(page);
		ListView rows = (ListView) list.findViewById(R.id.lv_user_new);
		Screen.until(() -> rows.getAdapter() != null && Screen.shows(list, "港湾表行"));
		assertEquals("5", server.last("ShopList").params.get("bid"));
		assertEquals("1", server.last("ShopList").params.get("issort"));
		View harbour = Screen.row(rows, R.id.name, "港湾表行");
		assertTrue(Screen.text(harbour, R.id.consider_num).startsWith("1 晒手表")); // its one clerk's post, not its fans
		ListAdapter all = rows.getAdapter();
		assertEquals(10, Ui.rows(rows));
		// The last adapter position is the footer row; building its view and tapping it loads the
		// next page from startid 10, bringing the rows to fifteen.
		Screen.tap(all.getView(all.getCount() - 1, null, rows));
		Screen.until(() -> Ui.rows(rows) == 15);
		assertEquals("10", server.last("ShopList").params.get("startid"));
		// With all fifteen shown, another footer tap only toasts and sends no third ShopList
		// request.
		Screen.tap(all.getView(all.getCount() - 1, null, rows));
		assertEquals("已显示全部数据", Screen.lastToast());
		assertEquals(2, Screen.sent(server, "ShopList").size());

		Screen.tapText(list, "港湾表行");
		ShopOfBrandActivity shop = Screen.next(list);
		Screen.until(() -> Screen.shows(shop, "天河路1号"));
		assertEquals("1", server.last("ShopIndex").params.get("shopid"));
		assertEquals("020-1234", Screen.text(shop, R.id.phone_num));
		// User 3 is shop 1's one clerk, and no user favorites the shop, so its fans read 0.
		assertTrue(Screen.texts(shop).toString(), Screen.texts(shop).toString().contains("店员, 1,"));
		assertTrue(Screen.texts(shop).toString().contains("粉丝, 0"));
		android.view.ViewGroup tags = (android.view.ViewGroup) shop.findViewById(R.id.Viewlist);
		// Brand tags follow the shop's BrandIds order: 5, then 6.
		assertEquals("北极星", ((TextView) tags.getChildAt(0)).getText().toString());
		assertEquals("南风", ((TextView) tags.getChildAt(1)).getText().toString());
		assertEquals(1, ((android.widget.GridView) shop.findViewById(R.id.gv_image_new)).getCount());
		// An http notice address opens as an ACTION_VIEW intent on that address.
		Screen.tap(shop, R.id.url_pic);
		Intent notice = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, notice.getAction());
		assertEquals("http://m.shop.example/notice/1", notice.getDataString());
	}

	@Test
	public void shopNoticeNeedsAnHttpAddress() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOfBrandActivity.class);
		ShopOfBrandActivity empty = Screen.open(ShopOfBrandActivity.class, intent.putExtra("shopid", "2"));
		Screen.until(() -> Screen.shows(empty, "北城钟表店"));
		// Shop 2's empty notice address only toasts and starts nothing.
		Screen.tap(empty, R.id.url_pic);
		assertEquals("公告地址为空", Screen.lastToast());
		assertNull(shadowOf(empty).getNextStartedActivity());
		ShopOfBrandActivity other = Screen.open(ShopOfBrandActivity.class, new Intent(intent).putExtra("shopid", "3"));
		Screen.until(() -> Screen.shows(other, "东门表店"));
		// Shop 3's tel address starts nothing either.
		Screen.tap(other, R.id.url_pic);
		assertNull(shadowOf(other).getNextStartedActivity());
	}
}
