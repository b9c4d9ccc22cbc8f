package com.welrivan.abx.model;

import com.welrivan.abx.domain.UserInfo;

import java.util.List;

/**
 * One page of a user search (type=SearchUsers); Num is the total count.
 */
public class ListUserItem {

	private String Num;

	private List<UserInfo> UserList;

	public String getNum() {
		return Num;
	}

	public List<UserInfo> getUserList() {
		return UserList;
	}
}
