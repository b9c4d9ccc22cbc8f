/*
 * Pairs a text count with a list of UserInfo entries; both stay null until set and are never
 * compared.
 */
package com.welrivan.abx.domain;

import java.util.List;

public class NewUserListModel {

	private String Num;
	private List<UserInfo> NewUserList;
	public List<UserInfo> getNewUserList() {
		return NewUserList;
	}

	public void setNewUserList(List<UserInfo> newUserList) {
		NewUserList = newUserList;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}

}
