/*
 * Lists a user's watches in a grid and their watch boxes as rows under it, inside a scroll view
 * that loads more when pulled from the end. loadWatches and loadBoxes are independent paged
 * requests. Each resets its list when its start is 0 and appends otherwise. The watch page start
 * comes from the adapter's count, and the box page start from boxCount. After the screen has been
 * paused once, every return to it reloads both lists from 0, so boxes created or edited elsewhere
 * appear.
 */
package com.welrivan.abx.ui.mywatch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.WatchGridViewAdAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.GetUserBoxListModel;
import com.welrivan.abx.domain.MyWatchModel;
import com.welrivan.abx.domain.UserIndex;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.watchbox.CreatWatchBoxActivity;
import com.welrivan.abx.ui.watchbox.EditWatchBoxActivity;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.net.GerUserIndex;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;

/**
 * 我的手表：用户的晒表（UserIndex）和专题（GetUserBoxList）。点专题进入编辑，也可新建专题。
 */
public class MyWatchActivity extends BaseActivity {

    /**
     * The user whose watches and boxes are listed comes from the Intent extra "id".
     */
    String userId;
    PullToRefreshScrollView scrollView;
    GridView gridView;
    LinearLayout boxLayout;
    WatchGridViewAdAdapter watchAdapter;
    /**
     * Boxes shown so far; the next page starts there.
     */
    int boxCount;
    /**
     * paused is set on the first pause and never cleared. From then on, every onResume reloads.
     */
    boolean paused;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_watch);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.my_watch_scrollview);
        gridView = (GridView) findViewById(R.id.my_watch_gridview);
        boxLayout = (LinearLayout) findViewById(R.id.my_watch_box_layout);
    }

    @Override
    protected void initData() {
        userId = getIntent().getExtras().getString("id");
        findViewById(R.id.nav_back).setOnClickListener(this);
        findViewById(R.id.my_watch_create_box).setOnClickListener(this);

        watchAdapter = new WatchGridViewAdAdapter(this);
        gridView.setAdapter(watchAdapter);

        // Pulling from the end loads the next page of watches and of boxes.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each list continues from what it already shows. For example, with 12 watches in
                // the grid and 5 boxes, this requests watches from 12 and boxes from 5. Each
                // request calls onRefreshComplete when it finishes.
                loadWatches(watchAdapter.getCount());
                loadBoxes(boxCount);
            }
        });
    }

    @Override
    protected void initLoad() {
        // Both lists start at 0 on the first load. The first onResume does not reload, because
        // paused is still false at that point.
        loadWatches(0);
        loadBoxes(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Back from creating or editing a box, or from a watch, the lists are loaded again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from 0 clears each list in its callback, so rows are replaced rather than
        // duplicated.
        if (paused) {
            loadWatches(0);
            loadBoxes(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.my_watch_create_box:
                startActivity(new Intent(this, CreatWatchBoxActivity.class));
                break;
        }
    }

    private void loadWatches(final int start) {
        new GerUserIndex(this, userId, Config.getUid(this), start, new GerUserIndex.CallBack() {
            @Override
            public void onSuccess(UserIndex userIndex) {
                if (start == 0)
                    watchAdapter.clear();
                // An empty later page only shows the end toast. An empty first page just leaves
                // the grid empty.
                if (userIndex.getWatchs().size() == 0 && start != 0)
                    ToastCommom.showToast(MyWatchActivity.this, getString(R.string.is_end));
                watchAdapter.addWatchInfos(userIndex.getWatchs());
                watchAdapter.notifyDataSetChanged();
                scrollView.onRefreshComplete();
            }

            @Override
            public void onFailure() {
                ToastCommom.showIconToast(MyWatchActivity.this, getString(R.string.link_internet_error));
                scrollView.onRefreshComplete();
            }
        });
    }

    private void loadBoxes(final int start) {
        GetUserBoxListModel getUserBoxListModel = new GetUserBoxListModel();
        getUserBoxListModel.setUid(userId);
        // The box list request is a JSON body holding the uid and a startid, sent as a string.
        getUserBoxListModel.setStartid(String.valueOf(start));
        try {
            // The body is encoded as UTF-8, which every Java platform supports, so the catch below
            // is not expected to run.
            ByteArrayEntity entity = new ByteArrayEntity(new Gson().toJson(getUserBoxListModel).getBytes("UTF-8"));
            AsyncHttpUtil.getClient().post(this, "http://api.example//www/Interface/Interface.aspx/?type=GetUserBoxList", entity, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    MyWatchModel model = DataUtil.fromJson(responseString, MyWatchModel.class);
                    if (model != null) {
                        // A start of 0 clears the old rows and the count before the new page is
                        // added.
                        if (start == 0) {
                            boxLayout.removeAllViews();
                            boxCount = 0;
                        }
                        for (MyWatchModel.WatchBox box : model.getWatchBox())
                            addBox(box);
                        // For example, a first page of 10 boxes sets boxCount to 10, so the next
                        // pull asks for startid 10.
                        boxCount += model.getWatchBox().size();
                    }
                    scrollView.onRefreshComplete();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ToastCommom.showIconToast(MyWatchActivity.this, getString(R.string.link_internet_error));
                    scrollView.onRefreshComplete();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * One box row: cover, name and counts as ChooseWatchBoxAdapter shows them; a tap edits the box.
     */
    private void addBox(final MyWatchModel.WatchBox box) {
        View row = View.inflate(this, R.layout.item_my_watch_box, null);
        ((TextView) row.findViewById(R.id.my_watch_box_name)).setText(box.getBoxName());
        ((TextView) row.findViewById(R.id.my_watch_box_info)).setText(
                MessageFormat.format(getString(R.string.watch_box_info), box.getWatchNum(), box.getBrowseNum()));
        ImageView cover = (ImageView) row.findViewById(R.id.my_watch_box_cover);
        String watchBoxCover = box.getCoverImg();
        if (!TextUtils.isEmpty(watchBoxCover)) {
            // Cover paths that are already absolute are used as they are. Relative paths get the
            // CDN host and a query for width 256 and height 144.
            ImageLoader.getInstance().displayImage(watchBoxCover.startsWith("http") ? watchBoxCover
                    : "http://cdn.example/" + watchBoxCover + "?imageView2/1/w/256/h/144", cover, DisplayOptionsUtil.getImageOptions());
        } else {
            // Boxes without a cover show the local topic drawable.
            cover.setImageResource(R.drawable.topic);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWatchActivity.this, EditWatchBoxActivity.class);
                // The editor receives the box id under the "boxid" extra.
                intent.putExtra("boxid", box.getId());
                startActivity(intent);
            }
        });
        boxLayout.addView(row);
    }
}
