package com.welrivan.abx.ui.mycollection;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.MyColletionShowWatchAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

/**
 * Shows a grid of the user's favorites of savetype "3" and istype "2", loading one more page each
 * time the grid is pulled up from its end. onCreateView sets up the grid and adapter and requests
 * the first page; loadData uses the adapter's count as startid, so pages follow on from what is
 * shown. FavoritesCallback parses the reply, appends the watches, chooses between the grid and the
 * no-data view, and wraps that work so that any exception still ends the pull indicator.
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
		// Only a pull at the grid's end triggers loading; no pull-down reload exists, so rows are
		// only appended.
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// activity is set by onAttach, which the fragment lifecycle runs before onCreateView.
		adapter = new MyColletionShowWatchAdapter(activity);
		gridView.setAdapter(adapter);
		gridView.setOnRefreshListener(new LoadMoreListener(this));
		loadData();
		return view;
	}

	final void loadData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "GetFavoritesList");
		requestParams.put("userid", Config.getUid(activity));
		requestParams.put("savetype", "3");
		// This istype "2" with savetype "3" is what keeps this grid's request apart from the watch
		// list tab, which sends istype "1".
		requestParams.put("istype", "2");
		// startid is the count of rows held, e.g. "0" on the first load and "12" after twelve
		// entries.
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
		implements PullToRefreshBase.OnRefreshListener<GridView>
	{
		final MyColletionShowWatchFragment fragment;

		@Override
		public void onRefresh(PullToRefreshBase<GridView> refreshView)
		{
			fragment.loadData();
		}

		LoadMoreListener(MyColletionShowWatchFragment fragment)
		{
			this.fragment = fragment;
		}
	}

	static class FavoritesCallback
		implements HttpUtil.HttpCallBack
	{
		final MyColletionShowWatchFragment fragment;

		@Override
		public void onSuccess(int statusCode, Header headers[], String responseString)
		{
			// Exceptions from parsing or from updating the views are caught, leaving the
			// visibility as it was and going on to complete the refresh.
			try
			{
				MyColletionModel model = DataUtil.fromJson(responseString, MyColletionModel.class);
				if(model == null)
				{
					fragment.gridView.setVisibility(View.GONE);
					fragment.noDataView.setVisibility(View.VISIBLE);
					fragment.gridView.onRefreshComplete();
					return;
				}
				// Without a watch list the grid is hidden and the no-data view shown, whatever was
				// loaded before.
				if(model.getWatchList() == null)
				{
					fragment.gridView.setVisibility(View.GONE);
					fragment.noDataView.setVisibility(View.VISIBLE);
					fragment.gridView.onRefreshComplete();
					return;
				}
				if(model.getWatchList().size() == 0)
				{
					// The end toast is shown only when earlier pages exist; an empty first page is
					// handled by the count check below.
					if(fragment.adapter.getCount() != 0)
						ToastCommom.showToast(fragment.activity, fragment.getResources().getString(R.string.is_end));
					fragment.gridView.onRefreshComplete();
				} else
				{
					fragment.adapter.addWatches(model.getWatchList());
					fragment.adapter.notifyDataSetChanged();
				}
				// Example: a first empty page leaves a count of 0 and shows the no-data view,
				// while an empty page after 30 entries keeps the grid.
				if(fragment.adapter.getCount() == 0)
				{
					fragment.gridView.setVisibility(View.GONE);
					fragment.noDataView.setVisibility(View.VISIBLE);
				} else
				{
					fragment.gridView.setVisibility(View.VISIBLE);
					fragment.noDataView.setVisibility(View.GONE);
				}
			}
			catch(Exception exception)
			{
				// errors are ignored; the refresh is still completed below
			}
			fragment.gridView.onRefreshComplete();
		}

		@Override
		public void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable)
		{
			// The toast needs an attached fragment for getString; the refresh is completed either
			// way.
			if (fragment.getActivity() != null)
				Toast.makeText(fragment.activity, fragment.getString(R.string.link_internet_error), Toast.LENGTH_LONG).show();
			fragment.gridView.onRefreshComplete();
		}

		FavoritesCallback(MyColletionShowWatchFragment fragment)
		{
			this.fragment = fragment;
		}
	}
}
