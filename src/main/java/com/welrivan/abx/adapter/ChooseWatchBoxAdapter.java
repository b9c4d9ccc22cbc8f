/*
 * Binds each watch box into a selectable row: its name, a count line, a cover image and a
 * selection marker. The selection state is stored on the WatchBox itself. A tap toggles the marker
 * view and writes the new state back to the box, and the next bind restores the marker from the
 * box.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.MyWatchModel;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;

public class ChooseWatchBoxAdapter extends QuickAdapter<MyWatchModel.WatchBox> {

    public ChooseWatchBoxAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(final int position, final BaseAdapterHelper helper, final MyWatchModel.WatchBox box) {
        ((TextView) helper.getView(R.id.watch_box_name)).setText(box.getBoxName());

        // MessageFormat puts the watch count into the string's first placeholder and the browse
        // count into the second.
        String msg = MessageFormat.format(context.getString(R.string.watch_box_info), box.getWatchNum(), box.getBrowseNum());
        ((TextView) helper.getView(R.id.watch_box_info)).setText(msg);

        String watchBoxCover = box.getCoverImg();
        if (!TextUtils.isEmpty(watchBoxCover)) {
            String watchBoxCoverImgUrl;
            if (watchBoxCover.startsWith("http")) {
                watchBoxCoverImgUrl = watchBoxCover;
            } else {
                // Relative cover paths get the CDN prefix plus a 256 by 144 size query; absolute
                // URLs are loaded unchanged, without the query.
                watchBoxCoverImgUrl = "http://cdn.example/" + watchBoxCover + "?imageView2/1/w/256/h/144";
            }
            ImageLoader.getInstance().displayImage(watchBoxCoverImgUrl, (ImageView) helper.getView(R.id.watch_box_cover_image), DisplayOptionsUtil.getImageOptions());
        } else {
            // An empty or null cover falls back to the topic drawable, which also replaces any
            // image still shown in the reused view.
            helper.setImageResource(R.id.watch_box_cover_image, R.drawable.topic);
        }

        // A null selection becomes false so the box is never passed to setSelected(boolean) as
        // null.
        if (box.getSelected() == null) {
            box.setSelected(false);
        }
        helper.getView(R.id.is_select).setSelected(box.getSelected());

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker view is toggled first and its new state is then copied into the box,
                // so the view and the model always agree.
                helper.getView(R.id.is_select).setSelected(!helper.getView(R.id.is_select).isSelected());
                box.setSelected(helper.getView(R.id.is_select).isSelected());
            }
        });

    }
}
