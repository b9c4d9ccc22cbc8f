/*
 * Shows a pull-to-refresh list fed by the follow list of a remote interface, and reports touch
 * scrolling to other screens. onCreateView binds the list, attaches the adapter, and routes both
 * pull directions to loadList: pulling down reloads from offset 0, and pulling up asks for more
 * starting at the adapter's current count. Each response is parsed with Gson into
 * IndexRecommendList and appended to the shared adapter. Touch events on the inner ListView post
 * the scroll offset as a String and a Boolean swipe direction over the default EventBus, for any
 * subscriber.
 */
package com.welrivan.abx.ui.circle;

import android.app.ProgressDialog;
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
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class CircleShopFragment extends Fragment {
    @InjectView(R.id.listview)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Shared by both pull directions; its item count doubles as the next start offset.
     */
    CircleAdapter adapter;

    IndexRecommendList recommendList;

    private ProgressDialog progressDialog;

    /**
     * Finger Y of the previous touch event, used to measure movement between consecutive
     * ACTION_MOVE events.
     */
    int lastTouchY;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        View view=inflater.inflate(R.layout.fragment_circle_listview, null);
        ButterKnife.inject(this, view);

        // BOTH enables pull-down and pull-up, which map to the two callbacks of the listener
        // below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CircleAdapter(getActivity(), R.layout.item_circle);
        pullToRefreshListView.setAdapter(adapter);

        // posts the scroll position and, while moving, the swipe direction over EventBus
        pullToRefreshListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Scroll offset of the inner ListView, posted as a String so subscribers can tell
                // it apart from the Boolean direction events.
                int y=pullToRefreshListView.getRefreshableView().getScrollY();
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(""+y);
                        lastTouchY=(int)event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        EventBus.getDefault().post(""+y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        EventBus.getDefault().post(""+y);
                        // Only movement over 5 pixels counts as a swipe: the finger moving up
                        // (last 300, now 290, difference 10) posts false, moving down posts true,
                        // and smaller jitter posts nothing.
                        if(lastTouchY-event.getY()>5){
                            EventBus.getDefault().post(new Boolean(false));
                        }
                        else if(lastTouchY-event.getY()<-5){
                            EventBus.getDefault().post(new Boolean(true));
                        }
                        // Updated on every move, so the direction reflects the last step only, not
                        // the whole gesture since ACTION_DOWN.
                        lastTouchY=(int)event.getY();
                        break;
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and pulls
                // normally.
                return false;
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadList(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is the number of rows already shown, e.g. 20 loaded rows send startid
                // "20".
                loadList(adapter.getCount());
            }
        });

        // Shows the indicator and starts the first load when the view is created.
        pullToRefreshListView.setRefreshing();
        loadList(0);
        return view;
    }

    /* start id 0: refresh from the top, otherwise load more from that offset */
    public void loadList(final int mode){
        if(mode==0){
            // Clears before the request is sent, so the list is empty until the response arrives,
            // and stays empty if it fails.
            adapter.clear();
        }
        RequestParams params=new RequestParams();
        params.put("type", "FollowList3");
        params.put("userid", Config.getUid(getActivity()));
        params.put("startid",mode+"");
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Kept in a field, so the last parsed page stays reachable after the callback.
                recommendList=new Gson().fromJson(response,IndexRecommendList.class);
                adapter.addAll(recommendList.getFollowList());

                // Called in both outcomes to hide the pull indicator.
                pullToRefreshListView.onRefreshComplete();
                // An empty page means nothing more to load; the toast is skipped once the fragment
                // is detached, when getActivity returns null.
                if(recommendList.getFollowList().size()==0&&getActivity()!=null){
                    ToastCommom.showToast(getActivity(), getActivity().getResources()
                            .getString(R.string.is_end));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                pullToRefreshListView.onRefreshComplete();
                // The detached check comes after onRefreshComplete, so the indicator is reset
                // either way.
                if(getActivity()==null){
                    return;
                }
                ToastCommom.showIconToast(getActivity(), getActivity().getResources()
                        .getString(R.string.link_internet_error));
            }
        });
    }
}
