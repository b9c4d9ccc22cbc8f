package com.welrivan.abx.ui.finder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.time.Duration;

/** Helpers of the finder tests: a drawer's slide, a list's data rows. */
final class Ui {

	private Ui() {
	}

	/** Runs the frames of a view's scroll animation (a drawer sliding): Robolectric draws no frames itself. */
	static void frames(View view) {
		// Forty passes of 20 ms advance the clock by 800 ms, and each computeScroll() moves the
		// scroll one frame further.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			view.computeScroll();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of a list's own data, without its header and footer rows. */
	static int rows(ListView list) {
		// The cast needs a list that has a header or footer, whose adapter ListView has wrapped.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
