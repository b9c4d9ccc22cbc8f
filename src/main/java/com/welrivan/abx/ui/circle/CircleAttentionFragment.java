/*
 * Shows a pull-to-refresh list of follow entries for the uid stored in Config, loaded page by
 * page, with a header view whose find_friend button opens SearchUserActivity when there is nothing
 * to list. onCreateView wires the adapter, touch reporting to the EventBus and both pull
 * directions, then calls loadFollowList(0). loadFollowList either shows that header without any
 * request, when the uid is empty, or requests a page and appends it. startRefreshing lets other
 * code trigger the same full reload once the views exist.
 */
package com.welrivan.abx.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.CircleAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.IndexRecommendList;
import com.welrivan.abx.ui.search.SearchUserActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class CircleAttentionFragment extends Fragment {
    CircleAdapter adapter;
    @InjectView(R.id.listview)
    PullToRefreshListView pullToRefreshListView;
    IndexRecommendList recommendList;
    /**
     * Inflated once in onCreateView and added or removed by loadFollowList; it is never part of
     * the adapter.
     */
    View noAttentionView;
    private View findFriendView;
    /**
     * Y of the previous touch, compared with each move to decide the swipe direction.
     */
    int lastTouchY;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_listview,null);
        ButterKnife.inject(this, view);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // getActivity() supplies the context here, since this fragment keeps no context field.
        adapter = new CircleAdapter(getActivity(),R.layout.item_circle);
        pullToRefreshListView.setAdapter(adapter);

        // Broadcasts the scroll position and the vertical swipe direction over the event bus
        pullToRefreshListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = pullToRefreshListView.getRefreshableView().getScrollY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post("" + y);
                        lastTouchY = (int) event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        EventBus.getDefault().post(""+y);

                        // A finger moving up by more than 5 pixels since the last event posts
                        // false, down by more than 5 posts true.
                        if (lastTouchY - event.getY() > 5){
                            EventBus.getDefault().post(new Boolean(false));
                        }else if(lastTouchY - event.getY() < -5){
                            EventBus.getDefault().post(new Boolean(true));
                        }

                        lastTouchY = (int)event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        EventBus.getDefault().post(""+y);
                        break;

                }

                // Returns false so the list keeps its own scrolling and click handling.
                return false;
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFollowList(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The adapter's row count is the next start id, so each page lands after the rows
                // shown.
                loadFollowList(adapter.getCount());
            }
        });
        // A single instance is kept so it can be removed and re-added without duplicates.
        noAttentionView = View.inflate(getActivity(),R.layout.item_no_attention,null);
         findFriendView = ButterKnife.findById(noAttentionView, R.id.find_friend);
        findFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchUserActivity.class));
            }
        });
        // Starting the refresh shows the indicator only; the first load is called here.
        pullToRefreshListView.setRefreshing(true);
        loadFollowList(0);
        return view;
    }

    /**
     * startId 0 reloads from the start and any other value appends that page; the header is shown
     * only when there is nothing to list.
     */
    public void loadFollowList(final int startId){
        // Removing first keeps at most one copy of the header across calls.
        pullToRefreshListView.getRefreshableView().removeHeaderView(noAttentionView);
        // With an empty uid no request is sent: rows are cleared, the header shown, and the
        // indicator ended after 1000 ms.
        if (Config.getUid(getActivity()).equals("")){
            adapter.clear();
            pullToRefreshListView.getRefreshableView().addHeaderView(noAttentionView);
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            },1000);

        }else{
            if (startId == 0){
                adapter.clear();
            }
            RequestParams params = new RequestParams();
            params.put("type","FollowList");
            params.put("userid",Config.getUid(getActivity()));
            params.put("startid", String.valueOf(startId));
            HttpUtil.sendRequest(getActivity(),"GET", "http://m.watchapp.example//www/Interface/Interface.aspx",params,new HttpUtil.HttpCallBack(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    recommendList = new Gson().fromJson(responseString,IndexRecommendList.class);
                    adapter.addAll(recommendList.getFollowList());
                    pullToRefreshListView.onRefreshComplete();
                    // getActivity() is checked because the callback can arrive after the fragment
                    // has detached, when it returns null; the end toast is limited to later pages.
                    if (recommendList.getFollowList().size() == 0 && startId != 0 && getActivity() != null){
                        ToastCommom.showToast(getActivity(),getActivity().getResources().getString(R.string.is_end));
                    }
                    // An empty first page shows the header instead of a toast; removing before
                    // adding keeps a single copy.
                    if (recommendList.getFollowList().size() == 0 && startId == 0){
                        pullToRefreshListView.getRefreshableView().removeHeaderView(noAttentionView);
                        pullToRefreshListView.getRefreshableView().addHeaderView(noAttentionView);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The indicator is stopped even when the fragment has detached; only the toast
                    // needs an activity.
                    pullToRefreshListView.onRefreshComplete();
                    if (getActivity() != null){
                        ToastCommom.showIconToast(getActivity(),getActivity().getResources().getString(R.string.link_internet_error));
                    }
                }
            });
        }
    }

    /**
     * Public trigger for a full reload; the null check skips it before onCreateView has injected
     * the list.
     */
    public void startRefreshing(){
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setRefreshing(true);
            loadFollowList(0);
        }
    }
}
