/*
 * Connects the nav_back view to HotUserListActivity's onBackClick through a debouncing click
 * listener; reset has nothing to release.
 */
package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class HotUserListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, HotUserListActivity activity, Object source) {
        // findRequiredView throws instead of returning null if nav_back is not in the layout.
        finder.findRequiredView(source, R.id.nav_back, "method 'Back'").setOnClickListener(new BackClick(activity));
    }

    public static void reset(HotUserListActivity activity) {
    }

    /**
     * Forwards clicks to the held activity; the base class ignores clicks arriving too soon after
     * one already handled.
     */
    static final class BackClick extends DebouncingOnClickListener {
        final HotUserListActivity activity;

        BackClick(HotUserListActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void doClick(View view)
        {
            this.activity.onBackClick();
        }
    }
}
