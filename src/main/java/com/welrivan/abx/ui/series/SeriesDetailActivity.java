/*
 * Shows one series as a header of cover image, name, brand and product count above an endlessly
 * scrolling list of its goods. initLoad attaches the header and adapter, then requests the first
 * goods page and the series info in parallel. The scroll listener asks for more pages as the end
 * of the list comes into view, using the loading flag and the server's total count to avoid
 * duplicate and surplus requests. Both requests read the series id from the intent extra set by
 * start.
 */
package com.welrivan.abx.ui.series;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SearchWatchAdapter;
import com.welrivan.abx.domain.GoodsList;
import com.welrivan.abx.model.SeriesModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.apache.http.Header;

public class SeriesDetailActivity extends BaseActivity{

    SearchWatchAdapter adapter;

    /**
     * True while a goods request is outstanding; loadGoods sets it and both callbacks clear it.
     */
    Boolean loading = false;

    /**
     * Total goods count from the last response; it stays 0 until the first page arrives, so
     * scrolling before then requests nothing.
     */
    int totalCount;

    @InjectView(R.id.listView)
    ListView listView;

    private View headerView;

    TextView seriesNameView;
    TextView brandNameView;
    TextView watchNumView;
    ImageView seriesImageView;

    public static void start(Context context, String seriesId){
        Intent intent = new Intent(context, SeriesDetailActivity.class);
        intent.putExtra("seriesId", seriesId);

        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_series_detail);

        // Inflated on its own because it is added to the list as a header row, not to the content
        // view, so its child views are looked up in it rather than in the activity.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_series_detail, null);

        seriesNameView = ButterKnife.findById(headerView, R.id.series_name);
        brandNameView = ButterKnife.findById(headerView, R.id.brand_name);
        watchNumView = ButterKnife.findById(headerView, R.id.watch_num);
        seriesImageView = ButterKnife.findById(headerView, R.id.series_image);
    }

    @Override
    protected void initData() {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount >= totalItemCount -1){
                    // onScroll fires repeatedly while the end is visible, so this flag keeps one
                    // page from being requested several times.
                    if (loading){
                        Log.d(SeriesDetailActivity.this.getClass().getName(), "ignore manually update!");
                    }else{
                        // The next start id is the number of goods shown; the header row is not one.
                        int goodsShown = totalItemCount - listView.getHeaderViewsCount();
                        // For example a header plus 10 goods gives 11 rows and goodsShown 10; with
                        // totalCount 30 the next request starts at 10, and with totalCount 10
                        // nothing is sent.
                        if (goodsShown < totalCount){
                            loadGoods(goodsShown);
                        }
                    }

                }

            }
        });
    }

    @Override
    protected void initLoad() {
        adapter = new SearchWatchAdapter(this, R.layout.item_search_good);
        // The header is added before setAdapter, which older platform versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        loadGoods(0);
        loadSeriesInfo();
    }

    @OnClick(R.id.nav_back)
    public void back(){
        finish();
    }

    private void loadSeriesInfo(){

        RequestParams params = new RequestParams();
        params.put("type", "GetSeriesInfo");
        params.put("sid", getIntent().getExtras().getString("seriesId"));

        HttpUtil.sendRequest(this, "GET", "http://api.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SeriesModel seriesModel = DataUtil.fromJson(responseString, SeriesModel.class);
                if (seriesModel != null){
                    // Only the first entry of the returned series list is shown; the CDN query
                    // asks for a 200 by 200 image.
                    ImageLoader.getInstance().displayImage("http://cdn.example/" + seriesModel.getSeries().get(0).getCoverImg() + "?imageView2/1/w/200/h/200", new ImageViewAware(seriesImageView) , DisplayOptionsUtil.getImageOptions());

                    seriesNameView.setText(seriesModel.getSeries().get(0).getSeriesName());
                    brandNameView.setText("品牌"+ seriesModel.getSeries().get(0).getBrand());

                }
            }

            // On failure the header keeps its inflated, unfilled views.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void loadGoods(int startId){
        loading = true;
        RequestParams params = new RequestParams();
        params.put("type", "GetSeriesGoods");
        params.put("sid", getIntent().getExtras().getString("seriesId"));
        // startid is the count of goods already shown, 0 for the first page.
        params.put("startid", startId +"");
        HttpUtil.sendRequest(this, "GET", "http://api.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GoodsList goodsList = DataUtil.fromJson(responseString, GoodsList.class);
                if (goodsList != null) {
                    // num arrives as a string and is parsed on each page, so the limit checked by
                    // the scroll listener follows the latest response.
                    totalCount = Integer.valueOf(goodsList.getNum());
                    watchNumView.setText("产品数量： "+totalCount);

                    // Each page is appended after the goods already in the adapter.
                    adapter.addGoods(goodsList.getGoods());
                    adapter.notifyDataSetChanged();
                }
                // Cleared even when parsing yields nothing, so a later scroll can retry.
                loading = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loading = false;
            }
        });
    }
}
