package com.welrivan.abx.model;

/**
 * The brand shown on the brand home page, filled by hand from the BrandIndex response.
 * FavStat is "0" or "1".
 */
public class BrandBean {

	private String BrandId;

	private String BrandName;

	private String BrandImg;

	private String BrandInfo;

	private String Country;

	private String FavStat;

	public String getBrandId() {
		return BrandId;
	}

	public void setBrandId(String brandId) {
		BrandId = brandId;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getBrandImg() {
		return BrandImg;
	}

	public void setBrandImg(String brandImg) {
		BrandImg = brandImg;
	}

	public String getBrandInfo() {
		return BrandInfo;
	}

	public void setBrandInfo(String brandInfo) {
		BrandInfo = brandInfo;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getFavStat() {
		return FavStat;
	}

	public void setFavStat(String favStat) {
		FavStat = favStat;
	}
}
