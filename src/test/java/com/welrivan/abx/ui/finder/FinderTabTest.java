/*
 * Tests the finder tab of MainActivity and its filter drawer. The tab's banner, recommended-brand
 * grid, hot boxes and tiles each open their screen. The drawer's choices decide the body of the
 * search that SearchWatchActivity sends. DATA gives two loop brands, one of them recommended, and
 * three goods spread over two movements and three prices, so each filter leaves a different set.
 * openTab waits until every part of the tab has loaded. Drawer tests choose a filter row by its
 * FILTER_ index, pick in the choice list, confirm with ok, and run search() to open the search and
 * read the JSON body the server received.
 */
package com.welrivan.abx.ui.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.welrivan.abx.ui.searchwatch.SearchWatchsFragment.FILTER_BRAND;
import static com.welrivan.abx.ui.searchwatch.SearchWatchsFragment.FILTER_MOVEMENT;
import static com.welrivan.abx.ui.searchwatch.SearchWatchsFragment.FILTER_PRICE;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.brand.BrandActivity;
import com.welrivan.abx.ui.brand.BrandDetailActivity;
import com.welrivan.abx.ui.buyer.BuyerListActivity;
import com.welrivan.abx.ui.experience.ExperienceListActivity;
import com.welrivan.abx.ui.search.HotBoxListActivity;
import com.welrivan.abx.ui.search.SearchWatchActivity;
import com.welrivan.abx.ui.searchwatch.BrandLoopImgFragment;
import com.welrivan.abx.ui.searchwatch.SearchWatchsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.ApiServer;

/** J09 and J10: the watch-finder tab of MainActivity and its filter drawer. */
@RunWith(RobolectricTestRunner.class)
public class FinderTabTest {

	/**
	 * Goods at 8000, 20000 and 40000 with movements 石英 and 自动机械 let each filter separate them. The
	 * four istype 2 covers carry the tile texts.
	 */
	static final String DATA = """
			{"brands": [{"Id": "5", "Brand": "北极星", "PinYin": "beijixing", "loop": "1", "recommended": "1"},
			            {"Id": "6", "Brand": "南风", "PinYin": "nanfeng", "loop": "1"}],
			 "series": [{"Id": "1", "BrandId": "5", "SeriesName": "潜航系列"}, {"Id": "2", "BrandId": "6", "SeriesName": "南风系列"}],
			 "goods": [{"Id": "1", "BrandId": "5", "SeriesId": "1", "CommodityInfo": "潜航者", "Movement": "自动机械", "Price": "20000"},
			           {"Id": "2", "BrandId": "6", "SeriesId": "2", "CommodityInfo": "石英款", "Movement": "石英", "Price": "8000"},
			           {"Id": "3", "BrandId": "6", "SeriesId": "2", "CommodityInfo": "自动款", "Movement": "自动机械", "Price": "40000"}],
			 "boxes": [{"Id": "1", "UserId": "1", "BoxName": "潜水表合集", "BoxInfo": "收藏", "BrowseNum": "5"}],
			 "covers": [{"istype": "2", "Text": "品牌馆"}, {"istype": "2", "Text": "买手们"},
			            {"istype": "2", "Text": "表辑们"}, {"istype": "2", "Text": "经验谈"},
			            {"istype": "1"}, {"istype": "1"}, {"istype": "1"}],
			 "banners": [{"Id": "1", "ImgUrl": "img/b.png"}]}
			""";

	private ApiServer server;
	private MainActivity main;
	/**
	 * The tab's root view, set by openTab and read by every helper.
	 */
	private View tab;

