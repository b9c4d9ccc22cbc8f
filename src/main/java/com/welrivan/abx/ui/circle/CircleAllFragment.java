/*
 * Shows a pull-to-refresh list of follow entries fetched page by page from a remote interface,
 * topped by a header strip of cover thumbnails built from a second request. onCreateView builds
 * the list, header and adapter, wires touch and refresh listeners, then calls loadFollowList(0)
 * and loadRecommendList for the first content. loadFollowList replaces the rows for start 0 and
 * appends for any other start, while loadRecommendList rebuilds the header strip. Touches on the
 * list post the scroll offset and swipe direction to the default EventBus. The context field, set
 * in onAttach, feeds the adapter, both requests, toasts and intents.
 */
package com.welrivan.abx.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.CircleAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.IndexRecommendList;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;

public class CircleAllFragment extends Fragment {
    /**
     * Set in onAttach to the host activity and used for the adapter, HTTP calls, toasts and
     * intents.
     */
    Context context;
    CircleAdapter adapter;
    /**
     * Last parsed follow-list response, overwritten on every successful loadFollowList.
     */
    IndexRecommendList recommendList;
    @InjectView(R.id.listview)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Row inside the header view that loadRecommendList empties and refills with thumbnails.
     */
    LinearLayout horizontalLayout;
    private View headerView;
    /**
     * Y of the previous touch event, used to tell the direction of each move.
     */
    int lastTouchY;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_listview, null);
        ButterKnife.inject(this, view);
        headerView = inflater.inflate(R.layout.header_circle_all,null);
        horizontalLayout = (LinearLayout) headerView.findViewById(R.id.horizontal_linearlayout);
        // The header is added before setAdapter, since ListView on older platform versions rejects
        // addHeaderView once an adapter is set.
        pullToRefreshListView.getRefreshableView().addHeaderView(headerView);
        // BOTH allows pulling from either end; the two gestures reach the two methods of the
        // OnRefreshListener2 below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CircleAdapter(context,R.layout.item_circle);
        pullToRefreshListView.setAdapter(adapter);
        // Broadcasts the scroll position and the vertical swipe direction over the event bus
        pullToRefreshListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = pullToRefreshListView.getRefreshableView().getScrollY();

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(""+y);
                        lastTouchY = (int) event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        EventBus.getDefault().post(""+y);

                         // Compares against the previous event, not the down point: lastTouchY 300
                         // and a move to 290 gives 10 > 5 and posts false; a move to 310 gives -10
                         // and posts true; steps within 5 pixels post nothing.
                         if (lastTouchY - event.getY() > 5){
                             EventBus.getDefault().post(new Boolean(false));
                         }else if(lastTouchY - event.getY() < -5){
                             EventBus.getDefault().post(new Boolean(true));
                         }

                        // Stored after every move so the next comparison measures only the latest
                        // step.
                        lastTouchY = (int)event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        EventBus.getDefault().post(""+y);
                        break;

                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles taps.
                return false;
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from the start, which clears the rows, and also rebuilds the
                // header strip.
                loadFollowList(0);
                loadRecommendList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The adapter's row count is the next start id: with 20 rows loaded the request
                // sends startid 20 and the result is appended.
                loadFollowList(adapter.getCount());
            }
        });
        pullToRefreshListView.setRefreshing();
        // The refresh above only shows the indicator, so the first page and the header strip are
        // fetched here.
        loadFollowList(0);
        loadRecommendList();
        // Both this view and the trailing image of the header strip open RecommendActivity.
        view.findViewById(R.id.all_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RecommendActivity.class));
            }
        });
        return view;
    }

    /**
     * Requests one page of follow entries starting at startId; 0 empties the adapter first and so
     * acts as a full reload, while any other value appends.
     */
    public void loadFollowList(final int startId){
        if (startId == 0){
            // Cleared before the request, not on success, so the list stays empty if the request
            // fails.
            adapter.clear();
        }
        RequestParams params = new RequestParams();
        params.put("type","FollowList2");
        params.put("userid", Config.getUid(context));
        params.put("startid", String.valueOf(startId));
        HttpUtil.sendRequest(context,"GET","http://m.watchapp.example//www/Interface/Interface.aspx",params,new HttpUtil.HttpCallBack(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                recommendList = new Gson().fromJson(responseString,IndexRecommendList.class);
                adapter.addAll(recommendList.getFollowList());
                // Ends the refresh indicator started by setRefreshing or by a pull gesture.
                pullToRefreshListView.onRefreshComplete();
                // Any empty page, the first one included, shows the end-of-list toast.
                if (recommendList.getFollowList().size() == 0){
                    ToastCommom.showToast(context,context.getResources().getString(R.string.is_end));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure only stops the indicator and shows an error; rows already in the adapter
                // stay.
                pullToRefreshListView.onRefreshComplete();
                ToastCommom.showIconToast(context,context.getResources().getString(R.string.link_internet_error));
            }
        });

    }

    /**
     * Fetches the first page of recommended entries and rebuilds the header strip from it: one
     * thumbnail per cover image, then one fixed image; each thumbnail opens the watch detail of
     * its entry.
     */
    public void loadRecommendList(){
        RequestParams params = new RequestParams();
        params.put("type", "Index_Recommend2");
        params.put("userid", Config.getUid(context));
        params.put("startid", "0");
        HttpUtil.sendRequest(context, "GET", "http://m.watchapp.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                IndexRecommendList lastRecommend = new Gson().fromJson(responseString, IndexRecommendList.class);
                // A null parse leaves the previous strip untouched.
                if (lastRecommend!= null){
                    // Emptied first so repeated pull-downs replace the thumbnails instead of
                    // stacking them.
                    horizontalLayout.removeAllViews();
                    final List<IndexRecommendList.FollowList> followLists = lastRecommend.getFollowList();
                    for (int i = 0;i < followLists.size();i++){
                        final IndexRecommendList.FollowList followList = followLists.get(i);
                        List<IndexRecommendList.FollowList.WatchImg> list = followList.getWatchImg();
                        for (int j = 0;j <list.size();j++){
                            // Only images flagged "1" get a thumbnail; an entry with several such
                            // images adds several, one with none adds nothing.
                            if (list.get(j).getIsCover().equals("1")){
                                ImageView imageView = new ImageView(context);
                                imageView.setAdjustViewBounds(true);

                                // The image name is joined to a fixed host and query suffix and
                                // loaded through the shared ImageLoader with thumbnail options.
                                ImageLoader.getInstance().displayImage("http://img.watchapp.example/" + list.get(j).getWatchImg()+"?imageView2/1/w/200/h/200", imageView, DisplayOptionsUtil.getThumbnailOptions());
                               imageView.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       // followList is a new final local on each outer iteration,
                                       // so every listener keeps its own entry's watch id.
                                       WatchDetailActivity.launch(context,followList.getWatchId());
                                   }
                               });


                                horizontalLayout.addView(imageView);
                                // Layout params are read after addView because the parent
                                // LinearLayout assigns them while adding; before that the view has
                                // none, and the cast relies on that parent type.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                layoutParams.weight = -2;
                                layoutParams.rightMargin = 10;
                                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            }
                        }

                    }
                    // The fixed trailing image is appended after all thumbnails, even when the
                    // response yields none.
                    ImageView imageView = new ImageView(context);
                    horizontalLayout.addView(imageView);
                    imageView.setImageResource(R.drawable.editer_recommend_next);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.weight = -2;
                    layoutParams.rightMargin = 5;
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context,RecommendActivity.class));
                        }
                    });

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure leaves the existing strip as it was.
                ToastCommom.showToast(context, context.getResources().getString(R.string.link_internet_error));
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so context is set before the adapter and first
        // requests use it.
        this.context = activity;
    }


}
