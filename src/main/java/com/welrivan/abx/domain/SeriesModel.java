/*
 * Holds a count string and a list of series entries, each entry carrying plain string fields with
 * getters and setters and no derived values; nothing is validated or converted on the way in or
 * out.
 */
package com.welrivan.abx.domain;

import java.util.List;

public class SeriesModel {
	
	/**
	 * Starts null, so callers must check before iterating; the setter stores the given list
	 * reference as is.
	 */
	private List<Series> Series = null;

	public List<Series> getSeries() {
		return Series;
	}

	public void setSeries(List<Series> series) {
		Series = series;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}

	private String Num = null;

	/**
	 * Being a non-static inner class, each entry needs an enclosing SeriesModel instance to be
	 * created, for example outer.new Series().
	 */
	public class Series {
		private String Id = null;
	    private String Brand =null;
	    private String BrandLogo = null;
	    private String SeriesName = null;
	    private String SeriesInfo = null;
	    private String CoverImg = null;
	    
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
		public String getSeriesName() {
			return SeriesName;
		}
		public void setSeriesName(String seriesName) {
			SeriesName = seriesName;
		}
		public String getSeriesInfo() {
			return SeriesInfo;
		}
		public void setSeriesInfo(String seriesInfo) {
			SeriesInfo = seriesInfo;
		}
		public String getCoverImg() {
			return CoverImg;
		}
		public void setCoverImg(String coverImg) {
			CoverImg = coverImg;
		}
	}
}
