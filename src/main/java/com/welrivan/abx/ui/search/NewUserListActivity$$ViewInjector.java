/*
 * Connects the nav_back view to NewUserListActivity's onBackClick through a debouncing click
 * listener; reset does nothing.
 */
package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class NewUserListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, NewUserListActivity activity, Object source) {
        // findRequiredView throws rather than returning null when nav_back is absent from the
        // layout.
        finder.findRequiredView(source, R.id.nav_back, "method 'Back'").setOnClickListener(new BackClick(activity));
    }

    public static void reset(NewUserListActivity activity) {
    }

    /**
     * Holds the activity to forward clicks to; the base class swallows clicks arriving in quick
     * succession.
     */
    static final class BackClick extends DebouncingOnClickListener {
        final NewUserListActivity activity;

        BackClick(NewUserListActivity activity)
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
