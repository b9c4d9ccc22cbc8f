package com.welrivan.abx.ui.finder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.time.Duration;

import standin.ApiServer;

/** Taps for the finder tests: butterknife ignores a click until the main looper has run after the last one. */
final class Ui {

	private Ui() {
	}

	static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tapText(Activity activity, String text) {
		tapText(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Taps the shown view holding the text: its nearest ancestor that listens for clicks, or else the row of a list
	 * that holds it.
	 */
	static void tapText(View root, String text) {
		View v = find(root, text);
		if (v == null)
			fail("no view shows " + text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				shadowOf(Looper.getMainLooper()).idle();
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			v = (View) v.getParent();
		}
		tap(v);
	}

	/** Taps row `position` of a list (counting its header rows) as the user's tap would. */
	static void tapRow(AdapterView<?> list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the frames of a view's scroll animation (a drawer sliding): Robolectric draws no frames itself. */
	static void frames(View view) {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			view.computeScroll();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Swipes a pull-to-refresh list up with a finger until it is at its end and the pull starts loading more. */
	static void pullUp(PullToRefreshBase<?> view) {
		for (int swipe = 0; swipe < 5; swipe++) {
			swipeUp(view);
			boolean loading = view.isRefreshing();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (loading)
				return;
		}
		fail("the pull did not load");
	}

	/** A finger moving up the view by 1000 px (the main looper runs after the taps of a later gesture). */
	static void swipeUp(View view) {
		float x = view.getWidth() / 2f, y = view.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 40; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - 25 * i, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 41, MotionEvent.ACTION_UP, x, y - 1000, 0));
	}

	/** Takes the network away: the server stops, and requests meet a closed port (no name lookups of the app's hosts). */
	static void offline(ApiServer server) {
		int port = server.port();
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows of a list's own data, without its header and footer rows. */
	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static View find(View v, String text) {
		if (!v.isShown())
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())
				&& v.getGlobalVisibleRect(new Rect()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
