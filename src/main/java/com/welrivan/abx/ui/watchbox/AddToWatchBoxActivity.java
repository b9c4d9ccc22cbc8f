/*
 * Shows the user's watch boxes in a pull-to-load list, lets the user tick the boxes an item
 * belongs to, and returns the ticked ids to the caller. The comma-separated ids passed in under
 * "boxids" preselect matching rows as each page arrives. Each page is fetched by posting the user
 * id and a start offset as JSON. The response handler clears the list only for offset zero and
 * otherwise appends. Creating a box opens another screen, and any result from that screen reloads
 * the list from offset zero.
 */
package com.welrivan.abx.ui.watchbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.ChooseWatchBoxAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.GetUserBoxListModel;
import com.welrivan.abx.domain.MyWatchModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;

public class AddToWatchBoxActivity extends BaseActivity {

    @InjectView(R.id.nav_back)
    View nav_back;

    @InjectView(R.id.nav_ok)
    View nav_ok;

    @InjectView(R.id.listview)
    PullToRefreshListView mListView;

    @InjectView(R.id.add_watch_box)
    View mAddWatchBox;

    ChooseWatchBoxAdapter adapter;

    /**
     * Comma-separated ids of boxes already chosen, read from the launching intent and used to mark
     * rows as selected. For example, "3,7" selects the rows whose id is 3 or 7.
     */
    String boxIds = "";

    /**
     * Offset of the first page. The response handler treats offset zero as a reload and replaces
     * the rows instead of appending them.
     */
    private final int pageStart = 0;

    // Lets the refresh listener reach the private loader
    static void requestBoxes(AddToWatchBoxActivity activity, int position) {
        activity.loadBoxes(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boxIds = getIntent().getExtras().getString("boxids");

        adapter = new ChooseWatchBoxAdapter(this, R.layout.item_choose_watch_box);
        mListView.setAdapter(adapter);

        // Only a pull past the end of the list triggers a load, and that load fetches the next
        // page starting at the current row count.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new NextPageRefreshListener(this));
        loadBoxes(pageStart);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_to_watch_box);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

    }

    @OnClick(R.id.nav_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.nav_ok)
    public void confirmSelection() {
        // Joins the ids of the selected rows with commas, then drops the trailing comma. For
        // example, selected rows 4 and 9 give "4,9," and then "4,9". With nothing selected the
        // result stays empty.
        String ids = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getSelected()) {
                ids = ids + adapter.getItem(i).getId() + ",";
            }
        }

        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }

        Intent intent = new Intent();
        intent.putExtra("boxids", ids);
        // Result code 1 carries the ids back under the same "boxids" key that this screen was
        // launched with.
        this.setResult(1, intent);
        this.finish();
    }

    @OnClick(R.id.add_watch_box)
    public void openCreateBox() {
        Intent intent = new Intent(AddToWatchBoxActivity.this, CreatWatchBoxActivity.class);
        startActivityForResult(intent, 0);

    }

    /**
     * Runs for any request code and result code. Even backing out of the create screen refetches
     * the first page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 重新刷新
        loadBoxes(pageStart);
    }

    private void loadBoxes(final int position) {

        GetUserBoxListModel getUserBoxListModel = new GetUserBoxListModel();
        getUserBoxListModel.setUid(Config.getUid(AddToWatchBoxActivity.this) + " ");
        // The offset is sent to the server as the start id of the page. The handler keeps the same
        // value to decide between replacing the rows and appending to them.
        getUserBoxListModel.setStartid(String.valueOf(position));

        try {
            ByteArrayEntity entity = new ByteArrayEntity(new Gson().toJson(getUserBoxListModel).getBytes("UTF-8"));
            AsyncHttpUtil.getClient().post(AddToWatchBoxActivity.this, "http://api.example//www/Interface/Interface.aspx/?type=GetUserBoxList", entity, "application/json", new BoxPageResponseHandler(this, position));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    static class NextPageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final AddToWatchBoxActivity activity;

        NextPageRefreshListener(AddToWatchBoxActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            // The adapter's current row count is the next offset. With 20 rows loaded, the request
            // starts from 20.
            AddToWatchBoxActivity.requestBoxes(activity, activity.adapter.getCount());
        }
    }

    static class BoxPageResponseHandler extends TextHttpResponseHandler {
        final AddToWatchBoxActivity activity;
        final int position;

        BoxPageResponseHandler(AddToWatchBoxActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

            MyWatchModel model = DataUtil.fromJson(responseString, MyWatchModel.class);

            // An empty page means there are no more boxes. The end-of-list toast appears only if
            // rows are already shown, so an empty first load shows no toast.
            if (model.getWatchBox().size() == 0) {
                if (activity.adapter.getCount() != 0)
                    ToastCommom.showToast(activity, activity.getResources().getString(R.string.is_end));
                activity.mListView.onRefreshComplete();
            } else {

                if (position == 0) {
                    activity.adapter.clear();
                }

                // Marks every box in this page whose id appears in boxIds. Ids in boxIds that
                // match nothing in this page are ignored.
                String[] boxidarray = activity.boxIds.split(",");

                for (String s : boxidarray) {
                    for (MyWatchModel.WatchBox box : model.getWatchBox()) {
                        if (box.getId().equals(s)) {
                            box.setSelected(true);
                        }
                    }
                }

                activity.adapter.addAll(model.getWatchBox());
                activity.adapter.notifyDataSetChanged();

                activity.mListView.onRefreshComplete();
            }
        }

        /**
         * A failed request only shows a toast and ends the refresh, and the list keeps its current
         * rows. Every path in this handler completes the refresh, so the list can be pulled again.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Toast.makeText(activity, activity.getString(R.string.link_internet_error), Toast.LENGTH_LONG).show();
            activity.mListView.onRefreshComplete();
        }
    }
}
