package com.welrivan.abx.ui.index;

import android.util.Log;

import com.welrivan.abx.adapter.ShopListAdapter;
import com.welrivan.abx.model.ShopBean;
import com.welrivan.abx.util.HttpUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop-list response. Adds the shops in order to the shared list and builds or refreshes the
 * adapter.
 */
class ShopListActivity$1 implements HttpUtil.HttpCallBack {
   final ShopListActivity activity;

   ShopListActivity$1(ShopListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      if(statusCode == 200) {
         Log.e("responseString", response);

         try {
            JSONObject object = new JSONObject(response);
            // A missing ShopNum gives "", and Integer.valueOf throws NumberFormatException, which
            // is caught below alongside JSONException.
            this.activity.shopNum = Integer.valueOf(object.optString("ShopNum", ""));
            // Fewer than 10 shops in total means there is no further page.
            if(this.activity.shopNum < 10) {
               this.activity.listView.setPullLoadEnable(false, "");
            }

            JSONArray ja = object.getJSONArray("ShopList");

            for(int i = 0; i < ja.length(); ++i) {
               JSONObject jo = ja.getJSONObject(i);
               ShopBean shop = new ShopBean();
               shop.setShopId(jo.optString("ShopId", ""));
               shop.setShopName(jo.optString("ShopName", ""));
               // ShopImg comes as a path and is joined to the site root here.
               shop.setShopImg("http://m.shop.example/" + jo.optString("ShopImg", ""));
               shop.setShopAddr(jo.optString("ShopAddr", ""));
               shop.setWatchNum(jo.optString("WatchNum", ""));
               shop.setFansNum(jo.optString("FansNum", ""));
               shop.setFavStat(jo.optString("FavStat", ""));
               // Shops are only ever added, so the same startid requested twice puts its shops in
               // the list twice.
               this.activity.shops.add(shop);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }

         // The adapter is made on the first response; later responses hand over the same growing
         // list.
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
