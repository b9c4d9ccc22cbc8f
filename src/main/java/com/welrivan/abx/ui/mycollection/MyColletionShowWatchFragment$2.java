package com.welrivan.abx.ui.mycollection;

import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

/**
 * Handles the show-watch response; unlike the sibling callbacks, it wraps the parsing in a try
 * block.
 */
class MyColletionShowWatchFragment$2
    implements HttpUtil.HttpCallBack
{
    final MyColletionShowWatchFragment fragment;

    @Override
    public void onSuccess(int statusCode, Header headers[], String responseString)
    {
        try
        {
            MyColletionModel model = DataUtil.fromJson2(responseString, MyColletionModel.class);
            // A missing model or list shows the empty view even after earlier pages, and returns
            // early after ending the refresh.
            if(model == null)
            {
                fragment.gridView.setVisibility(8);
                fragment.noDataView.setVisibility(0);
                fragment.gridView.onRefreshComplete();
                return;
            }
            if(model.getWatchList() == null)
            {
                fragment.gridView.setVisibility(8);
                fragment.noDataView.setVisibility(0);
                fragment.gridView.onRefreshComplete();
                return;
            }
            // The end-of-list toast appears only when something is already loaded.
            if(model.getWatchList().size() == 0)
            {
                if(fragment.adapter.getCount() != 0)
                    ToastCommom.showToast(fragment.activity, fragment.getResources().getString(R.string.is_end));
                fragment.gridView.onRefreshComplete();
            } else
            {
                fragment.adapter.addWatches(model.getWatchList());
                fragment.adapter.notifyDataSetChanged();
            }
            // The grid and the empty view swap based on the total item count.
            if(fragment.adapter.getCount() == 0)
            {
                fragment.gridView.setVisibility(8);
                fragment.noDataView.setVisibility(0);
            } else
            {
                fragment.gridView.setVisibility(0);
                fragment.noDataView.setVisibility(8);
            }
        }
        catch(Exception exception)
        {
            // errors are ignored; the refresh is still completed below
        }
        // Runs after normal completion or after a caught exception, so the pull indicator always
        // stops; the early returns end it themselves.
        fragment.gridView.onRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable)
    {
        // The duration value 1 is Toast.LENGTH_LONG.
        Toast.makeText(fragment.activity, fragment.getString(R.string.link_internet_error), 1).show();
        fragment.gridView.onRefreshComplete();
    }

    MyColletionShowWatchFragment$2(MyColletionShowWatchFragment fragment)
    {
        this.fragment = fragment;
    }
}
