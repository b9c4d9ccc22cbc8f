/*
 * Shows the watch search screen. It has a looping banner pager of promoted brands with page dots,
 * a grid of recommended brands, a list of popular watch boxes, four cover tiles, and a right-side
 * filter drawer. onCreateView injects the views, and initViews sizes the banner, installs
 * listeners, builds the filter list and starts five independent HTTP loads whose callbacks fill
 * the views. Inside the drawer, a ViewFlipper switches between child 0 (filter categories), 1
 * (values for one filter) and 2 (the brand list); ok and cancel lead back to child 0. ok on child
 * 0 packs the choices into a SearchTypeModel, stores it on the application object and starts
 * SearchWatchActivity. Choices live as "VALUE" strings in filterAdapter rows plus
 * selectedBrandIds, and closing the drawer resets both.
 */
package com.welrivan.abx.ui.searchwatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.adapter.BrandLoopAdapter;
import com.welrivan.abx.adapter.BrandRecommendAdapter;
import com.welrivan.abx.adapter.FilterAdapter;
import com.welrivan.abx.adapter.FilterBrandAdapter;
import com.welrivan.abx.adapter.RecommendAblumAdapter;
import com.welrivan.abx.impl.SectionBarIndexer;
import com.welrivan.abx.model.BrandListModel;
import com.welrivan.abx.model.BrandLoopModel;
import com.welrivan.abx.model.BrandModel;
import com.welrivan.abx.model.BrandRecommendModel;
import com.welrivan.abx.model.CoverimgsModel;
import com.welrivan.abx.model.SearchTypeModel;
import com.welrivan.abx.ui.brand.BrandActivity;
import com.welrivan.abx.ui.buyer.BuyerListActivity;
import com.welrivan.abx.ui.experience.ExperienceListActivity;
import com.welrivan.abx.ui.search.HotBoxListActivity;
import com.welrivan.abx.ui.search.SearchWatchActivity;
import com.welrivan.abx.domain.WatchBoxList;
import com.welrivan.abx.util.BrandComparator;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.PinyinComparator;
import com.welrivan.abx.view.NoScrollGridView;
import com.welrivan.abx.view.SectionBar;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 手表搜索界面
 */
public class SearchWatchsFragment extends Fragment {

    // 品牌轮播广告
    @InjectView(R.id.loop_viewpager) ViewPager mLoopViewPager;
    /**
     * Holds one dot per real banner. The disabled dot marks the banner currently shown.
     */
    @InjectView(R.id.loop_point_layout) LinearLayout mLoopPointLinearLayout;
    // 推荐品牌
    @InjectView(R.id.brand_gridview) NoScrollGridView mBrandGridView;
    // 热门藏箱
    @InjectView(R.id.recyclerView) ListView mRecommendListView;
    // 抽屉布局
    @InjectView(R.id.drawer_layout) DrawerLayout drawerLayout;
    /**
     * Drawer child 0. Each row is a map with the category name under "FILTER" and the chosen text
     * under "VALUE", which starts as "全部".
     */
    @InjectView(R.id.screen) ListView mScreenList;
    /**
     * Child 0 is the filter list, child 1 the value list for one filter, and child 2 the brand
     * list, matching the indexes used by ok, cancel and the filter row click.
     */
    @InjectView(R.id.viewFlipper) ViewFlipper mViewFlipper;
    // 选择
    @InjectView(R.id.choose) ListView mChooseList;
    /**
     * Drawer title. It shows the screen string on child 0 and the tapped filter's name on children
     * 1 and 2.
     */
    @InjectView(R.id.drawer_name) TextView mDrawerName;
    // 品牌列表
    @InjectView(R.id.brand_listview) StickyListHeadersListView mBrandListView;
    /**
     * Bound to the brand list's wrapped ListView in loadBrandList once the brands arrive.
     */
    @InjectView(R.id.brand_list_index_bar) SectionBar mSectionBar;
    // 封面
    @InjectView(R.id.all_brand_img) ImageView mAllBrandImg;
    @InjectView(R.id.buyer_img) ImageView mBuyerImg;
    @InjectView(R.id.watch_album_img) ImageView mWatcchAlbumImg;
    @InjectView(R.id.experience_sharing_img) ImageView mExperienceSharingImg;
    @InjectView(R.id.all_brand_text) TextView mAllBrandText;
    @InjectView(R.id.buyer_text) TextView mBuyerText;
    @InjectView(R.id.watch_album_text) TextView mWatcchAlbumText;
    @InjectView(R.id.experience_sharing_text) TextView mExperienceSharingText;

