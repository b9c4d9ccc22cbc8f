package com.welrivan.abx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivan.abx.config.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ApiServer;

/** Test helpers: the stand-in server, waiting for the app's requests, and reading what a screen shows. */
public final class Screen {

	private static final List<ActivityController<?>> opened = new ArrayList<>();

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
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
				// finished or destroyed by the app itself
			}
		}
		opened.clear();
	}

	/** Starts the stand-in server with the given data (null: its data file) and points the app at it. */
	public static ApiServer serve(String dataJson) {
		return ApiServer.start(dataJson);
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
