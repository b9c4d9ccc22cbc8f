package com.welrivan.abx.ui.search;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class HotBoxListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, HotBoxListActivity activity, Object source) {
        // Wires only the back button. reset is empty because no view fields are bound.
        finder.findRequiredView(source, R.id.nav_back, "method 'Back'").setOnClickListener(new HotBoxListActivity$$ViewInjector$1(activity));
    }

    public static void reset(HotBoxListActivity activity) {
    }
}
