/*
 * Shows a swipeable gallery of full-size images for either a watch or a goods item, chosen by the
 * integer "type" extra that start() puts on the launching intent. initLoad sends one GET request,
 * and its success callback turns the parsed model into a list of image URLs. It then builds an
 * IamgePagerAdapter of image fragments over that list, jumps to the page named by the "Num" extra
 * and keeps the "current/total" counter text in step as pages change. A failed request shows a
 * toast and closes the activity. The adapter reads back the type extra and the watchImgs or
 * goodsInfo field to size itself, so the callback fills that field before it attaches the adapter.
 */
package com.welrivan.abx.ui.PictureBrowse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.GoodsInfoModel;
import com.welrivan.abx.model.WatchDetailModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 图片浏览类
 */
public class PictureBrowseActivity extends BaseActivity {

    /**
     * The pager and its counter label are looked up in initView, while pagerAdapter is only
     * created once a response arrives.
     */
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    TextView pageNumText;
    
    /**
     * Set by the goods callback and read again later by the adapter's getCount and the page
     * listener.
     */
    GoodsInfoModel goodsInfo;
    
    /**
     * Set by the watch callback and read later by the adapter's getCount and the page listener;
     * stays null until a watch response arrives.
     */
    List<WatchDetailModel.WatchImg> watchImgs = null;

    /**
     * Id is the watch id or the goods cid, depending on type. Num is the zero-based start page,
     * carried as a string and parsed later. Type 0 loads watch images, 1 loads goods images, and
     * any other value loads nothing.
     */
    public static void start(Context context,String id,String num,int type) {
        Intent i = new Intent(context, PictureBrowseActivity.class);
        i.putExtra("Id", id);
        i.putExtra("Num", num);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_picture_browse);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageNumText = (TextView) findViewById(R.id.num);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLoad() {
        // Bundle.getInt returns 0 for a missing key, so a missing type extra loads watch images;
        // any value other than 0 or 1 sends no request and leaves the pager empty.
        switch (getIntent().getExtras().getInt("type")) {
            case 0:
                loadWatchImages();
                break;
            case 1:
                loadGoodsImages();
                break;
            default:
                break;
        }
    }
    
    private void loadWatchImages() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "ShowWatch");
        requestParams.put("watchid", getIntent().getExtras().getString("Id"));
        // The stored user id goes with the watch id, and startid is always sent as "0".
        requestParams.put("uid", Config.getUid(this));
        requestParams.put("startid", "0");
        HttpUtil.sendRequest(this, "GET",
                "http://m.app.example//www/Interface/Interface.aspx", requestParams,
                new HttpUtil.HttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        // A null model is reported like a failed request. A null image list
                        // loads nothing.
                        WatchDetailModel model = DataUtil.fromJson(response, WatchDetailModel.class);
                        if (model == null) {
                            ToastCommom.showIconToast(PictureBrowseActivity.this,"图片获取失败，请检查网络连接");
                            finish();
                            return;
                        }
                        // Kept in the field rather than a local because getCount and the page
                        // listener read it after this callback returns.
                        watchImgs = model.getWatchImg();
                        if(watchImgs!=null) {
                            // Pages follow the server's list order, one URL per WatchImg entry.
                            List<String> urls = new ArrayList<>();
                            for (int i = 0; i < watchImgs.size(); i++) {
                                urls.add(watchImgs.get(i).getImgUrl());
                            }
                            pagerAdapter = new IamgePagerAdapter(getSupportFragmentManager(), urls);
                            viewPager.setAdapter(pagerAdapter);
                            // A missing or non-numeric Num makes parseInt throw, and the catch
                            // leaves the pager on page 0.
                            try {
                                viewPager.setCurrentItem(Integer.parseInt(getIntent().getExtras().getString("Num")));
                            } catch (Exception exception) {

                            }
                            // The counter is one-based: with Num "2" and 5 images the pager sits
                            // on index 2 and the text reads 3/5.
                            pageNumText.setText(viewPager.getCurrentItem() + 1 + "/" + watchImgs.size());
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i2) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    // i is zero-based, so selecting the first page shows 1/N.
                                    pageNumText.setText(i + 1 + "/" + watchImgs.size());
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse,
                            Throwable e) {
                        ToastCommom.showIconToast(PictureBrowseActivity.this,"图片获取失败，请检查网络连接");
                        finish();
                    }
                });
    }
    
    /**
     * The first page is the item's main picture, taken from the first entry of getGoods(),
     * followed by every gallery image, so there is one page more than gallery images.
     */
    private void loadGoodsImages() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "GetGoodsInfo");
        requestParams.put("cid", getIntent().getExtras().getString("Id"));
        HttpUtil.sendRequest(this, "GET",
                "http://m.app.example//www/Interface/Interface.aspx", requestParams,
                new HttpUtil.HttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        // Stored in the field because getCount and the page listener read it again
                        // after this callback.
                        goodsInfo = DataUtil.fromJson(response, GoodsInfoModel.class);
                        // When the response cannot be parsed, nothing is shown and the activity
                        // stays open, unlike the watch path.
                        if (goodsInfo != null) {
                            List<String> urls = new ArrayList<>();
                            urls.add(goodsInfo.getGoods().get(0).getItemPic());
                            for (int i = 0; i < goodsInfo.getGoodsimg().size(); i++) {
                                urls.add(goodsInfo.getGoodsimg().get(i).getImgURL());
                            }
                            pagerAdapter = new IamgePagerAdapter(getSupportFragmentManager(), urls);
                            viewPager.setAdapter(pagerAdapter);
                            try {
                                viewPager.setCurrentItem(Integer.parseInt(getIntent().getExtras().getString("Num")));
                            } catch (Exception exception) {

                            }
                            // With 3 gallery images the total is 4, so opening at Num "0" shows
                            // 1/4.
                            pageNumText.setText(viewPager.getCurrentItem() + 1 + "/" + (goodsInfo.getGoodsimg().size()+1));
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i2) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    pageNumText.setText(i + 1 + "/" + (goodsInfo.getGoodsimg().size()+1));
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse,
                            Throwable e) {
                        ToastCommom.showIconToast(PictureBrowseActivity.this,"图片获取失败，请检查网络连接");
                        finish();
                    }
                });
    }

    /**
     * Turns a list of image URLs into one ImageFragment page per URL. FragmentPagerAdapter asks
     * getItem only for positions the fragment manager does not already hold.
     */
    class IamgePagerAdapter extends FragmentPagerAdapter {

        List<String> urls;

        public IamgePagerAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // The count is recomputed from the activity's state rather than from urls. For type 0
            // it is the watch list size, otherwise gallery size plus one, and each matches
            // urls.size() as the two callbacks build it.
            if(getIntent().getExtras().getInt("type")==0)
                return watchImgs.size();
            else return goodsInfo.getGoodsimg().size()+1;
        }

        @Override
        public Fragment getItem(int position) {
            return com.welrivan.abx.ui.ImageFragment.newInstance(urls.get(position));
        }
    }

}
