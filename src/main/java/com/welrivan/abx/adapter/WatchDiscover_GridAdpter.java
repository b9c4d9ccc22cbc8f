/*
 * Feeds a grid with one fragment_discoverwatch_grid_item cell per DiscoverWatch. Each cell shows
 * the image from getImgUrl, loaded through ImageLoader with the shared image options, and the like
 * count text. Cells are reused through convertView, but each call looks up its two child views
 * again with findViewById.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.DiscoverWatch;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of watch post images with their like counts, over a caller-owned list (kept by
 * reference). Image URLs are complete; item clicks are wired by the callers.
 */
public class WatchDiscover_GridAdpter extends BaseAdapter {

	Context context;

	/**
	 * Not copied, so changes the caller makes show in the grid after notifyDataSetChanged.
	 */
	List<DiscoverWatch> discoverWatches;

	public WatchDiscover_GridAdpter(List<DiscoverWatch> discoverWatches, Context context) {
		this.context = context;
		this.discoverWatches = discoverWatches;
	}

	@Override
	public int getCount() {
		return discoverWatches.size();
	}

	@Override
	public Object getItem(int position) {
		return discoverWatches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (null == view) {
			// Inflated with no parent, so the root's layout attributes are not applied and the
			// grid supplies the cell's layout params when it adds it.
			view = View.inflate(context, R.layout.fragment_discoverwatch_grid_item, null);
		}
		ImageView image = (ImageView) view.findViewById(R.id.discover_watch_img);
		TextView likeNum = (TextView) view.findViewById(R.id.discover_watch_like_num);
		ImageLoader.getInstance().displayImage(discoverWatches.get(position).getImgUrl(), image,
				DisplayOptionsUtil.getImageOptions());
		likeNum.setText(discoverWatches.get(position).getLikeNum());
		return view;
	}
}
