package com.welrivan.abx.model;

import java.util.List;

/**
 * Brands of the brand banner (type=Brand_LoopRecommend).
 */
public class BrandLoopModel {

	private List<Brand> Brand;

	public List<Brand> getBrand() {
		return Brand;
	}

	/**
	 * One banner page: the brand and its relative banner image key.
	 */
	public static class Brand {

		private String BrandId;

		private String LoopImg;

		public String getBrandId() {
			return BrandId;
		}

		public String getLoopImg() {
			return LoopImg;
		}
	}
}
