/*
 * Shows the users who favourited one item, fetched in a single request for the "id" extra set by
 * start. onCreate shows a wait dialog, attaches the adapter and calls loadData. GoodsInfoCallback
 * stores the parsed response in goodsInfo, converts its favourite-user entries with buildUserList
 * and hands them to the adapter. Both callback paths dismiss the dialog, and there is no paging or
 * retry.
 */
package com.welrivan.abx.ui.good;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.UserListViewAdapter;
import com.welrivan.abx.domain.GoodsInfoModel;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.welrivan.abx.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FavGoodUserListActivity extends BaseActivity {
    UserListViewAdapter adapter;
    ListView listView;
    ProgressDialog progressDialog;

    public static void start(Context context, String cid) {
        Intent intent = new Intent(context, FavGoodUserListActivity.class);
        intent.putExtra("id", cid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

        adapter = new UserListViewAdapter(FavGoodUserListActivity.this);
        // listView is looked up in initView rather than injected. It must already be set when this
        // line runs right after super.onCreate.
        listView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fav_good_user_list);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

    }

    @OnClick(R.id.nav_back)
    public void onBack() {
        finish();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("type", "GetGoodsInfo");
        // Reads the "id" extra that start stores, so the activity must be launched through start
        // or with the same extra.
        params.put("cid", getIntent().getExtras().getString("id"));
        HttpUtil.sendRequest(this, "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new GoodsInfoCallback(this));
    }

    /**
     * Holds the last parsed response, which buildUserList reads.
     */
    GoodsInfoModel goodsInfo;

    /**
     * Copies each favourite-user entry field by field into a UserInfo, mapping userId onto id and
     * keeping the response order. An empty favourite list yields an empty result. Callers must
     * make sure goodsInfo is non-null, as the success callback does.
     */
    final List<UserInfo> buildUserList() {
        List<UserInfo> users = new ArrayList<>();
        for (GoodsInfoModel.FavUser item : goodsInfo.getFavUser()) {
            UserInfo ui = new UserInfo();
            ui.setAge(item.getAge());
            ui.setFansNum(item.getFansNum());
            ui.setFollowsNum(item.getFollowsNum());
            ui.setFollowStat(item.getFollowStat());
            ui.setHeadURL(item.getHeadURL());
            ui.setNickName(item.getNickName());
            ui.setSex(item.getSex());
            ui.setId(item.getUserId());
            users.add(ui);
        }
        return users;
    }

    /**
     * Plain holder of a user list, with a getter and a setter.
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

    static class GoodsInfoCallback implements HttpUtil.HttpCallBack {
        final com.welrivan.abx.ui.good.FavGoodUserListActivity activity;

        GoodsInfoCallback(FavGoodUserListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A response that fails to parse leaves goodsInfo null and the list unchanged. The
            // dialog is still dismissed.
            activity.goodsInfo = DataUtil.fromJson(responseString, GoodsInfoModel.class);
            if (null != activity.goodsInfo) {
                activity.adapter.addUsers(activity.buildUserList());
                // Redraws the list once the converted users have been added.
                activity.adapter.notifyDataSetChanged();
            }
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
