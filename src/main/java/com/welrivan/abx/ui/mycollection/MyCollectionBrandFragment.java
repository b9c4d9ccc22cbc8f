/*
 * Lists the user's favorited brands in a list that loads further pages when pulled up from its
 * bottom. onAttach keeps the host activity, onCreateView builds the views and the adapter and asks
 * for the first page, and each pull calls loadData again with the adapter's item count as the
 * start offset, so every request continues after the rows already shown. FavoritesCallback appends
 * the returned brands, switches between the list and the no-data view, and ends the pull indicator
 * on each of its return paths.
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
import com.welrivan.abx.adapter.MyColletionBrandAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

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
		// Only pulling up at the bottom fires the listener; there is no pull-down reload, so the
		// adapter only grows while this view lives.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// activity is already set here because the fragment lifecycle calls onAttach before
		// onCreateView.
		adapter = new MyColletionBrandAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new LoadMoreListener(this));
		loadData();
		return view;
	}

	final void loadData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "GetFavoritesList");
		requestParams.put("userid", Config.getUid(activity));
		// The savetype and istype pair is what sets this tab's request apart from the other
		// collection tabs, which send the same type and URL.
		requestParams.put("savetype", "1");
		requestParams.put("istype", "");
		// The offset is the number of rows already held: the first call sends "0", and after a
		// page of 10 brands the next pull sends "10".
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
		final MyCollectionBrandFragment fragment;

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView)
		{
			fragment.loadData();
		}

		LoadMoreListener(MyCollectionBrandFragment fragment)
		{
			this.fragment = fragment;
		}
	}

	static class FavoritesCallback
		implements HttpUtil.HttpCallBack
	{
		final MyCollectionBrandFragment fragment;

		@Override
		public void onSuccess(int statusCode, Header headers[], String responseString)
		{
			MyColletionModel model = DataUtil.fromJson(responseString, MyColletionModel.class);
			// A response that yields no model shows the no-data view even when earlier pages are
			// on screen, since the adapter count is not checked on this path.
			if(model == null)
			{
				fragment.listView.setVisibility(View.GONE);
				fragment.noDataView.setVisibility(View.VISIBLE);
				fragment.listView.onRefreshComplete();
				return;
			}
			if(model.getBrandList() == null)
			{
				fragment.listView.setVisibility(View.GONE);
				fragment.noDataView.setVisibility(View.VISIBLE);
				fragment.listView.onRefreshComplete();
				return;
			}
			// An empty page after earlier data means the end was reached, so the end toast is
			// shown; an empty first page skips the toast and falls through to the count check
			// below.
			if(model.getBrandList().size() == 0)
			{
				if(fragment.adapter.getCount() != 0)
					ToastCommom.showToast(fragment.activity, fragment.getResources().getString(R.string.is_end));
				fragment.listView.onRefreshComplete();
			} else
			{
				fragment.adapter.addBrands(model.getBrandList());
			}
			// Visibility follows the total row count, not this page, so an empty later page keeps
			// the list shown.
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
			// getActivity() is null once the fragment is detached, so the toast is skipped then
			// while the refresh is still completed.
			if (fragment.getActivity() != null)
				Toast.makeText(fragment.activity, fragment.getString(R.string.link_internet_error), Toast.LENGTH_LONG).show();
			fragment.listView.onRefreshComplete();
		}

		FavoritesCallback(MyCollectionBrandFragment fragment)
		{
			this.fragment = fragment;
		}
	}
}
