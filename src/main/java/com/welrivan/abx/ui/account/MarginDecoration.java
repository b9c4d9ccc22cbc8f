/*
 * Gives RecyclerView items a fixed margin chosen by layout position. Position 0 gets only a bottom
 * gap. Odd positions get left, top and bottom gaps, and the other even positions get top, right
 * and bottom gaps.
 */
package com.welrivan.abx.ui.account;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义分割Decoration
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used directly as the offset, in pixels, on each side it applies to.
     */
    private int margin = 10;

    public MarginDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        if (position == 0)
            outRect.set(0, 0, 0, margin);
        else if (position%2 == 1)//奇数
            outRect.set(margin, margin, 0, margin);
        else
            outRect.set(0, margin, margin, margin);
    }
}
