/*
 * Draws section labels down a vertical bar, one per row, each row textSize pixels tall, with the
 * whole block centered vertically. A touch maps to a row, and the bound ListView jumps to the
 * position the indexer returns for that label. Sizes start as dp and are converted to pixels in
 * init. Touches are ignored until bindListView supplies an indexer and setSectionBarData supplies
 * at least one label.
 */
package com.welrivan.abx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.welrivan.abx.R;
import com.welrivan.abx.impl.SectionBarIndexer;

public class SectionBar extends View {

    /**
     * These values are dp until init converts them in place. textSize is 12+2 = 14 dp before
     * conversion.
     */
    private int minItemSize=12;
    private int textSize=minItemSize+2;
    private Paint paint;
    private int topOffset;
    private String[] sections;
    private ListView listView;
    private SectionBarIndexer indexer;

    public SectionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SectionBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(){
        sections=new String[]{};
        minItemSize = dpToPx(minItemSize, getContext());
        textSize = dpToPx(textSize, getContext());
        paint=new Paint();
        paint.setColor(getResources().getColor(R.color.section_index_color));
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
    }

    public void setSectionBarData(String[] data){
        sections=data;
        // The rows are centered in onMeasure, so new data needs a new measure.
        requestLayout();
    }

    public void bindListView(ListView listView,SectionBarIndexer indexer){
        this.listView=listView;
        this.indexer=indexer;
        invalidate();
    }
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays false while unbound or empty, so the event is not consumed.
        boolean b=false;
        if(indexer!=null&&sections.length>0){
            int y= (int) event.getY()- topOffset;
            // Each row is textSize tall and the rows start at topOffset. The result is clamped
            // into range.
            int index=y/textSize;
            // With textSize 28 and topOffset 100, a touch at y 170 gives 70/28 = 2. Integer
            // division truncates toward zero, so y -10 also gives 0. The clamp only catches
            // touches a full row or more outside the block.
            if(index>=sections.length){
                index=sections.length-1;
            }else if(index<0){
                index=0;
            }

            // UP and other actions are still consumed but do not move the list.
            if(event.getAction()==MotionEvent.ACTION_DOWN||
                    event.getAction()==MotionEvent.ACTION_MOVE){
                int position=indexer.getPositionForSection(String.valueOf(sections[index]));
                // -1 means the indexer has no list position for this label. The touch is consumed
                // without scrolling.
                if(position==-1){
                    return true;
                }
                listView.setSelection(position);
            }
            b=true;
        }
        return b;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int allTextHeight=textSize*sections.length;
        // A measured height of 500 with 10 rows of 28 px gives 250-140 = 110. The result goes
        // negative when the labels are taller than the view.
        topOffset=getMeasuredHeight()/2-allTextHeight/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for(int i=0;i<sections.length;i++){
            // The baseline sits at the bottom of row i, (i+1)*textSize + topOffset. x is the
            // horizontal middle because the paint aligns text to CENTER.
            canvas.drawText(String.valueOf(sections[i]), getMeasuredWidth()/2, i*textSize+textSize+topOffset, paint);
        }
        super.onDraw(canvas);
    }

    /**
     * Scales by densityDpi/160 and adds 0.5 to round. 12 dp at 480 dpi gives 12*3 + 0.5, which
     * truncates to 36.
     */
    public static int dpToPx(float dp, Context context){
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return (int)((dp * (density / 160)) + 0.5);
    }

}
