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

		public String getMoodId() {
			return MoodId;
		}

		public String getMoodImg() {
			return MoodImg;
		}

		public String getWatchImg() {
			return WatchImg;
		}

		public String getType() {
			return Type;
		}
	}
}
