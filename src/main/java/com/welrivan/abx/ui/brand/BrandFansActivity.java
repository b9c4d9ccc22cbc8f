/*
 * Lists a brand's fans page by page. onCreate attaches the adapter and requests the first page
 * from offset 0. Pulling at the bottom of the list requests again from the number of users already
 * shown. Each successful response is parsed with Gson, and its fan records are copied into
 * UserInfo objects and appended to the adapter. The pull indicator is released after success or
 * failure. The brand id comes from the starting intent's "id" extra.
 */
package com.welrivan.abx.ui.brand;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.UserListViewAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.BrandUserFavModel;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BrandFansActivity extends BaseActivity {

    PullToRefreshListView listView;
    UserListViewAdapter adapter;
    TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new UserListViewAdapter(this);
        // listView is assigned in initView, which must already have run here or setAdapter throws.
        listView.setAdapter(adapter);
        loadFans(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_list);
        titleView = (TextView) findViewById(R.id.UserListName);
        listView = (PullToRefreshListView) findViewById(R.id.UserList);
        // Only pulling up at the end of the list triggers onRefresh, so refreshing here means
        // loading the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    protected void initData() {
        // The offset is the adapter's current count; for example, after a first page of 20 users
        // the next request sends startid 20.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 从已加载的数量处继续加载
                loadFans(adapter.getCount());
            }
        });
    }

    @Override
    protected void initLoad() {
        titleView.setText(getResources().getString(R.string.fans));
    }

    @OnClick(R.id.nav_back)
    public void onBackClick() {
        finish();
    }

    protected void loadFans(int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "Brand_UserFav");
        // Requires the starting intent to carry extras; without them getExtras() returns null and
        // this line throws.
        params.put("bid", getIntent().getExtras().getString("id"));
        params.put("userid", Config.getUid(this));
        params.put("startid", String.valueOf(startId));

        HttpUtil.sendRequest(this, "GET", "http://m.watchapp.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BrandUserFavModel model = new Gson().fromJson(responseString, BrandUserFavModel.class);
                // A body that Gson maps to null, or one with no fan list, adds nothing but still
                // releases the pull indicator.
                if (model != null && model.getBrandUserFav() != null) {
                    adapter.addUsers(toUserInfos(model.getBrandUserFav()));
                    adapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure nothing is added; the indicator is released so the user can pull
                // again.
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Copies each fan record field by field into a new UserInfo, keeping the server's order; an
     * empty list gives an empty result.
     */
    private List<UserInfo> toUserInfos(List<BrandUserFavModel.BrandUserFav> fans) {
        List<UserInfo> users = new ArrayList<>();
        UserInfo user;
        for (BrandUserFavModel.BrandUserFav fan : fans) {
            user = new UserInfo();
            user.setAge(fan.getAge());
            user.setFansNum(fan.getFansNum());
            user.setFollowsNum(fan.getFollowsNum());
            user.setFollowStat(fan.getFollowStat());
            user.setHeadURL(fan.getHeadURL());
            user.setNickName(fan.getNickName());
            user.setSex(fan.getSex());
            user.setId(fan.getId());

            users.add(user);
        }

        return users;
    }

    class UserList {
        /**
         * 粉丝列表
         */
        private List<UserInfo> users;

        public List<UserInfo> getUsers() {
            return users;
        }

        public void setUsers(List<UserInfo> users) {
            this.users = users;
        }
    }
}
