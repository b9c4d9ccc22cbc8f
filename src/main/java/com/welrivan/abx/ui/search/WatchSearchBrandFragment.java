package com.welrivan.abx.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SearchBrandAdapter;
import com.welrivan.abx.domain.BrandInfo;
import com.welrivan.abx.domain.SearchBrandModel;
import com.welrivan.abx.model.SearchTypeModel;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.util.HttpUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;

/**
 * Brand search. It loads by keyword through requestPage or by type filter through
 * requestBrandTypes, and both fill the same adapter.
 */
public class WatchSearchBrandFragment extends Fragment {
    PullToRefreshListView listView;
    SearchBrandAdapter adapter;
    TextView headerView;

    /**
     * Set in onAttach, which runs before onCreateView, so the views built there can use it.
     */
    Activity activity;
    private String keyword;

    SearchTypeModel typeModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_search_brand, null);
        listView = (PullToRefreshListView)view.findViewById(R.id.list);
        headerView = new TextView(activity);
        headerView.setPadding(10,16,10,16);
        headerView.setTextColor( getResources().getColor( R.color.white ) );
        ((ListView)listView.getRefreshableView()).addHeaderView(headerView , null , false);

        adapter = new SearchBrandAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new WatchSearchBrandFragment$1(this));
        return view;
    }

    /**
     * startId is the offset of the first brand wanted. With 0, the reply clears the list before
     * adding.
     */
    void requestPage(final int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "SearchBrand");
        params.put("word", keyword);
        params.put("startid", String.valueOf(startId));
        HttpUtil.sendRequest(activity, "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new WatchSearchBrandFragment$2(this, startId));
    }

    List<Object> toBrandInfos(SearchBrandModel searchBrandModel) {
        List<Object>  list = new ArrayList<>();
        for (SearchBrandModel.Brand brandModel : searchBrandModel.getBrand()) {
            BrandInfo brandInfo = new BrandInfo();
            brandInfo.BrandId = brandModel.getId();
            // The logo path from the reply is appended to a fixed base address.
            brandInfo.BrandLogo = "http://cdn.example/" + brandModel.getBrandLogo();
            brandInfo.BrandName = brandModel.getBrand();
            list.add(brandInfo);
        }
        return list;
    }

    /**
     * Does not clear the adapter itself. The page-0 reply does that.
     */
    public void search(String string) {
        keyword = string;
        requestPage(0);
    }

    /**
     * Clears the shown brands first, because the type-filter reply appends without clearing.
     */
    public void setTypeModel(SearchTypeModel typeModel) {
        if (adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
        this.typeModel = typeModel;
        requestBrandTypes();
    }

    public void requestBrandTypes() {
        try {
            // The model is posted as a UTF-8 JSON body. Java always supports UTF-8, so the catch
            // is not reached in practice.
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(new Gson().toJson(typeModel).getBytes("UTF-8"));
            Log.d("gson", new Gson().toJson(typeModel));
            AsyncHttpUtil.getClient().post(activity, "http://m.api.example//www/Interface/Interface.aspx/?type=SearchBrandType",
                    byteArrayEntity, "application/json", new WatchSearchBrandFragment$3(this));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
