/*
 * Shows a pull-to-refresh list of watch boxes fetched page by page from the HotWatchBox endpoint.
 * Pulling down resets the offset, clears the adapter and reloads. Pulling up fetches the next
 * page. Each response is parsed with Gson and appended to the adapter, and then the offset
 * advances.
 */
package com.welrivan.abx.ui.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SearchAlbumAdapter;
import com.welrivan.abx.domain.WatchBoxList;
import com.welrivan.abx.util.HttpUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class WatchSubjectFragment extends Fragment {
    SearchAlbumAdapter adapter;
    @InjectView(R.id.WacthSubjectList)
    PullToRefreshListView wacthSubjectList;
    /**
     * Offset sent as startid; it starts at 0 and grows by 10 after each successful response,
     * giving 0, 10, 20.
     */
    int startId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_subject, container, false);
        // Injection must run before wacthSubjectList is used on the next lines.
        ButterKnife.inject(this, view);
        adapter = new SearchAlbumAdapter(getActivity(), R.layout.item_search_album);
        wacthSubjectList.setAdapter(adapter);
        // BOTH enables pull-down to refresh and pull-up to load more.
        wacthSubjectList.setMode(PullToRefreshBase.Mode.BOTH);
        wacthSubjectList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                //清空数据
                startId = 0;
                adapter.clearBoxes();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                loadData();
            }
        });
        // The refresh only shows the indicator, so the first page is loaded here.
        wacthSubjectList.setRefreshing(true);
        loadData();
        return view;
    }

    protected void loadData() {
        RequestParams params = new RequestParams();
        params.put("type", "HotWatchBox");
        params.put("startid", String.valueOf(startId));
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WatchBoxList watchBoxList = new Gson().fromJson(responseString, WatchBoxList.class);
                adapter.addBoxes(watchBoxList.getWatchBox());
                adapter.notifyDataSetChanged();
                // The offset advances by a fixed 10, whatever the number of boxes received.
                startId += 10;
                wacthSubjectList.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure only stops the indicator; startId is unchanged, so the next pull asks
                // for the same page.
                wacthSubjectList.onRefreshComplete();
            }
        });
    }
}
