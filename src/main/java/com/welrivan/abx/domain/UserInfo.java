/*
 * Holds a user's profile and counter fields as strings, with a getter and setter for most of them.
 * Only the profile text is transformed on read; every other accessor returns or stores its field
 * unchanged. Several fields are declared between methods rather than at the top, so the full field
 * list is spread through the class.
 */
package com.welrivan.abx.domain;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UserInfo {

	private String Id = null;
	private String UserId = null;
	private String NickName = null;
	private String HeadURL = null;
	private String BackGround = null;
	private String Sex = null;
	private String Birthday = null;

	/**
	 * Named like the class itself; in expressions such as those in getUserInfo, the name resolves
	 * to this field, since a variable takes precedence over a type of the same name.
	 */
	private String UserInfo = null;
	private String Province = null;
	private String City = null;
	private String FollowsNum = null;
	private String FansNum = null;
	private String BoxNum = null;
	private String WatchNum = null;
	private String BrandNum = null;
	private String MoodNum = null;
	/**
	 * Lower-case unlike the other fields, so setAge must use this.age to reach it past the
	 * parameter of the same name.
	 */
	private String age = null;

	private String TZFans = null;
	private String TZMoodMsg = null;
	private String TZNum = null;
	private String RENum = null;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	/**
	 * Field initialisers run on construction wherever they sit, so this and the two fields below
	 * start null like the rest.
	 */
	private String FollowStat = null;

	private String RegTime = null;
	private String UpdateTime = null;

	public String getRegTime() {
		return RegTime;
	}

	public void setRegTime(String regTime) {
		RegTime = regTime;
	}

	public String getRENum() {
		return RENum;
	}

	public void setRENum(String rENum) {
		RENum = rENum;
	}

	public String getTZFans() {
		return TZFans;
	}

	public void setTZFans(String tZFans) {
		TZFans = tZFans;
	}

	public String getTZMoodMsg() {
		return TZMoodMsg;
	}

	public void setTZMoodMsg(String tZMoodMsg) {
		TZMoodMsg = tZMoodMsg;
	}

	public String getTZNum() {
		return TZNum;
	}

	public void setTZNum(String tZNum) {
		TZNum = tZNum;
	}

	public String getFollowStat() {
		return FollowStat;
	}

	public void setFollowStat(String followStat) {
		FollowStat = followStat;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBackGround() {
		return BackGround;
	}

	public void setBackGround(String backGround) {
		BackGround = backGround;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getBoxNum() {
		return BoxNum;
	}

	public void setBoxNum(String boxNum) {
		BoxNum = boxNum;
	}

	public String getBrandNum() {
		return BrandNum;
	}

	public void setBrandNum(String brandNum) {
		BrandNum = brandNum;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getFansNum() {
		return FansNum;
	}

	public void setFansNum(String fansNum) {
		FansNum = fansNum;
	}

	public String getFollowsNum() {
		return FollowsNum;
	}

	public void setFollowsNum(String followsNum) {
		FollowsNum = followsNum;
	}

	public String getHeadURL() {
		return HeadURL;
	}

	public void setHeadURL(String headURL) {
		HeadURL = headURL;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getMoodNum() {
		return MoodNum;
	}

	public void setMoodNum(String moodNum) {
		MoodNum = moodNum;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	/**
	 * Yields "" when the text is null or empty, and otherwise the UTF-8 decoded text; for example
	 * "a%20b" gives "a b".
	 */
	public String getUserInfo() {
		String rs = "";
		try {
			if (!TextUtils.isEmpty(UserInfo)) {

				rs = URLDecoder.decode(UserInfo, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Reached only if the charset were unsupported; the raw stored text comes back after
			// the stack trace is printed.
			return UserInfo;
		}
		return rs;

	}

	public void setUserInfo(String userInfo) {
		UserInfo = userInfo;
	}

	public String getWatchNum() {
		return WatchNum;
	}

	public void setWatchNum(String watchNum) {
		WatchNum = watchNum;
	}

}
