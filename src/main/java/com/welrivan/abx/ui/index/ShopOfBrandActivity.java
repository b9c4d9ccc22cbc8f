/*
 * Shows one shop's profile and the watches linked to it. The shop id comes from the launching
 * intent, and one GET request with type ShopIndex fetches everything. The response's Shop, Brand
 * and UserWatch arrays are parsed into the shop bean, brandClasses and watchList. bindShopData
 * then copies that state into the views: the header image, the text fields, one tag per brand and
 * a grid of watches. Tapping the link image opens the shop's web URL in a browser, but only for
 * http or https addresses.
 */
package com.welrivan.abx.ui.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.WatchDiscover_GridAdpter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.DiscoverWatch;
import com.welrivan.abx.model.ShopBean;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.util.FigureHeight;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.RoundCornerImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ShopOfBrandActivity extends Activity implements View.OnClickListener {

    RoundCornerImageView titlePic;
    private RoundCornerImageView urlPic;
    private TextView shopPosition;
    private TextView addressPosition;
    private TextView phoneNum;
    private TextView fansNum;
    private TextView shopUserNum;
    private TextView addFavText;
    private LinearLayout brandContainer;
    private GridView imageGrid;
    private ImageLoader imageLoader;
    /**
     * One drawable instance, loaded once in initViews, that addBrandTags sets as the background of
     * every brand tag.
     */
    private Drawable tagBackground;

    /**
     * Filled by the response callback and read by bindShopData and onClick; before the response is
     * parsed, onClick sees whatever values a new ShopBean starts with.
     */
    ShopBean shop = new ShopBean();

    /**
     * Replaced in initViews by the "shopid" intent extra, which is null when the extra is absent.
     */
    private String shopId = "";

    /**
     * Both lists are only ever appended to by the response parser, and one request is sent per
     * onCreate, so each holds one response's entries.
     */
    ArrayList<BrandClass> brandClasses = new ArrayList<BrandClass>();
    ArrayList<DiscoverWatch> watchList = new ArrayList<DiscoverWatch>();

    /**
     * Holds one entry of the response's Brand array; addBrandTags shows only the name, while the
     * id and the host-prefixed image URL are stored but not read in this class.
     */
    class BrandClass {
        String brandId;
        String brandName;
        String brandImg;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandImg() {
            return brandImg;
        }

        public void setBrandImg(String brandImg) {
            this.brandImg = brandImg;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_shop);
        initViews();
    }

    /**
     * All findViewById lookups depend on the layout already set in onCreate. The request is sent
     * last, so the callback finds every view field assigned.
     */
    private void initViews() {
        shopId = getIntent().getStringExtra("shopid");
        imageLoader = ImageLoader.getInstance();
        Log.e("shopid", shopId);

        tagBackground = getResources().getDrawable(R.drawable.button_radius_stoke);
        titlePic = (RoundCornerImageView) findViewById(R.id.title_pic);
        urlPic = (RoundCornerImageView) findViewById(R.id.url_pic);
        urlPic.setOnClickListener(this);
        shopPosition = (TextView) findViewById(R.id.shop_position);
        addressPosition = (TextView) findViewById(R.id.address_position);
        phoneNum = (TextView) findViewById(R.id.phone_num);
        phoneNum.setOnClickListener(this);
        fansNum = (TextView) findViewById(R.id.shopjb_num);
        shopUserNum = (TextView) findViewById(R.id.shopuser_num);
        addFavText = (TextView) findViewById(R.id.add_fav_te);
        brandContainer = (LinearLayout) findViewById(R.id.Viewlist);
        imageGrid = (GridView) findViewById(R.id.gv_image_new);

        requestShopData();
    }

    /**
     * Only the link image is handled here; any other view id falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.url_pic:
                // A null or empty URL shows a short toast and stops before Uri.parse.
                if (shop.getWebUrl()==null||shop.getWebUrl().equalsIgnoreCase("")) {
                    Toast.makeText(this, "公告地址为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = Uri.parse(shop.getWebUrl());
                String scheme = uri.getScheme();
                if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // CATEGORY_BROWSABLE limits the ACTION_VIEW intent to activities that accept links
                // opened from a browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
                break;
        }
    }

    private void requestShopData() {

        RequestParams params = new RequestParams();
        params.put("type", "ShopIndex");
        params.put("userid", Config.getUid(this));
        // A missing extra is sent as an empty shopid rather than null; startid "0" asks for the
        // first page of watches.
        params.put("shopid", shopId == null ? "" : shopId);
        params.put("startid", "0");

        HttpUtil.sendRequest(this, "GET", "http://m.shop.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String responseString) {
                // Only status 200 is parsed; any other status arriving in onSuccess is ignored.
                if (arg0 == 200) {
                    Log.e("responseString", responseString);
                    try {
                        JSONObject root = new JSONObject(responseString);
                        // getJSONArray throws if "Shop" is absent; the catch below then skips
                        // bindShopData, so nothing is shown. The same happens if "Brand" or
                        // "UserWatch" is missing, even after the shop fields are set.
                        JSONArray jsonArray = root.getJSONArray("Shop");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        shop.setShopId(jsonObject.optString("ShopId", ""));
                        shop.setShopName(jsonObject.optString("ShopName", ""));
                        shop.setShopImg("http://m.shop.example/" + jsonObject.optString("ShopImg", ""));
                        shop.setShopAddr(jsonObject.optString("ShopAddr", ""));
                        shop.setWatchNum(jsonObject.optString("WatchNum", ""));
                        shop.setFansNum(jsonObject.optString("FansNum", ""));
                        shop.setWebUrl(jsonObject.optString("WebUrl", ""));
                        shop.setFavStat(jsonObject.optString("FavStat", ""));
                        shop.setShopUserNum(jsonObject.optString("ShopUserNum", ""));
                        shop.setShophone(jsonObject.optString("Phone", ""));

                        jsonArray = root.getJSONArray("Brand");
                        // An empty Brand array adds no tags, and the same holds for watches below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BrandClass brandClass = new BrandClass();
                            brandClass.setBrandId(jsonArray.getJSONObject(i).optString("BrandId", ""));
                            brandClass.setBrandImg("http://m.shop.example/" + jsonArray.getJSONObject(i).optString("BrandImg", ""));
                            brandClass.setBrandName(jsonArray.getJSONObject(i).optString("BrandName", ""));
                            brandClasses.add(brandClass);
                        }

                        jsonArray = root.getJSONArray("UserWatch");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DiscoverWatch watch = new DiscoverWatch();
                            watch.setWatchId(jsonArray.getJSONObject(i).optString("WatchId", ""));
                            watch.setLikeNum(jsonArray.getJSONObject(i).optString("LikeNum", ""));
                            watch.setImgUrl("http://m.shop.example/" + jsonArray.getJSONObject(i).optString("WatchImg", ""));
                            watchList.add(watch);
                        }
                        // Binding happens only after all three arrays have parsed.
                        bindShopData();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }
        });
    }

    /**
     * The header image loads asynchronously through the shared ImageLoader, showing the
     * nopic_small placeholder while loading and on failure. The text fields, brand tags and watch
     * grid are filled immediately after the load starts.
     */
    final void bindShopData() {
        imageLoader.loadImage(shop.getShopImg(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String arg0, View arg1) {
                titlePic.setImageDrawable(getResources().getDrawable(R.drawable.nopic_small));
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                titlePic.setImageDrawable(getResources().getDrawable(R.drawable.nopic_small));
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                // The decoded bitmap replaces the placeholder; a cancelled load keeps the
                // placeholder.
                titlePic.setImageDrawable(new BitmapDrawable(arg2));
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {

            }
        });
        shopPosition.setText(shop.getShopName());
        addressPosition.setText(shop.getShopAddr());

        fansNum.setText(shop.getFansNum());
        shopUserNum.setText(shop.getShopUserNum());
        phoneNum.setText(shop.getShophone());
        addBrandTags();
        // With no watches the grid keeps no adapter, height or click listener.
        if (watchList.size() > 0) {
            imageGrid.setAdapter(new WatchDiscover_GridAdpter(watchList, this));

            // The grid height is the item dimension times the number of watches: with a 100px
            // dimension and 3 watches it becomes 300px.
            FigureHeight.setViewHeight(
                    imageGrid,
                    (int) getResources().getDimension(
                            R.dimen.discover_watchitemsize)
                            * watchList.size());
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same watchList given to the adapter, so the clicked
                    // cell and the launched watch id match.
                    WatchDetailActivity.launch(ShopOfBrandActivity.this, watchList.get(position).getWatchId());
                }
            });

        }
    }

    @SuppressLint("NewApi")
    private void addBrandTags() {
        int padding = 15;
        for (int i = 0; i < brandClasses.size(); i++) {

            TextView tag = new TextView(this);
            tag.setBackgroundDrawable(tagBackground);
            tag.setPadding(padding, padding, padding, padding);
            tag.setText(brandClasses.get(i).getBrandName());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = padding;
            tag.setLayoutParams(lp);

            brandContainer.addView(tag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause calls are made in pairs so the agent can time how long this
        // screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
