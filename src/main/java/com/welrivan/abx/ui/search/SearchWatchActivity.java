/*
 * Runs the watch search screen. A home layout shows hot words fetched from the server and locally
 * stored history, and a second layout shows server suggestions while the user types. Every way of
 * starting a search goes through doSearch, or through the type handed over by the application in
 * onCreate. Each starts the same query in the goods, brand and series fragments of a three-page
 * pager and shows a progress dialog. The dialog closes once each fragment has reported back
 * through onTabLoaded. Chosen hints travel through EventBus to onEventMainThread, which registers
 * in onResume and unregisters in onPause.
 */
package com.welrivan.abx.ui.search;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SearchHintAdapter;
import com.welrivan.abx.adapter.SearchHistoryAdapter;
import com.welrivan.abx.model.SearchTypeModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.SearchHistotyUtil;
import com.welrivan.abx.view.AutoViewGroup;
import com.welrivan.abx.view.MyViewPager;
import com.welrivan.abx.view.SearchEditText;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchWatchActivity extends BaseActivity {
    ListView historyList, hintList;
    AutoViewGroup hotSearchGroup;
    View homeLayout, resultLayout, searchHintView;
    SearchHintAdapter hintAdapter;
    SearchEditText searchEdit;
    private View resultsView;
    private FrameLayout background;
    MyViewPager viewPager;
    TabPageIndicator tabIndicator;
    UnderlinePageIndicatorEx underlineIndicator;
    private WatchSearchAdapter pagerAdapter;
    WatchSearchGoodsResultFragment goodsFragment;
    WatchSearchBrandFragment brandFragment;
    WatchSearchSeriesFragment seriesFragment;
    private SearchHistoryAdapter historyAdapter;
    public static final int TAB_GOODS = 0;
    public static final int TAB_BRAND = 1;
    public static final int TAB_SERIES = 2;
    public static final int TAB_NONE = 3;
    /**
     * Index order must match TAB_GOODS, TAB_BRAND and TAB_SERIES and the positions in
     * WatchSearchAdapter.getItem, and the array length is the pager's page count.
     */
    private final String[] tabTitles = {"单品", "品牌", "系列"};
    private ProgressDialog progressDialog;
    /**
     * True means no result is pending for that tab. Every search clears all three, and onTabLoaded
     * sets them again.
     */
    private boolean goodsLoaded = true;
    private boolean brandLoaded = true;
    private boolean seriesLoaded = true;
    /**
     * Kept after being taken from the application so postSearchSeriesType can send it.
     */
    private SearchTypeModel searchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields get fresh instances here, so the pager adapter has fragments to hand out. Any
        // instances that the fragment manager restored after recreation replace them just below.
        goodsFragment = new WatchSearchGoodsResultFragment();
        brandFragment = new WatchSearchBrandFragment();
        seriesFragment = new WatchSearchSeriesFragment();
        super.onCreate(savedInstanceState);
        // After recreation the pager reuses the fragments restored by the fragment manager.
        if (findPagerFragment(TAB_GOODS) != null) {
            goodsFragment = (WatchSearchGoodsResultFragment) findPagerFragment(TAB_GOODS);
        }
        if (findPagerFragment(TAB_BRAND) != null) {
            brandFragment = (WatchSearchBrandFragment) findPagerFragment(TAB_BRAND);
        }
        if (findPagerFragment(TAB_SERIES) != null) {
            seriesFragment = (WatchSearchSeriesFragment) findPagerFragment(TAB_SERIES);
        }
        // One dialog serves every search. Each search shows it again, and onTabLoaded dismisses
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        loadHotWords();
        historyAdapter = new SearchHistoryAdapter(this, R.layout.item_search_history);
        // History is read and saved under the "watch" key, and doSearch uses the same key.
        historyAdapter.addAll(SearchHistotyUtil.getHistory(this, "watch"));
        historyList.setAdapter(historyAdapter);
        hintAdapter = new SearchHintAdapter(this, R.layout.item_search_hint_transparent);
        hintList.setAdapter(hintAdapter);
        hintList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen hint comes back through onEventMainThread into searchKeyword. The
                // layouts switch back here so the suggestion list is hidden at once.
                EventBus.getDefault().post(hintAdapter.getItem(position).toString());
                homeLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty edit swaps to the suggestion layout and starts one request. This
                // also fires when searchKeyword or a hot word sets the text, which is why doSearch
                // switches back to the home layout afterwards.
                if (!s.toString().equals("")) {
                    homeLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    loadSuggestions(s.toString());
                } else {
                    homeLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A search type handed over through the application starts a search right away
        searchType = MyApplication.getInstance().searchTypeModel;
        // Clearing the shared field means the hand-over is used once, and a later onCreate does
        // not repeat the same type search.
        MyApplication.getInstance().searchTypeModel = null;
        if (searchType != null) {
            tabIndicator.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            underlineIndicator.setVisibility(View.VISIBLE);
            searchHintView.setVisibility(View.GONE);
            viewPager.setCurrentItem(TAB_GOODS);
            // This path searches by type rather than by word and saves no history. The dialog
            // still waits for all three tabs to report.
            goodsFragment.searchByType(searchType);
            brandFragment.setTypeModel(searchType);
            seriesFragment.searchByType(searchType);
            goodsLoaded = false;
            brandLoaded = false;
            seriesLoaded = false;
            progressDialog.show();
            homeLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
    }

    private Fragment findPagerFragment(int position) {
        // This matches the tag FragmentPagerAdapter gives the pages it adds. For example, position
        // 1 in the pager with id R.id.list gives "android:switcher:" + R.id.list + ":1", and null
        // means that page has not been added yet.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.list + ":" + position);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_watch);
        searchEdit = (SearchEditText) findViewById(R.id.actv);
        viewPager = (MyViewPager) findViewById(R.id.list);
        pagerAdapter = new WatchSearchAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with only three pages keeps every tab's fragment attached, so swiping never
        // destroys a tab that is still waiting for its results.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setScanScroll(true);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline);
        underlineIndicator.setFades(false);
        underlineIndicator.setSelectedColor(getResources().getColor(R.color.black));
        underlineIndicator.setViewPager(viewPager);
        // Page changes that the tab indicator receives are passed on, so the underline follows the
        // selected tab.
        tabIndicator.setOnPageChangeListener(underlineIndicator);
        resultsView = findViewById(R.id.results);
        background = (FrameLayout) findViewById(R.id.background);
        hotSearchGroup = (AutoViewGroup) findViewById(R.id.hot_search);
        searchHintView = findViewById(R.id.search_hint);
        historyList = (ListView) findViewById(R.id.search_history);
        homeLayout = findViewById(R.id.layout1);
        resultLayout = findViewById(R.id.layout2);
        hintList = (ListView) findViewById(R.id.search_hint_list);
    }

    @Override
    protected void initData() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Some keyboards send IME_ACTION_SEARCH with a null event and others send only an
                // Enter key event, so both are accepted; of an Enter only its key-down searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // An empty query starts no search and shows the hint view in place of the tabs
                    // and pager.
                    if (!searchEdit.getText().toString().equals("")) {
                        tabIndicator.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        underlineIndicator.setVisibility(View.VISIBLE);
                        searchHintView.setVisibility(View.GONE);
                        viewPager.setCurrentItem(TAB_GOODS);
                        doSearch();
                    } else {
                        tabIndicator.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);
                        underlineIndicator.setVisibility(View.GONE);
                        searchHintView.setVisibility(View.VISIBLE);
                    }
                }
                // Returning true consumes every editor action, including the Enter key-up that the
                // check above ignores, so the keyboard's default action does not run.
                return true;
            }
        });
    }

    @Override
    protected void initLoad() {

    }

    @OnClick(R.id.nav_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.search_button)
    public void onSearchButtonClick() {
        // This works like the keyboard path, but it leaves the pager on whichever tab is showing
        // instead of jumping to goods.
        if (!searchEdit.getText().toString().equals("")) {
            tabIndicator.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            underlineIndicator.setVisibility(View.VISIBLE);
            searchHintView.setVisibility(View.GONE);
            doSearch();
        } else {
            tabIndicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            underlineIndicator.setVisibility(View.GONE);
            searchHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout switch has to come first, because setting the text has already shown the
     * suggestion layout through the text watcher. All three fragments receive the same text, and
     * each flag is cleared before the dialog appears, so onTabLoaded cannot close it early.
     */
    final void doSearch() {
        homeLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        goodsFragment.searchByWord(searchEdit.getText().toString());
        brandFragment.search(searchEdit.getText().toString());
        seriesFragment.searchByWord(searchEdit.getText().toString());
        goodsLoaded = false;
        brandLoaded = false;
        seriesLoaded = false;
        progressDialog.show();
        // The query is saved before reloadHistory, so the history list shows it at once.
        SearchHistotyUtil.save(this, "watch", searchEdit.getText().toString());
        historyAdapter.reloadHistory();
    }

    /**
     * Setting the text fires the text watcher and starts a suggestion request, and doSearch then
     * hides that layout again.
     */
    public void searchKeyword(String keyword) {
        searchEdit.setText(keyword);
        if (!searchEdit.getText().toString().equals("")) {
            tabIndicator.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            underlineIndicator.setVisibility(View.VISIBLE);
            searchHintView.setVisibility(View.GONE);
            viewPager.setCurrentItem(TAB_GOODS);
            doSearch();
        } else {
            tabIndicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            underlineIndicator.setVisibility(View.GONE);
            searchHintView.setVisibility(View.VISIBLE);
        }
    }

    // Each tab reports when its search finished; the dialog closes once all three have
    public void onTabLoaded(int tabIndex) {
        switch (tabIndex) {
            case 0:
                goodsLoaded = true;
                break;
            case 1:
                brandLoaded = true;
                break;
            case 2:
                seriesLoaded = true;
                break;
            default:
                break;
        }
        // For example, after doSearch reports for tabs 0 and then 2 leave the dialog open, and the
        // report for tab 1 closes it. An index outside 0 to 2 changes nothing.
        if (goodsLoaded && brandLoaded && seriesLoaded) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen, with no exit animation. Repeated events
        // from a held key go to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The adapter returns the activity's fields and does not create fragments itself. Positions
     * above 2 would get null, but getCount limits the pages to 0 through 2.
     */
    class WatchSearchAdapter extends FragmentPagerAdapter {

        public WatchSearchAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = goodsFragment;
                    break;
                case 1:
                    fragment = brandFragment;
                    break;
                case 2:
                    fragment = seriesFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the three titles.
            return tabTitles[position % tabTitles.length];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /**
     * Each hot word becomes its own TextView inside hotSearchGroup.
     */
    private void loadHotWords() {
        RequestParams params = new RequestParams();
        params.put("type", "HotWordList");
        HttpUtil.sendRequest(this, "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    JSONArray array = object.getJSONArray("HotWordList");
                    // A malformed entry throws out of the loop. The words added before it stay,
                    // and the rest are skipped.
                    for (int i = 0; i < array.length(); i++) {
                        final TextView textView = (TextView) LayoutInflater.from(SearchWatchActivity.this).inflate(R.layout.item_hot_search, null);
                        textView.setText(array.getJSONObject(i).getString("word"));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This runs the same empty check as the search button. Setting the
                                // text also triggers the suggestion watcher, which doSearch then
                                // reverses.
                                searchEdit.setText(textView.getText().toString());
                                if (!searchEdit.getText().toString().equals("")) {
                                    tabIndicator.setVisibility(View.VISIBLE);
                                    viewPager.setVisibility(View.VISIBLE);
                                    underlineIndicator.setVisibility(View.VISIBLE);
                                    searchHintView.setVisibility(View.GONE);
                                    doSearch();
                                } else {
                                    tabIndicator.setVisibility(View.GONE);
                                    viewPager.setVisibility(View.GONE);
                                    underlineIndicator.setVisibility(View.GONE);
                                    searchHintView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        hotSearchGroup.addView(textView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the hot word area empty.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * EventBus delivers every String posted on the default bus to this method on the main thread,
     * but only while the activity is registered between onResume and onPause.
     */
    public void onEventMainThread(String event) {
        searchKeyword(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register and unregister are paired across onResume and onPause, so hint events reach
        // only a visible activity.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart("查找页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd("查找页面");
    }

    /**
     * This is called on every non-empty text change, with the current text as the word parameter.
     */
    public void loadSuggestions(String text) {
        RequestParams params = new RequestParams();
        params.put("type", "WordList");
        params.put("word", text);
        HttpUtil.sendRequest(this, "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    JSONArray array = object.getJSONArray("WordList");
                    List<String> words = new ArrayList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        words.add(array.getJSONObject(i).getString("word"));
                    }
                    // Clearing before adding replaces the previous list instead of appending to
                    // it. A parse error keeps the old hints.
                    hintAdapter.clear();
                    hintAdapter.addAll(words);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Sends searchType as a JSON request body and ignores the response both on success and on
     * failure.
     */
    public void postSearchSeriesType() {
        try {
            // Gson turns a null searchType into the text "null". UTF-8 is always supported, so the
            // catch below is only there to satisfy the checked exception.
            ByteArrayEntity entity = new ByteArrayEntity(new Gson().toJson(searchType).getBytes("UTF-8"));
            Log.d("gson", new Gson().toJson(searchType));
            AsyncHttpUtil.getClient().post(this, "http://m.app.example//www/Interface/Interface.aspx/?type=SearchSeriesType", entity, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
