package com.welrivan.abx.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.CommentAdapter;
import com.welrivan.abx.adapter.RecommendWatchAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.IndexRecommendList;
import com.welrivan.abx.event.CommentRefreshEvent;
import com.welrivan.abx.model.WatchDetailModel;
import com.welrivan.abx.ui.good.GoodDetailAcitiviy;
import com.welrivan.abx.ui.user.LikeUserActivity;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ChooseImageDialog;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 晒表详情：图片、内容、价格、关联商品、点赞用户、评论和同品牌的晒表。
 */
public class WatchDetailActivity extends BaseActivity {

    public static void launch(Context context, String watchId) {
        Intent intent = new Intent(context, WatchDetailActivity.class);
        intent.putExtra("Id", watchId);
        context.startActivity(intent);
    }

    String watchId;
    /**
     * The last loaded post; ChooseImageDialog reads it through getDetail().
     */
    WatchDetailModel detail;

    View editView;
    ImageView avatarImg;
    TextView usernameTv, timeTv, infoTv, brandTv, priceTv;
    LinearLayout imagesLayout;
    View goodsView;
    ImageView goodsImg;
    TextView goodsNameTv, goodsPriceTv;
    View likeLayout;
    TextView likeNumTv;
    LinearLayout likeUsersLayout;
    ListView commentList;
    View relatedLayout;
    RecyclerView relatedView;

    CommentAdapter commentAdapter;
    RecommendWatchAdapter relatedAdapter;

