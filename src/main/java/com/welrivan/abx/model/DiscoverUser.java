package com.welrivan.abx.model;

/**
 * A user row of the discovery lists, filled by hand from the response JSON.
 */
public class DiscoverUser {

	private String UserId;

	private String NickName;

	private String HeadURL;

	private String UpdateTime;

	private int Age;

	private int Sex;

	private int FansNum;

	private int FollowsNum;

	private int FollowStat;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getHeadURL() {
		return HeadURL;
	}

	public void setHeadURL(String headURL) {
		HeadURL = headURL;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public int getAge() {
		return Age;
	}

	public void setAge(int age) {
		Age = age;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public int getFansNum() {
		return FansNum;
	}

	public void setFansNum(int fansNum) {
		FansNum = fansNum;
	}

	public int getFollowsNum() {
		return FollowsNum;
	}

	public void setFollowsNum(int followsNum) {
		FollowsNum = followsNum;
	}

	public int getFollowStat() {
		return FollowStat;
	}

	public void setFollowStat(int followStat) {
		FollowStat = followStat;
	}
}
