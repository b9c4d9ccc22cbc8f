/*
 * Shows one watch's images in a swipeable pager. start() passes the watch id as "Id" and the
 * starting index as the string "Num". initLoad requests "ShowWatch" for that watch. On success the
 * image list feeds a FragmentAdapter, the circle indicator is bound (or hidden when there is at
 * most one image), and the pager jumps to "Num". On failure it shows a toast and closes the
 * activity.
 */
package com.welrivan.abx.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.WatchDetailModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.apache.http.Header;

public class BigImageActivity extends BaseActivity {

	ViewPager imagePager = null;
	FragmentAdapter adapter;
	CirclePageIndicator indicator;
	/**
	 * Null until the response arrives, and FragmentAdapter reads it while it is being constructed.
	 * The adapter must therefore be created only after this list is assigned.
	 */
	List<WatchDetailModel.WatchImg> images = null;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_big_image);		
		imagePager = (ViewPager)this.findViewById(R.id.watch_photo);
		indicator = (CirclePageIndicator)this.findViewById(R.id.indicator);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initLoad() {
		requestImages();		
	}
	
	public static void start(Context context, String watchId, String imgId){
		Intent starter = new Intent(context, BigImageActivity.class);
		starter.putExtra("Id", watchId);
		starter.putExtra("Num", imgId);
		context.startActivity(starter);
	}
	
	private void requestImages(){
		RequestParams params = new RequestParams(); 
		params.put("type", "ShowWatch");
		params.put("watchid",  getIntent().getExtras().getString("Id"));
		params.put("uid", Config.getUid(this));
		params.put("startid", "0");
		HttpUtil.sendRequest(this, "GET", "http://m.service.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				WatchDetailModel model = DataUtil.fromJson(responseString, WatchDetailModel.class);
				images = model.getWatchImg();
				// A new adapter is built on each success, sized to the list just received.
				adapter = new FragmentAdapter(getSupportFragmentManager());
				imagePager.setAdapter(adapter);
				indicator.setViewPager(imagePager);
				// With zero or one image there is nothing to page between, so the dots are hidden.
				if (adapter.getCount() <= 1)
					indicator.setVisibility(View.GONE);
				// Parses "Num" as a page index, so "2" opens the third image. A missing or
				// non-numeric value is swallowed, and the pager stays on the first image.
				try{
					imagePager.setCurrentItem(Integer.parseInt(getIntent().getExtras().getString("Num")));
				}catch(Exception e){				
				}
			}
		
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastCommom.showIconToast(BigImageActivity.this, "图片获取失败，请检查网络连接");
				finish();
			}
		});
	}
	
	/**
	 * Creates each page's fragment lazily and caches it by position, so revisiting a page reuses
	 * the same fragment.
	 */
	class FragmentAdapter extends FragmentPagerAdapter{
		/**
		 * The field initializer calls getCount() during construction, so the array size is fixed
		 * at the image count at that moment.
		 */
		Fragment[] fragments = new Fragment[getCount()];
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Fragment getItem(int position) {
			if (fragments[position] == null)
				fragments[position] = new ImageFragment(images.get(position).getImgUrl(), "", 0, 0);
			return fragments[position];
		}
		
	}

}
