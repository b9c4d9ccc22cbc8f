package com.welrivan.abx.ui.mycollection;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.MyColletionBrandAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

/**
 * Tab fragment that lists the user's favourite brands and pages further results in when the list
 * is pulled up from its end.
 */
public class MyCollectionBrandFragment extends Fragment {
	PullToRefreshListView listView;
	MyColletionBrandAdapter adapter;
	Activity activity;
	View noDataView;
	private TextView noDataTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_colletion_goods, null);
		listView = (PullToRefreshListView) ButterKnife.findById(view, R.id.listview);
		noDataView = ButterKnife.findById(view, R.id.no_data);
		noDataTextView = (TextView) ButterKnife.findById(view, R.id.no_data_textview);
		noDataTextView.setText(getString(R.string.my_colletion_brand_no_data));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The activity field is set in onAttach, which runs before onCreateView, so the adapter
		// receives a non-null context here.
		adapter = new MyColletionBrandAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyCollectionBrandFragment$1(this));
		// The first page is requested as soon as the view exists, so the list starts with zero
		// items and startid is zero.
		loadData();
		return view;
	}

	/**
	 * Requests the next page of brand favourites; savetype "1" with an empty istype selects this
	 * tab's kind of entry.
	 */
	final void loadData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "GetFavoritesList");
		requestParams.put("userid", Config.getUid(activity));
		requestParams.put("savetype", "1");
		requestParams.put("istype", "");
		// The offset is the number of items already shown, so each pull asks for the rows after
		// them; with 20 loaded, startid is "20".
		requestParams.put("startid", String.valueOf(adapter.getCount()));
		HttpUtil.sendRequest(activity, "GET", "http://m.collection.example//www/Interface/Interface.aspx", requestParams,
				new MyCollectionBrandFragment$2(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
