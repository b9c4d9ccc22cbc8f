package com.welrivan.abx.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.chat.activity.ChatActivity;
import com.welrivan.abx.chat.activity.ChatAllHistoryFragment;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.WatchCommentActivity;
import com.welrivan.abx.ui.WatchDetailActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ApiServer;

/** J36-J39: MainActivity's messages tab: private chat, shop recommendations, comments and notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MessagesTest {

	private ApiServer server;
	private ActivityController<MainActivity> mainController;

	/**
	 * Me (1, unread: 2 comments, 1 notice, 1 recommendation) has posted 11 watches; 表友 (2) commented on and liked
	 * each, and the shop 表行 (3) recommended 11 watches to me. 表友's comment on and like of 路人's (4) post and a
	 * recommendation to 路人 are in no list of mine.
	 */
	static String data() {
		StringBuilder posts = new StringBuilder(), comments = new StringBuilder(), likes = new StringBuilder(),
				rewatches = new StringBuilder();
		for (int i = 1; i <= 11; i++) {
			posts.append(String.format("{'Id':'%d','UserId':'1','WatchInfo':'我的表%d','images':[{'ImgUrl':'img/w.png','IsCover':'1'}]},", i, i));
			comments.append(String.format("{'Id':'%d','WatchId':'%d','UserId':'2','Msg':'评论%d 100%%','MsgDate':'2024-03-%02d'},", i, i, i, i));
			likes.append(String.format("{'UserId':'2','WatchId':'%d','AddTime':'2024-03-%02d'},", i, i));
			rewatches.append(String.format("{'Id':'%d','ShopUserId':'3','UserId':'1','WatchName':'荐表%d','WatchInfo':'推荐','images':['img/w.png']},", i, i));
		}
		return ("{'users':[{'Id':'1','NickName':'我','Phone':'13800000001','pass':'e10adc3949ba59abbe56e057f20f883e',"
				+ "'TZMoodMsg':'2','TZNum':'1','RENum':'1'},{'Id':'2','NickName':'表友'},"
				+ "{'Id':'3','NickName':'表行','Label':'4','IsBuyShop':'1'},{'Id':'4','NickName':'路人'}],"
				+ "'posts':[" + posts + "{'Id':'12','UserId':'4','WatchInfo':'别人的表','images':[]}],"
				+ "'comments':[" + comments + "{'Id':'12','WatchId':'12','UserId':'2','Msg':'别人的评论'}],"
				+ "'likes':[" + likes + "{'UserId':'2','WatchId':'12','AddTime':'2024-03-20'}],"
				+ "'rewatches':[" + rewatches + "{'Id':'12','ShopUserId':'3','UserId':'4','WatchName':'别人的荐表','images':[]}],"
				// what MainActivity's other tabs need to draw
				+ "'banners':[{'Id':'1'}],'brands':[{'Id':'1','Brand':'B','loop':'1'}],'covers':[{'istype':'1'},"
				+ "{'istype':'1'},{'istype':'1'},{'istype':'2'},{'istype':'2'},{'istype':'2'},{'istype':'2'}]}")
				.replace('\'', '"');
	}

	@Before
	public void serve() {
		server = Screen.serve(data());
	}

	@After
	public void stop() {
		if (mainController != null)
			mainController.pause().stop().destroy();
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void comments_listShowsMineAndPagesOn_openingTheTabClearsItsBadge_rowOpensThePost_replyGoesToThePost() {
		MainActivity main = openMessages("1");
		PullToRefreshListView list = list(main, MessageCommentFragment.class);
		int[] changes = changes(list);
		showTab(main, "评论");
		// the tab loads its first page again: its answer clears and fills the list
		waitFor(() -> server.last("Update_NoticeStat") != null && changes[0] == 2);
		assertEquals("1", server.last("Update_NoticeStat").params.get("istype"));
		assertEquals("1", server.last("Update_NoticeStat").params.get("userid"));
		assertEquals("2", badge(main));
		assertEquals(View.GONE, main.getMessageFragment().getView().findViewById(R.id.unreadLabel3).getVisibility());
		View first = rows(list).get(0);
		assertEquals("表友", text(first, R.id.message_comment_username));
		assertEquals("评论11 100%", text(first, R.id.message_comment_message));
		assertEquals("我的表11", text(first, R.id.message_comment_watch_info));

		pull(list, -1);
		waitFor(() -> rows(list).size() == 11);
		assertEquals("10", server.last("UserMsg_Msg").params.get("startid"));
		assertEquals("评论1 100%", text(rows(list).get(10), R.id.message_comment_message));

		first.performClick();
		Screen.next(main);
		waitFor(() -> server.last("ShowWatch") != null);
		assertEquals("11", server.last("ShowWatch").params.get("watchid"));

		first.findViewById(R.id.message_comment_remsg).performClick();
		WatchCommentActivity reply = Screen.next(main);
		((EditText) reply.findViewById(R.id.watch_comment_edit)).setText("谢谢");
		reply.findViewById(R.id.nav_send).performClick();
		waitFor(reply::isFinishing);
		assertEquals("11", server.last("AddMsg").params.get("watchid"));
		assertEquals("11", server.last("AddMsg").params.get("msgid"));
	}

	@Test
	public void notices_listShowsMineAndPagesOn_openingTheTabClearsItsBadge_rowOpensThePost() {
		MainActivity main = openMessages("1");
		PullToRefreshListView list = list(main, MessageNoticeFragment.class);
		int[] changes = changes(list);
		showTab(main, "通知");
		// the tab loads its first page again: its answer clears and fills the list
		waitFor(() -> server.last("Update_NoticeStat") != null && changes[0] == 2);
		assertEquals("3", server.last("Update_NoticeStat").params.get("istype"));
		assertEquals("3", badge(main));
		assertEquals("表友 赞了你的手表", text(rows(list).get(0), R.id.message_notice_message));
		assertEquals("2024-03-11", text(rows(list).get(0), R.id.message_notice_time));

		pull(list, -1);
		waitFor(() -> rows(list).size() == 11);
		assertEquals("10", server.last("UserMsg_TZ").params.get("startid"));
		assertEquals("2024-03-01", text(rows(list).get(10), R.id.message_notice_time));

		rows(list).get(0).performClick();
		Screen.next(main);
		waitFor(() -> server.last("ShowWatch") != null);
		assertEquals("11", server.last("ShowWatch").params.get("watchid"));
	}

	@Test
	public void recommendations_listShowsMineAndPagesOn_openingTheTabClearsItsBadge_rowOpensShopChatAndDetail() {
		MainActivity main = openMessages("1");
		PullToRefreshListView list = list(main, RewatchFragment.class);
		showTab(main, "荐表");
		waitFor(() -> server.last("Update_NoticeStat") != null);
		assertEquals("4", server.last("Update_NoticeStat").params.get("istype"));
		assertEquals("3", badge(main));
		View first = rows(list).get(0);
		assertEquals("荐表11", text(first, R.id.rewatch_title));
		assertEquals("表行", text(first, R.id.rewatch_username));
		assertEquals(main.getString(R.string.authentication), text(first, R.id.rewatch_user_type));

		pull(list, -1);
		waitFor(() -> rows(list).size() == 11);
		assertEquals("10", server.last("SRWatch").params.get("startid"));
		assertEquals("荐表1", text(rows(list).get(10), R.id.rewatch_title));

		first.findViewById(R.id.rewatch_avatar).performClick();
		assertEquals("3", started(main, UserHomePageActivity.class).getExtras().getString("userid"));
		first.findViewById(R.id.talk).performClick();
		assertEquals("demo3", started(main, ChatActivity.class).getStringExtra("userId"));
		first.findViewById(R.id.rewatch).performClick();
		assertTrue(started(main, WebViewActivity.class).getStringExtra("url").endsWith("/rewatch_detail.html?srid=11&loginid=1"));
	}

	@Test
	public void chat_aMessageSentToTheShopShowsInTheChatAndInTheConversationList() {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		main.findViewById(R.id.tab_my).performClick();
		LoginActivity login = Screen.next(main);
		((EditText) login.findViewById(R.id.PhoneEditText)).setText("13800000001");
		((EditText) login.findViewById(R.id.PasswordEditView)).setText("123456");
		login.findViewById(R.id.PhoneLoginButton).performClick();
		waitFor(login::isFinishing);
		shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), 1001, null);
		main.findViewById(R.id.tab_message).performClick();
		PullToRefreshListView recommendations = list(main, RewatchFragment.class);
		showTab(main, "荐表");
		// the list was loaded when MainActivity opened, logged out: the user pulls it down
		pull(recommendations, 1);
		waitFor(() -> rows(recommendations).size() == 10);

		rows(recommendations).get(0).findViewById(R.id.talk).performClick();
		mainController.pause().stop();
		ChatActivity chat = Screen.next(main);
		assertTrue(Screen.shows(chat, "表行"));
		((EditText) chat.findViewById(R.id.chat_input)).setText("这块表还有吗");
		chat.findViewById(R.id.chat_send).performClick();
		ListView messages = (ListView) chat.findViewById(R.id.chat_list);
		waitFor(() -> messages.getChildCount() > 0
				&& text(messages.getChildAt(messages.getChildCount() - 1), R.id.chat_message_text).equals("这块表还有吗"));
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
		chat.findViewById(R.id.nav_back).performClick();
		assertTrue(chat.isFinishing());

		mainController.start().resume();
		showTab(main, "私信");
		ListView conversations = (ListView) fragment(main, ChatAllHistoryFragment.class).getView()
				.findViewById(R.id.chat_history_list);
		// the chat service is in memory for the whole run: the newest conversation comes first
		waitFor(() -> conversations.getChildCount() > 0);
		assertEquals("表行", text(conversations.getChildAt(0), R.id.chat_history_name));
		assertEquals("这块表还有吗", text(conversations.getChildAt(0), R.id.chat_history_message));
	}

	@Test
	public void loggedOut_listsShowNobodysItemsAndNoBadge() {
		MainActivity main = openMessages("");
		String[][] emptyTabs = {{"荐表", "暂无荐表"}, {"评论", "暂无评论"}, {"通知", "暂无通知"}, {"私信", "暂无私信"}};
		for (String[] tab : emptyTabs) {
			showTab(main, tab[0]);
			waitFor(() -> Screen.shows(main, tab[1]));
		}
		assertEquals("", server.last("UserMsg_Msg").params.get("userid"));
		assertEquals(0, rows(list(main, MessageCommentFragment.class)).size());
		assertEquals(0, rows(list(main, MessageNoticeFragment.class)).size());
		assertEquals(0, rows(list(main, RewatchFragment.class)).size());
		assertEquals(View.GONE, main.findViewById(R.id.message_badge).getVisibility());
		assertNull(server.last("UserInfo"));
		assertNull(server.last("Update_NoticeStat"));
	}

	@Test
	public void theMeTabsMessageButtonShowsTheMessagesTab() {
		Screen.login("1");
		MainActivity main = Screen.open(MainActivity.class, null);
		main.findViewById(R.id.tab_my).performClick();
		main.findViewById(R.id.my_message_btn).performClick();
		MyMessageActivity messages = Screen.next(main);
		assertTrue(messages.isFinishing());
		waitFor(() -> main.findViewById(R.id.tab_message).isSelected());
		assertTrue(Screen.shows(main, "荐表"));
	}

	// ---- helpers

	/** Opens MainActivity (logged in as uid, or logged out for "") on its messages tab, its unread counts loaded. */
	private MainActivity openMessages(String uid) {
		Screen.login(uid);
		MainActivity main = Screen.open(MainActivity.class, null);
		main.findViewById(R.id.tab_message).performClick();
		if (!uid.isEmpty())
			waitFor(() -> "4".equals(badge(main)) && rows(list(main, MessageCommentFragment.class)).size() == 10
					&& rows(list(main, MessageNoticeFragment.class)).size() == 10
					&& rows(list(main, RewatchFragment.class)).size() == 10);
		return main;
	}

	/** Counts the changes of a list's rows from now on (a load's answer clears the list and/or adds to it). */
	private static int[] changes(PullToRefreshListView list) {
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
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	/** Taps a tab of the messages page's tab strip; the pager's scroll runs on as frames would drive it. */
	private static void showTab(MainActivity main, String title) {
		find(main.getMessageFragment().getView().findViewById(R.id.indicator), title).performClick();
		ViewPager pager = (ViewPager) main.getMessageFragment().getView().findViewById(R.id.viewpager);
		waitFor(() -> {
			pager.computeScroll();
			return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
		});
	}

	private static Fragment fragment(MainActivity main, Class<? extends Fragment> page) {
		for (Fragment f : main.getMessageFragment().getChildFragmentManager().getFragments())
			if (page.isInstance(f))
				return f;
		throw new AssertionError("no " + page.getSimpleName());
	}

	private static PullToRefreshListView list(MainActivity main, Class<? extends Fragment> page) {
		View root = fragment(main, page).getView();
		for (int id : new int[]{R.id.message_comment_listview, R.id.message_notice_listview, R.id.message_rewatch_listview})
			if (root.findViewById(id) != null)
				return (PullToRefreshListView) root.findViewById(id);
		throw new AssertionError("no list in " + page.getSimpleName());
	}

	/** The laid-out item rows of a list (no headers or footers), in order. */
	private static List<View> rows(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		List<View> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			int pos = list.getFirstVisiblePosition() + i;
			if (pos >= list.getHeaderViewsCount() && pos < list.getCount() - list.getFooterViewsCount())
				out.add(list.getChildAt(i));
		}
		return out;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The activity that from asked for last, which must be of the given class. */
	private static Intent started(MainActivity from, Class<?> cls) {
		shadowOf(Looper.getMainLooper()).idle(); // the tap's debounce ends
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Like Screen.until, with the main looper's clock running, so that pull-to-refresh and paging animations end. */
	private static void waitFor(Callable<Boolean> condition) {
		long end = System.nanoTime() + 15_000_000_000L;
		try {
			while (!Boolean.TRUE.equals(condition.call())) {
				assertFalse("timed out waiting", System.nanoTime() > end);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A finger drag on the list, from its end upwards (-1, "load more") or from its top downwards (1, "refresh"). */
	private static void pull(PullToRefreshListView pull, int direction) {
		ListView inner = pull.getRefreshableView();
		inner.setSelection(direction < 0 ? inner.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		float x = pull.getWidth() / 2f, y = pull.getHeight() / 2f;
		int slop = ViewConfiguration.get(pull.getContext()).getScaledTouchSlop();
		long t = SystemClock.uptimeMillis();
		float[] moves = {0, slop + 2, slop + 4, 3000, 3000};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < moves.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), actions[i], x, y + direction * moves[i], 0);
			pull.dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
