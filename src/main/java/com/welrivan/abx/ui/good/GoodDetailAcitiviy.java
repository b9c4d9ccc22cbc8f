/*
 * Shows one goods item by id: an image pager, brand and model, price, favorite toggle, and counts
 * that link to buyers, favoriting users, related posts and a same-style search. loadGoods fetches
 * GetGoodsInfo into goodsInfo, and showGoods fills every view from it. It also rebuilds imageUrls,
 * which the pager adapter reads, and works out favorite and favNum. toggleFavorite sends the
 * opposite of the current favorite state. On success it flips favorite and favNum locally and
 * redraws through showFavorite, without fetching the goods again.
 */
package com.welrivan.abx.ui.good;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.GoodsInfoModel;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.ImageFragment;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ChooseImageDialog;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 单品详情：图片、品牌型号和价格，收藏，以及购买记录、收藏用户、相关晒表和找同款。
 */
public class GoodDetailAcitiviy extends BaseActivity {

    /**
     * The goods id travels as the Intent extra "id", which initData reads into cid.
     */
    public static void launch(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodDetailAcitiviy.class);
        intent.putExtra("id", goodsId);
        context.startActivity(intent);
    }

    /**
     * cid is the id used by the goods request, the favorite request and every linked screen.
     */
    String cid;
    GoodsInfoModel goodsInfo;
    /**
     * Whether the current user is among the goods' FavUser; that is the favorite state.
     */
    boolean favorite;
    int favNum;
    /**
     * imageUrls is shared with ImagePagerAdapter, which reads its size and entries directly.
     * showGoods refills it before setting a new adapter.
     */
    List<String> imageUrls = new ArrayList<String>();

    ViewPager imagePager;
    CirclePageIndicator indicator;
    TextView brandTv, infoTv, priceTv, collectTv, buyTv, favUsersTv, hotShowTv;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_good_detail);
        imagePager = (ViewPager) findViewById(R.id.good_detail_images);
        indicator = (CirclePageIndicator) findViewById(R.id.good_detail_indicator);
        brandTv = (TextView) findViewById(R.id.good_detail_brand);
        infoTv = (TextView) findViewById(R.id.good_detail_info);
        priceTv = (TextView) findViewById(R.id.good_detail_price);
        collectTv = (TextView) findViewById(R.id.good_detail_collect);
        buyTv = (TextView) findViewById(R.id.good_detail_buy);
        favUsersTv = (TextView) findViewById(R.id.good_detail_fav_users);
        hotShowTv = (TextView) findViewById(R.id.good_detail_hot_show);
    }

    @Override
    protected void initData() {
        cid = getIntent().getExtras().getString("id");
        findViewById(R.id.nav_back).setOnClickListener(this);
        findViewById(R.id.good_detail_same).setOnClickListener(this);
        collectTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);
        favUsersTv.setOnClickListener(this);
        hotShowTv.setOnClickListener(this);
    }

    @Override
    protected void initLoad() {
        loadGoods();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.good_detail_collect:
                toggleFavorite();
                break;
            case R.id.good_detail_buy:
                BuyGoodsActivity.start(this, cid);
                break;
            case R.id.good_detail_fav_users:
                FavGoodUserListActivity.start(this, cid);
                break;
            case R.id.good_detail_hot_show:
                HotShowWatchActivity.start(this, cid);
                break;
            case R.id.good_detail_same:
                if (Config.getUid(this).equals("")) {
                    ToastCommom.showToast(this, getResources().getString(R.string.please_login));
                } else if (goodsInfo != null) {
                    new ChooseImageDialog(this, goodsInfo).show();
                }
                break;
        }
    }

    private void loadGoods() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "GetGoodsInfo");
        requestParams.put("cid", cid);
        HttpUtil.sendRequest(this, "GET", "http://m.app.example//www/Interface/Interface.aspx", requestParams,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        // When parsing gives no model, the screen is left as it was, with no error
                        // shown.
                        GoodsInfoModel model = DataUtil.fromJson(response, GoodsInfoModel.class);
                        if (model != null) {
                            goodsInfo = model;
                            showGoods();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                        ToastCommom.showIconToast(GoodDetailAcitiviy.this, getString(R.string.link_internet_error));
                    }
                });
    }

    private void showGoods() {
        // Only the first entry of getGoods() is displayed.
        GoodsInfoModel.Goods goods = goodsInfo.getGoods().get(0);

        // Same pages, in the same order, as PictureBrowseActivity type 1: the main picture, then
        // the goods images. A tap on page i opens the browser at i.
        imageUrls.clear();
        imageUrls.add(goods.getItemPic());
        if (goodsInfo.getGoodsimg() != null) {
            for (GoodsInfoModel.Goodsimg img : goodsInfo.getGoodsimg())
                imageUrls.add(img.getImgURL());
        }
        // A fresh adapter is set on each call, so the pager picks up the rebuilt list.
        imagePager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        indicator.setViewPager(imagePager);
        // With a single image there is nothing to page through, so the dots are hidden.
        if (imageUrls.size() <= 1)
            indicator.setVisibility(View.GONE);

        brandTv.setText(goods.getBrand());
        infoTv.setText(getString(R.string.watch_detail_goods_model) + goods.getCommodityInfo());
        // The price row is hidden when the server sends no price.
        if (TextUtils.isEmpty(goods.getPrice())) {
            priceTv.setVisibility(View.GONE);
        } else {
            priceTv.setText("￥" + goods.getPrice());
            priceTv.setVisibility(View.VISIBLE);
        }

        // The state is rebuilt from the server list on every load. For example, if FavUser has 3
        // entries and one of them is the current uid, favorite is true and favNum is 3. A null
        // list gives false and 0.
        favorite = false;
        favNum = 0;
        if (goodsInfo.getFavUser() != null) {
            favNum = goodsInfo.getFavUser().size();
            for (GoodsInfoModel.FavUser user : goodsInfo.getFavUser()) {
                if (user.getUserId().equals(Config.getUid(this)))
                    favorite = true;
            }
        }
        showFavorite();

        buyTv.setText(MessageFormat.format(getString(R.string.buy_goods_num), goodsInfo.getBuyGoodsNum()));
    }

    private void showFavorite() {
        // The selected state and the label both follow favorite, so the button styling and text
        // stay in step.
        collectTv.setSelected(favorite);
        collectTv.setText(favorite ? R.string.addfav : R.string.add_fav);
        favUsersTv.setText(MessageFormat.format(getString(R.string.good_detail_fav_num), favNum));
    }

    /**
     * Goods are favorited as savetype 3 with public "1"; posts use public "2" (CircleAdapter), and
     * the favorites list tells goods (istype 1) from posts (istype 2) the same way.
     */
    private void toggleFavorite() {
        if (goodsInfo == null)
            return;
        if (Config.getUid(this).equals("")) {
            ToastCommom.showToast(this, getString(R.string.please_login));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", "AddFavorites");
        params.put("userid", Config.getUid(this));
        params.put("id", cid);
        params.put("savetype", "3");
        // istype "0" adds the favorite and "1" removes it.
        params.put("istype", favorite ? "1" : "0");
        params.put("public", "1");
        HttpUtil.sendRequest(this, "GET", "http://m.app.example//www/Interface/Interface.aspx", params,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String msg) {
                        ResponseModel model = DataUtil.fromJson(msg, ResponseModel.class);
                        if (model != null && model.getStat().equals("1")) {
                            // The toggle is applied only after a stat of "1". For example, when
                            // favorite is true and favNum is 3, a successful call leaves favorite
                            // false and favNum 2.
                            favorite = !favorite;
                            favNum = favorite ? favNum + 1 : favNum - 1;
                            showFavorite();
                            ToastCommom.showToast(GoodDetailAcitiviy.this, getString(favorite ? R.string.addfav : R.string.cancelfav));
                        } else {
                            showFavoriteFailure();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String msg, Throwable throwable) {
                        showFavoriteFailure();
                    }
                });
    }

    private void showFavoriteFailure() {
        // On failure favorite is unchanged, so a true value means the failed attempt was a
        // removal, and the matching message is picked.
        ToastCommom.showIconToast(this, getString(favorite ? R.string.watch_collect_cancel_fail : R.string.watch_collect_fail));
    }

    class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its url, the goods id and its own position in imageUrls. These are
            // the three values a tap needs to open the browser at the same page.
            return new ImageFragment(imageUrls.get(position), cid, position, ImageFragment.TYPE_GRID);
        }
    }
}
