package com.welrivan.abx.ui.publish;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the activity's view fields and click handlers to the views in its layout.
 */
public class SearchGoodsActivity$$ViewInjector
{
    /**
     * Each field is looked up by id and cast to its declared type; the string names the field and
     * method for the lookup's message when a view is absent.
     */
    public static void inject(final ButterKnife.Finder finder, final SearchGoodsActivity searchGoodsActivity, final Object source)
    {
        searchGoodsActivity.mChooseBrandName = (TextView)finder.findRequiredView(source, R.id.choose_brand_name, "field 'mChooseBrandName'");
        searchGoodsActivity.mChooseSeriesName = (TextView)finder.findRequiredView(source, R.id.choose_series_name, "field 'mChooseSeriesName'");
        // The search word view is both stored in a field and given a click handler, so it is
        // looked up once and used for both.
        final View searchWordView = finder.findRequiredView(source, R.id.search_word, "field 'mSearchWord' and method 'serchWordClick'");
        searchGoodsActivity.mSearchWord = (TextView)searchWordView;
        searchWordView.setOnClickListener(new SearchGoodsActivity$$ViewInjector$1(searchGoodsActivity));
        final View hintListView = finder.findRequiredView(source, R.id.hint_listview, "field 'mHintListView' and method 'hintListViewItemClick'");
        searchGoodsActivity.mHintListView = (ListView)hintListView;
        ((AdapterView)hintListView).setOnItemClickListener(new SearchGoodsActivity$$ViewInjector$2(searchGoodsActivity));
        final View searchClearView = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear' and method 'ClearWord'");
        searchGoodsActivity.mSearchClear = (ImageView)searchClearView;
        searchClearView.setOnClickListener(new SearchGoodsActivity$$ViewInjector$3(searchGoodsActivity));
        searchGoodsActivity.mGoodsListView = (PullToRefreshListView)finder.findRequiredView(source, R.id.goods_listview, "field 'mGoodsListView'");
        searchGoodsActivity.mGoodsNum = (TextView)finder.findRequiredView(source, R.id.goods_num, "field 'mGoodsNum'");
        searchGoodsActivity.mHintListViewLayout = finder.findRequiredView(source, R.id.hint_listview_layout, "field 'mHintListViewLayout'");
        final View searchTextView = finder.findRequiredView(source, R.id.search_text, "field 'mSearchText' and method 'searcTextClick'");
        searchGoodsActivity.mSearchText = (TextView)searchTextView;
        // Only the search row, back, brand and series buttons get click handlers; the goods list
        // is given its item handler by the activity itself.
        searchTextView.setOnClickListener((View.OnClickListener)new SearchGoodsActivity$$ViewInjector$4(searchGoodsActivity));
        // The back, brand and series views are not stored in fields; they only receive click
        // handlers.
        finder.findRequiredView(source, R.id.nav_back, "method 'Back'").setOnClickListener(new SearchGoodsActivity$$ViewInjector$5(searchGoodsActivity));
        finder.findRequiredView(source, R.id.choose_brand, "method 'chooseBrand'").setOnClickListener(new SearchGoodsActivity$$ViewInjector$6(searchGoodsActivity));
        finder.findRequiredView(source, R.id.choose_series, "method 'chooseSeries'").setOnClickListener(new SearchGoodsActivity$$ViewInjector$7(searchGoodsActivity));
    }
    
    /**
     * Sets every injected view field to null so the activity no longer holds the views; handlers
     * already set on the views stay in place.
     */
    public static void reset(final SearchGoodsActivity searchGoodsActivity)
    {
        searchGoodsActivity.mChooseBrandName = null;
        searchGoodsActivity.mChooseSeriesName = null;
        searchGoodsActivity.mSearchWord = null;
        searchGoodsActivity.mHintListView = null;
        searchGoodsActivity.mSearchClear = null;
        searchGoodsActivity.mGoodsListView = null;
        searchGoodsActivity.mGoodsNum = null;
        searchGoodsActivity.mHintListViewLayout = null;
        searchGoodsActivity.mSearchText = null;
    }
}
