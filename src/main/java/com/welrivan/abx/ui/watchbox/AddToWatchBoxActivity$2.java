package com.welrivan.abx.ui.watchbox;

import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.MyWatchModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles one page of boxes for the offset it was started with.
 */
class AddToWatchBoxActivity$2 extends TextHttpResponseHandler {
    final AddToWatchBoxActivity activity;
    final int position;

    AddToWatchBoxActivity$2(AddToWatchBoxActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        MyWatchModel model = DataUtil.fromJson2(responseString, MyWatchModel.class);

        // An empty page ends paging; the "end" toast shows only when items are already listed, so
        // an empty first load stays silent.
        if (model.getWatchBox().size() == 0) {
            if (activity.adapter.getCount() != 0)
                ToastCommom.showToast(activity, activity.getResources().getString(R.string.is_end));
            // Ends the refresh animation on every path.
            activity.mListView.onRefreshComplete();
        } else {

            // Offset 0 is a full reload, so the old items are cleared before the new ones are
            // added.
            if (position == 0) {
                activity.adapter.clear();
            }

            // Marks boxes the caller already chose. An empty boxIds gives [""], which matches only
            // an empty id.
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

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Network failure keeps the current list and only informs the user.
        Toast.makeText(activity, activity.getString(R.string.link_internet_error), Toast.LENGTH_LONG).show();
        activity.mListView.onRefreshComplete();
    }
}
