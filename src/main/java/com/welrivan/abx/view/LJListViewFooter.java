/*
 * Footer for a list that shows either a hint label or a progress indicator, and whose content can
 * be shifted or collapsed. initView inflates the footer layout into this LinearLayout and caches
 * the content container, progress view and hint text. Both constructors call initView, so every
 * other method can rely on those references. setState, showHint and showProgress switch which view
 * is visible. setBottomMargin, setHintText and restoreContentHeight edit the content container's
 * layout params so a caller can move or hide the footer.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivan.abx.R;

public class LJListViewFooter extends LinearLayout {

    /**
     * Footer states for setState; any value other than READY or LOADING is handled like NORMAL.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private Context mContext;

    private View contentView;
    private View progressBar;
    private TextView hintTextView;


    public LJListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public LJListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both views are hidden first so each call starts clean, then only the view for the requested
     * state is shown. READY and the default branch show the hint with different string resources,
     * and LOADING shows only the progress view. INVISIBLE keeps the hidden view's space, unlike
     * the GONE used by showHint and showProgress.
     */
    public void setState(int state) {
        hintTextView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintTextView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_footer_hint_normal);
        }
    }


    /**
     * Negative values are ignored rather than clamped, so setBottomMargin(-5) leaves the previous
     * margin in place. The cast throws ClassCastException if the content view's params are not
     * LinearLayout.LayoutParams.
     */
    public void setBottomMargin(int height) {
        if (height < 0) return ;
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    /**
     * Reads the margin stored in the layout params, which is the last value set here or by the
     * layout, not a measured position.
     */
    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * normal status
     */
    public void showHint() {
        hintTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * loading status
     */
    public void showProgress() {
        hintTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setHintText(String hintText) {
        // A null or empty hint collapses the content container to height 0 instead of showing
        // blank text. Any other text sets a fixed height of 80 pixels, since LayoutParams heights
        // are pixels. restoreContentHeight returns either case to WRAP_CONTENT.
        if (hintText == null || hintText.equals("")) {
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            lp.height = 0;
            contentView.setLayoutParams(lp);
        } else {
            LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
            lp.height = 80;
            hintTextView.setText(hintText);
            contentView.setLayoutParams(lp);
        }

    }

    public void restoreContentHeight() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        mContext = context;
        LinearLayout moreView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.ljlistview_footer, null);
        addView(moreView);
        // Inflating with a null parent drops the layout root's own params, so MATCH_PARENT width
        // and WRAP_CONTENT height are set here after addView.
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintTextView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }


}
