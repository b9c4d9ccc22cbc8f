/*
 * Drives the finder tab's buyer, album and article lists against a local API server. Before each
 * test the server is seeded with one buyer-shop user, one brand, eleven albums, eleven articles
 * and eight covers, and the setup opens MainActivity on its search tab. Each test taps a tile and
 * takes the list activity it starts. It then checks the rows and the request parameters, follows a
 * row to the intent it starts, and ends by loading with the server refusing requests.
 */
package com.welrivan.abx.ui.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.buyer.BuyerListActivity;
import com.welrivan.abx.ui.experience.ExperienceListActivity;
import com.welrivan.abx.ui.search.AllBoxListActivity;
import com.welrivan.abx.ui.search.HotBoxListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/** J15-J17: the buyers, albums and articles that the finder tab's tiles open. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Recreated for each test; tests read its last request of a type, or all of them, to check
	 * paging and filters.
	 */
	private ApiServer server;
	private MainActivity main;

	@Before
	public void serve() {
		// Eleven entries of each kind is one more than a ten-row page, so the second page holds
		// exactly one row. BrowseNum is 100 - i: album 1 has 99 and album 11 has 89.
		StringBuilder boxes = new StringBuilder(), articles = new StringBuilder();
		for (int i = 1; i <= 11; i++) {
			boxes.append("{\"Id\": \"").append(i).append("\", \"UserId\": \"3\", \"BoxName\": \"表辑").append(i)
					.append("\", \"BrowseNum\": \"").append(100 - i).append("\", \"Word\": \"").append(i % 2 == 0 ? "潜水" : "正装").append("\"},");
			articles.append("{\"Id\": \"").append(i).append("\", \"Title\": \"经验").append(i).append("\", \"NickName\": \"老表匠\"},");
		}
		// The covers split three istype 1, four istype 2 and one istype 3; only the istype 3 entry
		// carries an image, which the buyer list's banner uses.
		server = Screen.serve(Screen.withTabs("""
				{"users": [{"Id": "3", "NickName": "港湾表行", "Label": "4", "IsBuyShop": "1", "UserInfo": "正品现货"}],
				 "brands": [{"Id": "5", "Brand": "北极星", "loop": "1"}],
				 "boxes": [%s], "articles": [%s],
				 "covers": [{"istype": "1"}, {"istype": "1"}, {"istype": "1"}, {"istype": "2"}, {"istype": "2"}, {"istype": "2"}, {"istype": "2"},
				            {"istype": "3", "ImgUrl": "img/buyer.png"}]}
				""".formatted(boxes, articles)));
		main = Screen.open(MainActivity.class, null);
		Screen.tap(main, R.id.tab_search);
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	/**
	 * Unwraps the pull-to-refresh container to its inner ListView, so Ui.rows counts only data
	 * rows, without header and footer rows.
	 */
	private static int rows(PullToRefreshListView list) {
		return Ui.rows(list.getRefreshableView());
	}

	@Test
	public void buyersTileListsTheCreditBuyers_rowAndBannerOpenTheirPages() {
		Screen.tap(main, R.id.buyer);
		BuyerListActivity buyers = Screen.next(main);
		Screen.until(() -> Screen.shows(buyers, "港湾表行"));
		assertTrue(Screen.shows(buyers, "正品现货"));
		assertEquals(1, ((RecyclerView) buyers.findViewById(R.id.recycler)).getAdapter().getItemCount());
		// The buyer list's banner comes from a GetCoverimgs request with istype 3; the banner tap
		// below follows it.
		Screen.until(() -> "3".equals(server.last("GetCoverimgs").params.get("istype")));
		Screen.tapText(buyers, "港湾表行");
		assertEquals("3", shadowOf(buyers).getNextStartedActivity().getExtras().getString("userid"));
		Screen.tap(buyers, R.id.img);
		Intent web = shadowOf(buyers).getNextStartedActivity();
		assertTrue(web.getStringExtra("url").endsWith("/article/buyer/buy_hand_info.html"));
		assertEquals("买手招募", web.getStringExtra("title"));

		// With requests refused, a freshly opened buyer list fails its load and shows the
		// link_internet_error toast.
		Screen.refuse(server);
		Screen.open(BuyerListActivity.class, new Intent(main, BuyerListActivity.class));
		Screen.until(() -> main.getString(R.string.link_internet_error).equals(Screen.lastToast()));

	}

	@Test
	public void albumListsPageByTenAndOpenTheAlbumPage() {
		Screen.tap(main, R.id.watch_album);
		HotBoxListActivity hot = Screen.next(main);
		PullToRefreshListView list = (PullToRefreshListView) hot.findViewById(R.id.BoxList);
		// The first page shows ten of the eleven albums and is requested with istype 1.
		Screen.until(() -> rows(list) == 10);
		assertEquals("1", server.last("NewWatchBoxList").params.get("istype"));
		assertTrue(Screen.texts(hot).toString(), Screen.texts(hot).indexOf("表辑1") < Screen.texts(hot).indexOf("表辑2"));
		Screen.tapText(hot, "表辑1");
		// No login happens in this test, and the album URL ends with an empty loginid.
		assertTrue(shadowOf(hot).getNextStartedActivity().getStringExtra("url").endsWith("watch_album_detail.html?boxid=1&loginid="));
		// Pulling up asks for the second page from startid 10, which adds the eleventh album.
		Screen.pullToRefresh(list, true);
		Screen.until(() -> rows(list) == 11);
		assertEquals("10", server.last("NewWatchBoxList").params.get("startid"));

		// all albums: the legacy finder's entry builds a plain Intent
		AllBoxListActivity all = Screen.open(AllBoxListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllBoxListActivity.class));
		PullToRefreshListView allList = (PullToRefreshListView) all.findViewById(R.id.BoxList);
		Screen.until(() -> rows(allList) == 10);
		// No label is chosen, so labelsid is sent empty and all eleven albums come back over two
		// pages.
		assertEquals("", server.last("GetBoxListByLabels").params.get("labelsid"));
		Screen.pullToRefresh(allList, true);
		Screen.until(() -> rows(allList) == 11);
		assertEquals("10", server.last("GetBoxListByLabels").params.get("startid"));
	}

	@Test
	public void articlesLoadMoreWhileScrolling_aFailedFirstPageCloses() {
		Screen.tap(main, R.id.experience_sharing);
		ExperienceListActivity articles = Screen.next(main);
		RecyclerView list = (RecyclerView) articles.findViewById(R.id.recyclerview);
		Screen.until(() -> list.getAdapter().getItemCount() == 10);
		// Article 11 is already on the first page, and its row opens a URL ending in exid=11.
		Screen.tapText(articles, "经验11");
		assertTrue(shadowOf(articles).getNextStartedActivity().getStringExtra("url").endsWith("exp_detail.html?exid=11"));
		// Pulls up at most four times and stops once the eleventh article has arrived; each 200 ms
		// pause gives the load time to answer.
		for (int i = 0; i < 4 && list.getAdapter().getItemCount() < 11; i++) {
			Screen.pull(list, true);
			Screen.settle(200);
		}
		Screen.until(() -> list.getAdapter().getItemCount() == 11);
		assertEquals("10", Screen.sent(server, "ExList").get(1).get("startid"));

		Screen.refuse(server);
		ExperienceListActivity failed = Screen.open(ExperienceListActivity.class, new Intent(main, ExperienceListActivity.class));
		// A failed first page finishes the activity and leaves the link_internet_error toast.
		Screen.until(failed::isFinishing);
		assertEquals(main.getString(R.string.link_internet_error), Screen.lastToast());
	}
}
