/*
 * Binds the watch box edit screen to its activity. It looks up the cover image, cover button, name
 * and info fields, back button and save button in source, and stores each in its field. Debounced
 * click listeners call updateWatchBoxCover(), Back() and updateWatchBox().
 */
package com.welrivan.abx.ui.watchbox;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class EditWatchBoxActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EditWatchBoxActivity target, Object source) {
        target.mCoverImage = (ImageView) finder.findRequiredView(source, R.id.watch_box_cover_image, "field 'mCoverImage'");
        View view;
        // The same view fills the mCover field and carries the cover click listener, and the
        // description string names both bindings.
        view = finder.findRequiredView(source, R.id.watch_box_edit_cover, "field 'mCover' and method 'updateWatchBoxCover'");
        target.mCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.updateWatchBoxCover();
            }
        });
        target.mWatchBoxName = (EditText) finder.findRequiredView(source, R.id.watch_box_edit_name, "field 'mWatchBoxName'");
        target.mWatchBoxInfo = (EditText) finder.findRequiredView(source, R.id.watch_box_info, "field 'mWatchBoxInfo'");
        view = finder.findRequiredView(source, R.id.Back, "field 'Back' and method 'Back'");
        target.Back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Back();
            }
        });
        view = finder.findRequiredView(source, R.id.watch_box_edit, "field 'mWatchBoxEdit' and method 'updateWatchBox'");
        target.mWatchBoxEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.updateWatchBox();
            }
        });
    }

    /**
     * Nulls all six view fields; the listeners set in inject stay on the views.
     */
    public static void reset(EditWatchBoxActivity target) {
        target.mCoverImage = null;
        target.mCover = null;
        target.mWatchBoxName = null;
        target.mWatchBoxInfo = null;
        target.Back = null;
        target.mWatchBoxEdit = null;
    }
}
