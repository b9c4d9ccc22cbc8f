/*
 * Feeds a sticky-header list of brands. getView shows each brand's name in an item_brand_list row,
 * getHeaderView shows the upper-cased PinYin of the brand at a position in a list_brand_tag
 * header, and getHeaderId tells the list which rows share a header. Both views reuse their
 * convertView through a ViewHolder stored as its tag, so inflation and findViewById run once per
 * recycled view.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.BrandModel;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * A-Z brand list: one row per brand name, under a sticky header per section letter (PinYin).
 * The brands must already be sorted by section (BrandComparator).
 */
public class BrandAdpater extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Held by reference as passed in, and indexed by position for rows, headers and header ids. A
	 * caller that changes it must call notifyDataSetChanged.
	 */
	protected List<BrandModel> brands;

	protected LayoutInflater inflater;

	public BrandAdpater(Context context, List<BrandModel> brands) {
		this.brands = brands;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_brand_list, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(brands.get(position).getBrandName());
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_brand_tag, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All rows with the same header id have the same upper-cased PinYin, so any of them gives
		// the same text. For example, "b" and "B" both show "B".
		holder.textView.setText(brands.get(position).getPinYin().toUpperCase());
		return convertView;
	}

	/**
	 * Brands with the same section letter, ignoring case, share one header.
	 */
	@Override
	public long getHeaderId(int position) {
		return brands.get(position).getPinYin().toUpperCase().hashCode();
	}

	protected static class ViewHolder {
		TextView textView;
	}
}
