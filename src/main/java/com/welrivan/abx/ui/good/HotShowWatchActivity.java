package com.welrivan.abx.ui.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
        context3 = this;

        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        adapter = new ShowWatchAdapter(HotShowWatchActivity.this);
        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(new HotShowWatchActivity$1(this));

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

    Context context3;

    private void loadPage(int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "HotShowWatch");
        params.put("cid", getIntent().getExtras().getString("id"));
        params.put("uid", Config.getUid(context3));
        params.put("startid", String.valueOf(startId));
        HttpUtil.sendRequest(context3, "GET",
                "http://m.api.example//www/Interface/Interface.aspx", params,
                new HotShowWatchActivity$2(this, startId));

    }

    @OnClick(R.id.nav_back)
    public void onBack() {
        finish();
    }

}
