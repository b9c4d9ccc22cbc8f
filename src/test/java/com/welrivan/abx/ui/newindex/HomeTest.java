/*
 * Checks MainActivity's home tab against a server seeded from DATA, which also holds what the
 * other tabs load. openHome opens the activity and waits for the recommend grid's cell, the hot
 * grid's good, four banner pages and the large cover's text; the first three tests start there.
 * The tests then cover what the tab shows, the grid switcher, the pull-to-refresh reload, a failed
 * reload and an empty banner list. Teardown closes all screens before stopping the server.
 */
package com.welrivan.abx.ui.newindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.good.GoodDetailAcitiviy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ApiServer;

/** J04 (home tab: banner, covers, goods grids) and the goods tap into J05. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** What the home tab shows, plus what the other tabs of MainActivity need to load (a brand banner, 4 covers). */
	static final String DATA = "{"
			+ "\"brands\":[{\"Id\":\"1\",\"Brand\":\"奥瑞隆\",\"loop\":\"1\"},{\"Id\":\"2\",\"Brand\":\"泰萨罗\"}],"
			+ "\"goods\":[{\"Id\":\"1\",\"BrandId\":\"1\",\"CommodityInfo\":\"黑盘潜水表\",\"Price\":\"32000\",\"PromotionPrice\":\"29800\",\"recommended\":\"1\"},"
			+ "{\"Id\":\"2\",\"BrandId\":\"2\",\"CommodityInfo\":\"飞行计时\",\"Price\":\"26000\",\"hot\":\"1\"}],"
			+ "\"banners\":[{\"Id\":\"1\",\"ImgUrl\":\"img/b1.png\",\"WebUrl\":\"http://m.shop.example/a.html\"},{\"Id\":\"2\",\"ImgUrl\":\"img/b2.png\"}],"
			+ "\"covers\":[{\"istype\":\"1\",\"Text\":\"本周精选\"},{\"istype\":\"1\",\"Text\":\"新品\"},{\"istype\":\"1\",\"Text\":\"特惠\"},"
			+ "{\"istype\":\"2\"},{\"istype\":\"2\"},{\"istype\":\"2\"},{\"istype\":\"2\"}]}";

	/**
	 * Replaced in the empty-banner test by a server whose banner list is empty.
	 */
	private ApiServer server;
	/**
	 * Set by openHome or by a test that opens the activity itself; grid reads from it, so it must
	 * be set first.
	 */
	private MainActivity main;

	@Before
	public void serve() {
		server = Screen.serve(DATA);
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	private GridView grid(int id) {
		return (GridView) main.findViewById(id);
	}

	private MainActivity openHome() {
		main = Screen.open(MainActivity.class, null);
		// Four banner pages are the two banners plus one padding page at each end.
		Screen.until(() -> grid(R.id.recommend_gridview).getChildCount() == 1 && grid(R.id.hot_gridview).getAdapter().getCount() == 1
				&& ((ViewPager) main.findViewById(R.id.loop_viewpager)).getAdapter().getCount() == 4
				&& Screen.text(main, R.id.index_photo3_text).length() > 0);
		return main;
	}

	@Test
	public void homeShowsBannerCoversAndGoods_tabsSwitchGrids_bannerTapOpensItsPage() {
		openHome();
		// The first recommend page starts at 0, and covers are requested with istype 1.
		assertEquals("0", server.last("Index_GoodsRecommend").params.get("startid"));
		assertTrue(Screen.sent(server, "GetCoverimgs").stream().anyMatch(sent -> "1".equals(sent.get("istype"))));

		// banner: 2 images padded at both ends for the loop, on the first real one, one dot each
		ViewPager banner = (ViewPager) main.findViewById(R.id.loop_viewpager);
		// Item 0 is the padding page, so item 1 is the first real banner.
		assertEquals(1, banner.getCurrentItem());
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.loop_point_layout)).getChildCount());
		// covers in slot order: item 1 and 2 on the small photos, item 0 on the large one
		assertEquals("新品", Screen.text(main, R.id.index_photo1_text));
		assertEquals("特惠", Screen.text(main, R.id.index_photo2_text));
		assertEquals("本周精选", Screen.text(main, R.id.index_photo3_text));

		View cell = grid(R.id.recommend_gridview).getChildAt(0);
		// The recommended good has a promotion price, so its cell shows that price and then the
		// list price; the hot good has none and shows one price.
		assertEquals(List.of("奥瑞隆", "型号：黑盘潜水表", "￥29800", "￥32000"), Screen.textsOf(cell));
		TextView price = (TextView) cell.findViewById(R.id.price);
		// Masking only the strike-through bit keeps the check independent of the other paint
		// flags.
		assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

		// The indicator tabs swap which grid is visible; the wait below lets the hot grid's cell
		// be drawn.
		Screen.tapText(main.findViewById(R.id.indicator_layout), "热销单品");
		assertEquals(View.GONE, grid(R.id.recommend_gridview).getVisibility());
		assertEquals(View.VISIBLE, grid(R.id.hot_gridview).getVisibility());
		Screen.until(() -> grid(R.id.hot_gridview).getChildCount() == 1);
		assertEquals(List.of("泰萨罗", "型号：飞行计时", "￥26000"), Screen.textsOf(grid(R.id.hot_gridview).getChildAt(0)));
		Screen.tapText(main.findViewById(R.id.indicator_layout), "低价促销");
		assertEquals(View.VISIBLE, grid(R.id.discount_gridview).getVisibility());
		assertEquals(View.GONE, grid(R.id.hot_gridview).getVisibility());

		// The page at the current scroll offset is the first real banner, and its WebUrl is passed
		// to the web page.
		currentPage(banner).performClick();
		WebViewActivity web = Screen.next(main);
		assertEquals("http://m.shop.example/a.html", web.getIntent().getStringExtra("url"));
	}

	@Test
	public void pullDownReloadsTheThreeGridsOnly_andOpensItsGoodsDetail() {
		openHome();
		// Requests already counted before the pull are skipped, so only the refresh's requests are
		// examined.
		int before = server.requests().size();
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) main.findViewById(R.id.scrollview);
		((ScrollView) scroll.getRefreshableView()).scrollTo(0, 0);
		Screen.pull(scroll, false);
		assertTrue(scroll.isRefreshing());
		Screen.until(() -> !scroll.isRefreshing());
		List<String> types = new ArrayList<>();
		// Keeps only requests that carry a type parameter, as type and startid; sorting makes the
		// check independent of the order they were sent.
		for (ApiServer.Received r : server.requests().subList(before, server.requests().size()))
			if (r.params.containsKey("type"))
				types.add(r.type + " " + r.params.get("startid"));
		Collections.sort(types);
		// Exactly the three grids reload, each from startid 0, and afterwards the recommend grid
		// still holds its one good, not a duplicate.
		assertEquals(List.of("Index_DiscouRecommend 0", "Index_GoodsRecommend 0", "Index_HotRecommend 0"), types);
		assertEquals(1, grid(R.id.recommend_gridview).getAdapter().getCount());

		Screen.until(() -> grid(R.id.recommend_gridview).getChildCount() == 1);
		grid(R.id.recommend_gridview).getChildAt(0).performClick();
		GoodDetailAcitiviy detail = Screen.next(main);
		Screen.until(() -> Screen.shows(detail, "￥32000"));
		// The goods detail is fetched with the good's id as cid.
		assertEquals("1", server.last("GetGoodsInfo").params.get("cid"));
		assertTrue(Screen.texts(detail).containsAll(List.of("奥瑞隆", "型号：黑盘潜水表", "￥32000")));
	}

	@Test
	public void aFailedRefreshStillEndsTheSpinner() {
		openHome();
		// With requests refused, the pull still stops spinning and the grid keeps the good it had.
		Screen.refuse(server);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) main.findViewById(R.id.scrollview);
		((ScrollView) scroll.getRefreshableView()).scrollTo(0, 0);
		Screen.pull(scroll, false);
		assertTrue(scroll.isRefreshing());
		Screen.until(() -> !scroll.isRefreshing());
		assertEquals(1, grid(R.id.recommend_gridview).getAdapter().getCount());
	}

	@Test
	public void anEmptyBannerListLeavesTheBannerEmpty_andARefreshStillEnds() {
		server.stop();
		// The lazy .*? stops at the first "]," after "banners". Neither banner entry contains one,
		// so the match ends where the banner array closes: both banners are removed and the rest
		// of DATA is unchanged.
		server = Screen.serve(DATA.replaceFirst("\"banners\":\\[.*?\\],", "\"banners\":[],"));
		main = Screen.open(MainActivity.class, null);
		Screen.until(() -> grid(R.id.recommend_gridview).getChildCount() == 1);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) main.findViewById(R.id.scrollview);
		((ScrollView) scroll.getRefreshableView()).scrollTo(0, 0);
		Screen.pull(scroll, false);
		Screen.until(() -> !scroll.isRefreshing());
		// With no banners, the pager gets no padding pages either, so its adapter count is 0.
		assertEquals(0, ((ViewPager) main.findViewById(R.id.loop_viewpager)).getAdapter().getCount());
	}

	/**
	 * Finds the child whose left edge equals the pager's scroll offset, which is the page on
	 * screen; fails the test when no child lines up.
	 */
	private static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View c = pager.getChildAt(i);
			if (c.getLeft() == pager.getScrollX())
				return c;
		}
		throw new AssertionError("no page shown");
	}
}
