/*
 * Fills a home-page grid with ShowWatch items, each cell holding an image, an info line, a like
 * count and a price area, and opens the watch's detail screen when the image is tapped. getView
 * inflates a cell only when none is recycled, keeps its views in a ViewHolder stored as the tag,
 * and then rebinds every field. Images load through ImageUtil callbacks that check the holder's
 * imageUrl first, so late results for recycled cells are dropped. The price area picks one of five
 * layouts from which price strings are present. clearWatches and addWatches do not notify the
 * list, so the caller has to refresh it.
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

public class ShowWatchAdapter extends BaseAdapter {

	Context context;

	/**
	 * Created empty in the constructor, so getCount returns 0 until addWatches is called.
	 */
	private List<ShowWatch> watches;

	public ShowWatchAdapter(Context context) {
		this.context = context;
		watches = new ArrayList<ShowWatch>();
	}

	@Override
	public int getCount() {
		return watches.size();
	}

	@Override
	public Object getItem(int position) {
		return getWatch(position);
	}

	public ShowWatch getWatch(int position) {
		return watches.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when watches are cleared or added.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_watch_grid,
					null);
			holder = new ViewHolder();
			holder.bindViews(convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The callback writes to the holder only while the holder still expects this image
		// address, so a late result for a recycled row is dropped.
		final String imageUrl = "http://img.watchapp.example/" + getWatch(position).getCoverImg() + "?imageView2/1/w/400/h/400";
		// Recording the address before the load starts is what lets the callbacks below recognise
		// a stale result.
		holder.imageUrl = imageUrl;
		ImageUtil.loadImage(context, DisplayOptionsUtil.getImageOptions(),
				imageUrl,
				new ImageUtil.Callback() {
					
					@SuppressLint("NewApi")
					@Override
					public void onStart() {
					}
					
					@Override
					public void onFailure() {
						if (!imageUrl.equals(holder.imageUrl)) {
							return;
						}
						// On failure the cell shows the nopic_small placeholder instead of keeping
						// an image from an earlier bind.
						Drawable drawable = context.getResources().getDrawable(R.drawable.nopic_small);
						holder.image.setImageDrawable(drawable);
					}
					
					@Override
					public void onSuccess(Bitmap bitmap) {
						if (!imageUrl.equals(holder.imageUrl)) {
							return;
						}
						holder.image.setImageBitmap(bitmap);
					}
				});

		holder.infoText.setText(getWatch(position).getWatchInfo());
		holder.likeNumText.setText(getWatch(position).getLikeNum());

		// A price counts as present only when it is non-empty and not the literal text "null".
		// With both prices present, for example market "5000" and promotion "4200", the gray text
		// shows "￥5000" struck through and the red text shows "￥4200".
		if (!TextUtils.isEmpty(getWatch(position).getPromotionPrice()) && !TextUtils.isEmpty(getWatch(position).getMarketPrice()) && 
				!getWatch(position).getMarketPrice().equals("null") && !getWatch(position).getPromotionPrice().equals("null")) {
			holder.grayPriceText.setText("￥" + getWatch(position).getMarketPrice());
			holder.grayPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.redPriceText.setText("￥" + getWatch(position).getPromotionPrice());
			holder.redPriceText.setVisibility(View.VISIBLE);
			holder.grayPriceText.setVisibility(View.VISIBLE);
		}else if (!TextUtils.isEmpty(getWatch(position).getMarketPrice()) && !getWatch(position).getMarketPrice().equals("null")) {
			holder.redPriceText.setText("￥" + getWatch(position).getMarketPrice());
			holder.redPriceText.setVisibility(View.VISIBLE);
			holder.grayPriceText.setVisibility(View.GONE);
		}else if (!TextUtils.isEmpty(getWatch(position).getPromotionPrice()) && !getWatch(position).getPromotionPrice().equals("null")) {
			holder.redPriceText.setText("￥" + getWatch(position).getPromotionPrice());
			holder.redPriceText.setVisibility(View.VISIBLE);
			holder.grayPriceText.setVisibility(View.GONE);
		}else if (!TextUtils.isEmpty(getWatch(position).getPrice()) && !getWatch(position).getPrice().equals("null")) {
			holder.redPriceText.setText("入手￥" + getWatch(position).getPrice());
			holder.redPriceText.setVisibility(View.VISIBLE);
			holder.grayPriceText.setVisibility(View.GONE);
		}else {
			// With no usable price at all, both texts are hidden, so a recycled cell does not keep
			// an earlier cell's price.
			holder.redPriceText.setVisibility(View.GONE);
			holder.grayPriceText.setVisibility(View.GONE);
		}
		
		// The listener is set again on every bind and captures this position, so a tap opens the
		// watch the cell shows now.
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				WatchDetailActivity.launch(context, getWatch(position).getId());
				
			}
		});
		return convertView;
	}

	public void clearWatches() {
		watches.clear();
	}

	public void addWatches(List<ShowWatch> sws) {
		watches.addAll(sws);
	}

	class ViewHolder {
		ImageView image;
		TextView infoText;
		TextView redPriceText;
		TextView grayPriceText;
		TextView likeNumText;
		/**
		 * The address of the most recent load requested for this cell, which the image callbacks
		 * compare against their own address.
		 */
		String imageUrl;

		public void bindViews(View convertView) {
			image = ButterKnife.findById(convertView, R.id.home_page_watch_image);
			infoText = ButterKnife.findById(convertView, R.id.home_page_watch_info);
			redPriceText = ButterKnife.findById(convertView, R.id.home_page_watch_red_price);
            grayPriceText = ButterKnife.findById(convertView, R.id.home_page_watch_gray_price);
			likeNumText = ButterKnife.findById(convertView, R.id.home_page_watch_like_num);
		}
	}
}
