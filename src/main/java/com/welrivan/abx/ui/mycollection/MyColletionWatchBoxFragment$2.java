package com.welrivan.abx.ui.mycollection;

import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

/**
 * Handles the box favourites response; every branch ends the refresh indicator.
 */
class MyColletionWatchBoxFragment$2
    implements HttpUtil.HttpCallBack
{
    final MyColletionWatchBoxFragment fragment;

    @Override
    public void onSuccess(int statusCode, Header headers[], String responseString)
    {
        MyColletionModel model = DataUtil.fromJson2(responseString, MyColletionModel.class);
        // A missing model or box list hides the list, including items that were loaded before.
        if(model == null)
        {
            fragment.listView.setVisibility(8);
            fragment.noDataView.setVisibility(0);
            fragment.listView.onRefreshComplete();
            return;
        }
        if(model.getBoxList() == null)
        {
            fragment.listView.setVisibility(8);
            fragment.noDataView.setVisibility(0);
            fragment.listView.onRefreshComplete();
            return;
        }
        // An empty page means no more boxes; the toast appears only if some are already shown.
        if(model.getBoxList().size() == 0)
        {
            if(fragment.adapter.getCount() != 0)
                ToastCommom.showToast(fragment.activity, fragment.getResources().getString(R.string.is_end));
            fragment.listView.onRefreshComplete();
        } else
        {
            fragment.adapter.addBoxes(model.getBoxList());
            fragment.adapter.notifyDataSetChanged();
        }
        // Only one of the list and the empty view is visible, chosen from the total count.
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

    MyColletionWatchBoxFragment$2(MyColletionWatchBoxFragment fragment)
    {
        this.fragment = fragment;
    }
}
