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
import com.welrivan.abx.adapter.MyColletionWatchBoxAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

/**
 * Tab fragment listing favourite watch boxes, with paging when the list is pulled from the end.
 */
public class MyColletionWatchBoxFragment extends Fragment {
	PullToRefreshListView listView;
	MyColletionWatchBoxAdapter adapter;
	Activity activity;
	View noDataView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_colletion_watch_box, null);
		listView = (PullToRefreshListView) ButterKnife.findById(view, R.id.listview);
		noDataView = ButterKnife.findById(view, R.id.no_data);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The activity field was assigned in onAttach, which runs earlier, so it is not null here.
		adapter = new MyColletionWatchBoxAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyColletionWatchBoxFragment$1(this));
		loadData();
		return view;
	}

	/**
	 * savetype "2" selects box entries; istype is sent empty.
	 */
	final void loadData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "GetFavoritesList");
		requestParams.put("userid", Config.getUid(activity));
		requestParams.put("savetype", "2");
		requestParams.put("istype", "");
		// The offset is the current item count, for example startid "5" after 5 boxes.
		requestParams.put("startid", String.valueOf(adapter.getCount()));
		HttpUtil.sendRequest(activity, "GET", "http://m.collection.example//www/Interface/Interface.aspx", requestParams,
				new MyColletionWatchBoxFragment$2(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
