package com.welrivan.abx.ui.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.BuyGoodsAdapter;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

public class BuyGoodsActivity extends BaseActivity {

    // Lets the refresh listener class reach the private page loader.
    static void requestPage(BuyGoodsActivity activity, int start) {
        activity.loadPage(start);
    }

    public static void start(Context context, String cid) {
        Intent intent = new Intent(context, BuyGoodsActivity.class);
        intent.putExtra("id", cid);
        context.startActivity(intent);
    }

    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    BuyGoodsAdapter adapter;
    private View headerView;
    TextView numText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_buy_goods, null);
        numText = (TextView) headerView.findViewById(R.id.buy_goods_num);
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new BuyGoodsAdapter(BuyGoodsActivity.this, R.layout.item_buy_goods);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new BuyGoodsActivity$1(this));
        listView.setRefreshing(true);
        // pulltorefresh 2.1.1's setRefreshing only shows the header; it does not call the listener
        loadPage(0);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_buy_goods);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

    }

    private void loadPage(int start) {
        if (start == 0) {
            adapter.clear();
        }
        RequestParams params = new RequestParams();
        params.put("type", "BuyGoods");
        params.put("cid", getIntent().getExtras().getString("id"));
        params.put("startid", String.valueOf(start));
        HttpUtil.sendRequest(this, "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new BuyGoodsActivity$2(this));
    }

    @OnClick(R.id.nav_back)
    public void onBack() {
        finish();
    }

}
