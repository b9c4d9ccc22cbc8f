/*
 * Holds one shop's details as package-private strings, including ids, name, web link, image,
 * address, the FansNum, WatchNum and ShopCount counts, FavStat and shophone. Each getter returns
 * what its setter stored, or null until set, with no parsing, so counts and status stay text that
 * callers must interpret.
 */
package com.welrivan.abx.model;

public class ShopBean {

	String ShopUserNum;
	String WebUrl;
	String ShopId;
	String ShopName;
	String ShopImg;
	String ShopAddr;
	String FansNum;
	String WatchNum;
	String ShopCount;
	String FavStat;

	/**
	 * Unlike the other fields this one starts lowercase; its accessors are getShophone and
	 * setShophone.
	 */
	String shophone;

	public String getShophone() {
		return shophone;
	}

	public void setShophone(String shophone) {
		this.shophone = shophone;
	}

	public String getShopUserNum() {
		return ShopUserNum;
	}

	public void setShopUserNum(String shopUserNum) {
		ShopUserNum = shopUserNum;
	}

	public String getWebUrl() {
		return WebUrl;
	}

	public void setWebUrl(String webUrl) {
		WebUrl = webUrl;
	}

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getShopImg() {
		return ShopImg;
	}

	public void setShopImg(String shopImg) {
		ShopImg = shopImg;
	}

	public String getShopAddr() {
		return ShopAddr;
	}

	public void setShopAddr(String shopAddr) {
		ShopAddr = shopAddr;
	}

	public String getFansNum() {
		return FansNum;
	}

	public void setFansNum(String fansNum) {
		FansNum = fansNum;
	}

	public String getWatchNum() {
		return WatchNum;
	}

	public void setWatchNum(String watchNum) {
		WatchNum = watchNum;
	}

	public String getShopCount() {
		return ShopCount;
	}

	public void setShopCount(String shopCount) {
		ShopCount = shopCount;
	}

	public String getFavStat() {
		return FavStat;
	}

	public void setFavStat(String favStat) {
		FavStat = favStat;
	}

}
