/*
 * Feeds a grid of the user's ShowWatch entries from an in-memory list, inflating
 * item_home_watch_grid rows and reusing them through a ViewHolder kept in the row tag. Each bind
 * records the requested cover URL in the holder, clears the old picture and loads the new one
 * through ImageUtil. It then fills the text, one of five price layouts, and a tap that opens the
 * watch's detail page. clearWatches and addWatches change the list without notifying observers, so
 * the owner calls notifyDataSetChanged.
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
import com.welrivan.abx.domain.ShowWatch;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWatchShowWatchAdapter extends BaseAdapter {
    /**
     * Only appended to or cleared, so position i is element i.
     */
    private List<ShowWatch> watches;
    Context context;
    public MyWatchShowWatchAdapter(Context context) {
        this.context = context;
        this.watches = new ArrayList<ShowWatch>();
    }

    @Override
    public int getCount() {
        return watches.size();
    }

    public ShowWatch getWatch(int i) {
        return watches.get(i);
    }

    @Override
    public Object getItem(int position) {
        return getWatch(position);
    }
    @Override
    public long getItemId(int i) {
        // The position is the id, so ids follow places in the list, not watches.
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        // A recycled row brings its holder in the tag; only a new row pays for inflation and view
        // lookup.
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
        // The callback targets the captured holder, which a recycled row can share with a later
        // position, so it applies its result only while the holder still expects this URL.
        final String imageUrl = "http://img.watchapp.example/"+getWatch(position).getCoverImg()+"?imageView2/1/w/400/h/400";
        holder.imageUrl = imageUrl;
        // Clearing first stops a recycled row from showing the previous watch's cover while the
        // new one loads, since onStart does nothing.
        holder.image.setImageDrawable(null);
        ImageUtil.loadImage(context, DisplayOptionsUtil.getImageOptions(),
                imageUrl, new ImageUtil.Callback() {
                    @Override
                    public void onSuccess(Bitmap bm) {
                        if (imageUrl.equals(holder.imageUrl)) {
                            holder.image.setImageBitmap(bm);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed load shows nopic_small, but only for the URL the holder still
                        // expects.
                        if (!imageUrl.equals(holder.imageUrl)) {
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
        holder.info.setText(getWatch(position).getWatchInfo());
        holder.likeNum.setText(getWatch(position).getLikeNum());
        // Checked in order, with an empty value or the literal "null" counting as absent. Market
        // and promotion together put a struck market price in gray and the promotion in red.
        // Market alone, promotion alone, or the plain price with 入手 goes in red only; otherwise
        // both labels hide. For promotion "980" with no market price, the third branch shows ￥980.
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
            holder.redPrice.setText("入手￥" + getWatch(position).getPrice());
            holder.redPrice.setVisibility(View.VISIBLE);
            holder.grayPrice.setVisibility(View.GONE);
        }
        else {
            holder.redPrice.setVisibility(View.GONE);
            holder.grayPrice.setVisibility(View.GONE);
        }
        // Set on the image only, not the whole row. The watch is looked up by index when tapped.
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
    public void addWatches(List<ShowWatch> watches) {
        // Appends in the given order and keeps duplicates; a null list throws from addAll.
        this.watches.addAll(watches);
    }
    class ViewHolder{
        ImageView image;
        TextView info,redPrice,grayPrice,likeNum;
        /**
         * The URL last requested for this row; callbacks compare against it instead of a view tag.
         */
        String imageUrl;
        public void bindViews(View view){
            image = ButterKnife.findById(view,R.id.home_page_watch_image);
            info = ButterKnife.findById(view,R.id.home_page_watch_info);
            redPrice = ButterKnife.findById(view,R.id.home_page_watch_red_price);
            grayPrice = ButterKnife.findById(view,R.id.home_page_watch_gray_price);
            likeNum = ButterKnife.findById(view,R.id.home_page_watch_like_num);
        }
    }
}
