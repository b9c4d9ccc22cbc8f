/*
 * Binds SearchGoodsActivity's view fields and click handlers to views located through a
 * ButterKnife.Finder, and clears those fields again. inject looks up each view by id in source,
 * casts it, stores it in the matching activity field, and attaches small listener classes. Each
 * listener holds the activity and forwards one event to one handler method on it. reset nulls the
 * same nine fields but detaches no listeners. inject has to run once the layout containing every
 * listed id is present, because every lookup is a required one.
 */
package com.welrivan.abx.ui.publish;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchGoodsActivity$$ViewInjector
{
    /**
     * findRequiredView fails when an id is absent from source, and the description string names
     * the field or method for that failure. Each cast fails if the view in the layout is of a
     * different class.
     */
    public static void inject(final ButterKnife.Finder finder, final SearchGoodsActivity searchGoodsActivity, final Object source)
    {
        searchGoodsActivity.mChooseBrandName = (TextView)finder.findRequiredView(source, R.id.choose_brand_name, "field 'mChooseBrandName'");
        searchGoodsActivity.mChooseSeriesName = (TextView)finder.findRequiredView(source, R.id.choose_series_name, "field 'mChooseSeriesName'");
        // Views that serve as both a field and a click target are looked up once, and that one
        // reference is used for both the assignment and the listener.
        final View searchWordView = finder.findRequiredView(source, R.id.search_word, "field 'mSearchWord' and method 'serchWordClick'");
        searchGoodsActivity.mSearchWord = (TextView)searchWordView;
        searchWordView.setOnClickListener(new SearchWordClick(searchGoodsActivity));
        final View hintListView = finder.findRequiredView(source, R.id.hint_listview, "field 'mHintListView' and method 'hintListViewItemClick'");
        searchGoodsActivity.mHintListView = (ListView)hintListView;
        ((AdapterView)hintListView).setOnItemClickListener(new HintItemClick(searchGoodsActivity));
        final View searchClearView = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear' and method 'ClearWord'");
        searchGoodsActivity.mSearchClear = (ImageView)searchClearView;
        searchClearView.setOnClickListener(new SearchClearClick(searchGoodsActivity));
        searchGoodsActivity.mGoodsListView = (PullToRefreshListView)finder.findRequiredView(source, R.id.goods_listview, "field 'mGoodsListView'");
        searchGoodsActivity.mGoodsNum = (TextView)finder.findRequiredView(source, R.id.goods_num, "field 'mGoodsNum'");
        searchGoodsActivity.mHintListViewLayout = finder.findRequiredView(source, R.id.hint_listview_layout, "field 'mHintListViewLayout'");
        final View searchTextView = finder.findRequiredView(source, R.id.search_text, "field 'mSearchText' and method 'searcTextClick'");
        searchGoodsActivity.mSearchText = (TextView)searchTextView;
        searchTextView.setOnClickListener(new SearchTextClick(searchGoodsActivity));
        // These three views only get listeners and have no field, so reset has nothing to clear
        // for them.
        finder.findRequiredView(source, R.id.nav_back, "method 'Back'").setOnClickListener(new BackClick(searchGoodsActivity));
        finder.findRequiredView(source, R.id.choose_brand, "method 'chooseBrand'").setOnClickListener(new ChooseBrandClick(searchGoodsActivity));
        finder.findRequiredView(source, R.id.choose_series, "method 'chooseSeries'").setOnClickListener(new ChooseSeriesClick(searchGoodsActivity));
    }
    
    /**
     * Only the nine injected fields are set to null. The listeners stay on their views and still
     * refer to the activity passed to inject.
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

    /**
     * Debounced click on the search field that forwards to onSearchWordClick. Butter Knife's
     * DebouncingOnClickListener drops a click that arrives before it re-enables clicking after a
     * previous one, then calls doClick.
     */
    static final class SearchWordClick extends DebouncingOnClickListener
    {
        /**
         * Set once in the constructor and kept for as long as the view holds this listener.
         */
        final SearchGoodsActivity activity;

        SearchWordClick(final SearchGoodsActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(final View view)
        {
            this.activity.onSearchWordClick();
        }
    }

    /**
     * Forwards only the tapped position. The AdapterView, row view and id are ignored.
     */
    static final class HintItemClick implements AdapterView.OnItemClickListener
    {
        final SearchGoodsActivity activity;

        HintItemClick(final SearchGoodsActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
        {
            this.activity.onHintItemClick(position);
        }
    }

    /**
     * Debounced click on the clear icon that forwards to onClearWordClick.
     */
    static final class SearchClearClick extends DebouncingOnClickListener
    {
        final SearchGoodsActivity activity;

        SearchClearClick(final SearchGoodsActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(final View view)
        {
            this.activity.onClearWordClick();
        }
    }

    /**
     * Debounced click on the "search for" label that forwards to onSearchTextClick.
     */
    static final class SearchTextClick extends DebouncingOnClickListener
    {
        final SearchGoodsActivity activity;

        SearchTextClick(final SearchGoodsActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(final View view)
        {
            this.activity.onSearchTextClick();
        }
    }

    /**
     * Debounced click on the back button that forwards to onBackClick.
     */
    static final class BackClick extends DebouncingOnClickListener
    {
        final SearchGoodsActivity activity;

        BackClick(final SearchGoodsActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(final View view)
        {
            this.activity.onBackClick();
        }
    }

    /**
     * Debounced click on the brand chooser that forwards to onChooseBrandClick.
     */
    static final class ChooseBrandClick extends DebouncingOnClickListener
    {
        final SearchGoodsActivity activity;

        ChooseBrandClick(final SearchGoodsActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(final View view)
        {
            this.activity.onChooseBrandClick();
        }
    }

    /**
     * Debounced click on the series chooser that forwards to onChooseSeriesClick.
     */
    static final class ChooseSeriesClick extends DebouncingOnClickListener
    {
        final SearchGoodsActivity activity;

        ChooseSeriesClick(final SearchGoodsActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void doClick(final View view)
        {
            this.activity.onChooseSeriesClick();
        }
    }
}
