package com.welrivan.abx.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.welrivan.abx.R;
import com.welrivan.abx.Screen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's photo store for tests: a media provider (authority "media") holding the image rows that a test inserts
 * through the ContentResolver, answering queries with a "column = ?" selection and a "column [DESC]" order; the image
 * files that a test writes; and the user's steps on the album and crop screens.
 */
public class DevicePhotos extends ContentProvider {

	/**
	 * Only a single "column = ?" equality is understood; any other selection is refused in query.
	 */
	private static final Pattern WHERE = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");
	private final List<ContentValues> rows = new ArrayList<>();

	/** Registers the provider; call before the app queries. */
	public static void install() {
		// Registering under MediaStore.AUTHORITY routes the app's MediaStore image queries to this
		// provider.
		Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
	}

	/** Writes a small JPEG file into dir and inserts its image row in the bucket, taken at the given time. */
	public static File add(File dir, String name, String bucketId, String bucketName, long taken) throws IOException {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(JPEG);
		}
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, file.getPath());
		v.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
		v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
		v.put(MediaStore.Images.Media.DATE_TAKEN, taken);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		return file;
	}

	/** Waits for the album grid's photos, taps the one at the position (0 is the camera cell), opens the crop screen. */
	public static <T extends Activity> T pick(AlbumListActivity album, int position) {
		final GridView grid = (GridView) album.findViewById(R.id.album_list_gridview);
		// The grid is filled after the query completes, so the test waits until the position
		// exists.
		Screen.until(() -> grid.getAdapter().getCount() > position);
		// A fresh cell built from the adapter stands in for the tapped view. The row id equals the
		// position.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return Screen.forward(album);
	}

	/**
	 * In the album that the screen has opened (asking for the type), picks photo 1 and crops it on the crop screen (of
	 * the class), which hands it back to the same screen (singleTask); then lets the main looper run.
	 */
	public static void cropInto(Activity screen, String type, Class<? extends Activity> cropScreen) {
		AlbumListActivity album = Screen.forward(screen);
		assertEquals(type, album.getIntent().getStringExtra("type"));
		Activity crop = pick(album, 1);
		assertEquals(cropScreen, crop.getClass());
		// The crop screen hands its result back to the same screen instance rather than to a new
		// one.
		assertEquals(screen, cropNext(crop));
		// Running the looper lets the screen handle the returned photo before the test reads its
		// grid.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the crop screen draw its frame, taps next and opens the screen that it asks for then. */
	public static <T extends Activity> T cropNext(final Activity crop) {
		tapNext(crop);
		// The next screen starts only after the crop has been saved, so the test waits for it.
		Screen.until(() -> shadowOf(crop).peekNextStartedActivityForResult() != null);
		return Screen.forward(crop);
	}

	/** Lets the crop screen draw its frame (which sets the crop outline) and taps next. */
	public static void tapNext(Activity crop) {
		View image = crop.findViewById(R.id.crop_imageview);
		// Bitmap.createBitmap throws when the width or height is 0, so the view must have been
		// laid out. The @Config width of PublishTest gives it room.
		image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
		Screen.tap(crop, R.id.crop_next);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		// Ids count up from 1 in insertion order, and the returned uri carries the same number.
		row.put(MediaStore.Images.Media._ID, rows.size() + 1);
		rows.add(row);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		List<ContentValues> found = new ArrayList<>();
		Matcher where = selection == null ? null : WHERE.matcher(selection);
		// An unsupported selection throws rather than quietly matching every row.
		if (where != null && !where.matches())
			throw new IllegalArgumentException("selection not supported: " + selection);
		for (ContentValues row : rows)
			if (where == null || args[0].equals(row.getAsString(where.group(1))))
				found.add(row);
		if (sortOrder != null) {
			// The column is the first word of the order. Every row must hold a number there,
			// because getAsLong is unboxed.
			final String column = sortOrder.split(" ")[0];
			// The sort is ascending first and then reversed for DESC. With add(...) taken at 1000
			// and 2000, DESC lists the Screenshots photo first.
			Collections.sort(found, (a, b) -> Long.compare(a.getAsLong(column), b.getAsLong(column)));
			if (sortOrder.toUpperCase().endsWith(" DESC"))
				Collections.reverse(found);
		}
		// A projection is required; each projected column that the row lacks comes back as null.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : found) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = row.get(projection[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	/**
	 * The scan of a file that the app hands to the camera (Intent.maybeConvertFileToContentUri, for its old target
	 * SDK): answers with the file's own uri, so that the camera writes that file; no row is added.
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		// Only the uri of the file named by arg is returned.
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}

	/** A 40x30 JPEG. */
	static final byte[] JPEG = jpeg();

	private static byte[] jpeg() {
		try {
			// TYPE_INT_RGB has no alpha channel, which the JPEG writer cannot encode. The image is
			// left all black.
			java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30,
					java.awt.image.BufferedImage.TYPE_INT_RGB);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(img, "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			// Any failure here surfaces when the class loads, because JPEG is a static field.
			throw new AssertionError(e);
		}
	}
}
