package com.welrivan.abx.ui.search;

import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.WatchBoxList;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;

import org.apache.http.Header;

/**
 * The host must be a SearchWatchActivity. Both paths report tab 3 to it, even when the reply does
 * not parse.
 */
class WatchSearchAlbumResultFragment$2 implements HttpUtil.HttpCallBack {
    private final WatchSearchAlbumResultFragment fragment;

    WatchSearchAlbumResultFragment$2(WatchSearchAlbumResultFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
        WatchBoxList watchBoxList = new Gson().fromJson(responseString , WatchBoxList.class);
        if(watchBoxList != null)
        {
            // startId 0 marks the first page of a new search: the header shows the total from
            // getNum and old boxes are dropped.
            if(this.fragment.startId == 0)
            {
                this.fragment.headerView.setText("有 " + watchBoxList.getNum() + "个结果");
                this.fragment.adapter.clearBoxes();
            }
            this.fragment.adapter.addBoxes(watchBoxList.getWatchBox());
            this.fragment.adapter.notifyDataSetChanged();
            // Assumes pages of 10. After the first page startId is 10, and after the second it is
            // 20.
            this.fragment.startId += 10;
            this.fragment.listView.onRefreshComplete();
            if((watchBoxList.getWatchBox().size() == 0) && (this.fragment.startId != 0))
                Toast.makeText(this.fragment.getActivity() , "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u4e86" , 0).show();
        }
        ((SearchWatchActivity)this.fragment.getActivity()).onTabLoaded(3);
    }

    @Override
    public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable throwable) {
        // On failure startId falls back to the number of boxes shown, e.g. 10, so the next pull
        // asks again from there.
        this.fragment.startId = this.fragment.adapter.getCount();
        ToastCommom.showIconToast(this.fragment.getActivity() , this.fragment.getResources().getString(R.string.link_internet_error));
        this.fragment.listView.onRefreshComplete();
        ((SearchWatchActivity)this.fragment.getActivity()).onTabLoaded(3);
    }
}
