package com.welrivan.abx.model;

import java.util.List;

/**
 * All brands (type=BrandList, istype=3).
 */
public class BrandListModel {

	private List<BrandModel> Brand;

	public List<BrandModel> getBrand() {
		return Brand;
	}
}
