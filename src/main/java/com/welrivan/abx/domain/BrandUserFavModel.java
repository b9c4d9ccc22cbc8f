/*
 * Wraps a list of user entries together with two string properties, Num and FavStat, all set and
 * read through plain accessors. BrandUserFav is a non-static inner class, so its instances need an
 * enclosing BrandUserFavModel to be created. No field is parsed or checked, and every count and
 * state is carried as a String.
 */
package com.welrivan.abx.domain;

import java.util.List;

public class BrandUserFavModel {

	/**
	 * Held by reference: setBrandUserFav keeps the caller's list and getBrandUserFav hands that
	 * same list back. The field stays null until it is set.
	 */
	private List<BrandUserFav> BrandUserFav;
	private String Num;
	private String FavStat;

	public List<BrandUserFav> getBrandUserFav() {
		return BrandUserFav;
	}

	public void setBrandUserFav(List<BrandUserFav> brandUserFav) {
		BrandUserFav = brandUserFav;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}
	
	public String getFavStat() {
		return FavStat;
	}

	public void setFavStat(String favStat) {
		FavStat = favStat;
	}

	public class BrandUserFav{
		
		private String Id=null;
		private String NickName=null;
		private String UserName=null;
		/**
		 * Returned exactly as stored. No prefix or size query is added here, unlike
		 * FavUser.getHeadURL in GoodsInfoModel.
		 */
		private String HeadURL=null;
		private String Sex=null;
		private String UserInfo=null;
		private String Age=null;
		private String FollowsNum=null;
		private String FansNum=null;
		private String FollowStat=null;
		
		
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getNickName() {
			return NickName;
		}
		public void setNickName(String nickName) {
			NickName = nickName;
		}
		public String getUserName() {
			return UserName;
		}
		public void setUserName(String userName) {
			UserName = userName;
		}
		public String getHeadURL() {
			return HeadURL;
		}
		public void setHeadURL(String headURL) {
			HeadURL = headURL;
		}
		public String getSex() {
			return Sex;
		}
		public void setSex(String sex) {
			Sex = sex;
		}
		public String getUserInfo() {
			return UserInfo;
		}
		public void setUserInfo(String userInfo) {
			UserInfo = userInfo;
		}
		public String getAge() {
			return Age;
		}
		public void setAge(String age) {
			Age = age;
		}
		public String getFollowsNum() {
			return FollowsNum;
		}
		public void setFollowsNum(String followsNum) {
			FollowsNum = followsNum;
		}
		public String getFansNum() {
			return FansNum;
		}
		public void setFansNum(String fansNum) {
			FansNum = fansNum;
		}
		public String getFollowStat() {
			return FollowStat;
		}
		public void setFollowStat(String followStat) {
			FollowStat = followStat;
		}
		


	}
	
	
	
}
