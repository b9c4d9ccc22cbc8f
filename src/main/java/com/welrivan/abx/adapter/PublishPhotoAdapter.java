package com.welrivan.abx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.ui.publish.AlbumListActivity;
import com.welrivan.abx.ui.publish.PublishActivity;
import com.welrivan.abx.view.WatchPublishImageEditDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of the publish screen, over image file paths. The item "" is the "add photo" cell;
 * PublishActivity keeps it last. Rows are PublishPhotoItem layouts holding publish_photo_img.
 */
public class PublishPhotoAdapter extends BaseAdapter {

	private final Context context;

	private final int layoutResId;

	/**
	 * "" marks the add cell. removeItem removes only the first entry equal to the path.
	 */
	private final List<String> items = new ArrayList<String>();

	public PublishPhotoAdapter(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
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
		return position;
	}

	/**
	 * The adapter's own list, not a copy.
	 */
	public List<String> getItems() {
		return items;
	}

	public void addItem(String path) {
		items.add(path);
		notifyDataSetChanged();
	}

	public void addItems(List<String> paths) {
		items.addAll(paths);
		notifyDataSetChanged();
	}

	/**
	 * index may be at most items.size(); a larger one makes List.add throw
	 * IndexOutOfBoundsException.
	 */
	public void insertItem(int index, String path) {
		items.add(index, path);
		notifyDataSetChanged();
	}

	public void removeItem(String path) {
		items.remove(path);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
		ImageView imageView = helper.getView(R.id.publish_photo_img);
		final String path = items.get(position);
		if (path.equals("")) {
			// Cancels a Picasso load still pending on this recycled view, which could otherwise
			// replace the add icon after it is set.
			Picasso.with(context).cancelRequest(imageView);
			imageView.setImageResource(android.R.drawable.ic_input_add);
			// The add cell opens the album for one more photo; it comes back through
			// PublishActivity.onNewIntent with the type TYPE_UNCOVER.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AlbumListActivity.class);
					intent.putExtra("type", PublishActivity.TYPE_UNCOVER);
					context.startActivity(intent);
				}
			});
		} else {
			// Both branches set their own click listener because a view is recycled between photo
			// cells and the add cell.
			Picasso.with(context).load(new File(path)).into(imageView);
			// A photo opens the edit dialog, whose buttons remove it or make it the cover.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WatchPublishImageEditDialog dialog = new WatchPublishImageEditDialog(context);
					dialog.setImagePath(path);
					dialog.show();
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					// As wide as the display minus 40 px, like the cover dialog of PublishActivity.
					params.width = ((PublishActivity) context).getWindowManager().getDefaultDisplay().getWidth() - (10 * 4);
					dialog.getWindow().setAttributes(params);
					dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
				}
			});
		}
		return helper.getConvertView();
	}
}
