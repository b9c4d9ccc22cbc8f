/*
 * Lists a brand's shops from the shop-list interface, ten per request, and appends each page to
 * one list. onCreate reads the brand id from the "bid" extra and requests startid 0. Each
 * load-more increments page and requests page*10, until the ShopNum total from the server shows
 * that everything is already displayed. The callback parses the JSON into ShopBean objects,
 * records shopNum, and creates the adapter on the first reply or passes it the grown list
 * afterwards.
 */
package com.welrivan.abx.ui.index;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.ShopListAdapter;
import com.welrivan.abx.model.ShopBean;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.LJListView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopListActivity extends Activity implements View.OnClickListener,
		LJListView.IXListViewListener {
	LJListView listView;
	ShopListAdapter adapter;
	/**
	 * Only grows: every parsed page is appended here.
	 */
	ArrayList<ShopBean> shops = new ArrayList<ShopBean>();
	private String brandId;

	private TextView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoplist_page);
		listView = (LJListView) findViewById(R.id.lv_user_new);
		// Pull-to-refresh is off, so the empty onRefresh is never needed.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true, "");
		listView.setXListViewListener(this);
		backButton = (TextView) findViewById(R.id.back_tv);
		backButton.setOnClickListener(this);
		brandId = getIntent().getStringExtra("bid");
		loadShops(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Number of load-mores done so far; each request asks for startid page*10.
	 */
	private int page = 0;

	@Override
	public void onRefresh() {

	}

	/**
	 * Total shop count from the server, 0 until a reply has been parsed.
	 */
	int shopNum = 0;

	@Override
	public void onLoadMore() {
		// Each load-more asks for the next ten: startid 10, then 20, and so on.
		loadShops(++page * 10);
		// The footer is reset as soon as the request is issued, not when the reply arrives.
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private void loadShops(int startTime) {
		// With shopNum 25 and page 3 (startid 30), 25 <= 30, so it stops. shopNum 0, meaning not
		// yet known, never blocks.
		if (shopNum > 0 && shopNum <= page * 10) {
			Toast.makeText(this, "已显示全部数据", Toast.LENGTH_SHORT).show();
			listView.setPullLoadEnable(false, "");
			return;
		}
		// 加载店铺
		RequestParams params = new RequestParams();
		params.put("type", "ShopList");
		params.put("bid", brandId);
		params.put("issort", "1");
		params.put("startid", startTime + "");
		HttpUtil.sendRequest(this, "GET", "http://m.shop.example//www/Interface/Interface.aspx",
				params, new ShopListCallback(this));
	}
	
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}

	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	static class ShopListCallback implements HttpUtil.HttpCallBack {
		final ShopListActivity activity;

		ShopListCallback(ShopListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			// Replies with any status other than 200 are ignored.
			if(statusCode == 200) {
				Log.e("responseString", response);

				try {
					JSONObject object = new JSONObject(response);
					// A missing ShopNum gives "", and Integer.valueOf throws NumberFormatException, which
					// is caught below alongside JSONException.
					this.activity.shopNum = Integer.valueOf(object.optString("ShopNum", ""));
					// Fewer than ten shops in total fit on the first page, so load-more is
					// switched off.
					if(this.activity.shopNum < 10) {
						this.activity.listView.setPullLoadEnable(false, "");
					}

					JSONArray ja = object.getJSONArray("ShopList");

					for(int i = 0; i < ja.length(); ++i) {
						JSONObject jo = ja.getJSONObject(i);
						ShopBean shop = new ShopBean();
						shop.setShopId(jo.optString("ShopId", ""));
						shop.setShopName(jo.optString("ShopName", ""));
						// The server sends a relative image path, so the site host is prepended.
						shop.setShopImg("http://m.shop.example/" + jo.optString("ShopImg", ""));
						shop.setShopAddr(jo.optString("ShopAddr", ""));
						shop.setWatchNum(jo.optString("WatchNum", ""));
						shop.setFansNum(jo.optString("FansNum", ""));
						shop.setFavStat(jo.optString("FavStat", ""));
						this.activity.shops.add(shop);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// On the first reply the adapter is created from the shared list; later replies
				// pass it the same grown list.
				if(this.activity.adapter == null) {
					this.activity.adapter = new ShopListAdapter(this.activity.shops, this.activity);
					this.activity.listView.setAdapter(this.activity.adapter);
				} else {
					this.activity.adapter.setShops(this.activity.shops);
				}
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		}
	}
}
