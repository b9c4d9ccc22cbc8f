package com.welrivan.abx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.welrivan.abx.R;

/**
 * List with pull-up or tap load-more (LJListViewFooter). The listener is told when a load-more
 * starts; the caller ends it with stopLoadMore. The header (LJListViewHeader) stays closed: its one
 * user turns pull-down refresh off, so the list offers none.
 */
public class LJListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Time in ms for the footer to slide back after release.
     */
    private static final int SCROLL_DURATION = 400;
    // Pull distance in px past which releasing the footer starts a load-more.
    private static final int PULL_LOAD_MORE_DELTA = 50;
    // The footer moves by the finger distance divided by this, so pulling feels heavy.
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is in progress; the next event sets the base.
     */
    private float lastY = -1;
    private Scroller scroller;
    private IXListViewListener listViewListener;

    private TextView headerTimeView;

    private LJListViewFooter footerView;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean isFooterReady = false;

    private int totalItemCount;

    public LJListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list listens to itself to keep totalItemCount for the bottom checks in onTouchEvent.
        super.setOnScrollListener(this);

        LJListViewHeader headerView = new LJListViewHeader(context);
        headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // The header is still added, so it takes list position 0 and adapter rows start at 1.
        addHeaderView(headerView);

        footerView = new LJListViewFooter(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays the last row.
        if (!isFooterReady) {
            isFooterReady = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        // Pull-down refresh is not offered (see the class comment).
    }

    /**
     * Turns load-more on or off. When it is off the footer shows hintText instead, and an empty
     * hint collapses the footer.
     */
    public void setPullLoadEnable(boolean enable, String hintText) {
        enablePullLoad = enable;
        // Any running load-more is dropped here without stopLoadMore being called.
        pullLoading = false;
        if (enable) {
            footerView.restoreContentHeight();
            footerView.setState(LJListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            footerView.showHint();
            footerView.setHintText(hintText);
            footerView.setOnClickListener(null);
        }
    }

    public void stopLoadMore() {
        // This is ignored unless a load-more is running, so repeated calls do nothing.
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(LJListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        listViewListener = l;
    }

    private void updateFooterHeight(float delta) {
        // The footer's bottom margin is the lift. A 90 px upward finger move arrives as 50 here,
        // which is not yet past PULL_LOAD_MORE_DELTA.
        int height = footerView.getBottomMargin() + (int) delta;
        // With load-more off or already loading, the footer still moves but its state is left
        // alone.
        if (enablePullLoad && !pullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                footerView.setState(LJListViewFooter.STATE_READY);
            } else {
                footerView.setState(LJListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            // This animates the margin back to 0; computeScroll applies each step.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // This prevents a second onLoadMore before stopLoadMore, for example a tap while loading.
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        footerView.setState(LJListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture can reach this view without ACTION_DOWN, so lastY is seeded from the first
        // event seen.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y keeps the delta steady while the list scrolls under the finger.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // totalItemCount includes header and footer, so this means the footer row is on
                // screen. Once lifted, the footer follows moves both ways; a fresh pull must go
                // upward.
                if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // At the bottom, pulling up lifts the footer.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // UP, CANCEL and every other action end the gesture.
                lastY = -1;
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // A release past 50 px starts a load-more. The footer springs back either way.
                    if (enablePullLoad && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame copies the scroller's position into the footer margin until the animation
            // ends.
            footerView.setBottomMargin(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This count includes header and footer rows, matching getLastVisiblePosition.
        this.totalItemCount = totalItemCount;
    }
}
