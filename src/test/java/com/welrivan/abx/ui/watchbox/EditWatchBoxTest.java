/*
 * Tests edit a watch box against an ApiServer seeded with user 9 and that user's box 9, with one
 * device photo and user 9 logged in. The first test goes from the watches screen to the edit
 * screen and checks that an empty name is refused without a request. It then changes the name,
 * info and cover, picking and cropping the cover through DevicePhotos, and checks the requests and
 * the box the server keeps. The second test removes the network before the crop's next tap.
 */
package com.welrivan.abx.ui.watchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.mywatch.MyWatchActivity;
import com.welrivan.abx.ui.publish.AlbumListActivity;
import com.welrivan.abx.ui.publish.DevicePhotos;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

import standin.ApiServer;

/** J32: editing a watch box from the user's watches screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone wide enough for the 340dp crop frame
public class EditWatchBoxTest {

	/**
	 * Holds the image file that DevicePhotos.add writes; JUnit removes the folder after each test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private ApiServer server;

	@Before
	public void serve() throws IOException {
		// The box's old name and info are what the edit screen must show before any change.
		server = Screen.serve("{users:[{Id:'9',NickName:'小李'}],"
				+ "boxes:[{Id:'9',UserId:'9',BoxName:'旧名字',BoxInfo:'旧的介绍',CoverImg:'img/old.png'}]}");
		// The provider must be registered before add inserts its row through the ContentResolver.
		DevicePhotos.install();
		// The only photo, so in the album grid it sits at position 1, after the camera cell.
		DevicePhotos.add(dir.getRoot(), "shot.jpg", "22", "Screenshots", 2000);
		Screen.login("9");
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void editingABox_needsAName_changesItsNameInfoAndCoverOnTheServer() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWatchActivity.class).putExtra("id", "9");
		MyWatchActivity mine = Screen.open(MyWatchActivity.class, intent);
		Screen.until(() -> Screen.shows(mine, "旧名字"));
		row(mine, "旧名字").performClick();
		EditWatchBoxActivity edit = Screen.forward(mine);
		Screen.until(() -> Screen.text(edit, R.id.watch_box_edit_name).equals("旧名字"));
		assertEquals("旧的介绍", Screen.text(edit, R.id.watch_box_info));

		// An empty name gives the name-required toast and sends no UpdateWatchBox request.
		Screen.type(edit, R.id.watch_box_edit_name, "");
		Screen.tap(edit, R.id.watch_box_edit);
		assertEquals("名称不能为空", Screen.lastToast());
		assertNull(server.last("UpdateWatchBox"));

		Screen.type(edit, R.id.watch_box_edit_name, "新名字");
		Screen.type(edit, R.id.watch_box_info, "新的介绍");
		Screen.tap(edit, R.id.watch_box_edit_cover);
		// cropInto asserts that the album was asked for type "WATCHBOXCOVER" and that the crop
		// screen hands the photo back to this edit screen.
		DevicePhotos.cropInto(edit, "WATCHBOXCOVER", CropWatchBoxPhotoActivity.class);
		Screen.tap(edit, R.id.watch_box_edit);
		Screen.until(edit::isFinishing);
		assertEquals("修改成功", Screen.lastToast());
		Map<String, String> sent = server.last("UpdateWatchBox").params;
		assertEquals("9", sent.get("boxid"));
		assertEquals("新名字", sent.get("boxname"));
		// The cover upload is waited for on its own and is checked only after the edit screen has
		// finished.
		Screen.until(() -> server.last("UpdateBoxImg.aspx") != null);
		assertEquals("9", server.last("UpdateBoxImg.aspx").params.get("userid"));

		Screen.back(edit, mine);
		Screen.until(() -> Screen.shows(mine, "新名字"));
		JsonObject box = server.data().getAsJsonArray("boxes").get(0).getAsJsonObject();
		assertEquals("新名字", box.get("BoxName").getAsString());
		assertEquals("新的介绍", box.get("BoxInfo").getAsString());
		// The server replaces the old cover path with one under "upload/".
		assertTrue(box.get("CoverImg").getAsString().startsWith("upload/"));
	}

	@Test
	public void coverCropWithoutANetwork_toastsAndClosesTheProgress() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWatchBoxActivity.class).putExtra("boxid", "9");
		EditWatchBoxActivity edit = Screen.open(EditWatchBoxActivity.class, intent);
		Screen.tap(edit, R.id.watch_box_edit_cover);
		CropWatchBoxPhotoActivity crop = DevicePhotos.pick((AlbumListActivity) Screen.forward(edit), 1);
		// With no active network on the crop screen, the next tap must toast. The progress dialog
		// must be closed, and the crop screen must stay open.
		shadowOf((ConnectivityManager) crop.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		DevicePhotos.tapNext(crop);
		Screen.until(() -> "网络连接失败，请检查网络".equals(Screen.lastToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(crop.isFinishing());
	}

	/**
	 * Finds the row under my_watch_box_layout whose my_watch_box_name text equals name. If there
	 * is none, it throws an AssertionError instead of returning null.
	 */
	private static View row(MyWatchActivity mine, String name) {
		View row = Screen.row((android.view.ViewGroup) mine.findViewById(R.id.my_watch_box_layout), R.id.my_watch_box_name, name);
		if (row == null)
			throw new AssertionError("no box row " + name);
		return row;
	}
}
