package com.welrivan.abx.model;

import java.util.List;

/**
 * Comments and replies addressed to the user (type=UserMsg_Msg).
 */
public class MessageCommentModel {

	private List<MessageCommentModelInner> UserMsg;

	public List<MessageCommentModelInner> getUserMsg() {
		return UserMsg;
	}

	public void setUserMsg(List<MessageCommentModelInner> userMsg) {
		UserMsg = userMsg;
	}

	/**
	 * One message: a comment, with its sender, text, date and, when it is a reply, the comment
	 * replied to in ReMsgContent, plus the post it is on. Type is "1" for a mood and "5" for a watch
	 * post; MoodId is then the post id.
	 */
	public static class MessageCommentModelInner extends WatchDetailModel.Comment {

		private String Mood;

		private String MoodId;

		private String MoodImg;

		private String WatchImg;

		private String Type;

		public String getMood() {
			return Mood;
		}

		public void setMood(String mood) {
			Mood = mood;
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

		public String getType() {
			return Type;
		}

		public void setType(String type) {
			Type = type;
		}
	}
}
