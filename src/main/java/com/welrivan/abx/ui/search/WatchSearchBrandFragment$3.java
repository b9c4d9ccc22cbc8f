package com.welrivan.abx.ui.search;

import android.widget.Toast;

import com.welrivan.abx.domain.SearchBrandModel;
import com.welrivan.abx.util.DataUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the type-filter reply and appends to whatever setTypeModel left in the adapter.
 */
class WatchSearchBrandFragment$3 extends TextHttpResponseHandler {
    private final WatchSearchBrandFragment fragment;

    WatchSearchBrandFragment$3(WatchSearchBrandFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
        SearchBrandModel searchBrandModel = DataUtil.fromJson2(responseString , SearchBrandModel.class);
        if(searchBrandModel != null)
        {
            this.fragment.adapter.addItems(this.fragment.toBrandInfos(searchBrandModel));
            this.fragment.headerView.setText("\u6709 " + searchBrandModel.getNum() + "\u4e2a\u7ed3\u679c");
        }
        // typeModel must be set, as setTypeModel does before sending. The toast is skipped when
        // its startid is "0".
        if((this.fragment.adapter.getCount() == 0) && !this.fragment.typeModel.getStartid().equals("0"))
            Toast.makeText(this.fragment.activity , "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u4e86" , 0).show();
        this.fragment.listView.onRefreshComplete();
        ((SearchWatchActivity)this.fragment.activity).onTabLoaded(0);
    }

    @Override
    public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable throwable) {
        this.fragment.listView.onRefreshComplete();
        ((SearchWatchActivity)this.fragment.activity).onTabLoaded(0);
    }
}
