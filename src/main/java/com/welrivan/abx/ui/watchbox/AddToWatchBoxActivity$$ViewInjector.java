package com.welrivan.abx.ui.watchbox;

import android.view.View;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the views and attaches the three click handlers; the descriptions passed in only label
 * lookup errors.
 */
public class AddToWatchBoxActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AddToWatchBoxActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav_back, "field 'nav_back' and method 'back'");
        target.nav_back = view;
        view.setOnClickListener(new AddToWatchBoxActivity$$ViewInjector$1(target));
        view = finder.findRequiredView(source, R.id.add_watch_box, "field 'mAddWatchBox' and method 'addWatchBox'");
        target.mAddWatchBox = view;
        view.setOnClickListener(new AddToWatchBoxActivity$$ViewInjector$2(target));
        view = finder.findRequiredView(source, R.id.nav_ok, "field 'nav_ok' and method 'onClickOk'");
        target.nav_ok = view;
        view.setOnClickListener(new AddToWatchBoxActivity$$ViewInjector$3(target));
        target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    }

    /**
     * Drops the view references so they are not held after the views go away.
     */
    public static void reset(AddToWatchBoxActivity target) {
        target.nav_back = null;
        target.mAddWatchBox = null;
        target.nav_ok = null;
        target.mListView = null;
    }
}