	@Before
	public void serve() {
		server = Screen.serve(DATA);
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	private SearchWatchsFragment openTab() {
		main = Screen.open(MainActivity.class, null);
		main.findViewById(R.id.tab_search).performClick();
		// Found by scanning the fragments. If none matches, finder stays null and getView throws.
		SearchWatchsFragment finder = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof SearchWatchsFragment)
				finder = (SearchWatchsFragment) f;
		tab = finder.getView();
		// Waits for the tiles, a box row, banner pages, the brand grid and the brand list's
		// adapter, so a test never reads a half-loaded tab.
		Screen.until(() -> Screen.shows(main, "经验谈") && listOf(R.id.recyclerView).getChildCount() > 0
				&& ((ViewPager) tab.findViewById(R.id.loop_viewpager)).getAdapter().getCount() > 0
				&& ((GridView) tab.findViewById(R.id.brand_gridview)).getCount() > 0
				&& ((StickyListHeadersListView) tab.findViewById(R.id.brand_listview)).getAdapter() != null);
		return finder;
	}

	private ListView listOf(int id) {
		return (ListView) tab.findViewById(id);
	}

	private void opens(int id, Class<?> cls) {
		Screen.tap(tab.findViewById(id));
		Screen.started(main, cls);
	}

	@Test
	public void tabShowsBannerBrandsBoxesAndTilesThatOpenTheirScreens() {
		SearchWatchsFragment finder = openTab();
		// The tab asks BrandList with istype 3, where the hall asks with 0.
		assertEquals("3", server.last("BrandList").params.get("istype"));
		assertTrue(Screen.sent(server, "GetCoverimgs").stream().anyMatch(p -> "2".equals(p.get("istype"))));
		for (String tile : new String[]{"品牌馆", "买手们", "表辑们", "经验谈"})
			assertTrue(tile, Screen.shows(main, tile));

		// the banner: the two loop brands between a copy of the last and of the first; its page opens the brand
		ViewPager banner = (ViewPager) tab.findViewById(R.id.loop_viewpager);
		// The two loop brands plus a copy at each end give four pages. Page 1, the first real
		// page, is brand 5.
		assertEquals(4, banner.getAdapter().getCount());
		assertEquals(1, banner.getCurrentItem());
		// The fragment with the user-visible hint is the current page, and its click opens brand
		// 5.
		for (Fragment f : finder.getChildFragmentManager().getFragments())
			if (f instanceof BrandLoopImgFragment && f.getUserVisibleHint())
				f.getView().performClick();
		Intent detail = Screen.started(main, BrandDetailActivity.class);
		assertEquals("5", detail.getStringExtra("id"));

		// the recommended brand grid
		GridView grid = (GridView) tab.findViewById(R.id.brand_gridview);
		// Only brand 5 is marked recommended.
		assertEquals(1, grid.getAdapter().getCount());
		grid.getChildAt(0).performClick();
		assertEquals("5", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

		// the hot watch boxes
		assertEquals("0", server.last("HotWatchBox").params.get("startid"));
		View box = listOf(R.id.recyclerView).getChildAt(0);
		assertEquals(1, listOf(R.id.recyclerView).getCount());
		assertEquals("潜水表合集", Screen.text(box, R.id.BoxName));
		Screen.tap(box);
		// No one is logged in, so the box URL ends with boxid 1 and an empty loginid.
		assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("watch_album_detail.html?boxid=1&loginid="));

		opens(R.id.all_brand, BrandActivity.class);
		opens(R.id.buyer, BuyerListActivity.class);
		opens(R.id.watch_album, HotBoxListActivity.class);
		opens(R.id.experience_sharing, ExperienceListActivity.class);
		opens(R.id.search, SearchWatchActivity.class);
	}

