/*
 * Lists the series of one brand, loads further pages when the user pulls past the end, and hands
 * the tapped series back to the caller as an activity result. onCreate shows a progress dialog,
 * sets up the adapter and listeners and requests the first page. loadSeries appends each page,
 * clearing the adapter on a first-page load, and both of its callbacks end the pull and dismiss
 * the dialog. The brand id and name come from the extras set by start.
 */
package com.welrivan.abx.ui.series;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SeriesAdapter;
import com.welrivan.abx.domain.SeriesModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class SeriesListActivity extends BaseActivity {

    SeriesAdapter adapter;
    ProgressDialog progressDialog;
    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    @InjectView(R.id.nav_title)
    TextView mNavTitle;
    @InjectView(R.id.no_data)
    TextView mNoData;

    /**
     * BrandId is read by loadSeries and BrandName by initLoad for the title.
     */
    public static void start(Context context, String brand, String brandName) {
        Intent intent = new Intent(context, SeriesListActivity.class);
        intent.putExtra("BrandId", brand);
        intent.putExtra("BrandName", brandName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

        adapter = new SeriesAdapter(this, R.layout.item_series);

        // Only pulling from the end triggers a refresh, which here means loading the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next start id is the number of series already loaded, so 20 loaded series
                // gives startid 20.
                loadSeries(adapter.getCount());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions are shifted down by one before indexing the adapter, so position 1
                // maps to the first series.
                intent.putExtra("SeriesId", adapter.getItem(position - 1).getId());
                intent.putExtra("SeriesName", adapter.getItem(position - 1).getSeriesName());
                // Result code 1 carries the series id and name; the activity then closes.
                setResult(1, intent);
                finish();
            }
        });

        loadSeries(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_series_list);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

        mNavTitle.setText(getIntent().getExtras().getString("BrandName"));
    }

    @OnClick(R.id.nav_back)
    public void goBack() {
        finish();
    }

    /**
     * startId is final so the callback can tell a first-page load from a later one.
     */
    public void loadSeries(final int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "GetBrandSeries");
        params.put("bid", getIntent().getExtras().getString("BrandId"));
        params.put("startid", String.valueOf(startId));
        HttpUtil.sendRequest(this, "GET", "http://api.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Log.d("searchGoods", "onSuccess responseString:" + response);

                SeriesModel gsonSeries = DataUtil.fromJson(response, SeriesModel.class);

                if (gsonSeries != null) {

                    // num is compared as text; a count of "0" swaps the list for the no-data
                    // message, and the page is still added below.
                    if (gsonSeries.getNum().equals("0")) {

                        listView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                    // A first-page load replaces the adapter contents instead of appending to
                    // them.
                    if (startId == 0) {
                        adapter.clear();
                    }

                    adapter.addAll(gsonSeries.getSeries());
                    adapter.notifyDataSetChanged();

                    listView.onRefreshComplete();
                    // An empty later page means nothing is left to load, so the user is told.
                    if (gsonSeries.getSeries().size() == 0 && startId != 0) {
                        Toast.makeText(SeriesListActivity.this, "已经加载完了", Toast.LENGTH_SHORT).show();
                    }
                }

                // The dialog is shown once in onCreate, so later page loads find it already
                // dismissed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("searchGoods", "onFailure responseString:" + responseString);
                ToastCommom.showToast(SeriesListActivity.this, getResources().getString(R.string.link_internet_error));

                // Ends the pull indicator so the user can pull again after a failure.
                listView.onRefreshComplete();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
}
