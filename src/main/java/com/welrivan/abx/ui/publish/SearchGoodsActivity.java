/*
 * Runs a goods search screen that returns the tapped goods to the activity that started it. Each
 * edit of the search field requests matching hint words into a dropdown list. A keyboard action, a
 * hint tap or a tap on the search label calls searchGoods(0), which replaces the result list.
 * Pull-to-refresh calls searchGoods with the current item count, which appends the next page.
 * Brand and series filters are chosen in child activities, stored in brandId and seriesId, and
 * sent with every search. Choosing a new brand resets the series and restarts the search.
 */
package com.welrivan.abx.ui.publish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.GoodsAdapter;
import com.welrivan.abx.adapter.SearchHintAdapter;
import com.welrivan.abx.model.Goods;
import com.welrivan.abx.model.SearchCommodityModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.BrandListActivity;
import com.welrivan.abx.ui.series.SeriesListActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity
{
    @InjectView(R.id.choose_brand_name)
    TextView mChooseBrandName;
    @InjectView(R.id.choose_series_name)
    TextView mChooseSeriesName;
    @InjectView(R.id.search_word)
    TextView mSearchWord;
    @InjectView(R.id.hint_listview)
    ListView mHintListView;
    @InjectView(R.id.search_clear)
    ImageView mSearchClear;
    @InjectView(R.id.goods_listview)
    PullToRefreshListView mGoodsListView;
    @InjectView(R.id.goods_num)
    TextView mGoodsNum;
    @InjectView(R.id.hint_listview_layout)
    View mHintListViewLayout;
    @InjectView(R.id.search_text)
    TextView mSearchText;
    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell a brand
     * result from a series result.
     */
    public static final int REQUEST_CHOOSE_BRAND = 0x00;
    public static final int REQUEST_CHOOSE_SERIES = 0x01;
    SearchHintAdapter hintAdapter;
    GoodsAdapter goodsAdapter;
    /**
     * brandId stays empty until a brand is chosen. While it is empty, onChooseSeriesClick refuses
     * to open the series list, and the empty string is still sent as bid.
     */
    private String brandId = "";
    private String seriesId = "";
    /**
     * Shown only for first-page searches (start 0) and dismissed in both search callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected void initView()
    {
        // Every injected field refers to a view inside this layout.
        setContentView(R.layout.activity_search_goods);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initLoad()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The lines after this one dereference injected fields right away, so the views must
        // already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        hintAdapter = new SearchHintAdapter(SearchGoodsActivity.this, R.layout.item_search_hint);
        goodsAdapter = new GoodsAdapter(SearchGoodsActivity.this, R.layout.item_search_good);
        mHintListView.setAdapter(hintAdapter);
        mGoodsListView.setAdapter(goodsAdapter);
        mSearchWord.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // An empty field hides the hint panel and makes the clear icon INVISIBLE, so the
                // icon keeps its layout space. Any other text sends one hint request per change:
                // typing "ab" sends a request for "a" and then one for "ab".
                if (s.toString().equals(""))
                {
                    mHintListViewLayout.setVisibility(View.GONE);
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
                else
                {
                    mHintListViewLayout.setVisibility(View.VISIBLE);
                    mSearchClear.setVisibility(View.VISIBLE);
                    // The label wraps the current text in quotes after a fixed prefix, so the user
                    // can tap it to search for exactly that text.
                    mSearchText.setText("搜\""+ s.toString() +"\"");
                    requestHintWords(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        mSearchWord.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Every editor action, whatever its actionId, hides the hints and starts a fresh
                // search. Returning true consumes the event.
                mHintListViewLayout.setVisibility(View.GONE);
                searchGoods(0);
                return true;
            }
        });

        mGoodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // The adapter count is used as the offset of the next page. With 20 goods loaded
                // the request carries startid=20 and the results are appended, and no progress
                // dialog appears because start is not 0.
                searchGoods(goodsAdapter.getCount());
            }
        });

        mGoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                onGoodsItemClick(position);
            }
        });
    }

    @OnClick(R.id.nav_back)
    public void onBackClick()
    {
        finish();
    }

    @OnClick(R.id.choose_brand)
    public void onChooseBrandClick()
    {
        Intent intent = new Intent(this, BrandListActivity.class);
        intent.putExtra("type", "chooseGoods");
        startActivityForResult(intent, REQUEST_CHOOSE_BRAND);
    }

    @OnClick(R.id.choose_series)
    public void onChooseSeriesClick()
    {
        // A series can only be chosen within a brand, so without brandId the user gets a toast and
        // no activity starts.
        if (TextUtils.isEmpty(brandId))
            ToastCommom.showToast(this, getString(R.string.please_choose_brand_first));
        else {
            Intent intent = new Intent(this, SeriesListActivity.class);
            intent.putExtra("BrandId", brandId);
            intent.putExtra("BrandName", mChooseBrandName.getText().toString());
            startActivityForResult(intent, REQUEST_CHOOSE_SERIES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CHOOSE_BRAND:
                // Only RESULT_FIRST_USER counts as a choice. Any other result code leaves the
                // filters and results untouched.
                if(resultCode == RESULT_FIRST_USER)
                {
                    // BrandId arrives as an int and is compared as text, so 12 becomes "12".
                    // Reselecting the same brand with the same name changes nothing and does not
                    // search again.
                    if( !String.valueOf(intent.getExtras().getInt("BrandId")).equals(this.brandId)
                            ||  !mChooseBrandName.getText().toString().equals(intent.getExtras().getString("BrandName")))
                    {
                        this.brandId = String.valueOf(intent.getExtras().getInt("BrandId"));
                        mChooseBrandName.setText(intent.getExtras().getString("BrandName"));
                        // A new brand clears seriesId and shows the "all" label, because the old
                        // series belongs to the old brand.
                        this.seriesId = "";
                        mChooseSeriesName.setText(getString(R.string.search_brand_all));
                        searchGoods(0);
                    }
                }
                break;
            case REQUEST_CHOOSE_SERIES:
                if(resultCode == RESULT_FIRST_USER)
                {
                    // Only the series changes here. brandId stays, and the search restarts from
                    // the first page.
                    this.seriesId = intent.getExtras().getString("SeriesId");
                    mChooseSeriesName.setText(intent.getExtras().getString("SeriesName"));
                    searchGoods(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects a response shaped like {"WordList":[{"word":...}, ...]}. On a JSON error the stack
     * trace is printed and the previous hints stay visible. A failed request is ignored.
     */
    public void requestHintWords(String word)
    {
        RequestParams params = new RequestParams();
        params.put("type", "WordList");
        params.put("word", word);
        HttpUtil.sendRequest(this, "GET", "http://m.goods-app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                try
                {
                    JSONObject json = new JSONObject(responseString);
                    JSONArray jsonArray = json.getJSONArray("WordList");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        list.add(obj.getString("word"));
                    }
                    // Clearing before adding makes the dropdown show only the words from this
                    // response.
                    hintAdapter.clear();
                    hintAdapter.addAll(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {

            }
        });
    }

    @OnItemClick(R.id.hint_listview)
    public void onHintItemClick(int position)
    {
        // setText fires the TextWatcher, which shows the hint panel and sends another hint
        // request. The panel is therefore hidden after setText, because hiding it first would be
        // undone.
        mSearchWord.setText((CharSequence) hintAdapter.getItem(position));
        mHintListViewLayout.setVisibility(View.GONE);
        searchGoods(0);
    }

    @OnClick(R.id.search_clear)
    public void onClearWordClick()
    {
        // The TextWatcher sees the empty text and hides the hint panel and the clear icon.
        mSearchWord.setText("");
    }

    /**
     * start is the result offset. 0 means a new search that replaces the list and shows the
     * progress dialog, and any other value loads a page that is appended.
     */
    public void searchGoods(final int start)
    {
        RequestParams params = new RequestParams();
        params.put("type", "SearchCommodity");
        params.put("word", mSearchWord.getText().toString());
        params.put("bid", brandId);
        params.put("sid", seriesId);
        params.put("startid", String.valueOf(start));
        if (start == 0) progressDialog.show();
        HttpUtil.sendRequest(this, "GET", "http://m.goods-app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // When model is null the list is left as it was, but the refresh indicator and
                // dialog below are still closed.
                SearchCommodityModel model = DataUtil.fromJson(responseString, SearchCommodityModel.class);
                if (model != null) {
                    // A first page replaces the old results and shows the total count reported by
                    // the response.
                    if (start == 0) {
                        goodsAdapter.clear();
                        mGoodsNum.setVisibility(View.VISIBLE);
                        mGoodsNum.setText("有" + model.getNum() + "搜索个结果");
                    }
                    goodsAdapter.addAll(model.getGoods());
                }
                // Ends the pull-to-refresh state on success and on failure alike. Without it, the
                // list would stay in its refreshing state.
                mGoodsListView.onRefreshComplete();
                // The isShowing guard covers appended pages, for which the dialog was never shown.
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                mGoodsListView.onRefreshComplete();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.search_text)
    public void onSearchTextClick()
    {
        // Searches the current text, then hides the hint panel.
        searchGoods(0);
        mHintListViewLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.search_word)
    public void onSearchWordClick()
    {
        // Toggles the hint panel only when the field has text. The click already runs on the main
        // thread, so runOnUiThread executes the toggle immediately.
        if (!mSearchWord.getText().toString().equals("")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mHintListViewLayout.getVisibility() == View.VISIBLE)
                        mHintListViewLayout.setVisibility(View.GONE);
                    else
                        mHintListViewLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void onGoodsItemClick(int position)
    {
        // the pull-to-refresh list counts its header as the first position
        Goods goods = goodsAdapter.getItem(position - 1);
        // The result Intent carries the goods id, image, brand, series and price. GoodImg is the
        // item picture path with a fixed host in front and a fixed 200 by 200 sizing query after
        // it.
        Intent intent = new Intent();
        intent.putExtra("GoodId", goods.getId());
        intent.putExtra("GoodImg", "http://cdn.goods-app.example/" + goods.getItemPic() + "?imageView2/1/w/200/h/200");
        intent.putExtra("GoodBrand", goods.getBrand());
        intent.putExtra("GoodSeries", goods.getSeriesName());
        intent.putExtra("GoodPrice", goods.getPrice());
        // Returns RESULT_FIRST_USER, the same code this activity treats as a choice from its own
        // child screens. finish then hands the Intent back to the caller.
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }
}
