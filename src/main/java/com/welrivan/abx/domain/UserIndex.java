/*
 * Holds a user's profile as strings along with two lists of brands and watches. Most accessors
 * return fields unchanged; the head image and the profile text are transformed on read, and a
 * static helper joins province, city, sex and age into one display line. The lists start empty and
 * grow through the add methods; their getters return the live lists, so changes made by callers
 * show up here.
 */
package com.welrivan.abx.domain;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class UserIndex {
	private String UserId = null;
	private String NickName = null;
	private String UserName = null;
	private String HeadURL = null;
	private String BackGround = null;
	private String Sex = null;
	private String Age = null;
	private String UserInfo = null;
	private String Province = null;
	private String City = null;
	private String FollowsNum = null;
	private String FansNum = null;
	private String Boxnum = null;
	private String WatchNum = null;
	private String Label = null;
	private String IsBuyShop = null;

	private String FollowStat = null;

	/**
	 * Never null after construction; there is no setter, so addBrand and the returned list are the
	 * only ways to change it.
	 */
	private ArrayList<BrandInfo> brands = new ArrayList<BrandInfo>();

	private ArrayList<WatchInfo> watchs = new ArrayList<WatchInfo>();

	public String getIsBuyShop() {
		return IsBuyShop;
	}

	public void setIsBuyShop(String isBuyShop) {
		IsBuyShop = isBuyShop;
	}

	public String getLabel() {
		return Label;
	}

	public void setLabel(String label) {
		Label = label;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * Returns null for null, passes any value starting with "http" through unchanged, and
	 * otherwise wraps the stored key with the host prefix and size suffix, so "a.jpg" becomes
	 * prefix + "a.jpg" + suffix.
	 */
	public String getHeadURL() {
		String head = HeadURL;
		// Relative keys are resolved against the image CDN as a 200x200 thumbnail
		if (head != null && !head.startsWith("http")) {
			head = "http://cdn.example/" + HeadURL + "?imageView2/1/w/200/h/200";
		}

		return head;
	}

	public void setHeadURL(String headURL) {
		HeadURL = headURL;
	}

	public String getBackGround() {
		return BackGround;
	}

	public void setBackGround(String backGround) {
		BackGround = backGround;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	/**
	 * Decodes the stored text as UTF-8 on each read. The raw value comes back if it is null, is not
	 * validly encoded, or that charset were unsupported.
	 */
	public String getUserInfo() {
		String rs = null;
		if (UserInfo == null) {
			return null;
		}
		try {
			rs = URLDecoder.decode(UserInfo, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return UserInfo;
		} catch (IllegalArgumentException e) {
			return UserInfo;
		}
		return rs;

	}

	public void setUserInfo(String userInfo) {
		UserInfo = userInfo;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getFollowsNum() {
		return FollowsNum;
	}

	public void setFollowsNum(String followsNum) {
		FollowsNum = followsNum;
	}

	public String getFansNum() {
		return FansNum;
	}

	public void setFansNum(String fansNum) {
		FansNum = fansNum;
	}

	public String getBoxnum() {
		return Boxnum;
	}

	public void setBoxnum(String boxnum) {
		Boxnum = boxnum;
	}

	public String getWatchNum() {
		return WatchNum;
	}

	public void setWatchNum(String watchNum) {
		WatchNum = watchNum;
	}

	public String getFollowStat() {
		return FollowStat;
	}

	public void setFollowStat(String followStat) {
		FollowStat = followStat;
	}

	/**
	 * Appends without checking for null or duplicates; the same entry added twice appears twice.
	 */
	public void addWatch(WatchInfo watch) {
		watchs.add(watch);
	}

	public void addBrand(BrandInfo brand) {
		brands.add(brand);
	}

	/**
	 * Builds the segments in order: province and city, then a sex label, then age, each followed
	 * by "/" except the age, which gets a unit and two spaces. A trailing "/" is trimmed only when
	 * age was absent: province "A", city "B", sex "0" yields "A B/" plus the first label, while
	 * adding age "30" keeps every separator and ends with the two spaces. With all fields empty it
	 * returns "".
	 */
	public static String getUserAttribute(UserIndex thisuser) {

		String src = "";

		if (!TextUtils.isEmpty(thisuser.getProvince()) || !TextUtils.isEmpty(thisuser.getCity())) {
			src = thisuser.getProvince() + " " + thisuser.getCity() + "/";
		}

		if (!TextUtils.isEmpty(thisuser.getSex())) {

			// "0" selects the first label; any other non-empty value selects the second.
			src += ((thisuser.getSex().equals("0")) ? "女" : "男") + "/";

		}
		if (!TextUtils.isEmpty(thisuser.getAge())) {
			src += thisuser.getAge() + "岁  ";
		}

		if (src.endsWith("/")) {
			src = src.substring(0, src.length() - 1);
		}
		return src;

	}

	public ArrayList<BrandInfo> getBrands() {
		return brands;
	}

	public ArrayList<WatchInfo> getWatchs() {
		return watchs;
	}

}
