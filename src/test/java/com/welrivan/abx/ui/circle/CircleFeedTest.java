/*
 * Tests the circle tab's followed, everyone and buyer feeds, their paging, the editor-pick strip
 * of the everyone feed and RecommendActivity. data() seeds eleven picks by user 2 and one post
 * each by users 3 and 4, so with pages of ten rows the picks need a second page. Paging is checked
 * through the startid each request carried: the number of rows already shown when loading on, and
 * 0 on a refresh. One test swaps in a smaller data set for the strip. The last test checks that
 * the logged-out followed feed stays empty and offers find_friend instead.
 */
package com.welrivan.abx.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.ui.search.SearchUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import standin.ApiServer;

/** J20: the circle tab's three feeds, their paging, the editor-pick strip and RecommendActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp")
public class CircleFeedTest {

	/**
	 * A new server is made before each test; theEditorPickStripLeavesOutAPickWithoutACover stops
	 * it and replaces it with its own.
	 */
	private ApiServer server;

	/** Me (1) follows 2 and the buyer 3; 2 has posted 11 editor picks, 3 and 4 one post each. */
	static String data() {
		// Posts 1 to 11, named 表1 to 表11, each with a cover. Every entry ends in a comma, so posts
		// 12 and 13 follow in the same array.
		StringBuilder posts = new StringBuilder();
		for (int i = 1; i <= 11; i++)
			posts.append(String.format("{'Id':'%d','UserId':'2','WatchInfo':'表%d','editorPick':'1',"
					+ "'images':[{'ImgUrl':'img/w1.png','IsCover':'1'}]},", i, i));
		// User 3 is followed and has Label 4 and IsBuyShop 1, which put 认证 on its card and its
		// post in the buyer feed. User 4 is not followed, so its post shows only in the everyone
		// feed.
		return Screen.withTabs("{'users':[{'Id':'1','NickName':'我'},{'Id':'2','NickName':'表友'},"
				+ "{'Id':'3','NickName':'买手','Label':'4','IsBuyShop':'1'},{'Id':'4','NickName':'路人'}],"
				+ "'follows':[{'UserId':'1','FollowId':'2'},{'UserId':'1','FollowId':'3'}],"
				+ "'posts':[" + posts + "{'Id':'12','UserId':'3','WatchInfo':'买手的表','images':[]},"
				+ "{'Id':'13','UserId':'4','WatchInfo':'路人的表','images':[]}]}");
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

	@Test
	public void eachFeedShowsItsPostsAndPagesOn() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();

		PullToRefreshListView followed = Lists.feed(main, CircleAttentionFragment.class);
		// First page of ten, in descending id order: post 12, then 表11 down to 表3.
		Screen.waitFor(() -> Screen.rows(followed).size() == 10);
		assertEquals(Arrays.asList("买手的表", "表11", "表10", "表9", "表8", "表7", "表6", "表5", "表4", "表3"),
				Screen.texts(followed, R.id.info));
		assertEquals("认证", Screen.text(Screen.rows(followed).get(0), R.id.watch_publisher_user_type));
		// Only the everyone feed has the all_recommend link.
		assertNull(followed.findViewById(R.id.all_recommend));
		// Loading on sends the rows already shown as startid (10), and the last two picks are
		// appended.
		Screen.pullToRefresh(followed, true);
		Screen.waitFor(() -> Screen.rows(followed).size() == 12);
		assertEquals("10", server.last("FollowList").params.get("startid"));
		assertEquals(Arrays.asList("表2", "表1"), Screen.texts(followed, R.id.info).subList(10, 12));
		Screen.pullToRefresh(followed, true);
		// The third request (startid 12) brings nothing, and the feed ends with the is_end toast.
		Screen.waitFor(() -> main.getString(R.string.is_end).equals(Screen.lastToast()));
		assertEquals("12", server.last("FollowList").params.get("startid"));

		Screen.showTab(Lists.page(main), "所有人");
		PullToRefreshListView all = Lists.feed(main, CircleAllFragment.class);
		Screen.waitFor(() -> Screen.rows(all).size() == 10);
		// Post 13, the highest id, heads the everyone feed.
		assertEquals("路人的表", Screen.text(Screen.rows(all).get(0), R.id.info));
		Screen.pullToRefresh(all, false);
		// A refresh is the second FollowList2 and sends startid 0; the list is replaced, not
		// grown, so it stays at ten rows.
		Screen.waitFor(() -> Screen.sent(server, "FollowList2").size() == 2
				&& Screen.rows(all).size() == 10);
		assertEquals("0", server.last("FollowList2").params.get("startid"));

		// the editor-pick strip: a cover of each pick of the first page, then the "next" image
		LinearLayout strip = (LinearLayout) all.findViewById(R.id.horizontal_linearlayout);
		// Ten pick covers plus the next image make eleven children.
		assertEquals(11, strip.getChildCount());
		strip.getChildAt(0).performClick();
		Intent detail = Screen.started(main, WatchDetailActivity.class);
		// The first cover is pick 11.
		assertEquals("11", detail.getStringExtra("Id"));

		all.findViewById(R.id.all_recommend).performClick();
		RecommendActivity recommend = Screen.next(main);
		PullToRefreshListView picks = (PullToRefreshListView) recommend.findViewById(R.id.recommend_watch_listview);
		// RecommendActivity pages the same eleven picks: ten rows, then one more after startid 10.
		Screen.waitFor(() -> Screen.rows(picks).size() == 10);
		assertEquals("表11", Screen.text(Screen.rows(picks).get(0), R.id.watch_publisher_description));
		Screen.pullToRefresh(picks, true);
		Screen.waitFor(() -> Screen.rows(picks).size() == 11);
		assertEquals("10", server.last("Index_Recommend2").params.get("startid"));

		Screen.showTab(Lists.page(main), "买手街");
		PullToRefreshListView buyers = Lists.feed(main, CircleShopFragment.class);
		// Only user 3's post is listed under 买手街.
		Screen.waitFor(() -> Screen.rows(buyers).size() == 1);
		assertEquals("买手的表", Screen.text(Screen.rows(buyers).get(0), R.id.info));
	}

	@Test
	public void theEditorPickStripLeavesOutAPickWithoutACover() {
		// A smaller data set: two picks of user 2, the newer one without any image. No one is
		// logged in.
		server.stop();
		server = Screen.serve(Screen.withTabs("{users:[{Id:'2',NickName:'表友'}],posts:["
				+ "{Id:'1',UserId:'2',WatchInfo:'表1',editorPick:'1',images:[{ImgUrl:'img/w1.png',IsCover:'1'}]},"
				+ "{Id:'2',UserId:'2',WatchInfo:'表2',editorPick:'1',images:[]}]}"));
		MainActivity main = Lists.openCircle();
		Screen.showTab(Lists.page(main), "所有人");
		PullToRefreshListView all = Lists.feed(main, CircleAllFragment.class);
		LinearLayout strip = (LinearLayout) all.findViewById(R.id.horizontal_linearlayout);
		// Two children, the covered pick and the next image: the coverless pick 2 is left out, so
		// the first child opens post 1.
		Screen.waitFor(() -> Screen.rows(all).size() == 2 && strip.getChildCount() == 2);
		strip.getChildAt(0).performClick();
		assertEquals("1", Screen.started(main, WatchDetailActivity.class).getStringExtra("Id"));
	}

	@Test
	public void aLikedPickKeepsItsCountWhenMorePicksLoad() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();
		Screen.showTab(Lists.page(main), "所有人");
		PullToRefreshListView all = Lists.feed(main, CircleAllFragment.class);
		Screen.waitFor(() -> Screen.rows(all).size() == 10);
		all.findViewById(R.id.all_recommend).performClick();
		RecommendActivity recommend = Screen.next(main);
		PullToRefreshListView picks = (PullToRefreshListView) recommend.findViewById(R.id.recommend_watch_listview);
		Screen.waitFor(() -> Screen.rows(picks).size() == 10);
		// Likes the first pick, 表11, taking its count from 0 to 1.
		Screen.rows(picks).get(0).findViewById(R.id.watch_comment_like_img).performClick();
		Screen.waitFor(() -> Screen.text(Screen.rows(picks).get(0), R.id.watch_comment_like_num).equals("1"));
		// the next page redraws the rows: the liked one keeps its count
		Screen.pullToRefresh(picks, true);
		Screen.waitFor(() -> Screen.rows(picks).size() == 11);
		// After the eleventh row loads, the first row still shows the count of 1.
		assertEquals("1", Screen.text(Screen.rows(picks).get(0), R.id.watch_comment_like_num));
	}

	@Test
	public void loggedOutFollowedFeedAsksNothingAndOffersToFindFriends() {
		MainActivity main = Lists.openCircle();
		PullToRefreshListView followed = Lists.feed(main, CircleAttentionFragment.class);
		// The everyone feed's FollowList2 is a request that the test can wait on; the followed
		// feed's FollowList must never be sent.
		Screen.waitFor(() -> server.last("FollowList2") != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)); // past the app's tap debounce (1-1.5 s)
		assertNull(server.last("FollowList"));
		// With nothing loaded the followed feed has no rows and shows find_friend, which opens
		// SearchUserActivity.
		assertEquals(0, Screen.rows(followed).size());
		View findFriend = followed.findViewById(R.id.find_friend);
		assertTrue(findFriend.isShown());
		findFriend.performClick();
		Screen.started(main, SearchUserActivity.class);
	}
}
