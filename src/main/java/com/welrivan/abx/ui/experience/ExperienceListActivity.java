/*
 * Shows a vertical list of experience posts fetched page by page from the remote interface.
 * initLoad builds the list, then loads the first page with start id 0. LoadMoreScrollListener asks
 * for the next page when the user scrolls near the end, and PageCallback appends each result to
 * the adapter. The shared loading flag keeps the scroll listener from starting a second request
 * while one is pending. The progress dialog covers only the first page.
 */
package com.welrivan.abx.ui.experience;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.ExperienceAdapter;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.welrivan.abx.model.ExperienceModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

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
        // Screen metrics are measured before the adapter is built, because ExperienceAdapter takes
        // them in its constructor.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中……");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapter = new ExperienceAdapter(this, metrics);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

        // Start id 0 marks the first page. loadPage shows the progress dialog only for it, and
        // PageCallback closes the screen only when it fails.
        loadPage(0);
    }

    ExperienceAdapter adapter;
    /**
     * True while a load-more request is pending. The scroll listener sets it, and both callback
     * paths clear it.
     */
    Boolean loading = false;

    @OnClick(R.id.nav_back)
    public void onBack() {
        finish();
    }

    /**
     * The start id is sent as a decimal string. It is also handed to the callback so a failure can
     * tell whether it was the first page.
     */
    private void loadPage(final int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "ExList");
        params.put("startid", "" + startId);
        if (startId == 0) {
            progressDialog.show();
        }
        HttpUtil.sendRequest(this, "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new PageCallback(this, startId));
    }

    ProgressDialog progressDialog;

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and page start are reported to the analytics SDK under the same page name, so
        // the time between resume and pause counts as one visit.
        MobclickAgent.onPageEnd("经验分享");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("经验分享");
    }

    static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        final com.welrivan.abx.ui.experience.ExperienceListActivity activity;

        LoadMoreScrollListener(ExperienceListActivity activity) {
            this.activity = activity;
        }

        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // Fires only on downward scrolls once the last visible row is within the last two
            // items. For example, with 20 items, position 18 or 19 qualifies, and the next request
            // uses start id 20, the adapter's current count.
            if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                if (activity.loading) {
                    Log.d(activity.tag, "ignore manually update!");
                } else {
                    activity.loading = true;
                    ExperienceListActivity.requestPage(activity, activity.adapter.getItemCount());
                }
            }
        }
    }

    static class PageCallback implements HttpUtil.HttpCallBack {
        final com.welrivan.abx.ui.experience.ExperienceListActivity activity;
        final int startId;

        PageCallback(ExperienceListActivity activity, int startId) {
            this.activity = activity;
            this.startId = startId;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A response that does not parse to a model adds nothing. It still dismisses the
            // dialog and clears loading, so a later scroll can retry.
            ExperienceModel model = DataUtil.fromJson(responseString, ExperienceModel.class);
            if (null != model) {
                activity.adapter.addExperiences(model.getExList());
            }
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.loading = false;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            ToastCommom.showIconToast(activity, activity.getString(R.string.link_internet_error));
            activity.loading = false;
            // Only a failed first page closes the activity. A failed later page keeps the loaded
            // items and lets the next scroll try again.
            if (startId == 0) {
                activity.finish();
            }
        }
    }
}
