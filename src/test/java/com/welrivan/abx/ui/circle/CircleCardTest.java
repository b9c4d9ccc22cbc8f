/*
 * Runs the actions on a circle feed card and on an editor-pick row against a fake ApiServer. The
 * server is seeded with one brand, three users, one follow, one like and five posts. Each test
 * logs in, opens the circle tab through Lists, and finds a card by its info text with card(). It
 * then taps a control and checks both the view and what the server received (last, sent) or now
 * holds (data). Some tests close everything and reopen the tab, to check that a like, a favorite
 * or a comment is read back from the server data rather than kept only in the old views.
 */
package com.welrivan.abx.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.PictureBrowse.PictureBrowseActivity;
import com.welrivan.abx.ui.WatchCommentActivity;
import com.welrivan.abx.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/** J22-J26: the actions of a circle card and of an editor-pick row (like, favorite, comment, photo, same watch, buy, follow). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CircleCardTest {

	/**
	 * A new server is made before each test, and every assertion on requests or stored data reads
	 * this instance.
	 */
	private ApiServer server;

	@Before
	public void serve() {
		// User 1 follows user 2, so the followed feed holds user 2's three posts and the everyone
		// feed holds all five. User 3's like is why post 1 starts at a count of 1. Post 1 has a
		// cover and a second image for the photo and same-watch tests, and IsBuy with BSWatchId 7
		// for the flash-buy link. Post 2 carries its own WebURL, post 3 has no buy data, and posts
		// 4 and 5 are the editor picks.
		server = Screen.serve(Screen.withTabs("{'brands':[{'Id':'1','Brand':'B','loop':'1'}],'users':[{'Id':'1','NickName':'我'},{'Id':'2','NickName':'表友'},{'Id':'3'}],"
				+ "'follows':[{'UserId':'1','FollowId':'2'}],'likes':[{'UserId':'3','WatchId':'1'}],"
				+ "'posts':[{'Id':'1','UserId':'2','WatchInfo':'潜水表','Bid':'1','CommodityInfo':'黑盘','NowPrice':'900',"
				+ "'IsBuy':'1','BSWatchId':'7','images':[{'ImgUrl':'img/w1.png','IsCover':'1'},{'ImgUrl':'img/w2.png'}]},"
				+ "{'Id':'2','UserId':'2','WatchInfo':'飞行表','WebURL':'http://m.shop.example/item/2','images':[]},"
				+ "{'Id':'3','UserId':'2','WatchInfo':'普通表','images':[]},"
				+ "{'Id':'4','UserId':'3','WatchInfo':'精选一','editorPick':'1','MarketPrice':'500','images':[{'ImgUrl':'img/w1.png','IsCover':'1'}]},"
				+ "{'Id':'5','UserId':'3','WatchInfo':'精选二','editorPick':'1','images':[{'ImgUrl':'img/w2.png','IsCover':'1'}]}]}"));
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	/** The card of post 1 in the followed feed (3 posts) or in the everyone feed (5 posts). */
	private View card(MainActivity main, boolean everyone) {
		// Defaults to the info text of post 1.
		return card(main, everyone, "潜水表");
	}

	private View card(MainActivity main, boolean everyone, String info) {
		// Only the everyone feed needs a tab switch; the followed feed is read without one.
		if (everyone)
			Screen.showTab(Lists.page(main), "所有人");
		PullToRefreshListView feed = Lists.feed(main,
				everyone ? CircleAllFragment.class : CircleAttentionFragment.class);
		// Waiting for the seeded row count (3 or 5) keeps indexOf from running on a half-loaded
		// list, where it could return -1.
		Screen.waitFor(() -> Screen.rows(feed).size() == (everyone ? 5 : 3));
		// Rows and info texts come back in the same order, so the position of the info text is
		// that post's row; an unknown text gives -1 and get throws.
		return Screen.rows(feed).get(Screen.texts(feed, R.id.info).indexOf(info));
	}

	@Test
	public void likeFavoriteAndCommentOnACard() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();
		View card = card(main, false);
		ViewGroup likers = (ViewGroup) card.findViewById(R.id.watch_praise_list_user_layout);
		// The seeded like of user 3 gives a count of 1 and one liker avatar.
		assertEquals("1", Screen.text(card, R.id.watch_comment_like_num));
		assertEquals(1, likers.getChildCount());

		card.findViewById(R.id.watch_praise_layout).performClick();
		Screen.waitFor(() -> Screen.text(card, R.id.watch_comment_like_num).equals("2"));
		// A like is sent with istype 1 and the post id as likesid; taking it back below sends
		// istype 2.
		assertEquals("1", server.last("Watch_AddLike").params.get("istype"));
		assertEquals("1", server.last("Watch_AddLike").params.get("likesid"));
		assertTrue(card.findViewById(R.id.watch_comment_like_img).isSelected());
		assertEquals(2, likers.getChildCount());
		// The server stored the new like next to user 3's, so it survives a reload.
		assertEquals(2, server.data().getAsJsonArray("likes").size());

		card.findViewById(R.id.watch_collect_layout).performClick();
		Screen.waitFor(() -> Screen.text(card, R.id.watch_comment_collect_num).equals("1"));
		// Adding a favorite sends istype 0 (removing it sends 1), and savetype 3 for a post, where
		// a brand favorite in BrandTest sends 1.
		assertEquals("0", server.last("AddFavorites").params.get("istype"));
		assertEquals("3", server.last("AddFavorites").params.get("savetype"));
		assertTrue(card.findViewById(R.id.watch_comment_collect_img).isSelected());
		assertEquals(1, server.data().getAsJsonArray("favorites").size());

		card.findViewById(R.id.watch_comment_layout).performClick();
		WatchCommentActivity comment = Screen.next(main);
		Screen.type(comment, R.id.watch_comment_edit, "好看");
		comment.findViewById(R.id.nav_send).performClick();
		// Sending the comment finishes WatchCommentActivity; the wait comes first so the toast
		// read next is the one the send produced.
		Screen.waitFor(comment::isFinishing);
		assertEquals(comment.getString(R.string.watch_comment_success), Screen.lastToast());
		assertEquals("1", server.last("AddMsg").params.get("watchid"));
		assertEquals("好看", server.data().getAsJsonArray("comments").get(0).getAsJsonObject().get("Msg").getAsString());
		// Closing everything makes the reopened tab build new cards from the server data instead
		// of reusing these views.
		Screen.closeAll();

		// opened again, the card shows the like and the favorite; a second tap takes each back
		View again = card(Lists.openCircle(), false);
		assertEquals("2", Screen.text(again, R.id.watch_comment_like_num));
		assertTrue(again.findViewById(R.id.watch_comment_like_img).isSelected());
		// The comment count now includes the one just posted.
		assertEquals("1", Screen.text(again, R.id.watch_comment_comment_num));
		again.findViewById(R.id.watch_praise_layout).performClick();
		again.findViewById(R.id.watch_collect_layout).performClick();
		// Both undo answers must arrive; with no favorite left, the favorite count shows an empty
		// text rather than 0.
		Screen.waitFor(() -> Screen.text(again, R.id.watch_comment_like_num).equals("1")
				&& Screen.text(again, R.id.watch_comment_collect_num).isEmpty());
		assertEquals("2", server.last("Watch_AddLike").params.get("istype"));
		assertEquals("1", server.last("AddFavorites").params.get("istype"));
		// Only user 3's avatar is left among the likers.
		assertEquals(1, ((ViewGroup) again.findViewById(R.id.watch_praise_list_user_layout)).getChildCount());
		assertEquals(1, server.data().getAsJsonArray("likes").size());
		assertEquals(0, server.data().getAsJsonArray("favorites").size());
	}

	@Test
	public void likeOfAPostLikedMeanwhileSaysAlready_loggedOutLikeAsksToLogIn() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();
		// Both feeds hold post 1. The like below is made in the followed feed, so the everyone
		// card still shows it unliked.
		View followed = card(main, false);
		View everyone = card(main, true);
		followed.findViewById(R.id.watch_praise_layout).performClick();
		Screen.waitFor(() -> Screen.text(followed, R.id.watch_comment_like_num).equals("2"));

		// the everyone feed still shows the post unliked: the server answers "already"
		everyone.findViewById(R.id.watch_praise_layout).performClick();
		Screen.waitFor(() -> main.getString(R.string.watch_praise_already).equals(Screen.lastToast()));
		assertEquals("1", server.last("Watch_AddLike").params.get("istype"));
		// After the already answer, the everyone card keeps its count of 1.
		assertEquals("1", Screen.text(everyone, R.id.watch_comment_like_num));
		Screen.closeAll();

		Screen.login("");
		MainActivity out = Lists.openCircle();
		View card = card(out, true);
		// Baselines of what the first half already sent, so the check below counts only what this
		// tap adds.
		int likes = Screen.sent(server, "Watch_AddLike").size(), lists = Screen.sent(server, "FollowList2").size();
		card.findViewById(R.id.watch_praise_layout).performClick();
		// A tap while logged out asks to log in and leaves the like image unselected.
		assertEquals(out.getString(R.string.please_login), Screen.lastToast());
		assertFalse(card.findViewById(R.id.watch_comment_like_img).isSelected());
		// a refresh that reaches the server after the tap: the tap sent nothing
		Screen.pullToRefresh(Lists.feed(out, CircleAllFragment.class), false);
		Screen.waitFor(() -> Screen.sent(server, "FollowList2").size() == lists + 1);
		assertEquals(likes, Screen.sent(server, "Watch_AddLike").size());
	}

	@Test
	public void photoOfACardOpensTheBrowserAtThatPhoto() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();
		GridView grid = (GridView) card(main, false).findViewById(R.id.watch_image);
		// Post 1's two images give two cells.
		assertEquals(2, grid.getChildCount());
		grid.getChildAt(1).findViewById(R.id.image).performClick();
		PictureBrowseActivity browse = Screen.next(main);
		TextView counter = (TextView) browse.findViewById(R.id.num);
		// A counter of 2/2 shows that the browser opened at the second of the two photos.
		Screen.waitFor(() -> counter.getText().toString().equals("2/2"));
		// The browser loaded post 1 by its id.
		assertEquals("1", server.last("ShowWatch").params.get("watchid"));
	}

	@Test
	public void findTheSameWatchOpensTheRequestPageForThePickedPhoto() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();
		View card = card(main, false);
		card.findViewById(R.id.SameWatch).performClick();
		// The tap opens a dialog, and the latest dialog is the photo picker of this card.
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.GridView);
		Screen.waitFor(() -> grid.getChildCount() == 2);
		// Picks the second photo, img/w2.png, which then closes the dialog.
		grid.getChildAt(1).performClick();
		assertFalse(dialog.isShowing());
		Intent web = Screen.started(main, WebViewActivity.class);
		// The URL carries login id 1, the full URL of the picked image, the brand name looked up
		// through Bid 1, CommodityInfo percent-encoded as UTF-8, the bid and NowPrice 900.
		assertEquals("http://m.shop.example/new_page/android_h5/requirement.html?loginid=1&imgurl=http://img.example/img/w2.png"
				+ "&brand=B&cinfo=%E9%BB%91%E7%9B%98&bid=1&price=900", web.getStringExtra("url"));
		assertEquals(main.getString(R.string.same_paragraph_watch), web.getStringExtra("title"));
	}

	@Test
	public void buyOpensTheFlashBuyPageOrThePostsOwnPage() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();
		// Post 3 has neither IsBuy nor WebURL, and its buy control is not shown.
		assertFalse(card(main, false, "普通表").findViewById(R.id.NeedBuy).isShown());
		card(main, false).findViewById(R.id.NeedBuy).performClick();
		Intent flash = Screen.started(main, WebViewActivity.class);
		// itemid 7 is post 1's BSWatchId.
		assertTrue(flash.getStringExtra("url").startsWith("http://m.app.example/new_page/flash_buy_detail2.html?itemid=7&dida-param=1"));
		assertEquals(main.getString(R.string.watch_detail), flash.getStringExtra("title"));
		// a card of the everyone feed (its own adapter, so no tap debounce) with a page of its own
		card(main, true, "飞行表").findViewById(R.id.NeedBuy).performClick();
		// Post 2's WebURL is passed on unchanged as the url extra.
		assertEquals("http://m.shop.example/item/2", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void editorPickRowsLikeFavoriteAndFollowTheirPoster() {
		Screen.login("1");
		MainActivity main = Lists.openCircle();
		// Loads the everyone feed first, since the all_recommend link is found in that feed.
		card(main, true);
		Lists.feed(main, CircleAllFragment.class).findViewById(R.id.all_recommend).performClick();
		RecommendActivity picks = Screen.next(main);
		PullToRefreshListView list = (PullToRefreshListView) picks.findViewById(R.id.recommend_watch_listview);
		// Posts 4 and 5 are the only picks.
		Screen.waitFor(() -> Screen.rows(list).size() == 2);
		View first = Screen.rows(list).get(0), second = Screen.rows(list).get(1);
		// Post 5, the later pick, comes first.
		assertEquals("精选二", Screen.text(first, R.id.watch_publisher_description));
		// Post 4 shows its MarketPrice of 500 behind the 市场价 prefix.
		assertEquals("市场价：￥500", Screen.text(second, R.id.market_price));

		// Here the like is tapped on the image itself rather than on its layout.
		first.findViewById(R.id.watch_comment_like_img).performClick();
		first.findViewById(R.id.watch_collect_layout).performClick();
		Screen.waitFor(() -> Screen.text(first, R.id.watch_comment_like_num).equals("1")
				&& Screen.text(first, R.id.watch_comment_collect_num).equals("1"));
		assertTrue(first.findViewById(R.id.watch_comment_like_img).isSelected());
		// Both requests carry post 5's id, once as likesid and once as id.
		assertEquals("5", server.last("Watch_AddLike").params.get("likesid"));
		assertEquals("5", server.last("AddFavorites").params.get("id"));

		assertEquals(picks.getString(R.string.follow), Screen.text(first, R.id.follow));
		first.findViewById(R.id.follow).performClick();
		Screen.waitFor(() -> "已关注".equals(Screen.lastToast()));
		// After the follow succeeds, this row's button text changes from follow to addfollow.
		assertEquals(picks.getString(R.string.addfollow), Screen.text(first, R.id.follow));
		// Both picks belong to user 3, whose id is sent as followid.
		assertEquals("3", server.last("UsersFollows").params.get("followid"));
		// the other pick of the same poster still offers to follow: the server says it is done already
		second.findViewById(R.id.follow).performClick();
		Screen.waitFor(() -> "已关注过".equals(Screen.lastToast()));
		// That request also sends istype 0, and only the server's answer produces the 已关注过 toast.
		assertEquals("0", server.last("UsersFollows").params.get("istype"));
	}
}
