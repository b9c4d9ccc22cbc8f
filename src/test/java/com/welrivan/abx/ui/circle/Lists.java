package com.welrivan.abx.ui.circle;

import android.support.v4.app.Fragment;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;

/** Helpers of the circle tests: MainActivity's circle tab and its feeds. */
public final class Lists {

	private Lists() {
	}

	/** MainActivity with its circle tab shown. */
	public static MainActivity openCircle() {
		MainActivity main = Screen.open(MainActivity.class, null);
		// The tap selects the circle tab so that its fragment is added.
		main.findViewById(R.id.tab_circle).performClick();
		return main;
	}

	private static Fragment circle(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof CricleFragment)
				return f;
		throw new AssertionError("no circle tab");
	}

	/** The circle tab's page (its tab strip and feeds). */
	public static View page(MainActivity main) {
		return circle(main).getView();
	}

	/** The list of one page of the circle tab. */
	public static PullToRefreshListView feed(MainActivity main, Class<? extends Fragment> page) {
		// Each feed is a child fragment of the circle tab. A page not yet created makes this
		// throw.
		for (Fragment c : circle(main).getChildFragmentManager().getFragments())
			if (page.isInstance(c))
				return (PullToRefreshListView) c.getView().findViewById(R.id.listview);
		throw new AssertionError("no " + page.getSimpleName());
	}
}
