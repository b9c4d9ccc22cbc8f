package com.welrivan.abx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.ApiServer;

/** J33: editing one's own post from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class EditWatchDetailTest {

	private ApiServer server;

	@Before
	public void serve() {
		// Image 2 is the one flagged as cover, so the edit grid should hold only images 1 and 3,
		// in that order.
		server = Screen.serve("{users:[{Id:'9',NickName:'小李'}],brands:[{Id:'7',Brand:'北极星',PinYin:'beijixing'}],"
				+ "posts:[{Id:'5',UserId:'9',WatchInfo:'旧的描述',images:[{Id:'1',ImgUrl:'img/a.jpg',IsCover:'0'},"
				+ "{Id:'2',ImgUrl:'img/b.jpg',IsCover:'1'},{Id:'3',ImgUrl:'img/c.jpg',IsCover:'0'}]}]}");
		Screen.login("9");
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void editingMyPost_showsItsOtherPhotos_changesItsTextAndBrandOnTheServerAndItsTextOnItsDetail() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchDetailActivity.class).putExtra("Id", "5");
		WatchDetailActivity detail = Screen.open(WatchDetailActivity.class, intent);
		TextView info = (TextView) detail.findViewById(R.id.watch_detail_info); // below the photo
		// The edit button is tapped only after the post has loaded, so the editor receives a
		// loaded post to change.
		Screen.until(() -> info.getText().toString().equals("旧的描述"));
		Screen.tap(detail, R.id.watch_detail_edit);
		EditWatchDetailActivity edit = Screen.forward(detail);
		TextView description = (TextView) edit.findViewById(R.id.publish_description_edit);
		Screen.until(() -> description.getText().toString().equals("旧的描述"));
		GridView grid = (GridView) edit.findViewById(R.id.publish_list_gridview); // the photos other than the cover on top
		// Three images minus the cover leaves two grid items; the cover is shown above the grid
		// instead.
		assertEquals(2, grid.getCount());
		assertTrue(((String) grid.getAdapter().getItem(0)).contains("img/a.jpg"));
		assertTrue(((String) grid.getAdapter().getItem(1)).contains("img/c.jpg"));

		Screen.tap(edit, R.id.publish_add_brand_list);
		BrandListActivity brands = Screen.forward(edit);
		ListView list = ((StickyListHeadersListView) brands.findViewById(R.id.brand_listview)).getWrappedList();
		Screen.until(() -> list.getAdapter() != null);
		// The seeded list has one brand, so row 0 is brand 7; leaving the list must hand its name
		// back to the edit screen.
		Screen.tapRow(list, 0);
		Screen.back(brands, edit);
		assertEquals("北极星", Screen.text(edit, R.id.publish_add_brand_list));

		description.setText("换了表带");
		Screen.tap(edit, R.id.nav_publish_tv);
		// Publishing closes the editor only after the server answers, so the test waits for
		// finishing before reading the request and the toast.
		Screen.until(edit::isFinishing);
		assertEquals("发布成功", Screen.lastToast());
		Map<String, String> sent = server.last("AddMyWatch").params;
		assertEquals("9", sent.get("userid"));
		assertEquals("5", sent.get("watchid"));
		// The bid sent is the id of the brand picked in the list, not its name.
		assertEquals("7", sent.get("bid"));
		// Still one post on the server: saving replaces post 5 in place rather than adding a new
		// post.
		assertEquals(1, server.data().getAsJsonArray("posts").size());

		Screen.back(edit, detail);
		// Returning to the detail makes it fetch the post again, so the info text changes to the
		// edited description.
		Screen.until(() -> info.getText().toString().equals("换了表带"));
		assertTrue(server.last("ShowWatch").response.contains("%E6%8D%A2%E4%BA%86%E8%A1%A8%E5%B8%A6"));
	}

	@Test
	public void editingAPostThatIsGoneClosesTheScreen() {
		// No post 6 exists in the seeded data, so the server has nothing to return for it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWatchDetailActivity.class).putExtra("Id", "6");
		EditWatchDetailActivity edit = Screen.open(EditWatchDetailActivity.class, intent);
		Screen.until(edit::isFinishing);
		assertEquals("6", server.last("ShowWatch").params.get("watchid"));
	}
}
