/*
 * ListView adapter for collected watches. Each row shows a cover thumbnail, the brand plus the
 * watch info, and the movement, and a tap opens the goods detail screen for that watch. getView
 * reuses a ViewHolder kept as the row tag and passes the row's model to bindData, which also sets
 * the row's click listener. addWatches and clear change the list without notifying observers, so
 * the list redraws only after notifyDataSetChanged is called.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.ui.good.GoodDetailAcitiviy;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyColletionGoodsAdapter extends BaseAdapter {
	Context context;
	private List<MyColletionModel.WatchList> watches;

	public MyColletionGoodsAdapter(Context context) {
		this.context = context;
		this.watches = new ArrayList<MyColletionModel.WatchList>();
	}

	@Override
	public int getCount() {
		return watches.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getWatch(arg0);
	}

	public MyColletionModel.WatchList getWatch(int position) {
		return watches.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is the position itself.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_search_good, null);
			viewHolder = new ViewHolder();
			viewHolder.bindViews(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bindData(watches.get(position));
		return convertView;
	}

	public void addWatches(List<MyColletionModel.WatchList> watches) {
		this.watches.addAll(watches);
	}

	public void clear() {
		this.watches.clear();
	}

	class ViewHolder {
		ImageView goodImage;
		TextView goodName;
		TextView seriesName;
		TextView movement;
		/**
		 * Kept so that bindData can attach the click listener to the whole row.
		 */
		View rootView;

		public void bindViews(View convertView) {
			goodImage = (ImageView) convertView.findViewById(R.id.GoodImg);
			goodName = (TextView) convertView.findViewById(R.id.GoodName);
			seriesName = (TextView) convertView.findViewById(R.id.SeriesName);
			movement = (TextView) convertView.findViewById(R.id.Movement);
			rootView = convertView;
		}

		/**
		 * Runs on every getView, so the texts and listener match the current model even on reused
		 * rows; for example, brand "X" and info "Y" show as "X Y".
		 */
		public void bindData(final MyColletionModel.WatchList model) {
			ImageLoader.getInstance().displayImage(
					"http://img.cdn.example/" + model.getCoverImg()
							+ "?imageView2/1/w/200/h/200", goodImage,
					DisplayOptionsUtil.getDefaultOptions());
			goodName.setText(model.getBrand() + " " + model.getWatchInfo());
			movement.setText(model.getMovement());
			rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GoodDetailAcitiviy.launch(context, model.getId());
				}
			});
		}
	}

}