    // Filter类型
    public static final int FILTER_BRAND = 0;
    /**
     * These are row positions in the filter list, which initFilterList builds from R.array.filter
     * in array order. They only line up if that resource lists brand, price, sex, movement, case,
     * band, dial, size and function in this order; collectFilters and loadChooseList read rows by
     * these numbers.
     */
    public static final int FILTER_PRICE = 1;
    public static final int FILTER_SEX = 2;
    public static final int FILTER_MOVEMENT = 3;
    public static final int FILTER_CASE = 4;
    public static final int FILTER_BAND = 5;
    public static final int FILTER_DIAL = 6;
    public static final int FILTER_SIZE = 7;
    public static final int FILTER_FUNCTION = 8;
    // 开始页码
    private static final int START_PAGE = 1;
    CoverimgsModel coverImages;

    RecommendAblumAdapter albumAdapter;
    BrandLoopAdapter loopAdapter;
    BrandRecommendAdapter recommendAdapter;
    // 全部品牌数据
    List<BrandModel> brandList;
    FilterBrandAdapter brandAdapter;
    /**
     * 设备屏幕参数
     */
    private DisplayMetrics screenMetrics;

    /**
     * 搜索条件模型对象
     */
    private SearchTypeModel searchType;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so initViews and the
     * click handlers can use it.
     */
    Activity activity;
    private FilterAdapter filterAdapter;
    private SimpleAdapter chooseAdapter;
    /**
     * 当前选中的过滤项
     */
    int selectedFilterIndex = -1;
    /**
     * 当前过滤项已选的值，以逗号分隔
     */
    private String filterValue;
    /**
     * 过滤条件的可选值项列表
     */
    private List<Map<String, String>> chooseItems;

    /**
     * Confirms the page currently shown in the drawer. On child 1 or 2, it slides back to child 0
     * and writes the picks into the filter row. On child 0, it closes the drawer, builds the
     * search model and starts the results screen. The left-to-right animations are set first so
     * that both back moves slide the same way.
     */
    @OnClick(R.id.ok)
    public void ok() {
        mViewFlipper.setInAnimation(activity, R.anim.in_left_right);
        mViewFlipper.setOutAnimation(activity, R.anim.out_left_right);
        mDrawerName.setText(getString(R.string.screen));

        if(mViewFlipper.getDisplayedChild() == 1) {
            mViewFlipper.setDisplayedChild(0);
            applyChooseSelection();
        } else if(mViewFlipper.getDisplayedChild() == 2) {
            mViewFlipper.setDisplayedChild(0);
            applyBrandSelection();
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            // closeDrawer animates, and onDrawerClosed resets the rows only after the drawer
            // settles, so collectFilters still reads the user's choices here.
            collectFilters();
            // The model reaches the next screen through the application object rather than through
            // the intent.
            MyApplication.getInstance().searchTypeModel = searchType;
            activity.startActivity(new Intent(activity, SearchWatchActivity.class));
        }
    }

