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

	public void setBrand(List<Brand> brand) {
		Brand = brand;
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

		public void setBrandId(String brandId) {
			BrandId = brandId;
		}

		public String getLoopImg() {
			return LoopImg;
		}

		public void setLoopImg(String loopImg) {
			LoopImg = loopImg;
		}
	}
}
