/*
 * Binds SeriesDetailActivity's list view and routes taps on the back button to its back method;
 * reset clears only the list reference.
 */
package com.welrivan.abx.ui.series;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class SeriesDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SeriesDetailActivity target, Object source) {
        target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        // The debounced listener suppresses rapid repeated taps, and findRequiredView throws if
        // the id is missing from the layout.
        finder.findRequiredView(source, R.id.nav_back, "method 'back'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        target.back();
                    }
                });
    }

    public static void reset(SeriesDetailActivity target) {
        target.listView = null;
    }
}
