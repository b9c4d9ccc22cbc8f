/*
 * Shows a grid of watch items for one code passed as the "id" extra, loaded in pages from the
 * remote interface along with the current user's id. onCreate loads the first page with start id
 * 0. The grid only allows pulling from the end, and each pull asks for the page starting at the
 * adapter's current count. PageCallback replaces the items when start id is 0 and appends them
 * otherwise. It shows an end-of-list toast when a later page comes back empty.
 */
package com.welrivan.abx.ui.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.ShowWatchAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.welrivan.abx.domain.ShowWatchList;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

public class HotShowWatchActivity extends BaseActivity {

    // Lets the refresh listener class reach the private page loader.
    static void requestPage(HotShowWatchActivity activity, int startId) {
        activity.loadPage(startId);
    }

    public static void start(Context context, String code) {
        Intent intent = new Intent(context, HotShowWatchActivity.class);
        intent.putExtra("id", code);
        context.startActivity(intent);
    }

    @InjectView(R.id.gridview)
    PullToRefreshGridView gridView;

    ShowWatchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PULL_FROM_END disables pulling down, so the grid has no reload gesture and new data only
        // arrives as extra pages.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        adapter = new ShowWatchAdapter(HotShowWatchActivity.this);
        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(new LoadMoreListener(this));

        loadPage(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hot_show_watch);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

    }

    private void loadPage(int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "HotShowWatch");
        params.put("cid", getIntent().getExtras().getString("id"));
        // uid comes from Config, read through the context field that the activity inherits.
        params.put("uid", Config.getUid(context));
        params.put("startid", String.valueOf(startId));
        HttpUtil.sendRequest(context, "GET",
                "http://m.api.example//www/Interface/Interface.aspx", params,
                new PageCallback(this, startId));

    }

    @OnClick(R.id.nav_back)
    public void onBack() {
        finish();
    }

    static class LoadMoreListener implements PullToRefreshBase.OnRefreshListener<GridView> {
        final com.welrivan.abx.ui.good.HotShowWatchActivity activity;

        LoadMoreListener(HotShowWatchActivity activity) {
            this.activity = activity;
        }

        @Override public void onRefresh(PullToRefreshBase<GridView> refreshView) {
            // For example, with 12 items shown getCount is 12, so the next request sends startid
            // 12.
            HotShowWatchActivity.requestPage(activity, activity.adapter.getCount());
        }
    }

    static class PageCallback implements HttpUtil.HttpCallBack {
        final com.welrivan.abx.ui.good.HotShowWatchActivity activity;
        final int startId;

        PageCallback(HotShowWatchActivity activity, int startId) {
            this.activity = activity;
            this.startId = startId;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            ShowWatchList model = DataUtil.fromJson(responseString, ShowWatchList.class);
            // An empty page ends the refresh without touching the adapter. The end toast appears
            // only when items are already shown, so an empty first page stays silent.
            if (model.getHotShowWatch().size() == 0) {
                if (0 != activity.adapter.getCount()) {
                    ToastCommom.showToast(activity.context, activity.getResources().getString(R.string.is_end));
                }
                activity.gridView.onRefreshComplete();
            } else {
                // Start id 0 replaces any earlier items instead of appending to them.
                if (0 == startId) {
                    activity.adapter.clearWatches();
                }
                activity.adapter.addWatches(model.getHotShowWatch());
                activity.adapter.notifyDataSetChanged();
            }
            activity.gridView.onRefreshComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed request shows a long network-error toast and ends the refresh indicator,
            // leaving the grid as it was.
            Toast.makeText(activity.context, activity.getString(R.string.link_internet_error),
                    Toast.LENGTH_LONG).show();
            activity.gridView.onRefreshComplete();
        }
    }
}
