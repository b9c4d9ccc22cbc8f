package com.welrivan.abx.ui.circle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Helpers of the circle and user-list tests: waiting with the clock running, list rows, pull gestures. */
public final class Lists {

	private Lists() {
	}

	/** What MainActivity's other tabs need to draw: a banner, the home and finder covers, a banner brand. */
	private static final String MAIN_TABS = "'banners':[{'Id':'1'}],'brands':[{'Id':'1','Brand':'B','loop':'1'}],"
			+ "'covers':[{'istype':'1'},{'istype':'1'},{'istype':'1'},{'istype':'2'},{'istype':'2'},{'istype':'2'},{'istype':'2'}]";

	/** Stand-in data from the given lists (single quotes allowed), with what MainActivity's other tabs need. */
	public static String data(String lists) {
		return ("{" + MAIN_TABS + "," + lists + "}").replace('\'', '"');
	}

	/** MainActivity with its circle tab shown. */
	public static MainActivity openCircle() {
		MainActivity main = Screen.open(MainActivity.class, null);
		main.findViewById(R.id.tab_circle).performClick();
		return main;
	}

	/** The list of one page of the circle tab. */
	public static PullToRefreshListView feed(MainActivity main, Class<? extends Fragment> page) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof CricleFragment)
				for (Fragment c : f.getChildFragmentManager().getFragments())
					if (page.isInstance(c))
						return (PullToRefreshListView) c.getView().findViewById(R.id.listview);
		throw new AssertionError("no " + page.getSimpleName());
	}

	/** Taps the tab with this title in the screen's tab indicator. */
	public static void showTab(android.app.Activity screen, String title) {
		Lists.find(screen.findViewById(R.id.indicator), title).performClick();
	}

	/** Like Screen.until, but lets the main looper's clock run, so animations and delayed posts complete. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.nanoTime() + 15_000_000_000L;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				if (Boolean.TRUE.equals(condition.call()))
					return;
				if (System.nanoTime() > end)
					fail("timed out waiting");
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the clock run past the app's tap debounce (1-1.5 s). */
	public static void pause() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	/** The laid-out item rows of a list (no headers or footers), in order. */
	public static List<View> rows(ListView list) {
		List<View> out = new ArrayList<>();
		int first = list.getFirstVisiblePosition();
		for (int i = 0; i < list.getChildCount(); i++) {
			int pos = first + i;
			if (pos >= list.getHeaderViewsCount() && pos < list.getCount() - list.getFooterViewsCount())
				out.add(list.getChildAt(i));
		}
		return out;
	}

	public static List<View> rows(PullToRefreshListView list) {
		return rows((ListView) list.getRefreshableView());
	}

	/** The text of a view of a row. */
	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The texts of one view of every row. */
	public static List<String> texts(PullToRefreshListView list, int id) {
		List<String> out = new ArrayList<>();
		for (View row : rows(list))
			out.add(text(row, id));
		return out;
	}

	/** The first view with this text under the root, or null. */
	public static View find(View root, String text) {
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

	/** A finger drag from the end of the list upwards, as far as to release for "load more". */
	public static void pullUp(PullToRefreshListView list) {
		ListView inner = list.getRefreshableView();
		inner.setSelection(inner.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, -1);
	}

	/** A finger drag from the top of the list downwards, as far as to release for "refresh". */
	public static void pullDown(PullToRefreshListView list) {
		list.getRefreshableView().setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 1);
	}

	private static void drag(View view, int direction) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
		long t = SystemClock.uptimeMillis();
		touch(view, t, MotionEvent.ACTION_DOWN, x, y);
		touch(view, t, MotionEvent.ACTION_MOVE, x, y + direction * (slop + 2));
		touch(view, t, MotionEvent.ACTION_MOVE, x, y + direction * (slop + 4));
		touch(view, t, MotionEvent.ACTION_MOVE, x, y + direction * 3000);
		touch(view, t, MotionEvent.ACTION_UP, x, y + direction * 3000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View view, long downTime, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}
}
