/*
 * Robolectric tests drive the publishing path: the circle tab's publish button, the device album,
 * the crop screen, the publish screen with its brand, goods and box pickers, box creation, and the
 * brand picker's index bar. serve() starts an ApiServer with DATA, puts two photos into
 * DevicePhotos in the buckets Camera and Screenshots, and logs in user 9 before each test. The
 * helpers below chain the user's steps: openAlbum, then picking grid cell 1 and cropNext, gives a
 * PublishActivity from which the pickers are opened. Tests check both the parameters of the
 * server's last request and the JSON that server.data() has stored.
 */
package com.welrivan.abx.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.model.BrandModel;
import com.welrivan.abx.model.MediaStoreBucket;
import com.welrivan.abx.ui.BrandListActivity;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.mywatch.MyWatchActivity;
import com.welrivan.abx.ui.watchbox.AddToWatchBoxActivity;
import com.welrivan.abx.ui.watchbox.CreatWatchBoxActivity;
import com.welrivan.abx.ui.watchbox.CropWatchBoxPhotoActivity;
import com.welrivan.abx.view.SectionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.ApiServer;

/**
 * J27-J31: from the circle tab's publish button through the album, the crop screen and the publish screen, with its
 * brand, goods and box pickers, and a new box from the box picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone wide enough for the 340dp crop frame
public class PublishTest {

	/** The jobs' user, brand, series, goods and boxes. */
	private static final String DATA = "{users:[{Id:'9',NickName:'小李',Phone:'13800000009'}],"
			+ "brands:[{Id:'9',Brand:'北极星',PinYin:'beijixing',loop:'1'}],series:[{Id:'9',BrandId:'9',SeriesName:'陨石系列'}],"
			+ "goods:[{Id:'9',BrandId:'9',SeriesId:'9',CommodityName:'北极星 陨石盘',Price:'52000'}],"
			+ "boxes:[{Id:'9',UserId:'9',BoxName:'陨石盘专题'},{Id:'10',UserId:'9',BoxName:'日常佩戴'}]}";

	/**
	 * JUnit creates and deletes the folder around each test; the DevicePhotos files live in it.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private ApiServer server;
	/**
	 * Kept so the first test can check that the Camera bucket's photo is the one the album shows
	 * and then passes to the crop screen.
	 */
	private File cameraPhoto;

	@Before
	public void serve() throws IOException {
		server = Screen.serve(Screen.withTabs(DATA));
		DevicePhotos.install();
		cameraPhoto = DevicePhotos.add(dir.getRoot(), "camera.jpg", "11", "Camera", 1000);
		DevicePhotos.add(dir.getRoot(), "shot.jpg", "22", "Screenshots", 2000);
		// Tests start logged in as user 9; the first test logs out, and the refusal test logs in
		// as 8.
		Screen.login("9");
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void publishButtonAsksToLogIn_thenAlbumSwitchesBucket_andThePickedPhotoIsCroppedIntoPublish() {
		// While logged out, the publish button toasts and starts nothing; after logging in, the
		// same button opens the album.
		Screen.login("");
		MainActivity main = Screen.open(MainActivity.class, null);
		Screen.tap(main, R.id.tab_circle);
		Screen.tap(main, R.id.publish);
		assertEquals("请先登录", Screen.lastToast());
		assertNull(shadowOf(main).peekNextStartedActivityForResult());

		Screen.login("9");
		Screen.tap(main, R.id.publish);
		AlbumListActivity album = Screen.forward(main);
		final GridView grid = (GridView) album.findViewById(R.id.album_list_gridview);
		// The grid has the camera cell at position 0 followed by the bucket's photos, so a count
		// of 2 means the one photo is loaded.
		Screen.until(() -> grid.getAdapter().getCount() == 2);
		assertTrue(Screen.shows(album, "Screenshots")); // the bucket of the newest photo
		Screen.tap(album, R.id.nav_album_layout);
		assertTrue(album.bucketListPopup.isShowing());
		ListView buckets = (ListView) album.bucketListPopup.getContentView().findViewById(R.id.listview);
		assertEquals("Camera", ((MediaStoreBucket) buckets.getAdapter().getItem(1)).getmBucketName());
		Screen.tapRow(buckets, 1);
		assertFalse(album.bucketListPopup.isShowing());
		// Choosing the Camera bucket reloads the grid, whose position 1 then holds the camera
		// photo's file.
		Screen.until(() -> cameraPhoto.equals(grid.getAdapter().getItem(1)));
		assertTrue(Screen.shows(album, "Camera"));

		CropPhotoActivity crop = DevicePhotos.pick(album, 1);
		assertTrue(album.isFinishing());
		assertEquals(cameraPhoto.getPath(), crop.getIntent().getStringExtra("path"));
		PublishActivity publish = DevicePhotos.cropNext(crop);
		assertTrue(crop.isFinishing());
		// The publish screen is opened with an empty type and the path of the cropped file, which
		// must be non-empty.
		assertEquals("", publish.getIntent().getStringExtra("type"));
		File cropped = new File(publish.getIntent().getStringExtra("path"));
		assertTrue(cropped.length() > 0);
		assertTrue(Screen.shows(publish, "发布"));
	}

	@Test
	public void cameraCell_cancelDeletesTheReservedFile_aTakenPhotoGoesToCrop() throws IOException {
		AlbumListActivity album = openAlbum(Screen.open(MainActivity.class, null));
		GridView grid = (GridView) album.findViewById(R.id.album_list_gridview);
		Screen.until(() -> grid.getAdapter().getCount() == 2);

		// The camera cell reserves a file and passes its URI as EXTRA_OUTPUT; writing JPEG bytes
		// to it stands for the camera's output.
		ShadowActivity.IntentForResult capture = tapCamera(grid);
		File reserved = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(reserved.toPath(), DevicePhotos.JPEG);
		// A cancelled capture deletes the reserved file and leaves the album open.
		shadowOf(album).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertFalse(reserved.exists());
		assertFalse(album.isFinishing());

		capture = tapCamera(grid);
		File taken = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(taken.toPath(), DevicePhotos.JPEG);
		// A taken photo finishes the album and opens the crop screen on the file that was
		// reserved.
		shadowOf(album).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertTrue(album.isFinishing());
		CropPhotoActivity crop = Screen.forward(album);
		assertEquals(taken.getPath(), crop.getIntent().getStringExtra("path"));
	}

	@Test
	public void cropNextWithoutANetwork_toastsAndStays() {
		CropPhotoActivity crop = DevicePhotos.pick(openAlbum(Screen.open(MainActivity.class, null)), 1);
		// With no active network, tapping next toasts the connection error, starts nothing and
		// leaves the crop screen open.
		shadowOf((ConnectivityManager) crop.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		DevicePhotos.tapNext(crop);
		Screen.until(() -> "网络连接失败，请检查网络".equals(Screen.lastToast()));
		assertNull(shadowOf(crop).peekNextStartedActivityForResult());
		assertFalse(crop.isFinishing());
	}

	/**
	 * A post with a description, price, brand, goods, one box and a second photo is stored with
	 * both images, is linked to box 9, and is then listed among the user's watches together with
	 * the box.
	 */
	@Test
	public void publishWithDescriptionBrandGoodsBoxAndSecondPhoto_storesThePostWithItsImages_shownInMyWatchesAndBox() {
		MainActivity main = Screen.open(MainActivity.class, null);
		PublishActivity publish = openPublish(main);
		Screen.type(publish, R.id.publish_description_edit, "夜光很亮 陨石盘");
		Screen.type(publish, R.id.publish_price, "1200");
		chooseBrand(publish, "北极星");
		assertEquals("北极星", Screen.text(publish, R.id.publish_brand_name));
		SearchGoodsActivity search = openSearch(publish);
		Screen.type(search, R.id.search_word, "陨石");
		Screen.tap(search, R.id.search_text);
		pickGoods(search, publish);
		AddToWatchBoxActivity boxes = openBoxes(publish);
		tickBox(boxes, "陨石盘专题");
		Screen.tap(boxes, R.id.nav_ok);
		Screen.back(boxes, publish);
		assertEquals("已关联1个专题", Screen.text(publish, R.id.publish_watch_box_num));

		GridView photos = (GridView) publish.findViewById(R.id.publish_list_gridview);
		addPhoto(publish, photos);
		// The cover is shown outside the grid, so the grid holds the added photo and the add cell.
		assertEquals(2, photos.getAdapter().getCount()); // the photo and the add cell

		Screen.tap(publish, R.id.nav_publish_tv);
		Screen.until(publish::isFinishing);
		assertEquals("发布成功", Screen.lastToast());
		Map<String, String> sent = server.last("AddMyWatch").params;
		assertEquals("9", sent.get("userid"));
		assertEquals("9", sent.get("bid"));
		assertEquals("9", sent.get("goodsid"));
		assertEquals("9", sent.get("boxids"));
		assertEquals("1200", sent.get("price"));
		// The Stat field of AddMyWatch's answer holds the new post's id, which the image uploads
		// and stored items are matched against.
		String id = JsonParser.parseString(server.last("AddMyWatch").response).getAsJsonObject().get("Stat").getAsString();
		List<Map<String, String>> uploads = Screen.sent(server, "UpdateMyWatchImg.aspx");
		// One upload goes out per image, the cover first with iscover 1 and then the grid photo
		// with 0.
		assertEquals(2, uploads.size());
		assertEquals("1", uploads.get(0).get("iscover"));
		assertEquals("0", uploads.get(1).get("iscover"));
		assertEquals("9", uploads.get(1).get("userid"));
		JsonObject post = byId(server.data().getAsJsonArray("posts"), id);
		assertEquals("夜光很亮 陨石盘", post.get("WatchInfo").getAsString());
		JsonArray images = post.getAsJsonArray("images");
		assertEquals(2, images.size());
		assertEquals("1", images.get(0).getAsJsonObject().get("IsCover").getAsString());
		// The box's WatchIds is searched as JSON text, so the id is wrapped in quotes to match it
		// as a whole string.
		assertTrue(byId(server.data().getAsJsonArray("boxes"), "9").getAsJsonArray("WatchIds").toString()
				.contains("\"" + id + "\""));

		Screen.back(publish, main);
		Screen.tap(main, R.id.tab_my);
		Screen.tap(main, R.id.my_watch_frameLayout);
		MyWatchActivity mine = Screen.forward(main);
		// The box row is loaded separately from the posts, so the wait covers both.
		Screen.until(() -> Screen.shows(mine, "夜光很亮 陨石盘") && boxInfo(mine, "陨石盘专题") != null);
		assertEquals("1块表 0次浏览", boxInfo(mine, "陨石盘专题")); // the box row, below the posts
	}

	@Test
	public void photoDialogs_setAPhotoAsCover_deleteAPhoto_changeTheCover_thenTheUploadsFollow() {
		PublishActivity publish = openPublish(Screen.open(MainActivity.class, null));
		String firstCover = publish.getIntent().getStringExtra("path");
		GridView photos = (GridView) publish.findViewById(R.id.publish_list_gridview);
		String second = addPhoto(publish, photos);
		String third = addPhoto(publish, photos);
		// The grid's last item is the add cell, which reads as "".
		assertEquals(Arrays.asList(second, third, ""), items(photos));

		// Setting grid photo 0 as the cover swaps it with the old cover, which takes its place in
		// the grid.
		photoDialog(photos.getChildAt(0)).findViewById(R.id.set_cover).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(firstCover, third, ""), items(photos)); // the old cover takes the photo's place
		// Deleting grid photo 1 removes the third photo, leaving the old cover and the add cell.
		photoDialog(photos.getChildAt(1)).findViewById(R.id.delete_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(firstCover, ""), items(photos));

		Screen.tap(publish, R.id.publish_photo_img); // the cover
		Dialog cover = ShadowDialog.getLatestDialog();
		// The cover's dialog hides the set-cover and delete actions and offers only a cover
		// change.
		assertEquals(View.GONE, cover.findViewById(R.id.set_cover).getVisibility());
		assertEquals(View.GONE, cover.findViewById(R.id.delete_image).getVisibility());
		cover.findViewById(R.id.change_cover).performClick();
		// A new cover replaces the cover alone, so the grid stays as it was.
		DevicePhotos.cropInto(publish, PublishActivity.TYPE_COVER, CropPhotoActivity.class);
		assertEquals(Arrays.asList(firstCover, ""), items(photos)); // a new cover adds no photo

		Screen.type(publish, R.id.publish_description_edit, "换了封面");
		Screen.tap(publish, R.id.nav_publish_tv);
		Screen.until(publish::isFinishing);
		List<String> covers = Screen.sent(server, "UpdateMyWatchImg.aspx").stream().map(sent -> sent.get("iscover")).toList();
		// After these edits two images are uploaded: the new cover with iscover 1, then the one
		// grid photo with 0.
		assertEquals(Arrays.asList("1", "0"), covers); // the cover, then the one photo left
	}

	/**
	 * The goods search opens the series picker only after a brand is chosen; the chosen brand's id
	 * goes with every search, a hint fills the search word, and a picked goods item can be removed
	 * again before publishing.
	 */
	@Test
	public void searchGoods_seriesNeedsABrandFirst_theBrandNarrowsTheSearch_thePickedGoodsShowsAndCanBeUnlinked() {
		PublishActivity publish = openPublish(Screen.open(MainActivity.class, null));
		SearchGoodsActivity search = openSearch(publish);
		Screen.tap(search, R.id.choose_series);
		assertEquals("请先选择品牌", Screen.lastToast());
		assertNull(shadowOf(search).peekNextStartedActivityForResult());

		Screen.tap(search, R.id.choose_brand);
		BrandListActivity brands = Screen.forward(search);
		// The search opens the shared brand picker with type "chooseGoods".
		assertEquals("chooseGoods", brands.getIntent().getStringExtra("type"));
		tapBrand(brands, "北极星");
		Screen.back(brands, search);
		// Choosing the brand runs a search at once, and its result count shows on the screen.
		Screen.until(() -> Screen.shows(search, "有1搜索个结果"));
		assertEquals("9", server.last("SearchCommodity").params.get("bid"));
		assertEquals("北极星", Screen.text(search, R.id.choose_brand_name));

		Screen.type(search, R.id.search_word, "陨石");
		final ListView hints = (ListView) search.findViewById(R.id.hint_listview);
		// For the word 陨石 the hint list holds two entries: the series and the goods whose names
		// contain it.
		Screen.until(() -> hints.getAdapter().getCount() == 2); // the series and the goods that hold the word
		assertEquals("北极星 陨石盘", hints.getAdapter().getItem(1));
		Screen.tapRow(hints, 1);
		assertEquals("北极星 陨石盘", Screen.text(search, R.id.search_word));
		// Tapping a hint puts its text into the search box and searches with it, still with the
		// chosen brand's id.
		Screen.until(() -> server.last("SearchCommodity").params.get("word").equals("北极星 陨石盘"));
		assertEquals("9", server.last("SearchCommodity").params.get("bid"));
		pickGoods(search, publish);
		assertTrue(Screen.shows(publish, "北极星  陨石系列"));
		assertTrue(Screen.shows(publish, "大陆官方报价： 52000"));

		// Removing the goods hides its price line, and the post is then sent with an empty
		// goodsid.
		Screen.tap(publish, R.id.delete_good);
		assertFalse(Screen.shows(publish, "大陆官方报价"));
		Screen.type(publish, R.id.publish_description_edit, "不关联手表");
		Screen.tap(publish, R.id.nav_publish_tv);
		Screen.until(publish::isFinishing);
		assertEquals("", server.last("AddMyWatch").params.get("goodsid"));
	}

	/**
	 * The box picker returns the ticked boxes to the publish screen and gets them back when opened
	 * again; ticking a box a second time unticks it, and a pull-up past the last box toasts the
	 * end of the list.
	 */
	@Test
	public void addToWatchBox_returnsTheTickedBoxes_showsThemTickedWhenOpenedAgain_andPagesToTheEnd() {
		PublishActivity publish = openPublish(Screen.open(MainActivity.class, null));
		AddToWatchBoxActivity boxes = openBoxes(publish);
		assertTrue(Screen.shows(boxes, "0块表 0次浏览"));
		tickBox(boxes, "陨石盘专题");
		tickBox(boxes, "日常佩戴");
		Screen.tap(boxes, R.id.nav_ok);
		Screen.back(boxes, publish);
		assertEquals("已关联2个专题", Screen.text(publish, R.id.publish_watch_box_num));

		boxes = openBoxes(publish);
		// After ticking box 9 and then box 10, the reopened picker receives "10,9" and shows box 9
		// as ticked.
		assertEquals("10,9", boxes.getIntent().getStringExtra("boxids"));
		assertTrue(boxRow(boxes, "陨石盘专题").findViewById(R.id.is_select).isSelected());
		tickBox(boxes, "日常佩戴");
		// Two boxes are shown, so the pull-up asks for startid 2; the server has no more, and the
		// screen toasts that the end is reached.
		Screen.pull(boxes.findViewById(R.id.listview), true);
		Screen.until(() -> "已经到底了".equals(Screen.lastToast()));
		assertEquals("2", server.last("GetUserBoxList").params.get("startid"));
		Screen.tap(boxes, R.id.nav_ok);
		Screen.back(boxes, publish);
		assertEquals("已关联1个专题", Screen.text(publish, R.id.publish_watch_box_num));
	}

	@Test
	public void newBoxFromTheBoxPicker_needsAName_withANameAndACoverItIsStoredAndListed() {
		AddToWatchBoxActivity boxes = openBoxes(openPublish(Screen.open(MainActivity.class, null)));
		// A new box needs a name: without one, creating it toasts and sends nothing.
		Screen.tap(boxes, R.id.add_watch_box);
		CreatWatchBoxActivity create = Screen.forward(boxes);
		Screen.tap(create, R.id.creat_watch_box);
		assertEquals("名称不能为空", Screen.lastToast());
		assertNull(server.last("AddWatchBox2"));

		Screen.type(create, R.id.watch_box_name, "深海潜水");
		Screen.type(create, R.id.watch_box_info, "300米 防水");
		Screen.tap(create, R.id.watch_box_edit_cover);
		// The cover goes through CropWatchBoxPhotoActivity with type "CREATWATCHBOXCOVER" and is
		// uploaded after the box is created.
		DevicePhotos.cropInto(create, "CREATWATCHBOXCOVER", CropWatchBoxPhotoActivity.class);
		Screen.tap(create, R.id.creat_watch_box);
		Screen.until(create::isFinishing);
		assertEquals("创建成功", Screen.lastToast());
		Map<String, String> sent = server.last("AddWatchBox2").params;
		assertEquals("深海潜水", sent.get("name"));
		assertEquals("300米 防水", sent.get("info"));
		assertEquals("9", sent.get("uid"));
		// The boxid in AddWatchBox2's answer is the id that the cover upload carries, and the
		// stored box's CoverImg points to an uploaded file.
		String id = JsonParser.parseString(server.last("AddWatchBox2").response).getAsJsonObject().get("boxid").getAsString();
		assertEquals(id, server.last("UpdateBoxImg.aspx").params.get("boxid"));
		assertEquals("9", server.last("UpdateBoxImg.aspx").params.get("userid"));
		assertTrue(byId(server.data().getAsJsonArray("boxes"), id).get("CoverImg").getAsString().startsWith("upload/"));

		Screen.back(create, boxes);
		// Back on the box picker, the list is reloaded and shows the new box.
		Screen.until(() -> Screen.shows(boxes, "深海潜水"));
	}

	@Test
	public void newBoxWithoutACover_isStoredAndTheScreenCloses() {
		CreatWatchBoxActivity create = Screen.open(CreatWatchBoxActivity.class, null);
		Screen.type(create, R.id.watch_box_name, "日常");
		Screen.tap(create, R.id.creat_watch_box);
		Screen.until(create::isFinishing);
		assertEquals("创建成功", Screen.lastToast());
		assertEquals("日常", server.last("AddWatchBox2").params.get("name"));
		// Without a cover the box is still created, and no cover upload is sent.
		assertNull(server.last("UpdateBoxImg.aspx"));
	}

	@Test
	public void publishRefusals_emptyDescriptionSendsNothing_aRefusingServerGetsNoUpload_backAsksBeforeLeaving() {
		// An empty description is refused on the phone, a server refusal sends no image and keeps
		// the screen open, and back asks before leaving: cancelling stays, confirming finishes.
		Screen.login("8"); // a user that the server does not know, so it refuses the post
		PublishActivity publish = openPublish(Screen.open(MainActivity.class, null));
		Screen.tap(publish, R.id.nav_publish_tv);
		assertEquals("详情不可为空", Screen.lastToast());
		assertNull(server.last("AddMyWatch"));

		Screen.type(publish, R.id.publish_description_edit, "会被拒绝");
		Screen.tap(publish, R.id.nav_publish_tv);
		Screen.until(() -> "发布失败".equals(Screen.lastToast()));
		assertEquals("8", server.last("AddMyWatch").params.get("userid"));
		assertNull(server.last("UpdateMyWatchImg.aspx"));
		assertFalse(publish.isFinishing());

		Screen.tap(publish, R.id.nav_back);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确认退出手表发布吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(publish.isFinishing());
		Screen.tap(publish, R.id.nav_back);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(publish.isFinishing());
	}

	// ---- the user's steps

	private static AlbumListActivity openAlbum(MainActivity main) {
		// Expects to be logged in; the publish button then forwards to the album.
		Screen.tap(main, R.id.tab_circle);
		Screen.tap(main, R.id.publish);
		return Screen.forward(main);
	}

	private static PublishActivity openPublish(MainActivity main) {
		// Picks grid position 1, the first photo after the camera cell, and takes the crop
		// screen's next step.
		return DevicePhotos.cropNext(DevicePhotos.pick(openAlbum(main), 1));
	}

	/** Adds a photo through the grid's add cell, the album and the crop screen; returns its path. */
	private static String addPhoto(PublishActivity publish, GridView photos) {
		// The add cell is always the grid's last cell; after cropping, the new photo takes its
		// position and the add cell moves one further.
		int count = photos.getAdapter().getCount();
		photos.getChildAt(count - 1).findViewById(R.id.publish_photo_img).performClick(); // the add cell
		DevicePhotos.cropInto(publish, PublishActivity.TYPE_UNCOVER, CropPhotoActivity.class);
		return (String) photos.getAdapter().getItem(count - 1);
	}

	/** The counts line of a box row of the user's watches screen, or null while the row is not there. */
	private static String boxInfo(MyWatchActivity mine, String name) {
		View row = Screen.row((ViewGroup) mine.findViewById(R.id.my_watch_box_layout), R.id.my_watch_box_name, name);
		return row == null ? null : Screen.text(row, R.id.my_watch_box_info);
	}

	private static List<Object> items(GridView photos) {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < photos.getAdapter().getCount(); i++)
			items.add(photos.getAdapter().getItem(i));
		return items;
	}

	/** Taps the photo of the grid cell and returns the edit dialog it opens. */
	private static Dialog photoDialog(View cell) {
		cell.findViewById(R.id.publish_photo_img).performClick();
		// The dialog is shown through the main looper, so it is idled before the newest dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The index bar scrolls the brand list to the touched letter's first brand, and on an empty
	 * list a touch is not handled.
	 */
	@Test
	public void theBrandIndexShowsTheTouchedLettersBrands_andWithNoBrandsATouchIsIgnored() {
		StringBuilder brands = new StringBuilder();
		// Two brands per letter, 52 in all; a char times 2 is an int, so for 'a' (97) the ids are
		// 194 and 195 and no two brands share an id.
		for (char c = 'a'; c <= 'z'; c++)
			brands.append(",{Id:'").append(2 * c).append("',Brand:'").append(c).append("1',PinYin:'").append(c)
					.append("'},{Id:'").append(2 * c + 1).append("',Brand:'").append(c).append("2',PinYin:'").append(c).append("'}");
		// DATA holds a single brand, so the server is replaced with the 26-letter list.
		server.stop();
		server = Screen.serve("{brands:[" + brands.substring(1) + "]}");
		BrandListActivity picker = Screen.open(BrandListActivity.class, new Intent().putExtra("type", "publish"));
		ListView list = list(picker, R.id.brand_listview);
		Screen.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 52);
		SectionBar bar = (SectionBar) picker.findViewById(R.id.brand_list_index_bar);
		// 26 letters centred on the bar: half a row below its middle is the 14th, n
		int row = SectionBar.dpToPx(14, picker);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bar.getHeight() / 2 + row / 2, 0));
		Screen.settle(100);
		assertEquals(26, list.getFirstVisiblePosition());

		server.stop();
		// A server with no brands gives an empty list for the second picker.
		server = Screen.serve("{brands:[]}");
		BrandListActivity empty = Screen.open(BrandListActivity.class, new Intent().putExtra("type", "publish"));
		Screen.until(() -> list(empty, R.id.brand_listview).getAdapter() != null);
		SectionBar emptyBar = (SectionBar) empty.findViewById(R.id.brand_list_index_bar);
		assertFalse(emptyBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
	}

	private static ShadowActivity.IntentForResult tapCamera(GridView grid) {
		// Cell 0 of the album grid is the camera cell; clicking it must start an image-capture
		// intent for a result.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowActivity.IntentForResult capture = shadowOf((Activity) grid.getContext()).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		return capture;
	}

	private void chooseBrand(PublishActivity publish, String name) {
		Screen.tap(publish, R.id.publish_connect_brand_layout);
		BrandListActivity brands = Screen.forward(publish);
		tapBrand(brands, name);
		Screen.back(brands, publish);
	}

	private void tapBrand(BrandListActivity brands, String name) {
		// The picker fetches brands over the network, so this waits for the BrandList request and
		// the list's adapter before searching it.
		Screen.until(() -> server.last("BrandList") != null && brands.findViewById(R.id.brand_listview) != null
				&& list(brands, R.id.brand_listview).getAdapter() != null);
		ListView list = list(brands, R.id.brand_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((BrandModel) list.getAdapter().getItem(i)).getBrandName().equals(name))
				Screen.tapRow(list, i);
		// Choosing a brand finishes the picker, returning the brand to the screen that opened it.
		assertTrue(brands.isFinishing());
	}

	private static SearchGoodsActivity openSearch(PublishActivity publish) {
		Screen.tap(publish, R.id.publish_choose_goods);
		return Screen.forward(publish);
	}

	/** Waits for the search's one result and taps it (row 1: row 0 is the pull header). */
	private static void pickGoods(SearchGoodsActivity search, PublishActivity publish) {
		final ListView rows = list(search, R.id.goods_listview);
		// A count of 3 and the goods name on screen mark that the search's single result is in
		// place.
		Screen.until(() -> rows.getAdapter().getCount() == 3 && Screen.shows(search, "北极星 陨石盘"));
		Screen.tapRow(rows, 1);
		Screen.back(search, publish);
	}

	private static AddToWatchBoxActivity openBoxes(PublishActivity publish) {
		Screen.tap(publish, R.id.publish_add_watch_box);
		AddToWatchBoxActivity boxes = Screen.forward(publish);
		// A box name on screen marks that the box list has loaded.
		Screen.until(() -> Screen.shows(boxes, "日常佩戴"));
		return boxes;
	}

	private static void tickBox(AddToWatchBoxActivity boxes, String name) {
		boxRow(boxes, name).performClick();
	}

	private static View boxRow(AddToWatchBoxActivity boxes, String name) {
		View row = Screen.row(list(boxes, R.id.listview), R.id.watch_box_name, name);
		// When the row is missing, the failure names the box and lists the screen's texts.
		if (row == null)
			throw new AssertionError("no box row " + name + " in " + Screen.texts(boxes));
		return row;
	}

	// ---- reading and typing

	/** The list inside a pull-to-refresh or sticky-header list, or the list itself. */
	private static ListView list(Activity activity, int id) {
		// Pull-to-refresh and sticky-header lists wrap a plain ListView, and the tests read rows
		// and adapters from that inner list.
		View v = activity.findViewById(id);
		if (v instanceof PullToRefreshListView)
			return ((PullToRefreshListView) v).getRefreshableView();
		if (v instanceof se.emilsjolander.stickylistheaders.StickyListHeadersListView)
			return ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) v).getWrappedList();
		return (ListView) v;
	}

	/**
	 * Matches items by their Id string; a missing id fails the test with AssertionError.
	 */
	private static JsonObject byId(JsonArray list, String id) {
		for (JsonElement e : list)
			if (e.getAsJsonObject().get("Id").getAsString().equals(id))
				return e.getAsJsonObject();
		throw new AssertionError("no item " + id);
	}
}
