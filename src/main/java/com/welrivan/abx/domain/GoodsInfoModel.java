/*
 * Aggregates a count string and five lists: item records, image records, BuyGoods entries,
 * HotShowWatch entries and FavUser entries. Goods, Goodsimg, HotShowWatch and FavUser are
 * non-static inner classes. WatchImg sits one level deeper, inside HotShowWatch, so building a
 * WatchImg needs a HotShowWatch, which in turn needs a GoodsInfoModel. Almost every value is a
 * stored String. The one computed value is FavUser.getHeadURL, which turns a relative key into a
 * full thumbnail address while its setter keeps the raw value. Lists are stored and returned by
 * reference.
 */
package com.welrivan.abx.domain;

import java.util.List;

public class GoodsInfoModel {

	/**
	 * Kept as a String. Nothing here ties it to the size of the BuyGoods list; each is set
	 * separately.
	 */
	private String BuyGoodsNum;
	/**
	 * Each list field starts as null, so a getter called before its setter returns null rather
	 * than an empty list. GoodsList differs here, since it starts with an empty ArrayList.
	 */
	private List<Goods> Goods;
	private List<Goodsimg> Goodsimg;
	/**
	 * The element type is the top-level BuyGoods class, not an inner class, so its entries can be
	 * built without a GoodsInfoModel instance.
	 */
	private List<BuyGoods> BuyGoods;
	private List<HotShowWatch> HotShowWatch;
	/**
	 * Entries are FavUser, whose getHeadURL expands relative avatar keys. The other user-bearing
	 * types here return HeadURL raw.
	 */
	private List<FavUser> FavUser;


	public String getBuyGoodsNum() {
		return BuyGoodsNum;
	}
	public void setBuyGoodsNum(String buyGoodsNum) {
		BuyGoodsNum = buyGoodsNum;
	}

	public List<Goods> getGoods() {
		return Goods;
	}
	/**
	 * Stores the caller's list itself. No copy is made, so later edits to that list are visible
	 * through getGoods.
	 */
	public void setGoods(List<Goods> goods) {
		Goods = goods;
	}
	
	public List<Goodsimg> getGoodsimg() {
		return Goodsimg;
	}
	public void setGoodsimg(List<Goodsimg> goodsimg) {
		Goodsimg = goodsimg;
	}
	
	public List<BuyGoods> getBuyGoods() {
		return BuyGoods;
	}
	public void setBuyGoods(List<BuyGoods> buyGoods) {
		BuyGoods = buyGoods;
	}
	
	public List<HotShowWatch> getHotShowWatch() {
		return HotShowWatch;
	}
	public void setHotShowWatch(List<HotShowWatch> hotShowWatch) {
		HotShowWatch = hotShowWatch;
	}
	
	
	
	public List<FavUser> getFavUser() {
		return FavUser;
	}
	public void setFavUser(List<FavUser> favUser) {
		FavUser = favUser;
	}
	
	
	
