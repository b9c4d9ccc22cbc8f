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

		public String getNickName() {
			return NickName;
		}

		public String getLikeDate() {
			return LikeDate;
		}

		public String getMoodId() {
			return MoodId;
		}

		public String getMoodImg() {
			return MoodImg;
		}

		public String getWatchImg() {
			return WatchImg;
		}

		public String getWatchBoxImg() {
			return WatchBoxImg;
		}

		public String getType() {
			return Type;
		}
	}
}
