/*
 * Builds the home screen inside a pull-to-refresh scroll view. It holds an auto-advancing banner
 * carousel with indicator dots, three cover images with captions, and three goods grids, of which
 * the tab indicator shows one at a time. onCreateView binds, sizes and wires the views, then fires
 * five independent GET requests to the same endpoint; each goods and banner callback reports to
 * onEvent, which sets a per-source flag and ends the refresh spinner once all four are set. One
 * Handler drives both the carousel timer (message 101, every 3000 ms) and a 5 ms poll that reports
 * the scroll Y after a touch ends, posted as a String on the default EventBus.
 */
package com.welrivan.abx.ui.newindex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.GoodsRecommendAdapter;
import com.welrivan.abx.adapter.LoopimgAdapter;
import com.welrivan.abx.domain.LoopimgModel;
import com.welrivan.abx.domain.RecommendGoodsModel;
import com.welrivan.abx.model.CoverimgsModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.FragmentIndicator;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class IndexFragment extends Fragment {

    ViewPager loopViewPager;        //循环图片
    LinearLayout loopPointLayout;   //指示点容器
    LoopimgAdapter loopAdapter;     //适配器

    PullToRefreshScrollView scrollView;     //下拉刷新ScrollView
    private View rootView;
    private View fragmentLayout;

    GridView recommendGridView;   //首页推荐
    GridView discountGridView;    //优惠推荐
    GridView hotGridView;         //热门推荐

    ImageView indexPhoto1;
    ImageView indexPhoto2;
    ImageView indexPhoto3;

    TextView indexPhoto1Text;
    TextView indexPhoto2Text;
    TextView indexPhoto3Text;

    private static final int INITIAL_START_ID = 1;

    private Activity activity;
    private FragmentIndicator indicator;

    // adapter
    GoodsRecommendAdapter recommendAdapter;     //默认
    GoodsRecommendAdapter discountAdapter;      //优惠
    GoodsRecommendAdapter hotAdapter;           //热门

    private DisplayMetrics displayMetrics;

    /**
     * Child index in loopPointLayout of the dot currently shown as selected (disabled); starts at
     * 0, matching addPointView, which disables dot 0.
     */
    private int selectedPoint;
    /**
     * Number of real banner images, excluding the two padding pages, so the adapter holds
     * loopCount + 2 pages.
     */
    int loopCount;
    /**
     * Set by onPageSelected so that once scrolling settles, onPageScrollStateChanged can jump from
     * a padding page to its real counterpart.
     */
    boolean pendingPageChange = false;
    /**
     * Adapter position of the real page in view, kept in 1..loopCount; position 1 is the first
     * real image because position 0 holds a copy of the last.
     */
    int currentLoopPage = 1;
    /**
     * True while a finger is on the pager; the 101 tick skips its advance then but still
     * reschedules itself.
     */
    boolean isTouching = false;

    /**
     * Scroll Y read at the previous poll tick; scrolling counts as stopped when two consecutive
     * ticks read the same value.
     */
    int lastScrollY = 0;

    /**
     * Message code for the scroll poll; it only has to differ from 101, the carousel code, since
     * both share one handler.
     */
    int scrollCheckMessage = -9983762;


    float lastTouchY = 0;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * both message kinds below touch views from that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // 松手后轮询滚动位置，直到滚动停止
            if (msg.what == scrollCheckMessage) {
                // Equal Y on two ticks means the fling has ended, so it posts the final Y once and
                // stops polling. Otherwise it reschedules itself in 5 ms and records and posts the
                // new Y, so subscribers see every intermediate position while the view
                // decelerates.
                if (lastScrollY == scrollView.getRefreshableView().getScrollY()) {
                    EventBus.getDefault().post(scrollView.getRefreshableView().getScrollY() + "");
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(scrollCheckMessage), 5);
                    lastScrollY = scrollView.getRefreshableView().getScrollY();
                    EventBus.getDefault().post(scrollView.getRefreshableView().getScrollY() + "");
                }
            }

            // Carousel tick. Advancing past the last real page lands on the padding copy of the
            // first image, which the pager listener then swaps for position 1. The tick
            // reschedules unconditionally, so the chain runs until message 101 is removed.
            if (msg.what == 101) {
                if (!isTouching) {
                    loopViewPager.setCurrentItem(loopViewPager.getCurrentItem() + 1, true);
                }
                sendEmptyMessageDelayed(101, 3000);
            }
        }
    };

    /**
     * Completion flags for one refresh cycle; onEvent sets them and the refresh listener resets
     * the three goods flags.
     */
    Boolean recommendLoaded = false;
    Boolean hotLoaded = false;
    Boolean discountLoaded = false;
    /**
     * Never reset by the refresh listener, so after the first banner result a pull-to-refresh
     * completes once the three goods requests alone finish.
     */
    private Boolean loopLoaded = false;

    /**
     * Scroll offset saved when the fragment is hidden and restored when it becomes visible again.
     */
    int savedScrollY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_index, null);
        // bindViews must run first, because setupViews and the listeners below dereference the
        // bound fields; setupViews also needs activity, which onAttach sets before this runs.
        bindViews(rootView);
        setupViews();
        indicator.setOnFragmentChangeListenr(new FragmentIndicator.FragmentChangeListenr() {
            @Override
            public void onFragmentChanged(int index) {

                // Index 0, 1 and 2 show the recommend, discount and hot grids; any other index
                // leaves visibility unchanged.
                switch (index) {
                    case 0:
                        recommendGridView.setVisibility(View.VISIBLE);
                        discountGridView.setVisibility(View.GONE);
                        hotGridView.setVisibility(View.GONE);
                        break;
                    case 1:
                        recommendGridView.setVisibility(View.GONE);
                        discountGridView.setVisibility(View.VISIBLE);
                        hotGridView.setVisibility(View.GONE);
                        break;
                    case 2:
                        recommendGridView.setVisibility(View.GONE);
                        discountGridView.setVisibility(View.GONE);
                        hotGridView.setVisibility(View.VISIBLE);
                        break;
                }

            }

        });
        // Only a pull down from the top triggers a refresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only the goods grids are reloaded on refresh; the banner and covers keep their
                // first results.
                recommendLoaded = false;
                hotLoaded = false;
                discountLoaded = false;
                loadRecommendGoods(0);
                loadDiscountGoods(0);
                loadHotGoods(0);
            }
        });


        // Returns false so the scroll view still handles every event; the listener only reports
        // the current Y on down, move and up.
        scrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("UseValueOf")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int scrollY = scrollView.getRefreshableView().getScrollY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        EventBus.getDefault().post(scrollY + "");
                        lastTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        EventBus.getDefault().post(scrollY + "");

                        // After lift the view may keep flinging, so this starts the 5 ms poll that
                        // keeps reporting until the position settles.
                        handler.sendMessageDelayed(handler.obtainMessage(scrollCheckMessage), 5);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        EventBus.getDefault().post(scrollY + "");
                        lastTouchY = event.getY();
                        break;
                }

                return false;
            }
        });


        // Initial load: page 0 of each grid (startId 0 replaces contents) plus banner and covers;
        // the requests don't wait on each other and their callbacks can arrive in any order.
        loadRecommendGoods(0);
        loadDiscountGoods(0);
        loadHotGoods(0);
        loadLoopImages();
        loadCoverImages();

        return rootView;
    }

    private void bindViews(View parent) {
        loopViewPager = (ViewPager) ButterKnife.findById(parent, R.id.loop_viewpager);
        loopPointLayout = (LinearLayout) ButterKnife.findById(parent, R.id.loop_point_layout);
        indicator = (FragmentIndicator) ButterKnife.findById(parent, R.id.indicator_layout);
        scrollView = (PullToRefreshScrollView) ButterKnife.findById(parent, R.id.scrollview);
        fragmentLayout = ButterKnife.findById(parent, R.id.fragment);
        recommendGridView = (GridView) ButterKnife.findById(parent, R.id.recommend_gridview);
        discountGridView = (GridView) ButterKnife.findById(parent, R.id.discount_gridview);

        hotGridView = (GridView) ButterKnife.findById(parent, R.id.hot_gridview);
        indexPhoto1 = (ImageView) ButterKnife.findById(parent, R.id.index_photo1);
        indexPhoto2 = (ImageView) ButterKnife.findById(parent, R.id.index_photo2);
        indexPhoto3 = (ImageView) ButterKnife.findById(parent, R.id.index_photo3);
        indexPhoto1Text = (TextView) ButterKnife.findById(parent, R.id.index_photo1_text);
        indexPhoto2Text = (TextView) ButterKnife.findById(parent, R.id.index_photo2_text);
        indexPhoto3Text = (TextView) ButterKnife.findById(parent, R.id.index_photo3_text);
    }

    /**
     * All three grids share one item layout. The pager and the third cover image are forced to
     * full screen width at a 4:3 aspect.
     */
    private void setupViews() {
        recommendAdapter = new GoodsRecommendAdapter(getActivity(), R.layout.item_goods_recommend);
        discountAdapter = new GoodsRecommendAdapter(getActivity(), R.layout.item_goods_recommend);
        hotAdapter = new GoodsRecommendAdapter(getActivity(), R.layout.item_goods_recommend);

        hotGridView.setAdapter(hotAdapter);
        recommendGridView.setAdapter(recommendAdapter);
        discountGridView.setAdapter(discountAdapter);


        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        ViewGroup.LayoutParams params = loopViewPager.getLayoutParams();
        params.width = displayMetrics.widthPixels;
        // Integer division truncates: a 1080 px wide screen gives 1080 * 3 / 4 = 810 px, and 1081
        // px also gives 810.
        params.height = displayMetrics.widthPixels * 3 / 4;
        loopViewPager.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = indexPhoto3.getLayoutParams();
        params1.width = displayMetrics.widthPixels;
        params1.height = displayMetrics.widthPixels * 3 / 4;
        indexPhoto3.setLayoutParams(params1);

        loopAdapter = new LoopimgAdapter(getChildFragmentManager());

        // Keeps up to two pages on each side of the current one retained rather than destroyed.
        loopViewPager.setOffscreenPageLimit(2);
        loopViewPager.setAdapter(loopAdapter);
        loopViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 3 images the adapter holds [c, a, b, c, a] at positions 0..4: position 4
                // maps to 1, position 0 maps to 3, and 1..3 stay as they are. The indicator dot
                // follows the mapped page.
                pendingPageChange = true;
                if (position > loopCount) {
                    currentLoopPage = 1;
                } else if (position < 1) {
                    currentLoopPage = loopCount;
                } else {
                    currentLoopPage = position;
                }
                selectPoint(currentLoopPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // State 0 is the idle state. Jumping only after settling avoids cutting off the
                // slide animation; the jump is unanimated, so going from padding position 4 to
                // position 1 shows the same image and is not seen.
                if (state == 0 && pendingPageChange) {
                    pendingPageChange = false;
                    loopViewPager.setCurrentItem(currentLoopPage, false);
                }
            }
        });


        loopViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // CANCEL also clears the flag, so a gesture taken over by a parent view
                        // does not leave auto-advance paused.
                        isTouching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isTouching = false;
                        break;
                }
                return false;
            }
        });

    }

    private void selectPoint(int position) {
        // Converts the 1-based page to a dot index: page 2 enables the old dot and disables dot 1.
        // The guard skips out-of-range pages, reselecting the current dot, and calls made before
        // the dots exist.
        int realIndex = position - 1;

        if (realIndex >= 0 && realIndex <= loopCount - 1 && selectedPoint != realIndex && loopPointLayout.getChildCount() > realIndex) {
            loopPointLayout.getChildAt(realIndex).setEnabled(false);
            loopPointLayout.getChildAt(selectedPoint).setEnabled(true);
            selectedPoint = realIndex;
        }

    }

    final void addPointView(int index) {
        ImageView pointView = new ImageView(activity);
        // Size and margins are raw pixels, not density-scaled: a 20x20 dot with 10 px on each
        // side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        params.setMargins(10, 0, 10, 0);
        pointView.setLayoutParams(params);
        pointView.setBackgroundResource(R.drawable.point_style);
        if (index == 0) {
            pointView.setEnabled(false);
        }
        loopPointLayout.addView(pointView);

    }

    private void loadLoopImages() {
        RequestParams params = new RequestParams();
        params.put("type", "Loopimg");

        HttpUtil.sendRequest(activity, "GET", "http://api.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                LoopimgModel model = new Gson().fromJson(response, LoopimgModel.class);

                // An empty or unparsable banner list still marks the banner as done, so a pending
                // refresh can finish.
                if (model == null || model.getLoopimg() == null || model.getLoopimg().isEmpty()) {
                    onEvent(new UpdateType(3));
                    return;
                }

                // Clearing first keeps repeated loads from stacking pages.
                loopAdapter.clear();

                // 首尾各补一张，实现无限循环
                loopAdapter.addLoopimg(model.getLoopimg().get(model.getLoopimg().size() - 1));
                loopAdapter.addLoopimgs(model.getLoopimg());
                loopAdapter.addLoopimg(model.getLoopimg().get(0));
                loopAdapter.notifyDataSetChanged();
                // Starts on the first real image, since position 0 holds the copy of the last.
                loopViewPager.setCurrentItem(1, false);

                // Counts real images only; 3 images give 5 pages and 3 dots.
                loopCount = model.getLoopimg().size();
                loopPointLayout.removeAllViews();
                for (int i = 0; i < loopCount; i++) {
                    addPointView(i);
                }

                onEvent(new UpdateType(3));
                // Removing pending ticks before scheduling keeps a single timer chain, so repeated
                // loads don't multiply the advance rate.
                handler.removeMessages(101);
                handler.sendEmptyMessageDelayed(101, 3000);

                loopAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                // Failure also marks the banner as done, so the refresh spinner is not left
                // running.
                onEvent(new UpdateType(3));
                onEvent(new UpdateType(3));
            }
        });
    }

    /**
     * Called directly by the load callbacks here. Type codes: 0 recommend, 1 hot, 2 discount, 3
     * banner. scrollView.onRefreshComplete() runs only when all four flags are true.
     */
    public void onEvent(UpdateType type) {

        switch (type.getType()) {
            case 0:
                recommendLoaded = true;
                break;
            case 1:
                hotLoaded = true;
                break;
            case 2:
                discountLoaded = true;
                break;
            case 3:
                loopLoaded = true;
                break;

        }
        if (recommendLoaded && discountLoaded && hotLoaded && loopLoaded) {
            scrollView.onRefreshComplete();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Restoring uses an animated scroll back to the saved offset. The null checks cover calls
        // that arrive before onCreateView has bound the scroll view.
        if (isVisibleToUser) {

            if (scrollView != null) {
                scrollView.getRefreshableView().smoothScrollTo(0, savedScrollY);
            }
        } else {

            if (scrollView != null) {
                savedScrollY = scrollView.getRefreshableView().getScrollY();
            }
        }

        // The timer is touched only once the banner adapter has pages: showing schedules a tick
        // and hiding removes pending ticks.
        if (loopAdapter != null && loopAdapter.getCount() > 0) {
            if (isVisibleToUser) {
                handler.sendEmptyMessageDelayed(101, 3000);
            } else {
                handler.removeMessages(101);
            }
        }

    }

    /**
     * A startId of 0 replaces the grid and any other startId appends. A non-zero page that leaves
     * the adapter empty shows the is_end toast. It reports code 0 to onEvent on success, on
     * failure and on an unparsable response alike.
     */
    final void loadRecommendGoods(final int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "Index_GoodsRecommend");
        params.put("startid", String.valueOf(startId));

        HttpUtil.sendRequest(getActivity(), "GET", "http://api.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                RecommendGoodsModel model = DataUtil.fromJson(response, RecommendGoodsModel.class);

                if (startId == 0) {
                    recommendAdapter.clear();
                }

                if (model != null) {
                    if (model.getGoods() != null) {
                        recommendAdapter.addAll(model.getGoods());
                    }

                    if (recommendAdapter.getCount() == 0 && startId != 0) {
                        ToastCommom.showToast(getActivity(), getString(R.string.is_end));
                    }

                }

                onEvent(new UpdateType(0));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                onEvent(new UpdateType(0));
            }
        });
    }

    /**
     * Same flow as loadRecommendGoods for the discount grid; it reports code 2 in every outcome.
     */
    final void loadDiscountGoods(final int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "Index_DiscouRecommend");
        params.put("startid", String.valueOf(startId));

        HttpUtil.sendRequest(getActivity(), "GET", "http://api.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                RecommendGoodsModel model = DataUtil.fromJson(response, RecommendGoodsModel.class);

                if (startId == 0) {
                    discountAdapter.clear();
                }

                if (model != null) {
                    if (model.getGoods() != null) {
                        discountAdapter.addAll(model.getGoods());
                    }

                    if (discountAdapter.getCount() == 0 && startId != 0) {
                        ToastCommom.showToast(getActivity(), getString(R.string.is_end));
                    }
                }
                onEvent(new UpdateType(2));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                onEvent(new UpdateType(2));
            }
        });
    }

    /**
     * Same flow as loadRecommendGoods for the hot grid; it reports code 1 in every outcome.
     */
    final void loadHotGoods(final int startId) {
        RequestParams params = new RequestParams();
        params.put("type", "Index_HotRecommend");
        params.put("startid", String.valueOf(startId));

        HttpUtil.sendRequest(getActivity(), "GET", "http://api.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                RecommendGoodsModel model = DataUtil.fromJson(response, RecommendGoodsModel.class);

                if (startId == 0) {
                    hotAdapter.clear();
                }

                if (model != null) {
                    if (model.getGoods() != null) {

                        hotAdapter.addAll(model.getGoods());
                    }

                    if (hotAdapter.getCount() == 0 && startId != 0) {
                        ToastCommom.showToast(getActivity(), getString(R.string.is_end));


                    }
                }

                onEvent(new UpdateType(1));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                onEvent(new UpdateType(1));
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for setupViews and the banner and cover requests; onAttach runs before
        // onCreateView, so it is set before they use it.
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        // Drops pending carousel ticks and scroll polls so the handler does not touch views after
        // they are destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    CoverimgsModel coverImgsModel;

    /**
     * Cover results don't go through onEvent, so they never hold up the refresh spinner; on
     * failure the images keep whatever they showed before.
     */
    public void loadCoverImages() {
        RequestParams params = new RequestParams();
        params.put("type", "GetCoverimgs");
        params.put("istype", "1");
        HttpUtil.sendRequest(activity, "GET", "http://api.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                coverImgsModel = DataUtil.fromJson(response, CoverimgsModel.class);

                if (coverImgsModel != null) {


                    // The response must hold at least three covers. Entries 1 and 2 fill the first
                    // two images, and entry 0 goes to indexPhoto3, the one sized full-width at
                    // 4:3.
                    ImageLoader.getInstance().displayImage("http://cdn.shop.example/" + coverImgsModel.getCoverimgs().get(1).getImgUrl(), new ImageViewAware(indexPhoto1));
                    ImageLoader.getInstance().displayImage("http://cdn.shop.example/" + coverImgsModel.getCoverimgs().get(2).getImgUrl(), new ImageViewAware(indexPhoto2));
                    ImageLoader.getInstance().displayImage("http://cdn.shop.example/" + coverImgsModel.getCoverimgs().get(0).getImgUrl(), new ImageViewAware(indexPhoto3));
                    indexPhoto1Text.setText(coverImgsModel.getCoverimgs().get(1).getText());
                    indexPhoto2Text.setText(coverImgsModel.getCoverimgs().get(2).getText());
                    indexPhoto3Text.setText(coverImgsModel.getCoverimgs().get(0).getText());


                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

            }
        });
    }

}
