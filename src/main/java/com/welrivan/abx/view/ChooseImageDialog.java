/*
 * Dialog that shows a grid of watch images, drawn from the hosting WatchDetailActivity's detail, a
 * FollowList item, or a GoodsInfoModel. Each public constructor fills either watchImgs or
 * followWatchImgs, leaving the other null. It also sets the brand, commodity info, bid and price,
 * and builds imgUrls in list order. The adapter chooses its source by whether watchImgs is null.
 * Tapping an image builds a web URL from these values and the tapped image, opens WebViewActivity,
 * and dismisses the dialog.
 */
package com.welrivan.abx.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.GoodsInfoModel;
import com.welrivan.abx.domain.IndexRecommendList;
import com.welrivan.abx.model.WatchDetailModel;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageDialog extends Dialog {

    private GridView gridView = null;
    private List<WatchDetailModel.WatchImg> watchImgs;
    private List<IndexRecommendList.FollowList.WatchImg> followWatchImgs;
    /**
     * Every public constructor calls this first and then assigns the fields.
     */
    private ChooseImageDialog(Context context, int theme) {
        super(context, theme);
        watchImgs = null;
        adapter = null;
        imgUrls = null;
        brand=null;
        commodityInfo=null;
        bid=null;
        price=null;
        // The title is rendered from HTML so that it shows in black.
        setTitle(Html.fromHtml("<font color='black'>请选择一张图片</font>"));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_image);
        gridView = (GridView) findViewById(R.id.GridView);
        // The adapter is created here, after a constructor has filled the image lists.
        adapter = new WatchImgGridViewAdAdapter();
        gridView.setAdapter(adapter);

        // Records an analytics event each time onCreate runs.
        MobclickAgent.onEvent(getContext(), "更多报价");
    }

    public ChooseImageDialog(Context context) {
        this(context, R.style.CustomDialog);
        // The context must be a WatchDetailActivity, or the cast throws ClassCastException. Its
        // detail must hold at least one shown watch.
        WatchDetailActivity activity = (WatchDetailActivity) context;
        WatchDetailModel.WatchInfo watchInfo = activity.getDetail().getShowWatch().get(0);
        watchImgs = activity.getDetail().getWatchImg();
        this.followWatchImgs=null;
        this.brand = activity.getDetail().getShowWatch().get(0).getBrand();
        this.commodityInfo = activity.getDetail().getShowWatch().get(0).getCommodityInfo();
        this.bid = watchInfo.getBid();
        // The price falls back in this order: price, nowPrice, promotionPrice, marketPrice, then
        // the empty string. For example, an empty price and a nowPrice of "1200" give "1200".
        if(!TextUtils.isEmpty(watchInfo.getPrice())){
            this.price = watchInfo.getPrice();
        }else if (!TextUtils.isEmpty(watchInfo.getNowPrice())){
            this.price = watchInfo.getNowPrice();
        }else if (!TextUtils.isEmpty(watchInfo.getPromotionPrice())){
            this.price = watchInfo.getPromotionPrice();
        }else if (!TextUtils.isEmpty(watchInfo.getMarketPrice())){
            this.price = watchInfo.getMarketPrice();
        }else {
            this.price = "";
        }
        // imgUrls follows the order of watchImgs, so one grid position indexes both.
        imgUrls = new String[watchImgs.size()];
        for (int i = 0; i < watchImgs.size(); i++) {
            imgUrls[i] = watchImgs.get(i).getImgUrl();
        }
    }

    public ChooseImageDialog(Context context, IndexRecommendList.FollowList item) {
        this(context, R.style.CustomDialog);
        this.followWatchImgs =item.getWatchImg();
        this.watchImgs=null;
        this.brand = item.getBrand();
        this.commodityInfo = item.getCommodityInfo();
        this.bid = item.getBid();
        // Same fallback as the detail constructor, except there is no plain price field here.
        if (!TextUtils.isEmpty(item.getNowPrice())){
            this.price = item.getNowPrice();
        }else if (!TextUtils.isEmpty(item.getPromotionPrice())){
            this.price = item.getPromotionPrice();
        }else if (!TextUtils.isEmpty(item.getMarketPrice())){
            this.price = item.getMarketPrice();
        }else {
            this.price = "";
        }
        imgUrls = new String[followWatchImgs.size()];
        for (int i = 0; i < followWatchImgs.size(); i++) {
            imgUrls[i] = followWatchImgs.get(i).getWatchImg();
        }
    }

    public ChooseImageDialog(Context context, GoodsInfoModel goodsInfoModel){
        this(context, R.style.CustomDialog);
        // convertGoodsImages assigns followWatchImgs itself and returns the same list.
        followWatchImgs = convertGoodsImages(goodsInfoModel);
        watchImgs=null;
        this.brand = goodsInfoModel.getGoods().get(0).getBrand();
        this.commodityInfo = goodsInfoModel.getGoods().get(0).getCommodityInfo();
        // The bid here comes from the goods' brand id.
        this.bid = goodsInfoModel.getGoods().get(0).getBrandId();
        // The price is taken as given, with no fallback.
        this.price = goodsInfoModel.getGoods().get(0).getPrice();

        // The cover is added first, so imgUrls[0] is the goods' item picture.
        imgUrls = new String[followWatchImgs.size()];
        for (int i = 0; i < followWatchImgs.size(); i++) {
            imgUrls[i] = followWatchImgs.get(i).getWatchImg();
        }
    }


    /**
     * 根据 goodsInfo获取图片信息
     */
    private List<IndexRecommendList.FollowList.WatchImg> convertGoodsImages(GoodsInfoModel goodsInfoModel){
        followWatchImgs = new ArrayList<>();

        // The cover is built from the first goods entry's item picture and is flagged "1". Gallery
        // images are flagged "0".
        IndexRecommendList.FollowList.WatchImg cover = new IndexRecommendList().newFollowList().newWatchImg();
        cover.setIsCover("1");
        cover.setWatchImg(goodsInfoModel.getGoods().get(0).getItemPic());
        followWatchImgs.add(cover);

        // A null gallery list leaves only the cover.
        if(goodsInfoModel.getGoodsimg() != null){
            for(GoodsInfoModel.Goodsimg goodsimg : goodsInfoModel.getGoodsimg()){
                IndexRecommendList.FollowList.WatchImg img = new IndexRecommendList().newFollowList().newWatchImg();
                img.setId(goodsimg.getId());
                img.setIsCover("0");
                img.setWatchImg(goodsimg.getImgURL());

                followWatchImgs.add(img);
            }
        }

        return followWatchImgs;
    }

    private WatchImgGridViewAdAdapter adapter;
    private String[] imgUrls;
    private String brand;
    private String commodityInfo;
    private String bid;
    private String price;

    class WatchImgGridViewAdAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null watchImgs means a follow-list or goods source.
            return watchImgs==null?followWatchImgs.size():watchImgs.size();
        }

        @Override
        public Object getItem(int position) {
            return watchImgs==null?followWatchImgs.get(position):watchImgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is created only when none is recycled. Its size limits and frame
            // background stay on reused views.
            if (convertView == null) {
                convertView = new ImageView(getContext());
                ImageView imageView = (ImageView) convertView;
                imageView.setMinimumHeight(100);
                imageView.setMaxHeight(100);
                imageView.setMinimumWidth(100);
                imageView.setMaxWidth(100);
                imageView.setBackgroundResource(R.drawable.frame_gray);
            }
            if (watchImgs == null){
                // The stored path is appended to the image host, and a query suffix asks for a 150
                // by 150 image.
                ImageLoader.getInstance().displayImage("http://img.example/" + followWatchImgs.get(position).getWatchImg() + "?imageView2/1/w/150/h/150", (ImageView) convertView);
            }else{
                ImageLoader.getInstance().displayImage("http://img.example/" + watchImgs.get(position).getImgUrl() + "?imageView2/1/w/150/h/150", (ImageView) convertView);
            }

            // The listener is replaced on every call so that a recycled view uses its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // imgUrls is built in the same order as the displayed list, so position
                    // matches. The brand and info values are URL-encoded; the others are concatenated as they are.
                    String webUrl = "http://m.shop.example/new_page/android_h5/requirement.html?loginid=" + Config.getUid(getContext()) + "&imgurl=" + "http://img.example/" + imgUrls[position] + "&brand=" + Uri.encode(brand) + "&cinfo=" + Uri.encode(commodityInfo) + "&bid=" + bid + "&price=" + price;
                    // The web page title comes from the same_paragraph_watch string resource.
                    WebViewActivity.startActivity(getContext(), webUrl, getContext().getResources().getString(R.string.same_paragraph_watch));
                    dismiss();
                }
            });
            return convertView;
        }
    }
}
