/*
 * Tests the Me tab of logged-in user 7 and the screens it opens, against an ApiServer seeded with
 * DATA. serve stores uid 7 before opening MainActivity, selects the Me tab and waits for the
 * nickname, so every test starts on a loaded Me tab. me() finds the Me fragment's own view,
 * because other tabs reuse the same ids. Photos stands in as the device's photo store for the
 * album picker, and pick and confirm drive the wheel and alert dialogs and then run the work they
 * post.
 */
package com.welrivan.abx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.account.BigHeadActivity;
import com.welrivan.abx.ui.account.SettingsActivity;
import com.welrivan.abx.ui.mycollection.MyColletionActivity;
import com.welrivan.abx.ui.mywatch.MyWatchActivity;
import com.welrivan.abx.ui.watchbox.CreatWatchBoxActivity;
import com.welrivan.abx.ui.watchbox.EditWatchBoxActivity;
import com.welrivan.abx.util.MediaStoreCursorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kankan.wheel.widget.WheelView;
import standin.ApiServer;

/** The Me tab of a logged-in user and the screens it opens (jobs J40-J50). */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	/**
	 * User 7's UserInfo runs past twenty characters so truncation shows, and TZFans feeds the
	 * new-fans badge. The follows give 7 one followed user (8) and one fan (9). Only box 2 belongs
	 * to 7. There is one favorite of each kind, and regions feeds the place wheel. The images map
	 * serves image data by path.
	 */
	private static final String DATA = Screen.withTabs("""
			{"brands": [{"Id": "1", "Brand": "奥瑞隆", "loop": "1"}],
			"users": [{"Id": "7", "NickName": "表友阿明", "HeadURL": "img/ming.png", "Sex": "1", "Age": "30",
			           "Province": "广东", "City": "深圳", "UserInfo": "一二三四五六七八九十一二三四五六七八九十多余的字", "TZFans": "2"},
			          {"Id": "8", "NickName": "老钟"}, {"Id": "9", "NickName": "小李"}],
			"follows": [{"UserId": "7", "FollowId": "8"}, {"UserId": "9", "FollowId": "7"}],
			"posts": [{"Id": "1", "UserId": "7", "WatchInfo": "我的飞行表", "Bid": "1", "images": [{"ImgUrl": "img/ming.png", "IsCover": "1"}]},
			          {"Id": "2", "UserId": "8", "WatchInfo": "老钟的潜水表", "Bid": "1", "images": [{"ImgUrl": "img/ming.png", "IsCover": "1"}]}],
			"goods": [{"Id": "1", "BrandId": "1", "CommodityName": "海洋 42mm", "CommodityInfo": "黑盘潜水表", "Price": "32000"}],
			"boxes": [{"Id": "1", "UserId": "8", "BoxName": "潜水表合集", "WatchIds": ["2"]},
			          {"Id": "2", "UserId": "7", "BoxName": "周末戴的表", "WatchIds": ["1"]}],
			"favorites": [{"UserId": "7", "Type": "post", "Id": "2"}, {"UserId": "7", "Type": "box", "Id": "1"},
			              {"UserId": "7", "Type": "brand", "Id": "1"}, {"UserId": "7", "Type": "goods", "Id": "1"}],
			"regions": {"Province": [{"Cid": 1, "ProvinceName": "广东"}, {"Cid": 2, "ProvinceName": "北京"}],
			            "City": [{"Cid": 1, "CityName": "深圳"}, {"Cid": 2, "CityName": "北京"}]},
			"images": {"img/ming.png": "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGN4tmUBVsQwtCQAv4GOgRSm/OUAAAAASUVORK5CYII="}}
			""");

	/**
	 * A second image, written into the cache as the album's only picture in the avatar test.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGPQyIsiCTGMahjVMHw1AABmkfABRc/YRgAAAABJRU5ErkJggg==";

	private ApiServer server;
	private MainActivity main;

	@Before
	public void serve() {
		server = Screen.serve(DATA);
		// The uid is stored before MainActivity opens, so the activity starts logged in.
		Screen.login("7");
		main = Screen.open(MainActivity.class, null);
		main.findViewById(R.id.tab_my).performClick();
		Screen.until(() -> Screen.shows(main, "表友阿明"));
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void showsTheUserAndSavesAnEditedProfile() {
		// Info joins age, sex, province and city, with Sex "1" shown as 男. Introduction keeps the
		// first 20 characters and adds an ellipsis.
		assertEquals("30岁 男 广东 深圳", Screen.text(me(), R.id.Info));
		assertEquals("一二三四五六七八九十一二三四五六七八九十……", Screen.text(me(), R.id.Introduction));
		assertEquals("关注\n1", Screen.text(me(), R.id.Follows));
		assertEquals("粉丝\n1", Screen.text(me(), R.id.Fans));
		// The badge shows TZFans as sent (2), not the one fan that the follows hold.
		assertEquals("2", Screen.text(me(), R.id.new_fans_num));

		me(R.id.EditUserInfo).performClick();
		EditUserInfoActivity edit = Screen.next(main);
		Screen.until(() -> Screen.shows(edit, "30岁"));
		edit.findViewById(R.id.Sex).performClick();
		// Wheel item 1 of the sex wheel is sent as sex=0 and later shown as 女. Age item 41 gives
		// age 41, and province item 1 gives 北京, whose city is also 北京.
		pick(R.id.wheelview, 1);
		edit.findViewById(R.id.Age).performClick();
		pick(R.id.wheelview, 41);
		edit.findViewById(R.id.Place).performClick();
		pick(R.id.province, 1);
		Screen.type(edit, R.id.UserInfo, "换了新表");
		edit.findViewById(R.id.EditUserInfo).performClick();
		Screen.until(edit::isFinishing);
		Screen.until(() -> "修改成功".equals(Screen.lastToast()));
		// A TreeMap sorts the params so the string is stable. userinfo is sent URL-encoded, while
		// nickname is sent as plain text.
		assertEquals("{age=41, city=北京, nickname=表友阿明, province=北京, sex=0, type=EditUser, userid=7, "
				+ "userinfo=%E6%8D%A2%E4%BA%86%E6%96%B0%E8%A1%A8}", new TreeMap<>(server.last("EditUser").params).toString());
		Screen.until(() -> Screen.text(me(), R.id.Info).equals("41岁 女 北京 北京"));
		assertEquals("换了新表", Screen.text(me(), R.id.Introduction));
	}

	@Test
	public void theNicknameRowRenamesTheUser() {
		me(R.id.EditUserInfo).performClick();
		EditUserInfoActivity edit = Screen.next(main);
		Screen.until(() -> Screen.shows(edit, "30岁"));
		edit.findViewById(R.id.NickName).performClick();
		((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("老表阿明");
		confirm();
		edit.findViewById(R.id.EditUserInfo).performClick();
		Screen.until(() -> server.last("EditUser") != null);
		assertEquals("老表阿明", server.last("EditUser").params.get("nickname"));
	}

	/** A phone-sized screen: the crop frame is 340 dp wide. */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
	public void aNewAvatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
		// Photos reads the static picture field, so the file must be set and written before the
		// provider is registered under the "media" authority.
		Photos.picture = new File(main.getCacheDir(), "photo.png");
		Files.write(Photos.picture.toPath(), Base64.getDecoder().decode(PNG));
		Robolectric.setupContentProvider(Photos.class, "media");
		me(R.id.EditUserInfo).performClick();
		EditUserInfoActivity edit = Screen.next(main);
		Screen.until(() -> Screen.shows(edit, "30岁"));
		edit.findViewById(R.id.Head).performClick();
		Activity album = Screen.next(edit);
		GridView photos = (GridView) album.findViewById(R.id.album_list_gridview);
		// The grid shows two entries for the single picture; the test waits for both and then taps
		// position 1.
		Screen.until(() -> photos.getAdapter().getCount() == 2);
		photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
		Activity crop = Screen.next(album);
		// Robolectric draws no frames; the crop screen places its frame when drawn
		View image = crop.findViewById(R.id.crop_imageview);
		// The test waits for layout and then draws once into an off-screen bitmap, so the crop
		// frame is placed before Next is pressed.
		Screen.until(() -> image.getWidth() > 0);
		image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
		crop.findViewById(R.id.crop_next).performClick();
		Screen.until(crop::isFinishing);

		edit.findViewById(R.id.EditUserInfo).performClick();
		Screen.until(edit::isFinishing);
		ApiServer.Received upload = server.last("UpdateUserImg.aspx");
		assertEquals("{istype=1, userid=7}", new TreeMap<>(upload.params).toString());
		// The regex pulls the Key field out of the JSON response. The image stored under that key
		// must be non-empty, and opening the home page must then request that key.
		String key = upload.response.replaceAll(".*\"Key\":\"([^\"]+)\".*", "$1");
		assertTrue(server.image(key).length > 0);
		me(R.id.UserInfoRelativeLayout).performClick();
		Screen.next(main);
		Screen.until(() -> server.last(key) != null);
	}

	@Test
	public void ownHomePageShowsProfileWatchesAvatarAndSettings() {
		me(R.id.UserInfoRelativeLayout).performClick();
		UserHomePageActivity home = Screen.next(main);
		Screen.until(() -> Screen.shows(home, "广东 深圳/男/30岁"));
		RecyclerView watches = (RecyclerView) home.findViewById(R.id.account_recyclerview);
		// Scrolling to the last row makes the RecyclerView bind the post row that shows the watch.
		watches.scrollToPosition(watches.getAdapter().getItemCount() - 1);
		Screen.until(() -> Screen.shows(home, "我的飞行表"));

		home.findViewById(R.id.account_avatar).performClick();
		BigHeadActivity big = Screen.next(home);
		Screen.until(() -> ((ImageView) big.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
		// The full-size avatar is the image served for img/ming.png, and the assertion expects a
		// width of 8.
		assertEquals(8, ((BitmapDrawable) ((ImageView) big.findViewById(R.id.img)).getDrawable()).getBitmap().getWidth());

		home.findViewById(R.id.account_settings).performClick();
		SettingsActivity settings = Screen.next(home);
		Screen.until(() -> Screen.shows(settings, "表友阿明"));
		settings.findViewById(R.id.OutLogin).performClick();
		confirm();
		// Logging out sends DelUserToken twice, and both requests must carry uid 7.
		Screen.until(() -> Screen.sent(server, "DelUserToken").size() == 2);
		for (Map<String, String> sent : Screen.sent(server, "DelUserToken"))
			assertEquals("7", sent.get("userid"));
		assertEquals("", Config.getUid(settings));
		assertTrue(Screen.next(settings) instanceof MainActivity);
	}

	@Test
	public void followsAndFansLists_openingFansClearsTheNewFansBadge() {
		me(R.id.Follows).performClick();
		UserListActivity follows = Screen.next(main);
		Screen.until(() -> Screen.shows(follows, "老钟"));
		assertEquals("关注", Screen.text(follows, R.id.UserListName));
		assertEquals("7", server.last("FollowsUsers").params.get("userid"));
		Screen.tapText(follows.findViewById(R.id.UserList), "老钟");
		UserHomePageActivity his = Screen.next(follows);
		Screen.until(() -> Screen.shows(his, "老钟"));
		assertFalse(Screen.shows(his, "设置"));
		his.findViewById(R.id.account_follow).performClick();
		Screen.until(() -> "已取消关注".equals(Screen.lastToast()));
		// For a user already followed, the follow button unfollows, which is sent as istype=1.
		assertEquals("{followid=8, istype=1, type=UsersFollows, userid=7}", new TreeMap<>(server.last("UsersFollows").params).toString());

		me(R.id.FansLayout).performClick();
		UserListActivity fans = Screen.next(main);
		Screen.until(() -> Screen.shows(fans, "小李"));
		assertEquals("粉丝", Screen.text(fans, R.id.UserListName));
		// User 8 is followed but not a follower, so he is absent from the fans list.
		assertFalse(Screen.shows(fans, "老钟"));
		// The badge hides as soon as the fans list opens, and the server is then told with istype
		// 2.
		assertEquals(View.GONE, me(R.id.new_fans_num).getVisibility());
		Screen.until(() -> server.last("Update_NoticeStat") != null);
		assertEquals("7", server.last("Update_NoticeStat").params.get("userid"));
		assertEquals("2", server.last("Update_NoticeStat").params.get("istype"));
	}

	@Test
	public void favoritesTabsListEachKind_pullingAsksForTheNextPage() {
		me(R.id.my_colletion_frameLayout).performClick();
		MyColletionActivity favorites = Screen.next(main);
		String[] tabs = {"晒表", "专题", "品牌", "手表"}, shown = {"老钟的潜水表", "潜水表合集", "奥瑞隆", "黑盘潜水表"};
		for (int i = 0; i < 4; i++) {
			Screen.showTab(favorites, tabs[i]);
			final int tab = i;
			Screen.until(() -> Screen.shows(favorites, shown[tab]));
		}
		List<String> asked = new ArrayList<>();
		for (Map<String, String> sent : Screen.sent(server, "GetFavoritesList"))
			asked.add(sent.get("savetype") + "/" + sent.get("istype") + "/" + sent.get("startid"));
		assertEquals(4, asked.size());
		assertTrue(asked.containsAll(Arrays.asList("3/2/0", "2//0", "1//0", "3/1/0")));

		Screen.showTab(favorites, tabs[0]);
		// Pulling the first tab asks for startid 1. The data holds no second page, so the is_end
		// toast follows.
		Screen.pullToRefresh((PullToRefreshBase<?>) favorites.findViewById(R.id.gridview), true);
		Screen.until(() -> "1".equals(server.last("GetFavoritesList").params.get("startid")));
		Screen.until(() -> favorites.getString(R.string.is_end).equals(Screen.lastToast()));
	}

	@Test
	public void aFavoritesPageThatFailsAfterItWasLeftShowsNothing() throws IOException {
		me(R.id.my_colletion_frameLayout).performClick();
		MyColletionActivity favorites = Screen.next(main);
		Screen.until(() -> Screen.shows(favorites, "老钟的潜水表"));
		PullToRefreshBase<?> grid = (PullToRefreshBase<?>) favorites.findViewById(R.id.gridview);
		try (ServerSocket stalled = Screen.stall()) {
			Screen.pullToRefresh(grid, true);
			Screen.close(favorites);
		}
		// The grid must stop refreshing, and the late failure must not show the network-error
		// toast on a closed screen.
		Screen.until(() -> !grid.isRefreshing());
		assertNotEquals(main.getString(R.string.link_internet_error), Screen.lastToast());
	}

	@Test
	public void myWatchesShowPostsAndBoxes_aBoxOpensItsEditor() {
		me(R.id.my_watch_frameLayout).performClick();
		MyWatchActivity mine = Screen.next(main);
		Screen.until(() -> Screen.shows(mine, "我的飞行表") && Screen.shows(mine, "周末戴的表"));
		// Box 1 belongs to user 8, so only 7's box 2 appears.
		assertFalse(Screen.shows(mine, "潜水表合集"));
		((ViewGroup) mine.findViewById(R.id.my_watch_box_layout)).getChildAt(0).performClick();
		EditWatchBoxActivity box = Screen.next(mine);
		assertEquals("2", box.getIntent().getStringExtra("boxid"));
		mine.findViewById(R.id.my_watch_create_box).performClick();
		assertTrue(Screen.next(mine) instanceof CreatWatchBoxActivity);
	}

	@Test
	public void clearCacheDeletesAndReportsIt_videoOpensThePage() throws Exception {
		File junk = new File(main.getCacheDir(), "junk.bin");
		// The 3 MiB file makes the toast read about 3.0 MB; the pattern allows a few hundredths
		// more for other cache contents.
		Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
		me(R.id.clear_cache).performClick();
		confirm();
		assertFalse(junk.exists());
		assertTrue(Screen.lastToast(), Screen.lastToast().matches("清理了3\\.0\\dMB缓存"));

		// feedback is the feedback SDK's own screen
		me(R.id.FeedbackFrameLayout).performClick();
		me(R.id.VideoFrameLayout).performClick();
		WebViewActivity video = Screen.next(main);
		assertEquals("http://v.qq.com/page/k/a/r/k0156f749ar.html", video.getIntent().getStringExtra("url"));
		assertTrue(Screen.shows(video, "品牌视频"));
	}

	@Test
	public void aPhoneLinkOnTheVideoPageIsIgnored() {
		me(R.id.VideoFrameLayout).performClick();
		WebViewActivity video = Screen.next(main);
		WebView page = (WebView) video.findViewById(R.id.webview);
		// Returning true for a tel: link while starting no activity means the link is swallowed
		// rather than dialled.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4008001234"));
		assertNull(shadowOf(video).getNextStartedActivity());
	}

	@Test
	public void logOutReturnsToALoggedOutMeTab() {
		me(R.id.OutLogin).performClick();
		confirm();
		assertEquals("", Config.getUid(main));
		// Logging out restarts MainActivity, whose Me tab then leads to the login screen.
		MainActivity again = Screen.next(main);
		Screen.until(() -> Screen.sent(server, "DelUserToken").size() == 2);
		assertTrue(Screen.sent(server, "DelUserToken").stream().anyMatch(sent -> "7".equals(sent.get("userid"))));
		again.findViewById(R.id.tab_my).performClick();
		assertTrue(Screen.next(again) instanceof LoginActivity);
	}

	/** The Me tab's page (other tabs of MainActivity hold views with the same ids). */
	private View me() {
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MyFragment)
				return f.getView();
		throw new AssertionError("no Me tab");
	}

	private View me(int id) {
		return me().findViewById(id);
	}

	/** The device's photo store, holding one picture in one album. */
	public static class Photos extends ContentProvider {
		/**
		 * The field is static because Robolectric creates the provider itself; the test sets it
		 * beforehand.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Row values follow the column order of MediaStoreCursorHelper.PHOTOS_PROJECTION, with
			// the picture file's path in the second column. Every query returns this same single
			// row.
			MatrixCursor photos = new MatrixCursor(MediaStoreCursorHelper.PHOTOS_PROJECTION);
			photos.addRow(new Object[]{1, picture.getPath(), "1", "Camera", 0});
			return photos;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining methods return null or 0, because only query is exercised.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Turns the wheel of the dialog on top to the item (once it holds it) and confirms. */
	private static void pick(int wheel, int item) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView view = (WheelView) dialog.findViewById(wheel);
		// setCurrentItem is retried until it sticks, because the wheel may not hold its items
		// until they have loaded.
		Screen.until(() -> {
			view.setCurrentItem(item);
			return view.getCurrentItem() == item;
		});
		dialog.findViewById(R.id.ok).performClick();
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the positive button posted, so its effects can be checked right
		// after.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
