/*
 * Shows a brand's goods in a non-scrolling list inside BrandDetailActivity and pages through them.
 * onCreateView builds the list and loads from offset 0, and loadMore requests again from the
 * number of goods already shown. A parsed response updates the host's goods count. It replaces the
 * list on a fresh load and appends otherwise, then asks the host to finish its refresh. A failed
 * request shows a network error toast and also finishes the refresh.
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
import com.welrivan.abx.adapter.SearchWatchAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.GoodsList;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.NoScrollListView;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class BrandGoodsFragment extends Fragment {
    NoScrollListView listView;
    SearchWatchAdapter adapter;
    BrandDetailActivity detailActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_goods, null);
        // The inflated root is itself the NoScrollListView, so this cast depends on the layout's
        // root view.
        listView = (NoScrollListView) view;
        adapter = new SearchWatchAdapter(getActivity(), R.layout.item_search_good);
        listView.setAdapter(adapter);

        // The host must be a BrandDetailActivity; any other activity makes this cast throw
        // ClassCastException.
        detailActivity = (BrandDetailActivity) getActivity();


        loadGoods(0);
        return view;
    }


    public void loadGoods(final int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "GetHotGoods");
        // The brand id comes from the host activity's intent, under the "id" extra.
        params.put("bid", getActivity().getIntent().getExtras().getString("id"));
        params.put("uid", Config.getUid(getActivity()));
        params.put("startid", String.valueOf(startId));

        HttpUtil.sendRequest(getActivity(), "GET", "http://m.watchapp.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Log.d("searchGoods", "onSuccess responseString:" + responseString);
                GoodsList goodsList = DataUtil.fromJson(responseString, GoodsList.class);

                // A response that does not parse leaves the list, the goods count and the host's
                // refresh state unchanged.
                if (goodsList != null) {
                    detailActivity.setGoodsNum(goodsList.getNum());
                    // 从头加载时清空原有数据
                    if (startId == 0) {
                        adapter.clearGoods();
                    }
                    adapter.addGoods(goodsList.getGoods());
                    adapter.notifyDataSetChanged();
                    detailActivity.finishRefresh();

                    // An empty page means there is nothing more to load. The getActivity() check
                    // skips the toast once the fragment is detached.
                    if (goodsList.getGoods().size() == 0 && getActivity() != null) {
                        Toast.makeText(getActivity(), "已经加载完了", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("searchGoods", "onFailure responseString:" + responseString);
                if (getActivity() != null) {
                    ToastCommom.showToast(getActivity(), getActivity().getResources().getString(R.string.link_internet_error));
                }
                // The host's refresh is finished even on failure, so the user can try again.
                detailActivity.finishRefresh();
            }
        });
    }

    public void loadMore() {
        // The offset is the number of goods already loaded; for example, 10 goods shown sends
        // startid 10.
        loadGoods(adapter.getCount());
    }
}
