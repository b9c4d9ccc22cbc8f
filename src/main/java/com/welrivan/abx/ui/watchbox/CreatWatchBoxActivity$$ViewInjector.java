/*
 * Binds the create-box screen's views into the activity's fields and connects the create, back and
 * cover views to the activity's methods through debouncing listeners. Three of the six views
 * receive click listeners, while the two text fields and the cover image are only looked up. reset
 * nulls all six fields.
 */
package com.welrivan.abx.ui.watchbox;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class CreatWatchBoxActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CreatWatchBoxActivity target, Object source) {
        View view;
        // The create view is cast to TextView, so its layout element must be a TextView or inject
        // fails with a ClassCastException.
        view = finder.findRequiredView(source, R.id.creat_watch_box, "field 'mCreatWatchBox' and method 'creatWatchBox'");
        target.mCreatWatchBox = (TextView) view;
        view.setOnClickListener(new CreateWatchBoxClick(target));
        view = finder.findRequiredView(source, R.id.nav_back, "field 'nav_back' and method 'back'");
        target.nav_back = view;
        view.setOnClickListener(new BackClick(target));
        view = finder.findRequiredView(source, R.id.watch_box_edit_cover, "field 'mCover' and method 'updateWatchBoxCover'");
        target.mCover = view;
        view.setOnClickListener(new EditCoverClick(target));
        // These are plain lookups with casts. A missing view, or a view of another type, makes
        // inject fail before the screen can be used.
        target.mWatchBoxInfo = (EditText) finder.findRequiredView(source, R.id.watch_box_info, "field 'mWatchBoxInfo'");
        target.mWatchBoxName = (EditText) finder.findRequiredView(source, R.id.watch_box_name, "field 'mWatchBoxName'");
        target.mCoverImage = (ImageView) finder.findRequiredView(source, R.id.watch_box_cover_image, "field 'mCoverImage'");
    }

    public static void reset(CreatWatchBoxActivity target) {
        target.mCreatWatchBox = null;
        target.nav_back = null;
        target.mCover = null;
        target.mWatchBoxInfo = null;
        target.mWatchBoxName = null;
        target.mCoverImage = null;
    }

    /**
     * Each listener class forwards a click to one activity method. The cover view's listener
     * reaches chooseCover, which opens the album picker.
     */
    static final class CreateWatchBoxClick extends DebouncingOnClickListener {
        final CreatWatchBoxActivity activity;

        CreateWatchBoxClick(CreatWatchBoxActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.createBox();
        }
    }

    static final class BackClick extends DebouncingOnClickListener {
        final CreatWatchBoxActivity activity;

        BackClick(CreatWatchBoxActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.back();
        }
    }

    static final class EditCoverClick extends DebouncingOnClickListener {
        final CreatWatchBoxActivity activity;

        EditCoverClick(CreatWatchBoxActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.chooseCover();
        }
    }
}
