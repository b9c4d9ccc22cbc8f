package com.welrivan.abx.event;

import com.welrivan.abx.model.BrandModel;

/**
 * EventBus payload: the brand picked in BrandListActivity, for the publish and edit screens.
 */
public class BrandSelectedEvent {

	public BrandModel brand;

	public BrandSelectedEvent(BrandModel brand) {
		this.brand = brand;
	}
}
