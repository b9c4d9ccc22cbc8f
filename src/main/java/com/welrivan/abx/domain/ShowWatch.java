/*
 * Holds one watch listing as strings, plus a list of its images. Most accessors are plain, but
 * three getters derive their result: the id falls back to a second id field, the cover falls back
 * to the image list, and the description is URL-decoded on each read. Setters store values
 * unchanged, so the fallbacks and decoding happen only at read time.
 */
package com.welrivan.abx.domain;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

public class ShowWatch {
	private String WatchId = null;
	private String Id = null;
	private String CoverImg = null;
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
	 * Has no setter in this class and is read only by getCoverImg; when it is null, the image
	 * fallback is skipped.
	 */
	private List<WatchImg> WatchImg;

	/**
	 * Returns Id unless it is null or empty, in which case WatchId is returned, which may itself
	 * be null; for example Id "" and WatchId "42" gives "42".
	 */
	public String getId() {
		
		if(TextUtils.isEmpty(Id)){
			return WatchId;
		}else{
			return Id;
		}
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCoverImg() {

		// Without an explicit cover, fall back to the image flagged as cover
		if (TextUtils.isEmpty(CoverImg)) {

			if (WatchImg != null) {
				// Scans in list order and returns the first image whose flag equals "1"; if none
				// matches, the null or empty CoverImg is returned as stored.
				for (WatchImg img : WatchImg) {
					if (img.getIsCover().equals("1")) {
						return img.getImgUrl();
					}
				}
			}
		}

		return CoverImg;
	}

	public void setCoverImg(String coverImg) {
		CoverImg = coverImg;
	}

	public String getLikeNum() {
		return LikeNum;
	}

	public void setLikeNum(String likeNum) {
		LikeNum = likeNum;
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

	public String getWatchTitle() {
		return WatchTitle;
	}

	public void setWatchTitle(String watchTitle) {
		WatchTitle = watchTitle;
	}

	/**
	 * Decodes as UTF-8 on every call, turning "+" into spaces and "%xx" escapes into characters;
	 * null stays null, and a malformed escape makes it return the raw text instead.
	 */
	public String getWatchInfo() {
		String ws = null;
		if (WatchInfo == null) {
			return null;
		}
		try {
			ws= URLDecoder.decode(WatchInfo, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return WatchInfo;
		} catch (IllegalArgumentException e) {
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

	/**
	 * Non-static inner class, so creating one requires a ShowWatch instance; IsCover holds the
	 * flag compared with "1" in getCoverImg.
	 */
	public class WatchImg {

		private String Id = null;
		private String ImgUrl = null;
		private String IsCover = null;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getImgUrl() {
			return ImgUrl;
		}

		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}

		public String getIsCover() {
			return IsCover;
		}

		public void setIsCover(String isCover) {
			IsCover = isCover;
		}

	}

}
