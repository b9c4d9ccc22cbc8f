/*
 * Binds each Series to a row with a cover image, series name and brand name, and opens
 * SeriesDetailActivity with the series id on tap. The cover is requested as a 200 by 200 crop.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.SeriesModel.Series;
import com.welrivan.abx.ui.series.SeriesDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SeriesAdapter extends QuickAdapter<Series> {

	public SeriesAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(int position, BaseAdapterHelper helper,
			final Series series) {
		
		ImageLoader.getInstance().displayImage("http://img.watchapp.example/" + series.getCoverImg() + "?imageView2/1/w/200/h/200",
				(ImageView)helper.getView(R.id.series_image),
				DisplayOptionsUtil.getImageOptions());
		helper.setText(R.id.series_name, series.getSeriesName());
		helper.setText(R.id.brand_name, series.getBrand());

		// The listener is set on every bind and captures this series, so a recycled row opens the
		// series it currently shows.
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SeriesDetailActivity.start(context, series.getId());

			}
		});
	}

}
