package com.welrivan.abx.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SearchAlbumAdapter;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

/**
 * Album search results, paged by startId in steps of 10.
 */
public class WatchSearchAlbumResultFragment extends Fragment {
    PullToRefreshListView listView;
    SearchAlbumAdapter adapter;
    TextView headerView;

    private String keyword = "";
    /**
     * Offset of the next page. search resets it to 0 and a successful reply moves it forward.
     */
    int startId = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_watch_search_goods_result, null);

        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        headerView = new TextView(getActivity());
        headerView.setTextColor( getResources().getColor( R.color.white ) );
        headerView.setPadding(10,16,10,16);
        ((ListView)listView.getRefreshableView()).addHeaderView(headerView, null, false);

        // The header was added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set. It is not selectable.
        adapter = new SearchAlbumAdapter(getActivity(), R.layout.item_search_album_transparent);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new WatchSearchAlbumResultFragment$1(this));
        return view;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        startId = 0;
        // search can run before onCreateView, when there is no adapter to clear yet.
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
                new WatchSearchAlbumResultFragment$2(this));
    }
}
