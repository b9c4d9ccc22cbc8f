package com.welrivan.abx.model;

import java.util.List;

/**
 * Recommended brands (type=Brand_ListRecommend).
 */
public class BrandRecommendModel {

	private List<Brand> Brand;

	public List<Brand> getBrand() {
		return Brand;
	}

	/**
	 * One recommended brand; BrandLogo is an absolute URL.
	 */
	public static class Brand {

		private String BrandId;

		private String BrandLogo;

		public String getBrandId() {
			return BrandId;
		}

		public String getBrandLogo() {
			return BrandLogo;
		}
	}
}
