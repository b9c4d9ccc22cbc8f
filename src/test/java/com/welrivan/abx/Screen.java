package com.welrivan.abx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivan.abx.config.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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

	/** Destroys what the test opened, so that no screen of it stays registered for events of the next test. */
	public static void closeAll() {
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

	/** Stops the server but keeps the app pointed at its port, so that every request is refused (no server). */
	public static void refuse(ApiServer server) {
		String port = System.getProperty("http.proxyPort");
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	public static void login(String uid) {
		Config.setUid(RuntimeEnvironment.getApplication(), uid);
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call()))
					return;
				if (System.currentTimeMillis() > end)
					fail("timed out waiting; screen shows: " + texts(null));
				Thread.sleep(20);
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

	/**
	 * Taps the view with the id as a finger would and lets the main looper run: ButterKnife's click listeners ignore
	 * every tap until a runnable that the previous one posted has run.
	 */
	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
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
