/*
 * Tests the goods detail screen and the buyers, fans, hot-post, gallery and find-same screens it
 * opens, against a local API server seeded by data(). The server and every opened screen are
 * stopped after each test. Each test reaches the detail through GoodDetailAcitiviy.launch, as the
 * app does, and waits for the price to show. It then taps a part of the screen and either follows
 * the started activity or checks its intent. The assertions cover the last request of each type,
 * the server's data after a change, the texts shown, and the toasts for login, end of list and
 * network failure.
 */
package com.welrivan.abx.ui.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.ImageFragment;
import com.welrivan.abx.ui.PictureBrowse.PictureBrowseActivity;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.welrivan.abx.view.ChooseImageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.ApiServer;

/** J05 goods detail and its sub-screens: J06 buyers, J07 fans, J08 hot posts, the goods gallery and find-same-watch. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailTest {

	private ApiServer server;

	/** Goods 1 with 2 extra images, favorited by users 2 and 3; 11 purchases and 11 posts of it (two pages each). */
	private static String data() {
		// Purchase i has WatchId i and price 29000 + i, so 29001 to 29011. Posts are by user 2.
		// Eleven of each need two pages of ten. Every entry begins with a comma, and substring(1)
		// drops the first one.
		StringBuilder buys = new StringBuilder(), posts = new StringBuilder();
		for (int i = 1; i <= 11; i++) {
			buys.append(",{\"Id\":\"").append(i).append("\",\"GoodsId\":\"1\",\"UserId\":\"3\",\"WatchId\":\"").append(i)
					.append("\",\"AddTime\":\"2024-03-").append(10 + i).append("\",\"PromotionPrice\":\"").append(29000 + i).append("\"}");
			posts.append(",{\"Id\":\"").append(i).append("\",\"UserId\":\"2\",\"GoodsId\":\"1\",\"WatchInfo\":\"晒表").append(i).append("\"}");
		}
		// The tests log in as user 1. Users 2 and 3 have favorited goods 1, and user 1 already
		// follows user 3, which the fans test relies on.
		return "{\"users\":[{\"Id\":\"1\"},{\"Id\":\"2\",\"NickName\":\"表友甲\",\"Sex\":\"1\"},"
				+ "{\"Id\":\"3\",\"NickName\":\"港湾表行\",\"Sex\":\"0\",\"Label\":\"4\",\"IsBuyShop\":\"1\"}],"
				+ "\"brands\":[{\"Id\":\"1\",\"Brand\":\"奥瑞隆\"}],"
				+ "\"goods\":[{\"Id\":\"1\",\"BrandId\":\"1\",\"CommodityInfo\":\"黑盘潜水表\",\"Price\":\"32000\",\"ItemPic\":\"img/w1.png\","
				+ "\"images\":[\"img/w2.png\",\"img/w3.png\"]}],"
				+ "\"favorites\":[{\"UserId\":\"2\",\"Type\":\"goods\",\"Id\":\"1\"},{\"UserId\":\"3\",\"Type\":\"goods\",\"Id\":\"1\"}],"
				+ "\"follows\":[{\"UserId\":\"1\",\"FollowId\":\"3\"}],"
				+ "\"purchases\":[" + buys.substring(1) + "],\"posts\":[" + posts.substring(1) + "]}";
	}

	@Before
	public void serve() {
		server = Screen.serve(data());
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	/** The goods detail as the app opens it (GoodDetailAcitiviy.launch from a screen). */
	private static GoodDetailAcitiviy detail(String id) {
		// A plain Activity serves as the caller, so launch builds the same intent the app would;
		// Screen.next then opens what it started.
		Activity from = Screen.open(Activity.class, null);
		GoodDetailAcitiviy.launch(from, id);
		return Screen.next(from);
	}

	private static GoodDetailAcitiviy loadedDetail(String id) {
		GoodDetailAcitiviy d = detail(id);
		// The price shows only after GetGoodsInfo has answered, so callers get a loaded screen.
		Screen.until(() -> Screen.shows(d, "￥32000"));
		return d;
	}

	private Map<String, String> sent(String type) {
		// Null when the server received no request of that type, otherwise the parameters of the
		// latest one.
		ApiServer.Received r = server.last(type);
		return r == null ? null : r.params;
	}

	private boolean holds(String list, String json) {
		// True when some entry of the server's current list holds every key and value of the given
		// JSON. A partial object such as UserId plus Type therefore matches any goods favorite of
		// that user.
		for (JsonElement e : server.data().getAsJsonArray(list))
			if (e.getAsJsonObject().entrySet().containsAll(com.google.gson.JsonParser.parseString(json).getAsJsonObject().entrySet()))
				return true;
		return false;
	}

	@Test
	public void detailShowsGoodsAndItsFavoriteToggles() {
		Screen.login("1");
		GoodDetailAcitiviy d = loadedDetail("1");
		assertEquals("1", sent("GetGoodsInfo").get("cid"));
		assertTrue(Screen.texts(d).containsAll(List.of("奥瑞隆", "型号：黑盘潜水表", "￥32000", "+ 收藏")));
		assertEquals("11人已购买", Screen.text(d, R.id.good_detail_buy));
		assertEquals("2人收藏", Screen.text(d, R.id.good_detail_fav_users));
		// Three pages: ItemPic plus the two extra images.
		assertEquals(3, ((ViewPager) d.findViewById(R.id.good_detail_images)).getAdapter().getCount());

		// User 1 has not favorited this goods, so the first tap adds it with istype 0 and the
		// count goes from 2 to 3; the second tap removes it with istype 1 and the count returns to
		// 2.
		d.findViewById(R.id.good_detail_collect).performClick();
		Screen.until(() -> Screen.text(d, R.id.good_detail_collect).equals("已收藏"));
		assertEquals(Map.of("type", "AddFavorites", "userid", "1", "id", "1", "savetype", "3", "istype", "0", "public", "1"),
				sent("AddFavorites"));
		assertEquals("3人收藏", Screen.text(d, R.id.good_detail_fav_users));
		assertEquals("已收藏", Screen.lastToast());
		assertTrue(holds("favorites", "{\"UserId\":\"1\",\"Type\":\"goods\",\"Id\":\"1\"}"));

		d.findViewById(R.id.good_detail_collect).performClick();
		Screen.until(() -> Screen.text(d, R.id.good_detail_collect).equals("+ 收藏"));
		assertEquals("1", sent("AddFavorites").get("istype"));
		assertEquals("2人收藏", Screen.text(d, R.id.good_detail_fav_users));
		// Matching on UserId and Type alone checks that no goods favorite of user 1 remains.
		assertFalse(holds("favorites", "{\"UserId\":\"1\",\"Type\":\"goods\"}"));
	}

	@Test
	public void loggedOutFavoriteAndFindSameAskToLogIn_andALoadFailureToasts() {
		GoodDetailAcitiviy d = loadedDetail("1");
		// Nobody is logged in, so favorite and find-same each stop at the login toast before any
		// request or dialog.
		d.findViewById(R.id.good_detail_collect).performClick();
		assertEquals("请先登录", Screen.lastToast());
		assertNull(server.last("AddFavorites"));
		d.findViewById(R.id.good_detail_same).performClick();
		assertEquals("请先登录", Screen.lastToast());
		assertNull(ShadowDialog.getLatestDialog());

		Screen.refuse(server);
		// A detail opened after the server stops fails its GetGoodsInfo and toasts the network
		// error.
		detail("1");
		Screen.until(() -> "网络连接失败，请检查网络".equals(Screen.lastToast()));
	}

	@Test
	public void buyersListPagesOnPullUpAndReloadsOnPullDown() {
		GoodDetailAcitiviy d = loadedDetail("1");
		d.findViewById(R.id.good_detail_buy).performClick();
		BuyGoodsActivity buy = Screen.next(d);
		PullToRefreshListView list = (PullToRefreshListView) buy.findViewById(R.id.listview);
		// Waits for the first ten purchases, asked for with startid 0, and for the refresh to end,
		// so that later pulls are not taken while one is still running.
		Screen.until(() -> buy.adapter.getCount() == 10 && !list.isRefreshing());
		assertEquals(Map.of("type", "BuyGoods", "cid", "1", "startid", "0"), sent("BuyGoods"));
		assertEquals("11人已购买", Screen.text(buy, R.id.buy_goods_num));
		ListView rows = list.getRefreshableView();
		// row 0 is the header; newest purchase first
		View row = rows.getChildAt(1);
		// Purchase 11 is the newest, so the first item row shows user 3's nickname and price
		// 29011.
		assertEquals(List.of("港湾表行", "认证", "2024-03-21", "￥29011"), Screen.textsOf(row));

		// A pull-up from the end asks for startid 10 and appends the eleventh purchase.
		Screen.pullToRefresh(list, true);
		Screen.until(() -> buy.adapter.getCount() == 11);
		assertEquals("10", sent("BuyGoods").get("startid"));

		// A pull-down from the start reloads from startid 0, leaving only the first ten.
		Screen.pullToRefresh(list, false);
		Screen.until(() -> "0".equals(sent("BuyGoods").get("startid")) && !list.isRefreshing());
		assertEquals(10, buy.adapter.getCount());

		// The first item row is purchase 11, so the watch detail gets 11 as its "Id" extra.
		rows.getChildAt(1).performClick();
		Intent next = Screen.started(buy, WatchDetailActivity.class);
		assertEquals("11", next.getStringExtra("Id"));
	}

	@Test
	public void fansListShowsWhoFavoritedAndFollowsThem() {
		Screen.login("1");
		GoodDetailAcitiviy d = loadedDetail("1");
		d.findViewById(R.id.good_detail_fav_users).performClick();
		FavGoodUserListActivity fans = Screen.next(d);
		// Users 2 and 3 favorited goods 1, so the list has exactly two rows, loaded through
		// GetGoodsInfo with cid 1.
		Screen.until(() -> fans.listView.getChildCount() == 2);
		// the progress dialog shown while loading is gone
		assertEquals(ProgressDialog.class, ShadowDialog.getLatestDialog().getClass());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("1", sent("GetGoodsInfo").get("cid"));
		// Sex 1 shows as 男 and Sex 0 shows as 女.
		assertEquals(List.of("表友甲", "男"), Screen.textsOf(fans.listView.getChildAt(0)).subList(0, 2));
		assertEquals(List.of("港湾表行", "女"), Screen.textsOf(fans.listView.getChildAt(1)).subList(0, 2));

		// Following user 2 sends istype 0 and adds an entry to the server's follows list.
		fans.listView.getChildAt(0).findViewById(R.id.FollewsImg).performClick();
		Screen.until(() -> "已关注".equals(Screen.lastToast()));
		assertEquals(Map.of("type", "UsersFollows", "userid", "1", "followid", "2", "istype", "0"), sent("UsersFollows"));
		assertTrue(holds("follows", "{\"UserId\":\"1\",\"FollowId\":\"2\"}"));
		// already followed: the server says so and the app shows it
		fans.listView.getChildAt(1).findViewById(R.id.FollewsImg).performClick();
		Screen.until(() -> "已关注过".equals(Screen.lastToast()));

		// Row 1 is user 3, whose home page opens with userid 3.
		fans.listView.getChildAt(1).performClick();
		Intent next = Screen.started(fans, UserHomePageActivity.class);
		assertEquals("3", next.getStringExtra("userid"));
	}

	@Test
	public void hotPostsPageToTheEnd_andAFailureToasts() {
		Screen.login("1");
		GoodDetailAcitiviy d = loadedDetail("1");
		d.findViewById(R.id.good_detail_hot_show).performClick();
		HotShowWatchActivity hot = Screen.next(d);
		// Ten of the eleven posts arrive; the first cell is 晒表11, so the newest post comes first.
		Screen.until(() -> hot.adapter.getCount() == 10);
		assertEquals(Map.of("type", "HotShowWatch", "cid", "1", "uid", "1", "startid", "0"), sent("HotShowWatch"));
		GridView grid = hot.gridView.getRefreshableView();
		assertEquals("晒表11", Screen.textsOf(grid.getChildAt(0)).get(0));

		// Each pull waits for the previous refresh to end. The second page, startid 10, brings the
		// last post; the third, startid 11, is empty and toasts the end of the list.
		Screen.pullToRefresh(hot.gridView, true);
		Screen.until(() -> hot.adapter.getCount() == 11);
		assertEquals("10", sent("HotShowWatch").get("startid"));

		Screen.until(() -> !hot.gridView.isRefreshing());
		Screen.pullToRefresh(hot.gridView, true);
		Screen.until(() -> "已经到底了".equals(Screen.lastToast()));
		assertEquals("11", sent("HotShowWatch").get("startid"));

		Screen.until(() -> !hot.gridView.isRefreshing());
		// The refused connection makes the next page fail with the network toast.
		Screen.refuse(server);
		Screen.pullToRefresh(hot.gridView, true);
		Screen.until(() -> "网络连接失败，请检查网络".equals(Screen.lastToast()));
	}

	@Test
	public void imageTapOpensTheGoodsGallery_andItsLoadFailureToastsAndCloses() {
		GoodDetailAcitiviy d = loadedDetail("1");
		ViewPager images = (ViewPager) d.findViewById(R.id.good_detail_images);
		// The first image page opens the gallery, which loads the goods again through GetGoodsInfo
		// and shows 1 of 3.
		images.getChildAt(0).performClick();
		PictureBrowseActivity gallery = Screen.next(d);
		Screen.until(() -> Screen.text(gallery, R.id.num).equals("1/3"));
		assertEquals("1", sent("GetGoodsInfo").get("cid"));
		ViewPager pages = (ViewPager) gallery.findViewById(R.id.viewPager);
		assertEquals(3, pages.getAdapter().getCount());
		// The counter follows the page change at once, with no looper run.
		pages.setCurrentItem(2);
		assertEquals("3/3", Screen.text(gallery, R.id.num));

		Screen.refuse(server);
		// With the server refused, the gallery's own load fails, toasts, and the gallery finishes
		// itself.
		images.getChildAt(0).performClick();
		PictureBrowseActivity failed = Screen.next(d);
		Screen.until(() -> "图片获取失败，请检查网络连接".equals(Screen.lastToast()));
		assertTrue(failed.isFinishing());
	}

	@Test
	public void aRecreatedDetailsImageTapStillOpensTheGoodsGallery() {
		// After recreation from saved state, the detail must still pass its goods id and TYPE_GRID
		// to the gallery.
		GoodDetailAcitiviy d = Screen.recreate(loadedDetail("1"));
		Screen.until(() -> Screen.shows(d, "￥32000"));
		((ViewPager) d.findViewById(R.id.good_detail_images)).getChildAt(0).performClick();
		Intent gallery = Screen.started(d, PictureBrowseActivity.class);
		assertEquals("1", gallery.getStringExtra("Id"));
		assertEquals(ImageFragment.TYPE_GRID, gallery.getIntExtra("type", -1));
	}

	@Test
	public void findSameWatchOffersTheGoodsImagesAndOpensTheRequestPage() {
		Screen.login("1");
		GoodDetailAcitiviy d = loadedDetail("1");
		// Logged in, find-same opens a ChooseImageDialog whose grid, once filled, offers all three
		// goods images.
		d.findViewById(R.id.good_detail_same).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ChooseImageDialog && dialog.isShowing());
		GridView grid = (GridView) dialog.findViewById(R.id.GridView);
		Screen.settle(100);
		assertEquals(3, grid.getAdapter().getCount());
		// The second image, img/w2.png, opens the request page. Its URL carries the login id, that
		// image, the URL-encoded brand and model, the brand id and the price, and the dialog
		// closes.
		grid.getChildAt(1).performClick();
		WebViewActivity web = Screen.next(d);
		assertEquals("http://m.shop.example/new_page/android_h5/requirement.html?loginid=1&imgurl=http://img.example/img/w2.png"
				+ "&brand=%E5%A5%A5%E7%91%9E%E9%9A%86&cinfo=%E9%BB%91%E7%9B%98%E6%BD%9C%E6%B0%B4%E8%A1%A8&bid=1&price=32000", web.getIntent().getStringExtra("url"));
		assertFalse(dialog.isShowing());
	}
}
