/*
 * Shows goods search results in a pull-to-refresh list and pages through them from a shop
 * interface, by keyword or by a type model. searchByWord and searchByType empty the adapter and
 * fetch a first page. Later pulls call the same loader again, picked by the loading flag that each
 * loader sets, and use the adapter's item count as the start offset. Each reply is parsed into a
 * GoodsList and appended to the adapter, and the first page's total fills the header text. Every
 * request, whether it succeeds or fails, then reports to the host with tab index 1, so the host
 * must be a SearchWatchActivity.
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
import com.welrivan.abx.adapter.SearchWatchAdapter;
import com.welrivan.abx.domain.GoodsList;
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

public class WatchSearchGoodsResultFragment extends Fragment {
    /**
     * Keyword from the last searchByWord call; every later page request for that search reuses it.
     */
    private String searchWord;
    TextView resultCountView;
    SearchWatchAdapter adapter;
    PullToRefreshListView listView;
    /**
     * Host set in onAttach; used as the Context for views, requests and toasts, and cast to
     * SearchWatchActivity in the response callbacks.
     */
    public Activity activity;
    // true when paging continues a search by type, false for a search by word
    Boolean loading = false;
    /**
     * Filter sent as the JSON body of type searches; the refresh listener moves its startid
     * forward before each further page.
     */
    SearchTypeModel searchTypeModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so the count text survives view recreation (onCreateView rebuilds the
        // header when it is still attached to an old list);
        // it relies on onAttach having already set the activity.
        resultCountView = new TextView(activity);
        resultCountView.setPadding(10, 16, 10, 16);
        resultCountView.setTextColor(getResources().getColor(R.color.white));
        adapter = new SearchWatchAdapter(activity, R.layout.item_search_good_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_search_goods_result, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // A View can have only one parent, so if an earlier view's list still holds the header, a
        // new TextView with the same style and text replaces it.
        if (resultCountView.getParent() != null) {
            CharSequence count = resultCountView.getText();
            resultCountView = new TextView(activity);
            resultCountView.setPadding(10, 16, 10, 16);
            resultCountView.setTextColor(getResources().getColor(R.color.white));
            resultCountView.setText(count);
        }
        // Added before setAdapter because older ListView versions reject headers added after it;
        // the null data and false flag keep the header from being selected.
        listView.getRefreshableView().addHeaderView(resultCountView, null, false);
        listView.setAdapter(adapter);
        // Each pull loads the next page of whichever search ran last: with 20 rows shown, the next
        // request starts at 20.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (adapter != null) {
                    if (loading) {
                        // Type searches carry the offset inside the model, so it is set here; word
                        // searches read it from the adapter in loadGoodsByWord.
                        searchTypeModel.setStartid(String.valueOf(adapter.getCount()));
                        loadGoodsByType();
                    } else {
                        loadGoodsByWord();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Starts a new keyword search; the list is emptied first, so the request goes out with startid
     * 0 and its reply is handled as a first page.
     */
    public void searchByWord(String word) {
        this.searchWord = word;
        if (adapter != null) {
            adapter.clearGoods();
            adapter.notifyDataSetChanged();
        }
        loadGoodsByWord();
    }


    /**
     * Empties the list and posts the caller's model as given, so the startid already in that model
     * decides which page comes back first.
     */
    public void searchByType(SearchTypeModel searchTypeModel) {
        if (adapter != null) {
            adapter.clearGoods();
            adapter.notifyDataSetChanged();
        }
        this.searchTypeModel = searchTypeModel;
        loadGoodsByType();
    }

    /**
     * Sends a GET with type SearchWord, the keyword and the current item count as startid, and
     * clears loading so further pulls stay on the word search.
     */
    final void loadGoodsByWord() {
        loading = false;
        RequestParams param = new RequestParams();
        param.put("type", "SearchWord");
        param.put("word", searchWord);
        param.put("startid", String.valueOf(adapter != null ? adapter.getCount() : 0));
        HttpUtil.sendRequest(activity, "GET", "http://m.shop.example//www/Interface/Interface.aspx", param, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("searchGoods", "onSuccess responseString:" + responseString);
                GoodsList goodList = DataUtil.fromJson(responseString, GoodsList.class);
                if (goodList != null) {
                    // Only the first page sets the header, from the total the server reports; a
                    // num of 35 gives a header saying there are 35 results.
                    if (adapter.getCount() == 0) {
                        resultCountView.setText("有 " + goodList.getNum() + "个结果");
                    }
                    adapter.addGoods(goodList.getGoods());
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    // An empty page after earlier results means the end was reached, so a short
                    // end-of-list toast appears; an empty first page shows no toast.
                    if (goodList.getGoods().size() == 0 && adapter.getCount() != 0) {
                        Toast.makeText(activity, "已经加载完了", Toast.LENGTH_SHORT).show();
                    }
                }

                ((SearchWatchActivity) activity).onTabLoaded(1);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("searchGoods", "onFailure responseString:" + responseString);
                ToastCommom.showToast(activity,
                        activity.getResources().getString(R.string.link_internet_error));
                listView.onRefreshComplete();
                ((SearchWatchActivity) activity).onTabLoaded(1);
            }
        });
    }

    /**
     * Posts the model as UTF-8 JSON to the SearchWordType endpoint and sets loading so that pulls
     * continue this search; searchTypeModel must already be set, as searchByType does.
     */
    public void loadGoodsByType() {
        try {
            loading = true;
            ByteArrayEntity httpEntity = new ByteArrayEntity(new Gson().toJson(searchTypeModel).getBytes("UTF-8"));
            Log.d("gson", new Gson().toJson(searchTypeModel));
            AsyncHttpUtil.getClient().post(activity, "http://m.shop.example//www/Interface/Interface.aspx/?type=SearchWordType", httpEntity, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    Log.d("searchGoods", "onSuccess responseString:" + s);
                    GoodsList goodList = DataUtil.fromJson(s, GoodsList.class);
                    if (goodList != null) {
                        if (adapter.getCount() == 0) {
                            resultCountView.setText("有 " + goodList.getNum() + "个结果");
                        }
                        adapter.addGoods(goodList.getGoods());
                        adapter.notifyDataSetChanged();

                        if (goodList.getGoods().size() == 0 && adapter.getCount() != 0) {
                            Toast.makeText(activity, "已经加载完了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    ((SearchWatchActivity) activity).onTabLoaded(1);
                    // On this path the spinner stops after onTabLoaded, including when the reply
                    // did not parse.
                    listView.onRefreshComplete();
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    Log.d("searchGoods", "onFailure responseString:" + s);
                    ToastCommom.showToast(activity,
                            activity.getResources().getString(R.string.link_internet_error));
                    listView.onRefreshComplete();
                    ((SearchWatchActivity) activity).onTabLoaded(1);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always present on the Java platform, so this branch is only there to
            // satisfy the checked exception that getBytes declares.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host for the Context uses and casts above; the lifecycle calls this before
        // onCreate.
        this.activity = activity;
    }
}
