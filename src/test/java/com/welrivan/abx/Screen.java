package com.welrivan.abx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.ApiServer;

/** Test helpers: the stand-in server, waiting for the app's requests, and reading what a screen shows. */
public final class Screen {

	private static final List<ActivityController<?>> opened = new ArrayList<>();
	private static final Set<Activity> paused = new HashSet<>();
	private static final Set<Activity> forResult = new HashSet<>();

	private Screen() {
	}

	/** Opens an activity as the system would (created, started, resumed, visible). */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		opened.add(controller);
		return controller.setup().get();
	}

	/** Makes the given activity again from its saved state, as a rotation does, and returns the new one. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T recreate(T activity) {
		for (ActivityController<?> c : opened)
			if (c.get() == activity)
				return (T) c.recreate().get();
		throw new AssertionError(activity.getClass().getSimpleName() + " was not opened");
	}

	/** Takes an opened activity away, as the system does once the user has left it: paused, stopped and destroyed. */
	public static void close(Activity activity) {
		for (int i = opened.size() - 1; i >= 0; i--)
			if (opened.get(i).get() == activity) {
				if (!paused.remove(activity))
					opened.get(i).pause();
				opened.remove(i).stop().destroy();
			}
	}

	/** Destroys what the test opened, so that no screen of it stays registered for events of the next test. */
	public static void closeAll() {
		// answers still on their way would reach the next test's main looper, after their screens are gone
		AsyncHttpUtil.getClient().cancelAllRequests(true);
		// runs what the last taps posted (butterknife enables clicks again from a posted runnable), or it is lost
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				if (!paused.contains(opened.get(i).get()))
					opened.get(i).pause();
				opened.get(i).stop().destroy();
			} catch (RuntimeException alreadyGone) {
				// finished or destroyed by the app itself
			}
		}
		opened.clear();
		paused.clear();
		forResult.clear();
	}

	/** Starts the stand-in server with the given data (null: its data file) and points the app at it. */
	public static ApiServer serve(String dataJson) {
		return ApiServer.start(dataJson);
	}

	/** What MainActivity's other tabs need to start: a banner, a looping brand, the home and finder cover slots (3 and 4). */
	private static final String TABS = "{banners:[{Id:'1'}],brands:[{Id:'1',Brand:'B',loop:'1'}],covers:[{istype:'1'},"
			+ "{istype:'1'},{istype:'1'},{istype:'2'},{istype:'2'},{istype:'2'},{istype:'2'}]}";

	/**
	 * The test's stand-in data (a JSON object; single quotes and bare names allowed) with what MainActivity's other tabs
	 * need to start, in each of those lists (banners, brands, covers) that the test's data lacks.
	 */
	public static String withTabs(String json) {
		JsonObject data = JsonParser.parseString(json).getAsJsonObject();
		JsonObject tabs = JsonParser.parseString(TABS).getAsJsonObject();
		for (String list : tabs.keySet())
			if (!data.has(list))
				data.add(list, tabs.get(list));
		return data.toString();
	}

	/** The parameters of every request of the type that the server has received, in order. */
	public static List<Map<String, String>> sent(ApiServer server, String type) {
		List<Map<String, String>> out = new ArrayList<>();
		for (ApiServer.Received r : server.requests())
			if (r.type.equals(type))
				out.add(r.params);
		return out;
	}

	/** Stops the server but keeps the app pointed at its port, so that every request is refused (no server). */
	public static void refuse(ApiServer server) {
		String port = System.getProperty("http.proxyPort");
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	/**
	 * Points the app at a port that takes each request and answers none, as a stalled network; closing the socket
	 * drops them all, so that each fails then.
	 */
	public static ServerSocket stall() throws IOException {
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		return socket;
	}

	public static void login(String uid) {
		Config.setUid(RuntimeEnvironment.getApplication(), uid);
	}

	/** Taps MainActivity's Me tab while logged out: the login screen opens for a result. */
	public static LoginActivity openLogin(MainActivity main) {
		main.findViewById(R.id.tab_my).performClick();
		return next(main);
	}

	/** Logs in on the login screen and hands its result back to MainActivity, as the system would. */
	public static void logIn(MainActivity main, LoginActivity login, String phone, String password) {
		type(login, R.id.PhoneEditText, phone);
		type(login, R.id.PasswordEditView, password);
		login.findViewById(R.id.PhoneLoginButton).performClick();
		until(login::isFinishing);
		returnTo(main, login);
	}

	/** The login screen has finished with its "logged in" result (1001), which MainActivity gets. */
	public static void returnTo(MainActivity main, LoginActivity login) {
		assertEquals(1001, shadowOf(login).getResultCode());
		shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), 1001, null);
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	public static void until(Callable<Boolean> condition) {
		until(condition, false);
	}

	/** Like until, but lets the main looper's clock run, so that animations and delayed posts complete. */
	public static void waitFor(Callable<Boolean> condition) {
		until(condition, true);
	}

	private static void until(Callable<Boolean> condition, boolean clock) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				if (clock)
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				else
					shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call()))
					return;
				if (System.currentTimeMillis() > end)
					fail("timed out waiting; screen shows: " + texts(null));
				Thread.sleep(clock ? 10 : 20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper for a while, so that the requests of a screen can answer. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Starts the activity that the given activity asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			fail(from.getClass().getSimpleName() + " started nothing");
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return open(cls, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent of the activity that the given one asked for last (once the main looper has run), which must be of the class. */
	public static Intent started(Activity from, Class<?> cls) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Starts the activity that the given activity asked for last, as the system would with the given one staying
	 * below: the given one is paused, and a singleTask activity that is open already gets the intent through
	 * onNewIntent and is resumed, instead of a new one. (It reads Robolectric's list of starts with request codes and
	 * next reads the plain one: a test uses one of them.)
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T forward(Activity from) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		if (started == null)
			fail(from.getClass().getSimpleName() + " started nothing");
		Intent intent = started.intent;
		pause(from);
		try {
			ActivityInfo info = from.getPackageManager().getActivityInfo(intent.getComponent(), 0);
			if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)
				for (ActivityController<?> c : opened)
					if (c.get().getComponentName().equals(intent.getComponent()) && !c.get().isDestroyed()) {
						c.newIntent(intent);
						if (paused.remove(c.get()))
							c.resume();
						return (T) c.get();
					}
			T next = open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
			if (started.requestCode >= 0)
				forResult.add(next);
			return next;
		} catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The finished activity goes away: the given one below it gets its result (when it started it for a result) and
	 * resumes.
	 */
	public static void back(Activity finished, Activity below) {
		if (!finished.isFinishing())
			fail(finished.getClass().getSimpleName() + " has not finished");
		if (forResult.remove(finished))
			shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
					shadowOf(finished).getResultIntent());
		for (ActivityController<?> c : opened)
			if (c.get() == below && paused.remove(below))
				c.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pause(Activity activity) {
		for (ActivityController<?> c : opened)
			if (c.get() == activity && paused.add(activity))
				c.pause();
	}

	public static void tap(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	/**
	 * Taps the view as a finger would, with the main looper run before and after: ButterKnife's click listeners ignore
	 * every tap until a runnable that the previous one posted has run.
	 */
	public static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void tapText(Activity activity, String text) {
		tapText(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Taps the shown view holding the text: its nearest ancestor that listens for clicks, or else the row of a list
	 * that holds it.
	 */
	public static void tapText(View root, String text) {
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
	public static void tapRow(AdapterView<?> list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void showTab(Activity activity, String title) {
		showTab(activity.getWindow().getDecorView(), title);
	}

	/**
	 * Taps the tab with the title in the tab strip (R.id.indicator) under root, and lets the pagers under root scroll
	 * to their pages as frames would drive them (Robolectric draws none).
	 */
	public static void showTab(View root, String title) {
		tapText(root.findViewById(R.id.indicator), title);
		List<ViewPager> pagers = new ArrayList<>();
		pagers(root, pagers);
		waitFor(() -> {
			for (ViewPager pager : pagers) {
				pager.computeScroll();
				if (pager.getScrollX() != pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin()))
					return false;
			}
			return true;
		});
	}

	private static void pagers(View view, List<ViewPager> out) {
		if (view instanceof ViewPager)
			out.add((ViewPager) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				pagers(((ViewGroup) view).getChildAt(i), out);
	}

	/**
	 * Pulls a pull-to-refresh view with a finger, down from its start (fromEnd false) or up from its end, far
	 * enough to refresh, and lets go.
	 */
	public static void pull(View view, boolean fromEnd) {
		float x = view.getWidth() / 2f, y = fromEnd ? view.getHeight() - 10 : 10;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 40; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, fromEnd ? y - 25 * i : y + 25 * i, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 41, MotionEvent.ACTION_UP, x, fromEnd ? y - 1000 : y + 1000, 0));
	}

	/**
	 * Scrolls the list of a pull-to-refresh view towards its end (fromEnd) or start, as a fling would once the layout
	 * after its last load is done, and pulls it there with a finger until it refreshes (a pull that finds the list
	 * away from that end scrolls it instead, so the finger pulls again).
	 */
	public static void pullToRefresh(PullToRefreshBase<?> view, boolean fromEnd) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		if (view.getRefreshableView() instanceof AbsListView)
			for (int i = 0; i < 20; i++)
				((AbsListView) view.getRefreshableView()).scrollListBy(fromEnd ? 200 : -200);
		for (int swipe = 0; swipe < 5; swipe++) {
			pull(view, fromEnd);
			boolean loading = view.isRefreshing();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (loading)
				return;
		}
		fail("the pull did not refresh");
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts that are shown on the screen of the activity (or of the current root view when null), in order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<>();
		if (activity != null)
			collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	/** The texts of a view and its visible children, in order, whether or not they are scrolled into sight (a row, a cell). */
	public static List<String> textsOf(View view) {
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	/** The text of the view with the id under the view (a row, a cell) or on the activity's screen. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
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

	/** The texts of the view with the id of every laid-out row of the list. */
	public static List<String> texts(PullToRefreshListView list, int id) {
		List<String> out = new ArrayList<>();
		for (View row : rows(list))
			out.add(text(row, id));
		return out;
	}

	/** The child of the group (a list's laid-out row, a layout's row) whose view with the id shows the text, or null. */
	public static View row(ViewGroup rows, int id, String text) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			View v = rows.getChildAt(i).findViewById(id);
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
				return rows.getChildAt(i);
		}
		return null;
	}

	/** The first shown view under root whose text (trimmed) is the text, or null. */
	private static View find(View v, String text) {
		if (!v.isShown())
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())
				&& v.getGlobalVisibleRect(new android.graphics.Rect()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	public static boolean shows(Activity activity, String text) {
		for (String t : texts(activity))
			if (t.contains(text))
				return true;
		return false;
	}

	private static void collect(View view, List<String> out) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect()))
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0)
				out.add(text.toString().trim());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), out);
		}
	}
}
