/*
 * Shows a pull-to-refresh list of recommended entries fetched page by page from a remote
 * interface, with a back button and page analytics. startId is the shared cursor: pulling down
 * resets it to 0, each non-empty page advances it by 10, and a failure resets it to the number of
 * rows shown. Responses are parsed with Gson and appended to the adapter, which is cleared only
 * when a response arrives while startId is 0.
 */
package com.welrivan.abx.ui.circle;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.RecommendListAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.IndexRecommendList;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class RecommendActivity extends BaseActivity {
    /**
     * Assigned in initView, not by injection; onCreate uses it right after super.onCreate, so it
     * depends on initView having run by then.
     */
    PullToRefreshListView listView;

    RecommendListAdapter recommendAdapter;

    /**
     * Offset sent as startid; it steps by 10 per page, e.g. 20 after two non-empty pages.
     */
    int startId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                startId = 0;
                loadRecommendList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses the current startId, which already points past the last page
                // loaded.
                loadRecommendList();
            }
        });

        recommendAdapter = new RecommendListAdapter(this);
        listView.setAdapter(recommendAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        startId = 0;
        // Shows the refresh indicator and starts the first load.
        listView.setRefreshing(true);
        loadRecommendList();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recommend);
        listView = (PullToRefreshListView) findViewById(R.id.recommend_watch_listview);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

    }


    public void loadRecommendList(){
        RequestParams params = new RequestParams();
        params.put("type", "Index_Recommend2");
        params.put("userid", Config.getUid(this));
        params.put("startid",String.valueOf(startId));
        HttpUtil.sendRequest(this, "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                IndexRecommendList resultList=new Gson().fromJson(responseString, IndexRecommendList.class);

                // Clearing here rather than before the request keeps the old rows visible until a
                // refresh succeeds.
                if (startId == 0) {
                    recommendAdapter.clear();
                }
                // An empty page leaves startId unchanged and shows the end-of-list toast, so
                // another pull-up asks for the same offset.
                if(resultList.getFollowList().size()!=0){
                    recommendAdapter.addItems(resultList.getFollowList());
                    recommendAdapter.notifyDataSetChanged();
                    // Advances by a fixed 10, however many rows arrived.
                    startId=startId+10;
                    listView.onRefreshComplete();
                }
                else{
                    ToastCommom.showToast(RecommendActivity.this,
                            RecommendActivity.this.getResources().getString(R.string.is_end));
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // After a failure the cursor is realigned to the rows shown, e.g. 23 rows set
                // startId to 23.
                startId = recommendAdapter.getCount();
                ToastCommom.showToast(RecommendActivity.this, RecommendActivity.this.getResources().getString(R.string.link_internet_error));
                listView.onRefreshComplete();
            }
        });
    }

    @OnClick(R.id.nav_back)
    public void goBack(){
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics library counts time spent on this
        // page.
        MobclickAgent.onPageStart("编辑精选页"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("编辑精选页");
    }
}
