package com.welrivan.abx.util;

import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Fixes the height of a list or grid placed inside a scroll view, so it shows all its rows
 * without scrolling by itself.
 */
public class FigureHeight {

    public static void setViewHeight(AbsListView v, int heightPx) {
        // The view must already have layout params, so call this after it is inflated into its
        // parent.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = heightPx;
        v.setLayoutParams(params);
    }
}
