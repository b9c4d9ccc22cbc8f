/*
 * Shows the list of buyers with a full-width cover image above it. initLoad sizes the image to the
 * screen width, attaches a vertical list adapter, and then starts two separate requests: one fills
 * the adapter with buyers and the other fetches the cover image's address. Tapping the cover opens
 * a web page, and the back button closes the screen. Page start and end are reported to
 * MobclickAgent in onResume and onPause.
 */
package com.welrivan.abx.ui.buyer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.BuyerAdapter;
import com.welrivan.abx.model.BuyerModel;
import com.welrivan.abx.model.CoverimgsModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 信誉买手页
 */
public class BuyerListActivity extends BaseActivity {

    @InjectView(R.id.recycler)
    RecyclerView recyclerView;
    @InjectView(R.id.img)
    ImageView Img;
    private DisplayMetrics metrics;

    BuyerAdapter adapter;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_buyer);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initLoad() {
        // Filled from the default display; the adapter receives it, and the cover sizing below
        // uses its width.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        adapter = new BuyerAdapter(this, metrics);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // 封面图按屏幕宽度 16:9 显示
        ViewGroup.LayoutParams layoutParams = Img
                .getLayoutParams();
        layoutParams.width = metrics.widthPixels;
        // Height is the width times 9/16 in integer arithmetic, e.g. a width of 1080 pixels gives
        // a height of 607.
        layoutParams.height = metrics.widthPixels * 9 / 16;
        Img.setLayoutParams(layoutParams);

        Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the buyer recruitment page in WebViewActivity, with 买手招募 as its title.
                WebViewActivity.startActivity(BuyerListActivity.this, "http://m.app.example/new_page/android_h5/article/buyer/buy_hand_info.html", "买手招募");
            }
        });

        // The two requests share no state; each callback touches only its own view.
        loadBuyers();
        loadCoverImages();

    }


    private void loadBuyers() {
        RequestParams params = new RequestParams();
        params.put("type", "CreditBuyUser");

        HttpUtil.sendRequest(this, "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BuyerModel model = DataUtil.fromJson(responseString, BuyerModel.class);

                // A null parse leaves the list as it was; otherwise the whole buyer list is handed
                // to the adapter.
                if (model != null) {
                    adapter.setBuyers(model.getUserInfo());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only a failed buyer load is reported to the user; a failed cover load stays
                // silent.
                ToastCommom.showIconToast(BuyerListActivity.this, getString(R.string.link_internet_error));
            }
        });

    }



    private void loadCoverImages() {
        RequestParams params = new RequestParams();
        params.put("type", "GetCoverimgs");
        params.put("istype", "3");


        HttpUtil.sendRequest(this, "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                CoverimgsModel model = DataUtil.fromJson(responseString, CoverimgsModel.class);
                String imgUrl;
                if (model != null) {
                    // Only the first cover is used, and its relative path is appended to the image
                    // host.
                    imgUrl = "http://images.app.example/" + model.getCoverimgs().get(0).getImgUrl();
                    // ImageViewAware wraps the view so that ImageLoader draws into Img using the
                    // shared display options.
                    ImageLoader.getInstance().displayImage(imgUrl, new ImageViewAware(Img), DisplayOptionsUtil.getImageOptions());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }




    /**
     * Also reached from the back-button listener set up at injection, which calls goBack.
     */
    @OnClick(R.id.nav_back)
    public void goBack() {
        this.finish();
    }

    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart so that the start and end events
        // pair up.
        MobclickAgent.onPageEnd("信誉买手");
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("信誉买手");

    }


}
