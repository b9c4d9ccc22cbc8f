package com.welrivan.abx.domain;

/**
 * Body of type=GetUserBoxList, sent as JSON: the field names are the keys the server reads.
 * startid is the offset, the number of boxes already shown.
 */
public class GetUserBoxListModel {

	private String uid;

	private String startid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setStartid(String startid) {
		this.startid = startid;
	}
}
