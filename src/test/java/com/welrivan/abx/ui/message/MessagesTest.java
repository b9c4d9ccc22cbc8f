/*
 * Robolectric tests drive MainActivity's messages tab against a local ApiServer seeded by data().
 * They cover the comment, notice and recommendation lists, a chat between user 1 and the shop user
 * 3, the logged-out tab, and the Me tab's message button. serve() starts a fresh server before
 * each test, and stop() closes every activity, the server and the chat login after it.
 * openMessages logs in and waits until the badge and all three lists are loaded, so each test
 * starts from the same screen. The changes counter lets a test wait until a tab's reload has both
 * cleared and refilled its list.
 */
package com.welrivan.abx.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.chat.activity.ChatActivity;
import com.welrivan.abx.chat.activity.ChatAllHistoryFragment;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.WatchCommentActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.user.LoginActivity;
import com.welrivan.abx.ui.user.UserHomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;

import standin.ApiServer;

/** J36-J39: MainActivity's messages tab: private chat, shop recommendations, comments and notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MessagesTest {

	/**
	 * Replaced by serve() before each test, so requests recorded by one test never show up in
	 * another test's server.last() checks.
	 */
	private ApiServer server;
	/**
	 * Only the chat test sets this, because it must pause and resume MainActivity by hand; stop()
	 * tears it down only when it is set.
	 */
	private ActivityController<MainActivity> mainController;

	/**
	 * Me (1, unread: 2 comments, 1 notice, 1 recommendation) has posted 11 watches; 表友 (2) commented on and liked
	 * each, and the shop 表行 (3, phone 13800000003) recommended 11 watches to me. 表友's comment on and like of
	 * 路人's (4) post and a recommendation to 路人 are in no list of mine.
	 */
	static String data() {
		// Each builder collects one JSON item per loop pass, each ending in a comma, so the fixed
		// item appended after it closes the array without a trailing comma.
		StringBuilder posts = new StringBuilder(), comments = new StringBuilder(), likes = new StringBuilder(),
				rewatches = new StringBuilder();
		// Eleven of each is one more than the first page of 10 that openMessages waits for, so a
		// single pull-up adds exactly the 11th row, at index 10.
		for (int i = 1; i <= 11; i++) {
			posts.append(String.format("{'Id':'%d','UserId':'1','WatchInfo':'我的表%d','images':[{'ImgUrl':'img/w.png','IsCover':'1'}]},", i, i));
			// The doubled percent sign becomes one literal "%", so for i = 3 the message reads
			// "评论3 100%" and the tests check that the sign survives to the screen; %02d pads the
			// day to two digits.
			comments.append(String.format("{'Id':'%d','WatchId':'%d','UserId':'2','Msg':'评论%d 100%%','MsgDate':'2024-03-%02d'},", i, i, i, i));
			likes.append(String.format("{'UserId':'2','WatchId':'%d','AddTime':'2024-03-%02d'},", i, i));
			rewatches.append(String.format("{'Id':'%d','ShopUserId':'3','UserId':'1','WatchName':'荐表%d','WatchInfo':'推荐','images':['img/w.png']},", i, i));
		}
		// User 1's three counts 2, 1 and 1 add up to the badge of 4 that openMessages waits for,
		// and each tab test expects the badge to drop by its own count. User 3's Label and
		// IsBuyShop fields are what the recommendation row turns into the authentication label.
		return Screen.withTabs("{'users':[{'Id':'1','NickName':'我','Phone':'13800000001','pass':'e10adc3949ba59abbe56e057f20f883e',"
				+ "'TZMoodMsg':'2','TZNum':'1','RENum':'1'},{'Id':'2','NickName':'表友'},"
				+ "{'Id':'3','NickName':'表行','Label':'4','IsBuyShop':'1',"
				+ "'Phone':'13800000003','pass':'e10adc3949ba59abbe56e057f20f883e'},{'Id':'4','NickName':'路人'}],"
				+ "'posts':[" + posts + "{'Id':'12','UserId':'4','WatchInfo':'别人的表','images':[]}],"
				+ "'comments':[" + comments + "{'Id':'12','WatchId':'12','UserId':'2','Msg':'别人的评论'}],"
				+ "'likes':[" + likes + "{'UserId':'2','WatchId':'12','AddTime':'2024-03-20'}],"
				+ "'rewatches':[" + rewatches + "{'Id':'12','ShopUserId':'3','UserId':'4','WatchName':'别人的荐表','images':[]}]}");
	}

	@Before
	public void serve() {
		server = Screen.serve(data());
	}

	@After
	public void stop() {
		// Activities opened through Screen.open are closed by Screen.closeAll; the hand-built
		// controller has to be driven down through pause, stop and destroy itself.
		if (mainController != null)
			mainController.pause().stop().destroy();
		Screen.closeAll();
		server.stop();
		// the chat service outlives the test's app
		EMChatManager.getInstance().logout();
	}

	/**
	 * Opening the comment tab sends Update_NoticeStat with istype 1, and the badge drops from 4 to
	 * 2 as the tab's two unread comments are cleared.
	 */
	@Test
	public void comments_listShowsMineAndPagesOn_openingTheTabClearsItsBadge_rowOpensThePost_replyGoesToThePost() {
		MainActivity main = openMessages("1");
		PullToRefreshListView list = list(main, MessageCommentFragment.class);
		// The counter is registered before the tab is shown so that it sees both changes of the
		// reload: the clear and the fill.
		int[] changes = changes(list);
		showTab(main, "评论");
		// the tab loads its first page again: its answer clears and fills the list
		Screen.waitFor(() -> server.last("Update_NoticeStat") != null && changes[0] == 2);
		assertEquals("1", server.last("Update_NoticeStat").params.get("istype"));
		assertEquals("1", server.last("Update_NoticeStat").params.get("userid"));
		assertEquals("2", badge(main));
		assertEquals(View.GONE, main.getMessageFragment().getView().findViewById(R.id.unreadLabel3).getVisibility());
		// Rows run newest first, so row 0 is comment 11 on watch 11 and, after the pull-up, row 10
		// is comment 1.
		View first = Screen.rows(list).get(0);
		assertEquals("表友", Screen.text(first, R.id.message_comment_username));
		assertEquals("评论11 100%", Screen.text(first, R.id.message_comment_message));
		assertEquals("我的表11", Screen.text(first, R.id.message_comment_watch_info));

		// With true the list is pulled up for the next page; startid is 10 because ten rows are
		// already shown.
		Screen.pullToRefresh(list, true);
		Screen.waitFor(() -> Screen.rows(list).size() == 11);
		assertEquals("10", server.last("UserMsg_Msg").params.get("startid"));
		assertEquals("评论1 100%", Screen.text(Screen.rows(list).get(10), R.id.message_comment_message));

		first.performClick();
		Screen.next(main);
		Screen.waitFor(() -> server.last("ShowWatch") != null);
		assertEquals("11", server.last("ShowWatch").params.get("watchid"));

		// Comment 11 is on post 11, so the reply's AddMsg carries 11 both as the watch id and as
		// the id of the comment it answers.
		first.findViewById(R.id.message_comment_remsg).performClick();
		WatchCommentActivity reply = Screen.next(main);
		Screen.type(reply, R.id.watch_comment_edit, "谢谢");
		reply.findViewById(R.id.nav_send).performClick();
		Screen.waitFor(reply::isFinishing);
		assertEquals("11", server.last("AddMsg").params.get("watchid"));
		assertEquals("11", server.last("AddMsg").params.get("msgid"));
	}

	/**
	 * The notice tab clears istype 3, and its one unread notice takes the badge from 4 to 3; its
	 * rows are the likes, newest first.
	 */
	@Test
	public void notices_listShowsMineAndPagesOn_openingTheTabClearsItsBadge_rowOpensThePost() {
		MainActivity main = openMessages("1");
		PullToRefreshListView list = list(main, MessageNoticeFragment.class);
		int[] changes = changes(list);
		showTab(main, "通知");
		// the tab loads its first page again: its answer clears and fills the list
		Screen.waitFor(() -> server.last("Update_NoticeStat") != null && changes[0] == 2);
		assertEquals("3", server.last("Update_NoticeStat").params.get("istype"));
		assertEquals("3", badge(main));
		assertEquals("表友 赞了你的手表", Screen.text(Screen.rows(list).get(0), R.id.message_notice_message));
		assertEquals("2024-03-11", Screen.text(Screen.rows(list).get(0), R.id.message_notice_time));

		Screen.pullToRefresh(list, true);
		Screen.waitFor(() -> Screen.rows(list).size() == 11);
		assertEquals("10", server.last("UserMsg_TZ").params.get("startid"));
		assertEquals("2024-03-01", Screen.text(Screen.rows(list).get(10), R.id.message_notice_time));

		Screen.rows(list).get(0).performClick();
		Screen.next(main);
		Screen.waitFor(() -> server.last("ShowWatch") != null);
		assertEquals("11", server.last("ShowWatch").params.get("watchid"));
	}

	/**
	 * A pull-up that fails must not advance the page: the second pull-up still asks for startid 10
	 * and brings the 11th row.
	 */
	@Test
	public void notices_aPullUpThatFailsLeavesItsPageForTheNextPullUp() throws IOException {
		MainActivity main = openMessages("1");
		PullToRefreshListView list = list(main, MessageNoticeFragment.class);
		int[] changes = changes(list);
		showTab(main, "通知");
		// The tab's reload must finish before the proxy is changed, or the reload itself would be
		// the request that fails.
		Screen.waitFor(() -> changes[0] == 2);
		String port = System.getProperty("http.proxyPort");
		// The socket binds a free port and try-with-resources releases it at once, so nothing
		// listens on the port the proxy property is set to and the pull-up's request fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		Screen.pullToRefresh(list, true);
		Screen.waitFor(() -> !list.isRefreshing());
		// The saved port is restored so that the second pull-up reaches the server again.
		System.setProperty("http.proxyPort", port);
		Screen.pullToRefresh(list, true);
		Screen.waitFor(() -> Screen.rows(list).size() == 11);
		assertEquals("10", server.last("UserMsg_TZ").params.get("startid"));
	}

	/**
	 * The recommendation tab clears istype 4, so its one unread item takes the badge from 4 to 3.
	 */
	@Test
	public void recommendations_listShowsMineAndPagesOn_openingTheTabClearsItsBadge_rowOpensShopChatAndDetail() {
		MainActivity main = openMessages("1");
		PullToRefreshListView list = list(main, RewatchFragment.class);
		showTab(main, "荐表");
		Screen.waitFor(() -> server.last("Update_NoticeStat") != null);
		assertEquals("4", server.last("Update_NoticeStat").params.get("istype"));
		assertEquals("3", badge(main));
		View first = Screen.rows(list).get(0);
		assertEquals("荐表11", Screen.text(first, R.id.rewatch_title));
		assertEquals("表行", Screen.text(first, R.id.rewatch_username));
		assertEquals(main.getString(R.string.authentication), Screen.text(first, R.id.rewatch_user_type));

		Screen.pullToRefresh(list, true);
		Screen.waitFor(() -> Screen.rows(list).size() == 11);
		assertEquals("10", server.last("SRWatch").params.get("startid"));
		assertEquals("荐表1", Screen.text(Screen.rows(list).get(10), R.id.rewatch_title));

		// The row's avatar, talk and recommendation buttons each start a screen for the same item:
		// the shop's home page with userid 3, a chat with the id "dida" followed by 3, and the
		// detail page for recommendation 11 as seen by user 1.
		first.findViewById(R.id.rewatch_avatar).performClick();
		assertEquals("3", Screen.started(main, UserHomePageActivity.class).getExtras().getString("userid"));
		first.findViewById(R.id.talk).performClick();
		assertEquals("dida3", Screen.started(main, ChatActivity.class).getStringExtra("userId"));
		first.findViewById(R.id.rewatch).performClick();
		assertTrue(Screen.started(main, WebViewActivity.class).getStringExtra("url").endsWith("/rewatch_detail.html?srid=11&loginid=1"));
	}

	/**
	 * The refresh (false pulls down) is started and the app is closed while the socket from
	 * Screen.stall() is open; leaving the try block closes that socket, and the refresh that then
	 * fails must not toast the link error.
	 */
	@Test
	public void recommendations_aRefreshThatFailsAfterTheAppWasClosedShowsNothing() throws IOException {
		MainActivity main = openMessages("1");
		PullToRefreshListView list = list(main, RewatchFragment.class);
		showTab(main, "荐表");
		Screen.waitFor(() -> server.last("Update_NoticeStat") != null);
		try (ServerSocket stalled = Screen.stall()) {
			Screen.pullToRefresh(list, false);
			Screen.close(main);
		}
		Screen.until(() -> !list.isRefreshing());
		assertNotEquals(main.getString(R.string.link_internet_error), Screen.lastToast());
	}

	/**
	 * The main screen is built by hand here so that it can be stopped while the chat is in front
	 * and resumed afterwards.
	 */
	@Test
	public void chat_aMessageSentToTheShopReachesIt_andItsReplyReachesMe_eachConversationNamedByTheOthersNickname() {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		Screen.logIn(main, Screen.openLogin(main), "13800000001", "123456");
		main.findViewById(R.id.tab_message).performClick();
		PullToRefreshListView recommendations = list(main, RewatchFragment.class);
		showTab(main, "荐表");
		// Ten rows mean the first page of recommendations is loaded, so row 0's talk button
		// belongs to the shop.
		Screen.waitFor(() -> Screen.rows(recommendations).size() == 10);

		Screen.rows(recommendations).get(0).findViewById(R.id.talk).performClick();
		// Stopping main stands for the chat screen covering it; start().resume() below brings it
		// back to the front.
		mainController.pause().stop();
		ChatActivity chat = Screen.next(main);
		assertTrue(Screen.shows(chat, "表行"));
		Screen.type(chat, R.id.chat_input, "这块表还有吗");
		chat.findViewById(R.id.chat_send).performClick();
		ListView messages = (ListView) chat.findViewById(R.id.chat_list);
		// The newest message is the list's last child, and the wait ends once it shows the sent
		// text.
		Screen.waitFor(() -> messages.getChildCount() > 0
				&& Screen.text(messages.getChildAt(messages.getChildCount() - 1), R.id.chat_message_text).equals("这块表还有吗"));
		assertEquals("", Screen.text(chat, R.id.chat_input));
		chat.findViewById(R.id.nav_back).performClick();
		assertTrue(chat.isFinishing());

		// Back on main, the 私信 tab must list the new conversation under the shop's nickname, with
		// the sent text as its last message.
		mainController.start().resume();
		showTab(main, "私信");
		assertEquals("这块表还有吗", firstConversation(main, "表行", R.id.chat_history_message));

		// the shop logs in: my message is unread, named by my nickname; it opens it and replies
		MainActivity shop = logOutAndIn(main, "13800000003");
		// The shop has not opened the conversation yet, so one message is counted as unread and
		// the tab's unread label shows.
		assertEquals("1", firstConversation(shop, "我", R.id.chat_history_unread));
		assertEquals(View.VISIBLE, shop.getMessageFragment().getView().findViewById(R.id.unreadLabel1).getVisibility());
		Screen.tapText(shop.getMessageFragment().getView(), "我");
		ChatActivity reply = Screen.forward(shop);
		assertEquals("我", Screen.text(reply, R.id.nav_title));
		Screen.type(reply, R.id.chat_input, "还有");
		reply.findViewById(R.id.chat_send).performClick();
		reply.findViewById(R.id.nav_back).performClick();
		Screen.back(reply, shop);

		// Logging back in as user 1 shows the shop's reply as the last message of the conversation
		// named 表行.
		MainActivity again = logOutAndIn(shop, "13800000001");
		assertEquals("还有", firstConversation(again, "表行", R.id.chat_history_message));
	}

	/**
	 * Without a login each tab shows its empty text, no list has rows, the badge stays hidden, and
	 * neither user info nor unread stats are requested.
	 */
	@Test
	public void loggedOut_listsShowNobodysItemsAndNoBadge() {
		MainActivity main = openMessages("");
		// Each pair is a tab title and the text that tab shows when its list is empty.
		String[][] emptyTabs = {{"荐表", "暂无荐表"}, {"评论", "暂无评论"}, {"通知", "暂无通知"}, {"私信", "暂无私信"}};
		for (String[] tab : emptyTabs) {
			showTab(main, tab[0]);
			Screen.waitFor(() -> Screen.shows(main, tab[1]));
		}
		// The comment list is still requested while logged out, with an empty user id.
		assertEquals("", server.last("UserMsg_Msg").params.get("userid"));
		assertEquals(0, Screen.rows(list(main, MessageCommentFragment.class)).size());
		assertEquals(0, Screen.rows(list(main, MessageNoticeFragment.class)).size());
		assertEquals(0, Screen.rows(list(main, RewatchFragment.class)).size());
		assertEquals(View.GONE, main.findViewById(R.id.message_badge).getVisibility());
		assertNull(server.last("UserInfo"));
		assertNull(server.last("Update_NoticeStat"));
	}

	/**
	 * MyMessageActivity only forwards: it finishes at once, and MainActivity switches to its
	 * messages tab.
	 */
	@Test
	public void theMeTabsMessageButtonShowsTheMessagesTab() {
		Screen.login("1");
		MainActivity main = Screen.open(MainActivity.class, null);
		main.findViewById(R.id.tab_my).performClick();
		main.findViewById(R.id.my_message_btn).performClick();
		MyMessageActivity messages = Screen.next(main);
		assertTrue(messages.isFinishing());
		Screen.waitFor(() -> main.findViewById(R.id.tab_message).isSelected());
		assertTrue(Screen.shows(main, "荐表"));
	}

	// ---- helpers

	/**
	 * Logs out on main's Me tab and, on the MainActivity that this opens, logs in as the phone's user (password
	 * 123456), the login screen covering it until it has its result, and shows its 私信 tab.
	 */
	private static MainActivity logOutAndIn(MainActivity main, String phone) {
		// The logout button asks for confirmation; confirming it opens a new MainActivity, which
		// the rest of the steps use.
		main.findViewById(R.id.tab_my).performClick();
		main.findViewById(R.id.OutLogin).performClick();
		Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		MainActivity again = Screen.next(main);
		again.findViewById(R.id.tab_my).performClick();
		// Tapping the Me tab while logged out forwards to LoginActivity.
		LoginActivity login = Screen.forward(again);
		Screen.type(login, R.id.PhoneEditText, phone);
		Screen.type(login, R.id.PasswordEditView, "123456");
		login.findViewById(R.id.PhoneLoginButton).performClick();
		// The login screen finishes only after the login answer arrives; Screen.back then returns
		// to the new main screen.
		Screen.until(login::isFinishing);
		Screen.back(login, again);
		again.findViewById(R.id.tab_message).performClick();
		showTab(again, "私信");
		return again;
	}

	/**
	 * Waits until the newest conversation of the 私信 tab (the chat service is in memory for the whole run) is named
	 * by the nickname, and gives the text of its view with the id.
	 */
	private static String firstConversation(MainActivity main, String nickname, int id) {
		// The conversation list sits in ChatAllHistoryFragment, one of the messages fragment's
		// child fragments.
		ListView conversations = (ListView) fragment(main, ChatAllHistoryFragment.class).getView()
				.findViewById(R.id.chat_history_list);
		// The list fills asynchronously after a login or a resume, so this waits until row 0
		// carries the expected name and not just until it has rows.
		Screen.waitFor(() -> conversations.getChildCount() > 0
				&& Screen.text(conversations.getChildAt(0), R.id.chat_history_name).equals(nickname));
		return Screen.text(conversations.getChildAt(0), id);
	}

	/** Opens MainActivity (logged in as uid, or logged out for "") on its messages tab, its unread counts loaded. */
	private MainActivity openMessages(String uid) {
		Screen.login(uid);
		MainActivity main = Screen.open(MainActivity.class, null);
		main.findViewById(R.id.tab_message).performClick();
		// While logged out the badge stays hidden and the lists stay empty, so the wait is
		// skipped; logged in, a badge of 4 and three first pages of 10 mark the initial loads as
		// done.
		if (!uid.isEmpty())
			Screen.waitFor(() -> "4".equals(badge(main)) && Screen.rows(list(main, MessageCommentFragment.class)).size() == 10
					&& Screen.rows(list(main, MessageNoticeFragment.class)).size() == 10
					&& Screen.rows(list(main, RewatchFragment.class)).size() == 10);
		return main;
	}

	/** Counts the changes of a list's rows from now on (a load's answer clears the list and/or adds to it). */
	private static int[] changes(PullToRefreshListView list) {
		// A one-element array lets the anonymous observer raise a count that the caller can read
		// in its wait conditions.
		int[] count = {0};
		list.getRefreshableView().getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				count[0]++;
			}
		});
		return count;
	}

	private static String badge(MainActivity main) {
		TextView badge = (TextView) main.findViewById(R.id.message_badge);
		// A hidden badge reads as "", so tests can compare one string whether or not the badge is
		// shown.
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	private static void showTab(MainActivity main, String title) {
		Screen.showTab(main.getMessageFragment().getView(), title);
	}

	/**
	 * Throwing AssertionError makes a missing child fragment fail the test with the page's class
	 * name.
	 */
	private static Fragment fragment(MainActivity main, Class<? extends Fragment> page) {
		for (Fragment f : main.getMessageFragment().getChildFragmentManager().getFragments())
			if (page.isInstance(f))
				return f;
		throw new AssertionError("no " + page.getSimpleName());
	}

	private static PullToRefreshListView list(MainActivity main, Class<? extends Fragment> page) {
		View root = fragment(main, page).getView();
		// Each message page holds one of these three list ids, so the first id found in the page's
		// view is its list.
		for (int id : new int[]{R.id.message_comment_listview, R.id.message_notice_listview, R.id.message_rewatch_listview})
			if (root.findViewById(id) != null)
				return (PullToRefreshListView) root.findViewById(id);
		throw new AssertionError("no list in " + page.getSimpleName());
	}
}
