/*
 * A grid adapter with exactly one cell, the camera button, inflated from item_grid_camera. It
 * carries no data, since getItem and getPhotoModel both return null.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrivan.abx.R;
import com.welrivan.abx.model.AlbumPhotoModel;

/**
 * Adapter定义照相按钮
 *
 */
public class CameraBaseAdapter extends BaseAdapter {
	private final LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getPhotoModel(position);
	}

	public CameraBaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 取得单个项目Model
	 */
	public AlbumPhotoModel getPhotoModel(int position) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A supplied convertView is returned as is; only a missing one is inflated, without
		// attaching it to the parent.
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_grid_camera, parent, false);
		}

		return view;
	}
}
