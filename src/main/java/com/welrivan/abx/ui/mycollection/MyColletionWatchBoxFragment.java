/*
 * Lists the user's favorites of savetype "2" in a list that loads the next page each time it is
 * pulled up at its end. onAttach keeps the host activity, onCreateView builds the list and adapter
 * and starts the first request, and loadData sends the adapter's row count as startid so each page
 * follows the last. FavoritesCallback appends the returned box entries, redraws the adapter,
 * toggles between the list and the no-data view, and ends the pull indicator on each return path.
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.MyColletionWatchBoxAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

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
		// Pulling from the end is the only gesture that loads, so entries are only ever appended
		// here.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// activity is available because onAttach runs before onCreateView in the fragment
		// lifecycle.
		adapter = new MyColletionWatchBoxAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new LoadMoreListener(this));
		loadData();
		return view;
	}

	final void loadData() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "GetFavoritesList");
		requestParams.put("userid", Config.getUid(activity));
		// savetype "2" with an empty istype is what sets this tab's request apart from the others
		// that share the same type and URL.
		requestParams.put("savetype", "2");
		requestParams.put("istype", "");
		// Offset example: "0" on the first load, then "8" once eight entries have been added.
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
		final MyColletionWatchBoxFragment fragment;

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView)
		{
			fragment.loadData();
		}

		LoadMoreListener(MyColletionWatchBoxFragment fragment)
		{
			this.fragment = fragment;
		}
	}

	static class FavoritesCallback
		implements HttpUtil.HttpCallBack
	{
		final MyColletionWatchBoxFragment fragment;

		@Override
		public void onSuccess(int statusCode, Header headers[], String responseString)
		{
			MyColletionModel model = DataUtil.fromJson(responseString, MyColletionModel.class);
			// An unparsable reply shows the no-data view even over earlier pages, since the
			// adapter count is not looked at on this path.
			if(model == null)
			{
				fragment.listView.setVisibility(View.GONE);
				fragment.noDataView.setVisibility(View.VISIBLE);
				fragment.listView.onRefreshComplete();
				return;
			}
			// A model without a box list is treated the same as no model.
			if(model.getBoxList() == null)
			{
				fragment.listView.setVisibility(View.GONE);
				fragment.noDataView.setVisibility(View.VISIBLE);
				fragment.listView.onRefreshComplete();
				return;
			}
			if(model.getBoxList().size() == 0)
			{
				// The end toast is shown only for later pages; an empty first page reaches the
				// no-data view through the count check below.
				if(fragment.adapter.getCount() != 0)
					ToastCommom.showToast(fragment.activity, fragment.getResources().getString(R.string.is_end));
				fragment.listView.onRefreshComplete();
			} else
			{
				fragment.adapter.addBoxes(model.getBoxList());
				// Redraw is requested so the added entries count and show before the visibility
				// decision.
				fragment.adapter.notifyDataSetChanged();
			}
			// The choice rests on the total count, so an empty later page keeps the existing rows
			// visible.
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
			// A detached fragment has no activity, so the toast is skipped, but the refresh still
			// ends so the indicator stops.
			if (fragment.getActivity() != null)
				Toast.makeText(fragment.activity, fragment.getString(R.string.link_internet_error), Toast.LENGTH_LONG).show();
			fragment.listView.onRefreshComplete();
		}

		FavoritesCallback(MyColletionWatchBoxFragment fragment)
		{
			this.fragment = fragment;
		}
	}
}
