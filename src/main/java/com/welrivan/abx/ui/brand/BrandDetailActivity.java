/*
 * Shows one brand's detail page: a cover header with a blurred copy, the name and profile, a
 * favorite count with fan avatars, a favorite toggle, and four tabs whose content sits in fragment
 * containers. start passes the brand id as the "id" extra, which each request and the fans screen
 * read back. onCreate sizes the header to a 16:9 box, wires pull-to-refresh and a touch listener,
 * then sends two GET requests: one fills brand and the header and cover, the other fills favInfo,
 * the count and the avatars. toggleFavorite needs both results and flips favInfo's state once the
 * server confirms. Touch handling, a 5 ms polling Handler and updateHeaderByScroll together drive
 * the pull-to-zoom cover and a header that fades as the page scrolls.
 */
package com.welrivan.abx.ui.brand;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.BrandDetailModel;
import com.welrivan.abx.domain.BrandUserFavModel;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.welrivan.abx.util.AnimationUtil;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.ImageUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * Implements the pull-to-refresh listener so that a pull at the end of the scroll view asks the
 * fragment of the current tab for more items. Clicks reach onClick, because initData registers
 * this activity on each clickable view.
 */
public class BrandDetailActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * Filled from the first element of the GetBrandInfo response. It stays null until that
     * response arrives, which blocks toggleFavorite and is what getBrand returns in the meantime.
     */
    BrandDetailModel.Brand brand;
    // 0：秀 1：品 2：系	3：介
    private int currentTab = 0;
    /**
     * Tab indices compared against currentTab. As final fields with constant values they can serve
     * as case labels in selectTab and onRefresh.
     */
    private final int tabShowWatch = 0;
    private final int tabGoods = 1;
    private final int tabSeries = 2;
    private final int tabIntroduction = 3;

    @InjectView(R.id.brand_image)
    ImageView mBrandImage;
    @InjectView(R.id.brand_blur_image)
    ImageView mBrandBlurImage;
    @InjectView(R.id.brand_name)
    TextView mBrandName;
    @InjectView(R.id.brand_profile)
    TextView mBrandProfile;
    @InjectView(R.id.brand_image_linearlayout)
    View mBrandImageLinearLayout;

    /**
     * Tab indicators, each one a click target. selectTab switches their backgrounds among the
     * selected, unselected and left or right unselected drawables.
     */
    @InjectView(R.id.brand_indicator_show_watch)
    View mInicatorShowWatch;
    @InjectView(R.id.brand_indicator_goods)
    View mInicatorGoods;
    @InjectView(R.id.brand_indicator_series)
    View mInicatorSeries;
    @InjectView(R.id.brand_indicator_introduction)
    View mInicatorIntroduction;

    @InjectView(R.id.brand_show_watch)
    TextView mShowWatch;
    @InjectView(R.id.brand_goods)
    TextView mGoods;
    @InjectView(R.id.brand_series)
    TextView mSeries;
    @InjectView(R.id.brand_introduction)
    TextView mIntroduction;

    /**
     * Labels beside the tab titles. The first three are filled through setShowWatchNum,
     * setGoodsNum and setSeriesNum, and only the selected tab's label is visible.
     */
    @InjectView(R.id.brand_show_watch_num)
    TextView mShowWatchNum;
    @InjectView(R.id.brand_goods_num)
    TextView mGoodsNum;
    @InjectView(R.id.brand_series_num)
    TextView mSeriesNum;
    @InjectView(R.id.brand_introduction_name)
    TextView mIntroductionName;

    @InjectView(R.id.nav_back)
    ImageView nav_back;

    @InjectView(R.id.scollview)
    PullToRefreshScrollView scrollView;

    @InjectView(R.id.brand_fav_user_num)
    TextView mFavUserNum;

    @InjectView(R.id.brand_fav_user_like)
    LinearLayout mFavUserLayout;

    /**
     * Two favorite icons, one in the brand body and one in the top bar. updateHeaderByScroll shows
     * the top-bar icon once the body icon nears the top, and every code path sets both icons to
     * the same drawable.
     */
    @InjectView(R.id.brand_collect)
    ImageView mBrandCollect;

    @InjectView(R.id.brand_top_collect)
    ImageView mBrandTopCollect;

    @InjectView(R.id.brand_top_name)
    TextView mBrandTopName;

    /**
     * Containers of the four tab fragments. After each selectTab exactly one of them is visible,
     * and the show-watch container is the one shown first.
     */
    @InjectView(R.id.fragment_show_watch_framelayout)
    View mFragmentShowWatch;
    @InjectView(R.id.fragment_goods_framelayout)
    View mFragmentGoods;
    @InjectView(R.id.fragment_series_framelayout)
    View mFragmentSeries;
    @InjectView(R.id.fragment_introduction_framelayout)
    View mFragmentIntroduction;

    @InjectView(R.id.brand_name_and_profile)
    View mBrandNameAnd_Profile;



    /**
     * Result of the Brand_UserFav request. It holds favStat, where "1" means favorited in the icon
     * logic, and the count string num; both are rewritten locally after a successful toggle.
     */
    BrandUserFavModel favInfo;

    /**
     * Time of the last accepted favorite tap. It starts at 0, so the first tap always passes the
     * 1000 ms debounce.
     */
    private long lastClickTime;

    /**
     * Entry point used by other screens. The "id" extra is read back by both requests, by the fans
     * link and by the page name, so callers must always supply it.
     */
    public static void start(Context context,String id) {
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The injected views are used right after super.onCreate, so the layout must be set and the
     * views bound by then. The base cover box is the screen width by width*9/16.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 为ImageView的高度赋值（宽*9/16）和BlurImageView的高度赋值（宽*9/16）
        displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBrandImage
                .getLayoutParams();
        layoutParams.width = displayMetrics.widthPixels;
        // Integer division truncates the height: on a 1080 px wide screen this gives 1080 * 9 / 16
        // = 607.
        layoutParams.height = displayMetrics.widthPixels * 9 / 16;
        mBrandImage.setLayoutParams(layoutParams);
        // Both image views receive the same LayoutParams object, and the touch listener and the
        // restore animation later edit that same object for both.
        mBrandBlurImage.setLayoutParams(layoutParams);

        // Show-watch is the initial tab, which matches currentTab starting at 0.
        mFragmentShowWatch.setVisibility(View.VISIBLE);
        mFragmentGoods.setVisibility(View.GONE);
        mFragmentSeries.setVisibility(View.GONE);
        mFragmentIntroduction.setVisibility(View.GONE);

        scrollView.setOnRefreshListener(this);

        // Runs on every touch of the inner ScrollView. It refreshes the header, and while the view
        // sits at its top it turns a downward drag into a zoom of the cover.
        scrollView.getRefreshableView()
                .setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The header fade and the top-bar icon are recomputed on every touch
                        // event, not only when the view scrolls.
                        updateHeaderByScroll();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBrandImage
                                .getLayoutParams();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:

                                break;
                            case MotionEvent.ACTION_UP:
                                // A fling can keep scrolling after the finger lifts. This starts
                                // the 5 ms polling in scrollHandler, which keeps the header in
                                // step until the position stops changing.
                                scrollHandler.sendMessageDelayed(scrollHandler
                                        .obtainMessage(scrollCheckWhat), 5);
                                // Ends the pull and springs the cover back to the base size.
                                isPulling = false;
                                animateImageRestore();

                                break;
                            case MotionEvent.ACTION_MOVE:
                                // A pull can start only when the inner view is scrolled to its
                                // very top; otherwise the move is left to normal scrolling. The
                                // first move seen at the top records the start point. Since its
                                // distance is then 0, that move immediately sets isPulling and
                                // applies the base size.
                                if (!isPulling) {
                                    if (scrollView
                                            .getRefreshableView()
                                            .getScrollY() != 0) {
                                        break;
                                    }
                                    touchStartY = event.getY();
                                }

                                // The drag is damped to 60%: moving 100 px down gives a distance
                                // of 60. An upward drag gives a negative distance and falls
                                // through to normal scrolling without clearing isPulling.
                                int distance = (int) ((event.getY() - touchStartY) * 0.6);
                                if (distance >= 0) {

                                    if (!isPulling) {
                                        isPulling = true;
                                        // The zoom applies only after the cover bitmap has loaded.
                                        // On a 1080 px screen with distance 60 the cover becomes
                                        // 1140 x 641 (1140 * 9 / 16, truncated). On this first
                                        // step the blur alpha drops by 0.001 per pixel of
                                        // distance.
                                        if (blurBitmap != null) {
                                            layoutParams.width = displayMetrics.widthPixels
                                                    + distance;
                                            layoutParams.height = (displayMetrics.widthPixels + distance) * 9 / 16;
                                            mBrandImage
                                                    .setLayoutParams(layoutParams);

                                            mBrandBlurImage
                                                    .setLayoutParams(layoutParams);

                                            if (android.os.Build.VERSION.SDK_INT >= 11) {
                                                mBrandBlurImage.setAlpha(1f
                                                        - distance * 0.001f);
                                            }
                                        }
                                    } else {
                                        // While pulling, each further downward move resizes both
                                        // images and returns true, so the ScrollView does not also
                                        // scroll. With distance 60 the blur alpha becomes 1 - 60 *
                                        // 0.005 = 0.7, and setAlpha is called only on API level 11
                                        // or higher.
                                        isPulling = true;
                                        if (blurBitmap != null) {
                                            layoutParams.width = displayMetrics.widthPixels
                                                    + distance;
                                            layoutParams.height = (displayMetrics.widthPixels + distance) * 9 / 16;
                                            mBrandImage
                                                    .setLayoutParams(layoutParams);

                                            mBrandBlurImage
                                                    .setLayoutParams(layoutParams);

                                            if (android.os.Build.VERSION.SDK_INT >= 11) {
                                                mBrandBlurImage.setAlpha(1f
                                                        - distance * 0.005f);
                                                Log.d("distance", "distance:"
                                                        + (0.003f * distance));
                                            }
                                        }

                                        return true;
                                    }

                                }

                                break;
                        }
                        // Returning false lets the ScrollView handle the event in its usual way.
                        return false;
                    }
                });

        // 读取品牌信息
        loadBrandInfo();
        // Both requests go out together and can finish in either order. toggleFavorite waits for
        // both by checking brand and favInfo.
        loadUserFavs();

    }

    /**
     * Supplies the layout that the injected ids refer to. It must be in place before the views are
     * bound.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_brand_detail);
    }

    /**
     * Registers this activity as the click listener for the tabs, the back button, the fan count
     * and both favorite icons. onClick then dispatches by view id.
     */
    @Override
    protected void initData() {
        mInicatorShowWatch.setOnClickListener(this);
        mInicatorGoods.setOnClickListener(this);
        mInicatorSeries.setOnClickListener(this);
        mInicatorIntroduction.setOnClickListener(this);
        nav_back.setOnClickListener(this);
        mFavUserNum.setOnClickListener(this);
        mBrandCollect.setOnClickListener(this);
        mBrandTopCollect.setOnClickListener(this);
    }

    /**
     * Nothing is loaded here; loading starts at the end of onCreate instead.
     */
    @Override
    protected void initLoad() {
    }

    /**
     * Requests GetBrandInfo for the id extra. On a parsed response it stores the first brand, lets
     * the introduction fragment bind, fills the name, top-bar name and profile, then loads the
     * cover. A null parse result, a null first brand or a network failure shows the connection
     * error toast instead.
     */
    @SuppressLint("NewApi")
    private void loadBrandInfo() {
        RequestParams params = new RequestParams();
        params.put("type", "GetBrandInfo");
        params.put("bid", getIntent().getExtras().getString("id"));
        HttpUtil.sendRequest(this, "GET", "http://m.shop.example//www/Interface/Interface.aspx", params,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        BrandDetailModel result = new Gson().fromJson(s,
                                BrandDetailModel.class);
                        if (result != null) {
                            brand = result.getBrand().get(0);
                            // The introduction fragment is bound before the header is filled. If
                            // finding, casting or binding it throws, the method returns and the
                            // header stays unfilled.
                            try {
                                BrandIntroductionFrangment frangment = ((BrandIntroductionFrangment) getSupportFragmentManager()
                                        .findFragmentById(
                                                R.id.fragment_introduction));
                                frangment.bindBrand();
                            } catch (Exception e) {
                                return;
                            }

                            if (brand != null) {
                                mBrandName.setText(brand.getBrand());
                                mBrandTopName.setText(brand.getBrand());
                                mBrandProfile.setText(brand.getProfile());
                                mBrandNameAnd_Profile.setVisibility(View.VISIBLE);

                                // The cover is requested from the image host with coverImg as the
                                // key and a 640x360 crop parameter. The placeholder drawable is
                                // set when loading starts, and a failed or cancelled load leaves
                                // that placeholder in place.
                                ImageLoader
                                        .getInstance()
                                        .loadImage(
                                                "http://img.shop.example/"
                                                        + brand.getCoverImg()
                                                        + "?imageView2/3/w/640/h/360",
                                                DisplayOptionsUtil.getCoverOptions(),
                                                new ImageLoadingListener() {
                                                    @Override
                                                    public void onLoadingStarted(
                                                            String s, View view) {
                                                        mBrandImage
                                                                .setImageResource(R.drawable.brand_bg_cov_img);
                                                    }

                                                    @Override
                                                    public void onLoadingFailed(
                                                            String s,
                                                            View view,
                                                            FailReason failReason) {

                                                    }

                                                    @Override
                                                    public void onLoadingComplete(
                                                            String s,
                                                            View view,
                                                            Bitmap bitmap) {
                                                        // Crops the cover from the top to at most 16:9: a
                                                        // 640 x 400 bitmap becomes 640 x 360, while a 640 x
                                                        // 300 bitmap is kept whole. The cropped bitmap is
                                                        // stored in blurBitmap, which also enables
                                                        // pull-to-zoom. ImageUtil.blur is applied to it with
                                                        // the argument 4, and the result goes into the blur
                                                        // view at full opacity.
                                                        int height = bitmap
                                                                .getHeight();
                                                        if (height > bitmap
                                                                .getWidth()
                                                                * 9 / 16) {
                                                            height = bitmap
                                                                    .getWidth()
                                                                    * 9 / 16;
                                                        }
                                                        blurBitmap = Bitmap
                                                                .createBitmap(
                                                                        bitmap,
                                                                        0,
                                                                        0,
                                                                        bitmap.getWidth(),
                                                                        height);
                                                        mBrandImage
                                                                .setImageBitmap(blurBitmap);
                                                        mBrandBlurImage
                                                                .setImageBitmap(ImageUtil
                                                                        .blur(blurBitmap,
                                                                                4));
                                                        if (android.os.Build.VERSION.SDK_INT >= 11) {
                                                            mBrandBlurImage
                                                                    .setAlpha(1f);
                                                        }

                                                    }

                                                    @Override
                                                    public void onLoadingCancelled(
                                                            String s, View view) {

                                                    }
                                                });

                            } else {
                                ToastCommom
                                        .showIconToast(
                                                BrandDetailActivity.this,
                                                getString(R.string.link_internet_error));
                            }

                        } else {
                            ToastCommom.showIconToast(BrandDetailActivity.this,
                                    getString(R.string.link_internet_error));
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        ToastCommom.showIconToast(BrandDetailActivity.this,
                                getString(R.string.link_internet_error));
                    }

                });
    }

    /**
     * Requests Brand_UserFav for this brand and the current user, starting from id 0. The result
     * is stored in favInfo, the count is shown, both favorite icons are set (selected only when
     * favStat is "1"), and one avatar is added per listed fan. A network failure is ignored,
     * leaving the count and icons as the layout defines them.
     */
    private void loadUserFavs() {
        RequestParams params = new RequestParams();
        params.put("type", "Brand_UserFav");
        params.put("bid", getIntent().getExtras().getString("id"));
        params.put("userid", Config.getUid(this));
        params.put("startid", "0");
        HttpUtil.sendRequest(this, "GET", "http://m.shop.example//www/Interface/Interface.aspx", params,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        BrandUserFavModel result = new Gson().fromJson(s,
                                BrandUserFavModel.class);
                        if (result != null) {
                            favInfo = result;
                            mFavUserNum.setText(result.getNum());

                            if(result.getFavStat().equals("1")) {
                                mBrandCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch_selected));
                                mBrandTopCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch_selected));
                            } else {
                                mBrandCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch));
                                mBrandTopCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch));
                            }

                            // Avatars are appended to whatever mFavUserLayout already holds;
                            // nothing here removes earlier ones.
                            List<BrandUserFavModel.BrandUserFav> userlist = result
                                    .getBrandUserFav();
                            if (userlist != null) {
                                int index = 0;
                                for (final BrandUserFavModel.BrandUserFav user : userlist) {
                                    View v = View
                                            .inflate(
                                                    BrandDetailActivity.this,
                                                    R.layout.item_watch_praise_user,
                                                    null);
                                    ImageView headImage = (ImageView) v
                                            .findViewById(R.id.watch_praise_user_avatar_img);
                                    String url = user.getHeadURL();
                                    // A head URL that does not start with http is treated as a key
                                    // on the image host and gets an 80x80 crop parameter. A full
                                    // URL is used as given.
                                    if (!url.startsWith("http")) {
                                        url = "http://img.shop.example/"
                                                + url + "?imageView2/1/w/80/h/80";
                                    }
                                    ImageLoader.getInstance().displayImage(url,
                                            headImage,
                                            DisplayOptionsUtil.getAvatarOptions());
                                    // The id is captured per fan, so each avatar opens that user's
                                    // home page.
                                    final String id = user.getId();
                                    headImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            UserHomePageActivity.start(
                                                    BrandDetailActivity.this,
                                                    id);
                                        }
                                    });
                                    mFavUserLayout.addView(v);

                                    index++;
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                    }

                });
    }

    /**
     * Both favorite icons lead to toggleFavorite. The fan count opens BrandFansActivity with the
     * same brand id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.brand_collect:
                toggleFavorite();
                break;
            case R.id.brand_fav_user_num:
                Intent intent = new Intent(this, BrandFansActivity.class);
                intent.putExtra("id", getIntent().getExtras().getString("id"));
                openIntent(intent);
                break;
            case R.id.brand_indicator_show_watch:
                selectTab(tabShowWatch);
                break;
            case R.id.brand_indicator_goods:
                selectTab(tabGoods);
                break;
            case R.id.brand_indicator_series:
                selectTab(tabSeries);
                break;
            case R.id.brand_indicator_introduction:
                selectTab(tabIntroduction);
                break;
            case R.id.brand_top_collect:
                toggleFavorite();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the tab is already current. Otherwise resetTabs grays every title and
     * hides every label and container, then the case styles the four indicators: the chosen one
     * selected, the others unselected with left or right variants by position. List tabs use
     * PULL_FROM_END so a pull at the bottom loads more, and the introduction tab disables pulling.
     * A position outside 0 to 3 still runs resetTabs and is stored, leaving every container
     * hidden.
     */
    public void selectTab(int position) {
        if (position != currentTab) {
            resetTabs();
            switch (position) {
                case tabShowWatch:
                    mInicatorShowWatch
                            .setBackgroundResource(R.drawable.tv_brand_indicator_selected);
                    mInicatorGoods
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected_right);
                    mInicatorSeries
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected_right);
                    mInicatorIntroduction
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected);

                    mShowWatch.setTextColor(getResources()
                            .getColor(R.color.black));
                    mShowWatchNum.setVisibility(View.VISIBLE);

                    mFragmentShowWatch.setVisibility(View.VISIBLE);
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
                case tabGoods:
                    mInicatorShowWatch
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected);
                    mInicatorGoods
                            .setBackgroundResource(R.drawable.tv_brand_indicator_selected);
                    mInicatorSeries
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected_right);
                    mInicatorIntroduction
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected);

                    mGoods.setTextColor(getResources().getColor(R.color.black));
                    mGoodsNum.setVisibility(View.VISIBLE);

                    mFragmentGoods.setVisibility(View.VISIBLE);
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
                case tabSeries:
                    mInicatorShowWatch
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected);
                    mInicatorGoods
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected_left);
                    mInicatorSeries
                            .setBackgroundResource(R.drawable.tv_brand_indicator_selected);
                    mInicatorIntroduction
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected);

                    mSeries.setTextColor(getResources().getColor(R.color.black));
                    mSeriesNum.setVisibility(View.VISIBLE);

                    mFragmentSeries.setVisibility(View.VISIBLE);
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
                case tabIntroduction:
                    mInicatorShowWatch
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected);
                    mInicatorGoods
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected_left);
                    mInicatorSeries
                            .setBackgroundResource(R.drawable.tv_brand_indicator_unselected_left);
                    mInicatorIntroduction
                            .setBackgroundResource(R.drawable.tv_brand_indicator_selected);

                    mIntroduction.setTextColor(getResources().getColor(
                            R.color.black));
                    mIntroductionName.setVisibility(View.VISIBLE);

                    mFragmentIntroduction.setVisibility(View.VISIBLE);
                    scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    break;
                default:
                    break;
            }
            // currentTab is updated only after the views change, and onRefresh reads it to pick
            // the fragment.
            currentTab = position;
        }
    }

    /**
     * Returns all four tabs to the unselected look. selectTab relies on this to hide everything
     * before it shows one tab.
     */
    protected void resetTabs() {
        mShowWatch.setTextColor(getResources().getColor(R.color.gray_low));
        mGoods.setTextColor(getResources().getColor(R.color.gray_low));
        mSeries.setTextColor(getResources().getColor(R.color.gray_low));
        mIntroduction.setTextColor(getResources().getColor(R.color.gray_low));

        mShowWatchNum.setVisibility(View.GONE);
        mGoodsNum.setVisibility(View.GONE);
        mSeriesNum.setVisibility(View.GONE);
        mIntroductionName.setVisibility(View.GONE);

        mFragmentShowWatch.setVisibility(View.GONE);
        mFragmentGoods.setVisibility(View.GONE);
        mFragmentSeries.setVisibility(View.GONE);
        mFragmentIntroduction.setVisibility(View.GONE);
    }

    /**
     * Ends the refresh state of the scroll view that a pull started.
     */
    public void finishRefresh() {
        scrollView.onRefreshComplete();
    }

    /**
     * Forwards a pull to loadMore of the fragment behind the current tab. The introduction tab has
     * nothing to load, and any exception from the lookup, the cast or the call is caught and
     * ignored.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        try {
            switch (currentTab) {
                case tabShowWatch:
                    BrandShowWatchFragment frangment = ((BrandShowWatchFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_show_watch));
                    frangment.loadMore();
                    break;
                case tabGoods:
                    BrandGoodsFragment goodsfrangment = ((BrandGoodsFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_goods));
                    goodsfrangment.loadMore();
                    break;
                case tabSeries:
                    BrandSeriesFragment seriesfrangment = ((BrandSeriesFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_series));
                    seriesfrangment.loadMore();
                    break;
                case tabIntroduction:
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

    }
    /**
     * The update is posted through runOnUiThread, so callers on other threads can set the label;
     * setGoodsNum and setSeriesNum work the same way.
     */
    public void setShowWatchNum(final String num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShowWatchNum.setText(num);
            }
        });
    }

    public void setGoodsNum(final String num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoodsNum.setText(num);
            }
        });
    }

    public void setSeriesNum(final String num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSeriesNum.setText(num);
            }
        });
    }
    /**
     * Returns null until the GetBrandInfo response has been parsed.
     */
    public BrandDetailModel.Brand getBrand() {
        return brand;
    }

    public void toggleFavorite() {
        // Debounce: taps at 0 ms and 600 ms leave only the first accepted, while a tap at 1200 ms
        // passes again. A rejected tap does not move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }

        // Both loads must have finished. When Config.getUid returns an empty id, a login prompt is
        // shown instead of a request.
        if(favInfo == null || brand == null) {
            return;
        } else {
            if (Config.getUid(this).equals("")) {
                ToastCommom.showToast(BrandDetailActivity.this,
                        getResources().getString(R.string.please_login));
                return;
            }
            RequestParams params = new RequestParams();
            params.put("type", "AddFavorites");
            params.put("userid", Config.getUid(this));
            params.put("id", brand.getId());
            params.put("savetype", "1");
            // 用于标记是收藏还是撤销 0或者1
            params.put("istype", favInfo.getFavStat().equals("0") ? "0" : "1");
            HttpUtil.sendRequest(this, "GET", "http://m.shop.example//www/Interface/Interface.aspx",
                    params, new HttpUtil.HttpCallBack() {

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            ResponseModel result = DataUtil.fromJson(s,
                                    ResponseModel.class);
                            if (result != null) {
                                // Only stat "1" counts as success. favStat then flips between "0"
                                // and "1", the icons animate, and the count moves one step: a num
                                // of "5" becomes 6 when favoriting and 4 when undoing. A count of
                                // 0 is shown as an empty label, and Integer.valueOf requires num
                                // to be a numeric string.
                                if(result.getStat().equals("1")) {
                                    if(favInfo.getFavStat().equals("0")) {
                                    }
                                    favInfo.setFavStat(favInfo.getFavStat().equals("0")?"1":"0");
                                    updateFavIcons();
                                    int num = Integer.valueOf(favInfo.getNum());
                                    if(favInfo.getFavStat().equals("0")) {
                                        num--;
                                    } else {
                                        num++;
                                    }
                                    final int finalNum = num;
                                    mFavUserNum.setText(finalNum == 0?"":""+ finalNum);
                                    favInfo.setNum(""+ finalNum);
                                } else {
                                    // Any other stat, a null parse result or a network failure
                                    // shows a failure toast, chosen by the favStat that was left
                                    // unchanged.
                                    showFavoriteFailure();
                                }
                            } else {
                                showFavoriteFailure();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers,
                                              String s, Throwable throwable) {
                            showFavoriteFailure();
                        }
                    });
        }
    }
    /**
     * favStat still holds the old value here, so "0" means adding the favorite failed and any
     * other value means removing it failed.
     */
    final void showFavoriteFailure() {
        if(favInfo.getFavStat().equals("0")) {
            ToastCommom.showIconToast(context, getString(R.string.watch_collect_fail));
        } else {
            ToastCommom.showIconToast(context, getString(R.string.watch_collect_cancel_fail));
        }
    }
    /**
     * Always animates the body icon, and animates the top-bar icon only when it is visible;
     * otherwise both drawables are set at once. Each animation receives animationCallback, whose
     * onEnd sets both icons from favStat.
     */
    public void updateFavIcons() {
        AnimationUtil.animateScaleFade(mBrandCollect, animationCallback);
        if(mBrandTopCollect.getVisibility() == View.VISIBLE) {
            AnimationUtil.animateScaleFade(mBrandTopCollect, animationCallback);
        } else {
            if(favInfo.getFavStat().equals("1")) {
                mBrandCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch_selected));
                mBrandTopCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch_selected));
            } else {
                mBrandCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch));
                mBrandTopCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch));
            }
        }
    }
    /**
     * Only onEnd does anything: it sets both icons from favStat, so the two icons always end up
     * showing the same state.
     */
    private AnimationUtil.AnimationCallback animationCallback = new AnimationUtil.AnimationCallback() {

        @Override
        public void onStart() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onEnd() {
            if(favInfo.getFavStat().equals("1")) {
                mBrandCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch_selected));
                mBrandTopCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch_selected));
            } else {
                mBrandCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch));
                mBrandTopCollect.setImageDrawable(getResources().getDrawable(R.drawable.new_savewatch));
            }
        }

    };
    /**
     * Screen metrics filled in onCreate. widthPixels is the base cover width that a pull grows
     * from and the restore animation returns to.
     */
    DisplayMetrics displayMetrics;

    /**
     * Scroll position seen at the previous poll; polling stops once a poll reads the same value.
     */
    int lastScrollY = 0;
    /**
     * Message code that marks the scroll-check messages this Handler posts to itself.
     */
    int scrollCheckWhat = 0xff67a8ef;
    /**
     * Polls the scroll position every 5 ms after a touch ends. If the position moved since the
     * last poll, it records the new value, updates the header and schedules another poll; if it is
     * unchanged, it updates once more and stops. During a fling that reads 300, 340, 360 and then
     * 360, this gives three reposts and then a final update.
     */
    Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == scrollCheckWhat) {
                if (lastScrollY == scrollView
                        .getRefreshableView().getScrollY()) {
                    updateHeaderByScroll();
                } else {
                    scrollHandler.sendMessageDelayed(
                            scrollHandler.obtainMessage(scrollCheckWhat), 5);
                    lastScrollY = scrollView.getRefreshableView()
                            .getScrollY();
                    updateHeaderByScroll();
                }
            }
        }
    };

    // 获取下滑距离
    float touchStartY = 0;
    /**
     * True from the first move seen at the top until ACTION_UP. While it is set, downward moves
     * resize the cover and are consumed.
     */
    Boolean isPulling = false;
    /**
     * Cover cropped to at most 16:9. It stays null until the cover loads, and the zoom code checks
     * it, so a pull has no effect before then.
     */
    Bitmap blurBitmap = null;

    /**
     * Only logs the inner scroll position on moves, and otherwise keeps the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("getScrollY:",
                        "" + scrollView.getRefreshableView()
                                .getScrollY());
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Sets the header from the inner scroll position. From scrollY 10 up, the header bar gets a
     * translucent gray background with alpha scrollY * 0.002 (250 gives 0.5, 500 gives 1.0) and
     * the top-bar name appears. Below 10 the bar is transparent at full alpha and the name is
     * hidden.
     */
    @SuppressLint("NewApi")
    public void updateHeaderByScroll() {
        int scrollY = scrollView.getRefreshableView()
                .getScrollY();
        int[] location = new int[2]; // 2个元素的一维数组，x和y轴。
        mBrandCollect.getLocationInWindow(location);
        Log.d("getScrollY", "getScrollY:" + scrollY);

        nav_back.setAlpha(1f);
        if (scrollY >= 10) {
            mBrandImageLinearLayout
                    .setBackgroundResource(R.color.gray_low_transparent);
            mBrandImageLinearLayout
                    .setAlpha(scrollY * 0.002f >= 0 ? scrollY * 0.002f : 0);
            // runOnUiThread runs the visibility change at once on the UI thread and posts it there
            // from any other thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBrandTopName.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mBrandImageLinearLayout
                    .setBackgroundResource(R.color.transparent);
            mBrandImageLinearLayout.setAlpha(1f);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBrandTopName.setVisibility(View.INVISIBLE);
                }
            });
        }

        // location[1] is the window Y of the body favorite icon. At 80 px or less the top-bar copy
        // is shown; above that it is hidden.
        if(location[1] > 80) {
            mBrandTopCollect.setVisibility(View.INVISIBLE);
        } else {
            mBrandTopCollect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts two page sessions: a generic brand page and one named with the brand id. pageName is
     * built here because onPause ends the same name.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageName = "品牌首页-ID:" + getIntent().getExtras().getString("id");
        MobclickAgent.onPageStart("品牌首页");
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * Ends both sessions begun in onResume. pageName is set only after the first onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("品牌首页");
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Per-brand page name shared by onResume and onPause.
     */
    private String pageName;

    /**
     * 图片下拉结束回弹
     */
    @SuppressLint("NewApi")
    public void animateImageRestore() {
        // Starts from the current, possibly enlarged size and ends at the base width by
        // width*9/16. The animator only supplies a value from 0 to 1 over 200 ms. Each update sets
        // width = start - (start - end) * value, so going from 1140 to 1080 the midpoint gives
        // 1110. The same LayoutParams go to both images, and the blur opacity is set back to 1.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBrandImage
                .getLayoutParams();
        final float startWidth = mBrandImage.getLayoutParams().width;
        final float startHeight = mBrandImage.getLayoutParams().height;
        final float endWidth = displayMetrics.widthPixels;
        // widthPixels * 9 / 16 is computed in integers before it becomes a float, which matches
        // the truncated base height set in onCreate.
        final float endHeight = displayMetrics.widthPixels * 9 / 16;
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(mBrandImage, "restore", 0, 1f).setDuration(200);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animationValue = (Float) valueAnimator.getAnimatedValue();
                layoutParams.width = (int) (startWidth-(startWidth
                        - endWidth) * animationValue);
                layoutParams.height = (int) (startHeight-(startHeight
                        - endHeight) * animationValue);
                mBrandImage.setLayoutParams(layoutParams);
                mBrandBlurImage.setLayoutParams(layoutParams);
                mBrandBlurImage.setAlpha(1f);
            }
        });

    }
}
