/*
 * Shows WatchBox records from the constructor's list in rows of the caller's layout, binding in
 * convert rather than bindItem. Each row gets its cover image, loaded by ImageLoader from a URL
 * built on the cover key with fixed size parameters, plus the box name and info. A click opens
 * WebViewActivity on the album page for that box id and the logged-in user id from Config.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.WatchBoxList.WatchBox;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Recommended albums (watch boxes) of the search tab; a row opens the album's page, as in
 * SearchAlbumAdapter.
 */
public class RecommendAblumAdapter extends QuickAdapter<WatchBox> {

    public RecommendAblumAdapter(Context context, int layoutResId, List<WatchBox> boxes) {
        super(context, layoutResId);
        // The boxes are added once, here, into QuickAdapter's own list, so later edits to the
        // caller's list are not seen.
        addAll(boxes);
    }

    @Override
    protected void convert(int position, BaseAdapterHelper helper, final WatchBox box) {
        ImageLoader.getInstance().displayImage("http://img.watchapp.example/" + box.getCoverImg() + "?imageView2/1/w/320/h/180",
                (ImageView) helper.getView(R.id.BoxImg), DisplayOptionsUtil.getImageOptions());
        helper.setText(R.id.BoxName, box.getBoxName());
        helper.setText(R.id.Info, box.getBoxInfo());

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Config.getUid returns "" when no one is logged in, so the loginid parameter is
                // then empty.
                WebViewActivity.startActivity(context, "http://m.watchapp.example/new_page/android_h5/watch_album_detail.html?boxid="
                        + box.getId() + "&loginid=" + Config.getUid(context),
                        context.getResources().getString(R.string.album_detal));
            }
        });
    }
}
