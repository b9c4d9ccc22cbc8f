package com.welrivan.abx.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.RewatchAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.RewatchModel;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.net.UpdateNoticeStat;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class RewatchFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View child = inflater.inflate(R.layout.fragment_rewatch_list, null);
        pullRefreshListView = ButterKnife.findById(child, R.id.message_rewatch_listview);
        emptyView =  LayoutInflater.from(getActivity()).inflate(R.layout.textview_no_data,null);
        emptyText = (TextView)emptyView.findViewById(R.id.tv);
        emptyText = (TextView)emptyView.findViewById(R.id.tv);
        emptyText.setText(getString(R.string.empty_remwatch));
        adapter = new RewatchAdapter(getActivity(), R.layout.item_rewatch);
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRewatches(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRewatches(adapter.getCount());
            }
        });
        // The refresh only shows the indicator, so the first page is loaded here.
        pullRefreshListView.setRefreshing(true);
        loadRewatches(0);
        return child;
    }

    public void loadRewatches(final int startId) {
        RequestParams params = new RequestParams();
        params.add("type", "SRWatch");
        params.add("userid", Config.getUid(getActivity()));
        params.add("startid", String.valueOf(startId));
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.watchapp.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                    RewatchModel model = new Gson().fromJson(body, RewatchModel.class);
                    if(model != null && model.getSRWatch()!=null) {
                        if(startId == 0)
                            adapter.clear();
                        adapter.addAll(model.getSRWatch());
                        if(adapter.getCount() == 0 && pullRefreshListView.getRefreshableView().getHeaderViewsCount() == 1){
                            pullRefreshListView.getRefreshableView().addHeaderView(emptyView);
                        }else if(pullRefreshListView.getRefreshableView().getHeaderViewsCount() == 2 && adapter.getCount() != 0){
                            pullRefreshListView.getRefreshableView().removeHeaderView(emptyView);
                        }
                    }
                pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                if (getActivity() != null)
                    ToastCommom.showToast(getActivity(), getString(R.string.link_internet_error));
                pullRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            MainActivity activity = (MainActivity)getActivity();
            if(activity.getMessageFragment().rewatchCount > 0) {
                UpdateNoticeStat.update(getActivity(), "4", Config.getUid(getActivity()));
                ((MainActivity)getActivity()).getMessageFragment().rewatchCount=0;
                activity.updateBadges();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    PullToRefreshListView pullRefreshListView;
    RewatchAdapter adapter;
    View emptyView;
    TextView emptyText;
}
