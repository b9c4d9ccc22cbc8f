/*
 * Wraps a list of Brand entries and a text count, both null until set. The name Brand refers to
 * the list field, the inner class, and a string field inside that class.
 */
package com.welrivan.abx.domain;

import java.util.List;

public class SearchBrandModel {
	List<Brand> Brand;
	String Num;
	public List<Brand> getBrand() {
		return Brand;
	}
	public void setBrand(List<Brand> brand) {
		Brand = brand;
	}
	public String getNum() {
		return Num;
	}
	public void setNum(String num) {
		Num = num;
	}
	public class Brand{
		String Id;
		String Brand;
		String BrandLogo;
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
		public String getBrandLogo() {
			return BrandLogo;
		}
		public void setBrandLogo(String brandLogo) {
			BrandLogo = brandLogo;
		}

	}

}
