/*
 * Fills a grid of WatchInfo cards, each with an image, a text line, a like count and one or two
 * prices, and opens WatchDetailActivity when the image is tapped. Callers add data with
 * addWatchInfos or drop it with clear, and must then notify the adapter themselves. getView reuses
 * cells through ViewHolder and clears the image before loading the new one with
 * ImageUtil.loadImage. The holder keeps the requested URL, so a callback left over from an earlier
 * bind of the same cell is ignored. Price views are chosen from the promotion, market and plain
 * prices, and the string "null" counts as empty.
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
import com.welrivan.abx.domain.WatchInfo;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class WatchGridViewAdAdapter extends BaseAdapter {
    Context context;
    /**
     * Owned list; addWatchInfos copies the caller's items into it.
     */
    private List<WatchInfo> watchInfos;

    public WatchGridViewAdAdapter(Context context) {
        this.context = context;
        watchInfos = new ArrayList<WatchInfo>();
    }

    @Override
    public int getCount() {
        return watchInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getWatchInfo(position);
    }

    public WatchInfo getWatchInfo(int index) {
        return watchInfos.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list is cleared and refilled.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_watch_grid, null);
            holder = new ViewHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String imageUrl = "http://images.example/"
            + getWatchInfo(position).getWatchImg() + "?imageView2/1/w/400/h/400";
        // This must be set before the load starts, because both callbacks compare against it.
        holder.imageUrl = imageUrl;
        // Clearing first keeps a recycled cell from showing the previous row's picture until the
        // new bitmap arrives.
        holder.image.setImageDrawable(null);
        ImageUtil.loadImage(context, DisplayOptionsUtil.getDisplayOptions(), imageUrl, new ImageUtil.Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The callback writes into the holder only if the row still shows this image.
                if (!imageUrl.equals(holder.imageUrl)) {
                    return;
                }
                holder.image.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure() {
                if (!imageUrl.equals(holder.imageUrl)) {
                    return;
                }
                Drawable errorDrawable = context.getResources().getDrawable(R.drawable.nopic_small);

                holder.image.setImageDrawable(errorDrawable);
            }

            @SuppressLint("NewApi")
            @Override
            public void onStart() {
            }
        });
        holder.info.setText(getWatchInfo(position).getWatchInfo());
        holder.likeNum.setText(getWatchInfo(position).getLikeNum());

        // When both the promotion and the market price are present (not empty and not "null"), the
        // two-price layout in the else branch is used. Otherwise a single red price is chosen in
        // this order: market, then promotion, then the plain price with the purchase label. With
        // none of them, both price views are hidden. For example, market "500" with promotion
        // "null" shows a red "￥500".
        if ((TextUtils.isEmpty(getWatchInfo(position).getPromotionPrice()))
                || (TextUtils.isEmpty(getWatchInfo(position).getMarketPrice()))
                || (getWatchInfo(position).getMarketPrice().equals("null"))
                || (getWatchInfo(position).getPromotionPrice().equals("null"))) {
            if ((TextUtils.isEmpty(getWatchInfo(position).getMarketPrice()))
                    || (getWatchInfo(position).getMarketPrice().equals("null"))) {
                if ((TextUtils.isEmpty(getWatchInfo(position).getPromotionPrice()))
                        || (getWatchInfo(position).getPromotionPrice().equals("null"))) {
                    if ((TextUtils.isEmpty(getWatchInfo(position).getPrice()))
                            || (getWatchInfo(position).getPrice().equals("null"))) {
                        // No usable price is left, so both price views are hidden.
                        holder.redPrice.setVisibility(View.GONE);
                        holder.grayPrice.setVisibility(View.GONE);
                    } else {
                        holder.redPrice.setText("入手￥" + getWatchInfo(position).getPrice());
                        holder.redPrice.setVisibility(View.VISIBLE);
                        holder.grayPrice.setVisibility(View.GONE);
                    }
                } else {
                    holder.redPrice.setText("￥" + getWatchInfo(position).getPromotionPrice());
                    holder.redPrice.setVisibility(View.VISIBLE);
                    holder.grayPrice.setVisibility(View.GONE);
                }

            } else {
                holder.redPrice.setText("￥" + getWatchInfo(position).getMarketPrice());
                holder.redPrice.setVisibility(View.VISIBLE);
                holder.grayPrice.setVisibility(View.GONE);
            }
        } else {
            // market price struck through, promotion price shown beside it
            holder.grayPrice.setText("￥" + getWatchInfo(position).getMarketPrice());
            // The strike-through flag is not cleared in the other branches, but those branches
            // hide grayPrice, so a reused cell never shows it.
            holder.grayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.redPrice.setText("￥" + getWatchInfo(position).getPromotionPrice());
            holder.redPrice.setVisibility(View.VISIBLE);
            holder.grayPrice.setVisibility(View.VISIBLE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item by the captured position at click time.
                WatchDetailActivity.launch(context, getWatchInfo(position).getWatchId());
            }
        });

        return convertView;
    }

    public void clear() {
        watchInfos.clear();
    }

    public void addWatchInfos(List<WatchInfo> watchInfos2) {
        // Appends without checking for duplicates.
        this.watchInfos.addAll(watchInfos2);
    }

    /**
     * Holds a cell's views plus the URL last requested for it; there is one holder per inflated
     * cell, kept in the view tag.
     */
    class ViewHolder {
        ImageView image;
        TextView info;
        TextView redPrice;
        TextView grayPrice;
        TextView likeNum;
        /**
         * The URL of the latest bind; the load callbacks skip their work when it no longer matches
         * their own URL.
         */
        String imageUrl;

        public void findViews(View view) {
            image = (ImageView) ButterKnife.findById(view, R.id.home_page_watch_image);
            info = (TextView) ButterKnife.findById(view, R.id.home_page_watch_info);
            redPrice = (TextView) ButterKnife.findById(view, R.id.home_page_watch_red_price);
            grayPrice = (TextView) ButterKnife.findById(view, R.id.home_page_watch_gray_price);
            likeNum = (TextView) ButterKnife.findById(view, R.id.home_page_watch_like_num);
        }
    }
}
