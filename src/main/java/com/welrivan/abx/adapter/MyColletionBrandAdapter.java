/*
 * ListView adapter for collected brands. Each row shows a brand logo from the image host and the
 * brand name, and a tap opens the brand detail screen for that brand's id. Rows reuse their child
 * views through a ViewHolder kept as the view tag. The list starts empty and changes only through
 * addBrands and clear, and both notify the list view.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.ui.brand.BrandDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyColletionBrandAdapter extends BaseAdapter {

	Context context;
	List<MyColletionModel.BrandList> brands;

	public MyColletionBrandAdapter(Context context) {
		this.context = context;
		this.brands = new ArrayList<MyColletionModel.BrandList>();
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getBrand(arg0);
	}

	public MyColletionModel.BrandList getBrand(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Row ids are just positions, so they do not stay stable when the list changes.
		return (long) arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so layout params on the item's XML root are ignored.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_brand_item, null);
			viewHolder.bindView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage("http://img.cdn.example/"+getBrand(position).getHeadURL()+"?imageView2/1/w/200/h/200",
				viewHolder.logoView, DisplayOptionsUtil.getDefaultOptions());
		
		viewHolder.nameView.setText(getBrand(position).getBrand());
		
		// A new listener is set on each bind, so a reused row opens the brand at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				BrandDetailActivity.start(context, getBrand(position).getId());
			}
		});
		
		convertView.setClickable(true);

		return convertView;
	}

	public void addBrands(List<MyColletionModel.BrandList> brands) {
		this.brands.addAll(brands);
		notifyDataSetChanged();
	}
	
	public void clear() {
		this.brands.clear();
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView logoView;
		TextView nameView;

		public void bindView(View convertView) {
			logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
			nameView = (TextView) convertView.findViewById(R.id.tv_name);
		}
	}
}
