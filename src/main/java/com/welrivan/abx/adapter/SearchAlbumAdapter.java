/*
 * Shows WatchBox albums as search results, each row with a cover image, a name and an info line,
 * and opens the album's web page when a row is tapped. getView inflates a row only when the list
 * gives no recycled view. It caches that row's views in a ViewHolder stored as the view's tag,
 * then rebinds the holder to the box at the position. clearBoxes and addBoxes change the backing
 * list without calling notifyDataSetChanged, so the list view shows the change only after the
 * caller notifies it.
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
import com.welrivan.abx.domain.WatchBoxList.WatchBox;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchAlbumAdapter extends BaseAdapter {

	Context context;

	private int layoutId;

	public SearchAlbumAdapter(Context context, int layoutId) {
		this.context = context;
		boxes = new ArrayList<WatchBox>();
		this.layoutId = layoutId;
	}

	/**
	 * Created empty in the constructor, so it is never null. Its order is the row order on screen.
	 */
	private List<WatchBox> boxes;

	@Override
	public int getCount() {
		return boxes.size();
	}

	@Override
	public Object getItem(int position) {
		return boxes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across clearBoxes and addBoxes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			convertView = View.inflate(context, layoutId, null);
			holder = new ViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}else{
			// A recycled view always carries the ViewHolder set above, because only this method
			// creates the rows.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bindBox(boxes.get(position));
		return convertView;
	}

	public void clearBoxes() {
		boxes.clear();
	}

	public void addBoxes(List<WatchBox> es) {
		boxes.addAll(es);
	}

	class ViewHolder {
		ImageView coverImage;
		TextView nameText;
		TextView infoText;
		View itemView;

		public void bindViews(View convertView) {
			coverImage = (ImageView) convertView.findViewById(R.id.BoxImg);
			nameText = (TextView) convertView.findViewById(R.id.BoxName);
			infoText = (TextView) convertView.findViewById(R.id.Info);
			itemView = convertView;
		}

		/**
		 * The cover address asks the image service for a 320 by 180 crop. The click listener is
		 * replaced on every bind, so a recycled row opens the box it shows now, not the one it was
		 * first made for.
		 */
		public void bindBox(final WatchBox box) {
			ImageLoader.getInstance().displayImage("http://img.watchapp.example/" + box.getCoverImg() + "?imageView2/1/w/320/h/180",
			coverImage, DisplayOptionsUtil.getImageOptions());
			nameText.setText(box.getBoxName());
			infoText.setText(box.getBoxInfo());
			
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The album page gets the box id and the user id from Config, and the activity
					// title comes from the album_detal string.
					WebViewActivity.startActivity(context, "http://m.watchapp.example/new_page/android_h5/watch_album_detail.html?boxid="
							+ box.getId() + "&loginid=" + Config.getUid(context), 
							context.getResources().getString(R.string.album_detal));
				}
			});
		}

	}
}
