/*
 * Stand-in for the wheel widget library (not served by any registry): a small working WheelView. It is a
 * vertical picker that draws its adapter's item texts with the current item in the middle row, keeps the current
 * item, and tells its change listeners when the current item changes, whether by setCurrentItem, by a drag that
 * moves the items, or by a tap on a row above or below the middle. It draws no shadows: every dialog turns them off.
 * Only the members the app calls.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {

    /** Rows shown: the current item in the middle and two on each side. */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int touchSlop;

    /** Touch state: where the finger went down, and how far the items follow it now. */
    private float downY;
    private float scrollOffset;
    private boolean dragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        itemHeight = (int) (textSize * 2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sets the adapter whose items the wheel shows. The current item is kept, as in the library.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        requestLayout();
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to index. An index outside the adapter's items is ignored; a change is reported to the
     * change listeners.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (viewAdapter != null) {
            for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
                width = Math.max(width, (int) currentPaint.measureText(viewAdapter.getItemText(i).toString()));
            }
        }
        width += getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // the middle row is marked by a line above and below it
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (viewAdapter != null) {
            Paint.FontMetrics fm = currentPaint.getFontMetrics();
            float baseline = -(fm.ascent + fm.descent) / 2f;
            for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
                float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
                if (y < -itemHeight || y > getHeight() + itemHeight) {
                    continue;
                }
                boolean inMiddle = Math.abs(y - centerY) < itemHeight / 2f;
                canvas.drawText(viewAdapter.getItemText(i).toString(), centerX, y + baseline,
                        inMiddle ? currentPaint : itemPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset = event.getY() - downY;
                    invalidate();
                }
                return true;
            // Unlike the library, this stub moves the current item and tells its listeners only on
            // release, with no fling or settling animation. The library changes the item, and
            // reports it, while the finger is still dragging.
            case MotionEvent.ACTION_UP:
                int moved;
                if (dragging || Math.abs(event.getY() - downY) > touchSlop) {
                    // items follow the finger: dragging down brings earlier items to the middle
                    moved = -Math.round((event.getY() - downY) / itemHeight);
                } else {
                    // a tap on a row above or below the middle one selects that row's item
                    moved = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                scrollOffset = 0;
                dragging = false;
                // A move past either end stops at the first or last item. The library does the
                // same for a wheel that is not cyclic; this stub has no cyclic mode.
                int target = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + moved));
                setCurrentItem(target);
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
