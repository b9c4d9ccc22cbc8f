/*
 * Shows watch goods as search results, each row with an image, brand and description, series and
 * movement, and opens the good's detail screen when a row is tapped. getView inflates a row only
 * when no recycled view is given, caches its views in a ViewHolder kept as the tag, and rebinds
 * that holder to the good at the position. addGoods and clearGoods change the list without
 * notifying, so the caller has to call notifyDataSetChanged before the list shows the change.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.GoodsList;
import com.welrivan.abx.domain.GoodsList.Good;
import com.welrivan.abx.ui.good.GoodDetailAcitiviy;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchWatchAdapter extends BaseAdapter {

	Context context;

	private int layoutId;

	public SearchWatchAdapter(Context context, int layoutId) {
		this.context = context;
		goods = new ArrayList<GoodsList.Good>();
		this.layoutId = layoutId;
	}

	/**
	 * Created empty in the constructor and never replaced, so it is never null. Its order is the
	 * row order.
	 */
	private List<Good> goods;

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the same Good as getGood, typed as Object for the adapter interface.
		return getGood(position);
	}

	public Good getGood(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change whenever goods are cleared or added.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, layoutId, null);
			holder = new ViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bindGood(goods.get(position));
		return convertView;
	}

	public void addGoods(List<Good> gs) {
		goods.addAll(gs);
	}

	public void clearGoods() {
		goods.clear();
	}

	class ViewHolder {
		ImageView image;
		TextView nameText;
		TextView seriesText;
		TextView movementText;
		View itemView;

		public void bindViews(View convertView) {
			image = (ImageView) convertView.findViewById(R.id.GoodImg);
			nameText = (TextView) convertView.findViewById(R.id.GoodName);
			seriesText = (TextView) convertView.findViewById(R.id.SeriesName);
			movementText = (TextView) convertView.findViewById(R.id.Movement);
			itemView = convertView;
		}

		public void bindGood(final Good good) {
			// The image address requests a 200 by 200 crop of the good's picture from the image
			// service.
			ImageLoader.getInstance().displayImage("http://img.watchapp.example/" + good.getItemPic() + "?imageView2/1/w/200/h/200",
							image, DisplayOptionsUtil.getImageOptions());
			// The title joins brand and description with one space, so a good with brand "X" and
			// description "Y" shows "X Y".
			nameText.setText(good.getBrand() + " " + good.getCommodityInfo());
			seriesText.setText(good.getSeriesName());
			movementText.setText(good.getMovement());
			// Replaced on every bind, so a recycled row opens the good it now shows.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GoodDetailAcitiviy.launch(context, good.getId());

				}
			});
		}

	}
}
