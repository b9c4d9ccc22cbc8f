/*
 * Shows a paged list of users requested with issort 1, loading ten-entry pages each time the user
 * pulls up from the end of the list. onCreate sets the adapter and requests the first page.
 * NextPageListener sends later pulls back into loadUserList. UserPageCallback parses each reply
 * into the inner UserList holder, appends the users and moves startId forward. The current user's
 * id from Config goes out with every request.
 */
package com.welrivan.abx.ui.search;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.UserListViewAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class NewUserListActivity extends BaseActivity {

    TextView title;
    PullToRefreshListView listView;
    UserListViewAdapter adapter;

    /**
     * Offset sent as startid: 0, then 10, 20 after each success. A failed request keeps it, so
     * pulling again repeats that page.
     */
    int startId = 0;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_user_list);
        title = (TextView)findViewById(R.id.UserListName);

        listView = (PullToRefreshListView)this.findViewById(R.id.UserList);
        // A pull from the bottom is the only refresh gesture and loads the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    protected void initData() {

        listView.setOnRefreshListener(new NextPageListener(this));
    }

    @OnClick(R.id.nav_back)
    public void onBackClick(){
        finish();
    }

    @Override
    protected void initLoad() {

        title.setText(getResources().getString(R.string.new_user));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        adapter = new UserListViewAdapter(this);
        // listView must already be set by initView at this point.
        listView.setAdapter(adapter);

        loadUserList();
    }

    protected void loadUserList(){

        final RequestParams params = new RequestParams();
        params.put("type", "UserList");
        params.put("istype", "0");
        params.put("startid", String.valueOf(startId));
        // The current user's id is attached to every page request.
        params.put("userid", Config.getUid(this));
        // Sort flag 1, where HotUserListActivity sends 0 with otherwise the same parameters.
        params.put("issort", "1");

        HttpUtil.sendRequest(this, "GET", "http://m.watchbox.example//www/Interface/Interface.aspx", params,
                new UserPageCallback(this));
    }

    /**
     * Gson target for a reply. The users list comes from a JSON key named users, and is null if
     * that key is missing.
     */
    class UserList {
        private List<UserInfo> users;
        public List<UserInfo> getUsers() {
            return users;
        }

        public void setUsers(List<UserInfo> users) {
            this.users = users;
        }
    }

    static class NextPageListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final NewUserListActivity activity;

        NextPageListener(NewUserListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            this.activity.loadUserList();
        }
    }

    static class UserPageCallback implements HttpUtil.HttpCallBack {
        final NewUserListActivity activity;

        UserPageCallback(NewUserListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            NewUserListActivity.UserList list = new Gson().fromJson(response, NewUserListActivity.UserList.class);
            this.activity.adapter.addUsers(list.getUsers());
            this.activity.adapter.notifyDataSetChanged();
            // Fixed step of 10 once the users are added; two successes leave startId at 20.
            this.activity.startId = 10 + this.activity.startId;
            this.activity.listView.onRefreshComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            // Clears the refreshing state on failure as well, leaving startId for a retry.
            this.activity.listView.onRefreshComplete();
        }
    }
}