    public WatchDetailModel getDetail() {
        return detail;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_watch_detail);
        editView = findViewById(R.id.watch_detail_edit);
        avatarImg = (ImageView) findViewById(R.id.watch_detail_avatar);
        usernameTv = (TextView) findViewById(R.id.watch_detail_username);
        timeTv = (TextView) findViewById(R.id.watch_detail_time);
        imagesLayout = (LinearLayout) findViewById(R.id.watch_detail_images);
        infoTv = (TextView) findViewById(R.id.watch_detail_info);
        brandTv = (TextView) findViewById(R.id.watch_detail_brand);
        priceTv = (TextView) findViewById(R.id.watch_detail_price);
        goodsView = findViewById(R.id.watch_detail_goods);
        goodsImg = (ImageView) findViewById(R.id.watch_detail_goods_img);
        goodsNameTv = (TextView) findViewById(R.id.watch_detail_goods_name);
        goodsPriceTv = (TextView) findViewById(R.id.watch_detail_goods_price);
        likeLayout = findViewById(R.id.watch_detail_like_layout);
        likeNumTv = (TextView) findViewById(R.id.watch_detail_like_num);
        likeUsersLayout = (LinearLayout) findViewById(R.id.watch_detail_like_users);
        commentList = (ListView) findViewById(R.id.watch_detail_comment_list);
        relatedLayout = findViewById(R.id.watch_detail_related_layout);
        relatedView = (RecyclerView) findViewById(R.id.watch_detail_related);
    }

    @Override
    protected void initData() {
        watchId = getIntent().getExtras().getString("Id");
        findViewById(R.id.nav_back).setOnClickListener(this);
        editView.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        goodsView.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        findViewById(R.id.watch_detail_same).setOnClickListener(this);
        findViewById(R.id.watch_detail_comment).setOnClickListener(this);

        commentAdapter = new CommentAdapter(this, R.layout.item_comment);
        commentList.setAdapter(commentAdapter);
        relatedView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLoad() {
        loadDetail();
    }

    /**
     * Coming back from the comment screen (or any screen opened here) reloads the post, so a new
     * comment shows. Nothing is reloaded before the first load has returned.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (detail != null)
            loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.watch_detail_edit:
                Intent intent = new Intent(this, EditWatchDetailActivity.class);
                intent.putExtra("Id", watchId);
                startActivity(intent);
                break;
            case R.id.watch_detail_avatar:
                if (detail != null)
                    UserHomePageActivity.start(this, detail.getShowWatch().get(0).getUserId());
                break;
            case R.id.watch_detail_goods:
                if (detail != null)
                    GoodDetailAcitiviy.launch(this, detail.getGoods().get(0).getId());
                break;
            case R.id.watch_detail_like_layout:
                LikeUserActivity.start(this, watchId);
                break;
            case R.id.watch_detail_same:
                if (Config.getUid(this).equals("")) {
                    ToastCommom.showToast(this, getResources().getString(R.string.please_login));
                } else if (detail != null) {
                    new ChooseImageDialog(this).show();
                }
                break;
            case R.id.watch_detail_comment:
                if (Config.getUid(this).equals(""))
                    ToastCommom.showToast(this, getResources().getString(R.string.please_login));
                else
                    WatchCommentActivity.launch(this, watchId, "", "1", "");
                break;
        }
    }

    private void loadDetail() {
        RequestParams params = new RequestParams();
        params.put("type", "ShowWatch");
        params.put("watchid", watchId);
        params.put("uid", Config.getUid(this));
        params.put("startid", "0");
        HttpUtil.sendRequest(this, "GET", "http://m.service.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WatchDetailModel model = DataUtil.fromJson(responseString, WatchDetailModel.class);
                if (model != null) {
                    detail = model;
                    showDetail();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastCommom.showIconToast(WatchDetailActivity.this, getString(R.string.link_internet_error));
            }
        });
    }

    private void showDetail() {
        WatchDetailModel.WatchInfo info = detail.getShowWatch().get(0);

        String headURL = info.getHeadURL();
        ImageLoader.getInstance().displayImage(headURL.startsWith("http") ? headURL
                : "http://img.app.example/" + headURL + "?imageView2/1/w/80/h/80", avatarImg, DisplayOptionsUtil.getAvatarOptions());
        usernameTv.setText(info.getNickName());
        timeTv.setText(info.getAddTime());
        infoTv.setText(info.getWatchInfo());

        // Only the author, logged in, may edit the post.
        String uid = Config.getUid(this);
        editView.setVisibility(!uid.equals("") && uid.equals(info.getUserId()) ? View.VISIBLE : View.GONE);

        showImages();

        brandTv.setText(info.getBrand());
        brandTv.setVisibility(TextUtils.isEmpty(info.getBrand()) ? View.GONE : View.VISIBLE);

        // One price line: promotion, else market, else the price paid.
        if (hasPrice(info.getPromotionPrice())) {
            priceTv.setText(String.format(getString(R.string.promotion_price), info.getPromotionPrice()));
            priceTv.setVisibility(View.VISIBLE);
        } else if (hasPrice(info.getMarketPrice())) {
            priceTv.setText(String.format(getString(R.string.market_price), info.getMarketPrice()));
            priceTv.setVisibility(View.VISIBLE);
        } else if (hasPrice(info.getPrice())) {
            priceTv.setText(String.format(getString(R.string.price), info.getPrice()));
            priceTv.setVisibility(View.VISIBLE);
        } else {
            priceTv.setVisibility(View.GONE);
        }

        if (detail.getGoods() != null && detail.getGoods().size() > 0) {
            WatchDetailModel.Goods goods = detail.getGoods().get(0);
            ImageLoader.getInstance().displayImage("http://img.cdn.example/" + goods.getItemPic() + "?imageView2/1/w/200/h/200",
                    goodsImg, DisplayOptionsUtil.getImageOptions());
            goodsNameTv.setText(goods.getBrand() + " " + getString(R.string.watch_detail_goods_model) + goods.getCommodityInfo());
            goodsPriceTv.setText(hasPrice(goods.getPrice()) ? "￥" + goods.getPrice() : "");
            goodsView.setVisibility(View.VISIBLE);
        } else {
            goodsView.setVisibility(View.GONE);
        }

        showLikeUsers(info);

        commentAdapter.clear();
        if (detail.getMsgList() != null)
            commentAdapter.addAll(detail.getMsgList());

        if (relatedAdapter == null && !TextUtils.isEmpty(info.getBid()))
            loadRelated(info.getBid());
    }

    private boolean hasPrice(String price) {
        return !TextUtils.isEmpty(price) && !price.equals("null");
    }

    private void showImages() {
        imagesLayout.removeAllViews();
        if (detail.getWatchImg() == null)
            return;
        for (int i = 0; i < detail.getWatchImg().size(); i++) {
            final int index = i;
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imagesLayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoader.getInstance().displayImage("http://cdn.watchapp.example/" + detail.getWatchImg().get(i).getImgUrl() + "?imageView2/1/w/800/h/800",
                    imageView, DisplayOptionsUtil.getPhotoOptions());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity.start(WatchDetailActivity.this, watchId, String.valueOf(index));
                }
            });
        }
    }

    private void showLikeUsers(WatchDetailModel.WatchInfo info) {
        likeNumTv.setText(String.format(getString(R.string.watch_detail_like_num), info.getLikeNum()));
        likeUsersLayout.removeAllViews();
        if (detail.getLikeUser() == null)
            return;
        for (WatchDetailModel.User user : detail.getLikeUser()) {
            View view = View.inflate(this, R.layout.item_watch_praise_user, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.watch_praise_user_avatar_img);
            ImageLoader.getInstance().displayImage(user.getHeadURL(), imageView, DisplayOptionsUtil.getOptions());
            likeUsersLayout.addView(view);
        }
    }

    /**
     * Posts of the same brand, shown as a strip of thumbnails under the comments.
     */
    private void loadRelated(String bid) {
        RequestParams params = new RequestParams();
        params.put("type", "Brand_MyWatch");
        params.put("bid", bid);
        params.put("userid", Config.getUid(this));
        params.put("startid", "0");
        HttpUtil.sendRequest(this, "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                IndexRecommendList list = DataUtil.fromJson(responseString, IndexRecommendList.class);
                if (list != null && list.getFollowList() != null) {
                    List<IndexRecommendList.FollowList> others = new ArrayList<IndexRecommendList.FollowList>();
                    for (IndexRecommendList.FollowList item : list.getFollowList()) {
                        if (!item.getWatchId().equals(watchId) && item.getWatchImg() != null && item.getWatchImg().size() > 0)
                            others.add(item);
                    }
                    relatedAdapter = new RecommendWatchAdapter(WatchDetailActivity.this, others);
                    relatedView.setAdapter(relatedAdapter);
                    relatedLayout.setVisibility(others.size() == 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * CommentItem posts this after deleting a comment; the comment leaves the list.
     */
    public void onEventMainThread(CommentRefreshEvent event) {
        if (detail != null && detail.getMsgList() != null && detail.getMsgList().remove(event.comment)) {
            commentAdapter.clear();
            commentAdapter.addAll(detail.getMsgList());
        }
    }
}
