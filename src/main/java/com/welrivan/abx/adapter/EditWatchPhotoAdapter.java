/*
 * Shows photos from string sources, loaded by Picasso into each row's image view, with no tap
 * action.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.view.PublishPhotoItem;
import com.squareup.picasso.Picasso;

public class EditWatchPhotoAdapter extends QuickAdapter<String> {

    public EditWatchPhotoAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindItem(int position, BaseAdapterHelper helper, String o)
    {
        // The row layout's root must be a PublishPhotoItem that contains publish_photo_img.
        PublishPhotoItem item=(PublishPhotoItem)helper.getConvertView();
        ImageView imageView=(ImageView) item.findViewById(R.id.publish_photo_img);

        // Clears any click listener, so tapping a photo does nothing here.
        imageView.setOnClickListener(null);
        // o is handed to Picasso as is, so it must be a URI or path that Picasso can load.
        Picasso.with(helper.getContext()).load(o).into(imageView);
    }


}
