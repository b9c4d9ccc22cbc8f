/*
 * Runs a paged user search: the typed word, the user id and an offset go to a search endpoint, and
 * the JSON reply is parsed into users appended to a pull-to-refresh list. A view flipper shows a
 * three-tab pager of user lists while the box is empty, and the result list once a search starts.
 * Searches come from the search button or the keyboard's search or Enter action, and each pull on
 * the list asks for the next page. The shared startId field carries the offset: onSearchClick
 * resets it to 0, each successful reply raises it by 10, and a failed later page rewinds it to the
 * rows shown.
 */
package com.welrivan.abx.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.UserListViewAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.ListUserItem;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.SearchHistotyUtil;
import com.welrivan.abx.view.MyViewPager;
import com.welrivan.abx.view.SearchEditText;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

import org.apache.http.Header;

public class SearchUserActivity extends BaseActivity {
    SearchEditText searchEdit;
    PullToRefreshListView refreshList;
    SearchHistotyUtil historyUtil;
    TextView resultCountView;
    UserListViewAdapter userAdapter;
    /**
     * Offset sent as startid; 0 marks a fresh search, whose reply replaces the list instead of
     * extending it.
     */
    int startId = 0;

    @OnClick(R.id.nav_back)
    public void onBackClick() {
        this.finish();
    }

    @OnClick(R.id.search_button)
    public void onSearchClick() {
        // An empty box clears the old results and flips back to child 0. Any other text restarts
        // paging from offset 0 before the asynchronous request, so its reply is treated as a fresh
        // search, and shows child 1.
        if (searchEdit.getText().toString().equals("")) {
            userAdapter.clear();
            userAdapter.notifyDataSetChanged();
            viewFlipper.setDisplayedChild(0);
        } else {
            startId = 0;
            requestSearch();
            viewFlipper.setDisplayedChild(1);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_user);
        searchEdit = (SearchEditText) findViewById(R.id.actv);
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        rankingView = findViewById(R.id.ranking);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
    }

    @Override
    protected void initData() {
        searchEdit.setOnEditorActionListener(new SearchActionListener(this));
        refreshList.setOnRefreshListener(new NextPageListener(this));
    }

    @Override
    protected void initLoad() {
        historyUtil = new SearchHistotyUtil(this, "SearchUser");

        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new UserSearchAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 3, every tab fragment stays alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setScanScroll(true);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);

        underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline);
        underlineIndicator.setFades(false);
        underlineIndicator.setSelectedColor(getResources().getColor(R.color.black));
        underlineIndicator.setViewPager(viewPager);

        // The tab indicator passes page changes on to the underline indicator so the line follows
        // the selected tab.
        tabIndicator.setOnPageChangeListener(underlineIndicator);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The header view and adapter are built before super.onCreate, while refreshList, which
        // only initView assigns, is touched only after it. On older Android a ListView accepts
        // header views only before an adapter is set, hence the order of the last two calls.
        resultCountView = new TextView(this);
        resultCountView.setPadding(10, 10, 10, 10);
        userAdapter = new UserListViewAdapter(this);
        super.onCreate(savedInstanceState);
        refreshList.getRefreshableView().addHeaderView(resultCountView);
        refreshList.setAdapter(userAdapter);

    }

    /**
     * Builds the GET query from the current box text, the stored user id and startId, so a pull
     * after a page reads the offset advanced by the previous reply. The reply goes to
     * SearchResultCallback.
     */
    protected void requestSearch() {
        RequestParams params = new RequestParams();
        params.put("type", "SearchUsers");
        params.put("word", searchEdit.getText().toString());
        params.put("userid", Config.getUid(SearchUserActivity.this));
        params.put("startid", String.valueOf(startId));
        HttpUtil.sendRequest(SearchUserActivity.this, "GET", "http://m.search.example//www/Interface/Interface.aspx", params,
                new SearchResultCallback(this));
    }

    private View rankingView;
    private ViewFlipper viewFlipper;
    private MyViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private UnderlinePageIndicatorEx underlineIndicator;
    private UserSearchAdapter pagerAdapter;
    private final String[] tabTitles = new String[]{"推荐", "人气", "最新"};

    private class UserSearchAdapter extends FragmentPagerAdapter {
        public UserSearchAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return UserListFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo maps a position to a title; with three pages and three titles, position 2
            // gives tabTitles[2].
            return tabTitles[position % tabTitles.length];
        }
    }

    static class SearchActionListener implements TextView.OnEditorActionListener {
        SearchActionListener(SearchUserActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            // The current text is saved to the search history on every editor action, before the
            // action type is checked.
            activity.historyUtil.save(activity, "user", activity.searchEdit.getText().toString());
            // Either the keyboard's search action or a hardware Enter triggers a search; event is null for
            // soft keyboard actions. A hardware Enter comes here on key-down and key-up; only key-down
            // searches, and both are consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    activity.onSearchClick();
                return true;
            }
            return false;
        }

        final SearchUserActivity activity;
    }

    /**
     * Every pull on the list loads the next page using the current startId; it never resets the
     * offset.
     */
    static class NextPageListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        NextPageListener(SearchUserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.requestSearch();
        }

        final SearchUserActivity activity;
    }

    static class SearchResultCallback implements HttpUtil.HttpCallBack {
        SearchResultCallback(SearchUserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            Gson gson = new Gson();
            ListUserItem listUserItem = gson.fromJson(response, ListUserItem.class);
            // With no adapter the reply is dropped and the refresh indicator is left as is.
            if (activity.userAdapter != null) {
                // Only a fresh search sets the result count header and empties the list; later
                // pages append.
                if (activity.startId == 0) {
                    activity.resultCountView.setText("有 " + listUserItem.getNum() + "个结果");
                    activity.userAdapter.clear();
                }
                activity.userAdapter.addUsers(listUserItem.getUserList());
                activity.userAdapter.notifyDataSetChanged();
                // The offset grows by a fixed 10 per reply: after the first page startId is 10,
                // after the next 20.
                activity.startId += 10;
                activity.refreshList.onRefreshComplete();
                // An empty page still advances the offset, and tells the user the list is
                // exhausted.
                if (listUserItem.getUserList().size() == 0) {
                    Toast.makeText(activity, "已经加载完了", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // On a failed later page the offset is reset to the number of rows already shown, so the next
            // pull resumes after them; a failed fresh search keeps startId at 0.
            if (activity.startId != 0) {
                // For example, if startId is 20 but only 15 rows are shown, the next pull asks
                // from 15.
                activity.startId = activity.userAdapter.getCount();
            }
            ToastCommom.showIconToast(activity, activity.getResources().getString(R.string.link_internet_error));
            activity.refreshList.onRefreshComplete();
        }

        final SearchUserActivity activity;
    }
}
