/*
 * Shows a paged list of users requested with issort 0, appending ten-entry pages when the user
 * pulls up from the end of the list. onCreate creates the adapter and loads the first page. Each
 * pull calls loadUserList again through NextPageListener. UserPageCallback parses the reply into
 * the inner UserList holder, appends its users and advances startId. Every request also carries
 * the current user's id from Config.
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

public class HotUserListActivity extends BaseActivity {

    TextView title;
    PullToRefreshListView listView;
    UserListViewAdapter adapter;

    /**
     * Offset sent as startid, advanced by 10 per successful page (0, 10, 20). It stays put on
     * failure, so the next pull re-requests the same page.
     */
    int startId = 0;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_user_list);
        title = (TextView)findViewById(R.id.UserListName);

        listView = (PullToRefreshListView)this.findViewById(R.id.UserList);
        // Only pulling up from the bottom refreshes, and the refresh loads the next page.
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

        title.setText(getResources().getString(R.string.pop_user));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        adapter = new UserListViewAdapter(this);
        // initView must have assigned listView before this runs.
        listView.setAdapter(adapter);

        loadUserList();
    }

    protected void loadUserList(){

        final RequestParams params = new RequestParams();
        params.put("type", "UserList");
        params.put("istype", "0");
        params.put("startid", String.valueOf(startId));
        // The current user's id goes with every page request.
        params.put("userid", Config.getUid(this));
        // issort 0 is what separates this list from NewUserListActivity's, which sends 1 with
        // otherwise the same parameters.
        params.put("issort", "0");

        HttpUtil.sendRequest(this, "GET", "http://m.watchbox.example//www/Interface/Interface.aspx", params,
                new UserPageCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shape Gson parses a reply into. The private users field is filled from a JSON key of the
     * same name, and stays null if the reply has no such key.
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
        final HotUserListActivity activity;

        NextPageListener(HotUserListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            this.activity.loadUserList();
        }
    }

    static class UserPageCallback implements HttpUtil.HttpCallBack {
        final HotUserListActivity activity;

        UserPageCallback(HotUserListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            HotUserListActivity.UserList list = new Gson().fromJson(response, HotUserListActivity.UserList.class);
            this.activity.adapter.addUsers(list.getUsers());
            this.activity.adapter.notifyDataSetChanged();
            // Fixed step of 10 after the users are added. The first success moves startid from 0
            // to 10.
            this.activity.startId = 10 + this.activity.startId;
            this.activity.listView.onRefreshComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            // Ends the refreshing state on failure too, so a later pull can retry the same offset.
            this.activity.listView.onRefreshComplete();
        }
    }
}
