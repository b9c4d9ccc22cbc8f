/*
 * Holds one watch as strings with plain accessors, except that the title and description are
 * URL-decoded each time they are read. Setters store raw text, so a value read and set back is
 * decoded again on the next read; for example "a%2520b" reads as "a%20b", and after setting that
 * back it reads as "a b".
 */
package com.welrivan.abx.domain;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WatchInfo {

	private String WatchId = null;
	private String WatchImg = null;
	private String LikeNum = null;
	private String Price = null;
	private String MarketPrice = null;
	private String PromotionPrice = null;
	private String WatchTitle = null;
	private String WatchInfo = null;
	private String Bid = null;
	private String Brand = null;
	private String LikeStat = null;
	private String FavNum = null;
	private String FavStat = null;

	/**
	 * Decodes with UTF-8, turning "+" into a space and "%xx" escapes into characters; falls back
	 * to the stored text only when the charset were unsupported.
	 */
	public String getWatchTitle() {
		String ws;
		try {
			ws = URLDecoder.decode(WatchTitle, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return WatchTitle;
		}
		return ws;
	}

	public void setWatchTitle(String watchTitle) {
		WatchTitle = watchTitle;
	}

	/**
	 * Same decoding as the title, applied to the description field.
	 */
	public String getWatchInfo() {
		String ws;
		try {
			ws = URLDecoder.decode(WatchInfo, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return WatchInfo;
		}
		return ws;
	}

	public void setWatchInfo(String watchInfo) {
		WatchInfo = watchInfo;
	}

	public String getBid() {
		return Bid;
	}

	public void setBid(String bid) {
		Bid = bid;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getLikeStat() {
		return LikeStat;
	}

	public void setLikeStat(String likeStat) {
		LikeStat = likeStat;
	}

	public String getFavNum() {
		return FavNum;
	}

	public void setFavNum(String favNum) {
		FavNum = favNum;
	}

	public String getFavStat() {
		return FavStat;
	}

	public void setFavStat(String favStat) {
		FavStat = favStat;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}

	public String getPromotionPrice() {
		return PromotionPrice;
	}

	public void setPromotionPrice(String promotionPrice) {
		PromotionPrice = promotionPrice;
	}

	/**
	 * WatchId is the only identifier here; it is returned as stored, with no fallback.
	 */
	public String getWatchId() {
		return WatchId;
	}

	public void setWatchId(String watchId) {
		WatchId = watchId;
	}

	public String getWatchImg() {
		return WatchImg;
	}

	public void setWatchImg(String watchImg) {
		WatchImg = watchImg;
	}

	public String getLikeNum() {
		return LikeNum;
	}

	public void setLikeNum(String likeNum) {
		LikeNum = likeNum;
	}

}
