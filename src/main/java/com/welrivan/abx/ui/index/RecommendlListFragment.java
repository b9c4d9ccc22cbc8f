/*
 * Shows a home tab with a looping image banner and two grids, one of recommended goods and one of
 * discounted goods, all reloaded together by a pull-down on the scroll view. Each of the three
 * requests goes to the same interface endpoint with a different "type". Each callback sets its own
 * loaded flag and calls finishRefreshIfLoaded, so the pull ends only after all three have
 * answered, whether they succeeded or failed. The banner adapter holds the real images with a copy
 * of the last one in front and a copy of the first one at the end. The page listener jumps
 * silently back into the real range once a swipe settles, which makes the banner look endless. A
 * handler advances the banner every three seconds while the fragment is visible and not being
 * touched, and a row of dots marks the real page.
 */
package com.welrivan.abx.ui.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.GoodsRecommendAdapter;
import com.welrivan.abx.adapter.LoopimgAdapter;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.AdaptiveHeightViewPager;
import com.welrivan.abx.view.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.umeng.fb.FeedbackAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.welrivan.abx.domain.LoopimgModel;
import com.google.gson.Gson;
import com.welrivan.abx.domain.RecommendGoodsModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

public class RecommendlListFragment extends Fragment implements View.OnClickListener {

	/**
	 * First real banner position; position 0 holds the padding copy of the last image.
	 */
	private static final int START_PAGE = 1;


	private CirclePageIndicator indicator;
	AdaptiveHeightViewPager viewPager;
	LoopimgAdapter loopimgAdapter;
	/** 空页 */
	private View emptyView;

	private ImageView buyShowView;

	private ImageView feedbackView;
	ViewGroup pointLayout;
	/**
	 * Index of the dot currently disabled, which is how the selected dot is drawn.
	 */
	private int currentPoint;
	/**
	 * Number of real banner images, without the two padding copies.
	 */
	int pageCount;

	private PullToRefreshScrollView refreshScrollView;
	private NoScrollGridView goodsGridView;
	GoodsRecommendAdapter goodsAdapter;
	private NoScrollGridView discountGridView;
	GoodsRecommendAdapter discountAdapter;
	/**
	 * Set when a page is selected and consumed once the pager goes idle, so the silent jump
	 * happens only after a swipe.
	 */
	boolean pageSwitchPending = false;
	/**
	 * Real banner position in the range 1..pageCount that the pager jumps to when it becomes idle.
	 */
	int currentPage = START_PAGE;

	// Lets the page-change listener reach the private updateIndicator.
	static void callUpdateIndicator(RecommendlListFragment fragment, int newPosition) {
		fragment.updateIndicator(newPosition);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_recommend_list, null);

