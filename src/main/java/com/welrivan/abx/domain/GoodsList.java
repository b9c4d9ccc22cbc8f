/*
 * Holds a list of item summaries with two string properties. Unlike the other list models, it
 * starts with non-null defaults for the list and for Num, while Favorites starts as null.
 * Accessors store and return values as given.
 */
package com.welrivan.abx.domain;

import java.util.ArrayList;
import java.util.List;

public class GoodsList {
	/**
	 * Starts as an empty ArrayList, so getGoods returns an empty list rather than null until
	 * setGoods replaces it. Passing null to setGoods makes getGoods return null.
	 */
	private List<Good> Goods = new ArrayList<Good>();
	/**
	 * Num defaults to the empty string while Favorites defaults to null, so callers must handle
	 * both kinds of unset value.
	 */
	private String Num = "";
	private String Favorites = null;
	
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

	
	public String getFavorites() {
		return Favorites;
	}

	public void setFavorites(String favorites) {
		Favorites = favorites;
	}

	/**
	 * Non-static inner class; its fields are package-private, so other classes in
	 * com.welrivan.abx.domain can read them without the getters.
	 */
	public class Good {
		String BrandId;
		String CommodityName;
		String Id;
		String CommodityInfo;
		String Series;
		String ItemPic;
		String Movement;
		String Size;
		String Brand;
		String SeriesName;
		/**
		 * Name is separate from CommodityName, SeriesName and Brand; no getter falls back from one
		 * to another.
		 */
		String Name;
		
		/**
		 * Every getter in Good returns its field as stored, and every setter overwrites it with no
		 * checks.
		 */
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
	 
		public String getSeries() {
			return Series;
		}
		public void setSeries(String series) {
			Series = series;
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
		public String getBrandId() {
			return BrandId;
		}
		public void setBrandId(String brandId) {
			BrandId = brandId;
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
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		
		
		
	}
}
