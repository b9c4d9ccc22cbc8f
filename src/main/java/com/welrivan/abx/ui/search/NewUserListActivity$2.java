package com.welrivan.abx.ui.search;

import com.welrivan.abx.util.HttpUtil;
import com.google.gson.Gson;

import org.apache.http.Header;

class NewUserListActivity$2 implements HttpUtil.HttpCallBack {
    final NewUserListActivity this$0;

    NewUserListActivity$2(NewUserListActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        NewUserListActivity.UserList list = new Gson().fromJson(response, NewUserListActivity.UserList.class);
        this.this$0.adapter.addUsers(list.getUsers());
        this.this$0.adapter.notifyDataSetChanged();
        // The offset moves only after a page has been added: 0 becomes 10 after the first load.
        this.this$0.startId = (10 + this.this$0.startId);
        this.this$0.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        // Failure only ends the refresh, so startId is kept and the next pull retries the same
        // page.
        this.this$0.listView.onRefreshComplete();
    }
}
