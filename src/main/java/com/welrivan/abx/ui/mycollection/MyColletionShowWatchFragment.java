package com.welrivan.abx.ui.mycollection;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.MyColletionShowWatchAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

/**
 * Tab fragment showing favourited show-watch posts in a grid that pages from the end.
 */
public class MyColletionShowWatchFragment extends Fragment {
	PullToRefreshGridView gridView;
	MyColletionShowWatchAdapter adapter;
	Activity activity;
	View noDataView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_colletion_show_watch, null);
		gridView = (PullToRefreshGridView) ButterKnife.findById(view, R.id.gridview);
		noDataView = ButterKnife.findById(view, R.id.no_data);
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The activity field was set in onAttach, which runs first, so the adapter gets a context.
		adapter = new MyColletionShowWatchAdapter(activity);
		gridView.setAdapter(adapter);
		gridView.setOnRefreshListener(new MyColletionShowWatchFragment$1(this));
		loadData();
		return view;
	}

	/**
	 * savetype "3" with istype "2" distinguishes this tab from the goods tab, which also uses
	 * savetype "3".
	 */
	final void loadData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "GetFavoritesList");
		requestParams.put("userid", Config.getUid(activity));
		requestParams.put("savetype", "3");
		requestParams.put("istype", "2");
		// The offset equals the number of grid items already shown, for example startid "12" after
		// 12 items.
		requestParams.put("startid", String.valueOf(adapter.getCount()));
		HttpUtil.sendRequest(activity, "GET", "http://m.collection.example//www/Interface/Interface.aspx", requestParams,
				new MyColletionShowWatchFragment$2(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
