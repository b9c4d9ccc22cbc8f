/*
 * RecyclerView adapter that shows one square thumbnail per FollowList entry and opens the watch
 * detail screen when it is tapped. The list passed to the constructor is kept by reference, so
 * changes the caller makes to it appear here once the caller notifies the adapter.
 * onCreateViewHolder delegates to createHolder, which inflates a row whose root is the image
 * itself, and onBindViewHolder delegates to bindHolder.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.IndexRecommendList;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class RecommendWatchAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The caller's own list, not a copy; a null list makes getItemCount throw
     * NullPointerException.
     */
    List<IndexRecommendList.FollowList> items = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecommendWatchAdapter(Context context, List<IndexRecommendList.FollowList> items) {
        this.context = context;
        this.items = items;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_recommend_watch, null);
        return new ViewHolder(view);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        // Always uses the entry's first image with a 200 by 200 resize suffix; an entry whose
        // WatchImg list is empty throws IndexOutOfBoundsException.
        ImageLoader.getInstance().displayImage("http://cdn.app.example/" +
                items.get(position).getWatchImg().get(0).getWatchImg() + "?imageView2/1/w/200/h/200",
                new ImageViewAware(holder.image), DisplayOptionsUtil.getPhotoOptions());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the entry by the position captured when this row was bound.
                WatchDetailActivity.launch(context, items.get(position).getWatchId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be an ImageView, or this cast throws ClassCastException.
            image = (ImageView) itemView;
        }
    }
}
