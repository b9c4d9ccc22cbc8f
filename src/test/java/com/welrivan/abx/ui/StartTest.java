/*
 * Walks the app's start-up flow against a local API server, which is started from its data file
 * before each test and stopped after it along with every opened screen. The first test lets the
 * splash's time pass and follows it into the guide. It pages the guide to its last page and taps
 * the start button into MainActivity, then checks that a second splash goes straight to
 * MainActivity. The second test checks that recreating the guide on its last page keeps both that
 * page and the start button.
 */
package com.welrivan.abx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrivan.abx.R;
import com.welrivan.abx.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ApiServer server;

	@Before
	public void serve() {
		server = Screen.serve(null);
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void firstLaunchShowsGuideAndItsStartButtonOpensMain_secondLaunchGoesStraightToMain() {
		SplashActivity splash = Screen.open(SplashActivity.class, null);
		// Advances the main looper's clock by 1500 ms, so posts due within that time run; after
		// them the splash must already be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(splash.isFinishing());
		GuideActivity guide = Screen.next(splash);

		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// With five pages, item 4 is the last one, the page expected to show the start button.
		assertEquals(5, pager.getAdapter().getCount());
		pager.setCurrentItem(4);
		// Runs what setCurrentItem queued, so the pager's pages are settled before their buttons
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		startButton(pager).performClick();
		MainActivity main = Screen.next(guide);
		assertTrue(guide.isFinishing());
		assertTrue(Screen.shows(main, main.getString(R.string.tab_index)));

		SplashActivity again = Screen.open(SplashActivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Screen.started(again, MainActivity.class);
	}

	@Test
	public void aGuideRecreatedOnItsLastPageStillShowsTheStartButton() {
		GuideActivity guide = Screen.open(GuideActivity.class, null);
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		// Goes through the saved-state path as a rotation does, so the pager must restore item 4
		// from it rather than start at 0.
		GuideActivity again = Screen.recreate(guide);
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) again.findViewById(R.id.viewpager);
		assertEquals(4, pager.getCurrentItem());
		assertNotNull(startButton(pager));
	}

	/** The start button that one of the pager's pages shows, or null. */
	private static View startButton(ViewPager pager) {
		// Keeps the last visible start button among the pages the pager has built. Every page must
		// contain R.id.startButton, because a missing one makes getVisibility fail on null.
		View start = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.startButton);
			if (button.getVisibility() == View.VISIBLE)
				start = button;
		}
		return start;
	}
}