	/**
	 * A flat record of one item's attributes. Every attribute is a String, including prices, sizes
	 * and times, so no units or formats are enforced. Creating one needs an enclosing
	 * GoodsInfoModel instance.
	 */
	public class Goods{
		private String Id=null;
		private String BrandId=null;
		private String CommodityName=null;
		private String CommodityInfo=null;
		private String Series=null;
		private String Style=null;
		/**
		 * Price, HKPrice and PriceUrl are independent strings; nothing here converts or compares
		 * them.
		 */
		private String Price=null;
		private String Country=null;
		private String Movement=null;
		private String MovementType=null;
		private String Function=null;
		private String Size=null;
		private String Thickness=null;
		/**
		 * A field can be named Case because Java keywords are case-sensitive and only the
		 * lowercase case is reserved.
		 */
		private String Case=null;
		private String Dial=null;
		private String WatchFaceShape=null;
		private String Band=null;
		private String Mirror=null;
		private String Clasp=null;
		private String Bottom=null;
		private String WaterProof=null;
		/**
		 * PublishTime and UpYear are stored as free text with no date parsing.
		 */
		private String PublishTime=null;
		private String ItemPic=null;
		private String Crown=null;
		private String Color=null;
		private String PriceUrl=null;
		private String HKPrice=null;
		private String DialScale=null;
		private String StrapColor=null;
		private String ClaspMaterial=null;
		private String WatchWeight=null;
		private String FromVendor=null;
		private String BasedMovement=null;
		private String MovementDiameter=null;
		private String MovementThickness=null;
		private String BalanceWheel=null;
		private String Amplitude=null;
		private String BalanceSpring=null;
		private String Suspension=null;
		private String GemNum=null;
		private String PartsNum=null;
		private String PowerReserve=null;
		private String Word=null;
		private String UpYear=null;
		/**
		 * Sortid is only stored; this class does no ordering by it.
		 */
		private String Sortid=null;
		/**
		 * Brand and SeriesName sit beside BrandId and Series. The two members of each pair are set
		 * separately and are not kept in step here.
		 */
		private String Brand=null;
		private String SeriesName=null;
		private String DialMaterial=null;
		private String UserText=null;
	
		
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getBrandId() {
			return BrandId;
		}
		public void setBrandId(String brandId) {
			BrandId = brandId;
		}
		public String getCommodityName() {
			return CommodityName;
		}
		public void setCommodityName(String commodityName) {
			CommodityName = commodityName;
		}
		public String getCommodityInfo() {
			return CommodityInfo;
		}
		public void setCommodityInfo(String commodityInfo) {
			CommodityInfo = commodityInfo;
		}
		public String getSeries() {
			return Series;
		}
		public void setSeries(String series) {
			Series = series;
		}
		public String getStyle() {
			return Style;
		}
		public void setStyle(String style) {
			Style = style;
		}
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public String getCountry() {
			return Country;
		}
		public void setCountry(String country) {
			Country = country;
		}
		public String getMovement() {
			return Movement;
		}
		public void setMovement(String movement) {
			Movement = movement;
		}
		public String getMovementType() {
			return MovementType;
		}
		public void setMovementType(String movementType) {
			MovementType = movementType;
		}
		public String getFunction() {
			return Function;
		}
		public void setFunction(String function) {
			Function = function;
		}
		public String getSize() {
			return Size;
		}
		public void setSize(String size) {
			Size = size;
		}
		public String getThickness() {
			return Thickness;
		}
		public void setThickness(String thickness) {
			Thickness = thickness;
		}
		public String getCase() {
			return Case;
		}
		/**
		 * The parameter is named case1 because case is a reserved word and cannot name a variable.
		 */
		public void setCase(String case1) {
			Case = case1;
		}
		public String getDial() {
			return Dial;
		}
		public void setDial(String dial) {
			Dial = dial;
		}
		public String getWatchFaceShape() {
			return WatchFaceShape;
		}
		public void setWatchFaceShape(String watchFaceShape) {
			WatchFaceShape = watchFaceShape;
		}
		public String getBand() {
			return Band;
		}
		public void setBand(String band) {
			Band = band;
		}
		public String getMirror() {
			return Mirror;
		}
		public void setMirror(String mirror) {
			Mirror = mirror;
		}
		public String getClasp() {
			return Clasp;
		}
		public void setClasp(String clasp) {
			Clasp = clasp;
		}
		public String getBottom() {
			return Bottom;
		}
		public void setBottom(String bottom) {
			Bottom = bottom;
		}
		public String getWaterProof() {
			return WaterProof;
		}
		public void setWaterProof(String waterProof) {
			WaterProof = waterProof;
		}
		public String getPublishTime() {
			return PublishTime;
		}
		public void setPublishTime(String publishTime) {
			PublishTime = publishTime;
		}
		public String getItemPic() {
			return ItemPic;
		}
		public void setItemPic(String itemPic) {
			ItemPic = itemPic;
		}
		public String getCrown() {
			return Crown;
		}
		public void setCrown(String crown) {
			Crown = crown;
		}
		public String getColor() {
			return Color;
		}
		public void setColor(String color) {
			Color = color;
		}
		public String getPriceUrl() {
			return PriceUrl;
		}
		public void setPriceUrl(String priceUrl) {
			PriceUrl = priceUrl;
		}
		public String getHKPrice() {
			return HKPrice;
		}
		public void setHKPrice(String hKPrice) {
			HKPrice = hKPrice;
		}
		public String getDialScale() {
			return DialScale;
		}
		public void setDialScale(String dialScale) {
			DialScale = dialScale;
		}
		public String getStrapColor() {
			return StrapColor;
		}
		public void setStrapColor(String strapColor) {
			StrapColor = strapColor;
		}
		public String getClaspMaterial() {
			return ClaspMaterial;
		}
		public void setClaspMaterial(String claspMaterial) {
			ClaspMaterial = claspMaterial;
		}
		public String getWatchWeight() {
			return WatchWeight;
		}
		public void setWatchWeight(String watchWeight) {
			WatchWeight = watchWeight;
		}
		public String getFromVendor() {
			return FromVendor;
		}
		public void setFromVendor(String fromVendor) {
			FromVendor = fromVendor;
		}
		public String getBasedMovement() {
			return BasedMovement;
		}
		public void setBasedMovement(String basedMovement) {
			BasedMovement = basedMovement;
		}
		public String getMovementDiameter() {
			return MovementDiameter;
		}
		public void setMovementDiameter(String movementDiameter) {
			MovementDiameter = movementDiameter;
		}
		public String getMovementThickness() {
			return MovementThickness;
		}
		public void setMovementThickness(String movementThickness) {
			MovementThickness = movementThickness;
		}
		public String getBalanceWheel() {
			return BalanceWheel;
		}
		public void setBalanceWheel(String balanceWheel) {
			BalanceWheel = balanceWheel;
		}
		public String getAmplitude() {
			return Amplitude;
		}
		public void setAmplitude(String amplitude) {
			Amplitude = amplitude;
		}
		public String getBalanceSpring() {
			return BalanceSpring;
		}
		public void setBalanceSpring(String balanceSpring) {
			BalanceSpring = balanceSpring;
		}
		public String getSuspension() {
			return Suspension;
		}
		public void setSuspension(String suspension) {
			Suspension = suspension;
		}
		public String getGemNum() {
			return GemNum;
		}
		public void setGemNum(String gemNum) {
			GemNum = gemNum;
		}
		public String getPartsNum() {
			return PartsNum;
		}
		public void setPartsNum(String partsNum) {
			PartsNum = partsNum;
		}
		public String getPowerReserve() {
			return PowerReserve;
		}
		public void setPowerReserve(String powerReserve) {
			PowerReserve = powerReserve;
		}
		public String getWord() {
			return Word;
		}
		public void setWord(String word) {
			Word = word;
		}
		public String getUpYear() {
			return UpYear;
		}
		public void setUpYear(String upYear) {
			UpYear = upYear;
		}
		public String getSortid() {
			return Sortid;
		}
		public void setSortid(String sortid) {
			Sortid = sortid;
		}
		public String getBrand() {
			return Brand;
		}
		public void setBrand(String brand) {
			Brand = brand;
		}
		public String getSeriesName() {
			return SeriesName;
		}
		public void setSeriesName(String seriesName) {
			SeriesName = seriesName;
		}
		public String getDialMaterial() {
			return DialMaterial;
		}
		public void setDialMaterial(String dialMaterial) {
			DialMaterial = dialMaterial;
		}
		public String getUserText() {
			return UserText;
		}
		public void setUserText(String userText) {
			UserText = userText;
		}
		
		
		
		
	}
	
