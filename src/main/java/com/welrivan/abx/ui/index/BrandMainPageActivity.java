/*
 * Shows one brand's page: the header, a grid of watches, a list of fan users and a list of shops.
 * onCreate wires the views and click handlers, then sends a single GET request keyed by the "id"
 * intent extra. The success callback parses four JSON arrays, fills the header through showBrand,
 * appends to the three list fields and binds them in bindLists. brandId and isFav come from that
 * response, so the more-buttons and the favourite toggle only send a real id once it has arrived.
 * toggleFavorite sends the current isFav and flips it only after a 200 reply.
 */
package com.welrivan.abx.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.ShopListAdapter;
import com.welrivan.abx.adapter.WatchDiscover_GridAdpter;
import com.welrivan.abx.adapter.WatchDiscover_ListAdpter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.BrandBean;
import com.welrivan.abx.model.DiscoverUser;
import com.welrivan.abx.model.DiscoverWatch;
import com.welrivan.abx.model.ShopBean;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.ui.user.UserListActivity;
import com.welrivan.abx.util.FigureHeight;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.HttpUtil.HttpCallBack;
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

public class BrandMainPageActivity extends Activity {

	private GridView watchGrid;
	private ListView userList;
	private ListView shopList;
	private TextView userMoreButton;
	private TextView shopMoreButton;
	TextView favButton, userNumText, watchNumText;
	/**
	 * favedText labels the button while the brand is favourited, addFavText labels it after
	 * cancelling, and cancelFavText is the toast shown on cancel.
	 */
	String addFavText, cancelFavText, favedText;
	ImageView brandIcon;
	private TextView brandNameText,countryText,brandInfoText;
	/**
	 * These three lists are filled only by the brand response, appended to and not cleared here;
	 * bindLists reads them and the grid click handler indexes watches by position.
	 */
	ArrayList<DiscoverWatch> watches = new ArrayList<DiscoverWatch>();
	ArrayList<DiscoverUser> users = new ArrayList<DiscoverUser>();
	ArrayList<ShopBean> shops=new ArrayList<ShopBean>();
	private ImageLoader imageLoader;
	/**
	 * Stays null until the response is parsed in showBrand, and is what the shop, user and
	 * favourite actions send.
	 */
	String brandId;
	/**
	 * Seeded from FavStat in showBrand and flipped in toggleFavorite after each successful reply.
	 */
	boolean isFav;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_mainpage);
		initViews();
	}
	/**
	 * Overwritten in initViews by the intent extra, which can be null when the extra is absent;
	 * requestBrandData maps null back to "".
	 */
	private String entryBrandId="";
	private void initViews() {
		entryBrandId=getIntent().getStringExtra("id");
		imageLoader = ImageLoader.getInstance();
		favedText = this.getResources().getString(R.string.addfav);
		cancelFavText = this.getResources().getString(R.string.cancelfav);
		addFavText = this.getResources().getString(R.string.add_fav);
		shopMoreButton = (TextView) findViewById(R.id.dianpu_more);
		watchNumText = (TextView) findViewById(R.id.WatchNum);
		userNumText = (TextView) findViewById(R.id.UserNum);
		// Sends brandId under "bid"; before the response arrives this is null.
		shopMoreButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(BrandMainPageActivity.this,ShopListActivity.class);
				intent.putExtra("bid", brandId);
				startActivity(intent);
				
			}
		});
		brandIcon=(ImageView) findViewById(R.id.brand_icon);
		brandNameText=(TextView) findViewById(R.id.brand_str);
		countryText=(TextView) findViewById(R.id.country_str);
		brandInfoText=(TextView) findViewById(R.id.brand_content);
		brandNameText=(TextView) findViewById(R.id.brand_str);
		
		favButton = (TextView) findViewById(R.id.add_fav_te);
		favButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFavorite();
			}
		});

		watchGrid = (GridView) findViewById(R.id.gv_image);
		userList = (ListView) findViewById(R.id.lv_user);
		shopList = (ListView) findViewById(R.id.lv_shop);

		userMoreButton = (TextView) findViewById(R.id.user_more);
		userMoreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BrandMainPageActivity.this,
						UserListActivity.class);
				Bundle bundle = new Bundle();
				// This intent uses the key "Bid" with capital B, unlike the "bid" key in the shop
				// intent.
				bundle.putInt("type", 5);
				bundle.putString("Bid", brandId);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		// Runs last so every view used by the callbacks has already been looked up.
		requestBrandData();
	}

	private void requestBrandData() {
		RequestParams params = new RequestParams();
		params.put("type", "BrandIndex");
		params.put("userid", Config.getUid(BrandMainPageActivity.this));
		params.put("bid", entryBrandId==null?"":entryBrandId);
		HttpUtil.sendRequest(BrandMainPageActivity.this, "GET",
				"http://m.brandapp.example//www/Interface/Interface.aspx", params, new HttpCallBack() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// Only status 200 is processed; any other status leaves the page unfilled.
						if (statusCode == 200) {
							Log.e("responseString", responseString);
							// getJSONArray throws if any of the four keys is missing, and
							// getJSONObject(0) throws if Brand is empty; in either case nothing
							// from the response is shown, because the catch below only logs.
							try {
								JSONObject resultObj = new JSONObject(
										responseString);
								JSONArray brandArray = resultObj
										.getJSONArray("Brand");
								JSONArray userWatchesArray = resultObj
										.getJSONArray("UserWatch");
								JSONArray fansUsercArray = resultObj
										.getJSONArray("FansUser");
								JSONArray shopArray = resultObj
										.getJSONArray("Shop");

								JSONObject brandObject = brandArray
										.getJSONObject(0);
								BrandBean brandBean = new BrandBean();
								brandBean.setBrandId(brandObject.optString(
										"Id", ""));
								// The path is appended to the host with no check, so a missing
								// HeadURL yields just the host URL.
								brandBean.setBrandImg("http://m.brandapp.example/"
										+ brandObject.optString("HeadURL", ""));
								brandBean.setBrandInfo(brandObject.optString(
										"BrandInfo", ""));
								brandBean.setCountry(brandObject.optString(
										"Country", ""));
								brandBean.setBrandName(brandObject.optString(
										"Brand", ""));
								brandBean.setFavStat(brandObject.optString(
										"FavStat", ""));
								showBrand(brandBean);

								for (int i = 0; i < userWatchesArray.length(); i++) {
									DiscoverWatch watch = new DiscoverWatch();
									watch.setImgUrl("http://m.brandapp.example/"
											+ userWatchesArray.getJSONObject(i)
													.optString("WatchImg", ""));
									watch.setLikeNum(userWatchesArray
											.getJSONObject(i).optString(
													"LikeNum", ""));
									watch.setWatchId(userWatchesArray
											.getJSONObject(i).optString(
													"WatchId", ""));
									watch.setWatchnum(userWatchesArray
											.getJSONObject(i).optString(
													"WatchNum", ""));
									watches.add(watch);
								}
								for (int i = 0; i < fansUsercArray.length(); i++) {
									DiscoverUser user = new DiscoverUser();
									// optInt gives 0 for a missing or non-numeric field, so absent
									// counts show as zero.
									user.setAge(fansUsercArray.getJSONObject(i)
											.optInt("Age"));
									user.setFansNum(fansUsercArray
											.getJSONObject(i).optInt("FansCount"));
									user.setFollowsNum(fansUsercArray
											.getJSONObject(i).optInt(
													"FollowsNum"));
									user.setFollowStat(fansUsercArray
											.getJSONObject(i).optInt(
													"FollowStat"));
									user.setSex(fansUsercArray.getJSONObject(i)
											.optInt("Sex"));
									String headurl = fansUsercArray
											.getJSONObject(i)
											.optString("HeadURL", "");
									user.setHeadURL(headurl.startsWith("http://")?headurl:("http://img.brandapp.example/"  + headurl+"?imageView2/1/w/120/h/120"  ));
									user.setNickName(fansUsercArray
											.getJSONObject(i).optString(
													"NickName", ""));
									user.setUserId(fansUsercArray
											.getJSONObject(i).optString(
													"UserId", ""));
									users.add(user);
								}
								for (int i = 0; i < shopArray.length(); i++) {
									ShopBean shopBean = new ShopBean();
									shopBean.setShopId(shopArray
											.getJSONObject(i).optString(
													"ShopId", ""));
									shopBean.setShopName(shopArray
											.getJSONObject(i).optString(
													"ShopName", ""));
									// Unlike user avatars, shop images are always prefixed, with a
									// 640 by 640 size suffix, whatever the stored value.
									shopBean.setShopImg("http://img.brandapp.example/"
											+ shopArray.getJSONObject(i)
													.optString("ShopImg", "")+"?imageView2/1/w/640/h/640");
									shopBean.setShopAddr(shopArray
											.getJSONObject(i).optString(
													"ShopAddr", ""));
									shopBean.setWatchNum(shopArray
											.getJSONObject(i).optString(
													"WatchNum", ""));
									shopBean.setFansNum(shopArray
											.getJSONObject(i).optString(
													"FansNum", ""));
									shopBean.setShopCount(shopArray
											.getJSONObject(i).optString(
													"ShopCount", ""));
									shopBean.setFavStat(shopArray
											.getJSONObject(i).optString(
													"FavStat", ""));
									shops.add(shopBean);
								}
								// Both counts come from the brand object's FansNum and WatchNum,
								// not from the sizes of the parsed arrays.
								userNumText.setText("关注的用户(" + brandObject.optString("FansNum","") + ")");
								watchNumText.setText("人气晒手表(" + brandObject.optString("WatchNum","") + ")");
								// Called once all three lists are filled, so the adapters see the
								// full data.
								bindLists();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// A failed request leaves the layout defaults in place and brandId null.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});

	}

	/**
	 * Fills the header from the parsed brand, sets brandId and isFav, and styles the favourite
	 * button to match.
	 */
	private void showBrand(BrandBean brandBean) {
		
		// loadImage is not bound to a view, so the callbacks set brandIcon themselves: a
		// placeholder when loading starts, the bitmap when it completes; on failure or cancel the
		// placeholder stays.
		imageLoader.loadImage(brandBean.getBrandImg(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						brandIcon.setImageDrawable(getResources().getDrawable(
								R.drawable.nopic_small));
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						BitmapDrawable bd = new BitmapDrawable(bitmap);
						brandIcon.setImageDrawable(bd);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
		brandId=brandBean.getBrandId();
		brandNameText.setText(brandBean.getBrandName());
		countryText.setText(brandBean.getCountry());
		brandInfoText.setText(brandBean.getBrandInfo());
		// FavStat should be an integer string; an empty or non-numeric value (the parse default is
		// "") is treated as not favourited.
		try {
			// Any nonzero integer, such as "1", "2" or "-1", counts as favourited; "0" does not.
			isFav = Integer.valueOf(brandBean.getFavStat())!=0;
		} catch (NumberFormatException e) {
			isFav = false;
		}
		if (isFav) {
			 
			favButton.setBackgroundDrawable(this
					.getResources().getDrawable(
							R.drawable.button_radius_red_low));
			favButton.setText(favedText);
			refreshFavButton(favButton);
		}else {

			// In this branch the text is not set, so the button keeps the text from its layout.
			favButton.setBackgroundDrawable(this
					.getResources().getDrawable(
							R.drawable.button_radius_gray_low));
			refreshFavButton(favButton);
		}
	}

	/**
	 * Each view is bound only when its list has items, and its height is set explicitly from the
	 * item dimension.
	 */
	final void bindLists() {
		if (watches.size() > 0) {
			watchGrid.setAdapter(new WatchDiscover_GridAdpter(watches, this));
			// The grid height is always two item heights, whatever the count; 5 watches still get
			// 2 × discover_watchitemsize.
			FigureHeight.setViewHeight(
					watchGrid,
					2
							* (int) this.getResources().getDimension(
									R.dimen.discover_watchitemsize));
			watchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes watches directly because the adapter was built from this
					// same list.
					WatchDetailActivity.launch(BrandMainPageActivity.this, watches.get(position).getWatchId());
				}
			});
		}
		if(users.size()>0){
			userList.setAdapter(new WatchDiscover_ListAdpter(users, this));
			// Height is item size times count: 3 users with a 60 px item size give 180 px. The
			// shop list below uses the same item dimension.
			FigureHeight.setViewHeight(userList,(int)this.getResources().getDimension(R.dimen.discover_useritemsize)*users.size());
		}
		if(shops.size()>0){
			shopList.setAdapter(new ShopListAdapter(shops, this));
			FigureHeight.setViewHeight(shopList,(int)this.getResources().getDimension(R.dimen.discover_useritemsize)*shops.size());
		}
		

	}

	/**
	 * Sends the current state as istype ("1" while favourited, "0" otherwise); the button and
	 * toast change only after a 200 reply.
	 */
	final void toggleFavorite() {
		RequestParams params = new RequestParams();
		params.put("type", "AddFavorites");
		params.put("userid", Config.getUid(this));
		params.put("id", brandId);
		params.put("savetype", "1");
		params.put("istype", isFav ? "1" : "0");
		HttpUtil.sendRequest(BrandMainPageActivity.this, "GET",
				"http://m.brandapp.example//www/Interface/Interface.aspx", params, new HttpCallBack() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (statusCode == 200) {
							// Branches on the state before the request: favourited means this
							// reply confirms a cancel.
							if (isFav) {
								favButton.setBackgroundDrawable(BrandMainPageActivity.this
										.getResources().getDrawable(
												R.drawable.button_radius_gray_low));
								favButton.setText(addFavText);
								refreshFavButton(favButton);
								Toast.makeText(BrandMainPageActivity.this,
										cancelFavText, Toast.LENGTH_SHORT)
										.show();
							} else {
								favButton.setBackgroundDrawable(BrandMainPageActivity.this
										.getResources().getDrawable(
												R.drawable.button_radius_red_low));
								favButton.setText(favedText);
								refreshFavButton(favButton);
								Toast.makeText(BrandMainPageActivity.this,
										favedText, Toast.LENGTH_SHORT).show();
							}
							// The flip comes after the UI update so both branches above read the
							// state as it was sent.
							isFav=isFav?false:true;
						}
					}

					// On failure isFav and the button are left unchanged.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}

				});
	}

	private void refreshFavButton(TextView favTextView) {

	}

	/**
	 * Reports session resume to the analytics agent; it is paired with onPause below.
	 */
	@Override
	public void onResume() { 
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
