/*
 * Fetches one user's profile and hands it back as a UserInfo object. It sends a GET through
 * NetConnection to the Interface.aspx endpoint and parses the first element of the reply's JSON
 * "UserInfo" array. A parse error, a missing key or a NetConnection failure all end in the fail
 * callback. Either callback may be null and is then skipped.
 */
package com.welrivan.abx.util.net;

import android.content.Context;

import com.welrivan.abx.domain.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfo {
  public interface SuccessCallback {
    void onSuccess(UserInfo userInfo);
  }

  public interface FailCallback {
    void onFailure();
  }

  public GetUserInfo(String id, final SuccessCallback successCallback,
                     final FailCallback failCallback, Context context) {

    // The trailing arguments are key/value pairs sent as parameters: type=UserInfo and userid.
    new NetConnection("http://m.app.example//www/Interface/Interface.aspx", HttpMethod.GET,
            new NetConnection.SuccessCallback() {
              @Override
              public void onSuccess(String result) {
                try {
                  JSONObject json = new JSONObject(result);

                  // Only the first array entry is read, and an empty array throws JSONException,
                  // which leads to the fail path.
                  JSONObject user = json.getJSONArray("UserInfo").getJSONObject(0);
                  UserInfo userInfo = new UserInfo();
                  // Each of the twenty fields is read with getString, which throws if its key is
                  // absent, so every key must be present. Numeric counts such as FansNum are
                  // stored as strings.
                  userInfo.setId(user.getString("Id"));
                  userInfo.setNickName(user.getString("NickName"));
                  userInfo.setHeadURL(user.getString("HeadURL"));
                  userInfo.setBackGround(user.getString("BackGround"));
                  userInfo.setSex(user.getString("Sex"));
                  userInfo.setBirthday(user.getString("Birthday"));
                  userInfo.setUserInfo(user.getString("UserInfo"));
                  userInfo.setProvince(user.getString("Province"));
                  userInfo.setCity(user.getString("City"));
                  userInfo.setFollowsNum(user.getString("FollowsNum"));
                  userInfo.setFansNum(user.getString("FansNum"));
                  userInfo.setBoxNum(user.getString("BoxNum"));
                  userInfo.setWatchNum(user.getString("WatchNum"));
                  userInfo.setBrandNum(user.getString("BrandNum"));
                  userInfo.setMoodNum(user.getString("MoodNum"));
                  userInfo.setAge(user.getString("Age"));
                  userInfo.setTZMoodMsg(user.getString("TZMoodMsg"));
                  userInfo.setTZFans(user.getString("TZFans"));
                  userInfo.setRENum(user.getString("RENum"));
                  userInfo.setTZNum(user.getString("TZNum"));

                  // This is reached only if every field parsed, so the caller never receives a
                  // partly filled object.
                  if (successCallback != null)
                    successCallback.onSuccess(userInfo);
                } catch (JSONException e) {
                  e.printStackTrace();
                  if (failCallback != null) {
                    failCallback.onFailure();
                  }
                }
              }
            },
            new NetConnection.FailCallback() {
              @Override
              public void onFailure() {
                if (failCallback != null) {
                  failCallback.onFailure();
                }
              }
            },
            "type", "UserInfo",
            "userid", String.valueOf(id));

  }
}
