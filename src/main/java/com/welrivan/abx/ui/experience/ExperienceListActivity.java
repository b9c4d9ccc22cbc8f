package com.welrivan.abx.ui.experience;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.ExperienceAdapter;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class ExperienceListActivity extends BaseActivity {
    private DisplayMetrics metrics;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerView;

    // Lets the scroll listener class reach the private page loader.
    static void requestPage(ExperienceListActivity activity, int startId) {
        activity.loadPage(startId);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_experience);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中……");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapter = new ExperienceAdapter(this, metrics);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ExperienceListActivity$1(this));

        loadPage(0);
    }

    ExperienceAdapter adapter;
    Boolean loading = false;

    @OnClick(R.id.nav_back)
    public void onBack() {
        finish();
    }

    private void loadPage(final int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "ExList");
        params.put("startid", "" + startId);
        if (startId == 0) {
            progressDialog.show();
        }
        HttpUtil.sendRequest(this, "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new ExperienceListActivity$2(this, startId));
    }

    ProgressDialog progressDialog;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("经验分享");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("经验分享");
    }
}
