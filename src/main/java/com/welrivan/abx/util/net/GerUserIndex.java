/*
 * Loads one user's profile page data: on construction it sends a "UserIndex" GET request with two
 * user ids and a start id, then builds a UserIndex from the reply. The reply is read as three
 * arrays. The first element of "UserIndex" supplies the scalar profile fields, "Brand" supplies
 * the brand list and "UserWatch" the watch items. The object reaches onSuccess only after all
 * three arrays parse. A missing key or wrong type anywhere reports onFailure instead, so a partly
 * filled UserIndex is never delivered.
 */
package com.welrivan.abx.util.net;

import android.content.Context;

import com.welrivan.abx.domain.BrandInfo;
import com.welrivan.abx.domain.UserIndex;
import com.welrivan.abx.domain.WatchInfo;
import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取个人中心用户信息
 */

public class GerUserIndex
{
	public interface CallBack
	{
		public void onSuccess(UserIndex userIndex);
		public void onFailure();
	}
	
	/**
	 * userId and uid go out as separate parameters, and startId as its decimal string, e.g. 20
	 * becomes "20".
	 */
	public GerUserIndex(Context context,String userId,String uid,int startId,final CallBack callback)
	{
		RequestParams params = new RequestParams();
		params.put("type", "UserIndex");
		params.put("userid", userId);
		params.put("uid", uid);
        params.put("startid", String.valueOf(startId));

        HttpUtil.sendRequest(context, "GET", "http://m.api-host.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Only status 200 is parsed; a success call with any other status invokes neither
                // callback.
                if (statusCode == 200) {
                    JSONObject object;
                    try {
                        UserIndex userIndex = new UserIndex();
                        object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("UserIndex");
                        // Only index 0 is read, so extra elements are ignored and an empty array
                        // throws JSONException, ending in onFailure.
                        JSONObject subObject = array.getJSONObject(0);
                        // getString throws when a key is absent, so every listed field must be
                        // present, while numeric values are accepted and turned into strings.
                        userIndex.setUserId(subObject.getString("UserId"));
                        userIndex.setNickName(subObject.getString("NickName"));
                        userIndex.setUserName(subObject.getString("UserName"));
                        userIndex.setHeadURL(subObject.getString("HeadURL"));
                        userIndex.setBackGround(subObject.getString("BackGround"));
                        userIndex.setSex(subObject.getString("Sex"));
                        userIndex.setAge(subObject.getString("Age"));
                        userIndex.setUserInfo(subObject.getString("UserInfo"));
                        userIndex.setProvince(subObject.getString("Province"));
                        userIndex.setCity(subObject.getString("City"));
                        userIndex.setFollowsNum(subObject.getString("FollowsNum"));
                        userIndex.setFansNum(subObject.getString("FansNum"));
                        userIndex.setWatchNum(subObject.getString("WatchNum"));
                        // 关注状态
                        userIndex.setFollowStat(subObject.getString("FollowStat"));
                        //晒单
                        userIndex.setBoxnum(subObject.getString("Boxnum"));
                        //店铺
                        userIndex.setIsBuyShop(subObject.getString("IsBuyShop"));

                        //标签
                        userIndex.setLabel(subObject.getString("Label"));
                        // Both arrays are fetched before either loop, so a missing "UserWatch"
                        // fails the whole call even when "Brand" parses.
                        JSONArray BrandArray = object.getJSONArray("Brand");
                        JSONArray WatchArray = object.getJSONArray("UserWatch");
                        for (int i = 0; i < BrandArray.length(); i++) {
                            BrandInfo brand = new BrandInfo();
                            // Brand data is written to public fields, whereas watch data below
                            // goes through setters.
                            brand.BrandId = BrandArray.getJSONObject(i).getString("BrandId");
                            brand.BrandName = BrandArray.getJSONObject(i).getString("BrandName");
                            userIndex.addBrand(brand);
                        }
                        // Items are added in array order, and an empty array adds nothing.
                        for (int i = 0; i < WatchArray.length(); i++) {
                            WatchInfo watch = new WatchInfo();
                            watch.setWatchId(WatchArray.getJSONObject(i).getString("WatchId"));
                            watch.setWatchImg(WatchArray.getJSONObject(i).getString("WatchImg"));
                            watch.setLikeNum(WatchArray.getJSONObject(i).getString("LikeNum"));
                            watch.setPrice(WatchArray.getJSONObject(i).getString("Price"));
                            watch.setMarketPrice(WatchArray.getJSONObject(i).getString("MarketPrice"));
                            watch.setPromotionPrice(WatchArray.getJSONObject(i).getString("PromotionPrice"));
                            watch.setWatchInfo(WatchArray.getJSONObject(i).getString("WatchInfo"));
                            watch.setBrand(WatchArray.getJSONObject(i).getString("Brand"));
                            userIndex.addWatch(watch);
                        }
                        if (callback != null) {
                            callback.onSuccess(userIndex);
                        }

                    } catch (JSONException e) {
                        // A JSON error is logged here and then reported through onFailure.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }

                    }


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });

	}
}
