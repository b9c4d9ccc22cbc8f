/*
 * Shows collected watch albums as rows of cover, name and description, backed by an in-memory list
 * that is only cleared or appended to. getView reuses rows through a ViewHolder kept in the row's
 * tag and hands it the current album. The holder loads the 320x180 cover through ImageLoader and
 * sets a click that opens the album's web page.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyColletionWatchBoxAdapter extends BaseAdapter {
    private List<MyColletionModel.BoxList> boxes;
    Context context;
    public MyColletionWatchBoxAdapter(Context context) {
        this.context = context;
        this.boxes = new ArrayList<MyColletionModel.BoxList>();
    }

    @Override
    public int getCount() {
        return boxes.size();
    }

    public MyColletionModel.BoxList getBox(int i) {
        return boxes.get(i);
    }

    @Override
    public Object getItem(int position) {
        return getBox(position);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final MyColletionWatchBoxAdapter.ViewHolder holder;
        if (view == null) {
            // With no parent, View.inflate builds a fresh item_search_album row only when none is
            // offered for reuse.
            view = View.inflate(context, R.layout.item_search_album, null);
            holder = new MyColletionWatchBoxAdapter.ViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (MyColletionWatchBoxAdapter.ViewHolder) view.getTag();
        }
        holder.bind(boxes.get(position));
        return view;
    }
    public void clearBoxes() {
        this.boxes.clear();
    }
    /**
     * Like clearBoxes, this changes the list without notifying observers, so the owner refreshes
     * the list afterwards.
     */
    public void addBoxes(List<MyColletionModel.BoxList> boxes) {
        this.boxes.addAll(boxes);
    }
    class ViewHolder {

        ImageView image;
        TextView name, info;
        /**
         * The row's root view, kept so bind can attach the click listener to the whole row rather
         * than to the image alone.
         */
        private View itemView;

        public void bindViews(View view) {
            image = (ImageView) view.findViewById(R.id.BoxImg);
            name = (TextView) view.findViewById(R.id.BoxName);
            info = (TextView) view.findViewById(R.id.Info);
            itemView = view;
        }

        public void bind(final MyColletionModel.BoxList box) {
            // displayImage ties the request to this ImageView, so no URL tag is kept here, unlike
            // the watch adapters.
            ImageLoader.getInstance().displayImage("http://img.watchapp.example/" + box.getCoverImg() + "?imageView2/1/w/320/h/180",
                    image, DisplayOptionsUtil.getImageOptions());
            name.setText(box.getBoxName());
            info.setText(box.getBoxInfo());
            // Replaced on each bind with a listener that captures this box, so a recycled row
            // opens the album it currently shows. The page receives the box id and Config.getUid
            // as query parameters.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startActivity(context, "http://m.watchapp.example/new_page/android_h5/watch_album_detail.html" + "?boxid=" + box.getId() + "&loginid=" + Config.getUid(context), context.getResources().getString(R.string.album_detal));
                }
            });
        }
    }
}
