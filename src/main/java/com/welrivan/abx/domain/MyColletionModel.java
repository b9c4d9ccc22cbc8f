/*
 * Groups three lists of WatchList, BoxList and BrandList entries as mutable value objects, each an
 * inner class whose instances need an enclosing MyColletionModel. The list fields have no
 * initializer and no constructor fills them, so each getter returns null until its setter is
 * called. Two getters, getWatchInfo and getBoxInfo, decode URL-encoded text on every read; every
 * other accessor passes the field through unchanged.
 */
package com.welrivan.abx.domain;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MyColletionModel {
	
	/**
	 * Package-private and, like the other two lists, null until set. It shares its name with the
	 * inner class WatchList.
	 */
	List<WatchList> WatchList;
	List<BoxList> BoxList;
	List<BrandList> BrandList;
	
	public  class WatchList{
		private String Id=null; 
		private String Name=null;
		private String Brand=null;
		private String Movement=null;
		/**
		 * Accessed through getPublic and setPublic. The setter's parameter is called isPublic, but
		 * the value is a string, not a boolean.
		 */
		private String Public=null;
		private String CoverImg=null;
		private String BrandId=null;
		private String LikeNum=null;
		private String LikeStat=null;
		private String Price=null;
		private String WatchInfo=null;
		private String PromotionPrice=null;
		private String MarketPrice=null;
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getBrand() {
			return Brand;
		}
		public void setBrand(String brand) {
			Brand = brand;
		}
		public String getMovement() {
			return Movement;
		}
		public void setMovement(String movement) {
			Movement = movement;
		}
		public String getPublic() {
			return Public;
		}
		public void setPublic(String isPublic) {
			Public = isPublic;
		}
		public String getCoverImg() {
			return CoverImg;
		}
		public void setCoverImg(String coverImg) {
			CoverImg = coverImg;
		}
		public String getBrandId() {
			return BrandId;
		}
		public void setBrandId(String brandId) {
			BrandId = brandId;
		}
		public String getLikeNum() {
			return LikeNum;
		}
		public void setLikeNum(String likeNum) {
			LikeNum = likeNum;
		}
		public String getLikeStat() {
			return LikeStat;
		}
		public void setLikeStat(String likeStat) {
			LikeStat = likeStat;
		}
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		/**
		 * As in IndexRecommendList, a null WatchInfo is turned into "" here instead of being passed
		 * to URLDecoder.decode.
		 */
		public String getWatchInfo() {
			// Starts at "" so that a null field returns "" rather than null. Stored
			// "Steel%2FGold+42mm" reads as "Steel/Gold 42mm". Each call decodes anew, so the
			// stored value stays encoded.
			String Info="";
			try {
				if (WatchInfo!=null) Info=URLDecoder.decode(WatchInfo,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// UTF-8 support is required on every Java platform, so this fallback to the raw
				// text is not expected to run. A malformed '%' escape throws
				// IllegalArgumentException, which this catch does not handle.
				Info=WatchInfo;
			}
			return Info;
		}
		public void setWatchInfo(String watchInfo) {
			WatchInfo = watchInfo;
		}
		public String getPromotionPrice() {
			return PromotionPrice;
		}
		public void setPromotionPrice(String promotionPrice) {
			PromotionPrice = promotionPrice;
		}
		public String getMarketPrice() {
			return MarketPrice;
		}
		public void setMarketPrice(String marketPrice) {
			MarketPrice = marketPrice;
		}
	}
	public class BoxList{
		/**
		 * Lower-case id, unlike Id in the other classes, so setId needs this. to reach the field
		 * past its parameter of the same name.
		 */
		private String id=null;
		private String BoxName=null;
		private String WatchNum=null;
		private String CoverImg=null;
		private String UserName=null;
		private String HeadURL=null;
		private String BoxInfo=null;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getBoxName() {
			return BoxName;
		}
		public void setBoxName(String boxName) {
			BoxName = boxName;
		}
		public String getWatchNum() {
			return WatchNum;
		}
		public void setWatchNum(String watchNum) {
			WatchNum = watchNum;
		}
		public String getCoverImg() {
			return CoverImg;
		}
		public void setCoverImg(String coverImg) {
			CoverImg = coverImg;
		}
		public String getUserName() {
			return UserName;
		}
		public void setUserName(String userName) {
			UserName = userName;
		}
		public String getHeadURL() {
			return HeadURL;
		}
		public void setHeadURL(String headURL) {
			HeadURL = headURL;
		}
		public String getBoxInfo() {
			// setBoxInfo stores its argument as is, so text that is already decoded, such as
			// "50%", makes this getter throw IllegalArgumentException.
			String Info="";
			try {
				// As in WatchList, a null BoxInfo is returned as "", and '+' becomes a
				// space.
				if (BoxInfo!=null) Info=URLDecoder.decode(BoxInfo,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Info=BoxInfo;
			}
			return Info;
		}
		public void setBoxInfo(String boxInfo) {
			BoxInfo = boxInfo;
		}

	}
	/**
	 * Only an identifier, a brand name and an image address, all returned as stored.
	 */
	public  class BrandList{
		private String Id=null;
		private String Brand=null;
		private String HeadURL=null;
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getBrand() {
			return Brand;
		}
		public void setBrand(String brand) {
			Brand = brand;
		}
		public String getHeadURL() {
			return HeadURL;
		}
		public void setHeadURL(String headURL) {
			HeadURL = headURL;
		}
	}
	public List<WatchList> getWatchList() {
		return WatchList;
	}
	public void setWatchList(List<WatchList> watchList) {
		WatchList = watchList;
	}
	public List<BoxList> getBoxList() {
		return BoxList;
	}
	public void setBoxList(List<BoxList> boxList) {
		BoxList = boxList;
	}
	public List<BrandList> getBrandList() {
		return BrandList;
	}
	public void setBrandList(List<BrandList> brandList) {
		BrandList = brandList;
	}

}