		// initViews must run first, because setupBanner and bindClickListeners use the views it
		// looks up.
		initViews(rootView);
		setupBanner();
		bindClickListeners();
		goodsAdapter = new GoodsRecommendAdapter(getActivity(), R.layout.item_goods_recommend);
		goodsGridView.setAdapter(goodsAdapter);
		discountAdapter = new GoodsRecommendAdapter(getActivity(), R.layout.item_goods_recommend);
		discountGridView.setAdapter(discountAdapter);
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new RefreshListener(this));
		loadLoopimg();
		// A startId of 0 marks a fresh load, so the callbacks clear the grid before adding items.
		loadGoods(0);
		loadDiscount(0);
		discountLoaded = false;
		goodsLoaded = false;
		loopimgLoaded = false;
		return rootView;
	}

	public void initViews(View rootView) {
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		viewPager = (AdaptiveHeightViewPager) rootView.findViewById(R.id.pager);
		buyShowView = (ImageView) rootView.findViewById(R.id.index_buyshow);
		feedbackView = (ImageView) rootView.findViewById(R.id.index_feedback);
		pointLayout = (ViewGroup) rootView.findViewById(R.id.point_layout);
		refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.recommend_good_gridview);
		goodsGridView = (NoScrollGridView) rootView.findViewById(R.id.gridview);
		discountGridView = (NoScrollGridView) rootView.findViewById(R.id.discou_gridview);
	}

	@SuppressLint("ClickableViewAccessibility")
	public void setupBanner() {
		loopimgAdapter = new LoopimgAdapter(getChildFragmentManager());
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(loopimgAdapter);
		indicator.setViewPager(viewPager);
		viewPager.setOnPageChangeListener(new EndlessBannerListener(this));

		// Pauses auto-advance while a finger is on the banner.
		viewPager.setOnTouchListener(new BannerTouchListener(this));

	}

	public void bindClickListeners() {

		buyShowView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
	}

	public void loadLoopimg() {

		RequestParams params = new RequestParams();
		params.put("type", "Loopimg");
		HttpUtil.sendRequest(getActivity(), "GET", "http://m.shop.example//www/Interface/Interface.aspx", params,
				new LoopimgCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_buyshow://秀吧--
			WebViewActivity.startActivity(getActivity(), "http://m.shop.example//new_page/flash_buy_enter_app.html",
					getActivity().getResources().getString(R.string.specical));
			break;

		case R.id.index_feedback://友盟反馈
			FeedbackAgent agent = new FeedbackAgent(getActivity());
			agent.startFeedbackActivity();
			break;

		}
	}

	/**
	 * Turns a real position into a dot index by subtracting one, so position 1 maps to dot 0. It
	 * returns without change when that index is outside 0..pageCount-1, is already current, or has
	 * no child view. Otherwise it disables the new dot and re-enables the old one.
	 */
	private void updateIndicator(int newPosition) {
		if (newPosition - 1 < 0 || newPosition - 1 > pageCount - 1 || currentPoint == newPosition - 1
				|| pointLayout.getChildCount() <= newPosition - 1) {
			return;
		}
		pointLayout.getChildAt(newPosition - 1).setEnabled(false);
		pointLayout.getChildAt(currentPoint).setEnabled(true);
		currentPoint = newPosition - 1;
	}

	/**
	 * Appends one 20x20-pixel dot with 10-pixel side margins. Dot 0 starts disabled, so the first
	 * real image shows as selected.
	 */
	final void addIndicatorPoint(int position) {
		ImageView imageView = new ImageView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
		lp.setMargins(10, 0, 10, 0);
		imageView.setLayoutParams(lp);
		imageView.setBackgroundResource(R.drawable.point_style);
		if (position == 0) {
			imageView.setEnabled(false);
		}
		pointLayout.addView(imageView);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Starts the auto-scroll loop, and stops it when the tab is hidden.
			autoScrollHandler.sendEmptyMessageDelayed(101, 3000);
		} else {
			autoScrollHandler.removeMessages(101);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroyView() {
		// Drops the pending tick so the handler stops touching the pager once its view is gone.
		autoScrollHandler.removeMessages(101);
		super.onDestroyView();
	}

	boolean touching = false;
	private Handler autoScrollHandler = new AutoScrollHandler(this);
	boolean goodsLoaded;
	boolean discountLoaded;
	boolean loopimgLoaded;

	final void loadGoods(final int startId) {

		RequestParams params = new RequestParams();
		params.put("type", "Index_GoodsRecommend");
		params.put("startid", String.valueOf(startId));
		HttpUtil.sendRequest(getActivity(), "GET", "http://m.shop.example//www/Interface/Interface.aspx", params,
				new GoodsCallback(this, startId));

	}

	final void loadDiscount(final int startId) {
		RequestParams params = new RequestParams();
		params.put("type", "Index_DiscouRecommend");
		params.put("startid", String.valueOf(startId));
		HttpUtil.sendRequest(getActivity(), "GET", "http://m.shop.example//www/Interface/Interface.aspx", params,
				new DiscountCallback(this, startId));
	}

	/**
	 * Completes the pull-to-refresh only after all three loaded flags are true.
	 */
	final void finishRefreshIfLoaded() {
		if (discountLoaded && goodsLoaded && loopimgLoaded) {
			refreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * Message 101 drives auto-scroll: each tick moves the pager one item and schedules the next
	 * tick three seconds later.
	 */
	static class AutoScrollHandler extends Handler {
		final RecommendlListFragment fragment;

		AutoScrollHandler(RecommendlListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message message) {
			switch(message.what) {
			case 101:
				// While touching is true the tick skips the move but still reschedules, so
				// scrolling resumes after the finger lifts.
				if(!this.fragment.touching) {
					this.fragment.viewPager.setCurrentItem(this.fragment.viewPager.getCurrentItem() + 1, true);
				}

				this.sendEmptyMessageDelayed(101, 3000L);
			default:
			}
		}
	}

	/**
	 * Only pull-down from the start is handled; the pull-up callback is left empty.
	 */
	static class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
		final RecommendlListFragment fragment;

		RefreshListener(RecommendlListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			this.fragment.loadLoopimg();
			this.fragment.loadGoods(0);
			this.fragment.loadDiscount(0);
			this.fragment.discountLoaded = false;
			this.fragment.goodsLoaded = false;
			this.fragment.loopimgLoaded = false;
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}

	/**
	 * Keeps the banner endless. Selecting a padding copy maps currentPage to the real image it
	 * shows, and the pager jumps there without animation once it is idle.
	 */
	static class EndlessBannerListener implements ViewPager.OnPageChangeListener {
		final RecommendlListFragment fragment;

		EndlessBannerListener(RecommendlListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPageSelected(int position) {
			this.fragment.pageSwitchPending = true;
			// With pageCount 3 the items are [c,a,b,c,a]. Position 4 maps to 1, position 0 maps to
			// 3, and positions 1..3 stay as they are.
			if(position > this.fragment.pageCount) {
				this.fragment.currentPage = 1;
			} else if(position < 1) {
				this.fragment.currentPage = this.fragment.pageCount;
			} else {
				this.fragment.currentPage = position;
			}

			RecommendlListFragment.callUpdateIndicator(this.fragment, this.fragment.currentPage);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Jumping before the pager is idle would cut the swipe animation short.
			if(state == ViewPager.SCROLL_STATE_IDLE && this.fragment.pageSwitchPending) {
				this.fragment.pageSwitchPending = false;
				this.fragment.viewPager.setCurrentItem(this.fragment.currentPage, false);
			}

		}
	}

	static class BannerTouchListener implements View.OnTouchListener {
		final RecommendlListFragment fragment;

		BannerTouchListener(RecommendlListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.fragment.touching = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.fragment.touching = false;
			}

			// Returning false leaves the event to the pager, so swipes still work.
			return false;
		}
	}

	static class LoopimgCallback implements HttpUtil.HttpCallBack {
		final RecommendlListFragment fragment;

		LoopimgCallback(RecommendlListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			Gson gson = new Gson();
			LoopimgModel model = gson.fromJson(response, LoopimgModel.class);
			// An empty or unparsable reply leaves the banner as it was but still counts as loaded.
			if (model == null || model.getLoopimg() == null || model.getLoopimg().size() == 0) {
				this.fragment.loopimgLoaded = true;
				this.fragment.finishRefreshIfLoaded();
				return;
			}
			this.fragment.loopimgAdapter.clear();
			// The Loopimg list is non-empty here, so the last index is valid.
			this.fragment.loopimgAdapter.addLoopimg(model.getLoopimg().get(model.getLoopimg().size() - 1));
			this.fragment.loopimgAdapter.addLoopimgs(model.getLoopimg());
			this.fragment.loopimgAdapter.addLoopimg(model.getLoopimg().get(0));
			this.fragment.loopimgAdapter.notifyDataSetChanged();
			// Item 1 is the first real image.
			this.fragment.viewPager.setCurrentItem(1, false);
			this.fragment.pageCount = model.getLoopimg().size();
			this.fragment.pointLayout.removeAllViews();

			for(int i = 0; i < this.fragment.pageCount; ++i) {
				this.fragment.addIndicatorPoint(i);
			}

			this.fragment.loopimgLoaded = true;
			this.fragment.finishRefreshIfLoaded();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
			// A failure still marks the banner loaded, so the pull can finish.
			this.fragment.loopimgLoaded = true;
			this.fragment.finishRefreshIfLoaded();
		}
	}

	static class GoodsCallback implements HttpUtil.HttpCallBack {
		final RecommendlListFragment fragment;
		final int startId;

		GoodsCallback(RecommendlListFragment fragment, int startId) {
			this.fragment = fragment;
			this.startId = startId;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			RecommendGoodsModel model = DataUtil.fromJson(response, RecommendGoodsModel.class);
			// A startId of 0 replaces the grid contents, while any other startId appends.
			if(this.startId == 0) {
				this.fragment.goodsAdapter.clear();
			}

			if(model != null) {
				if(model.getGoods() != null) {
					this.fragment.goodsAdapter.addAll(model.getGoods());
				}

				// 没有数据了
				if(this.fragment.goodsAdapter.getCount() == 0 && this.startId != 0) {
					ToastCommom.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.is_end));
				}
			}

			this.fragment.goodsLoaded = true;
			this.fragment.finishRefreshIfLoaded();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
			// The toast needs an attached activity, but the flag is set either way.
			if (this.fragment.getActivity() != null)
				ToastCommom.showIconToast(this.fragment.getActivity(), this.fragment.getString(R.string.link_internet_error));
			this.fragment.goodsLoaded = true;
			this.fragment.finishRefreshIfLoaded();
		}
	}

	/**
	 * Works the same way as GoodsCallback, but for the discount grid and its flag.
	 */
	static class DiscountCallback implements HttpUtil.HttpCallBack {
		final RecommendlListFragment fragment;
		final int startId;

		DiscountCallback(RecommendlListFragment fragment, int startId) {
			this.fragment = fragment;
			this.startId = startId;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			RecommendGoodsModel model = DataUtil.fromJson(response, RecommendGoodsModel.class);
			if(this.startId == 0) {
				this.fragment.discountAdapter.clear();
			}

			if(model != null) {
				if(model.getGoods() != null) {
					this.fragment.discountAdapter.addAll(model.getGoods());
				}

				// 没有数据了
				if(this.fragment.discountAdapter.getCount() == 0 && this.startId != 0) {
					ToastCommom.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.is_end));
				}
			}

			this.fragment.discountLoaded = true;
			this.fragment.finishRefreshIfLoaded();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
			if (this.fragment.getActivity() != null)
				ToastCommom.showIconToast(this.fragment.getActivity(), this.fragment.getString(R.string.link_internet_error));
			this.fragment.discountLoaded = true;
			this.fragment.finishRefreshIfLoaded();
		}
	}
}
