/*
 * Shows a single grid of recommended goods fetched with type Index_GoodsRecommend from the same
 * endpoint the home screen uses. onCreateView creates and attaches the adapter, then loads page 0,
 * and refresh reloads page 0. Each result, success or failure, is announced by posting
 * UpdateType(0) on the default EventBus.
 */
package com.welrivan.abx.ui.newindex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.GoodsRecommendAdapter;
import com.welrivan.abx.domain.RecommendGoodsModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class RecommendFragment extends Fragment {

    private GridView gridView;
    GoodsRecommendAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, null);
        // The adapter must exist before the load starts, because the response callback writes into
        // it.
        adapter = new GoodsRecommendAdapter(getActivity(), R.layout.item_goods_recommend);
        gridView = (GridView) ButterKnife.findById(view, R.id.gridview);
        gridView.setAdapter(adapter);
        loadRecommendGoods(0);
        return view;
    }

    /**
     * A startId of 0 clears the grid before refilling it, while other values append. An empty
     * result on a non-first page shows the is_end toast.
     */
    private void loadRecommendGoods(final int startId) {

        RequestParams params = new RequestParams();
        params.put("type", "Index_GoodsRecommend");
        params.put("startid", String.valueOf(startId));

        HttpUtil.sendRequest(getActivity(), "GET", "http://api.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                RecommendGoodsModel model = DataUtil.fromJson(response, RecommendGoodsModel.class);

                if (startId == 0) {
                    adapter.clear();
                }

                if (model != null) {
                    if (model.getGoods() != null) {
                        adapter.addAll(model.getGoods());
                    }

                    if (adapter.getCount() == 0 && startId != 0) {
                        ToastCommom.showToast(getActivity(), getString(R.string.is_end));

                    }


                }

                // Posted even when parsing yields null, so any subscriber counting completions is
                // still notified.
                EventBus.getDefault().post(new UpdateType(0));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                EventBus.getDefault().post(new UpdateType(0));
            }
        });
    }

    /**
     * Reloads the first page, replacing the grid's current contents.
     */
    public void refresh() {
        loadRecommendGoods(0);
    }
}
