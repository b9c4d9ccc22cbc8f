/*
 * Binds SeriesListActivity's title, pull-to-refresh list and no-data text, and routes back-button
 * taps to goBack; reset clears those three references.
 */
package com.welrivan.abx.ui.series;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SeriesListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SeriesListActivity target, Object source) {
        // Each findRequiredView throws if its id is missing, naming the field in the message.
        target.mNavTitle = (TextView) finder.findRequiredView(source, R.id.nav_title, "field 'mNavTitle'");
        target.listView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.mNoData = (TextView) finder.findRequiredView(source, R.id.no_data, "field 'mNoData'");
        // The debounced listener suppresses rapid repeated taps on the back button.
        finder.findRequiredView(source, R.id.nav_back, "method 'Back'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        target.goBack();
                    }
                });
    }

    /**
     * Only the field references are cleared; the click listener stays attached to the back button
     * view.
     */
    public static void reset(SeriesListActivity target) {
        target.mNavTitle = null;
        target.listView = null;
        target.mNoData = null;
    }
}
