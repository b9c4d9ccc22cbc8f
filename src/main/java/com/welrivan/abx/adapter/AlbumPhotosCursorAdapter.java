/*
 * Binds a list of image files to grid cells, loading each file as a 100×100 center-cropped
 * thumbnail into the cell's image view.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.welrivan.abx.view.PhotoItemLayout;
import com.squareup.picasso.Picasso;

import java.io.File;

public class AlbumPhotosCursorAdapter extends QuickAdapter<File> {
    public AlbumPhotosCursorAdapter(final Context context, final int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(final int position, final BaseAdapterHelper helper, final File item) {
        // The cast requires the layout's root view to be a PhotoItemLayout; any other root throws
        // ClassCastException.
        ImageView thumb = ((PhotoItemLayout) helper.getConvertView()).getImageView();

        Picasso.with(helper.getContext()).load(new File(item.getPath())).resize(100, 100).centerCrop().into(thumb);
    }
}
