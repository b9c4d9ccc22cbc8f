/*
 * Shows a paged list of boxes requested with type NewWatchBoxList and istype 1, appending
 * ten-entry pages as the user pulls up from the bottom. onCreate sets up the adapter and loads the
 * first page. Each pull goes through NextPageListener back into loadBoxList, and BoxPageCallback
 * adds the results and advances startId. The screen also reports when it is shown and hidden to
 * the analytics agent, under one page name.
 */
package com.welrivan.abx.ui.search;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SearchAlbumAdapter;
import com.welrivan.abx.domain.WatchBoxList;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class HotBoxListActivity extends BaseActivity {

    TextView title;
    PullToRefreshListView listView;
    SearchAlbumAdapter adapter;

    /**
     * Paging offset sent as startid: 0 on the first request, then 10, 20 after each success. A
     * failure keeps it, so retrying fetches the same page.
     */
    int startId = 0;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_watchbox_list);
        title = (TextView)findViewById(R.id.ListName);

        listView = (PullToRefreshListView)this.findViewById(R.id.BoxList);
        // Pulling from the end is the only refresh gesture, and it means "load more".
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    protected void initData() {

        listView.setOnRefreshListener(new NextPageListener(this));
    }

    @OnClick(R.id.nav_back)
    public void onBackClick(){
        finish();
    }

    @Override
    protected void initLoad() {

        title.setText(getResources().getString(R.string.pop_album));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        adapter = new SearchAlbumAdapter(this, R.layout.item_search_album);
        // Relies on initView having set listView before this point.
        listView.setAdapter(adapter);

        loadBoxList();
    }

    protected void loadBoxList(){

        final RequestParams params = new RequestParams();
        params.put("type", "NewWatchBoxList");
        params.put("istype", "1");
        // Sent as a string because RequestParams carries text values; startId 20 becomes "20".
        params.put("startid", String.valueOf(startId));

        HttpUtil.sendRequest(this, "GET", "http://m.watchbox.example//www/Interface/Interface.aspx", params,
                new BoxPageCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page span opened in onResume. The name must match the one passed to
        // onPageStart for the two calls to pair up.
        MobclickAgent.onPageEnd("手表专题");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the span each time the screen becomes visible, so each visible stretch is
        // recorded separately.
        MobclickAgent.onPageStart("手表专题");
    }

    static class NextPageListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final HotBoxListActivity activity;

        NextPageListener(HotBoxListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            this.activity.loadBoxList();
        }
    }

    static class BoxPageCallback implements HttpUtil.HttpCallBack {
        final HotBoxListActivity activity;

        BoxPageCallback(HotBoxListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            WatchBoxList list = new Gson().fromJson(response, WatchBoxList.class);
            this.activity.adapter.addBoxes(list.getWatchBox());
            this.activity.adapter.notifyDataSetChanged();
            // Fixed step of 10 once the page is added; after two successes startId is 20.
            this.activity.startId = 10 + this.activity.startId;
            this.activity.listView.onRefreshComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            // Stops the refresh indicator on failure too, so the next pull can retry the same
            // offset.
            this.activity.listView.onRefreshComplete();
        }
    }
}
