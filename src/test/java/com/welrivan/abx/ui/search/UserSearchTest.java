/*
 * Tests drive the user search screen and the ranked user lists against an ApiServer that serve()
 * seeds before each test with four users, one follow (user 4 follows user 2) and one brand
 * favorite (user 4, brand 1). Each test opens screens through the Screen helpers and waits until
 * the expected rows appear. It then checks the rows' names, follow icons and toasts, and the
 * params of the last request the server saw for a named call. After each test, stop() closes every
 * screen first and then stops the server.
 */
package com.welrivan.abx.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.circle.CircleAttentionFragment;
import com.welrivan.abx.ui.circle.Lists;
import com.welrivan.abx.ui.user.UserListActivity;
import com.welrivan.abx.util.SearchHistotyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.ApiServer;

/** J34, J35, J25: finding users by name, the ranked user lists, following from them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class UserSearchTest {

	/**
	 * The server for the current test; serve() assigns it before each test and stop() stops it
	 * after.
	 */
	private ApiServer server;

	@Before
	public void serve() {
		// Users 2 and 3 carry 'recommended', so the recommended tab expects exactly those two
		// rows. User 3 has the latest RegTime, and the newest lists expect 表友乙 first. User 4 has
		// no RegTime, and it is the only fan of brand 1, which the fans list in the last test
		// shows as one row.
		server = Screen.serve(Screen.withTabs("{'users':[{'Id':'1','NickName':'我','RegTime':'2024-01-01'},"
				+ "{'Id':'2','NickName':'表友甲','recommended':'1','RegTime':'2024-01-02'},"
				+ "{'Id':'3','NickName':'表友乙','recommended':'1','RegTime':'2024-01-03'},{'Id':'4','NickName':'路人','Sex':'0'}],"
				+ "'follows':[{'UserId':'4','FollowId':'2'}],'favorites':[{'UserId':'4','Type':'brand','Id':'1'}]}"));
	}

	@After
	public void stop() {
		// Screens close before the server stops, while their requests can still reach it.
		Screen.closeAll();
		server.stop();
	}

	/**
	 * Searches the activity's fragments for the UserListFragment whose "TYPE" argument equals type
	 * and returns its list. If none matches, it throws an AssertionError naming the type instead
	 * of letting a null reach the caller.
	 */
	private static PullToRefreshListView tab(SearchUserActivity search, int type) {
		for (Fragment f : search.getSupportFragmentManager().getFragments())
			if (f instanceof UserListFragment && f.getArguments().getInt("TYPE") == type)
				return (PullToRefreshListView) f.getView().findViewById(R.id.list);
		throw new AssertionError("no tab " + type);
	}

	/**
	 * The row's follow button; the id is spelled as the layout has it.
	 */
	private static ImageView follow(View row) {
		return (ImageView) row.findViewById(R.id.FollewsImg);
	}

	/**
	 * The drawable resource that the follow button was created from, read through Robolectric's
	 * shadow; tests compare it with R.drawable.follow_red and follow_gray.
	 */
	private static int icon(View row) {
		return shadowOf(follow(row).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void findFriendsOpensTheRankingsAndSearchFindsByName() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();
		PullToRefreshListView followed = Lists.feed(main, CircleAttentionFragment.class);
		// The find-friend entry is clicked only after the FollowList request has been answered and
		// the entry is visible.
		Screen.waitFor(() -> server.last("FollowList") != null && followed.findViewById(R.id.find_friend).isShown());
		followed.findViewById(R.id.find_friend).performClick();
		SearchUserActivity search = Screen.next(main);

		PullToRefreshListView recommended = tab(search, UserListFragment.TYPE_LIST);
		Screen.waitFor(() -> Screen.rows(recommended).size() == 2);
		assertEquals(Arrays.asList("表友甲", "表友乙"), Screen.texts(recommended, R.id.NickName));
		// The hot tab loads all four users with 表友甲 first; the newest tab below also loads four,
		// with 表友乙 first.
		Screen.showTab(search, "人气");
		PullToRefreshListView hot = tab(search, UserListFragment.TYPE_HOT);
		Screen.waitFor(() -> Screen.rows(hot).size() == 4);
		assertEquals("表友甲", Screen.text(Screen.rows(hot).get(0), R.id.NickName));
		Screen.showTab(search, "最新");
		PullToRefreshListView newest = tab(search, UserListFragment.TYPE_NEW);
		Screen.waitFor(() -> Screen.rows(newest).size() == 4);
		assertEquals("表友乙", Screen.text(Screen.rows(newest).get(0), R.id.NickName));

		EditText query = (EditText) search.findViewById(R.id.actv);
		query.setText("乙");
		// The search runs on the keyboard's search action, not on typing alone.
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Results appear in the view flipper's second child, not in any tab.
		PullToRefreshListView results = (PullToRefreshListView) ((ViewGroup) search.findViewById(R.id.viewFlipper)).getChildAt(1);
		Screen.waitFor(() -> Screen.rows(results).size() == 1);
		assertEquals("表友乙", Screen.text(Screen.rows(results).get(0), R.id.NickName));
		// One match for "乙" shows the result count, sends the word, stores it as the first
		// user-search history entry and hides the tabs.
		assertTrue(Screen.shows(search, "有 1个结果"));
		assertEquals("乙", server.last("SearchUsers").params.get("word"));
		assertEquals("乙", SearchHistotyUtil.getHistory(search, "user").get(0));
		assertFalse(recommended.isShown());

		// following from a result; the recommended tab, loaded before, then gets the server's "already"
		View result = Screen.rows(results).get(0);
		// Following user 3 from the result sends istype "0" and followid "3" and turns the icon
		// red.
		follow(result).performClick();
		Screen.waitFor(() -> "已关注".equals(Screen.lastToast()));
		assertEquals(R.drawable.follow_red, icon(result));
		assertEquals("0", server.last("UsersFollows").params.get("istype"));
		assertEquals("3", server.last("UsersFollows").params.get("followid"));

		// Asking for the next page with one result shown sends startid "10". The server has no
		// more rows, which gives the end-of-list toast.
		Screen.pullToRefresh(results, true);
		Screen.waitFor(() -> "已经加载完了".equals(Screen.lastToast()));
		assertEquals("10", server.last("SearchUsers").params.get("startid"));

		// An empty query with the search button brings back the recommended tab.
		query.setText("");
		search.findViewById(R.id.search_button).performClick();
		assertTrue(recommended.isShown());
		// Row 1 is user 3, loaded before the follow, so it still shows gray. Tapping it gets the
		// server's already-followed toast and then turns it red.
		View stale = Screen.rows(recommended).get(1);
		assertEquals(R.drawable.follow_gray, icon(stale));
		follow(stale).performClick();
		Screen.waitFor(() -> "已关注过".equals(Screen.lastToast()));
		assertEquals(R.drawable.follow_red, icon(stale));
	}

	@Test
	public void aHardwareEnterSearchesOnce() {
		SearchUserActivity search = Screen.open(SearchUserActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchUserActivity.class));
		EditText query = (EditText) search.findViewById(R.id.actv);
		query.setText("乙");
		// A hardware Enter sends both a down and an up event; the test expects only one
		// SearchUsers request from them.
		query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		PullToRefreshListView results = (PullToRefreshListView) ((ViewGroup) search.findViewById(R.id.viewFlipper)).getChildAt(1);
		Screen.waitFor(() -> Screen.rows(results).size() == 1 && !results.isRefreshing());
		// Extra settling gives a late duplicate search time to arrive before the requests are
		// counted.
		Screen.settle(300);
		assertEquals(Arrays.asList("表友乙"), Screen.texts(results, R.id.NickName));
		assertEquals(1, Screen.sent(server, "SearchUsers").size());
	}

	@Test
	public void anEmptyPageAfterTheUserLeftEndsQuietly() {
		ActivityController<SearchUserActivity> controller = Robolectric.buildActivity(SearchUserActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchUserActivity.class)).setup();
		PullToRefreshListView recommended = tab(controller.get(), UserListFragment.TYPE_LIST);
		Screen.waitFor(() -> Screen.rows(recommended).size() == 2);
		// The server holds the next-page response until the activity has been destroyed. Releasing
		// it then checks that refreshing still ends.
		server.hold();
		Screen.pullToRefresh(recommended, true);
		controller.pause().stop().destroy();
		server.release();
		Screen.until(() -> !recommended.isRefreshing());
		// The next page asked for starts after the two recommended rows already loaded.
		assertEquals("2", server.last("ListUser").params.get("startid"));
	}

	@Test
	public void hotAndNewUserListsPageOn_loggedOutFollowAsksToLogIn() {
		HotUserListActivity hot = Screen.open(HotUserListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HotUserListActivity.class));
		PullToRefreshListView list = (PullToRefreshListView) hot.findViewById(R.id.UserList);
		Screen.waitFor(() -> Screen.rows(list).size() == 4);
		assertTrue(Screen.shows(hot, "人气用户"));
		// The hot list sends issort "0"; the new list below sends "1".
		assertEquals("0", server.last("UserList").params.get("issort"));
		assertEquals("表友甲", Screen.text(Screen.rows(list).get(0), R.id.NickName));
		// The fourth row, user 4, shows "女" as its Age text.
		assertEquals("女", Screen.text(Screen.rows(list).get(3), R.id.Age));
		Screen.pullToRefresh(list, true);
		Screen.waitFor(() -> "10".equals(server.last("UserList").params.get("startid")));

		// With nobody logged in, tapping follow only gives the please_login toast; the final check
		// confirms that no UsersFollows request was sent.
		follow(Screen.rows(list).get(0)).performClick();
		assertEquals(hot.getString(R.string.please_login), Screen.lastToast());

		NewUserListActivity fresh = Screen.open(NewUserListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewUserListActivity.class));
		PullToRefreshListView newest = (PullToRefreshListView) fresh.findViewById(R.id.UserList);
		Screen.waitFor(() -> Screen.rows(newest).size() == 4);
		assertTrue(Screen.shows(fresh, "新人"));
		assertEquals("1", server.last("UserList").params.get("issort"));
		assertEquals("表友乙", Screen.text(Screen.rows(newest).get(0), R.id.NickName));
		assertNull(server.last("UsersFollows"));
	}

	@Test
	public void userListActivityShowsNewestPopularAndBrandFansAndFollowsWithoutLogin() {
		Screen.login("1");
		UserListActivity newest = Screen.open(UserListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class).putExtra("type", 3));
		PullToRefreshListView list = (PullToRefreshListView) newest.findViewById(R.id.UserList);
		Screen.waitFor(() -> Screen.rows(list).size() == 4);
		assertTrue(Screen.shows(newest, "最新用户"));
		assertEquals("表友乙", Screen.text(Screen.rows(list).get(0), R.id.NickName));
		assertFalse(follow(Screen.rows(list).get(2)).isShown());

		View row = Screen.rows(list).get(0);
		follow(row).performClick();
		Screen.waitFor(() -> "已关注".equals(Screen.lastToast()));
		assertEquals(R.drawable.follow_red, icon(row));
		assertEquals("3", server.last("UsersFollows").params.get("followid"));

		UserListActivity popular = Screen.open(UserListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class).putExtra("type", 4));
		PullToRefreshListView popularList = (PullToRefreshListView) popular.findViewById(R.id.UserList);
		Screen.waitFor(() -> Screen.rows(popularList).size() == 4);
		assertTrue(Screen.shows(popular, "人气用户"));
		assertEquals(R.drawable.follow_red, icon(Screen.rows(popularList).get(0)));

		UserListActivity fans = Screen.open(UserListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				UserListActivity.class).putExtra("type", 5).putExtra("Bid", "1"));
		PullToRefreshListView fansList = (PullToRefreshListView) fans.findViewById(R.id.UserList);
		Screen.waitFor(() -> Screen.rows(fansList).size() == 1);
		assertEquals("路人", Screen.text(Screen.rows(fansList).get(0), R.id.NickName));
		assertEquals("-1", server.last("Brand_FansList").params.get("startid"));
	}
}
