/*
 * Lists brand search results mixed with plain header rows in one list. Any item that is a
 * BrandInfo becomes a tappable brand row with a logo and a name, and any other object becomes a
 * header that shows its toString text. Both kinds report their own view type, so the list recycles
 * each row only into the same layout. Only brand rows are enabled, and tapping one starts
 * BrandDetailActivity with the brand's id. addItems refreshes the list itself, while clearItems
 * does not.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.BrandInfo;
import com.welrivan.abx.ui.brand.BrandDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchBrandAdapter extends BaseAdapter {

	static final int TYPE_TAG = 0;
	static final int TYPE_ITEM = 1;

	/**
	 * The class of each element decides its row kind, so the list must hold BrandInfo objects and
	 * header objects in display order.
	 */
	private ArrayList<Object> items;

	Context context;

	public SearchBrandAdapter(Context context) {
		items = new ArrayList<>();
		this.context = context;
	}

	/**
	 * Keeps the caller's list object, so addItems and clearItems also change that list.
	 */
	public SearchBrandAdapter(Context context, ArrayList<Object> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the adapter offers no stable ids.
		return 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be clicked or selected.
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, a String header such as "A" gives TYPE_TAG, and a BrandInfo gives
		// TYPE_ITEM.
		if (getItem(position) instanceof BrandInfo)
			return TYPE_ITEM;
		return TYPE_TAG;
	}

	@Override
	public int getViewTypeCount() {
		// This has to match the two values getItemViewType returns, or the list could pass in a
		// recycled view of the wrong layout.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_TAG:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_brand_tag, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				break;
			case TYPE_ITEM:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_brand_item_transparent, null);
				holder.logoImage = (ImageView) convertView
						.findViewById(R.id.iv_logo);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				// The listener is set only when the view is first made; it reads the position that
				// the holder was last bound to, so a recycled brand row opens its current brand.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BrandInfo item = (BrandInfo) getItem(((ViewHolder) v.getTag()).position);
						Intent intent = new Intent();
						intent.setClass(context, BrandDetailActivity.class);
						intent.putExtra("id", item.BrandId);
						context.startActivity(intent);

					}
				});
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind, because the brand row's click listener reads this field to find its
		// item.
		holder.position = position;
		Object item = getItem(position);
		switch (type) {
		case TYPE_TAG:
			bindTag(position, item, holder);
			break;
		case TYPE_ITEM:
			bindBrand(item, holder);
			break;
		}
		return convertView;
	}

	public void addItems(List<Object> item) {
		items.addAll(item);
		// Refreshes the list right away, unlike clearItems.
		notifyDataSetChanged();
	}

	public void clearItems() {
		// Does not notify the list, so the caller has to refresh it or add new items through
		// addItems.
		items.clear();
	}

	final class ViewHolder {
		ImageView logoImage;
		TextView nameText;
		int position;
	}

	private void bindTag(int position, Object item, ViewHolder holder) {
		// The header text is simply the item's toString result.
		holder.nameText.setText(item.toString());
	}

	private void bindBrand(Object item, ViewHolder holder) {
		BrandInfo info = (BrandInfo) item;
		ImageLoader.getInstance().displayImage(info.BrandLogo, holder.logoImage, DisplayOptionsUtil.getImageOptions());
		holder.nameText.setText(info.BrandName);
	}

}
