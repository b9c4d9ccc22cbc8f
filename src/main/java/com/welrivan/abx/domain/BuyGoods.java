/*
 * A plain mutable record of nine string properties, each with a getter and setter that store and
 * return the value unchanged. Unlike the inner classes in the neighbouring models, it is a
 * top-level class, so it can be created without an enclosing instance. GoodsInfoModel holds a list
 * of it.
 */
package com.welrivan.abx.domain;

public class BuyGoods {


	/**
	 * No initializers are given, so every field starts as null until its setter is called.
	 */
	private String WatchId;
	private String UserId;
	private String NickName;
	private String HeadURL;
	private String AddTime;
	private String Label;
	private String IsBuyShop;
	private String WebURL;
	private String PromotionPrice;
	
	public String getWatchId() {
		return WatchId;
	}
	public void setWatchId(String watchId) {
		WatchId = watchId;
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
	public String getHeadURL() {
		return HeadURL;
	}
	public void setHeadURL(String headURL) {
		HeadURL = headURL;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getLabel() {
		return Label;
	}
	public void setLabel(String label) {
		Label = label;
	}
	public String getIsBuyShop() {
		return IsBuyShop;
	}
	public void setIsBuyShop(String isBuyShop) {
		IsBuyShop = isBuyShop;
	}
	public String getWebURL() {
		return WebURL;
	}
	public void setWebURL(String webURL) {
		WebURL = webURL;
	}
	public String getPromotionPrice() {
		return PromotionPrice;
	}
	public void setPromotionPrice(String promotionPrice) {
		PromotionPrice = promotionPrice;
	}
	
	

	
}
