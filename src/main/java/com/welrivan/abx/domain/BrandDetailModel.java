/*
 * Holds a list of brand records plus a Num string, as plain mutable properties with no checks and
 * no derived values. Brand is a non-static inner class, so each Brand instance belongs to an
 * enclosing BrandDetailModel and has to be created through one, for example outer.new Brand().
 * Every value, Num included, is a String, so callers convert numbers themselves.
 */
package com.welrivan.abx.domain;

import java.util.List;

public class BrandDetailModel {

	/**
	 * The list is stored and returned by reference. Later changes a caller makes to the list
	 * passed to setBrand show through getBrand.
	 */
	private List<Brand> Brand;
	private String Num;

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
		/**
		 * These explicit null initializers match Java's default, so a property that was never set
		 * reads back as null.
		 */
		private String Id=null;
		private String Brand=null;
		private String BrandLogo=null;
		private String Profile=null;

		private String BrandInfo=null;
		private String BrandHistory=null;
		private String Country=null;
		private String Level=null;
		private String CoverImg=null;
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
		public String getProfile() {
			return Profile;
		}
		public void setProfile(String profile) {
			Profile = profile;
		}
		public String getBrandInfo() {
			return BrandInfo;
		}
		public void setBrandInfo(String brandInfo) {
			BrandInfo = brandInfo;
		}
		public String getBrandHistory() {
			return BrandHistory;
		}
		public void setBrandHistory(String brandHistory) {
			BrandHistory = brandHistory;
		}
		public String getCountry() {
			return Country;
		}
		public void setCountry(String country) {
			Country = country;
		}
		public String getLevel() {
			return Level;
		}
		public void setLevel(String level) {
			Level = level;
		}
		public String getCoverImg() {
			return CoverImg;
		}
		public void setCoverImg(String coverImg) {
			CoverImg = coverImg;
		}
		


	}
	

	
}
