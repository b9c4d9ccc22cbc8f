/*
 * Lists buy records for one item in a pull-to-refresh list with a count header. The item is
 * identified by the "id" extra that start puts on the intent. Pulling down reloads from start 0,
 * which first empties the adapter, and pulling up requests the next page starting at the adapter's
 * current count. PageCallback appends each page, updates the header count and ends the refresh
 * indicator, whether the request succeeds or fails.
 */
package com.welrivan.abx.ui.good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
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
import com.welrivan.abx.model.BuyGoodsList;
import com.welrivan.abx.util.DataUtil;

import java.text.MessageFormat;

import org.apache.http.Header;

public class BuyGoodsActivity extends BaseActivity {

    // Lets the refresh listener class reach the private page loader.
    static void requestPage(BuyGoodsActivity activity, int start) {
        activity.loadPage(start);
    }

    /**
     * The cid is stored as the "id" extra that every loadPage reads back. Starting this activity
     * without that extra fails when the first page loads.
     */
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

        // Mode BOTH enables both pull directions, which RefreshListener maps to reload and next
        // page. listView is used right after super.onCreate, so the layout must already be set and
        // the views injected by then.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The header is inflated without a parent and added to the inner ListView before
        // setAdapter. The adapter's own count, which becomes the next start, does not include the
        // header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_buy_goods, null);
        numText = (TextView) headerView.findViewById(R.id.buy_goods_num);
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new BuyGoodsAdapter(BuyGoodsActivity.this, R.layout.item_buy_goods);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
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
        // Clearing happens before the request is sent. If a reload then fails, the list stays
        // empty until the next successful load.
        if (start == 0) {
            adapter.clear();
        }
        RequestParams params = new RequestParams();
        params.put("type", "BuyGoods");
        params.put("cid", getIntent().getExtras().getString("id"));
        params.put("startid", String.valueOf(start));
        HttpUtil.sendRequest(this, "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new PageCallback(this));
    }

    @OnClick(R.id.nav_back)
    public void onBack() {
        finish();
    }

    static class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        final com.welrivan.abx.ui.good.BuyGoodsActivity activity;

        RefreshListener(BuyGoodsActivity activity) {
            this.activity = activity;
        }

        @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            BuyGoodsActivity.requestPage(activity, 0);
        }

        @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // For example, after two pages of 10 rows getCount is 20, so the next request sends
            // startid 20.
            BuyGoodsActivity.requestPage(activity, activity.adapter.getCount());
        }
    }

    static class PageCallback implements HttpUtil.HttpCallBack {
        final com.welrivan.abx.ui.good.BuyGoodsActivity activity;

        PageCallback(BuyGoodsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            BuyGoodsList model = DataUtil.fromJson(responseString, BuyGoodsList.class);
            if (null != model) {
                activity.adapter.addAll(model.getBuyGoods());
                // The total from the response is turned into a string and substituted into the
                // buy_goods_num resource with MessageFormat.
                activity.numText.setText(MessageFormat.format(activity.getString(R.string.buy_goods_num), model.getNum() + ""));
            }
            activity.listView.onRefreshComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Only ends the refresh indicator. Nothing is shown to the user, and the adapter keeps
            // whatever it already holds.
            activity.listView.onRefreshComplete();
        }
    }
}
