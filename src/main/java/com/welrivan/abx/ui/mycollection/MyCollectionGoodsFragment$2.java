package com.welrivan.abx.ui.mycollection;

import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

/**
 * Handles the watch favourites response and ends the refresh on every path.
 */
class MyCollectionGoodsFragment$2
    implements HttpUtil.HttpCallBack
{
    final MyCollectionGoodsFragment fragment;

    @Override
    public void onSuccess(int statusCode, Header headers[], String responseString)
    {
        MyColletionModel model = DataUtil.fromJson2(responseString, MyColletionModel.class);
        // A parse failure or a missing list hides the list even when items were loaded before.
        if(model == null)
        {
            fragment.listView.setVisibility(8);
            fragment.noDataView.setVisibility(0);
            fragment.listView.onRefreshComplete();
            return;
        }
        if(model.getWatchList() == null)
        {
            fragment.listView.setVisibility(8);
            fragment.noDataView.setVisibility(0);
            fragment.listView.onRefreshComplete();
            return;
        }
        // An empty page marks the end; the toast appears only if items are already shown.
        if(model.getWatchList().size() == 0)
        {
            if(fragment.adapter.getCount() != 0)
                ToastCommom.showToast(fragment.activity, fragment.getString(R.string.is_end));
            fragment.listView.onRefreshComplete();
        } else
        {
            fragment.adapter.addWatches(model.getWatchList());
            // Tells the list to redraw with the appended rows.
            fragment.adapter.notifyDataSetChanged();
        }
        // The list and the empty view swap based on the total count, so exactly one of them is
        // visible.
        if(fragment.adapter.getCount() == 0)
        {
            fragment.listView.setVisibility(8);
            fragment.noDataView.setVisibility(0);
        } else
        {
            fragment.listView.setVisibility(0);
            fragment.noDataView.setVisibility(8);
        }
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable)
    {
        // The duration value 1 is Toast.LENGTH_LONG.
        Toast.makeText(fragment.activity, fragment.getString(R.string.link_internet_error), 1).show();
        fragment.listView.onRefreshComplete();
    }

    MyCollectionGoodsFragment$2(MyCollectionGoodsFragment fragment)
    {
        this.fragment = fragment;
    }
}
