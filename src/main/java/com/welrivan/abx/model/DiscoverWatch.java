package com.welrivan.abx.model;

/**
 * A watch post cell of the discovery grids, filled by hand from the response JSON.
 */
public class DiscoverWatch {

	private String WatchId;

	private String ImgUrl;

	private String LikeNum;

	private String UpdateTime;

	private String Watchnum;

	public String getWatchId() {
		return WatchId;
	}

	public void setWatchId(String watchId) {
		WatchId = watchId;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getLikeNum() {
		return LikeNum;
	}

	public void setLikeNum(String likeNum) {
		LikeNum = likeNum;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public void setWatchnum(String watchnum) {
		Watchnum = watchnum;
	}
}
