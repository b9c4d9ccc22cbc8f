/*
 * Shows brand search results in a pull-to-refresh list, filled by two request paths that share one
 * adapter and one header. search sends a GET to SearchBrand with the keyword and a startid, and
 * BrandPageCallback clears the adapter when the offset is 0. setTypeModel clears the adapter and
 * POSTs the SearchTypeModel as JSON to SearchBrandType, and BrandTypeHandler adds the results.
 * Both paths turn brands into BrandInfo rows through toBrandInfos, write the count into the
 * header, stop the refresh and report tab 0 to SearchWatchActivity. Pulling always uses the
 * keyword path at the adapter's current count.
 */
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
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.SearchBrandAdapter;
import com.welrivan.abx.domain.BrandInfo;
import com.welrivan.abx.domain.SearchBrandModel;
import com.welrivan.abx.model.SearchTypeModel;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;

public class WatchSearchBrandFragment extends Fragment {
    PullToRefreshListView listView;
    SearchBrandAdapter adapter;
    TextView headerView;

    /**
     * Set in onAttach, which the framework calls before onCreateView. Views, requests and toasts
     * here use this reference instead of getActivity().
     */
    Activity activity;
    /**
     * Null until search is called.
     */
    private String keyword;

    /**
     * Request body for the type path; BrandTypeHandler reads its startid to decide on the
     * empty-result toast.
     */
    SearchTypeModel typeModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_search_brand, null);
        listView = (PullToRefreshListView)view.findViewById(R.id.list);
        headerView = new TextView(activity);
        headerView.setPadding(10,16,10,16);
        headerView.setTextColor( getResources().getColor( R.color.white ) );
        listView.getRefreshableView().addHeaderView(headerView , null , false);

        adapter = new SearchBrandAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new NextPageListener(this));
        return view;
    }

    /**
     * startId is the offset; it is passed to the callback so a first page (0) can replace the list
     * instead of adding to it.
     */
    void requestPage(final int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "SearchBrand");
        params.put("word", keyword);
        params.put("startid", String.valueOf(startId));
        HttpUtil.sendRequest(activity, "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new BrandPageCallback(this, startId));
    }

    /**
     * Returns List<Object> to fit addItems. Each logo becomes a full URL by putting the fixed
     * image host before the relative path from the response.
     */
    List<Object> toBrandInfos(SearchBrandModel searchBrandModel) {
        List<Object>  list = new ArrayList<>();
        for (SearchBrandModel.Brand brandModel : searchBrandModel.getBrand()) {
            BrandInfo brandInfo = new BrandInfo();
            brandInfo.BrandId = brandModel.getId();
            brandInfo.BrandLogo = "http://cdn.example/" + brandModel.getBrandLogo();
            brandInfo.BrandName = brandModel.getBrand();
            list.add(brandInfo);
        }
        return list;
    }

    /**
     * Does not clear the adapter itself; BrandPageCallback clears it because the offset is 0.
     */
    public void search(String string) {
        keyword = string;
        requestPage(0);
    }

    /**
     * The adapter is cleared before the type is stored and requested, so the type results replace
     * the current rows rather than adding to them; the null check covers calls made before the
     * view exists.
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
            // The body is the UTF-8 bytes of the model's JSON. Every Java platform supports UTF-8,
            // so the catch below is not reached in practice.
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(new Gson().toJson(typeModel).getBytes("UTF-8"));
            Log.d("gson", new Gson().toJson(typeModel));
            // The query string picks the operation, and the body is sent as application/json.
            AsyncHttpUtil.getClient().post(activity, "http://m.api.example//www/Interface/Interface.aspx/?type=SearchBrandType",
                    byteArrayEntity, "application/json", new BrandTypeHandler(this));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    static class NextPageListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        private final WatchSearchBrandFragment fragment;

        NextPageListener(WatchSearchBrandFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // The offset equals the rows shown, e.g. 30 rows gives startid 30. This holds even
            // when those rows came from the type path.
            this.fragment.requestPage(this.fragment.adapter.getCount());
        }
    }

    static class BrandPageCallback implements HttpUtil.HttpCallBack {
        private final int startId;

        private final WatchSearchBrandFragment fragment;

        BrandPageCallback(WatchSearchBrandFragment fragment , int startId) {
            super();
            this.fragment = fragment;
            this.startId = startId;
        }

        @Override
        public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
            SearchBrandModel searchBrandModel = DataUtil.fromJson(responseString , SearchBrandModel.class);
            // The clear runs before the null check, so a failed parse on the first page leaves the
            // list empty.
            if(this.startId == 0)
                this.fragment.adapter.clearItems();
            if(searchBrandModel != null)
            {
                this.fragment.adapter.addItems(this.fragment.toBrandInfos(searchBrandModel));
                this.fragment.headerView.setText("\u6709 " + searchBrandModel.getNum() + "\u4e2a\u7ed3\u679c");
            }
            // Checks the adapter's total count, not this page's size, so the toast appears only
            // when a later page leaves the whole list empty.
            if((this.fragment.adapter.getCount() == 0) && (this.startId != 0))
                Toast.makeText(this.fragment.activity , "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u4e86" , Toast.LENGTH_SHORT).show();
            this.fragment.listView.onRefreshComplete();
            ((SearchWatchActivity)this.fragment.activity).onTabLoaded(0);
        }

        @Override
        public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable error) {
            // Failure keeps the current rows but still reports tab 0, so the activity learns that
            // this tab has finished loading.
            this.fragment.listView.onRefreshComplete();
            ((SearchWatchActivity)this.fragment.activity).onTabLoaded(0);
        }
    }

    /**
     * Extends the library's text handler directly, not HttpUtil.HttpCallBack, and never clears on
     * success because setTypeModel has already cleared the adapter.
     */
    static class BrandTypeHandler extends TextHttpResponseHandler {
        private final WatchSearchBrandFragment fragment;

        BrandTypeHandler(WatchSearchBrandFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
            SearchBrandModel searchBrandModel = DataUtil.fromJson(responseString , SearchBrandModel.class);
            if(searchBrandModel != null)
            {
                this.fragment.adapter.addItems(this.fragment.toBrandInfos(searchBrandModel));
                this.fragment.headerView.setText("\u6709 " + searchBrandModel.getNum() + "\u4e2a\u7ed3\u679c");
            }
            // typeModel's startid is compared as a string with "0"; the toast shows only when the
            // list is empty and this was not the first page.
            if((this.fragment.adapter.getCount() == 0) && !this.fragment.typeModel.getStartid().equals("0"))
                Toast.makeText(this.fragment.activity , "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u4e86" , Toast.LENGTH_SHORT).show();
            this.fragment.listView.onRefreshComplete();
            ((SearchWatchActivity)this.fragment.activity).onTabLoaded(0);
        }

        @Override
        public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable throwable) {
            this.fragment.listView.onRefreshComplete();
            ((SearchWatchActivity)this.fragment.activity).onTabLoaded(0);
        }
    }
}