	/**
	 * An image record of three strings. No lookup or join is done here, so any pairing with Goods
	 * entries happens outside this class.
	 */
	public class Goodsimg{
		private String Id=null;
		private String Cid=null;
		private String ImgURL=null;
		
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getCid() {
			return Cid;
		}
		public void setCid(String cid) {
			Cid = cid;
		}
		public String getImgURL() {
			return ImgURL;
		}
		/**
		 * The parameter is named url but it sets ImgURL. The value is stored as given, with no
		 * prefix added, unlike FavUser.getHeadURL.
		 */
		public void setImgURL(String url) {
			ImgURL = url;
		}
		
		
	}
	
	
	/**
	 * An entry combining text, an image list, user fields, counters, prices and state flags. The
	 * counters and flags are Strings, so callers parse any numbers themselves.
	 */
	public class HotShowWatch{
		private String WatchId=null;
		private String WatchInfo=null;
		/**
		 * The only list-typed field in this class. It starts null, and setWatchImg stores the
		 * caller's list by reference.
		 */
		private List<WatchImg> WatchImg=null;
		private String UserId=null;
		private String NickName=null;
		private String HeadURL=null;
		private String AddTime=null;
		private String Label=null;
		/**
		 * Counters are held as Strings; nothing here increments them or checks them against each
		 * other.
		 */
		private String LikeNum=null;
		private String MsgNum=null;
		private String FavNum=null;
		/**
		 * LikeStat, FavStat, FollowStat and IsBuyShop are Strings whose allowed values are not
		 * checked here.
		 */
		private String LikeStat=null;
		private String FavStat=null;
		private String IsBuyShop=null;
		private String FollowStat=null;	 
		/**
		 * Price, MarketPrice and PromotionPrice are stored separately, with no comparison or
		 * fallback between them.
		 */
		private String Price=null;
		private String MarketPrice=null;
		private String PromotionPrice=null;
		private String Movement=null;
		private String CommodityInfo=null;
		/**
		 * Bid and Brand are set independently; nothing here derives one from the other.
		 */
		private String Bid=null;
		private String Brand=null;
		
