/*
 * Tests keyword search reached from MainActivity's search tab, against a local API server seeded
 * with brands, series, goods and hot words. The setup opens SearchWatchActivity through the tab
 * and its search box, then waits for the hot words to load. Each test searches through the
 * keyboard action, the search button, a suggestion or a history row. It then checks the requests
 * the server received, the goods, brand and series result tabs, paging, history and failure
 * toasts.
 */
package com.welrivan.abx.ui.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.brand.BrandDetailActivity;
import com.welrivan.abx.ui.search.SearchWatchActivity;
import com.welrivan.abx.ui.search.WatchSearchBrandFragment;
import com.welrivan.abx.ui.search.WatchSearchGoodsResultFragment;
import com.welrivan.abx.ui.series.SeriesDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.ApiServer;

/** J11: keyword search from the watch-finder tab (SearchWatchActivity and its three result tabs). */
@RunWith(RobolectricTestRunner.class)
public class WatchSearchTest {

	private ApiServer server;
	private SearchWatchActivity search;
	private EditText field;

	@Before
	public void serve() {
		// Ten extra brands with ids 31 to 40, named 海马1 to 海马10, fill the brand tab enough to
		// scroll. Eleven goods of brand 5 are one more than a page of ten, so a pull-up has an
		// 11th to load.
		StringBuilder goods = new StringBuilder(), brands = new StringBuilder();
		for (int i = 1; i <= 10; i++)
			brands.append(", {\"Id\": \"").append(30 + i).append("\", \"Brand\": \"海马").append(i).append("\", \"PinYin\": \"haima\"}");
		for (int i = 1; i <= 11; i++)
			goods.append("{\"Id\": \"").append(i).append("\", \"BrandId\": \"5\", \"SeriesId\": \"1\", \"CommodityInfo\": \"潜航者")
					.append(i).append("\", \"Movement\": \"自动机械\"},");
		// Each brand entry starts with a comma and each goods entry ends with one, so they fit
		// after 南风 and before 石英款 where %s stands. withTabs adds only banners and covers, since
		// brands is given here.
		server = Screen.serve(Screen.withTabs("""
				{"brands": [{"Id": "5", "Brand": "北极星", "PinYin": "beijixing", "loop": "1"}, {"Id": "6", "Brand": "南风", "PinYin": "nanfeng"}%s],
				 "series": [{"Id": "1", "BrandId": "5", "SeriesName": "潜航系列"}, {"Id": "2", "BrandId": "6", "SeriesName": "南风系列"}],
				 "goods": [%s {"Id": "20", "BrandId": "6", "SeriesId": "2", "CommodityInfo": "石英款", "Movement": "石英"}],
				 "hotWords": ["潜航", "南风系列"]}
				""".formatted(brands, goods)));
		MainActivity main = Screen.open(MainActivity.class, null);
		Screen.tap(main, R.id.tab_search);
		Screen.tapText(main, "搜索手表、品牌、系列");
		search = Screen.next(main);
		field = (EditText) search.findViewById(R.id.actv);
		// The hot words come from the server, so every test starts only once one of them is on
		// screen.
		Screen.until(() -> Screen.shows(search, "南风系列"));
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	private void imeSearch(String word) {
		field.setText(word);
		// Fires the keyboard's search action as the IME would. The 50 ms of looper clock
		// afterwards lets anything the action posted run.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private void waitFor(String shown) {
		// Also requires the latest dialog to be closed, so the search's progress dialog has gone.
		// This relies on some dialog having been shown by then, since getLatestDialog returns null
		// otherwise.
		Screen.until(() -> Screen.shows(search, shown) && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	private View page(Class<? extends Fragment> cls) {
		// Returns the root view of the result fragment of that class held by the activity's
		// fragment manager, and fails if the pager has not created it.
		for (Fragment f : search.getSupportFragmentManager().getFragments())
			if (cls.isInstance(f))
				return f.getView();
		throw new AssertionError(cls.getSimpleName());
	}

	private void showTab(int tab) {
		((android.support.v4.view.ViewPager) search.findViewById(R.id.list)).setCurrentItem(tab, false);
		Screen.settle(100);
	}

	@Test
	public void keywordsFindTheirGoodsBrandsAndSeries_rowsOpenTheirPages() {
		// Typing without a search action only asks for suggestions: a WordList request carrying
		// the partial word.
		field.setText("北极");
		Screen.until(() -> Screen.shows(search, "北极星"));
		assertEquals("北极", server.last("WordList").params.get("word"));

		imeSearch("北极星");
		// Eleven goods of brand 5 match, and the quartz goods of brand 6 is left out.
		waitFor("有 11个结果");
		assertEquals("北极星", server.last("SearchWord").params.get("word"));
		assertTrue(Screen.shows(search, "北极星 潜航者1"));
		assertFalse(Screen.shows(search, "石英款"));
		Screen.tapText(search, "北极星 潜航者1");
		// A goods row starts its detail with the goods id as the "id" extra.
		assertEquals("1", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
		showTab(1);
		// The brand tab finds only 北极星; the failure message lists the shown texts.
		assertTrue(Screen.texts(search).toString(), Screen.shows(search, "有 1个结果") && !Screen.shows(search, "南风"));
		Screen.tapText(page(WatchSearchBrandFragment.class), "北极星");
		Screen.started(search, BrandDetailActivity.class);
		showTab(2);
		assertTrue(Screen.shows(search, "潜航系列"));
		Screen.tapText(search, "潜航系列");
		Screen.started(search, SeriesDetailActivity.class);

		field.setText("南风");
		// A second search, this time through the button, replaces all three tabs and is placed
		// ahead of the first in history.
		Screen.tap(search, R.id.search_button);
		waitFor("南风系列");
		assertTrue(Screen.shows(search, "有 1个结果"));
		assertFalse(Screen.shows(search, "潜航系列"));
		showTab(0);
		assertTrue(Screen.shows(search, "南风 石英款"));
		assertFalse(Screen.shows(search, "潜航者1"));
		ListView history = (ListView) search.findViewById(R.id.search_history);
		// History lists the newest search first.
		assertEquals("南风", history.getAdapter().getItem(0));
		assertEquals("北极星", history.getAdapter().getItem(1));
	}

	@Test
	public void aBrandRowReusedFurtherDownTheListOpensItsOwnBrand() {
		imeSearch("海马");
		showTab(1);
		ListView brands = ((PullToRefreshListView) page(WatchSearchBrandFragment.class).findViewById(R.id.list)).getRefreshableView();
		Screen.until(() -> Ui.rows(brands) == 10 && brands.getChildCount() > 2);
		// Uses child 1's height as a row height. Scrolling six rows down brings later brands into
		// reused row views, and the tap on 海马9 must still open id 39 (30 + 9).
		brands.scrollListBy(brands.getChildAt(1).getHeight() * 6);
		shadowOf(Looper.getMainLooper()).idle();
		Screen.tapText(page(WatchSearchBrandFragment.class), "海马9");
		assertEquals("39", Screen.started(search, BrandDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void anEmptySearchKeepsTheHintAndSendsNothing() {
		// An empty word, by keyboard action and by button, must send no goods, brand or series
		// search and leave the hint and empty history in place.
		imeSearch("");
		Screen.tap(search, R.id.search_button);
		Screen.settle(200);
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_hint).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.indicator).getVisibility());
		assertNull(server.last("SearchWord"));
		assertNull(server.last("SearchBrand"));
		assertNull(server.last("SearchSeries"));
		assertTrue(Screen.shows(search, "暂时没有搜索记录"));
	}

	@Test
	public void pullingUpAsksForTheNextStartid_anEmptyPageSaysAllLoaded() {
		imeSearch("北极星");
		waitFor("有 11个结果");
		PullToRefreshListView goods = (PullToRefreshListView) page(WatchSearchGoodsResultFragment.class).findViewById(R.id.list);
		// The first page held ten goods, so the pull-up asks for startid 10 and brings the 11th.
		// The next pull asks for startid 11, finds nothing, and the app toasts that all is loaded.
		Screen.pullToRefresh(goods, true);
		Screen.until(() -> Ui.rows(goods.getRefreshableView()) == 11);
		assertEquals("10", server.last("SearchWord").params.get("startid"));
		Screen.pullToRefresh(goods, true);
		Screen.until(() -> "11".equals(server.last("SearchWord").params.get("startid")));
		Screen.until(() -> "已经加载完了".equals(Screen.lastToast()));
	}

	@Test
	public void hotWordSuggestionAndHistoryTapsSearch_historyRowsDelete_failureToasts() {
		// A tapped hot word is searched at once; the series search carries it as its word.
		Screen.tapText(search, "南风系列");
		waitFor("有 1个结果");
		assertEquals("南风系列", server.last("SearchSeries").params.get("word"));

		field.setText("潜");
		Screen.until(() -> Screen.shows(search, "潜航系列"));
		// Row 0 of the suggestions for 潜 is 潜航系列, and tapping it searches that word.
		Screen.tapRow((ListView) search.findViewById(R.id.search_hint_list), 0);
		Screen.until(() -> "潜航系列".equals(server.last("SearchWord").params.get("word")));
		waitFor("潜航系列");

		// Searching an empty word shows the history again, newest first.
		imeSearch("");
		ListView history = (ListView) search.findViewById(R.id.search_history);
		assertEquals("潜航系列", history.getAdapter().getItem(0));
		// Child 1 is the earlier search, 南风系列, and tapping it searches that word again.
		Screen.tap(history.getChildAt(1));
		Screen.until(() -> "南风系列".equals(server.last("SearchWord").params.get("word")));
		waitFor("南风 石英款");
		imeSearch("");
		Screen.tap(history.getChildAt(0).findViewById(R.id.delete));
		Screen.tap(history.getChildAt(0).findViewById(R.id.delete));
		assertEquals(1, history.getAdapter().getCount());
		assertTrue(Screen.shows(search, "暂时没有搜索记录"));

		// The proxy still points at the stopped server's port, so the search is refused and the
		// app toasts its network error string.
		Screen.refuse(server);
		imeSearch("北极星");
		Screen.until(() -> search.getString(R.string.link_internet_error).equals(Screen.lastToast()));
	}
}
