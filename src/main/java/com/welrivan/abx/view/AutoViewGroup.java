/*
 * Places children in wrapping rows. onMeasure measures each child unconstrained and stores a
 * rectangle for it in positions, keyed by the child view. onLayout later reads those rectangles
 * back and applies them. A child's x offset comes from the recursive getChildLeft, which sums the
 * widths of the earlier children in its row plus a 16 px gap each. onLayout depends on onMeasure
 * having run for the current children.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Lays children left to right and wraps to a new row when a child's right edge reaches the right
 * padding; positions are computed in onMeasure and applied in onLayout.
 */
public class AutoViewGroup extends LinearLayout {
    /**
     * Filled in onMeasure and read in onLayout. Entries are only added or replaced, and a child
     * with no entry is skipped in onLayout with a log line.
     */
    Hashtable<View, Position> positions = new Hashtable<>();
    int currentBottom;
    int currentRight;
    int currentLeft;
    int currentTop;

    public AutoViewGroup(Context context) {
        super(context);
    }

    public AutoViewGroup(Context context, int width, int hight) {

        super(context);

    }

    public AutoViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //得到布局的宽

        int mWidth = MeasureSpec.getSize(widthMeasureSpec);

        int childCount = getChildCount();

        currentLeft = 0;

        currentRight = 0;

        // The first row starts at a fixed top offset of 5.
        currentTop = 5;

        currentBottom = 0;

        // Holds the index of the first child in the current row, so i - lastIndex is the child's
        // place within its row.
        int lastIndex = 0;

        int lastTop = 0;

        for (int i = 0; i < childCount; ++i) {

            View child = getChildAt(i);

            // Both specs are 0, which means UNSPECIFIED with size 0, so each child reports the
            // size it wants regardless of this view's width.
            child.measure(0, 0);

            int cWidth = child.getMeasuredWidth();

            int cHight = child.getMeasuredHeight();

            Position position = new Position();

            // Example with left padding 10 and row widths 40 and 60: child 0 sits at 10, child 1
            // at 10+40+16=66, and child 2 at 66+60+16=142.
            currentLeft = getChildLeft(i - lastIndex, i);

            currentRight = currentLeft + child.getMeasuredWidth();

            //如果宽度不够另起一行

            if (currentRight >= mWidth - getPaddingRight()) {


                currentLeft = 0;

                currentRight = currentLeft + child.getMeasuredWidth();

                // The next row's top is the previous top plus this child's height plus 15. For
                // example, top 5 and height 30 give 50.
                currentTop = lastTop + cHight + 15;

                lastIndex = i;


            }

            currentBottom = currentTop + child.getMeasuredHeight();

            lastTop = currentTop;

            //保存每个view的位置参数

            position.left = currentLeft;

            position.top = currentTop;

            position.right = currentRight;

            position.bottom = currentBottom;

            positions.put(child, position);

        }
        // With no children, currentBottom stays 0 and the measured height is 0.
        int maxHight = currentBottom;

        // 高度就是行的高度总和

        setMeasuredDimension(mWidth, maxHight);

    }

    //定义内容的一下参数
    private class Position {
        int left, top, right, bottom;
    }

    @Override

    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get a width and height of 1. onMeasure never reads the
        // params because it measures with 0 specs.
        return new LinearLayout.LayoutParams(1, 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {

            final View child = getChildAt(i);

            Position position = positions.get(child);

            if (position != null) {

                child.layout(position.left, position.top, position.right, position.bottom);

            } else {
                Log.i("MyLayout", "error");
            }
        }

    }

    /**
     * curWidth counts how many earlier children in the same row are still to be summed, and
     * recursion stops at the left padding. The recursion is as deep as that count.
     */
    public int getChildLeft(int curWidth, int index) {

        if (curWidth > 0) {

            return getChildLeft(curWidth - 1, index - 1) + getChildAt(index - 1).getMeasuredWidth() + 16;

        }

        return getPaddingLeft();

    }
}
