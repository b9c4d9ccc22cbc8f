/*
 * Tests the post detail screen reached from the followed-circle feed: its content, comments,
 * replies, deleting, related posts, the same-watch dialog, the big image viewer and the likers
 * list. The seed makes user 1 follow only user 2, so logged in as 1 the followed feed holds just
 * post 1. User 3 likes post 1, comments on it and owns post 2 of the same brand. The detail
 * activity is built by hand through an ActivityController, so comment() can pause, stop and
 * restart it around the comment screen and stop() can destroy it. The very tall screen qualifier
 * keeps every list row laid out as a child view.
 */
package com.welrivan.abx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.circle.CircleAttentionFragment;
import com.welrivan.abx.ui.circle.Lists;
import com.welrivan.abx.ui.user.LikeUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/** J21-J23, J25: a post opened from a circle card, its comments, likers and photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class WatchDetailTest {

	private ApiServer server;
	/**
	 * Set only by openPost; it stays null in any test that never opens the detail, which is why
	 * stop() checks it before destroying.
	 */
	private ActivityController<WatchDetailActivity> detailScreen;

	@Before
	public void serve() {
		server = Screen.serve(Screen.withTabs("{'brands':[{'Id':'1','Brand':'B','loop':'1'}],'users':[{'Id':'1','NickName':'我'},{'Id':'2','NickName':'表友'},"
				+ "{'Id':'3','NickName':'路人'}],'follows':[{'UserId':'1','FollowId':'2'}],"
				+ "'likes':[{'UserId':'3','WatchId':'1'}],'goods':[{'Id':'1','BrandId':'1','CommodityInfo':'黑盘潜水','Price':'1000'}],"
				+ "'posts':[{'Id':'1','UserId':'2','WatchInfo':'潜水表','Bid':'1','GoodsId':'1','MarketPrice':'1200',"
				+ "'images':[{'ImgUrl':'img/w1.png','IsCover':'1'},{'ImgUrl':'img/w2.png'}]},"
				+ "{'Id':'2','UserId':'3','Bid':'1','images':[{'ImgUrl':'img/w3.png','IsCover':'1'}]}],"
				+ "'comments':[{'Id':'1','WatchId':'1','UserId':'3','Msg':'很漂亮'},{'Id':'2','WatchId':'1','UserId':'1','Msg':'谢谢'}]}"));
	}

	@After
	public void stop() {
		if (detailScreen != null)
			detailScreen.pause().stop().destroy();
		Screen.closeAll();
		server.stop();
	}

	/** Logged in as 1, taps the body of the card of post 1 in the followed feed and opens what it starts. */
	private WatchDetailActivity openPost() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();
		PullToRefreshListView feed = Lists.feed(main, CircleAttentionFragment.class);
		// Exactly one row is expected, because user 1 follows user 2 and only post 1 belongs to
		// user 2.
		Screen.waitFor(() -> Screen.rows(feed).size() == 1);
		Screen.rows(feed).get(0).findViewById(R.id.item_circle).performClick();
		// Robolectric records the started Intent but does not launch it, so the test builds the
		// detail activity from that Intent itself.
		Intent intent = shadowOf(main).getNextStartedActivity();
		detailScreen = Robolectric.buildActivity(WatchDetailActivity.class, intent).setup();
		WatchDetailActivity detail = detailScreen.get();
		Screen.waitFor(() -> Screen.text(detail, R.id.watch_detail_info).equals("潜水表"));
		return detail;
	}

	/**
	 * Reads only the rows the ListView has laid out as children, in display order; this relies on
	 * the tall screen to fit every comment.
	 */
	private static List<String> comments(WatchDetailActivity detail) {
		ListView list = (ListView) detail.findViewById(R.id.watch_detail_comment_list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(Screen.text(list.getChildAt(i), R.id.watch_comment_message_tv));
		return out;
	}

	/** Writes and sends a comment on the comment screen the detail started, then comes back to the detail. */
	private void comment(WatchDetailActivity detail, String text) {
		WatchCommentActivity write = Screen.next(detail);
		// The detail is stopped while the comment screen is in front, just as the platform would
		// do it.
		detailScreen.pause().stop();
		Screen.type(write, R.id.watch_comment_edit, text);
		write.findViewById(R.id.nav_send).performClick();
		Screen.waitFor(write::isFinishing);
		// Bringing the detail back through restart, start and resume is what makes it reload its
		// comments.
		detailScreen.restart().start().resume();
	}

	@Test
	public void postShowsItsContentAndACommentWrittenOnItShowsUnderIt() {
		WatchDetailActivity detail = openPost();
		assertTrue(Screen.shows(detail, "表友"));
		assertTrue(Screen.shows(detail, "市场价：￥1200"));
		assertTrue(Screen.shows(detail, "B 型号：黑盘潜水"));
		// The single like is user 3's like on post 1.
		assertTrue(Screen.shows(detail, "1人赞过"));
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.watch_detail_images)).getChildCount());
		// The edit button stays hidden because post 1 belongs to user 2, not to the logged-in user
		// 1.
		assertFalse(detail.findViewById(R.id.watch_detail_edit).isShown());
		assertEquals(2, comments(detail).size());
		RecyclerView related = (RecyclerView) detail.findViewById(R.id.watch_detail_related);
		// Only post 2 shares brand 1 with post 1, so the related list settles at one item.
		Screen.waitFor(() -> related.getChildCount() == 1);

		detail.findViewById(R.id.watch_detail_comment).performClick();
		comment(detail, "哪里买的");
		Screen.waitFor(() -> comments(detail).size() == 3);
		// The new comment appears at the top of the list.
		assertEquals("哪里买的", comments(detail).get(0));
		assertEquals("1", server.last("AddMsg").params.get("istype"));
		// A top-level comment is sent with an empty msgid; a reply carries the id of the comment
		// it answers.
		assertEquals("", server.last("AddMsg").params.get("msgid"));

		related.getChildAt(0).performClick();
		assertEquals("2", shadowOf(detail).getNextStartedActivity().getStringExtra("Id"));
	}

	@Test
	public void replyShowsAsAReply_ownCommentCanBeDeleted_emptyCommentIsRefused() {
		WatchDetailActivity detail = openPost();
		ListView list = (ListView) detail.findViewById(R.id.watch_detail_comment_list);
		// Index 0 is user 1's own comment 2 and index 1 is user 3's comment 1, so only index 0
		// offers delete.
		View others = list.getChildAt(1), mine = list.getChildAt(0);
		assertEquals("很漂亮", Screen.text(others, R.id.watch_comment_message_tv));
		assertFalse(others.findViewById(R.id.watch_comment_delete_tv).isShown());
		assertTrue(mine.findViewById(R.id.watch_comment_delete_tv).isShown());

		others.findViewById(R.id.watch_comment_reply_tv).performClick();
		WatchCommentActivity write = Screen.next(detail);
		EditText edit = (EditText) write.findViewById(R.id.watch_comment_edit);
		assertEquals("回复@路人", edit.getHint().toString());
		// A text of blanks only counts as empty: a toast shows and the screen stays open, so the
		// test closes it by hand before the real reply.
		edit.setText("  ");
		write.findViewById(R.id.nav_send).performClick();
		assertEquals(write.getString(R.string.watch_comment_empty), Screen.lastToast());
		assertFalse(write.isFinishing());
		write.finish();

		others.findViewById(R.id.watch_comment_reply_tv).performClick();
		comment(detail, "谢谢夸奖");
		Screen.waitFor(() -> comments(detail).size() == 3);
		// The stored reply is shown prefixed with the name of the user it answers, and msgid 1 is
		// that user's comment.
		assertEquals("回复@路人:谢谢夸奖", comments(detail).get(0));
		assertEquals("1", server.last("AddMsg").params.get("msgid"));

		// After the reply is added at the top, child 1 is user 1's comment 2, which is the one
		// deleted.
		list.getChildAt(1).findViewById(R.id.watch_comment_delete_tv).performClick();
		Screen.waitFor(() -> comments(detail).size() == 2);
		assertEquals(detail.getString(R.string.watch_delete_success), Screen.lastToast());
		assertEquals("2", server.last("DelMsg").params.get("msgid"));
		assertFalse(comments(detail).contains("谢谢"));
	}

	@Test
	public void likersListFollowsWithoutLogin_photoOpensTheBigImages_sameWatchAsksForThePickedPhoto() {
		WatchDetailActivity detail = openPost();
		detail.findViewById(R.id.watch_detail_same).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.GridView);
		// The dialog offers the two photos of post 1, and the first one is picked.
		Screen.waitFor(() -> grid.getChildCount() == 2);
		grid.getChildAt(0).performClick();
		Intent web = Screen.started(detail, WebViewActivity.class);
		// The built URL carries the login id, the picked photo's full URL, the brand name and id
		// and the market price; cinfo is empty.
		assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith(
				"requirement.html?loginid=1&imgurl=http://img.example/img/w1.png&brand=B&cinfo=&bid=1&price=1200"));

		((ViewGroup) detail.findViewById(R.id.watch_detail_images)).getChildAt(1).performClick();
		BigImageActivity big = Screen.next(detail);
		ViewPager pager = (ViewPager) big.findViewById(R.id.watch_photo);
		Screen.waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		// An empty id logs the user out before the likers list is opened.
		Screen.login("");
		detail.findViewById(R.id.watch_detail_like_layout).performClick();
		LikeUserActivity likers = Screen.next(detail);
		PullToRefreshListView list = (PullToRefreshListView) likers.findViewById(R.id.UserList);
		Screen.waitFor(() -> Screen.rows(list).size() == 1);
		assertTrue(Screen.shows(likers, "用户点赞列表"));
		View row = Screen.rows(list).get(0);
		assertEquals("路人", Screen.text(row, R.id.NickName));
		ImageView follow = (ImageView) row.findViewById(R.id.FollewsImg);
		// The gray icon shows that user 3 is not yet followed.
		assertEquals(R.drawable.follow_gray, shadowOf(follow.getDrawable()).getCreatedFromResId());
		// no login check here: the request goes out with an empty userid, and the server refuses it
		follow.performClick();
		Screen.waitFor(() -> "操作失败".equals(Screen.lastToast()));
		assertEquals("", server.last("UsersFollows").params.get("userid"));

		Screen.login("1");
		follow.performClick();
		Screen.waitFor(() -> "已关注".equals(Screen.lastToast()));
		assertEquals(R.drawable.follow_red, shadowOf(follow.getDrawable()).getCreatedFromResId());
		// With user 1 logged in the follow succeeds; istype 0 is sent for this follow of user 3,
		// and the icon turns red.
		assertEquals("0", server.last("UsersFollows").params.get("istype"));
		assertEquals("3", server.last("UsersFollows").params.get("followid"));
	}
}
