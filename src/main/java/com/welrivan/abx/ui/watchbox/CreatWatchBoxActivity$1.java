package com.welrivan.abx.ui.watchbox;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows the chosen cover in the preview and resumes the image loader.
 */
class CreatWatchBoxActivity$1 implements Runnable {
    final CreatWatchBoxActivity activity;
    final File file;

    CreatWatchBoxActivity$1(CreatWatchBoxActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        Picasso.with(activity).load(file).into(activity.mCoverImage);
        ImageLoader.getInstance().resume();
    }
}
