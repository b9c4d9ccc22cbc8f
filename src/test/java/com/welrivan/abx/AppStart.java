/*
 * Drives the app under Robolectric from its launcher activity through each main tab, against an
 * ApiServer started with its default data, and prints the texts of every screen reached. It
 * advances the main looper's clock 1.5 s, by which time the launcher must have started its next
 * screen. When that screen is not MainActivity it taps through the guide. It then clicks each of
 * the five tabs. The finally block closes the test's activities and stops the server even when a
 * step fails.
 */
package com.welrivan.abx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrivan.abx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.ApiServer;

/**
 * The app's start (README): opens the launcher activity of the manifest against the stand-in server,
 * lets its handlers and requests complete, and prints what each screen shows.
 * Run alone: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer server = Screen.serve(null);
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// Takes the first activity that answers the launcher intent.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
			Activity screen = Screen.open(cls, launcher);
			print(screen);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			screen = Screen.next(screen);
			print(screen);
			if (!(screen instanceof MainActivity)) {
				// the guide: its last page has the start button
				ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
				// Showing the last page makes the pager lay it out; the loop then taps the start
				// button that is visible.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				shadowOf(Looper.getMainLooper()).idle();
				for (int i = 0; i < pager.getChildCount(); i++) {
					View button = pager.getChildAt(i).findViewById(R.id.startButton);
					if (button.getVisibility() == View.VISIBLE) {
						System.out.println("[tap] " + ((android.widget.TextView) button).getText());
						button.performClick();
						break;
					}
				}
				screen = Screen.next(screen);
			}
			MainActivity main = (MainActivity) screen;
			int[] tabs = {R.id.tab_index, R.id.tab_search, R.id.tab_circle, R.id.tab_message, R.id.tab_my};
			for (int tab : tabs) {
				System.out.println("[tab] " + ((android.widget.TextView) main.findViewById(tab)).getText());
				main.findViewById(tab).performClick();
				Screen.settle(2500);
				// A tab that starts an activity, such as login while logged out, is printed as
				// that new screen, and otherwise MainActivity itself is printed.
				Intent started = shadowOf(main).peekNextStartedActivity();
				print(started != null ? Screen.next(main) : main);
			}
		} finally {
			Screen.closeAll();
			server.stop();
		}
	}

	/**
	 * Runs the main looper for 1.5 s so the screen's requests can answer, then prints one line per
	 * shown text with its newlines flattened.
	 */
	private static void print(Activity screen) {
		Screen.settle(1500);
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : Screen.texts(screen))
			System.out.println("   " + text.replace('\n', ' '));
	}
}
