/*
 * Backs a RecyclerView of a user's watches, framed by a header at position 0 and a footer after
 * the last item, so list element n appears at adapter position n+1. onCreateViewHolder wraps the
 * supplied header and footer views or inflates an item_home_watch_grid row, and bindItem fills
 * item rows only. Covers are fetched with ImageLoader.loadImage, given rounded corners by
 * BitmapFillet and kept as soft references per watch id. addUserWatches and clearUserWatches
 * change the list and notify the RecyclerView themselves.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.UserWatchModel;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.image.BitmapFillet;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShowWatchAdapter extends RecyclerView.Adapter<MyShowWatchAdapter.ViewHolder> {
    private static final int VIEW_TYPE_HEADER=0;
    private static final int VIEW_TYPE_ITEM=1;
    private static final int VIEW_TYPE_FOOTER=2;
    /**
     * Holds the real items only; header and footer are not stored here, which is why every lookup
     * subtracts one.
     */
    final List<UserWatchModel.UserWatch> userWatches;
    private final View header;
    private final View footer;
    Context context;
    /**
     * Soft references let the garbage collector drop a bitmap under memory pressure, which leaves
     * an entry whose get() returns null.
     */
    Map<String,SoftReference<Bitmap>> bitmapCache;
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView calls this for the header and footer too; bindItem skips them.
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent,viewType);
    }

    public MyShowWatchAdapter(Context context, View header, View footer) {
        // Only the header is checked. The footer reference is stored as given and is first used
        // when the footer row is created.
        if(header == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.context = context;
        this.header = header;
        this.footer = footer;
        this.userWatches = new ArrayList<UserWatchModel.UserWatch>();
        this.bitmapCache=new HashMap<String, SoftReference<Bitmap>>();
    }

    public boolean isHeader(int position) {
        return position==0;
    }

    public boolean isFooter(int position) {
        // With 3 watches, position 0 is the header, positions 1 to 3 are items and position 4 is
        // the footer; with no watches, the footer sits at 1.
        return position==userWatches.size()+1;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;
        switch(viewType) {
            case VIEW_TYPE_HEADER:
                // Header and footer holders wrap the views passed to the constructor. Their child
                // fields stay null unless those views contain the item ids, which bindItem never
                // reads for them.
                vh = new ViewHolder(header);
                break;
            case VIEW_TYPE_FOOTER:
                vh = new ViewHolder(footer);
                break;
            default:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_watch_grid, parent, false);
                vh = new ViewHolder(view);
                break;
        }
        return vh;
    }

    public void bindItem(final ViewHolder holder,final int position) {
        // Every item access subtracts one for the header, so position 2 reads userWatches.get(1).
        if (!isHeader(position) && !isFooter(position)) {
            holder.info.setText(getUserWatch(position).getWatchInfo());
            holder.likeNum.setText(getUserWatch(position).getLikeNum());
            // The image view is tagged with its URL, so a late result for a recycled row is dropped.
            final String imageUrl = "http://img.watchapp.example/" + userWatches.get(position-1).getCoverImg() + "?imageView2/1/w/400/h/400";
            holder.image.setTag(imageUrl);
            // The id is read now: the list may be cleared before the image arrives.
            final String watchId = userWatches.get(position-1).getId();
            // loadImage does not target the ImageView, so the listener sets the picture itself.
            ImageLoader.getInstance().loadImage(
                    imageUrl
                    , DisplayOptionsUtil.getImageOptions(),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            // The placeholder appears as soon as loading begins and stays if
                            // loading fails or is cancelled, since those callbacks do nothing.
                            holder.image.setImageResource(R.drawable.nopic_small);
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                            if (!uri.equals(holder.image.getTag())) {
                                return;
                            }
                            // rounded-corner copies are cached per watch id
                            if (bitmapCache.get(watchId) == null) {
                                // BitmapFillet.fillet receives fixed arguments plus the loaded
                                // bitmap, and its result, not the original, is what the row shows.
                                SoftReference softReference = new SoftReference<Bitmap>(BitmapFillet.fillet(547120, loadedImage, 12));
                                bitmapCache.put(watchId, softReference);
                            }
                            // A cached entry whose bitmap was collected is not refilled. A fresh
                            // rounded copy is made for display only, and the cleared entry stays
                            // in the map.
                            SoftReference<Bitmap> softReference1 = bitmapCache.get(watchId);
                            if (softReference1.get() != null) {
                                holder.image.setImageBitmap(softReference1.get());
                            } else {
                                SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(BitmapFillet.fillet(547120, loadedImage, 12));
                                holder.image.setImageBitmap(softReference.get());
                            }
                            // Reached on every completion that passes the tag check, whether the
                            // cache hit or missed, so the loaded bitmap is recycled even when the
                            // cached copy was the one shown.
                            loadedImage.recycle();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
            // Same order as the list adapters. Both prices give a struck gray market price and a
            // red promotion price; otherwise market alone, promotion alone, or the plain price
            // with 入手 is shown in red; otherwise both labels hide. An empty value or the literal
            // "null" counts as absent.
            if (!TextUtils.isEmpty(getUserWatch(position).getPromotionPrice()) && !TextUtils.isEmpty(getUserWatch(position).getMarketPrice()) && !getUserWatch(position).getMarketPrice().equals("null") && !getUserWatch(position).getPromotionPrice().equals("null")) {
                holder.grayPrice.setText("￥" + getUserWatch(position).getMarketPrice());
                holder.grayPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.redPrice.setText("￥" + getUserWatch(position).getPromotionPrice());
                holder.redPrice.setVisibility(View.VISIBLE);
                holder.grayPrice.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(getUserWatch(position).getMarketPrice()) && !getUserWatch(position).getMarketPrice().equals("null")) {
                holder.redPrice.setText("￥" + getUserWatch(position).getMarketPrice());
                holder.redPrice.setVisibility(View.VISIBLE);
                holder.grayPrice.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(getUserWatch(position).getPromotionPrice()) && !getUserWatch(position).getPromotionPrice().equals("null")) {
                holder.redPrice.setText("￥" + getUserWatch(position).getPromotionPrice());
                holder.redPrice.setVisibility(View.VISIBLE);
                holder.grayPrice.setVisibility(View.GONE);
            }
            else if (!TextUtils.isEmpty(getUserWatch(position).getPrice()) && !getUserWatch(position).getPrice().equals("null")) {
                holder.redPrice.setText("入手￥" + getUserWatch(position).getPrice());
                holder.redPrice.setVisibility(View.VISIBLE);
                holder.grayPrice.setVisibility(View.GONE);
            }
            else {
                holder.redPrice.setVisibility(View.GONE);
                holder.grayPrice.setVisibility(View.GONE);
            }
            // Set on the whole row with the position captured at bind time. The id is read at tap
            // time, so it follows whatever entry sits at that index then.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WatchDetailActivity.launch(context, userWatches.get(position-1).getId());
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView info, likeNum,redPrice, grayPrice;
        public ImageView image;
        public ViewHolder(View itemView) {
            super(itemView);
            info = (TextView) itemView.findViewById(R.id.home_page_watch_info);
            likeNum = (TextView) itemView.findViewById(R.id.home_page_watch_like_num);
            image = (ImageView) itemView.findViewById(R.id.home_page_watch_image);
            redPrice = (TextView) itemView.findViewById(R.id.home_page_watch_red_price);
            grayPrice = (TextView) itemView.findViewById(R.id.home_page_watch_gray_price);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so with an empty list position 0 is the header and position
        // 1 is the footer.
        return isHeader(position) ? VIEW_TYPE_HEADER :
                isFooter(position) ? VIEW_TYPE_FOOTER :
                        VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Always at least 2, since header and footer are counted even when there are no watches.
        return userWatches.size() + 2;
    }

    public UserWatchModel.UserWatch getUserWatch(int position){
        return userWatches.get(position-1);
    }

    public void addUserWatches(List<UserWatchModel.UserWatch> userWatches) {
        int positionStart = this.userWatches.size();
        this.userWatches.addAll(userWatches);
        // The inserted range starts one past the old size because of the header. Adding 2 watches
        // to 3 notifies positions 4 and 5, and the footer moves from 4 to 6.
        notifyItemRangeInserted(positionStart + 1, userWatches.size());
    }

    public void clearUserWatches() {
        int size = this.userWatches.size();
        this.userWatches.clear();
        // Sends a full refresh rather than a range removal, so the header and footer are rebound
        // too.
        notifyDataSetChanged();
    }
}
