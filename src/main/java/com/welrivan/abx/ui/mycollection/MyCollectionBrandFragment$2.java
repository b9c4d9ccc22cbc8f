package com.welrivan.abx.ui.mycollection;

import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.MyColletionModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

/**
 * Handles the brand favourites response; every path ends the refresh so the pull indicator never
 * stays spinning.
 */
class MyCollectionBrandFragment$2
    implements HttpUtil.HttpCallBack
{
    final MyCollectionBrandFragment fragment;

    @Override
    public void onSuccess(int statusCode, Header headers[], String responseString)
    {
        MyColletionModel model = DataUtil.fromJson2(responseString, MyColletionModel.class);
        // A body that cannot be parsed hides the list and shows the empty view, even when earlier
        // pages are already loaded.
        if(model == null)
        {
            fragment.listView.setVisibility(8);
            fragment.noDataView.setVisibility(0);
            fragment.listView.onRefreshComplete();
            return;
        }
        if(model.getBrandList() == null)
        {
            fragment.listView.setVisibility(8);
            fragment.noDataView.setVisibility(0);
            fragment.listView.onRefreshComplete();
            return;
        }
        // An empty page means the end was reached; the toast is shown only when some items exist,
        // so a first empty load shows just the empty view.
        if(model.getBrandList().size() == 0)
        {
            if(fragment.adapter.getCount() != 0)
                ToastCommom.showToast(fragment.activity, fragment.getResources().getString(R.string.is_end));
            fragment.listView.onRefreshComplete();
        } else
        {
            fragment.adapter.addBrands(model.getBrandList());
        }
        // Visibility follows the total adapter count, not this page's size.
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

    MyCollectionBrandFragment$2(MyCollectionBrandFragment fragment)
    {
        this.fragment = fragment;
    }
}
