/*
 * Fetches provinces with their cities on construction. One "GetRegion" GET request returns a flat
 * "Province" array and a flat "City" array. The callback receives provinces in server order, each
 * filled with the city names whose Cid equals the province's Cid.
 */
package com.welrivan.abx.util.net;

import android.content.Context;

import com.welrivan.abx.domain.Province;
import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取省级城市
 * 
 */
public class GetRegion {
	public interface CallBack {
		public void onSuccess(ArrayList<Province> list);

		public void onFailure();
	}

	/**
	 * 获取省级城市
	 */

	public GetRegion(Context context, final CallBack callback) {
		RequestParams params = new RequestParams();
		params.put("type", "GetRegion");
		HttpUtil.sendRequest(context, "GET", "http://m.api-host.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				JSONObject object;
				try {
					object = new JSONObject(response);
					JSONArray ProvinceArray = object.getJSONArray("Province");
					JSONArray CityArray = object.getJSONArray("City");

					ArrayList<Province> list = new ArrayList<Province>();
					Province province;
					int j;
					// Each province scans every city, so work grows with provinces times cities.
					// Cities whose Cid matches no province are dropped, and a province with no
					// match gets no cities added.
					for (int i = 0; i < ProvinceArray.length(); i++) {
						province = new Province(ProvinceArray.getJSONObject(i).getString("ProvinceName"));
						// Cid links the two arrays: a province with Cid 3 gets every city whose
						// Cid is 3, in City array order.
						j = ProvinceArray.getJSONObject(i).getInt("Cid");
						for (int k = 0; k < CityArray.length(); k++) {
							if (j == CityArray.getJSONObject(k).getInt("Cid")) {
								province.addCity(CityArray.getJSONObject(k).getString("CityName"));
							}
						}
						list.add(province);
					}
					if (callback != null) {
						callback.onSuccess(list);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onFailure();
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
