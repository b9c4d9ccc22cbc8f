package com.welrivan.abx.ui.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

/**
 * Home tab: a looping banner, two recommended-goods grids and pull-to-refresh that ends only once
 * all three loads have reported back.
 */
public class RecommendlListFragment extends Fragment implements View.OnClickListener {

	private static final int START_PAGE = 1;


	private CirclePageIndicator indicator;
	AdaptiveHeightViewPager viewPager;
	LoopimgAdapter loopimgAdapter;
	/** 空页 */
	private View emptyView;

	private ImageView buyShowView;

	private ImageView feedbackView;
	ViewGroup pointLayout;
	private int currentPoint;
	int pageCount;

	private PullToRefreshScrollView refreshScrollView;
	private NoScrollGridView goodsGridView;
	GoodsRecommendAdapter goodsAdapter;
	private NoScrollGridView discountGridView;
	GoodsRecommendAdapter discountAdapter;
	boolean pageSwitchPending = false;
	/**
	 * Index into the banner adapter; the real pages run from 1 to pageCount, with a copy slot on
	 * either side.
	 */
	int currentPage = START_PAGE;

	// Lets the page-change listener reach the private updateIndicator.
	static void callUpdateIndicator(RecommendlListFragment fragment, int newPosition) {
		fragment.updateIndicator(newPosition);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_recommend_list, null);

		initViews(rootView);
		setupBanner();
		bindClickListeners();
		goodsAdapter = new GoodsRecommendAdapter(getActivity(), R.layout.item_goods_recommend);
		goodsGridView.setAdapter(goodsAdapter);
		discountAdapter = new GoodsRecommendAdapter(getActivity(), R.layout.item_goods_recommend);
		discountGridView.setAdapter(discountAdapter);
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new RecommendlListFragment$2(this));
		loadLoopimg();
		loadGoods(0);
		loadDiscount(0);
		// The flags are cleared after the requests are sent, so a response that arrived before
		// these lines would be forgotten and the refresh would not end.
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
		// A limit of 2 keeps the neighbouring copy slots built, so the silent jump from a copy to
		// its real page shows no blank frame.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(loopimgAdapter);
		indicator.setViewPager(viewPager);
		viewPager.setOnPageChangeListener(new RecommendlListFragment$3(this));

		viewPager.setOnTouchListener(new RecommendlListFragment$4(this));

	}

	public void bindClickListeners() {

		buyShowView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
	}

	public void loadLoopimg() {

		RequestParams params = new RequestParams();
		params.put("type", "Loopimg");
		HttpUtil.sendRequest(getActivity(), "GET", "http://m.shop.example//www/Interface/Interface.aspx", params,
				new RecommendlListFragment$5(this));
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
	 * newPosition is 1-based, as in the adapter, and the dots are 0-based. It does nothing when
	 * out of range, already current, or not all dots exist yet.
	 */
	private void updateIndicator(int newPosition) {
		if (newPosition - 1 < 0 || newPosition - 1 > pageCount - 1 || currentPoint == newPosition - 1
				|| pointLayout.getChildCount() <= newPosition - 1) {
			return;
		}
		// Disabled marks the selected dot; the point_style background is assumed to draw that
		// state.
		pointLayout.getChildAt(newPosition - 1).setEnabled(false);
		pointLayout.getChildAt(currentPoint).setEnabled(true);
		currentPoint = newPosition - 1;
	}

	final void addIndicatorPoint(int position) {
		ImageView imageView = new ImageView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
		lp.setMargins(10, 0, 10, 0);
		imageView.setLayoutParams(lp);
		imageView.setBackgroundResource(R.drawable.point_style);
		// The first dot starts selected, matching currentPoint's default of 0.
		if (position == 0) {
			imageView.setEnabled(false);
		}
		pointLayout.addView(imageView);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// The auto-advance runs only while the tab is visible; every tick schedules the next
			// one.
			autoScrollHandler.sendEmptyMessageDelayed(101, 3000);
		} else {
			autoScrollHandler.removeMessages(101);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroyView() {
		autoScrollHandler.removeMessages(101);
		super.onDestroyView();
	}

	boolean touching = false;
	private Handler autoScrollHandler = new RecommendlListFragment$1(this);
	boolean goodsLoaded;
	boolean discountLoaded;
	boolean loopimgLoaded;

	final void loadGoods(final int startId) {

		RequestParams params = new RequestParams();
		params.put("type", "Index_GoodsRecommend");
		params.put("startid", String.valueOf(startId));
		HttpUtil.sendRequest(getActivity(), "GET", "http://m.shop.example//www/Interface/Interface.aspx", params,
				new RecommendlListFragment$6(this, startId));

	}

	final void loadDiscount(final int startId) {
		RequestParams params = new RequestParams();
		params.put("type", "Index_DiscouRecommend");
		params.put("startid", String.valueOf(startId));
		HttpUtil.sendRequest(getActivity(), "GET", "http://m.shop.example//www/Interface/Interface.aspx", params,
				new RecommendlListFragment$7(this, startId));
	}

	/**
	 * Ends the pull-to-refresh only after the banner, goods and discount requests have each
	 * succeeded or failed.
	 */
	final void finishRefreshIfLoaded() {
		if (discountLoaded && goodsLoaded && loopimgLoaded) {
			refreshScrollView.onRefreshComplete();
		}
	}

}
