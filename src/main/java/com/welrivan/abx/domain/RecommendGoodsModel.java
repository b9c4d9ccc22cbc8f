/*
 * Holds a list of Good entries and a count. Every field is a string or a list with no initializer,
 * so all are null until their setters run, and no value is parsed or checked.
 */
package com.welrivan.abx.domain;

import java.util.List;

/**
 * 推荐商品数据模型
 */

public class RecommendGoodsModel {

	private List<Good> Goods;
	/**
	 * Kept as text; nothing ties it to Goods.size().
	 */
	private String Num;

	public List<Good> getGoods() {
		return Goods;
	}

	public void setGoods(List<Good> goods) {
		Goods = goods;
	}
	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}
	/**
	 * A non-static inner class, so creating a Good needs an enclosing RecommendGoodsModel
	 * (outer.new Good()). This class offers no factory for it.
	 */
	public class Good {
		private String Id;
		private String BrandId;
		private String CommodityName;
		private String CommodityInfo;
		private String Series;
		private String Price;
		private String Movement;
		private String Brand;
		private String ItemPic;
		private String SeriesName;
		private String UserText;
		/**
		 * Price and PromotionPrice are separate strings; this class never compares them or picks
		 * one over the other.
		 */
		private String PromotionPrice;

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
			// Stored and returned as is; unlike WatchInfo in the other models, it is not
			// URL-decoded.
			CommodityInfo = commodityInfo;
		}

		public String getSeries() {
			return Series;
		}

		public void setSeries(String series) {
			Series = series;
		}

		public String getPrice() {
			return Price;
		}

		public void setPrice(String price) {
			Price = price;
		}

		public String getMovement() {
			return Movement;
		}

		public void setMovement(String movement) {
			Movement = movement;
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

		public String getSeriesName() {
			return SeriesName;
		}

		public void setSeriesName(String seriesName) {
			SeriesName = seriesName;
		}

		public String getUserText() {
			return UserText;
		}

		public void setUserText(String userText) {
			UserText = userText;
		}

		public String getPromotionPrice() {
			return PromotionPrice;
		}

		public void setPromotionPrice(String promotionPrice) {
			PromotionPrice = promotionPrice;
		}
	}

	
}
