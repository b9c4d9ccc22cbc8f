package com.welrivan.abx.ui.search;

import android.widget.Toast;

import com.welrivan.abx.domain.SearchBrandModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;

import org.apache.http.Header;

/**
 * Both paths report tab 0 to the host, which must be a SearchWatchActivity.
 */
class WatchSearchBrandFragment$2 implements HttpUtil.HttpCallBack {
    private final int startId;

    private final WatchSearchBrandFragment fragment;

    WatchSearchBrandFragment$2(WatchSearchBrandFragment fragment , int startId) {
        super();
        this.fragment = fragment;
        this.startId = startId;
    }

    @Override
    public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
        SearchBrandModel searchBrandModel = DataUtil.fromJson2(responseString , SearchBrandModel.class);
        // The list is cleared before the null check, so a first-page reply that does not parse
        // still empties it.
        if(this.startId == 0)
            this.fragment.adapter.clearItems();
        if(searchBrandModel != null)
        {
            this.fragment.adapter.addItems(this.fragment.toBrandInfos(searchBrandModel));
            this.fragment.headerView.setText("\u6709 " + searchBrandModel.getNum() + "\u4e2a\u7ed3\u679c");
        }
        // The toast is only for later pages, and only when the adapter holds nothing.
        if((this.fragment.adapter.getCount() == 0) && (this.startId != 0))
            Toast.makeText(this.fragment.activity , "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u4e86" , 0).show();
        this.fragment.listView.onRefreshComplete();
        ((SearchWatchActivity)this.fragment.activity).onTabLoaded(0);
    }

    @Override
    public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable error) {
        this.fragment.listView.onRefreshComplete();
        ((SearchWatchActivity)this.fragment.activity).onTabLoaded(0);
    }
}
