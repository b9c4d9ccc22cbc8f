package com.welrivan.abx.model;

import com.welrivan.abx.domain.UserInfo;

import java.util.List;

/**
 * The trusted buyers (type=CreditBuyUser).
 */
public class BuyerModel {

	private List<UserInfo> UserInfo;

	public List<UserInfo> getUserInfo() {
		return UserInfo;
	}
}
