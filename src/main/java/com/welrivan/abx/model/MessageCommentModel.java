package com.welrivan.abx.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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
	 * One message. Type is "1" for a mood and "5" for a watch post; MoodId is then the post id.
	 * ReMsgContent holds the comment replied to, when this message is a reply.
	 */
	public static class MessageCommentModelInner {

		private String MsgId;

		private String HeadURL;

		private String NickName;

		private String Msg;

		private String MsgDate;

		private String Mood;

		private String MoodId;

		private String MoodImg;

		private String WatchImg;

		private String Type;

		private List<WatchDetailModel.CommentUser> ReMsgContent;

		public String getMsgId() {
			return MsgId;
		}

		public void setMsgId(String msgId) {
			MsgId = msgId;
		}

		/**
		 * Like WatchDetailModel.User: a relative key is resolved against the image host as an
		 * 80x80 thumbnail, an http URL is returned as it is.
		 */
		public String getHeadURL() {
			return HeadURL.startsWith("http://") ? HeadURL
					: "http://images.example/" + HeadURL + "?imageView2/1/w/80/h/80";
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

		/**
		 * Comment text is stored URL-encoded, as in WatchDetailModel.Comment; this returns it
		 * decoded.
		 */
		public String getMsg() {
			String i = null;
			try {
				i = URLDecoder.decode(Msg, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				i = Msg;
				e.printStackTrace();
			}
			return i;
		}

		public void setMsg(String msg) {
			Msg = msg;
		}

		public String getMsgDate() {
			return MsgDate;
		}

		public void setMsgDate(String msgDate) {
			MsgDate = msgDate;
		}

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

		public List<WatchDetailModel.CommentUser> getReMsgContent() {
			return ReMsgContent;
		}

		public void setReMsgContent(List<WatchDetailModel.CommentUser> reMsgContent) {
			ReMsgContent = reMsgContent;
		}
	}
}
