/*
 * Models the detail view of one watch post as lists: Goods items, WatchInfo records in ShowWatch,
 * WatchImg images, User records in LikeUser and Comment records in MsgList. The nested types are
 * static, so they can be built without an enclosing instance. Comment and CommentUser extend User,
 * inheriting id, nick name and head image, and a Comment carries its replies as CommentUser items.
 * Reads of post text and messages URL-decode the stored value, and User.getHeadURL rewrites
 * relative paths, so for those fields a getter need not return what its setter stored.
 */
package com.welrivan.abx.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class WatchDetailModel {

	/**
	 * Inside this class the simple name Goods resolves to the nested Goods type below.
	 */
	private List<Goods> Goods;

	private List<WatchInfo> ShowWatch;

	private List<WatchImg> WatchImg;

	private List<User> LikeUser;

	public List<Goods> getGoods() {
		return Goods;
	}

	public void setGoods(List<Goods> goods) {
		Goods = goods;
	}

	public List<User> getLikeUser() {
		return LikeUser;
	}

	public void setLikeUser(List<User> likeUser) {
		LikeUser = likeUser;
	}

	/**
	 * Comments on the post, each a Comment whose replies sit in its own ReMsgContent list.
	 */
	private List<Comment> MsgList;

	public List<WatchInfo> getShowWatch() {
		return ShowWatch;
	}

	public void setShowWatch(List<WatchInfo> showWatch) {
		ShowWatch = showWatch;
	}

	public List<WatchImg> getWatchImg() {
		return WatchImg;
	}

	public void setWatchImg(List<WatchImg> watchImg) {
		WatchImg = watchImg;
	}

	public List<Comment> getMsgList() {
		return MsgList;
	}

	public void setMsgList(List<Comment> msgList) {
		MsgList = msgList;
	}

	/**
	 * Prints only ShowWatch, WatchImg and MsgList, each through its elements' toString; Goods and
	 * LikeUser are left out.
	 */
	@Override
	public String toString() {
		return "WatchDetailModel [ShowWatch=" + ShowWatch + ", WatchImg="
				+ WatchImg + ", MsgList=" + MsgList + "]";
	}

	/**
	 * 返回表用户信息对象
	 * 
	 * 
	 */
	public static class User {
		private String UserId;

		private String NickName;

		private String HeadURL;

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
			// relative paths are resolved against the image host as 80x80 thumbnails
			return HeadURL == null || HeadURL.startsWith("http://")
					|| HeadURL.startsWith("https://") ? HeadURL
					: "http://images.example/" + HeadURL + "?imageView2/1/w/80/h/80";
		}

		public void setHeadURL(String headURL) {
			HeadURL = headURL;
		}

		@Override
		public String toString() {
			return "User [UserId=" + UserId + ", NickName=" + NickName
					+ ", HeadURL=" + HeadURL + "]";
		}

	}

	/**
	 * 返回表信息列表对象
	 * 
	 * 
	 */
	public static class WatchInfo {
		String WatchId = null;

		/**
		 * Fields are package-private, so code in this package can read this one directly and get
		 * the still-encoded text, bypassing getWatchInfo.
		 */
		String WatchInfo = null;

		String UserId = null;

		String NickName = null;

		String HeadURL = null;

		String AddTime = null;

		String LikeNum = null;

		String MsgNum = null;

		String LikeStat = null;

		String FavStat = null;

		String BSWatchId = null;

		String IsBuy = null;

		String NowPrice = null;

		String Movement = null;

		String CommodityInfo = null;

		String Bid = null;

		String Brand = null;

		String MarketPrice = null;

		String PromotionPrice = null;

		String WebURL = null;

		String FavNum = null;

		String Price = null;

		String Label = null;

		String IsBuyShop = null;

		String Tag = null;

		String GoodsId = null;

		String IsGoods = null;

		String FollowStat = null;
		/**
		 * A plain String, distinct from the UserInfo domain type that UserList holds.
		 */
		String UserInfo = null;

		public String getFollowStat() {
			return FollowStat;
		}

		public void setFollowStat(String followStat) {
			FollowStat = followStat;
		}

		public String getUserInfo() {
			return UserInfo;
		}

		public void setUserInfo(String userInfo) {
			UserInfo = userInfo;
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

		public String getTag() {
			return Tag;
		}

		public void setTag(String tag) {
			Tag = tag;
		}

		public String getPrice() {
			return this.Price;
		}

		public void setPrice(String price) {
			Price = price;
		}

		public String getWatchId() {
			return WatchId;
		}

		public void setWatchId(String watchId) {
			WatchId = watchId;
		}

		/**
		 * Decodes the stored text; a null value is returned as null and a malformed one as it is.
		 */
		public String getWatchInfo() {
			String i = null;
			// Checked first because URLDecoder.decode throws NullPointerException on null input.
			if (WatchInfo == null) {
				return null;
			}
			try {
				i = URLDecoder.decode(WatchInfo, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				i = WatchInfo;
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				i = WatchInfo;
			}
			return i;
		}

		public void setWatchInfo(String watchInfo) {
			WatchInfo = watchInfo;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String addTime) {
			AddTime = addTime;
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

		public String getBSWatchId() {
			return BSWatchId;
		}

		public void setBSWatchId(String bSWatchId) {
			BSWatchId = bSWatchId;
		}

		public String getIsBuy() {
			return IsBuy;
		}

		public void setIsBuy(String isBuy) {
			IsBuy = isBuy;
		}

		public String getNowPrice() {
			return NowPrice;
		}

		public void setNowPrice(String nowPrice) {
			NowPrice = nowPrice;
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

		public String getWebURL() {
			return WebURL;
		}

		public void setWebURL(String webURL) {
			WebURL = webURL;
		}

		public String getFavNum() {
			return FavNum;
		}

		public void setFavNum(String favNum) {
			FavNum = favNum;
		}

		public String getGoodsId() {
			return GoodsId;
		}

		public void setGoodsId(String goodsId) {
			GoodsId = goodsId;
		}

		public String getIsGoods() {
			return IsGoods;
		}

		public void setIsGoods(String isGoods) {
			IsGoods = isGoods;
		}

		@Override
		public String toString() {
			// Prints the raw, still-encoded WatchInfo and only a subset of the fields.
			return "WatchInfo [WatchId=" + WatchId + ", WatchInfo="
					+ WatchInfo + ", AddTime=" + AddTime + ", LikeNum="
					+ LikeNum + ", MsgNum=" + MsgNum + ", LikeStat=" + LikeStat
					+ ", FavStat=" + FavStat + "]";
		}

	}

	/**
	 * 返回表图片列表对象
	 * 
	 * 
	 */
	public static class WatchImg {

		private String Id;

		private String MyWatchid;

		private String ImgUrl;

		private String IsCover;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getMyWatchid() {
			return MyWatchid;
		}

		public void setMyWatchid(String myWatchid) {
			MyWatchid = myWatchid;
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

		@Override
		public String toString() {
			return "WatchImg [Id=" + Id + ", MyWatchid=" + MyWatchid
					+ ", ImgUrl=" + ImgUrl + ", IsCover=" + IsCover + "]";
		}

	}

	/**
	 * A reply entry: the inherited user id, nick name and head image plus a message; it is the
	 * element type of Comment.ReMsgContent.
	 */
	public static class CommentUser extends User {
		/**
		 * 留言内容
		 */
		private String Msg;

		/**
		 * URL-decodes on each read; for example, a stored hi%21+there reads as hi! there. If the
		 * charset is rejected, the raw text comes back.
		 */
		public String getMsg() {
			String i = null;
			try {
				i = URLDecoder.decode(Msg, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				i = Msg;
				e.printStackTrace();
			}
			return i;
		}

		public void setMsg(String msg) {
			Msg = msg;
		}

		@Override
		public String toString() {
			// Prints only the raw Msg, none of the inherited user fields.
			return "CommentUser [Msg=" + Msg + "]";
		}

	}

	/**
	 * A message on a post: the author's inherited User fields plus the post id, message id, reply
	 * id, date, type and a list of replies.
	 */
	public static class Comment extends User {
		/**
		 * 所属表的id
		 */
		private String WatchId;

		/**
		 * 留言内容
		 */
		private String Msg;

		/**
		 * 留言级别回复id
		 */
		private String RemsgId;

		/**
		 * 留言的id
		 */
		private String MsgId;

		/**
		 * 留言时间
		 */
		private String MsgDate;

		public String getWatchId() {
			return WatchId;
		}

		public void setWatchId(String watchId) {
			WatchId = watchId;
		}

		/**
		 * Meant to hold one of the COMMENT_TYPE_ constants below as text. The setter accepts any
		 * string, and values should be compared with equals.
		 */
		private String CommentType;

		public String getCommentType() {
			return CommentType;
		}

		public void setCommentType(String commentType) {
			CommentType = commentType;
		}

		/**
		 * Null until set. Replies are CommentUser items, not nested Comments, so a reply has no
		 * message id, date or replies of its own.
		 */
		private List<WatchDetailModel.CommentUser> ReMsgContent;

		public List<WatchDetailModel.CommentUser> getReMsgContent() {
			return ReMsgContent;
		}

		public void setReMsgContent(
				List<WatchDetailModel.CommentUser> reMsgContent) {
			ReMsgContent = reMsgContent;
		}

		public String getMsgId() {
			return MsgId;
		}

		public void setMsgId(String msgId) {
			MsgId = msgId;
		}

		public String getMsgDate() {
			return MsgDate;
		}

		public void setMsgDate(String msgDate) {
			MsgDate = msgDate;
		}

		/**
		 * Decodes the same way as CommentUser.getMsg, e.g. a%20b reads as a b; toString still
		 * shows the encoded form.
		 */
		public String getMsg() {
			String i = null;
			try {
				i = URLDecoder.decode(Msg, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				i = Msg;
				e.printStackTrace();
			}
			return i;
		}

		public void setMsg(String msg) {
			Msg = msg;
		}

		/**
		 * The accessors are spelled ReMsgId while the field is RemsgId.
		 */
		public String getReMsgId() {
			return RemsgId;
		}

		public void setReMsgId(String reMsgId) {
			RemsgId = reMsgId;
		}

		/**
		 * 表示 留言类型，1表示 表留言， 2表示 表盒留言， 3表示心情留言。
		 */

		public static final String COMMENT_TYPE_WATCH = "1",
				COMMENT_TYPE_WATCH_BOX = "2", COMMENT_TYPE_MOOD = "3";

		@Override
		public String toString() {
			// Omits WatchId, CommentType, the replies and the inherited user fields, and prints
			// Msg undecoded.
			return "Comment [MsgId=" + MsgId + ", MsgDate=" + MsgDate
					+ ", Msg=" + Msg + ", RemsgId=" + RemsgId + "]";
		}

	}

	/**
	 * 返回商品对象
	 * 
	 * 
	 */
	public static class Goods {
		/**
		 * 商品ID
		 */
		private String Id = null;
		/**
		 * 商品名
		 */
		private String CommodityName = null;
		/**
		 * 商品简述
		 */
		private String CommodityInfo = null;
		/**
		 * 机芯名
		 */

		private String Movement = null;

		/**
		 * 尺寸
		 */
		private String Size = null;
		/**
		 * 图片
		 */
		private String ItemPic = null;
		/**
		 * 品牌名
		 */
		private String Brand = null;
		/**
		 * 品牌ID
		 */
		private String BrandId = null;
		/**
		 * 系列名
		 */
		private String SeriesName = null;
		/**
		 * 系列ID
		 */
		private String SeriesId = null;
		/**
		 * 价格
		 */
		private String Price = null;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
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

		public String getMovement() {
			return Movement;
		}

		public void setMovement(String movement) {
			Movement = movement;
		}

		public String getSize() {
			return Size;
		}

		public void setSize(String size) {
			Size = size;
		}

		public String getItemPic() {
			return ItemPic;
		}

		public void setItemPic(String itemPic) {
			ItemPic = itemPic;
		}

		public String getBrand() {
			return Brand;
		}

		public void setBrand(String brand) {
			Brand = brand;
		}

		public String getBrandId() {
			return BrandId;
		}

		public void setBrandId(String brandId) {
			BrandId = brandId;
		}

		public String getSeriesName() {
			return SeriesName;
		}

		public void setSeriesName(String seriesName) {
			SeriesName = seriesName;
		}

		public String getSeriesId() {
			return SeriesId;
		}

		public void setSeriesId(String seriesId) {
			SeriesId = seriesId;
		}

		/**
		 * Price is text like every other field here; nothing parses it, so its formatting and
		 * empty values pass through as stored.
		 */
		public String getPrice() {
			return Price;
		}

		public void setPrice(String price) {
			Price = price;
		}

	}
}
