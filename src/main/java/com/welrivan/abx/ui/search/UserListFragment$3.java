package com.welrivan.abx.ui.search;

import com.welrivan.abx.model.UserList;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;

import org.apache.http.Header;

/**
 * Handles a HotUser reply. position is the offset passed to loadData.
 */
class UserListFragment$3 implements HttpUtil.HttpCallBack {
    private final int position;

    private final UserListFragment fragment;

    UserListFragment$3(UserListFragment fragment , int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
        UserList userList = DataUtil.fromJson2(responseString , UserList.class);
        if(userList != null)
        {
            // With paging off, the request from onCreateView passes 0, so that reply replaces the
            // list.
            if(this.position == 0)
                this.fragment.adapter.clear();
            this.fragment.adapter.addUsers(userList.getHotUser());
            this.fragment.adapter.notifyDataSetChanged();
        }
        // Unlike the other list types, an empty hot list shows no toast.
        this.fragment.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable error) {
        this.fragment.listView.onRefreshComplete();
    }
}
