/*
 * Shows watch series found by a search in a pull-to-refresh list and loads further pages from a
 * shop interface, by keyword or by a type model. A new search empties the adapter and asks for a
 * first page. Each pull re-runs the last kind of search, chosen by the loading flag, with the item
 * count as the offset. Replies are parsed into a SeriesModel and appended, and the first page's
 * total goes into the header. Every request ends by calling onTabLoaded(2) on the host, which must
 * therefore be a SearchWatchActivity.
 */
package com.welrivan.abx.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SeriesAdapter;
import com.welrivan.abx.domain.SeriesModel;
import com.welrivan.abx.model.SearchTypeModel;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;

public class WatchSearchSeriesFragment extends Fragment {
    /**
     * Header row that shows the result count; it is made in onCreate and copied in onCreateView
     * when an earlier list still holds it.
     */
    TextView resultCountView;
    SeriesAdapter adapter;
    public Activity activity;
    PullToRefreshListView listView;
    private String searchWord;
    // true when paging continues a search by type, false for a search by word
    Boolean loading = false;
    /**
     * Body of type searches; its startid is advanced from the adapter count on each pull.
     */
    SearchTypeModel searchTypeModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run by this point, so activity is a usable Context for the header
        // and adapter.
        resultCountView = new TextView(activity);
        resultCountView.setPadding(10, 16, 10, 16);
        resultCountView.setTextColor(getResources().getColor(R.color.white));
        adapter = new SeriesAdapter(activity, R.layout.item_series_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_search_series, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // A view belongs to one parent at a time, so a header still held by a previous list is
        // replaced by a fresh copy that keeps its text.
        if (resultCountView.getParent() != null) {
            TextView oldCountView = resultCountView;
            resultCountView = new TextView(activity);
            resultCountView.setPadding(10, 16, 10, 16);
            resultCountView.setTextColor(getResources().getColor(R.color.white));
            resultCountView.setText(oldCountView.getText());
        }
        // The header goes in before setAdapter, which older ListView versions require; false makes
        // the row unselectable.
        listView.getRefreshableView().addHeaderView(resultCountView, null, false);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (adapter != null) {
                    // With loading true, the offset for the next page is the number of series
                    // shown, such as 15 after one page of 15; otherwise the keyword loader reads
                    // the count itself.
                    if (loading) {
                        searchTypeModel.setStartid(String.valueOf(adapter.getCount()));
                        loadSeriesByType();
                    } else {
                        loadSeriesByWord();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Stores the keyword and empties the list, so the first request sends startid 0 and its reply
     * fills the header.
     */
    public void searchByWord(String word) {
        this.searchWord = word;
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        loadSeriesByWord();
    }


    /**
     * The list is cleared before the model is stored and posted; the model's own startid is sent
     * unchanged for this first request.
     */
    public void searchByType(SearchTypeModel searchTypeModel) {
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        this.searchTypeModel = searchTypeModel;
        loadSeriesByType();
    }

    /**
     * GET with type SearchSeries, the keyword and the item count as startid; clearing loading
     * keeps later pulls on this keyword.
     */
    public void loadSeriesByWord() {
        loading = false;
        RequestParams param = new RequestParams();
        param.put("type", "SearchSeries");
        param.put("word", searchWord);
        param.put("startid", String.valueOf(adapter != null ? adapter.getCount() : 0));
        HttpUtil.sendRequest(activity, "GET", "http://m.shop.example//www/Interface/Interface.aspx", param, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("searchSeries", "onSuccess responseString:" + responseString);
                SeriesModel seriesModel = DataUtil.fromJson(responseString, SeriesModel.class);

                if (seriesModel != null) {
                    // Only when the list was empty does the reported total go into the header, so
                    // later pages leave it unchanged.
                    if (adapter.getCount() == 0) {
                        resultCountView.setText("有 " + seriesModel.getNum() + "个结果");
                    }
                    adapter.addAll(seriesModel.getSeries());
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    // A page with no series after earlier ones signals the end of the results and
                    // shows a short toast; an empty first page shows none.
                    if (seriesModel.getSeries().size() == 0 && adapter.getCount() != 0) {
                        Toast.makeText(activity, "已经加载完了", Toast.LENGTH_SHORT).show();
                    }
                }
                ((SearchWatchActivity) activity).onTabLoaded(2);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("searchSeries", "onFailure responseString:" + responseString);
                ToastCommom.showToast(activity,
                        activity.getResources().getString(R.string.link_internet_error));
                listView.onRefreshComplete();
                ((SearchWatchActivity) activity).onTabLoaded(2);
            }
        });
    }

    /**
     * Serializes the model to UTF-8 JSON and posts it to the SearchSeriesType endpoint; setting
     * loading first makes pulls page through this search.
     */
    final void loadSeriesByType() {
        try {
            loading = true;
            ByteArrayEntity httpEntity = new ByteArrayEntity(new Gson().toJson(searchTypeModel).getBytes("UTF-8"));
            Log.d("gson", new Gson().toJson(searchTypeModel));
            AsyncHttpUtil.getClient().post(activity, "http://m.shop.example//www/Interface/Interface.aspx/?type=SearchSeriesType", httpEntity, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    Log.d("searchSeries", "onSuccess responseString:" + s);
                    SeriesModel seriesModel = DataUtil.fromJson(s, SeriesModel.class);
                    if (seriesModel != null) {
                        if (adapter.getCount() == 0) {
                            resultCountView.setText("有 " + seriesModel.getNum() + "个结果");
                        }
                        adapter.addAll(seriesModel.getSeries());
                        adapter.notifyDataSetChanged();
                        if (seriesModel.getSeries().size() == 0 && adapter.getCount() != 0) {
                            Toast.makeText(activity, "已经加载完了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    ((SearchWatchActivity) activity).onTabLoaded(2);
                    // The spinner stops here whether or not the reply parsed.
                    listView.onRefreshComplete();
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    Log.d("searchSeries", "onFailure responseString:" + s);
                    ToastCommom.showToast(activity,
                            activity.getResources().getString(R.string.link_internet_error));
                    listView.onRefreshComplete();
                    ((SearchWatchActivity) activity).onTabLoaded(2);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // The checked exception from getBytes must be caught, though the platform always
            // supports UTF-8.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved for Context use and for the SearchWatchActivity cast in the callbacks; onCreate
        // depends on it being set.
        this.activity = activity;
    }
}