	    public String getWatchId() {
			return WatchId;
		}
		public void setWatchId(String watchId) {
			WatchId = watchId;
		}
		public String getWatchInfo() {
			return WatchInfo;
		}
		public void setWatchInfo(String watchInfo) {
			WatchInfo = watchInfo;
		}
		
		public List<WatchImg> getWatchImg() {
			return WatchImg;
		}
		public void setWatchImg(List<WatchImg> watchImg) {
			WatchImg = watchImg;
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
		/**
		 * Returns the stored value as is, with no prefix or size query added, unlike
		 * FavUser.getHeadURL below.
		 */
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
		public String getLikeNum() {
			return LikeNum;
		}
		public void setLikeNum(String likeNum) {
			LikeNum = likeNum;
		}
		public String getMsgNum() {
			return MsgNum;
		}
		public void setMsgNum(String msgNum) {
			MsgNum = msgNum;
		}
		public String getFavNum() {
			return FavNum;
		}
		public void setFavNum(String favNum) {
			FavNum = favNum;
		}
		public String getLikeStat() {
			return LikeStat;
		}
		public void setLikeStat(String likeStat) {
			LikeStat = likeStat;
		}
		public String getFavStat() {
			return FavStat;
		}
		public void setFavStat(String favStat) {
			FavStat = favStat;
		}
		public String getIsBuyShop() {
			return IsBuyShop;
		}
		public void setIsBuyShop(String isBuyShop) {
			IsBuyShop = isBuyShop;
		}
		public String getFollowStat() {
			return FollowStat;
		}
		public void setFollowStat(String followStat) {
			FollowStat = followStat;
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
		public String getMovement() {
			return Movement;
		}
		public void setMovement(String movement) {
			Movement = movement;
		}
		public String getCommodityInfo() {
			return CommodityInfo;
		}
		public void setCommodityInfo(String commodityInfo) {
			CommodityInfo = commodityInfo;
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
		
		
		/**
		 * Created with an expression such as hot.new WatchImg(), where hot is an existing
		 * HotShowWatch.
		 */
		public class WatchImg{
			private String Id=null;
			private String ImgUrl=null;
			/**
			 * IsCover is kept as a String. Nothing here ensures that at most one image in a list
			 * is marked as the cover.
			 */
			private String IsCover=null;
			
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
	

	/**
	 * A user entry whose fields mirror BrandUserFav in BrandUserFavModel, except that UserId
	 * replaces Id and there is no UserName. Its avatar getter is the only member that computes a
	 * value.
	 */
	public class FavUser{
		private String UserId=null;
		private String NickName=null;
		/**
		 * Holds the raw value passed to setHeadURL. The expansion happens on every read, not on
		 * write.
		 */
		private String HeadURL=null;
		private String UserInfo=null;
		private String Sex=null;
		private String Age=null;
		private String FollowsNum=null;
		private String FansNum=null;
		private String FollowStat=null;
		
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
		/**
		 * For example, a stored key such as a/b.jpg comes back as the fixed image host, then
		 * a/b.jpg, then the 80x80 query, while a stored https address is returned unchanged. The
		 * prefix test is case-sensitive, so a value starting with HTTP in capitals is treated as a
		 * key and gets the prefix.
		 */
		public String getHeadURL() {
			// An unset value and values starting with http, including https, are returned unchanged.
			if(HeadURL == null || HeadURL.startsWith("http")) {
				return HeadURL;
			}
			// relative keys are resolved against the image CDN as an 80x80 thumbnail
			return "http://images.example/"+HeadURL+"?imageView2/1/w/80/h/80";
		}
		/**
		 * The getter expands the value and the setter does not. So copying a value through
		 * setHeadURL(getHeadURL()) stores the full address, which later reads return unchanged
		 * because it then starts with http.
		 */
		public void setHeadURL(String headURL) {
			HeadURL = headURL;
		}
		public String getUserInfo() {
			return UserInfo;
		}
		public void setUserInfo(String userInfo) {
			UserInfo = userInfo;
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
		public String getFollowStat() {
			return FollowStat;
		}
		public void setFollowStat(String followStat) {
			FollowStat = followStat;
		}
		
		 
	}
}
