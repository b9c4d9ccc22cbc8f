/*
 * Runs a keyword search on the SearchWatchBox interface and shows the matching albums in a
 * pull-to-refresh list, under a header that shows the result count. search stores the keyword,
 * resets startId, clears the adapter and calls loadResults, which sends a GET with keyword and
 * startId. Each pull calls loadResults again with whatever startId then holds. AlbumResultCallback
 * adds the returned boxes and moves startId forward by 10 on success. On success or failure it
 * reports tab index 3 to the hosting SearchWatchActivity.
 */
package com.welrivan.abx.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SearchAlbumAdapter;
import com.welrivan.abx.domain.WatchBoxList;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

public class WatchSearchAlbumResultFragment extends Fragment {
    PullToRefreshListView listView;
    SearchAlbumAdapter adapter;
    TextView headerView;

    /**
     * Empty until search is called, so a pull before any search sends an empty word.
     */
    private String keyword = "";
    /**
     * Offset of the next page. The callback adds 10 after each successful reply, and a failure
     * resets it to the adapter's row count.
     */
    int startId = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_watch_search_goods_result, null);

        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        headerView = new TextView(getActivity());
        headerView.setTextColor( getResources().getColor( R.color.white ) );
        headerView.setPadding(10,16,10,16);
        // The header is not selectable (false) and is added before setAdapter, which older
        // ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView, null, false);

        adapter = new SearchAlbumAdapter(getActivity(), R.layout.item_search_album_transparent);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new NextPageListener(this));
        return view;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        startId = 0;
        // The adapter is null before onCreateView has run; the request is still sent, and the
        // callback will use the adapter when the reply arrives.
        if (adapter != null) {
            adapter.clearBoxes();
            adapter.notifyDataSetChanged();
        }
        loadResults();
    }

    public void loadResults() {
        RequestParams params = new RequestParams();
        params.put("type", "SearchWatchBox");
        params.put("word", keyword);
        params.put("startid", String.valueOf(startId));
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new AlbumResultCallback(this));
    }

    static class NextPageListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        private final WatchSearchAlbumResultFragment fragment;

        NextPageListener(WatchSearchAlbumResultFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            this.fragment.loadResults();
        }
    }

    /**
     * Parses the reply with Gson into WatchBoxList. Whatever the result, it finishes by calling
     * onTabLoaded(3) on the host activity.
     */
    static class AlbumResultCallback implements HttpUtil.HttpCallBack {
        private final WatchSearchAlbumResultFragment fragment;

        AlbumResultCallback(WatchSearchAlbumResultFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
            WatchBoxList watchBoxList = new Gson().fromJson(responseString , WatchBoxList.class);
            if(watchBoxList != null)
            {
                // startId 0 marks the first page of a search, so only then is the header text set
                // and old rows cleared.
                if(this.fragment.startId == 0)
                {
                    this.fragment.headerView.setText("有 " + watchBoxList.getNum() + "个结果");
                    this.fragment.adapter.clearBoxes();
                }
                this.fragment.adapter.addBoxes(watchBoxList.getWatchBox());
                this.fragment.adapter.notifyDataSetChanged();
                // The step is a fixed 10, whatever the page size. For example, after two
                // successful pages startId is 20.
                this.fragment.startId += 10;
                this.fragment.listView.onRefreshComplete();
                // startId was just raised to at least 10, so any empty page shows the toast.
                if((watchBoxList.getWatchBox().size() == 0) && (this.fragment.startId != 0))
                    Toast.makeText(this.fragment.getActivity() , "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u4e86" , Toast.LENGTH_SHORT).show();
            }
            ((SearchWatchActivity)this.fragment.getActivity()).onTabLoaded(3);
        }

        @Override
        public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable throwable) {
            // The offset is reset to the row count before the detach check, so it holds even if no
            // UI work follows.
            this.fragment.startId = this.fragment.adapter.getCount();
            // When detached, the toast, the refresh stop and the tab report are all skipped.
            if (this.fragment.getActivity() == null)
                return;
            ToastCommom.showIconToast(this.fragment.getActivity() , this.fragment.getResources().getString(R.string.link_internet_error));
            this.fragment.listView.onRefreshComplete();
            ((SearchWatchActivity)this.fragment.getActivity()).onTabLoaded(3);
        }
    }
}