	@Test
	public void drawerFiltersSearchByBrandThenByMovement() {
		openTab();
		Screen.tap(tab.findViewById(R.id.btn_search));
		// Runs the drawer's frames so it is fully open before it is checked.
		Ui.frames(drawer());
		assertTrue(drawer().isDrawerOpen(Gravity.RIGHT));
		Screen.tapRow(listOf(R.id.screen), FILTER_BRAND);
		Screen.tapText(tab, "北极星");
		Screen.tap(tab.findViewById(R.id.ok));
		// The confirmed choice becomes the value shown on the brand row.
		assertEquals("北极星", rowValue(FILTER_BRAND));
		SearchWatchActivity search = search();
		assertFalse(drawer().isDrawerOpen(Gravity.RIGHT));
		// The brand goes out as a list of id objects, and the same list is sent to the word, brand
		// and series searches.
		assertEquals("[{\"id\":\"5\"}]", server.last("SearchWordType").json.get("bid").toString());
		assertTrue(Screen.texts(search).toString(), Screen.shows(search, "北极星 潜航者"));
		assertFalse(Screen.shows(search, "南风"));
		assertEquals("[{\"id\":\"5\"}]", server.last("SearchBrandType").json.get("bid").toString());
		assertEquals("[{\"id\":\"5\"}]", server.last("SearchSeriesType").json.get("bid").toString());

		// closing the drawer dropped the brand; now by movement
		Screen.tap(tab.findViewById(R.id.btn_search));
		Ui.frames(drawer());
		// Reopened, the drawer shows 全部 on the brand row again.
		assertEquals("全部", rowValue(FILTER_BRAND));
		Screen.tapRow(listOf(R.id.screen), FILTER_MOVEMENT);
		// Row 3 of the movement choices is 石英, as the request below shows.
		Screen.tapRow(listOf(R.id.choose), 3);
		Screen.tap(tab.findViewById(R.id.ok));
		SearchWatchActivity other = search();
		// With no brand chosen, the bid list is empty and only the quartz goods item matches.
		assertEquals("[]", server.last("SearchWordType").json.get("bid").toString());
		assertEquals("[{\"str\":\"石英\"}]", server.last("SearchWordType").json.get("movement").toString());
		assertTrue(Screen.shows(other, "南风 石英款"));
		assertFalse(Screen.shows(other, "自动款"));
		assertFalse(Screen.shows(other, "潜航者"));
	}

	@Test
	public void drawerChecksAllExclusiveSinglePriceCancelAndResetWhenHidden() {
		openTab();
		Screen.tap(tab.findViewById(R.id.btn_search));
		Ui.frames(drawer());
		Screen.tapRow(listOf(R.id.screen), FILTER_BRAND);
		Screen.tapText(tab, "北极星");
		Screen.tap(tab.findViewById(R.id.ok));
		Screen.tapRow(listOf(R.id.screen), FILTER_BRAND);
		Screen.tapText(tab, "南风");
		// Cancel drops the pending 南风 pick and keeps the confirmed 北极星.
		Screen.tap(tab.findViewById(R.id.cancel));
		assertEquals("北极星", rowValue(FILTER_BRAND));

		Screen.tapRow(listOf(R.id.screen), FILTER_MOVEMENT);
		ListView choose = listOf(R.id.choose);
		// Only row 0, the all choice, starts checked.
		assertEquals("[0]", checked(choose));
		Screen.tapRow(choose, 1);
		Screen.tapRow(choose, 3);
		// Picking rows clears row 0 and allows more than one pick.
		assertEquals("[1, 3]", checked(choose));
		Screen.tapRow(choose, 0);
		// Tapping row 0 again clears every other pick.
		assertEquals("[0]", checked(choose));
		Screen.tapRow(choose, 1);
		Screen.tapRow(choose, 1);
		// A second tap on a row unchecks it, and with no pick left row 0 is checked again.
		assertEquals("[0]", checked(choose));
		Screen.tapRow(choose, 1);
		Screen.tap(tab.findViewById(R.id.ok));
		// Row 1 of the movement choices is 自动机械.
		assertEquals("自动机械", rowValue(FILTER_MOVEMENT));

		Screen.tapRow(listOf(R.id.screen), FILTER_PRICE);
		Screen.tapRow(choose, 1);
		Screen.tapRow(choose, 2);
		// Price allows one pick only: row 2 replaces row 1.
		assertEquals("[2]", checked(choose));
		Screen.tap(tab.findViewById(R.id.ok));
		assertEquals("1-3万", rowValue(FILTER_PRICE));
		SearchWatchActivity search = search();
		// The full body: lists for every multi-pick filter, price as a plain string, an empty word
		// and startid 0.
		assertEquals("{\"word\":\"\",\"bid\":[{\"id\":\"5\"}],\"movement\":[{\"str\":\"自动机械\"}],\"style\":[],\"cases\":[],"
				+ "\"band\":[],\"dial\":[],\"size\":[],\"function\":[],\"price\":\"1-3万\",\"startid\":\"0\"}",
				server.last("SearchWordType").json.toString());
		// Only 潜航者 is from brand 5, runs on 自动机械 and costs 20000, inside 1-3万.
		assertTrue(Screen.shows(search, "北极星 潜航者"));

		// a pick left in the drawer is dropped when the tab is left
		Screen.tap(tab.findViewById(R.id.btn_search));
		Ui.frames(drawer());
		Screen.tapRow(listOf(R.id.screen), FILTER_PRICE);
		Screen.tapRow(choose, 5);
		Screen.tap(tab.findViewById(R.id.ok));
		assertEquals("10万以上", rowValue(FILTER_PRICE));
		// Leaving for the index tab closes the drawer and resets the price row to 全部, even though
		// 10万以上 was confirmed.
		Screen.tap(main, R.id.tab_index);
		Ui.frames(drawer());
		assertFalse(drawer().isDrawerOpen(Gravity.RIGHT));
		assertEquals("全部", rowValue(FILTER_PRICE));
	}

