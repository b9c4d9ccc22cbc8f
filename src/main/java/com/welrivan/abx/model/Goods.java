package com.welrivan.abx.model;

/**
 * One goods item of a search result (type=SearchCommodity); ItemPic is a relative image key.
 */
public class Goods {

	private String Id;

	private String CommodityName;

	private String ItemPic;

	private String Movement;

	private String SeriesName;

	private String Brand;

	private String Price;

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

	public String getItemPic() {
		return ItemPic;
	}

	public void setItemPic(String itemPic) {
		ItemPic = itemPic;
	}

	public String getMovement() {
		return Movement;
	}

	public void setMovement(String movement) {
		Movement = movement;
	}

	public String getSeriesName() {
		return SeriesName;
	}

	public void setSeriesName(String seriesName) {
		SeriesName = seriesName;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}
}
