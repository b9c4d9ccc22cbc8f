/*
 * Fills a grid with discounted recommended goods fetched by a GET request, and reports the outcome
 * of each load over EventBus. onCreateView builds the adapter and grid and then starts the first
 * load, and refresh repeats that load. The adapter field is shared between view creation and the
 * asynchronous callback, so onCreateView must run before any load.
 */
package com.welrivan.abx.ui.newindex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.GoodsRecommendAdapter;
import com.welrivan.abx.domain.RecommendGoodsModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class DiscountFragment extends Fragment {

    GoodsRecommendAdapter adapter;
    private GridView gridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_recommend, null);
        adapter = new GoodsRecommendAdapter(getActivity(),R.layout.item_goods_recommend);
        gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        loadGoods(0);
        return view;
    }

    // A start id of 0 reloads the list from the beginning
    private void loadGoods(final int id) {
        RequestParams params = new RequestParams();
        params.put("type", "Index_DiscouRecommend");
        params.put("startid", String.valueOf(id));
        HttpUtil.sendRequest(getActivity(), "GET",
                "http://api.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        RecommendGoodsModel model = DataUtil.fromJson(responseString, RecommendGoodsModel.class);
                        // Clearing happens before the null check on the parsed model, so a reload
                        // whose body fails to parse still empties the grid.
                        if (id == 0) {
                            adapter.clear();
                        }
                        if (model != null) {
                            if (model.getGoods() != null) {
                                adapter.addAll(model.getGoods());
                            }
                            // The end-of-list toast needs both an empty adapter and a non-zero
                            // start id; a null model skips it entirely.
                            if (adapter.getCount() == 0 && id!=0) {
                                ToastCommom.showToast(getActivity(), getString(R.string.is_end));
                            }
                        }
                        // Success posts 2 whether or not any goods arrived, which lets listeners
                        // tell this fragment's result apart from the hot list's 1.
                        EventBus.getDefault().post(new UpdateType(2));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Failure posts 0 and leaves the adapter's current items untouched.
                        EventBus.getDefault().post(new UpdateType(0));
                    }
                });
    }

    public void refresh(){
        loadGoods(0);
    }
}
