/*
 * Shows hot recommended goods in a grid, loading them from the same endpoint as the discount list
 * but with a different request type. onCreateView wires the grid to a new adapter and triggers the
 * first load, and refresh reloads the list from the start. The callback writes into the adapter
 * field, so the view must be created before any request is sent, and each finished request
 * broadcasts a status code over EventBus.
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

public class HotFragment extends Fragment {

    private GridView gridView;
    GoodsRecommendAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_recommend, null);
        // ButterKnife's findById infers the GridView type, so no explicit cast is needed here.
        gridView = ButterKnife.findById(view, R.id.gridview);
        adapter = new GoodsRecommendAdapter(getActivity(),R.layout.item_goods_recommend);
        gridView.setAdapter(adapter);
        loadGoods(0);
        return view;
    }

    // A start id of 0 reloads the list from the beginning
    private void loadGoods(final int id) {
        RequestParams params = new RequestParams();
        params.put("type", "Index_HotRecommend");
        params.put("startid", String.valueOf(id));
        HttpUtil.sendRequest(getActivity(), "GET",
                "http://api.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // A response that cannot be parsed yields a null model, which the checks
                        // below tolerate.
                        RecommendGoodsModel model = DataUtil.fromJson(responseString, RecommendGoodsModel.class);
                        // With id 0 the old items are removed before new ones are added; any other
                        // id appends to what is already shown.
                        if (id == 0) {
                            adapter.clear();
                        }
                        if (model != null) {
                            if (model.getGoods() != null) {
                                adapter.addAll(model.getGoods());
                            }
                            // When a non-zero start id leaves the adapter with no items at all,
                            // the user is told the list has ended.
                            if (adapter.getCount() == 0 && id!=0) {
                                ToastCommom.showToast(getActivity(), getString(R.string.is_end));
                            }
                        }
                        // Code 1 marks a successful hot-list load and is sent even when the model
                        // is null.
                        EventBus.getDefault().post(new UpdateType(1));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A failed request only posts 0, so the grid keeps whatever it showed
                        // before.
                        EventBus.getDefault().post(new UpdateType(0));
                    }
                });
    }

    public void refresh(){
        loadGoods(0);
    }
}