    /**
     * Turns the checked rows of the value list into the VALUE text of the selected filter row. Row
     * 0 is the "全部" entry: if it is checked, the filter becomes "全部". Otherwise, the FILTER names
     * of the checked rows from 1 onward are joined with commas. For example, with entries 全部, A,
     * B, C and rows 1 and 3 checked, the result is "A,C". It returns early before any value list
     * has been built.
     */
    private void applyChooseSelection() {
        if(chooseItems == null || mChooseList == null) {
            return;
        }

        if(mChooseList.isItemChecked(0)) {
            filterAdapter.getItem(selectedFilterIndex).put("VALUE", "全部");
            filterAdapter.notifyDataSetChanged();
        } else {
            String result = "";
            for(int i = 1; i < mChooseList.getCount(); i++) {
                if(mChooseList.isItemChecked(i)) {
                    result += chooseItems.get(i).get("FILTER") + ",";
                }
            }
            // Drops the comma after the last name. If no row from 1 onward is checked, result
            // stays "" and the row gets an empty VALUE.
            if(result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
            filterAdapter.getItem(selectedFilterIndex).put("VALUE", result);
            filterAdapter.notifyDataSetChanged();
        }
    }

    String selectedBrandIds;

    /**
     * Copies the brand adapter's checked names into the brand row, using "全部" when none are
     * checked. It remembers the checked ids in selectedBrandIds, which collectFilters turns into
     * the brand id list and cancel uses to restore checks. Before the brand list has loaded,
     * brandAdapter is null and nothing changes.
     */
    private void applyBrandSelection()
    {
        if(brandAdapter == null)
            return;
        if(brandAdapter.getCheckedNames().equals(""))
            filterAdapter.getItem(FILTER_BRAND).put("VALUE", "全部");
        else
            filterAdapter.getItem(FILTER_BRAND).put("VALUE", brandAdapter.getCheckedNames());
        selectedBrandIds = brandAdapter.getCheckedIds();
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Backs out one step without applying. On child 0 it closes the drawer. On child 1 or 2 it
     * returns to child 0 and resets the brand checks to the last confirmed selectedBrandIds, which
     * discards unconfirmed brand taps. Value-list taps need no undo, because loadChooseList
     * rebuilds those checks from the row's stored VALUE next time.
     */
    @OnClick(R.id.cancel)
    public void cancel() {
        // 查看是否在筛选的手表品牌页面
        mViewFlipper.setInAnimation(activity, R.anim.in_left_right);
        mViewFlipper.setOutAnimation(activity, R.anim.out_left_right);
        if (mViewFlipper.getDisplayedChild() == 0) {
            // 关闭筛选手表侧边栏
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            // 回到筛选手表选项卡
            mViewFlipper.setDisplayedChild(0);
            if(brandAdapter != null)
                brandAdapter.setCheckedIds(selectedBrandIds);
        }
        mDrawerName.setText(activity.getString(R.string.screen));
    }
    
    
	/**
     * 轮播品牌数量，不含首尾补位页
     */
    int bannerCount;
    /**
     * Set when a page is selected, so the jump to targetPage waits until the scroll has come to
     * rest.
     */
    boolean pageScrollPending = false;
    /**
     * The real page the pager should rest on, from 1 to bannerCount. Positions 0 and bannerCount +
     * 1 hold copies of the last and the first banner.
     */
    int targetPage = START_PAGE;
    /**
     * True while the pager is being dragged. The auto-scroll handler skips its step while this is
     * set.
     */
    boolean userDragging = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_watchs, container, false);
        // Injection must come before initViews, which reads the view fields immediately.
        ButterKnife.inject(this, rootView);
        initViews();
        return rootView;
    }

