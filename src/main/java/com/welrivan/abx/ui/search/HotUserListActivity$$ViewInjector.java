package com.welrivan.abx.ui.search;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class HotUserListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, HotUserListActivity activity, Object source) {
        // Wires only the back button. reset is empty because no view fields are bound.
        finder.findRequiredView(source, R.id.nav_back, "method 'Back'").setOnClickListener(new HotUserListActivity$$ViewInjector$1(activity));
    }

    public static void reset(HotUserListActivity activity) {
    }
}
