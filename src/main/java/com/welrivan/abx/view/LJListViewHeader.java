/*
 * Pull-to-refresh header whose visible height is set by the caller and whose arrow, hint text and
 * spinner show one of three states. initView inflates the header layout into a zero-height
 * container placed at the bottom of this view. It also builds two half-turn rotations for the
 * arrow. setState compares the requested state with currentState to choose the arrow transition
 * and text. setVisiableHeight and getVisiableHeight let the owner grow or shrink the container.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrivan.abx.R;

public class LJListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    /**
     * State applied by the last setState call; it is used to skip repeated calls and to pick the
     * arrow transition.
     */
    private int currentState = STATE_NORMAL;

    private LinearLayout container;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView hintTextView;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    private final int animDuration = 180;


    public LJListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public LJListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Height starts at 0, so the header takes no space until setVisiableHeight gives it some.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ljlistview_header, null);
        addView(container, lp);
        // Bottom gravity keeps the container at the lower edge of this view.
        setGravity(Gravity.BOTTOM);

        // These lookups run after addView, so they search the inflated header layout through this
        // view.
        arrowImageView = (ImageView)findViewById(R.id.xlistview_header_arrow);
        hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Turns the arrow about its center from 0 to -180 degrees. fillAfter holds the end angle,
        // so the arrow stays flipped while READY.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(animDuration);
        rotateUpAnimation.setFillAfter(true);
        // Reverse turn from -180 back to 0, played when going from READY to NORMAL.
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(180);
        rotateDownAnimation.setFillAfter(true);
    }

    public void setState(int state) {
        // Returning early on an unchanged state keeps a running arrow animation from restarting on
        // each call.
        if (state == currentState) return ;

        // LOADING stops and hides the arrow and shows the spinner; NORMAL and READY show the arrow
        // and hide the spinner.
        if (state == STATE_LOADING) {
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
        else {
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // From READY the arrow animates back down. From LOADING its animation is only
                // cleared, so it reappears unrotated without animating.
                if (currentState == STATE_READY) {
                    arrowImageView.startAnimation(rotateDownAnimation);
                }
                if (currentState == STATE_LOADING) {
                    arrowImageView.clearAnimation();
                }
                hintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (currentState != STATE_READY) {
                    // Clearing first drops any unfinished down rotation before the up rotation
                    // starts from 0.
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(rotateUpAnimation);
                    hintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_LOADING:
                hintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
        }

        currentState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped, so setVisiableHeight(-12) gives height 0 and the header
        // simply collapses.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the height from the last layout pass, so right after setVisiableHeight it can
        // still report the old value until layout runs again.
        return container.getHeight();
    }

}
