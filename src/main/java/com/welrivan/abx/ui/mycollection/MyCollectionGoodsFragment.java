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
import com.welrivan.abx.adapter.MyColletionGoodsAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

/**
 * Tab fragment that lists favourite watches, with paging from the list end.
 */
public class MyCollectionGoodsFragment extends Fragment {
	PullToRefreshListView listView;
	MyColletionGoodsAdapter adapter;
	Activity activity;
	View noDataView;
	private TextView noDataTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_colletion_goods, null);
		listView = (PullToRefreshListView) ButterKnife.findById(view, R.id.listview);
		noDataView = ButterKnife.findById(view, R.id.no_data);
		noDataTextView = (TextView) ButterKnife.findById(view, R.id.no_data_textview);
		noDataTextView.setText(getString(R.string.my_colletion_goods_no_data));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The activity field was set in onAttach, which runs earlier, so it is not null here.
		adapter = new MyColletionGoodsAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyCollectionGoodsFragment$1(this));
		loadData();
		return view;
	}

	/**
	 * Requests the next page; savetype "3" with istype "1" picks this tab, while the show-watch
	 * tab uses the same savetype with istype "2".
	 */
	final void loadData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "GetFavoritesList");
		requestParams.put("userid", Config.getUid(activity));
		requestParams.put("savetype", "3");
		requestParams.put("istype", "1");
		// The offset is the count already displayed; for example, 10 loaded items send startid
		// "10".
		requestParams.put("startid", String.valueOf(adapter.getCount()));
		HttpUtil.sendRequest(activity, "GET", "http://m.collection.example//www/Interface/Interface.aspx", requestParams,
				new MyCollectionGoodsFragment$2(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
