/*
 * Binds the add-to-box screen's views into the activity's fields and routes clicks on the back,
 * create-box and confirm views to that activity's methods. inject must run after the activity's
 * layout is set, because each lookup is a required one and fails if its view is absent. reset
 * nulls the same four fields so the views can be released.
 */
package com.welrivan.abx.ui.watchbox;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AddToWatchBoxActivity$$ViewInjector {
    /**
     * Each clickable view is looked up once, stored in its field and then given a listener. The
     * string passed with each lookup names the field and method, for the error raised when a
     * required view is missing.
     */
    public static void inject(ButterKnife.Finder finder, final AddToWatchBoxActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav_back, "field 'nav_back' and method 'back'");
        target.nav_back = view;
        view.setOnClickListener(new BackClick(target));
        view = finder.findRequiredView(source, R.id.add_watch_box, "field 'mAddWatchBox' and method 'addWatchBox'");
        target.mAddWatchBox = view;
        view.setOnClickListener(new AddWatchBoxClick(target));
        view = finder.findRequiredView(source, R.id.nav_ok, "field 'nav_ok' and method 'onClickOk'");
        target.nav_ok = view;
        view.setOnClickListener(new OkClick(target));
        target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    }

    public static void reset(AddToWatchBoxActivity target) {
        target.nav_back = null;
        target.mAddWatchBox = null;
        target.nav_ok = null;
        target.mListView = null;
    }

    /**
     * Each listener holds only the activity and forwards the click to one of its public methods.
     * The debouncing base class suppresses rapid repeated clicks, so a double tap does not call
     * the method twice.
     */
    static final class BackClick extends DebouncingOnClickListener {
        final AddToWatchBoxActivity activity;

        BackClick(AddToWatchBoxActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.back();
        }
    }

    static final class AddWatchBoxClick extends DebouncingOnClickListener {
        final AddToWatchBoxActivity activity;

        AddWatchBoxClick(AddToWatchBoxActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.openCreateBox();
        }
    }

    static final class OkClick extends DebouncingOnClickListener {
        final AddToWatchBoxActivity activity;

        OkClick(AddToWatchBoxActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.confirmSelection();
        }
    }
}