    /**
     * Requires activity, which onAttach has already set. It builds a fresh SearchTypeModel, so a
     * recreated view starts with empty search conditions.
     */
    private void initViews() {
        screenMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        searchType = new SearchTypeModel();
        // 轮播广告
        ViewGroup.LayoutParams loopParams = mLoopViewPager.getLayoutParams();
        // Gives the banner a 2:1 shape across the full screen width; for example, a 1080 px wide
        // screen yields a 1080 × 540 pager.
        loopParams.width = screenMetrics.widthPixels;
        loopParams.height = screenMetrics.widthPixels / 2;
        mLoopViewPager.setLayoutParams(loopParams);

        loopAdapter = new BrandLoopAdapter(getChildFragmentManager());
        mLoopViewPager.setAdapter(loopAdapter);
        //改变页码点的状态
        mLoopViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Maps padding pages to the real page they copy. With 3 banners, the adapter holds 5
            // pages C, A, B, C, A: landing on 4 sets target 1, landing on 0 sets target 3, and 1
            // to 3 are kept. The dot for the target is selected right away, before the jump.
            @Override
            public void onPageSelected(int position) {
                pageScrollPending = true;
                if(position > bannerCount){
                    targetPage = START_PAGE ;
                }else if(position < START_PAGE){
                    targetPage = bannerCount;
                }else{
                    targetPage = position;
                }
                selectPoint(targetPage);
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits for idle so that the animated scroll onto the copy finishes
                // first. setCurrentItem with false then swaps to the real page without animation,
                // and because both pages show the same brand, the wrap is not visible.
                if(state == ViewPager.SCROLL_STATE_IDLE && pageScrollPending) {
                    pageScrollPending = false;
                    mLoopViewPager.setCurrentItem(targetPage, false);
                }
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING; both settling and idle clear the
                // flag.
                if(1 == state){
                    userDragging = true;
                }else{
                    userDragging = false;
                }
            }
        });

        // 推荐品牌
        recommendAdapter = new BrandRecommendAdapter(activity, R.layout.item_brand_recommend);
        mBrandGridView.setAdapter(recommendAdapter);

        // 抽屉
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                MobclickAgent.onPageStart("条件筛选");
                // Posts false on the default event bus when the drawer opens, and true when it
                // closes or the fragment resumes, for any subscribers to Boolean events.
                EventBus.getDefault().post(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                MobclickAgent.onPageEnd("条件筛选");
                // However the drawer closes, every filter row is reset to "全部", the flipper
                // returns to child 0 and the brand choice is cleared, so each opening starts
                // fresh.
                resetFilters();
                mDrawerName.setText(activity.getString(R.string.screen));
                mViewFlipper.setDisplayedChild(0);
                selectedBrandIds = "";
                if(brandAdapter != null)
                    brandAdapter.clearChecked();
                EventBus.getDefault().post(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The five requests run independently and their callbacks can finish in any order; each
        // one fills only its own views.
        initFilterList();
        loadLoopBanners();
        loadBrandRecommend();
        loadHotWatchBox();
        loadBrandList();
        loadCoverImages();
    }

    /**
     * Builds one row per entry of R.array.filter, each starting with VALUE "全部". A tap opens the
     * matching page: the FILTER_BRAND row shows child 2, and any other row fills the value list
     * and shows child 1.
     */
    private void initFilterList() {
        String[] filter = activity.getResources().getStringArray(R.array.filter);

        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (String s : filter) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("FILTER", s);
            item.put("VALUE", "全部");
            data.add(item);
        }

        filterAdapter = new FilterAdapter(activity, R.layout.item_filter);
        filterAdapter.addAll(data);
        mScreenList.setAdapter(filterAdapter);
        mScreenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                mViewFlipper.setInAnimation(activity, R.anim.in_right_left);
                mViewFlipper.setOutAnimation(activity, R.anim.out_right_left);
                // The value list is filled before the flip, so child 1 never shows stale entries
                // from a previous filter.
                if(i == FILTER_BRAND) {
                    mViewFlipper.setDisplayedChild(2);
                } else {
                    loadChooseList(i);
                    mViewFlipper.setDisplayedChild(1);
                }
                mDrawerName.setText(activity.getResources().getStringArray(R.array.filter)[i]);
                // Recorded after loadChooseList returns. It is read later, when a value row is
                // tapped or ok applies the selection.
                selectedFilterIndex = i;
            }
        });

    }

    /**
     *  根据对应过滤器类型加载数据
     */
    final void loadChooseList(int index)
    {
        // filterValue is the row's current text, used at the end of this method to re-check the
        // entries chosen earlier.
        filterValue = filterAdapter.getItem(index).get("VALUE");
        // The click handler passes 1 to 8 here. The brand row goes to child 2 and never reaches
        // this switch.
        String[] src = null;
        switch (index) {
            case FILTER_PRICE:
                src = activity.getResources().getStringArray(R.array.watch_price);
                break;
            case FILTER_SEX:
                src = activity.getResources().getStringArray(R.array.watch_sex);
                break;
            case FILTER_MOVEMENT:
                src = activity.getResources().getStringArray(R.array.watch_movement);
                break;
            case FILTER_CASE:
                src = activity.getResources().getStringArray(R.array.watch_case);
                break;
            case FILTER_BAND:
                src = activity.getResources().getStringArray(R.array.watch_band);
                break;
            case FILTER_DIAL:
                src = activity.getResources().getStringArray(R.array.watch_dial);
                break;
            case FILTER_SIZE:
                src = activity.getResources().getStringArray(R.array.watch_size);
                break;
            case FILTER_FUNCTION:
                src = activity.getResources().getStringArray(R.array.watch_function);
                break;
        }

        // Entry 0 is the added "全部" item, so resource entry k sits at list position k + 1.
        // applyChooseSelection relies on this by starting its loop at 1.
        chooseItems = new ArrayList<Map<String, String>>();
        Map<String, String> item = new HashMap<String, String>();
        item.put("FILTER", "全部");
        chooseItems.add(item);
        for (String s : src) {
            item = new HashMap<String, String>();
            item.put("FILTER", s);
            chooseItems.add(item);
        }

        chooseAdapter = new SimpleAdapter(activity, chooseItems, R.layout.item_filter_choose, new String[]{"FILTER"}, new int[]{R.id.choose_name});
        mChooseList.setAdapter(chooseAdapter);
        mChooseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 对所有的选择项预处理
                if (selectedFilterIndex == FILTER_PRICE) {
                    mChooseList.clearChoices();
                    mChooseList.setItemChecked(i, true);
                } else {
                    // Other filters are multi-choice, with "全部" exclusive. Checking "全部" clears
                    // the others, and checking any value unchecks "全部". If nothing is left
                    // checked, "全部" is checked again, so at least one row always stays checked.
                    // For example, with only A checked, tapping A leaves nothing checked, so row 0
                    // is re-checked.
                    if (i == 0 && mChooseList.isItemChecked(0)) {
                        mChooseList.clearChoices();
                        mChooseList.setItemChecked(0, true);
                    }
                    if (i != 0) {
                        mChooseList.setItemChecked(0, false);
                    }
                    if (mChooseList.getCheckedItemCount() == 0) {
                        mChooseList.setItemChecked(0, true);
                    }
                }
            }
        });

        // Re-checks every entry whose name occurs in the stored text. For example, VALUE "A,C"
        // checks A and C, and the default "全部" checks row 0.
        for (int i = 0; i < mChooseList.getCount(); i++) {
            if (filterValue.contains(chooseItems.get(i).get("FILTER"))) {
                mChooseList.setItemChecked(i, true);
            }
        }
    }

    @OnClick(R.id.all_brand)
    public void openBrandList() {
        activity.startActivity(new Intent(activity,BrandActivity.class));
    }

    /**
     * Keeps the host activity so that initViews, the click handlers and the request callbacks can
     * reach it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Requests the promoted brands and builds the padded page list: last brand, all brands, first
     * brand. For example, brands A, B, C give the pages C, A, B, C, A. It then shows page 1, draws
     * one dot per brand and restarts auto-scroll. A failure, a null parse or an empty brand list
     * leaves the pager as it was.
     */
    private void loadLoopBanners() {
        RequestParams params = new RequestParams();
        params.put("type", "Brand_LoopRecommend");
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.server.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                BrandLoopModel loopModel = DataUtil.fromJson(responseBody, BrandLoopModel.class);
                if(loopModel != null && loopModel.getBrand() != null && !loopModel.getBrand().isEmpty()) {

                    loopAdapter.clearPages();
                    loopAdapter.addPage(loopModel.getBrand().get(loopModel.getBrand().size() - 1));
                    loopAdapter.addPages(loopModel.getBrand());
                    loopAdapter.addPage(loopModel.getBrand().get(0));
                    loopAdapter.notifyDataSetChanged();
                    // Page 1 is the first real banner; page 0 is the copy of the last.
                    mLoopViewPager.setCurrentItem(START_PAGE, false);
                    bannerCount = loopModel.getBrand().size();
                    mLoopPointLinearLayout.removeAllViews();
                    for (int i = 0; i < bannerCount; i++) {
                        addPoint(i);
                    }
                	// Clearing pending messages first keeps a single auto-scroll chain when
                	// banners are loaded again.
                	autoScrollHandler.removeMessages(AUTO_SCROLL_WHAT);
                	autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, AUTO_SCROLL_DUMEIOT);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {

            }
        });
    }
    /**
     * 推荐品牌
     */
    private void loadBrandRecommend()
    {
        RequestParams params = new RequestParams();
        params.put("type", "Brand_ListRecommend");
        // On success, the grid's contents are replaced by the parsed recommended brands. On
        // failure or a null parse, the grid keeps what it had.
        HttpUtil.sendRequest(activity, "GET", "http://m.server.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                BrandRecommendModel recommendBrands = DataUtil.fromJson(responseBody, BrandRecommendModel.class);
                if(recommendBrands != null) {
                    recommendAdapter.clear();
                    recommendAdapter.addAll(recommendBrands.getBrand());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {

            }
        });

    }
    /**
     * 热门藏箱
     */
    protected void loadHotWatchBox()
    {
        // Requests only the first batch, starting at id 0. Each success installs a new adapter,
        // and a null parse leaves the list unchanged.
        RequestParams params = new RequestParams();
        params.put("type","HotWatchBox");
        params.put("startid",String.valueOf(0));
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.server.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                WatchBoxList watchBoxList= DataUtil.fromJson(s,WatchBoxList.class);
                if(watchBoxList == null)
                    return;
                albumAdapter=new RecommendAblumAdapter(activity, R.layout.item_recommend_album,watchBoxList.getWatchBox());
                mRecommendListView.setAdapter(albumAdapter);
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });

    }
    /**
     * Dot index currently disabled. It starts at 0 to match addPoint, which disables dot 0.
     */
    private int pointIndex;
    /**
     * Converts a page number to a dot index (page 1 gives dot 0). When that index is in range and
     * differs from the current dot, it disables the new dot and re-enables the old one. For
     * example, with 3 banners, page 3 selects dot 2, while padding pages 0 and 4 give -1 and 3 and
     * are ignored. The child count check skips the change before the dots exist.
     */
    final void selectPoint(int index) {
        int position = index - 1;
        if(position >= 0 && position <= bannerCount-1 && pointIndex != position) {
            if(mLoopPointLinearLayout.getChildCount() > position) {
                mLoopPointLinearLayout.getChildAt(position).setEnabled(false);
                mLoopPointLinearLayout.getChildAt(pointIndex).setEnabled(true);
                pointIndex = position;
            }
        }
    }

    /**
     * Adds a dot 20 × 20 px in size with 10 px side margins. Dot START_PAGE - 1, which is 0,
     * starts disabled because page 1 is shown first.
     */
    final void addPoint(int index) {
        ImageView point = new ImageView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
        lp.setMargins(10, 0, 10, 0);
        point.setLayoutParams(lp);
        point.setBackgroundResource(R.drawable.point_style);
        if(index == START_PAGE -1) {
            point.setEnabled(false);
        }
        mLoopPointLinearLayout.addView(point);
    }

    /**
     * Message code for the auto-scroll step. AUTO_SCROLL_DUMEIOT is the delay between steps in
     * milliseconds.
     */
    final static int AUTO_SCROLL_WHAT = 201;
    /**轮播时间     */
    final static int AUTO_SCROLL_DUMEIOT = 3000;
    /**
     * Advances the pager one page every 3000 ms by re-posting its own message each time. While the
     * user drags, it skips the move but still re-posts, so the chain only ends when onDestroyView
     * clears the handler. Stepping onto a padding page triggers onPageSelected, which wraps back
     * to the real page.
     */
    Handler autoScrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == AUTO_SCROLL_WHAT) {
                if(!userDragging){
                    mLoopViewPager.setCurrentItem(mLoopViewPager.getCurrentItem() + 1 , true);
                }
                sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, AUTO_SCROLL_DUMEIOT);
            }
        }
    };
    @OnClick(R.id.watch_album)
    public void openHotBoxList() {
        activity.startActivity(new Intent(activity,HotBoxListActivity.class));
    }

    @OnClick(R.id.buyer)
    public void openBuyerList(){
        activity.startActivity(new Intent(getActivity(), BuyerListActivity.class));
    }

    @OnClick(R.id.experience_sharing)
    public void openExperienceList(){
        activity.startActivity(new Intent(getActivity(), ExperienceListActivity.class));
    }
    
    /**
     * 打开快速搜索框
     */
    @OnClick(R.id.search)
    public void openSearch() {
        activity.startActivity(new Intent(activity, SearchWatchActivity.class));
    }
    /**
     * This is how the drawer opens, since initViews locks it against swipes.
     */
    @OnClick(R.id.btn_search)
    public void openDrawer(){
        drawerLayout.openDrawer(Gravity.RIGHT);
    }
    
    /**
     * Puts every row's VALUE back to "全部" and redraws the list. The brand choice in
     * selectedBrandIds is cleared separately by the callers.
     */
    final void resetFilters() {
        
        if(filterAdapter != null) {
            for (int i = 0; i < filterAdapter.getCount(); i++)
                filterAdapter.getItem(i).put("VALUE", "全部");
        }
        filterAdapter.notifyDataSetChanged();
        
    }

    /**
     * Writes the drawer's state into searchType. Brand ids come from selectedBrandIds, and each
     * multi-value filter is converted from its comma-separated VALUE text. startid is fixed at 0
     * so results begin from the first item. It does nothing while filterAdapter is null.
     */
    public void collectFilters()
    {
        if (filterAdapter != null) { //适配器不能为空
            searchType.setBid(SearchTypeModel.toIdList(selectedBrandIds)); //品牌ID
            searchType.setMovement(SearchTypeModel.toSrtList(filterAdapter.getItem(FILTER_MOVEMENT).get("VALUE"))); //机芯类型
            searchType.setStyle(SearchTypeModel.toSrtList(filterAdapter.getItem(FILTER_SEX).get("VALUE"))); //表款性别
            searchType.setCases(SearchTypeModel.toSrtList(filterAdapter.getItem(FILTER_CASE).get("VALUE"))); //表壳材料
            searchType.setBand(SearchTypeModel.toSrtList(filterAdapter.getItem(FILTER_BAND).get("VALUE"))); //表带材料
            searchType.setDial(SearchTypeModel.toSrtList(filterAdapter.getItem(FILTER_DIAL).get("VALUE"))); //表盘颜色
            searchType.setSize(SearchTypeModel.toSrtList(filterAdapter.getItem(FILTER_SIZE).get("VALUE"))); //表径大小
            searchType.setFunction(SearchTypeModel.toSrtList(filterAdapter.getItem(FILTER_FUNCTION).get("VALUE")));//表功能
            // Price holds a single value because its list is single choice. "全部" becomes an empty
            // string, and any other value is passed through as is.
            searchType.setPrice(filterAdapter.getItem(FILTER_PRICE).get("VALUE").equals("全部") ? "" : filterAdapter.getItem(FILTER_PRICE).get("VALUE"));//价格区间
            searchType.setStartid(String.valueOf(0));//开始id  
        }
    }
	
	/**
	 * Sorts the brands with BrandComparator, shows them in the sticky-header list and builds the
	 * index bar from the distinct pinyin keys, sorted with PinyinComparator. getPositionForSection
	 * answers a bar key with the index of the first brand whose key matches it ignoring case, or 0
	 * if none does. A null parse leaves the list and bar untouched.
	 */
	private void loadBrandList() {
        RequestParams params = new RequestParams();
        params.put("type", "BrandList");
        params.put("istype", "3");
        HttpUtil.sendRequest(activity, "", "http://m.server.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                BrandListModel brandListMode = DataUtil.fromJson(responseBody, BrandListModel.class);
                brandList = brandListMode != null ? brandListMode.getBrand() : null;
                if (brandList != null) {
                    Collections.sort(brandList, new BrandComparator());
                    
                    brandAdapter = new FilterBrandAdapter(activity, brandList);
                    mBrandListView.setAreHeadersSticky(true);
                    mBrandListView.setAdapter(brandAdapter);

                    List<String> sections = new ArrayList<String>();
                    // Collects each pinyin key once: a copy of the keys gathered so far is scanned
                    // for an equal key, and the brand's key is added only if none is found. For
                    // example, keys A, A, B, C, C give the sections A, B, C.
                    for (BrandModel b : brandList) {
                        List<String> c = new ArrayList<String>();
                        c.addAll(sections);

                        boolean has = true;
                        for (String section : c) {
                            if(section.equals(b.getPinYin())) {
                                has = false;
                                break;
                            }
                        }
                        if(has) {
                            sections.add(b.getPinYin());
                        }
                    }
                    Collections.sort(sections, new PinyinComparator());
                    String[] sectionBarData = sections.toArray(new String[sections.size()]);
                    mSectionBar.setSectionBarData(sectionBarData);
                    // The returned position indexes the sorted brandList, so it relies on the
                    // adapter showing brands in that same order.
                    mSectionBar.bindListView(mBrandListView.getWrappedList(), new SectionBarIndexer() {
                        @Override
                        public int getPositionForSection(String key) {
                            for(int i = 0; i < brandList.size(); i++) {
                                if(brandList.get(i).getPinYin().equalsIgnoreCase(key)) {
                                    return i;
                                }
                            }
                            return 0;
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {}
        });
    }

    /**
     * Fills the four cover tiles and their captions from entries 0 to 3 of the response, in the
     * same order as the tile fields. Each image address is formed by prefixing the image host to
     * the entry's path. A null parse leaves the tiles untouched.
     */
    public void loadCoverImages()
    {
        RequestParams params = new RequestParams();
        params.put("type", "GetCoverimgs");
        params.put("istype","2");
        HttpUtil.sendRequest(activity, "GET", "http://m.server.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                coverImages = DataUtil.fromJson(responseBody, CoverimgsModel.class);
                if(coverImages != null) {
                    ImageLoader.getInstance().displayImage("http://img.server.example/"+coverImages.getCoverimgs().get(0).getImgUrl(),new ImageViewAware(mAllBrandImg), DisplayOptionsUtil.getDefaultOptions());
                    ImageLoader.getInstance().displayImage("http://img.server.example/"+coverImages.getCoverimgs().get(1).getImgUrl(),new ImageViewAware(mBuyerImg), DisplayOptionsUtil.getDefaultOptions());
                    ImageLoader.getInstance().displayImage("http://img.server.example/"+coverImages.getCoverimgs().get(2).getImgUrl(),new ImageViewAware(mWatcchAlbumImg),DisplayOptionsUtil.getDefaultOptions());
                    ImageLoader.getInstance().displayImage("http://img.server.example/"+coverImages.getCoverimgs().get(3).getImgUrl(),new ImageViewAware(mExperienceSharingImg),DisplayOptionsUtil.getDefaultOptions());

                    mAllBrandText.setText(coverImages.getCoverimgs().get(0).getText());
                    mBuyerText.setText(coverImages.getCoverimgs().get(1).getText());
                    mWatcchAlbumText.setText(coverImages.getCoverimgs().get(2).getText());
                    mExperienceSharingText.setText(coverImages.getCoverimgs().get(3).getText());
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Visibility can change before the view is created, when drawerLayout is still null, hence the
     * check. Closing on hide also triggers onDrawerClosed, which resets the filters.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Returns the drawer to its first page and clears the brand choice on every resume, for
     * example on coming back from the results screen. Unlike onDrawerClosed, it leaves the filter
     * rows' values as they are.
     */
    @Override
    public void onResume() {
        super.onResume();

        mDrawerName.setText(activity.getString(R.string.screen));
        mViewFlipper.setDisplayedChild(0);
        selectedBrandIds = "";
        if(brandAdapter != null)
            brandAdapter.clearChecked();
        EventBus.getDefault().post(true);
    }

    /**
     * Removes every pending message so that the auto-scroll loop stops touching a pager whose view
     * is gone. If the view is created again, initViews reloads the banners, and that reload
     * restarts the loop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        autoScrollHandler.removeCallbacksAndMessages(null);
    }
}
