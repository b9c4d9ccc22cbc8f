/*
 * Tests the brand hall and a brand's page against a server with three brands graded 顶级 or 中档.
 * Brand 5 has eleven fans (users 10 to 20), a series, a goods item and a post; user 1 favors brand
 * 6. hall() opens the hall from the finder tab's all_brand tile, and detail() taps a brand there
 * and waits until the page's header, profile and fan count have arrived. Tests check the params
 * each request carried and the favorites stored by the server. They use hold and release to let
 * taps land before the answers, and refuse to make loads fail.
 */
package com.welrivan.abx.ui.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.brand.BrandActivity;
import com.welrivan.abx.ui.brand.BrandDetailActivity;
import com.welrivan.abx.ui.brand.BrandFansActivity;
import com.welrivan.abx.ui.series.SeriesDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ApiServer;

/** J12 and J13: the brand hall (BrandActivity) from the finder tab, and a brand's page with its favorite and fans. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {

	/**
	 * Set in the test's own setup, read by every test.
	 */
	private ApiServer server;
	/**
	 * Kept by hall() so a test can tap the finder tab's tile again later.
	 */
	private MainActivity main;

	@Before
	public void serve() {
		// Eleven favorites of brand 5, by users 10 to 20, each followed by a comma so the fixed
		// entry after the %s slot joins the same array.
		StringBuilder fans = new StringBuilder();
		for (int i = 10; i <= 20; i++)
			fans.append("{\"UserId\": \"").append(i).append("\", \"Type\": \"brand\", \"Id\": \"5\"},");
		StringBuilder users = new StringBuilder();
		for (int i = 10; i <= 20; i++)
			users.append("{\"Id\": \"").append(i).append("\", \"NickName\": \"粉丝").append(i).append("\"},");
		// The slots are filled in order, users first and fans second. BrandHistory's $ is shown
		// later as a line break, and GradeName is what groups the hall.
		server = Screen.serve(Screen.withTabs("""
				{"users": [%s {"Id": "1", "NickName": "表友"}],
				 "brands": [{"Id": "5", "Brand": "北极星", "PinYin": "beijixing", "GradeName": "顶级", "hot": "1", "loop": "1",
				             "Profile": "极地潜水表", "BrandInfo": "以潜水表闻名", "BrandHistory": "1900年创立$1950年潜水表", "Country": "瑞士", "Level": "顶级"},
				            {"Id": "6", "Brand": "南风", "PinYin": "nanfeng", "GradeName": "中档"},
				            {"Id": "7", "Brand": "东岳", "PinYin": "dongyue", "GradeName": "顶级"}],
				 "series": [{"Id": "1", "BrandId": "5", "SeriesName": "潜航系列"}],
				 "goods": [{"Id": "1", "BrandId": "5", "SeriesId": "1", "CommodityInfo": "潜航者", "Movement": "自动机械"}],
				 "posts": [{"Id": "1", "UserId": "1", "Bid": "5", "WatchInfo": "北极星上手", "images": [{"Id": "1", "ImgUrl": "img/p.png", "IsCover": "1"}]}],
				 "favorites": [%s {"UserId": "1", "Type": "brand", "Id": "6"}]}
				""".formatted(users, fans)));
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	/** The brand hall, opened from the finder tab's all-brands tile. */
	private BrandActivity hall() {
		main = Screen.open(MainActivity.class, null);
		Screen.tap(main, R.id.tab_search);
		Screen.tap(main, R.id.all_brand);
		BrandActivity hall = Screen.next(main);
		// 南风 is a brand row, so its text appearing means the brand list has loaded.
		Screen.until(() -> Screen.shows(hall, "南风"));
		return hall;
	}

	private BrandDetailActivity detail(String brand) {
		BrandActivity hall = hall();
		Screen.tapText(hall, brand);
		BrandDetailActivity detail = Screen.next(hall);
		// Waits for the fans request, the profile text and a non-empty fan count, so tests read a
		// complete page.
		Screen.until(() -> server.last("Brand_UserFav") != null && Screen.shows(detail, "极地潜水表")
				&& !Screen.text(detail, R.id.brand_fav_user_num).isEmpty());
		return detail;
	}

	@Test
	public void hallGroupsBrandsByGrade_aRowOpensItsBrand_aFailedLoadToasts() {
		BrandActivity hall = hall();
		// The hall asks BrandList by POST with istype 0, where the finder tab asks with istype 3.
		assertEquals("0", server.last("BrandList").params.get("istype"));
		assertEquals("POST", server.last("BrandList").method);
		ListView list = (ListView) hall.findViewById(R.id.listview);
		// Three brands and two grade headers: 顶级, 北极星, 东岳, then 中档 at position 3 and 南风.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("顶级", list.getAdapter().getItem(0));
		assertEquals("中档", list.getAdapter().getItem(3));
		// Header rows are disabled, so only brand rows open a page.
		assertFalse(list.getAdapter().isEnabled(0));
		assertTrue(Screen.texts(hall).toString(), Screen.texts(hall).indexOf("北极星") < Screen.texts(hall).indexOf("东岳"));
		assertTrue(Screen.texts(hall).indexOf("东岳") < Screen.texts(hall).indexOf("中档"));
		Screen.tapText(hall, "南风");
		// A row passes its brand id as the id extra.
		assertEquals("6", shadowOf(hall).getNextStartedActivity().getStringExtra("id"));

		// With loads refused, opening the hall again ends in the 数据加载失败 toast.
		Screen.refuse(server);
		Screen.tap(main, R.id.all_brand);
		Screen.next(main);
		Screen.until(() -> "数据加载失败".equals(Screen.lastToast()));
	}

	@Test
	public void brandPageShowsHeaderTabsAndFans_favoriteAddsAndRemovesAndItsCountMoves() {
		Screen.login("1");
		BrandDetailActivity detail = detail("北极星");
		assertEquals("5", server.last("GetBrandInfo").params.get("bid"));
		assertEquals("北极星", Screen.text(detail, R.id.brand_name));
		// The count reports all eleven fans, while the avatar row holds only ten of them.
		assertEquals("11", Screen.text(detail, R.id.brand_fav_user_num));
		assertEquals(10, ((android.view.ViewGroup) detail.findViewById(R.id.brand_fav_user_like)).getChildCount());

		Screen.tap(detail, R.id.brand_collect);
		// Adding the favorite moves the count from 11 to 12 and sends istype 0, savetype 1 for a
		// brand, and id 5.
		Screen.until(() -> "12".equals(Screen.text(detail, R.id.brand_fav_user_num)));
		assertEquals("0", server.last("AddFavorites").params.get("istype"));
		assertEquals("1", server.last("AddFavorites").params.get("savetype"));
		assertEquals("5", server.last("AddFavorites").params.get("id"));
		assertTrue(server.data().get("favorites").toString().contains("{\"UserId\":\"1\",\"Type\":\"brand\",\"Id\":\"5\""));
		// a second tap within a second is ignored
		Screen.tap(detail, R.id.brand_collect);
		Screen.settle(200);
		// Only the first of the two taps made it to the server.
		assertEquals(1, Screen.sent(server, "AddFavorites").size());

		// the page measures that second on the wall clock
		Screen.settle(1000);
		// The top-bar control removes the favorite: it sends istype 1, the count goes back to 11,
		// and the stored entry is gone.
		Screen.tap(detail, R.id.brand_top_collect);
		Screen.until(() -> "11".equals(Screen.text(detail, R.id.brand_fav_user_num)));
		assertEquals("1", server.last("AddFavorites").params.get("istype"));
		assertFalse(server.data().get("favorites").toString().contains("{\"UserId\":\"1\",\"Type\":\"brand\",\"Id\":\"5\""));
	}

	@Test
	public void brandTabsShowItsWatchesGoodsSeriesAndStory_fansPageByStartid() {
		Screen.login("1");
		BrandDetailActivity detail = detail("北极星");
		// Post 1 has Bid 5, so user 1 has one watch of this brand.
		Screen.until(() -> "1".equals(Screen.text(detail, R.id.brand_show_watch_num)));
		assertEquals("1", server.last("Brand_MyWatch").params.get("userid"));
		assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.fragment_show_watch)).getCount());
		Screen.tap(detail, R.id.brand_indicator_goods);
		// A goods item is shown as brand name, a space and its CommodityInfo, and it comes from
		// GetHotGoods at startid 0.
		Screen.until(() -> Screen.shows(detail, "北极星 潜航者"));
		assertEquals("0", server.last("GetHotGoods").params.get("startid"));
		Screen.tap(detail, R.id.brand_indicator_series);
		Screen.until(() -> Screen.shows(detail, "潜航系列"));
		Screen.tapText(detail, "潜航系列");
		Screen.started(detail, SeriesDetailActivity.class);
		Screen.tap(detail, R.id.brand_indicator_introduction);
		android.view.View story = detail.findViewById(R.id.fragment_introduction);
		assertTrue(story.isShown());
		assertEquals("以潜水表闻名", Screen.text(story, R.id.brand_info));
		// The $ in BrandHistory is shown as a line break.
		assertEquals("1900年创立\n1950年潜水表", Screen.text(story, R.id.brand_history));
		assertEquals("顶级", Screen.text(story, R.id.brand_level));
		assertTrue(Screen.shows(detail, "瑞士"));

		android.view.ViewGroup avatars = (android.view.ViewGroup) detail.findViewById(R.id.brand_fav_user_like);
		Screen.tap(avatars.getChildAt(0).findViewById(R.id.watch_praise_user_avatar_img));
		// The first avatar opens the profile of fan user 10.
		assertEquals("10", shadowOf(detail).getNextStartedActivity().getExtras().getString("userid"));

		Screen.tap(detail, R.id.brand_fav_user_num);
		BrandFansActivity fans = Screen.next(detail);
		PullToRefreshListView list = (PullToRefreshListView) fans.findViewById(R.id.UserList);
		Screen.until(() -> Screen.shows(fans, "粉丝10"));
		assertEquals(10, Ui.rows(list.getRefreshableView()));
		Screen.pullToRefresh(list, true);
		// Fans page by ten: the second load sends startid 10 with bid 5 and adds the eleventh fan.
		Screen.until(() -> Ui.rows(list.getRefreshableView()) == 11);
		assertEquals("10", server.last("Brand_UserFav").params.get("startid"));
		assertEquals("5", server.last("Brand_UserFav").params.get("bid"));
	}

	@Test
	public void aWatchWhoseTextHasAPercentSignShowsThatText() {
		// Edits the seeded post and restarts the server with the changed data.
		JsonObject data = server.data();
		data.getAsJsonArray("posts").get(0).getAsJsonObject().addProperty("WatchInfo", "九五新 95%");
		server.stop();
		server = Screen.serve(data.toString());
		Screen.login("1");
		BrandDetailActivity detail = detail("北极星");
		// The text with a percent sign is shown exactly as stored.
		Screen.until(() -> Screen.textsOf(detail.findViewById(R.id.fragment_show_watch)).contains("九五新 95%"));
	}

	@Test
	public void favoriteWaitsForDataAndLogin_aRefusedFavoriteToasts_aFailedLoadToasts() {
		BrandActivity hall = hall();
		// Holding the answers lets the tap below land before the page has its data.
		server.hold();
		Screen.tapText(hall, "北极星");
		BrandDetailActivity early = Screen.next(hall);
		Screen.tap(early, R.id.brand_collect);
		server.release();
		Screen.until(() -> Screen.shows(early, "极地潜水表") && !Screen.text(early, R.id.brand_fav_user_num).isEmpty());
		// That early tap is ignored: it neither asks to log in nor sends a request.
		assertNotEquals(early.getString(R.string.please_login), Screen.lastToast());
		// Waits out the tap debounce, so the next tap counts.
		Screen.settle(1000);
		Screen.tap(early, R.id.brand_collect);
		// With the data in but no login, the tap asks to log in and sends nothing.
		assertEquals(early.getString(R.string.please_login), Screen.lastToast());
		assertNull(server.last("AddFavorites"));

		// User 99 is not in the seed; the fans request carries that id.
		Screen.login("99");
		Screen.tapText(hall, "北极星");
		BrandDetailActivity refused = Screen.next(hall);
		Screen.until(() -> "11".equals(Screen.text(refused, R.id.brand_fav_user_num)) && Screen.shows(refused, "极地潜水表"));
		assertEquals("99", server.last("Brand_UserFav").params.get("userid"));
		Screen.tap(refused, R.id.brand_collect);
		// The server turns the favorite down: the page shows watch_collect_fail and the count
		// stays at 11.
		Screen.until(() -> refused.getString(R.string.watch_collect_fail).equals(Screen.lastToast()));
		assertEquals("11", Screen.text(refused, R.id.brand_fav_user_num));

		Screen.refuse(server);
		Screen.tapText(hall, "南风");
		Screen.next(hall);
		// A failed brand page shows link_internet_error, where a failed hall shows 数据加载失败.
		Screen.until(() -> hall.getString(R.string.link_internet_error).equals(Screen.lastToast()));
	}

	@Test
	public void aBrandPageLeftBeforeItsEmptyGoodsAndSeriesArriveShowsNoToast() {
		server.hold();
		// Brand 6 has no goods and no series, and it is opened directly rather than through the
		// hall.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class).putExtra("id", "6");
		ActivityController<BrandDetailActivity> page = Robolectric.buildActivity(BrandDetailActivity.class, intent).setup();
		// The page is destroyed while its answers are still held.
		page.pause().stop().destroy();
		server.release();
		// The late answers still set both counts to 0 on the destroyed page, and no toast is
		// shown.
		Screen.until(() -> "0".equals(Screen.text(page.get(), R.id.brand_goods_num)) && "0".equals(Screen.text(page.get(), R.id.brand_series_num)));
		assertNull(Screen.lastToast());
	}
}
