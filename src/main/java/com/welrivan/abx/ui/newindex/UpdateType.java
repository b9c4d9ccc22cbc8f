package com.welrivan.abx.ui.newindex;

/**
 * Tells IndexFragment which part of the home page finished loading: 0 recommend, 1 hot,
 * 2 discount, 3 banner.
 */
public class UpdateType {

	/**
	 * One of 0 to 3 as listed above; nothing here checks the range.
	 */
	private int type;

	public UpdateType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
