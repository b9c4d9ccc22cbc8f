/*
 * Checks two series screens against a server seeded with brand 5, which has series 1 and series 2
 * to 11, and brand 6, which has series 20. It also holds twelve goods in series 1 and one good in
 * series 20. The first test reaches a series page by searching from the main screen and switching
 * the search pager to its series tab. The second opens a brand's series list directly, then opens
 * one for a brand with no series. Teardown closes all screens before stopping the server.
 */
package com.welrivan.abx.ui.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.domain.GoodsList;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.search.SearchWatchActivity;
import com.welrivan.abx.ui.series.SeriesDetailActivity;
import com.welrivan.abx.ui.series.SeriesListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/** J14: a series page reached from the search's series tab; and the series list that publishing opens for a result. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

	private ApiServer server;

	@Before
	public void serve() {
		// Twelve goods make a first page of ten and a second page of two.
		StringBuilder goods = new StringBuilder();
		for (int i = 1; i <= 12; i++)
			goods.append("{\"Id\": \"").append(i).append("\", \"BrandId\": \"5\", \"SeriesId\": \"1\", \"CommodityInfo\": \"潜航者")
					.append(i).append("\"},");
		// Series 2 to 11 plus series 1 give brand 5 eleven series: ten on the first page and one
		// on the second.
		StringBuilder series = new StringBuilder();
		for (int i = 2; i <= 11; i++)
			series.append("{\"Id\": \"").append(i).append("\", \"BrandId\": \"5\", \"SeriesName\": \"经典").append(i).append("\"},");
		server = Screen.serve(Screen.withTabs("""
				{"brands": [{"Id": "5", "Brand": "北极星", "loop": "1"}, {"Id": "6", "Brand": "南风"}],
				 "series": [{"Id": "1", "BrandId": "5", "SeriesName": "潜航系列", "CoverImg": "img/s.png"}, %s
				            {"Id": "20", "BrandId": "6", "SeriesName": "南风系列"}],
				 "goods": [%s {"Id": "30", "BrandId": "6", "SeriesId": "20", "CommodityInfo": "石英款"}]}
				""".formatted(series, goods)));
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void seriesPageShowsItsHeaderAndLoadsItsGoodsWhileScrolling() {
		MainActivity main = Screen.open(MainActivity.class, null);
		Screen.tap(main, R.id.tab_search);
		Screen.tap(main, R.id.search);
		SearchWatchActivity search = Screen.next(main);
		EditText field = (EditText) search.findViewById(R.id.actv);
		field.setText("潜航");
		// Submits the query through the editor's search action; the pager is then set to its third
		// page, the series results, without animation.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		((android.support.v4.view.ViewPager) search.findViewById(R.id.list)).setCurrentItem(2, false);
		Screen.until(() -> Screen.shows(search, "潜航系列"));
		Screen.tapText(search, "潜航系列");
		SeriesDetailActivity series = Screen.next(search);
		assertEquals("1", series.getIntent().getStringExtra("seriesId"));
		// The header counts all twelve goods of the series, not only the loaded page.
		Screen.until(() -> Screen.shows(series, "产品数量： 12") && Screen.shows(series, "品牌北极星"));
		// Each goods row shows the brand name before the product text.
		Screen.tapText(series, "北极星 潜航者1");
		assertEquals("1", shadowOf(series).getNextStartedActivity().getStringExtra("id"));
		ListView list = (ListView) series.findViewById(R.id.listView);
		for (int i = 0; i < 4; i++) {
			Screen.pull(list, true);
			Screen.settle(200);
		}
		// Position 0 is the header row, so 1 + 12 means every good is loaded and good n sits at
		// position n, as the two id checks below confirm.
		Screen.until(() -> list.getAdapter().getCount() == 1 + 12);
		// The extra pause lets any further request arrive, so the startid list proves that exactly
		// two pages were asked for: 0 and 10.
		Screen.settle(300);
		assertEquals("[0, 10]", Screen.sent(server, "GetSeriesGoods").stream()
				.map(sent -> sent.get("startid")).toList().toString());
		assertEquals("11", ((GoodsList.Good) list.getAdapter().getItem(11)).getId());
		assertEquals("12", ((GoodsList.Good) list.getAdapter().getItem(12)).getId());
	}

	@Test
	public void seriesListPagesByStartid_aBrandWithoutSeriesSaysSo() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesListActivity.class);
		intent.putExtra("BrandId", "5");
		intent.putExtra("BrandName", "北极星");
		SeriesListActivity list = Screen.open(SeriesListActivity.class, intent);
		Screen.until(() -> Screen.shows(list, "潜航系列"));
		assertTrue(Screen.shows(list, "北极星"));
		PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.listview);
		Screen.pullToRefresh(rows, true);
		// The pull asks for the second page from startid 10, which brings the eleventh series.
		Screen.until(() -> "10".equals(server.last("GetBrandSeries").params.get("startid")));
		Screen.until(() -> Ui.rows(rows.getRefreshableView()) == 11);
		// A third pull asks from startid 11, finds nothing more and toasts the end-of-list text.
		Screen.pullToRefresh(rows, true);
		Screen.until(() -> "已经加载完了".equals(Screen.lastToast()));
		assertEquals("11", server.last("GetBrandSeries").params.get("startid"));

		// Reuses the intent with brand 7, which has no series: the no_data view shows and the list
		// is gone.
		intent.putExtra("BrandId", "7");
		SeriesListActivity none = Screen.open(SeriesListActivity.class, intent);
		Screen.until(() -> none.findViewById(R.id.no_data).isShown());
		assertEquals(android.view.View.GONE, none.findViewById(R.id.listview).getVisibility());
	}
}
