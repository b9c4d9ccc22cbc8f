/*
 * Popup that lists media buckets through MediaStoreBucketAdapter. Tapping a row reports the bucket
 * at that position to the registered listener. initViews runs from the base constructor, so items
 * is already set when the adapter is filled.
 */
package com.welrivan.abx.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.MediaStoreBucketAdapter;
import com.welrivan.abx.model.MediaStoreBucket;

import java.util.List;

/**
 * 相册列表浮动图窗
 */
public class BucketListPopupWindow extends BasePopupwindowForListView<MediaStoreBucket> {

	private ListView listView;
	private MediaStoreBucketAdapter adapter;
	OnFilterChangeListener filterListener;

	public BucketListPopupWindow(View contentView, int width, int height,
								 boolean focusable, List<MediaStoreBucket> items) {
		super(contentView, width, height, focusable, items);
	}

	@Override
	public void initViews() {

		listView = (ListView) findViewById(R.id.listview);
		adapter = new MediaStoreBucketAdapter(context, R.layout.item_bucket_list_item);
		adapter.addAll(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
				if (filterListener != null) {
					// The listener is read at click time, so it can be registered after
					// construction. The position indexes items directly, which relies on the
					// adapter holding the same elements in the same order.
					filterListener.onBucketSelected(items.get(position));
				}
			}
		});
	}

	/**
	 * Nothing to load, because the list is filled in initViews.
	 */
	@Override
	public void initData() {

	}

	public void setOnFilterChangeListener(
			OnFilterChangeListener filterListener) {
		this.filterListener = filterListener;
	}

	public interface OnFilterChangeListener {
		void onBucketSelected(MediaStoreBucket bucket);
	}

}
