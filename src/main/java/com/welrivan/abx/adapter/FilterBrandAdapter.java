/*
 * Multi-select brand list for a filter screen, built on BrandAdpater, which supplies the brands
 * list and the inflater. Tapping a row toggles its position in checkedStates and redraws the list,
 * and getView shows a check icon on each checked row. getCheckedIds and getCheckedNames turn the
 * checked positions into comma-separated strings, setCheckedIds restores a selection from an id
 * string, and clearChecked empties it. The selection is keyed by position, so it follows the row
 * index, not the brand.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.BrandModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterBrandAdapter extends BrandAdpater {
	Context context;

	public FilterBrandAdapter(Context context, List<BrandModel> brands) {
		super(context, brands);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_brand_frlter, parent,
					false);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The drawable is loaded once and given fixed 35 x 35 bounds, because setCompoundDrawables
		// uses the drawable's own bounds.
		if (checkDrawable == null) {
			checkDrawable = context.getResources().getDrawable(
					R.drawable.choose);
			checkDrawable.setBounds(0, 0, 35, 35);
		}

		holder.textView.setText(brands.get(position).getBrandName());
		// A row counts as checked when its position is present as a key; the stored value is never
		// read.
		if (checkedStates.get(position) != null) {
			holder.textView.setCompoundDrawables(null, null, checkDrawable,
					null);
		} else {
			holder.textView.setCompoundDrawables(null, null, null, null);
		}
		holder.textView.setActivated(checkedStates.get(position) == null);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkedStates.get(position) == null) {
					checkedStates.put(position, true);
				} else {
					checkedStates.remove(position);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * 获得选中项的ID
	 */
	public String getCheckedIds() {
		String checkedId = "";
		Set<Map.Entry<Integer, Boolean>> mapSet = checkedStates.entrySet();
		Iterator<Map.Entry<Integer, Boolean>> iter = mapSet.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter.next();
			Integer key = entry.getKey();
			// Order follows HashMap iteration, not position or tap order. Checked brands with ids
			// 3 and 7 give "3,7,", which is trimmed below to "3,7".
			checkedId += brands.get(key).getBrandId() + ",";
		}
		// Removes the single trailing comma; with nothing checked, the result stays "".
		if (checkedId.endsWith(",")) {
			checkedId = checkedId
					.substring(0, checkedId.length() - String.valueOf(',')
							.length());
		}
		return checkedId;
	}

	public String getCheckedNames() {
		String checkedNames = "";
		Set<Map.Entry<Integer, Boolean>> mapSet = checkedStates.entrySet();
		Iterator<Map.Entry<Integer, Boolean>> iter = mapSet.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter.next();
			Integer key = entry.getKey();
			checkedNames += brands.get(key).getBrandName() + ",";
		}
		if (checkedNames.endsWith(",")) {
			checkedNames = checkedNames
					.substring(0, checkedNames.length() - String.valueOf(',')
							.length());
		}
		return checkedNames;
	}

	public void setCheckedIds(String ids) {
		if (ids != null) {
			// A null argument leaves the selection untouched. Any other string replaces it, and ""
			// clears it, because its only token is skipped.
			checkedStates.clear();
			String[] strs = ids.split(",");
			for (String str : strs) {
				if (str.equals(""))
					continue;
				for (int i = 0; i < brands.size(); i++) {
					// Every brand with a matching id gets checked; a non-numeric token makes
					// Integer.valueOf throw NumberFormatException.
					if (brands.get(i).getBrandId() == Integer.valueOf(str)) {
						checkedStates.put(i, true);
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空选中项
	 */
	public void clearChecked() {
		if (checkedStates != null) {
			checkedStates.clear();
		}
		notifyDataSetChanged();
	}

	Drawable checkDrawable;

	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
}
