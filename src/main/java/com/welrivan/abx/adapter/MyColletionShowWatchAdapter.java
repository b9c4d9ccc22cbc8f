/*
 * Feeds a grid of collected watches from an in-memory list. It inflates one item_home_watch_grid
 * row per entry and reuses rows through a ViewHolder stored as the row's tag. Each bind starts an
 * asynchronous cover load through ImageUtil, fills the description and like count, and picks one
 * of five price layouts. Data changes only through clearWatches and addWatches, which do not
 * notify observers, so the owner calls notifyDataSetChanged after them.
 */
package com.welrivan.abx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MyColletionShowWatchAdapter extends BaseAdapter {
    /**
     * Starts empty and is only appended to or cleared, so adapter position i is element i.
     */
    private List<MyColletionModel.WatchList> watches;
    Context context;
    public MyColletionShowWatchAdapter(Context context) {
        this.context = context;
        this.watches = new ArrayList<MyColletionModel.WatchList>();
    }

    @Override
    public int getCount() {
        return watches.size();
    }

    public MyColletionModel.WatchList getWatch(int i) {
        return watches.get(i);
    }

    @Override
    public Object getItem(int position) {
        return getWatch(position);
    }
    @Override
    public long getItemId(int i) {
        // The position is the id, so ids follow places in the list rather than particular watches.
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        // A null view means there is no row to recycle: inflate one and look up its child views
        // once. Otherwise the holder saved in the tag gives the views back without further
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_home_watch_grid, null);
            holder = new ViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder) view.getTag();
        }
        // The callback writes into the holder captured here only while the image view is still
        // tagged with the URL it requested, so a slower earlier load on a recycled row is ignored.
        final String imageUrl = "http://img.watchapp.example/"+getWatch(position).getCoverImg()+"?imageView2/1/w/400/h/400";
        holder.image.setTag(imageUrl);
        // onFailure swaps in the nopic_small drawable. onStart does nothing, so a recycled row
        // keeps its old picture until this load's result arrives.
        ImageUtil.loadImage(context, DisplayOptionsUtil.getImageOptions(),
                imageUrl, new ImageUtil.Callback() {
                    @Override
                    public void onSuccess(Bitmap bm) {
                        if (!imageUrl.equals(holder.image.getTag())) {
                            return;
                        }
                        holder.image.setImageBitmap(bm);
                    }

                    @Override
                    public void onFailure() {
                        if (!imageUrl.equals(holder.image.getTag())) {
                            return;
                        }
                        Drawable drawable=context.getResources().getDrawable(R.drawable.nopic_small);
                        holder.image.setImageDrawable(drawable);
                    }
                    @SuppressLint("NewApi")
                    @Override
                    public void onStart() {

                    }

                });
        // Text fields are overwritten on every bind, so a recycled row does not keep the previous
        // watch's values.
        holder.info.setText(getWatch(position).getWatchInfo());
        holder.likeNum.setText(getWatch(position).getLikeNum());
        // Prices are checked in order, and a field counts as absent when it is empty or equals the
        // literal text "null". The order is both market and promotion, then market only, then
        // promotion only, then the plain price; if none is present, both labels are hidden. For
        // market "1200" and promotion "980", the gray label shows ￥1200 struck through and the red
        // one shows ￥980.
        if (!TextUtils.isEmpty(getWatch(position).getPromotionPrice()) && !TextUtils.isEmpty(getWatch(position).getMarketPrice()) && !getWatch(position).getMarketPrice().equals("null") && ! getWatch(position).getPromotionPrice().equals("null")) {
            holder.grayPrice.setText("￥" + getWatch(position).getMarketPrice());
            holder.grayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.redPrice.setText("￥" + getWatch(position).getPromotionPrice());
            holder.redPrice.setVisibility(View.VISIBLE);
            holder.grayPrice.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(getWatch(position).getMarketPrice()) && !getWatch(position).getMarketPrice().equals("null")) {
            holder.redPrice.setText("￥" + getWatch(position).getMarketPrice());
            holder.redPrice.setVisibility(View.VISIBLE);
            holder.grayPrice.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(getWatch(position).getPromotionPrice()) && !getWatch(position).getPromotionPrice().equals("null")) {
            holder.redPrice.setText("￥" + getWatch(position).getPromotionPrice());
            holder.redPrice.setVisibility(View.VISIBLE);
            holder.grayPrice.setVisibility(View.GONE);
        }
        else if (!TextUtils.isEmpty(getWatch(position).getPrice()) && !getWatch(position).getPrice().equals("null")) {
            // Only the plain price gets the 入手 prefix before the currency sign.
            holder.redPrice.setText("入手￥" + getWatch(position).getPrice());
            holder.redPrice.setVisibility(View.VISIBLE);
            holder.grayPrice.setVisibility(View.GONE);
        }
        else {
            holder.redPrice.setVisibility(View.GONE);
            holder.grayPrice.setVisibility(View.GONE);
        }
        // Set on the image only, not the whole row, and replaced on each bind. The watch is looked
        // up by index when tapped, so it opens whatever entry sits at that position at that time.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchDetailActivity.launch(context, getWatch(position).getId());
            }
        });
        return view;
    }
    public void clearWatches() {
        this.watches.clear();
    }
    /**
     * Appends after existing entries in the given order and keeps duplicates; a null list throws
     * from addAll.
     */
    public void addWatches(List<MyColletionModel.WatchList> watches) {
        this.watches.addAll(watches);
    }
    /**
     * Caches the five child views of one row. It is created only for newly inflated rows and
     * reached afterwards through the row's tag.
     */
    class ViewHolder{
        ImageView image;
        TextView info,redPrice,grayPrice,likeNum;
        public void bindViews(View view){
            image = ButterKnife.findById(view,R.id.home_page_watch_image);
            info = ButterKnife.findById(view,R.id.home_page_watch_info);
            redPrice = ButterKnife.findById(view,R.id.home_page_watch_red_price);
            grayPrice = ButterKnife.findById(view,R.id.home_page_watch_gray_price);
            likeNum = ButterKnife.findById(view,R.id.home_page_watch_like_num);
        }
    }
}
