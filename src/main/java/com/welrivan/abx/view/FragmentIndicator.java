/*
 * Builds a strip of three text tabs over a thin indicator bar. On selection it recolours the tabs
 * and slides the bar under the chosen label. The two-argument constructor measures each title's
 * text width. selectTab uses those widths to work out the bar's width and left margin, animates
 * the bar's layout params there, and calls the registered listener first.
 */
package com.welrivan.abx.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivan.abx.R;

public class FragmentIndicator extends LinearLayout {
    /**
     * Tab labels; their count sets the number of tabs and the size of tabTextWidths.
     */
    String[] tabTitles = {"推荐", "低价促销", "热销单品"};
    FragmentChangeListenr listener = null;
    /**
     * Pixel width of each title's text with the TextView's paint, without padding.
     */
    int[] tabTextWidths;
    LinearLayout tabContainer;
    /**
     * indicatorBar is the 8 px strip whose layout params are animated; indicatorView fills it with
     * the dark colour.
     */
    LinearLayout indicatorBar;
    View indicatorView;

    public FragmentIndicator(Context context) {
        super(context);

    }

    public FragmentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabTextWidths = new int[tabTitles.length];

        // Fixed heights in pixels: 100 for the whole view, 80 for the tabs and 8 for the bar.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100));
        setOrientation(VERTICAL);
        tabContainer = new LinearLayout(context);//tab布局
        indicatorBar = new LinearLayout(context);//细线
        indicatorView = new View(context);//实现细线的布局
        indicatorView.setBackgroundColor(getContext().getResources().getColor(R.color.black_444));
        indicatorView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tabContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 80));
        indicatorBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 8));
        tabContainer.setOrientation(HORIZONTAL);
        indicatorBar.setOrientation(HORIZONTAL);
        indicatorBar.addView(indicatorView);

        addView(tabContainer);//tab布局
        addView(indicatorBar);//细线
        
        // 三个选项卡
        for (int i = 0; i < tabTitles.length; i++) {

            String title = tabTitles[i];
            TextView textView = new TextView(context);
            LayoutParams llLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT); 
            llLp.gravity = Gravity.CENTER;
            textView.setLayoutParams(llLp);
            textView.setGravity(Gravity.CENTER);
            // Each tab is its text plus 40 px of padding on both sides, which the offsets in
            // selectTab rely on.
            textView.setPadding(40, 0, 40, 0);
            textView.setText(title);
            textView.setTextColor(getContext().getResources().getColor(R.color.gray_lower));
            // Measured from the paint before layout, so this is the text alone.
            tabTextWidths[i] = (int) textView.getPaint().measureText(title);//获得tab文字的实时长度
            // Copied to a final local so each click handler selects its own tab.
            final int currentIndex = i;
            //点击事件监听
            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    selectTab(currentIndex);
                }
            });
            tabContainer.addView(textView);
            
        }
        ((TextView) tabContainer.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.black_444));
        // Places the bar on the first tab; no listener is set yet, so none is told.
        selectTab(0);//初始化tab布局
        
        
        

        
    }
    
    /**
     * Tells the listener, recolours the tabs, then moves the bar. The bar is the text width plus
     * 40, and its left margin is the width of every earlier tab plus 20, which puts it 20 px
     * inside the tab's padding. Example: text widths 50, 100, 100 and index 1 give a margin of 130
     * + 20 = 150 and a width of 140.
     */
    @SuppressLint("NewApi")
    public void selectTab(int index){
    	if (listener != null) {
            listener.onFragmentChanged(index); //将点击效果的动画实现交互提供给fragment
        }
        LinearLayout.LayoutParams indicatorParams = (android.widget.LinearLayout.LayoutParams) indicatorBar.getLayoutParams();
        int toWidth = 0;
        int toLeftMargin = 0;
        int left = 0;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView ll = (TextView) tabContainer.getChildAt(i);
            if (index == i) {//点击换色
                ll.setTextColor(getContext().getResources().getColor(R.color.black_444));
                toWidth = tabTextWidths[i] + 40;
                toLeftMargin = left + 20;
            } else {//点击另一个变灰
                ll.setTextColor(getContext().getResources().getColor(R.color.gray_lower));
                // Only tabs before the selected one count toward toLeftMargin, because it is read
                // when the selected index is reached.
                left += tabTextWidths[i] + 80;
            }

        }

        //点击生成动画
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Older platform levels have no animators, so the params are set at once.
            indicatorParams.gravity = Gravity.LEFT;
            indicatorParams.width = toWidth;
            indicatorParams.leftMargin = toLeftMargin;
            indicatorBar.setLayoutParams(indicatorParams);
        } else {
            // Width and margin animate from their current values over 200 ms, with each step
            // written back into the bar's params.
            ValueAnimator animW = ObjectAnimator.ofInt(indicatorParams.width, toWidth).setDuration(200);
            animW.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    LinearLayout.LayoutParams indicatorParams = (android.widget.LinearLayout.LayoutParams) indicatorBar.getLayoutParams();
                    indicatorParams.width = (Integer) arg0.getAnimatedValue();
                    indicatorParams.gravity = Gravity.LEFT;
                    indicatorBar.setLayoutParams(indicatorParams);

                }
            });

            ValueAnimator animL = ObjectAnimator.ofInt(indicatorParams.leftMargin, toLeftMargin).setDuration(200);
            animL.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    LinearLayout.LayoutParams indicatorParams = (android.widget.LinearLayout.LayoutParams) indicatorBar.getLayoutParams();
                    indicatorParams.leftMargin = (Integer) arg0.getAnimatedValue();
                    indicatorParams.gravity = Gravity.LEFT;
                    indicatorBar.setLayoutParams(indicatorParams);
                }
            });

            AnimatorSet animatorSet = new AnimatorSet();
            // Both run together so the bar resizes while it slides.
            animatorSet.playTogether(animW, animL);
            animatorSet.start();
        }
    	
    }
    
    /**
     * The listener receives the index each time selectTab runs, before the bar moves.
     */
    public void setOnFragmentChangeListenr(FragmentChangeListenr listenr) {
        this.listener = listenr;
    }

    public interface FragmentChangeListenr {
        abstract public void onFragmentChanged(int index);
    }
}
