/*
 * Lists a brand's series in a paged list that does not scroll. onCreateView builds the adapter and
 * requests the first page, and loadMore asks for the next page using the number of rows already
 * shown as the start offset. Each successful reply reports the series count and ends the refresh
 * on the hosting BrandDetailActivity; a failed reply only ends the refresh. The host must be a
 * BrandDetailActivity, since it is cast to that type.
 */
package com.welrivan.abx.ui.brand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SeriesAdapter;
import com.welrivan.abx.domain.SeriesModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.NoScrollListView;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 品牌的系列Fragment
 */

public class BrandSeriesFragment extends Fragment {


    SeriesAdapter seriesAdapter;
    private NoScrollListView listView;
    BrandDetailActivity activity;
    public BrandSeriesFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (BrandDetailActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_brand_series, null);
        seriesAdapter = new SeriesAdapter(getActivity(),R.layout.item_series);
        // The inflated root is itself the list, so the layout's root must be a NoScrollListView or
        // this cast fails.
        listView = (NoScrollListView) view;
        listView.setAdapter(seriesAdapter);
        loadSeries(0);
        return view ;
    }

    public void loadSeries(final int index) {
        RequestParams params = new RequestParams();
        params.put("type", "GetBrandSeries");
        // The brand id comes from the "id" extra of the hosting activity's launch intent.
        params.put("bid", getActivity().getIntent().getExtras().getString("id"));
        params.put("startid", String.valueOf(index));
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("searchGoods","onSuccess responseString:"+responseString);
                SeriesModel model = DataUtil.fromJson(responseString, SeriesModel.class);

                if( model != null )
                {
                    activity.setSeriesNum(model.getNum());

                    // Offset 0 means a fresh load, so the old rows are dropped before adding; any
                    // other offset appends.
                    if( index == 0 )
                        seriesAdapter.clear();

                    seriesAdapter.addAll(model.getSeries());
                    seriesAdapter.notifyDataSetChanged();
                    activity.finishRefresh();

                    // An empty page means nothing is left past the current offset; the toast shows
                    // only while the fragment is still attached.
                    if (model.getSeries().size() == 0 && getActivity() != null){
                        Toast.makeText(getActivity(), "已经加载完了", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("searchGoods","onFailure responseString:"+responseString);

                if( getActivity() != null )
                    ToastCommom.showToast(getActivity(), getActivity().getResources().getString(R.string.link_internet_error));

                // Failure also ends the refresh, so the refresh indicator stops just as it does on
                // success.
                activity.finishRefresh();
            }
        });
    }


    /**
     * 加载更多的系列
     */
    public void loadMore() {
        // The row count is the next offset, e.g. with 20 rows shown this requests startid "20".
        loadSeries(seriesAdapter.getCount());
    }

}