	@Test
	public void theBrandPageConfirmedOrCancelledBeforeTheBrandListArrivesKeepsAll() {
		// The brand list is held, so the brand choices are empty while the drawer is used.
		server.hold();
		main = Screen.open(MainActivity.class, null);
		main.findViewById(R.id.tab_search).performClick();
		// Finds the tab without openTab, whose wait could not pass while answers are held.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof SearchWatchsFragment)
				tab = f.getView();
		Screen.tap(tab.findViewById(R.id.btn_search));
		Ui.frames(drawer());
		Screen.tapRow(listOf(R.id.screen), FILTER_BRAND);
		Screen.tap(tab.findViewById(R.id.ok));
		// Confirming with nothing loaded keeps 全部.
		assertEquals("全部", rowValue(FILTER_BRAND));
		Screen.tapRow(listOf(R.id.screen), FILTER_BRAND);
		Screen.tap(tab.findViewById(R.id.cancel));
		// Cancel takes the flipper back to its first child.
		assertEquals(0, ((ViewFlipper) tab.findViewById(R.id.viewFlipper)).getDisplayedChild());
		server.release();
	}

	private DrawerLayout drawer() {
		return (DrawerLayout) tab.findViewById(R.id.drawer_layout);
	}

	/** The value shown on a row of the drawer's filter list. */
	private String rowValue(int row) {
		ListView rows = listOf(R.id.screen);
		// A new row view is built from the adapter, so the value read is the current one even if
		// the row on screen was not redrawn.
		return Screen.text(rows.getAdapter().getView(row, null, rows), R.id.filter_value);
	}

	private static String checked(ListView list) {
		// Returns the checked positions in order, formatted as in [1, 3].
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			if (list.isItemChecked(i))
				out.add(i);
		return out.toString();
	}

	/** Confirms the drawer (ok) and opens the search it starts (answers come after its first frame); its dialog closes when all three tabs have answered. */
	private SearchWatchActivity search() {
		// This ok starts the search, after the caller's own ok has confirmed the choice page.
		Screen.tap(tab.findViewById(R.id.ok));
		Ui.frames(drawer());
		server.hold();
		SearchWatchActivity search = Screen.next(main);
		server.release();
		// 个结果 appears once results are shown, and the latest dialog must be closed, so all three
		// tabs have answered.
		Screen.until(() -> Screen.shows(search, "个结果") && !ShadowDialog.getLatestDialog().isShowing());
		return search;
	}
}
