/*
 * Fetches and lists the user's favorited watches page by page, each pull-up at the list's end
 * asking for the next page. loadData builds a GetFavoritesList request whose startid is the
 * adapter's current count, and FavoritesCallback appends the returned watch list, redraws the
 * adapter and picks between the list and the no-data view by the total count. The activity kept by
 * onAttach serves as the context for the adapter, the request and the toasts, so it must be set
 * before onCreateView, which the fragment lifecycle ensures.
 */
package com.welrivan.abx.ui.mycollection;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.MyColletionGoodsAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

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
		// The layout is shared with the brand tab, so the empty-state text is set here to this
		// tab's own string.
		noDataTextView.setText(getString(R.string.my_colletion_goods_no_data));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The adapter is created per view, so a rebuilt view starts again from an empty list and
		// offset 0.
		adapter = new MyColletionGoodsAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new LoadMoreListener(this));
		loadData();
		return view;
	}

	final void loadData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "GetFavoritesList");
		requestParams.put("userid", Config.getUid(activity));
		requestParams.put("savetype", "3");
		// The show-watch tab sends the same savetype "3" with istype "2"; istype "1" is what
		// separates this tab's request from it.
		requestParams.put("istype", "1");
		// Paging offset from the rows held: 0 on the first request, then for example 15 after
		// fifteen watches have been added.
		requestParams.put("startid", String.valueOf(adapter.getCount()));
		HttpUtil.sendRequest(activity, "GET", "http://m.collection.example//www/Interface/Interface.aspx", requestParams,
				new FavoritesCallback(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	static class LoadMoreListener
		implements PullToRefreshBase.OnRefreshListener<ListView>
	{
		final MyCollectionGoodsFragment fragment;

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView)
		{
			fragment.loadData();
		}

		LoadMoreListener(MyCollectionGoodsFragment fragment)
		{
			this.fragment = fragment;
		}
	}

	static class FavoritesCallback
		implements HttpUtil.HttpCallBack
	{
		final MyCollectionGoodsFragment fragment;

		@Override
		public void onSuccess(int statusCode, Header headers[], String responseString)
		{
			MyColletionModel model = DataUtil.fromJson(responseString, MyColletionModel.class);
			if(model == null)
			{
				fragment.listView.setVisibility(View.GONE);
				fragment.noDataView.setVisibility(View.VISIBLE);
				fragment.listView.onRefreshComplete();
				return;
			}
			// A model without a watch list is handled like an unparsable response: list hidden,
			// no-data view shown, refresh ended.
			if(model.getWatchList() == null)
			{
				fragment.listView.setVisibility(View.GONE);
				fragment.noDataView.setVisibility(View.VISIBLE);
				fragment.listView.onRefreshComplete();
				return;
			}
			if(model.getWatchList().size() == 0)
			{
				// The end toast only appears for a later page; an empty first page leads to the
				// no-data view through the count check below.
				if(fragment.adapter.getCount() != 0)
					ToastCommom.showToast(fragment.activity, fragment.getString(R.string.is_end));
				fragment.listView.onRefreshComplete();
			} else
			{
				fragment.adapter.addWatches(model.getWatchList());
				// The adapter is told to redraw so the appended watches show up before the
				// visibility check.
				fragment.adapter.notifyDataSetChanged();
			}
			// Example: an empty first page leaves the count at 0 and shows the no-data view, while
			// an empty page after 20 rows keeps the list visible.
			if(fragment.adapter.getCount() == 0)
			{
				fragment.listView.setVisibility(View.GONE);
				fragment.noDataView.setVisibility(View.VISIBLE);
			} else
			{
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.noDataView.setVisibility(View.GONE);
			}
			fragment.listView.onRefreshComplete();
		}

		@Override
		public void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable)
		{
			// The toast is shown only while the fragment is attached; ending the refresh still
			// runs so the pull indicator stops.
			if (fragment.getActivity() != null)
				Toast.makeText(fragment.activity, fragment.getString(R.string.link_internet_error), Toast.LENGTH_LONG).show();
			fragment.listView.onRefreshComplete();
		}

		FavoritesCallback(MyCollectionGoodsFragment fragment)
		{
			this.fragment = fragment;
		}
	}
}
