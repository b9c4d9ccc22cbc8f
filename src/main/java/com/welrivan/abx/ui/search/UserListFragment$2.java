package com.welrivan.abx.ui.search;

import android.widget.Toast;

import com.welrivan.abx.model.UserList;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;

import org.apache.http.Header;

/**
 * Handles a ListUser reply. position is the offset the request was sent with.
 */
class UserListFragment$2 implements HttpUtil.HttpCallBack {
    private final int position;

    private final UserListFragment fragment;

    UserListFragment$2(UserListFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
        UserList userList = DataUtil.fromJson2(responseString , UserList.class);
        if(userList != null)
        {
            // Only a first-page reply replaces the list. Later pages are appended.
            if(this.position == 0)
                this.fragment.adapter.clear();
            this.fragment.adapter.addUsers(userList.getListUser());
            this.fragment.adapter.notifyDataSetChanged();
        }
        // Called even when the reply does not parse, the same as in onFailure.
        this.fragment.listView.onRefreshComplete();
        // A parsed but empty page shows the toast. A reply that does not parse shows nothing.
        if(userList != null && userList.getListUser().size() == 0 && this.fragment.getActivity() != null)
            Toast.makeText(this.fragment.getActivity() , "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u4e86" , 0).show();
    }

    @Override
    public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable error) {
        this.fragment.listView.onRefreshComplete();
    }
}
