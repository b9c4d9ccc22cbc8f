/*
 * Sends a "UsersFollows" GET request on construction with the user id, the followed id and an
 * istype value. It hands the raw stat string from the reply to CallBack.onSuccess, leaving its
 * meaning to the caller. Transport errors and unparseable replies go to onFailure.
 */
package com.welrivan.abx.util.net;

import android.content.Context;

import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  博友关注
 *
 */

public class Follow {
    public interface CallBack {
        public void onSuccess(String stat);

        public void onFailure();
    }

    public Follow(Context context, String userId, String followId, String isType,
                  final CallBack callback) {
        RequestParams params = new RequestParams();
        params.put("type", "UsersFollows");
        params.put("userid", userId);
        params.put("followid", followId);
        params.put("istype", isType);
        HttpUtil.sendRequest(context, "GET", "http://m.api-host.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Without a callback the reply is never parsed. A success call whose status is not
                // 200 invokes neither callback.
                if (statusCode == 200&&callback!=null) {
                    JSONObject object;
                        try {
                            object = new JSONObject(response);
                            // Stat is passed on whatever its value, so server-side error codes
                            // also arrive through onSuccess.
                            String stat = object.getString("stat");
                            callback.onSuccess(stat);
                        } catch (JSONException e) {
                            e.printStackTrace();

                            if(callback!=null){
                                callback.onFailure();
                            }
                        }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {


                if(callback!=null){
                    callback.onFailure();
                }
            }
        });
    }
}
