package com.welrivan.abx.model;

/**
 * One brand of the A-Z brand list (type=BrandList, istype=3). PinYin is the section letter.
 */
public class BrandModel {

	private int BrandId;

	private String BrandName;

	private String PinYin;

	public int getBrandId() {
		return BrandId;
	}

	public String getBrandName() {
		return BrandName;
	}

	public String getPinYin() {
		return PinYin;
	}
}
