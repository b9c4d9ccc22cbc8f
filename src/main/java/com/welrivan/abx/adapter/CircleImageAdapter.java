/*
 * Shows one watch's pictures as 200x200 thumbnails in a grid; tapping a picture opens the picture
 * browser for that watch at that picture's position.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.IndexRecommendList;
import com.welrivan.abx.ui.PictureBrowse.PictureBrowseActivity;

public class CircleImageAdapter extends QuickAdapter<IndexRecommendList.FollowList.WatchImg> {


    /**
     * Passed to the picture browser; when the two-argument constructor is used, it stays null.
     */
    String watchId;


    public CircleImageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public CircleImageAdapter(Context context, int layoutResId, String watchId)
    {
        super(context,layoutResId);
        this.watchId = watchId;
    }


    @Override
    protected void bindItem(final int position, BaseAdapterHelper helper, IndexRecommendList.FollowList.WatchImg o) {
        // Every image path gets the host prefix and a 200x200 resize suffix; unlike avatars, full
        // URLs are not detected.
        String imgMobile = "http://img.app.example/" + o.getWatchImg() + "?imageView2/1/w/200/h/200";
        helper.loadImageWithPlaceholder(R.id.image,imgMobile, R.drawable.imgloading);
        helper.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is sent as a string, so the browser can open at the tapped picture.
                PictureBrowseActivity.start(context,watchId,String.valueOf(position),0);
            }
        });
    }


}
