package com.welrivan.abx.model;

import java.util.List;

/**
 * Notices for the user, such as likes of a post (type=UserMsg_TZ).
 */
public class MessageNoticeModel {

	private List<MessageNoticeModelInner> UserMsgTZ;

	public List<MessageNoticeModelInner> getUserMsgTZ() {
		return UserMsgTZ;
	}

	public void setUserMsgTZ(List<MessageNoticeModelInner> userMsgTZ) {
		UserMsgTZ = userMsgTZ;
	}

	/**
	 * One notice. Type "3" is a status notice, any other a watch notice; MoodId is the post id.
	 */
	public static class MessageNoticeModelInner {

		private String HeadURL;

		private String NickName;

		private String LikeDate;

		private String MoodId;

		private String MoodImg;

		private String WatchImg;

		private String WatchBoxImg;

		private String Type;

		public String getHeadURL() {
			return HeadURL;
		}

		public void setHeadURL(String headURL) {
			HeadURL = headURL;
		}

		public String getNickName() {
			return NickName;
		}

		public void setNickName(String nickName) {
			NickName = nickName;
		}

		public String getLikeDate() {
			return LikeDate;
		}

		public void setLikeDate(String likeDate) {
			LikeDate = likeDate;
		}

		public String getMoodId() {
			return MoodId;
		}

		public void setMoodId(String moodId) {
			MoodId = moodId;
		}

		public String getMoodImg() {
			return MoodImg;
		}

		public void setMoodImg(String moodImg) {
			MoodImg = moodImg;
		}

		public String getWatchImg() {
			return WatchImg;
		}

		public void setWatchImg(String watchImg) {
			WatchImg = watchImg;
		}

		public String getWatchBoxImg() {
			return WatchBoxImg;
		}

		public void setWatchBoxImg(String watchBoxImg) {
			WatchBoxImg = watchBoxImg;
		}

		public String getType() {
			return Type;
		}

		public void setType(String type) {
			Type = type;
		}
	}
}
